/*
 * Runs an Alipay payment through the SDK's PayTask and hands the returned result string to the
 * owning page's handler as message 1.
 */
package com.solnorio.sdk.account;

import android.app.Activity;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.solnorio.sdk.util.Utils;

final class AlipayPayTask implements Runnable {

	private PayPage page;
	private String payUrl;
	
	AlipayPayTask(PayPage page, String payUrl) {
		this.page = page;
		this.payUrl = payUrl;
	}

	public void run() {
		// Proceeds only when the shared static activity is an Activity; otherwise no message is
		// posted.
		if (PayPage.activity instanceof Activity) {
			PayTask payTask = new PayTask(PayPage.activity);
			Utils.E(PayPage.activity.toString());
			String result = payTask.pay(payUrl, true);
			Message message = new Message();
			message.what = 1;
			message.obj = result;
			page.handler.sendMessage(message);
		}
	}
}
