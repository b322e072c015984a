package com.solnorio.sdk.account;

import android.app.Activity;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.solnorio.sdk.util.Utils;

final class AlipayPayTask implements Runnable {

	private PayWebDialog page;
	private String payUrl;
	
	AlipayPayTask(PayWebDialog page, String payUrl) {
		this.page = page;
		this.payUrl = payUrl;
	}

	public void run() {
		if (PayWebDialog.activity instanceof Activity) {
			PayTask payTask = new PayTask(PayWebDialog.activity);
			Utils.E(PayWebDialog.activity.toString());
			String result = payTask.pay(payUrl, true);
			Message message = new Message();
			message.what = 1;
			message.obj = result;
			page.handler.sendMessage(message);
		}
	}
}
