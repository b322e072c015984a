/*
 * Account manager listener for the toolbar's account tile. Logout and setting-complete events both
 * end here without further action, whatever the result code.
 */
package com.solnorio.sdk.account;

import com.solnorio.sdk.listener.OnAccountManagerListener;

/**
 * Created on each account tile click and passed to openAccountManager.
 */
final class ToolBarAccountManagerCallback implements OnAccountManagerListener {

	private AccountClickListener owner;

	ToolBarAccountManagerCallback(AccountClickListener owner) {
	}

	@Override
	public final void OnLogout() {
	}

	@Override
	public final void OnSettingComplete(int result) {
	}
}
