/*
 * Dismiss listener for the username register popup that takes no action when the popup closes.
 */
package com.solnorio.sdk.account;

import android.widget.PopupWindow;

final class UsernameRegisterDismissListener implements PopupWindow.OnDismissListener {
	private RegisterPopup owner;

	UsernameRegisterDismissListener(RegisterPopup popup) {
	}

	public final void onDismiss() {
	}
}
