/*
 * Handles PayActivity's messages on the handler's looper; each message's what selects a reaction,
 * mostly a short toast. The payment, check and balance codes come from PayActivity's constants.
 * The value 100 shows a modal dialog built from a JSON result.
 */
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
		case PayActivity.MSG_PAY_RESULT:
			// message.obj must be the raw result string, and only resultStatus is consulted:
			// "9000" and "8000" get their own toasts, while any other value, null included, counts
			// as failure.
			PayResult payResult = new PayResult((String) message.obj);

			String resultStatus = payResult.resultStatus;

			if (TextUtils.equals(resultStatus, "9000")) {
				AccountSecurityWindow.showShortToast(activity, "支付成功");
			} else if (TextUtils.equals(resultStatus, "8000"))
				AccountSecurityWindow.showShortToast(activity, "支付结果确认中");
			else
				AccountSecurityWindow.showShortToast(activity, "支付失败");
			break;

		// 检查结果
		case PayActivity.MSG_CHECK_RESULT:
			// message.obj is appended as is, so a null obj prints "null".
			AccountSecurityWindow.showShortToast(activity, (new StringBuilder(
					"检查结果为:")).append(message.obj).toString());
			break;
		// 获取余额成功
		case PayActivity.MSG_BALANCE_SUCCESS:
			activity.updateBalance();
			break;
		// 获取余额失败
		case PayActivity.MSG_BALANCE_FAIL:
			AccountSecurityWindow.showShortToast(activity, "余额查询失败");
			break;
		// 显示支付结果对话框
		case 100:
			// Matches PayActivity's MSG_RESULT_DIALOG value; obj must be a JSON string.
			String text = (String) message.obj;
			JSONObject json = null;
			String statusCode = null;
			String result = null;
			String info = null;
			try {
				// A missing key throws JSONException, leaving that field and the later ones null,
				// which then appear as "null" in the summary.
				json = new JSONObject(text);

				statusCode = json.getString("statusCode");
				info = json.getString("info");
				result = json.getString("result");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			String summary = (new StringBuilder("statusCode = ")).append(statusCode)
					.append(", info = ").append(info).append(", result = ")
					.append(result).toString();

			AlertDialog.Builder builder = new AlertDialog.Builder(
					activity);
			// Not cancelable, so only the button, handled by DialogClickListener, closes the
			// dialog.
			builder.setTitle("支付结果").setMessage(summary).setPositiveButton("确定",
					new DialogClickListener(this)).setCancelable(false);

			builder.create().show();
			break;
		}
	}
}
