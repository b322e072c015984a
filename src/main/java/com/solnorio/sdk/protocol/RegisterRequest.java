/*
 * Registration request: sets the member/regist command and supplies the six registration fields as
 * commandInfo inside the shared JSON body.
 */
package com.solnorio.sdk.protocol;

import com.solnorio.sdk.data.SdkSession;
import com.solnorio.sdk.info.GameInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class RegisterRequest extends JsonRequest{

	private String username;
	private String password;
	private String checkcode;
	private String registType;
	private String accountType;
	private String accountCode;

	/**
	 * 构造一个请求对象
	 */
	private RegisterRequest(SdkSession account, GameInfo app) {

		super(account, app);
		// Setting the command here lets toBytes build the body; without it toBytes returns null.
		setCommand("member/regist");
	}

	/**
	 * 填充参数
	 */
	private void setFields(String username, String password, String checkcode, String registType, String accountType, String accountCode) {
		
		this.username = username;
		this.password = password;
		this.checkcode = checkcode;
		this.registType = registType;
		this.accountType = accountType;
		this.accountCode = accountCode;
	}

	/**
	 * 创建指令的详细数据
	 */
	@Override
	protected final JSONObject buildCommandInfo() {

		JSONObject commandInfo = new JSONObject();
		try {
			// 填充注册信息
			commandInfo.put("username", username);
			commandInfo.put("password", password);
			commandInfo.put("checkcode", checkcode);
			commandInfo.put("registType", registType);
			commandInfo.put("accountType", accountType);
			// The account code is sent under the short key ac. Fields still null, as before
			// setFields runs, are dropped by put rather than sent as null.
			commandInfo.put("ac", accountCode);
		} catch (JSONException exp) {
			// A null result makes JsonRequest leave commandInfo out of the body.
			commandInfo = null;
			exp.printStackTrace();
		}
		return commandInfo;
	}
}
