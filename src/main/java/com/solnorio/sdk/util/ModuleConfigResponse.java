/*
 * Parses the module switch settings from the response held by ResponseHandler into a
 * FunctionSwitches object. onResponse first checks for "module" and leaves moduleConfig null when
 * it is absent. A missing nested key throws JSONException, which also resets moduleConfig to null.
 */
package com.solnorio.sdk.util;

import org.json.JSONException;
import org.json.JSONObject;

import com.solnorio.sdk.data.FunctionSwitches;
import com.solnorio.sdk.data.SdkSession;
import com.solnorio.sdk.protocol.ResponseHandler;

public final class ModuleConfigResponse extends ResponseHandler {
	
	private FunctionSwitches moduleConfig = null;

	private ModuleConfigResponse(SdkSession session) {
		super(session);
	}
	
	@Override
	protected final void onResponse() {
		try {
			if (response.has("module")) {
				JSONObject module = response.getJSONObject("module");
				moduleConfig = new FunctionSwitches();
				// bgimg is read from the top level of the response, not from inside module.
				moduleConfig.bgImage = response.getString("bgimg");
				// The statuses are passed by position, in the order announcement, customerservice,
				// invitation, fillincode, accountmanager.
				moduleConfig.setAllStatus(
						module.getJSONObject("announcement").getString("status"),
	    				module.getJSONObject("customerservice").getString("status"),
	    				module.getJSONObject("invitation").getString("status"),
	    				module.getJSONObject("fillincode").getString("status"),
	    				module.getJSONObject("accountmanager").getString("status"));
			}
		} catch (JSONException e) {
			moduleConfig = null;
		}
	}
	
	/**
	 * Does the same parsing without the presence check, so a missing key propagates JSONException
	 * to the caller.
	 */
	private void parseCommand() throws JSONException{
		JSONObject module = response.getJSONObject("module");
		moduleConfig = new FunctionSwitches();
		moduleConfig.bgImage = response.getString("bgimg");
		moduleConfig.setAllStatus(
				module.getJSONObject("announcement").getString("status"),
				module.getJSONObject("customerservice").getString("status"),
				module.getJSONObject("invitation").getString("status"),
				module.getJSONObject("fillincode").getString("status"),
				module.getJSONObject("accountmanager").getString("status"));
	}
	
}
