/*
 * Stand-in for the Shengpay SDK's payment client (billing, not rebuilt). It takes no money: the
 * callback gets transStatus "00" (not paid) unless a test calls answerPaid(true) first ("01").
 */
package com.shengpay.smc.sdk.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.shengpay.smc.sdk.callback.AbstractPaymentCallback;
import com.shengpay.smc.sdk.common.enums.Stage;

import org.json.JSONException;
import org.json.JSONObject;

public class SMCPaymentClient {
	private static volatile boolean paid;

	/** For tests only: the next payments answer paid when true. */
	public static void answerPaid(boolean answer) {
		paid = answer;
	}

	public static void performPay(Activity activity, final AbstractPaymentCallback callback, JSONObject order,
			Stage stage) {
		final JSONObject result = new JSONObject();
		try {
			result.put("transStatus", paid ? "01" : "00");
			result.put("orderNo", order == null ? "" : order.optString("orderNo"));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.finish(result.toString());
			}
		});
	}
}
