/*
 * Shows registration results for the register dialog. Code 0 gives a failure toast, 400 a
 * name-taken toast, and other codes are ignored.
 */
package com.solnorio.sdk.account;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

final class RegisterHandler extends Handler {
	private RegisterDialog owner;

	RegisterHandler(RegisterDialog dialog) {
		this.owner = dialog;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			AccountSecurityWindow.showShortToast(this.owner.activity, "注册失败");
			return;
		// On 200 the popup closes and the typed account and password are stored under u and p in
		// preferences file abc. A LoginPopup is then opened with those values and true.
		case 200:
			AccountSecurityWindow.showShortToast(this.owner.activity, "注册成功");
			this.owner.popupWindow.dismiss();
			SharedPreferences.Editor editor = this.owner.activity.getSharedPreferences("abc", 0).edit();
			editor.putString("u", this.owner.accountInput.getText().toString());
			editor.putString("p", this.owner.passwordInput.getText().toString());
			editor.commit();
			new LoginPopup(this.owner.activity, true, this.owner.accountInput.getText().toString(),
					this.owner.passwordInput.getText().toString(), this.owner.loginListener, this.owner.sdkConfig);
			return;
		case 400:
			AccountSecurityWindow.showShortToast(this.owner.activity, "用户名已经存在");
			return;
		default:
			return;
		}
	}
}
