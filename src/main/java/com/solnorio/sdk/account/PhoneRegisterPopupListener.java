/*
 * Back closes the phone register popup and asks the center to check login again. Close only
 * dismisses the popup.
 */
package com.solnorio.sdk.account;

import com.solnorio.sdk.listener.PopWindowInterface;

final class PhoneRegisterPopupListener implements PopWindowInterface {
	private PhoneRegisterDialog owner;

	PhoneRegisterPopupListener(PhoneRegisterDialog dialog) {
		this.owner = dialog;
	}

	public final void backbuttonclick() {
		this.owner.popup.dismiss();
		this.owner.gmCenter.checkLogin();
	}

	public final void closewindow() {
		this.owner.popup.dismiss();
	}
}
