/*
 * Holds build settings as private static fields with no accessors, so only this class can read
 * them.
 */
package com.solnorio.sdk.config;

/**
 * 配置类
 */
public final class SdkConfig {
	
	private static String packageName = "com.solnorio.yxsdk.sdk";

	private static String buildType = "release";
	
	private static String channel =""; 

	private static int versionCode = 1;

	private static String versionName = "1.0";

	private static boolean debugEnabled;
}
