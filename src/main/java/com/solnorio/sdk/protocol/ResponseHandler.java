/*
 * Turns a server response into session state: decode saves the raw bytes to the cache, strips a
 * header and decompresses them, and process parses the JSON, then reads command, result, service
 * info and properties before calling onResponse. Service info goes into the session's ServiceInfo
 * and SharedPreferences, properties into the account record saved through the session. The parsed
 * object stays in response for the subclass to read in onResponse.
 */
package com.solnorio.sdk.protocol;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.solnorio.sdk.data.AccountRecord;
import com.solnorio.sdk.data.SdkSession;
import com.solnorio.sdk.info.ServiceInfo;
import com.solnorio.sdk.util.TextLayout;
import com.solnorio.sdk.util.UpdateManager;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <h3>响应</h3> 响应处理的抽象实现
 */
public abstract class ResponseHandler extends CacheableCodec {

	private SdkSession store = null;
	/**
	 * Set on every process call, to null when the bytes are not valid JSON.
	 */
	protected JSONObject response = null;
	/**
	 * Static, so every handler shares the last account record loaded by parseProperties.
	 */
	private static AccountRecord accountInfo = null;

	public ResponseHandler(SdkSession session) {

		store = session;
	}

	/**
	 * 解码数据
	 */
	@Override
	public final byte[] decode(byte[] bytes) {

		// 缓存原始数据
		saveCache(bytes);
		byte[] result = null;
		try {
			// The cache keeps the bytes as received, before header removal; any exception here is
			// swallowed and null is returned, which loadCache treats as a failed load.
			bytes = TextLayout.stripHeader(bytes);
			result = TextLayout.decompressXor(bytes);
		}catch (Exception e) {
		
		}	
		return result;
	}

	/**
	 * 加工，处理绑定的信息
	 */
	@Override
	public final void process(byte[] bytes) {

		// When the bytes are not valid JSON nothing further runs, not even onResponse.
		response = parseJson(bytes);
		if (response != null) {
			
			// 已获取服务器的响应数据
			String json = response.toString();
			
			//缓存json字符串（超过4k）
			if(json.length() >= 4000){
				try {
					// Same cache path JsonRequest writes large request bodies to; the threshold
					// counts characters.
					String savePath = store.getContext().getCacheDir() + "/cache";
					UpdateManager.writeFile(savePath, json.getBytes("UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			
			// Steps run in this order; a JSONException in any of them skips the rest, including
			// onResponse.
			try {
				// 读取指令
				parseCommand();
				// 响应代码
				parseResult();
				// 固化并读取服务信息
				parseServiceInfo();
				// 解析相应的属性
				parseProperties();
				// 回调当前响应
				onResponse();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 解析该返回指令
	 */
	private void parseCommand() throws JSONException {

		if (response.has("command")) {

			response.getString("command");
		}
	}

	/**
	 * 解析响应的结果码
	 */
	private void parseResult() throws JSONException {

		if (response.has("result")) {

			// getJSONObject throws when result is not an object, and getInt when code is not
			// numeric, either of which ends process before onResponse; the values read are not
			// kept.
			JSONObject code = response.getJSONObject("result");
			if(code != null){
				if (code.has("code")) {
					code.getInt("code");
				}
				if (code.has("tips")) {
					code.getString("tips");
				}
			}
		}
	}

	/**
	 * 解析相应的服务信息
	 */
	private void parseServiceInfo() throws JSONException {

		if (response.has("serviceInfo")) {

			JSONObject service = response.getJSONObject("serviceInfo");
			ServiceInfo serviceInfo = store.getServiceInfo();
			// 资源更新的时间与类型
			if (service.has("resourceUpdateTime")) {
				String resourceUpdateTime = service.getString("resourceUpdateTime");
				serviceInfo.resourceUpdateTime = resourceUpdateTime;
			}
			
			if (service.has("activeTime")) {
				String activeTime = service.getString("activeTime");
				serviceInfo.activeTime = activeTime;
			}
			
			String uid = null;
			if (service.has("uid")) {
				uid = 	service.getString("uid");
			}
			// A missing or empty uid sets the field to an empty string, never null.
			if(TextUtils.isEmpty(uid)){
				serviceInfo.uid = ""; 
			} else {
				serviceInfo.uid = uid;
			}

			
			SharedPreferences.Editor editor = store.getContext().getSharedPreferences("serviceInfo", Context.MODE_PRIVATE).edit();
			// Only non-empty values are written, so an empty one leaves the stored preference as
			// it was.
			if(!TextUtils.isEmpty(serviceInfo.activeTime)){
				editor.putString("activeTime", serviceInfo.activeTime);
			}
			if(!TextUtils.isEmpty(serviceInfo.resourceUpdateTime)){
				editor.putString("resourceUpdateTime", serviceInfo.resourceUpdateTime);
			}
			if(!TextUtils.isEmpty(serviceInfo.uid)){
				editor.putString("uid", serviceInfo.uid);
			}
			// commit writes synchronously on the calling thread.
			editor.commit();
		}
	}

	/**
	 * 解析响应的属性
	 */
	private void parseProperties() throws JSONException {

		if (response.has("properties")) {

			JSONObject properties = response.getJSONObject("properties");
			// The loaded record is updated field by field; keys absent from the response keep
			// their stored values.
			accountInfo = store.loadAccount();
			// 账户的类型
			if (properties.has("accountType")) {
				String accountType = properties.getString("accountType");
				accountInfo.accountType = accountType;
			}
			// 账户绑定的信息
			if (properties.has("accountBound")) {
				String accountBound = properties.getString("accountBound");
				accountInfo.accountBound = accountBound;
			}
			if (properties.has("isChecked")) {
				String isChecked = properties.getString("isChecked");
				accountInfo.isChecked = isChecked;
			}
			// sourceid
			if (properties.has("sourceid")) {
				String sourceid = properties.getString("sourceid");
				accountInfo.sourceId = sourceid;
			}
			// 账户的状态
			if (properties.has("stauts")) {
				// stauts matches the key JsonRequest sends.
				String stauts = properties.getString("stauts");
				accountInfo.status = stauts;
			}
			// 用户名
			if (properties.has("username")) {
				String username = properties.getString("username");
				accountInfo.userName = username;
			}
			if (properties.has("uuid")) {
				String uuid = properties.getString("uuid");
				accountInfo.uuid = uuid;
			}
			
			if (properties.has("sign")) {
				String sign = properties.getString("sign");
				accountInfo.sign = sign;
			}
			
			if (properties.has("timestamp")) {
				String timestamp = properties.getString("timestamp");
				accountInfo.timestamp = timestamp;
			}
			
			if (accountInfo != null) {
				store.saveAccount(accountInfo);
			}
		}
	}

	/**
	 * 保存账户信息
	 */
	private void saveProperties() {
		
		if (accountInfo != null) {
			store.saveAccount(accountInfo);
		}
	}

	/**
	 * 当一切准备妥当后会回调
	 */
	protected abstract void onResponse();
}
