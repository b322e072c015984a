/*
 * Empties the register dialog's password field; unlike the username clear, it sets no hint.
 */
package com.solnorio.sdk.account;

import android.view.View;

final class RegisterClearPasswordListener implements View.OnClickListener {
	private RegisterDialog owner;

	RegisterClearPasswordListener(RegisterDialog dialog) {
		this.owner = dialog;
	}

	public final void onClick(View v) {
		this.owner.passwordInput.setText("");
	}
}
