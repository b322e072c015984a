/*
 * Click listener that sends every tap on its view to the owning popup's submitPasswordChange.
 */
package com.solnorio.sdk.account;

import android.view.View;

final class AccountPopupClickListener implements View.OnClickListener {
	private AccountManagerPopup owner;

	AccountPopupClickListener(AccountManagerPopup popup) {
		this.owner = popup;
	}

	public final void onClick(View v) {
		this.owner.submitPasswordChange();
	}
}
