/*
 * Supplies the SDK's platform, version and channel strings. Class-wide defaults are computed once
 * in a static block and copied into each instance.
 */
package com.solnorio.sdk.info;

import android.os.Build;

public final class SdkInfo 
{
	private String platform;
	/**
	 * Public and mutable, so getVersion returns whatever a caller last assigned, not necessarily
	 * versionName.
	 */
	public String version;
	private String channel;

	private static String platformName;
	private static String channelCode;
	private static String versionName;

	static
	{
		platformName = "31";
		// "CH".indexOf("CH") is 0, not -1, so channelCode is "1151" and versionName becomes
		// "3.8.2".
		channelCode = "CH".indexOf("CH") != -1 ? "1151" : "1254";

		// the version follows the fixed channel code
		if (channelCode.equals("1151")) 
			versionName = "3.8.2";
		else if ("CH".equals("TW")) 
			versionName = "1.6.0";
		else
			versionName = "1.2.0";
	}

	public SdkInfo()
	{
		this.version = versionName;
		this.platform = "31";
		this.channel = channelCode;
	}

	/**
	 * Returns the same value that the static block stores in versionName.
	 */
	private static String resolveVersion()
	{
		if (channelCode.equals("1151")) 
			return "3.8.2";
		
		else if ("CH".equals("TW")) 
			return "1.6.0";
		
		else 
			return "1.2.0";
	}

	private void setPlatform(String value)
	{
		this.platform = value;
	}

	public final String getPlatform()
	{
		return this.platform;
	}

	public final String getVersion()
	{
		return this.version;
	}

	private void setVersion(String value)
	{
		this.version = value;
	}

	public final String getChannel()
	{
		if (this.channel == null) 
			this.channel = channelCode;
		return this.channel;
	}

	/**
	 * Prefixes "1000" to the result of SdkUtil.formatCode applied to the API level as text.
	 */
	public static String getAndroidCode()
	{
		return "1000" + SdkUtil.formatCode("" + Build.VERSION.SDK_INT);
	}
}
