/*
 * On dismiss, it also closes the toolbar's popup when one has been created; the null check covers
 * a toolbar that was never shown.
 */
package com.solnorio.sdk.account;

import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {

	private AccountClickListener owner;

	PopupDismissListener(AccountClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onDismiss() {
		if (owner.toolBar.popupWindow != null) {
			owner.toolBar.popupWindow.dismiss();
		}
	}
}
