package com.solnorio.sdk.account;

import com.solnorio.sdk.listener.PopWindowInterface;

final class AccountPopupListener implements PopWindowInterface {
	private AccountManagerPopup owner;

	AccountPopupListener(AccountManagerPopup popup) {
		this.owner = popup;
	}

	public final void backbuttonclick() {
		if (this.owner.accountView == null) {
			this.owner.accountView = this.owner.buildAccountView();
		}
		if (this.owner.popupWindow != null) {
			if (this.owner.popupWindow.isShowing()) {
				this.owner.popupWindow.dismiss();
			}
			AccountManagerPopup.access$3000(this.owner, null);
		}
		AccountManagerPopup.access$3200(this.owner, this.owner.accountView);
	}

	public final void closewindow() {
		if (this.owner.popupWindow != null) {
			if (this.owner.popupWindow.isShowing()) {
				this.owner.popupWindow.dismiss();
			}
			AccountManagerPopup.access$3000(this.owner, null);
		}
	}
}
