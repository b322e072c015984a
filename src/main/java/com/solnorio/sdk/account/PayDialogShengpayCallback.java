/*
 * Turns the payment SDK's finish callback into a message on PayDialog's handler. The message is
 * 8001 when the JSON result's transStatus is "01", and 8002 for any other status or for text that
 * does not parse.
 */
package com.solnorio.sdk.account;

import com.shengpay.smc.sdk.callback.AbstractPaymentCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付回调接口
 */
final class PayDialogShengpayCallback extends AbstractPaymentCallback {
    private PayDialog owner;

    PayDialogShengpayCallback(PayDialog payDialog) {
        owner = payDialog;
    }

    @Override
    protected final void onPaymentFinished(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // get throws JSONException when transStatus is absent, so a missing field also ends in
            // 8002. A numeric 1 never equals the string "01".
            Object transStatus = jsonObject.get("transStatus");
            if (transStatus.equals("01")) {
                owner.handler.sendEmptyMessage(8001);
            } else {
                owner.handler.sendEmptyMessage(8002);
            }
        } catch (JSONException e) {
            owner.handler.sendEmptyMessage(8002);
        }
    }
}
