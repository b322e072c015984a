package com.solnorio.sdk;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.pay.demo.PayResult;
import com.solnorio.sdk.account.AccountSecurityWindow;

import org.json.JSONException;
import org.json.JSONObject;

final class PayHandler extends Handler {
	private PayActivity activity;

	PayHandler(PayActivity payActivity) {
		activity = payActivity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		// 支付宝支付结果
		case 1:
			PayResult payresult_ = new PayResult((String) message.obj);

			String s = payresult_.resultStatus;

			if (TextUtils.equals(s, "9000")) {
				AccountSecurityWindow.showShortToast(activity, "支付成功");
			} else if (TextUtils.equals(s, "8000"))
				AccountSecurityWindow.showShortToast(activity, "支付结果确认中");
			else
				AccountSecurityWindow.showShortToast(activity, "支付失败");
			break;

		// 检查结果
		case 2:
			AccountSecurityWindow.showShortToast(activity, (new StringBuilder(
					"检查结果为:")).append(message.obj).toString());
			break;
		// 获取余额成功
		case 3:
			activity.updateBalance();
			break;
		// 获取余额失败
		case 4:
			AccountSecurityWindow.showShortToast(activity, "余额查询失败");
			break;
		// 显示支付结果对话框
		case 100:
			String s1 = (String) message.obj;
			JSONObject json_ = null;
			String statuscode_ = null;
			String result = null;
			String info_ = null;
			try {
				json_ = new JSONObject(s1);

				statuscode_ = json_.getString("statusCode");
				info_ = json_.getString("info");
				result = json_.getString("result");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			String s_ = (new StringBuilder("statusCode = ")).append(statuscode_)
					.append(", info = ").append(info_).append(", result = ")
					.append(result).toString();

			AlertDialog.Builder builder = new AlertDialog.Builder(
					activity);
			builder.setTitle("支付结果").setMessage(s_).setPositiveButton("确定",
					new DialogClickListener(this)).setCancelable(false);

			builder.create().show();
			break;
		}
	}
}
