package com.solnorio.sdk.account;

import android.widget.PopupWindow;

final class MainPopupDismissListener implements PopupWindow.OnDismissListener {
	private PhoneRegisterDialog owner;

	MainPopupDismissListener(PhoneRegisterDialog popup) {
	}

	public final void onDismiss() {
	}
}
