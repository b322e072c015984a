/*
 * Keeps the username field's hint and clear button in step with its content.
 */
package com.solnorio.sdk.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class RegisterUsernameWatcher implements TextWatcher {
	private RegisterDialog owner;

	RegisterUsernameWatcher(RegisterDialog dialog) {
		this.owner = dialog;
	}

	/**
	 * The clear button is GONE at length 0 and VISIBLE otherwise, so setText("") from
	 * RegisterClearUsernameListener hides it.
	 */
	public final void afterTextChanged(Editable s) {
		if (s.length() <= 0) {
			this.owner.clearAccountButton.setVisibility(View.GONE);
		} else {
			this.owner.clearAccountButton.setVisibility(View.VISIBLE);
		}
	}

	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	/**
	 * Puts back the user-name hint once the last character is deleted.
	 */
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.length() <= 0) {
			this.owner.accountInput.setHint("请输入用户名");
		}
	}
}
