/*
 * Turns numeric message codes into calls on the owning PayPage. Code 1 parses a raw result string
 * with PayResult, while most other codes carry an ArrayList<String> in msg.obj and use its first
 * element, or the first two for 2001. Every payment outcome ends in notifyPayResult, with "1" and
 * an order id or with "-1" and null.
 */
package com.solnorio.sdk.account;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.pay.demo.PayResult;
import com.solnorio.sdk.util.Utils;

import java.util.ArrayList;

 final class PayResultHandler extends Handler {


	/**
	 * The implicit Handler() super call binds to the constructing thread's looper, so that thread
	 * must have one.
	 */
	PayResultHandler(PayPage owner) {
		this.owner = owner;
	}
    @Override
	public final void handleMessage(Message msg) {
		Utils.E("HandlerLeak msg.what=" + msg.what);
		Utils.E("HandlerLeak msg.obj=" + msg.obj);

		switch (msg.what) {
			case 1: {
				PayResult payResult = new PayResult((String) msg.obj);

				String resultStatus = payResult.resultStatus;
				Utils.E("SDK_PAY_FLAG resultStatus="+resultStatus);
				// 9000 表示支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					owner.notifyPayResult("1",owner.cpOrderId);

				} else {
					// Any status other than 9000, including 8000, reaches the failure call below
					// with a null order id.
					if (TextUtils.equals(resultStatus, "8000")) {
					}
					owner.notifyPayResult("-1", null);
				}
				break;
			}
			case 1001: { //输入手机号
				// The list must hold at least one element, or get(0) throws
				// IndexOutOfBoundsException.
				ArrayList<String> list=(ArrayList<String>)msg.obj;
				String order_id=list.get(0);
				owner.handleHeePayWxUrl(order_id);

			}
			break;
			case 1002: { //输入交易密码
				ArrayList<String> list=(ArrayList<String>)msg.obj;
				String order_id=list.get(0);
				owner.startHeePay(order_id);
			}
			break;
			case 2001: {  //输入短信验证码
				ArrayList<String> list=(ArrayList<String>)msg.obj;
				String order_id=list.get(0);
				// Only this code reads a second element, so its list needs at least two.
				String message=list.get(1);
				owner.loginBySina(order_id,message);
			}
			break;
			case 2003: { //连连普通支付
				owner.showLoginFailed();
			}
			break;
			case 3001: {  //输入短信验证码
				ArrayList<String> list=(ArrayList<String>)msg.obj;
				String order_id=list.get(0);
				owner.handleHeePayZfbUrl(order_id);
			}
			break;

			case 4001: {
				ArrayList<String> list=(ArrayList<String>)msg.obj;
				String order_id=list.get(0);
				// The order id comes from the message here, while case 1 and 8001 use
				// owner.cpOrderId.
				owner.notifyPayResult("1", order_id);
			}
			break;
			case 4002: {
				owner.notifyPayResult("-1", null);
			}
			break;
			case 5001: { //显示易宝窗口
				ArrayList<String> list=(ArrayList<String>)msg.obj;
				String message=list.get(0);
				owner.handleAlipayUrl(message);
			}
			break;
			case 5002:{  //显示连连窗口
				ArrayList<String> list=(ArrayList<String>)msg.obj;
				String message=list.get(0);
				owner.startRequest(message);
			}
			break;
			case 5003:{  //显示微信窗口
				ArrayList<String> list=(ArrayList<String>)msg.obj;
				String message=list.get(0);
				owner.handleZfwxUrl(message);
			}
			break;
			case 6001:{  //显示预授权
				ArrayList<String> list=(ArrayList<String>)msg.obj;
				String message=list.get(0);
				owner.handleShengPayUrl(message);
			}
			break;
			case 6002:{
				ArrayList<String> list=(ArrayList<String>)msg.obj;
				String message=list.get(0);
				owner.startSmcPay(message);
			}
				break;
			case 7001:{
				owner.dismissDialog("payback");
            }
				break;

			case 8001: //提交成功
				owner.notifyPayResult("1",owner.cpOrderId);
				break;
			case 8002: //提交失败
				owner.notifyPayResult("-1",null);
				break;
			case 9001:{//注销
				owner.gmCenter.logout();
				// Logout runs before the dismissal, which passes an empty label where 7001 passes
				// "payback".
				owner.dismissDialog("");
            }
				break;
			case 10001:{ //显示二维码
				ArrayList<String> list=(ArrayList<String>)msg.obj;
				String message=list.get(0);
				PayPage.openExternalLink(message);
            }
				break;
			case 11001:{//取消支付
				// This code reports no result itself; it asks the page to check the order.
				owner.checkOrder();
            }
				break;
			// Unknown codes are dropped silently.
			default:
				break;
		}
	}
	 private PayPage owner;
}
