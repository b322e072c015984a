/*
 * Runs an Alipay payment for a given order string and posts the raw result string to the
 * activity's handler.
 */
package com.solnorio.sdk;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

final class AlipayTaskRunnable implements Runnable {
	private PayActivity activity;
	private String orderInfo;
	AlipayTaskRunnable(PayActivity activity,String orderInfo)
    {
        this.activity = activity;
        this.orderInfo = orderInfo;
    }
	@Override
	public final void run() {
		/* 获取alipay_sdk.jar包的同步接口 */
        PayTask alipay = new PayTask(this.activity);
        // pay blocks until the payment flow ends, so run() belongs on a worker thread.
        String result = alipay.pay(this.orderInfo,true);
        // The raw result string reaches the activity's handler as MSG_PAY_RESULT.
        Message msg = new Message();
        msg.what = PayActivity.MSG_PAY_RESULT;
        msg.obj = result;
        activity.handler.sendMessage(msg);
	}
}
