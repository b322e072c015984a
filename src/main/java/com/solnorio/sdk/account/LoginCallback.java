package com.solnorio.sdk.account;

import com.solnorio.sdk.listener.OnLoginListener;

/**
 * Built on each account tile click, together with ToolBarAccountManagerCallback and
 * PopupDismissListener.
 */
final class LoginCallback implements OnLoginListener {

	private AccountClickListener owner;

	LoginCallback(AccountClickListener owner) {
	}

	@Override
	public final void OnLoginFailed() {
	}

	@Override
	public final void OnLoginComplete(String userId, String userName, String token) {
	}

	@Override
	public final void OnLoginCancel() {
	}
}
