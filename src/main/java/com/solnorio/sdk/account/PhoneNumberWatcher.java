/*
 * Puts back the phone-number hint in the phone register dialog whenever the phone field becomes
 * empty.
 */
package com.solnorio.sdk.account;

import android.text.Editable;
import android.text.TextWatcher;

final class PhoneNumberWatcher implements TextWatcher {
	private PhoneRegisterDialog owner;

	PhoneNumberWatcher(PhoneRegisterDialog dialog) {
		this.owner = dialog;
	}

	/**
	 * Checked on every change, so the hint returns once the last digit is deleted.
	 */
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.length() <= 0) {
			this.owner.phoneInput.setHint("请输入手机号");
		}
	}

	public final void afterTextChanged(Editable s) {
	}

	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
}
