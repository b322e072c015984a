/*
 * Builds the JSON body shared by every request: a protocol header, then client, device, service,
 * account and game sections filled from the session and GameInfo, plus an optional commandInfo
 * section a subclass supplies. toJsonString returns the body as text and toBytes as UTF-8 bytes,
 * and getEncryptedBytes passes toBytes through TextLayout.compressXor. Every call rebuilds the
 * body from the session's current state, and a body of 4000 or more characters is also passed to
 * UpdateManager.writeFile under the app's cache directory.
 */
package com.solnorio.sdk.protocol;

import android.os.Build;

import com.solnorio.sdk.data.AccountRecord;
import com.solnorio.sdk.data.SdkSession;
import com.solnorio.sdk.info.DeviceInfo;
import com.solnorio.sdk.info.GameInfo;
import com.solnorio.sdk.info.SdkInfo;
import com.solnorio.sdk.info.ServiceInfo;
import com.solnorio.sdk.util.TextLayout;
import com.solnorio.sdk.util.UpdateManager;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <h3>Json请求</h3>
 * 公共的Json协议抽象父类, 对请求的包装只针对于业务逻辑
 */
public abstract class JsonRequest extends Request {
	
	/**
	 * Source of account, service, device and SDK data; the build methods read it again on every
	 * call.
	 */
	private SdkSession session = null;
	private GameInfo appConfig;
	
	public JsonRequest(SdkSession session, GameInfo app) {
		
		appConfig = app;
		this.session = session;
	}
	
	/**
	 * 添加协议头
	 */
	private JSONObject addProtocolHeader(JSONObject header) throws JSONException {
		
		/*
		 * 协议类型、协议版本与请求对应的指令
		 */
		header.put("protocolType", "request");
		header.put("protocol", "1.2.0");
		// A null command makes put leave the key out, so toJsonString emits a body without command
		// while toBytes returns null instead.
		header.put("command", getCommand());
		return header;
	}
		
	/**
	 * 构造应用配置数据
	 */
	private JSONObject buildGameInfo() throws JSONException {

		JSONObject gameInfo = new JSONObject();
		GameInfo appInfo= appConfig;
		gameInfo.put("appkey", appInfo.getGameName());
		
		gameInfo.put("appid", appInfo.getGameId());
		gameInfo.put("gameversion", appInfo.getGameIcon());
		gameInfo.put("coopid", appInfo.getGameStatus());
		return gameInfo;
	}

	/**
	 * 构造属性信息
	 */
	private JSONObject buildPropertiesInfo() throws JSONException {

		JSONObject propertiesInfo = new JSONObject();
		AccountRecord accountInfo = session.loadAccount();
		propertiesInfo.put("accountBound", accountInfo.accountBound);
		propertiesInfo.put("accountType", accountInfo.accountType);
		propertiesInfo.put("isChecked", accountInfo.isChecked);
		propertiesInfo.put("sourceid", accountInfo.sourceId);
		// The key spelling stauts matches the one ResponseHandler.parseProperties reads, so the
		// field round-trips.
		propertiesInfo.put("stauts", accountInfo.status);
		propertiesInfo.put("username", accountInfo.userName);
		propertiesInfo.put("uuid", accountInfo.uuid);
		return propertiesInfo;
	}

	
	/**
	 * 构造服务业务信息，相对于SDK自己的一些信息
	 */
	private JSONObject buildServiceInfo() throws JSONException {

		JSONObject serviceInfo = new JSONObject();
		ServiceInfo service = session.getServiceInfo();
		// The session's ServiceInfo is passed to ServiceInfo.loadFrom with the context before its
		// fields are read.
		ServiceInfo.loadFrom(session.getContext(), service);

		serviceInfo.put("resourceUpdateTime", service.resourceUpdateTime);
		serviceInfo.put("activeTime", service.activeTime);
		//添加uid,可能为空
		serviceInfo.put("uid", service.uid);
		return serviceInfo;
	}

