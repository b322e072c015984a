/*
 * Shows results for the username register popup. Here success is code 0 and a taken name is 1,
 * unlike RegisterHandler.
 */
package com.solnorio.sdk.account;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

final class UsernameRegisterHandler extends Handler {
	private RegisterPopup owner;

	UsernameRegisterHandler(RegisterPopup popup) {
		this.owner = popup;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// Success closes the popup and stores the account and password under u and p in
		// preferences file abc. It then opens a LoginPopup with those values and true.
		case 0:
			AccountSecurityWindow.showShortToast(this.owner.activity, "注册成功");
			this.owner.popupWindow.dismiss();
			SharedPreferences.Editor editor = this.owner.activity.getSharedPreferences("abc", 0).edit();
			editor.putString("u", this.owner.accountInput.getText().toString());
			editor.putString("p", this.owner.passwordInput.getText().toString());
			editor.commit();
			new LoginPopup(this.owner.activity, true, this.owner.accountInput.getText().toString(),
					this.owner.passwordInput.getText().toString(), this.owner.listener, this.owner.sdkConfig);
			return;
		case 1:
			AccountSecurityWindow.showShortToast(this.owner.activity, "用户名已经存在");
			return;
		default:
			return;
		}
	}
}
