/*
 * Shows the outcome of real-name verification as toasts. Code 0 means a wrong name or ID, 4 and 5
 * mean an invalid name or ID, and 6 says verification is required.
 */
package com.solnorio.sdk.account;

import android.os.Handler;
import android.os.Message;

final class RealNameHandler extends Handler {
	private RealNameDialog owner;

	RealNameHandler(RealNameDialog dialog) {
		this.owner = dialog;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			AccountSecurityWindow.showShortToast(this.owner.activity, "真实姓名或身份证号有误");
			return;
		case 4:
			AccountSecurityWindow.showShortToast(this.owner.activity, "请填写正确的真实姓名");
			return;
		case 5:
			AccountSecurityWindow.showShortToast(this.owner.activity, "请填写正确的身份证号");
			return;
		case 6:
			AccountSecurityWindow.showShortToast(this.owner.activity, "根据文化部规定,必须实名认证才能进入游戏,请先实名认证");
			return;
		// Only success closes the popup and reports 1 to the account listener.
		case 200:
			AccountSecurityWindow.showShortToast(this.owner.activity, "实名认证成功");
			this.owner.popupWindow.dismiss();
			this.owner.accountListener.OnSettingComplete(1);
			return;
		default:
			return;
		}
	}
}