	/**
	 * 构造移动平台的信息
	 */
	private JSONObject buildMobileInfo() throws JSONException {

		DeviceInfo mobileInfo = this.session.getDeviceInfo();
		JSONObject mobileInfoData = new JSONObject();
		mobileInfoData.put("model", mobileInfo.getModel());
		mobileInfoData.put("apn", mobileInfo.getNetworkType());
		mobileInfoData.put("imei", mobileInfo.getImei());
		mobileInfoData.put("smsCenter", mobileInfo.getMnc());
		mobileInfoData.put("cellId", mobileInfo.getMcc());
		mobileInfoData.put("imsi", mobileInfo.getImsi());
		mobileInfoData.put("height", mobileInfo.getHeight());
		mobileInfoData.put("language", mobileInfo.getUniqueId());
		mobileInfoData.put("width", mobileInfo.getWidth());
		mobileInfoData.put("country", mobileInfo.getCountryCode());
		mobileInfoData.put("cpu", Build.CPU_ABI);
		mobileInfoData.put("cpuHardware", mobileInfo.getIpAddress());
		return mobileInfoData;
	}

	/**
	 * 构造客户端的信息
	 */
	private JSONObject buildClientInfo() throws JSONException {

		SdkInfo configInfo = this.session.getSdkInfo();
		JSONObject clientInfo = new JSONObject();
		clientInfo.put("editionId", configInfo.version);
		// subCoopId carries the same value sent as coopid in gameInfo.
		clientInfo.put("subCoopId", appConfig.getGameStatus());
		clientInfo.put("softLanguage", configInfo.getPlatform());
		clientInfo.put("platformId", SdkInfo.getAndroidCode());
		clientInfo.put("productId", configInfo.getChannel());
		return clientInfo;
	}

	/**
	 * 命令部分的封装实现，让子类具体化
	 */
	protected abstract JSONObject buildCommandInfo();

	
	@Override
	public final String getUrl() {
		
		return this.url;
	}
	
	/**
	 * @return 获取加密后的内容字节数据
	 */
	@Override
	public final byte[] getEncryptedBytes() {

		byte[] data = toBytes();
		return TextLayout.compressXor(data);
	}
	
	
	/**
	 * 转换为Json字符串
	 */
	@Override
	public final String toJsonString() {

		JSONObject jsonObject = new JSONObject();
		try {
			// Sections follow the header in a fixed order; a null commandInfo is left out rather
			// than failing the body.
			jsonObject = addProtocolHeader(jsonObject);
			jsonObject.put("clientInfo", buildClientInfo());
			jsonObject.put("mobileInfo", buildMobileInfo());
			jsonObject.put("serviceInfo", buildServiceInfo());
			jsonObject.put("properties", buildPropertiesInfo());
			jsonObject.put("gameInfo", buildGameInfo());

			JSONObject commandInfo = buildCommandInfo();
			if (commandInfo != null) {
				jsonObject.put("commandInfo", commandInfo);
			}
			
			//cache
			if(jsonObject.toString().length() >= 4000 ) {
				String savePath = session.getContext().getCacheDir() + "/cache";
				UpdateManager.writeFile(savePath, jsonObject.toString().getBytes("UTF-8"));
			}
			
			
		} catch (JSONException e) {
			jsonObject = null;
			e.printStackTrace();
		}catch (UnsupportedEncodingException  e) {
			jsonObject = null;
			e.printStackTrace();
		}catch (Exception e) {
			jsonObject = null;
			e.printStackTrace();
		}
		return jsonObject != null ? jsonObject.toString() : null;
	}

	/**
	 * 转换为Bytes
	 */
	@Override
	public final byte[] toBytes() {

		byte[] bytesData = null;
		// Without a command no body is built and null is returned.
		if (getCommand() != null) {
			try {
				JSONObject jsonObject = new JSONObject();
				jsonObject = addProtocolHeader(jsonObject);
				jsonObject.put("clientInfo", buildClientInfo());
				jsonObject.put("mobileInfo", buildMobileInfo());
				jsonObject.put("serviceInfo", buildServiceInfo());
				jsonObject.put("properties", buildPropertiesInfo());
				jsonObject.put("gameInfo", buildGameInfo());

				JSONObject commandInfo = buildCommandInfo();
				if (commandInfo != null) {
					jsonObject.put("commandInfo", commandInfo);
				}
				
				//cache
				if(jsonObject.toString().length() >= 4000 ) {
					// A throw from this write lands in the catches below, so the method returns
					// null even though the body was built.
					String savePath = session.getContext().getCacheDir() + "/cache";
					UpdateManager.writeFile(savePath, jsonObject.toString().getBytes("UTF-8"));
				}
				
				bytesData = jsonObject.toString().getBytes("UTF-8");
			} catch (JSONException e) {
				bytesData = null;
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				bytesData = null;
				e.printStackTrace();
			}catch (Exception e) {
				bytesData = null;
				e.printStackTrace();
			}
		}
		return bytesData;
	}
}
