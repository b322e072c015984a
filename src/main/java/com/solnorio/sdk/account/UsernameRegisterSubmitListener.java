/*
 * Trims the account, password and confirmation fields and passes them, in that order, to
 * submitRegister. Leading and trailing spaces never reach it.
 */
package com.solnorio.sdk.account;

import android.view.View;

final class UsernameRegisterSubmitListener implements View.OnClickListener {
	private RegisterPopup owner;

	UsernameRegisterSubmitListener(RegisterPopup popup) {
		this.owner = popup;
	}

	public final void onClick(View v) {
		this.owner.submitRegister( this.owner.accountInput.getText().toString().trim(),
				this.owner.passwordInput.getText().toString().trim(),
				this.owner.confirmInput.getText().toString().trim());
	}
}
