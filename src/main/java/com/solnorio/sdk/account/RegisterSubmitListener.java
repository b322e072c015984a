/*
 * Trims the account and password fields and passes them, in that order, to submitRegister.
 */
package com.solnorio.sdk.account;

import android.view.View;

final class RegisterSubmitListener implements View.OnClickListener {
	private RegisterDialog owner;

	RegisterSubmitListener(RegisterDialog dialog) {
		this.owner = dialog;
	}

	public final void onClick(View v) {
		this.owner.submitRegister(this.owner.accountInput.getText().toString().trim(),
				this.owner.passwordInput.getText().toString().trim());
	}
}
