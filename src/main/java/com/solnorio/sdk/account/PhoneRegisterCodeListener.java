package com.solnorio.sdk.account;

import android.view.View;

/**
 * Makes each click on the phone registration code button call requestCode on the owning
 * PhoneRegisterDialog.
 */
final class PhoneRegisterCodeListener implements View.OnClickListener {
	private PhoneRegisterDialog owner;

	PhoneRegisterCodeListener(PhoneRegisterDialog dialog) {
		this.owner = dialog;
	}

	public final void onClick(View v) {
		this.owner.requestCode();
	}
}
