/*
 * Turns results posted to it into calls on the owning PayDialog, chosen by Message.what. Most
 * codes carry an ArrayList<String> in obj and hand its first element to one PayDialog method; 2001
 * passes the first two to loginWithSina, and case 1 parses a String result with PayResult.
 * Outcomes reach owner.notifyPayResult as "1" with a value for success or "-1" with null for
 * failure. 9001 logs out through gmCenter before closing the popup.
 */
package com.solnorio.sdk.account;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.pay.demo.PayResult;

import java.util.ArrayList;

final class PayDialogHandler extends Handler {
    /**
     * Besides its methods, owner gives the handler gmCenter and cpOrderId.
     */
    private PayDialog owner;

    PayDialogHandler(PayDialog dialog) {
        owner = dialog;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
        case 1001:
            // Here and in every list case below, obj must be a list with at least one String, or
            // the get or the String assignment throws.
            ArrayList<String> al = (ArrayList<String>) message.obj;
            String url1 = al.get(0);
            owner.handleHeepayWxUrl(url1);

            break;
        case 1002:
            ArrayList<String> al_heepayWx = (ArrayList<String>) message.obj;
            String result_heepayWx = al_heepayWx.get(0);
            owner.startHeePay(result_heepayWx);
            break;
        case 10001:
            ArrayList<String> al_aiebiWx = (ArrayList<String>) message.obj;
            String resu_aibeiWx = al_aiebiWx.get(0);
            // openWeixinPay is static on PayDialog, so this case uses no owner state.
            PayDialog.openWeixinPay(resu_aibeiWx);
            break;

        case 3001:
            ArrayList<String> al3 = (ArrayList<String>) message.obj;
            String url3 = al3.get(0);
            owner.handleHeepayZfbUrl(url3);
            break;


        case 2001:

            ArrayList<String> al2 = (ArrayList<String>) message.obj;
            String url2 = al2.get(0);
            // 2001 needs at least two elements; the second is passed as loginWithSina's second
            // argument.
            String cmd = al2.get(1);
            owner.loginWithSina(url2, cmd);
            break;
        case 2003:
            owner.onLoginFailed();
            break;
        case 4001:
            ArrayList<String> al11 = (ArrayList<String>) message.obj;
            String result = al11.get(0);
            // Success here reports the list's value, while 8001 and status "9000" in case 1 report
            // owner.cpOrderId.
            owner.notifyPayResult("1", result);
            break;
        case 4002:
            owner.notifyPayResult("-1", null);
            break;


        case 9001:
            owner.gmCenter.logout();
            owner.dismissPopup("");
            break;


        case 5001:
            ArrayList<String> al5 = (ArrayList<String>) message.obj;
            String url5 = al5.get(0);
            owner.handleAlipayUrl(url5);
            break;
        case 5002:
            ArrayList<String> al55 = (ArrayList<String>) message.obj;
            String reult55 = al55.get(0);
            owner.startPayRequest(reult55);
            break;
        case 5003:
            ArrayList<String> al555 = (ArrayList<String>) message.obj;
            String code_url = al555.get(0);
            owner.handleZfwxUrl(code_url);
            break;

        case 6001:
            ArrayList<String> al6 = (ArrayList<String>) message.obj;
            String url6 = al6.get(0);
            owner.handleShengpayUrl(url6);
            break;
        case 6002:
            ArrayList<String> al66 = (ArrayList<String>) message.obj;
            String result66 = al66.get(0);
            owner.performSmcPay(result66);
            break;

        case 1:
            // Unlike the list cases, obj here is the raw result String; only resultStatus is read
            // from PayResult.
            PayResult payResult = new PayResult((String) message.obj);
            String resultStatus = payResult.resultStatus;
            // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
            if (TextUtils.equals(resultStatus, "9000")) {
                owner.notifyPayResult("1",
                        owner.cpOrderId);
            } else {
                // 判断resultStatus 为非“9000”则代表可能支付失败
                // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                if (TextUtils.equals(resultStatus, "8000")) {

                } else {
                    // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                }
                // Reached for every status but "9000", "8000" included, because that branch is
                // empty.
                owner.notifyPayResult("-1", null);
            }
            break;
        case 8001:
            owner.notifyPayResult("1",
                    owner.cpOrderId);
            break;
        case 8002:
            owner.notifyPayResult("-1", null);
            break;
        case 7001:
            // Closes the popup with "payback" without reporting a pay result.
            owner.dismissPopup("payback");
            break;
        case 11001:
            owner.checkOrder();
            break;
        // Unknown codes are ignored.
        default:
            break;
        }
    }

}
