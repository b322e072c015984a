/*
 * Keeps the name field's hint and clear button in step with its content.
 */
package com.solnorio.sdk.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class RealNameNameWatcher implements TextWatcher {
	private RealNameDialog owner;

	RealNameNameWatcher(RealNameDialog dialog) {
		this.owner = dialog;
	}

	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.length() <= 0) {
			this.owner.nameEdit.setHint("请输入真实姓名");
		}
	}

	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	/**
	 * At length 0 the button is GONE and takes no layout space; any text makes it VISIBLE.
	 */
	public final void afterTextChanged(Editable s) {
		if (s.length() <= 0) {
			this.owner.clearNameButton.setVisibility(View.GONE);
		} else {
			this.owner.clearNameButton.setVisibility(View.VISIBLE);
		}
	}
}
