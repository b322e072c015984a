/*
 * Back closes the username register popup and asks the center to check login again. Close only
 * dismisses the popup.
 */
package com.solnorio.sdk.account;

import com.solnorio.sdk.listener.PopWindowInterface;

final class UsernameRegisterPopupListener implements PopWindowInterface {
	private RegisterPopup owner;

	UsernameRegisterPopupListener(RegisterPopup popup) {
		this.owner = popup;
	}

	public final void backbuttonclick() {
		this.owner.popupWindow.dismiss();
		this.owner.gmCenter.checkLogin();
	}

	public final void closewindow() {
		this.owner.popupWindow.dismiss();
	}
}
