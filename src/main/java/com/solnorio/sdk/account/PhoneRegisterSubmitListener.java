/*
 * Trims the phone, password and code fields and passes them, in that order, to
 * validateAndRegister. Leading and trailing spaces never reach it.
 */
package com.solnorio.sdk.account;

import android.view.View;

final class PhoneRegisterSubmitListener implements View.OnClickListener {
	private PhoneRegisterDialog owner;

	PhoneRegisterSubmitListener(PhoneRegisterDialog dialog) {
		this.owner = dialog;
	}

	public final void onClick(View v) {
		this.owner.validateAndRegister( this.owner.phoneInput.getText().toString().trim(),
				this.owner.passwordInput.getText().toString().trim(),
				this.owner.codeInput.getText().toString().trim());
	}
}
