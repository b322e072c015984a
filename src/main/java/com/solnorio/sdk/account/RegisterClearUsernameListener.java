/*
 * Empties the username field of the register dialog and puts back its prompt for a user name.
 */
package com.solnorio.sdk.account;

import android.view.View;

final class RegisterClearUsernameListener implements View.OnClickListener {
	private RegisterDialog owner;

	RegisterClearUsernameListener(RegisterDialog dialog) {
		this.owner = dialog;
	}

	public final void onClick(View v) {
		this.owner.accountInput.setText("");
		this.owner.accountInput.setHint("请输入用户名");
	}
}
