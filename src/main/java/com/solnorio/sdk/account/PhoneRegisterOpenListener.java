package com.solnorio.sdk.account;

import android.view.View;

final class PhoneRegisterOpenListener implements View.OnClickListener {
	private PhoneRegisterDialog owner;

	PhoneRegisterOpenListener(PhoneRegisterDialog dialog) {
		this.owner = dialog;
	}

	public final void onClick(View v) {
		PhoneRegisterDialog.access$3700(this.owner);
	}
}
