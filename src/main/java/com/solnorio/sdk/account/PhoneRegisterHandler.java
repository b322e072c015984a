/*
 * Turns result codes posted to the phone register dialog into toasts and follow-up actions. Codes
 * -1112, -1111 and 1 show fixed messages, and 2001 and 2002 show the text carried in obj. Code
 * 2018 picks a country from a list position, and 0 completes registration. Other codes are
 * ignored.
 */
package com.solnorio.sdk.account;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

final class PhoneRegisterHandler extends Handler {
	private PhoneRegisterDialog owner;

	PhoneRegisterHandler(PhoneRegisterDialog dialog) {
		this.owner = dialog;
	}

	public final void handleMessage(Message msg) {
		// obj is cast to String for every code, so a sender must put a String or null there.
		String str = (String) msg.obj;
		switch (msg.what) {
		case -1112:
			AccountSecurityWindow.showShortToast(this.owner.activity, "该手机号码已经绑定其他账号");
			return;
		case -1111:
			AccountSecurityWindow.showShortToast(this.owner.activity, "验证码有误");
			return;
		// Success dismisses the popup, then reads the phone and password fields, which still hold
		// their text. It stores them under keys u and p in preferences file abc with a blocking
		// commit, then opens a LoginPopup with the same values and true.
		case 0:
			AccountSecurityWindow.showShortToast(this.owner.activity, "注册成功");
			this.owner.popup.dismiss();
			SharedPreferences.Editor editor = this.owner.activity.getSharedPreferences("abc", 0).edit();
			editor.putString("u", this.owner.phoneInput.getText().toString());
			editor.putString("p", this.owner.passwordInput.getText().toString());
			editor.commit();
			new LoginPopup(this.owner.activity, true, this.owner.phoneInput.getText().toString(),
					this.owner.passwordInput.getText().toString(), this.owner.loginListener, this.owner.sdkConfig);
			return;
		case 1:
			AccountSecurityWindow.showShortToast(this.owner.activity, "手机号码已经绑定账号,请直接使用手机号码登录");
			return;
		case 2001:
			AccountSecurityWindow.showShortToast(this.owner.activity, str);
			return;
		case 2002:
			AccountSecurityWindow.showShortToast(this.owner.activity, str);
			return;
		// For example, a tap on row 3 arrives as "3" and is passed on unchanged.
		case 2018:
			// obj carries the clicked list position as text
			this.owner.selectCountry(msg.obj.toString());
			return;
		default:
			return;
		}
	}
}
