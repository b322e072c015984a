/*
 * Dismiss listener for the real-name popup that takes no action when the popup closes.
 */
package com.solnorio.sdk.account;

import android.widget.PopupWindow;

final class RealNameDismissListener implements PopupWindow.OnDismissListener {
	private RealNameDialog owner;

	RealNameDismissListener(RealNameDialog dialog) {
	}

	public final void onDismiss() {
	}
}
