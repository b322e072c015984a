/*
 * Bridges one Heepay payment. onCreate reads the token, agent, bill number, pay type and game
 * order id from the launching intent, then passes a comma-joined string to HeepayPlugin.pay.
 * onActivityResult turns the plugin's response code into a GMcenter pay listener callback before
 * closing. A token that fails the format check skips the plugin entirely, reports "-1" and closes
 * at once.
 */
package com.solnorio.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.solnorio.sdk.center.GMcenter;
import com.heepay.plugin.api.HeepayPlugin;

public class HeePayActivity extends Activity{

	private GMcenter gmCenter ;
	private String payType;
	/**
	 * Kept from onCreate so onActivityResult can hand it back to the listener.
	 */
	private String cpOrderId;
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// 支付插件返回的结果码
		if (resultCode == 4128) {
			// 通过intent获取数据
			Bundle bundle = intent.getExtras(); // 获取键值对
			String respCode = bundle.getString("respCode");
			String respMessage = bundle.getString("respMessage");
			// PayActivity's page (GMcenter.pay(Context)) sets no pay listener.
			if (!TextUtils.isEmpty(respCode) && GMcenter.getPayListener() != null) {
				// Mapping: "01" gives "1", "00" gives "2" and "-1" gives "-1"; any other code
				// produces no callback.
				if ("01".equals(respCode)) { // 支付成功
					GMcenter.getPayListener().paySuccessed("1", cpOrderId);
				}
				if("00".equals(respCode)){
					GMcenter.getPayListener().paySuccessed("2", cpOrderId);
				}
				if ("-1".equals(respCode)) { // 支付结果未知
					GMcenter.getPayListener().paySuccessed("-1", cpOrderId);
				}
			}
		}
		// Runs for every result code, so the activity closes whether or not a callback was made.
		finish();
	}
	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		String tokenId = bundle.getString("token_id");
		String agentId = bundle.getString("agent_id");
		String billno = bundle.getString("billno");
		payType = bundle.getString("paytype");
		cpOrderId = bundle.getString("cporderid");
		// e.g. token "a_b1", agent "7", bill "9" and type "30" give "a_b1,7,9,30".
		String signCode =  tokenId+","+ agentId+","+billno+","+payType;
		if(tokenId == null || tokenId.length()<=3 || !tokenId.contains("_")){
			if (GMcenter.getPayListener() != null)
				GMcenter.getPayListener().paySuccessed("-1", cpOrderId);
			finish();
		}else{
			GMcenter.getInstance(this);
			// 调用插件支付
			HeepayPlugin.pay(this, signCode); // 需要支付的信息
		}
		
		
	}

}
