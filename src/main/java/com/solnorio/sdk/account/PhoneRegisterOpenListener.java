package com.solnorio.sdk.account;

import android.view.View;

final class PhoneRegisterOpenListener implements View.OnClickListener {
	private PhoneRegisterDialog owner;

	PhoneRegisterOpenListener(PhoneRegisterDialog dialog) {
		this.owner = dialog;
	}

	public final void onClick(View v) {
		this.owner.requestCode();
	}
}
