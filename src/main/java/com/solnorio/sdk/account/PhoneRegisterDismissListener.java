/*
 * Dismiss listener for the phone registration popup; onDismiss performs no action when the popup
 * closes.
 */
package com.solnorio.sdk.account;

import android.widget.PopupWindow;

final class PhoneRegisterDismissListener implements PopupWindow.OnDismissListener {
	private PhoneRegisterDialog owner;

	PhoneRegisterDismissListener(PhoneRegisterDialog popup) {
	}

	public final void onDismiss() {
	}
}
