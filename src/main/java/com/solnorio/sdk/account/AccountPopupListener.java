/*
 * Handles the back and close actions of the account popup by changing the owner's shared fields
 * directly.
 */
package com.solnorio.sdk.account;

import com.solnorio.sdk.listener.PopWindowInterface;

final class AccountPopupListener implements PopWindowInterface {
	private AccountManagerPopup owner;

	AccountPopupListener(AccountManagerPopup popup) {
		this.owner = popup;
	}

	/**
	 * Back returns to page 0 and builds the account view only on first use. It dismisses and
	 * clears any current window before calling showPopup, so one popup is on screen at a time.
	 */
	public final void backbuttonclick() {
		this.owner.currentPage = 0;
		if (this.owner.accountView == null) {
			this.owner.accountView = this.owner.buildAccountView();
		}
		if (this.owner.popupWindow != null) {
			if (this.owner.popupWindow.isShowing()) {
				this.owner.popupWindow.dismiss();
			}
			this.owner.popupWindow = null;
		}
		this.owner.showPopup(this.owner.accountView);
	}

	/**
	 * Close leaves currentPage and accountView untouched, so a later back reuses the cached view.
	 */
	public final void closewindow() {
		if (this.owner.popupWindow != null) {
			if (this.owner.popupWindow.isShowing()) {
				this.owner.popupWindow.dismiss();
			}
			this.owner.popupWindow = null;
		}
	}
}
