/*
 * Shows the password clear button of the register dialog only while the password field is
 * non-empty.
 */
package com.solnorio.sdk.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class RegisterPasswordWatcher implements TextWatcher {
	private RegisterDialog owner;

	RegisterPasswordWatcher(RegisterDialog dialog) {
		this.owner = dialog;
	}

	/**
	 * Checked after every edit, including setText("") from RegisterClearPasswordListener, which
	 * hides the button again.
	 */
	public final void afterTextChanged(Editable s) {
		if (s.length() <= 0) {
			this.owner.clearPasswordButton.setVisibility(View.GONE);
		} else {
			this.owner.clearPasswordButton.setVisibility(View.VISIBLE);
		}
	}

	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
