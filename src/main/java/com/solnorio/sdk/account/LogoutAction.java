/*
 * Confirm callback for logging out; cancelling does nothing.
 */
package com.solnorio.sdk.account;

final class LogoutAction implements PopupCallback {
	private AccountManagerPopup owner;

	LogoutAction(AccountManagerPopup popup) {
		this.owner = popup;
	}

	@Override
	public final void onCancel() {
	}

	@Override
	public final void onConfirm() {
		// The login state is set to 0 before the window is dismissed and logout runs.
		this.owner.gmCenter.setIsLogin(0);
		this.owner.popupWindow.dismiss();
		this.owner.gmCenter.logout();
	}
}
