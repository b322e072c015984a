/*
 * Runs a payment through the Alipay SDK's PayTask and hands the raw result string to the owning
 * PayDialog's handler as a message with what set to 1.
 */
package com.solnorio.sdk.account;

import android.app.Activity;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.solnorio.sdk.util.Utils;

/**
 * 支付宝
 */
final class AlipayTask implements Runnable {
    private PayDialog owner;
    private String payInfo;

    AlipayTask(PayDialog payDialog, String info) {
        owner = payDialog;
        payInfo = info;
    }

    @Override
    public final void run() {
        // 构造PayTask 对象
        if (PayDialog.activity instanceof Activity) {
            PayTask payTask = new PayTask(PayDialog.activity);
            Utils.E("quickpay_alipay");
            // 调用支付接口，获取支付结果

            String result = payTask.pay(payInfo, true);
            Message msg = new Message();
            msg.what = 1;
            msg.obj = result;
            owner.handler.sendMessage(msg);
        }
    }
}
