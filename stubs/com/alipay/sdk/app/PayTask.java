/*
 * Stand-in for the Alipay payment SDK's PayTask (billing, not rebuilt). It takes no money: every
 * order answers "user cancelled" (status 6001) unless a test calls answerPaid(true) first.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static volatile boolean paid;

	public PayTask(Activity activity) {
	}

	/** For tests only: the next orders answer paid (status 9000) when true. */
	public static void answerPaid(boolean answer) {
		paid = answer;
	}

	/**
	 * Ignores showLoading, which makes the real PayTask show a loading view.
	 */
	public String pay(String orderInfo, boolean showLoading) {
		String status = paid ? "9000" : "6001";
		return "resultStatus={" + status + "};memo={" + (paid ? "" : "cancelled") + "};result={" + orderInfo + "}";
	}
}
