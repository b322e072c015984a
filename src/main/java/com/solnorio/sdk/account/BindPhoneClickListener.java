/*
 * Passes any click straight to the owning AccountSecurityDialog's bindPhone; the clicked view is
 * not used.
 */
package com.solnorio.sdk.account;

import android.view.View;

final class BindPhoneClickListener implements View.OnClickListener {
	private AccountSecurityDialog owner;

	BindPhoneClickListener(AccountSecurityDialog popup) {
		this.owner = popup;
	}

	public final void onClick(View v) {
		this.owner.bindPhone();
	}
}
