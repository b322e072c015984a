/*
 * Request for the command "user/initialize"; its buildCommandInfo returns null, so it contributes
 * no command-specific JSON.
 */
package com.solnorio.sdk.util;

import org.json.JSONObject;

import com.solnorio.sdk.data.SdkSession;
import com.solnorio.sdk.info.GameInfo;
import com.solnorio.sdk.protocol.JsonRequest;

public final class InitializeRequest extends JsonRequest {
	
	private InitializeRequest(SdkSession session, GameInfo info) {
		super(session, info);
		command = "user/initialize";
	}
	
	@Override
	protected final JSONObject buildCommandInfo() {
		return null;
	}
}
