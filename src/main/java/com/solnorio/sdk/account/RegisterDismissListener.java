/*
 * Dismiss listener for the register dialog that takes no action when the popup closes.
 */
package com.solnorio.sdk.account;

import android.widget.PopupWindow;

final class RegisterDismissListener implements PopupWindow.OnDismissListener {
	private RegisterDialog owner;

	RegisterDismissListener(RegisterDialog dialog) {
	}

	public final void onDismiss() {
	}
}
