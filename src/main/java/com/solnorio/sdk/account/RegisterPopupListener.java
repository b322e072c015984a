/*
 * Back closes the register popup and asks the center to check login again. Close only dismisses
 * the popup.
 */
package com.solnorio.sdk.account;

import com.solnorio.sdk.listener.PopWindowInterface;

final class RegisterPopupListener implements PopWindowInterface {
	private RegisterDialog owner;

	RegisterPopupListener(RegisterDialog dialog) {
		this.owner = dialog;
	}

	public final void backbuttonclick() {
		this.owner.popupWindow.dismiss();
		this.owner.gmCenter.checkLogin();
	}

	public final void closewindow() {
		this.owner.popupWindow.dismiss();
	}
}
