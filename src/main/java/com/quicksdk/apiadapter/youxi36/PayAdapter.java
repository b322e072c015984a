/*
 * Bridges a QuickSDK payment to the channel SDK and relays the result back. pay stores the order,
 * records the role through CheckGameRoleInfo, and calls the channel's pay with the amount, goods
 * name, server and role IDs and the order id. Its listener maps code "1" to paySuccessed, other
 * codes to payFailed and a back-out to payCanceled. The result methods pass the CP order id from
 * the stored orderInfo to QuickSDK's pay notifier when one is set, so orderInfo and orderId carry
 * state from pay to its callbacks.
 */
package com.quicksdk.apiadapter.youxi36;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.solnorio.sdk.listener.PayListener;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.utility.AppConfig;

public class PayAdapter implements IPayAdapter {
	private String logTag = ActivityAdapter.channelTag;// 渠道
	/**
	 * Order of the latest pay call that had one, and the order id that came with it; both are
	 * replaced on each such call.
	 */
	private OrderInfo orderInfo;
	private String orderId;

	public static PayAdapter getInstance() {
		return AdapterHolder.instance;
	}

	@Override
	public void charge(Activity activity, OrderInfo info, GameRoleInfo gameRoleInfo) { 
	}

	/**
	 * 支付回调地址
	 */
	public String getCallbackURL() {
		StringBuilder sb = new StringBuilder();
		sb.append("http://callback.sdk.quicksdk.net/callback/").append(AppConfig.getInstance().getChannelType())
				.append("/").append(AppConfig.getInstance().getProductCode());
		return sb.toString();
	}

	/**
	 * 商品信息
	 */
	public String getGoodsDes() {
		// Prefixes the count unless it is 1: count 1 with goods "Gem" gives "Gem", and count 10
		// gives "10Gem".
		return (orderInfo.getCount() == 1 ? "" : orderInfo.getCount()) + orderInfo.getGoodsName();
	}

	/**
	 * 订单ID
	 */
	public String getOrderId() {
		// Falls back to the CP order id when pay got a null or empty order id.
		return TextUtils.isEmpty(orderId) ? orderInfo.getCpOrderID() : orderId;
	}

	@Override
	public String getPayParams() {
		return null;
	}

	@Override
	public void pay(final Activity activity, String orderId, String token, OrderInfo info,
                    GameRoleInfo gameRoleInfo) { 
		Log.d(logTag, "pay");
		// Returns before orderInfo is replaced, so the failure carries the previous order's CP id,
		// or "" if no order has come yet.
		if (info == null) {
			Log.e(logTag, "pay orderInfo is null error, return");
			payFailed("没有订单信息");
			return;
		}
		this.orderId = orderId;
		orderInfo = info;

		try {
			CheckGameRoleInfo.setGameRoleInfo(gameRoleInfo);
			// The same order id fills both order parameters. A missing channel SDK, as before
			// init, throws here, and the catch below reports it as a failure.
			SdkAdapter.getInstance().getGMcenter().pay(activity, (float) info.getAmount(), info.getGoodsName(), CheckGameRoleInfo.getServerID(), CheckGameRoleInfo.getGameRoleID(), getOrderId(), getOrderId(),new PayListener() {
				@Override
				public void paySuccessed(String code, String message) {
					// 结果码 "1" 表示支付成功
					if ("1".equals(code)) {
						PayAdapter.this.paySuccessed();
					} else {
						payFailed(code);
					}

				}

				@Override
				public void payGoBack() {
					payCanceled();
				}

			});
		} catch (Exception e) {
			ExCollector.reportError(e, ExNode.PAY);
			payFailed(e);
		}

	}

	// 支付结果回调
	public void payCanceled() {
		// 支付取消
		Log.d(logTag, "pay canceled");
		if (QuickSDK.getInstance().getPayNotifier() != null) {
			QuickSDK.getInstance().getPayNotifier().onCancel(orderInfo.getCpOrderID());
		}
	}

	public void payFailed(String message) {
		// 支付失败
		Log.e(logTag, "pay failed: " + message);
		if (QuickSDK.getInstance().getPayNotifier() != null) {
			QuickSDK.getInstance().getPayNotifier().onFailed(orderInfo == null ? "" : orderInfo.getCpOrderID(),
					message == null ? "" : message, "");
		}
	}

	public void payFailed(Throwable throwable) {
		Log.e(logTag, "pay failed");
		SdkAdapter.printThrowableInfo(throwable);
		if (QuickSDK.getInstance().getPayNotifier() != null) {
			QuickSDK.getInstance().getPayNotifier().onFailed(orderInfo.getCpOrderID(), throwable.getMessage(), "");
		}
	}

	public void paySuccessed() {
		// 这是支付成功回调
		Log.d(logTag, "pay success");
		if (QuickSDK.getInstance().getPayNotifier() != null) {
			// QuickSDK需要的参数
			// orderId 一般为 QuickSDK 订单号
			// cpOrderId CP 自定义订单号
			// extras 自定义扩展字段
			QuickSDK.getInstance().getPayNotifier().onSuccess(orderId, orderInfo.getCpOrderID(),
					orderInfo.getExtrasParams());
		}
	}

	static class AdapterHolder {
		static PayAdapter instance = new PayAdapter();

		private AdapterHolder() {
		}
	}

}
