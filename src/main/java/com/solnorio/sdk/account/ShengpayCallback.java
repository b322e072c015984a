/*
 * Converts the Shengpay SDK's JSON result into a handler message. A transStatus of "01" sends
 * 8001; any other status, or an unparseable result, sends 8002.
 */
package com.solnorio.sdk.account;

import com.shengpay.smc.sdk.callback.AbstractPaymentCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class ShengpayCallback extends AbstractPaymentCallback {

	private PayPage page;
	
	ShengpayCallback(PayPage page) {
		this.page = page;
	}
	
	protected void onPaymentFinished(String result) {
		try {
			JSONObject jsonResult = new JSONObject(result);
			// org.json's get throws JSONException when the key is missing, which also leads to
			// 8002.
			Object transStatus = jsonResult.get("transStatus");
			// Object.equals with a String matches only the string "01", not a number.
			if (transStatus.equals("01")) {
				page.handler.sendEmptyMessage(8001);
			} else {
				page.handler.sendEmptyMessage(8002);
			}
		} catch (JSONException e) {
			page.handler.sendEmptyMessage(8002);
		}
	}
}
