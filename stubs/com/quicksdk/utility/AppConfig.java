/*
 * Stand-in for the host framework's channel configuration. The host reads it from its own
 * config file; here the game (the example, a test) sets the values.
 */
package com.quicksdk.utility;

import java.util.HashMap;
import java.util.Map;

public class AppConfig {
	private static final AppConfig instance = new AppConfig();
	private final Map<String, String> values = new HashMap<String, String>();

	public static AppConfig getInstance() {
		return instance;
	}

	public String getConfigValue(String key) {
		return values.get(key);
	}

	public void setConfigValue(String key, String value) {
		values.put(key, value);
	}

	public int getChannelType() {
		String type = values.get("quicksdk_channel_type");
		return type == null ? 0 : Integer.parseInt(type);
	}

	public String getProductCode() {
		return values.get("quicksdk_product_code");
	}
}
