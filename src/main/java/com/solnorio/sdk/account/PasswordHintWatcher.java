/*
 * Puts back the password hint in the phone register dialog whenever the password field becomes
 * empty.
 */
package com.solnorio.sdk.account;

import android.text.Editable;
import android.text.TextWatcher;

final class PasswordHintWatcher implements TextWatcher {
	private PhoneRegisterDialog owner;

	PasswordHintWatcher(PhoneRegisterDialog dialog) {
		this.owner = dialog;
	}

	public final void afterTextChanged(Editable s) {
	}

	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	/**
	 * Checked on every change, so the hint returns once the last character is deleted.
	 */
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.length() <= 0) {
			this.owner.passwordInput.setHint("请输入密码");
		}
	}
}
