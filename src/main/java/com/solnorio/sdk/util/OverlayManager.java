package com.solnorio.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

/**
 *
 * 悬浮窗权限判断，按系统版本选择具体实现<br>
 * <br>
 * 判断是否有悬浮窗权限 canDrawOverlays <br>
 *
 */
public final class OverlayManager {
	private static final String logTag = "ezy.overlay";// 日志标记
	private static boolean enabled = false;
	/**
	 * Stays 36724 unless setRequestCode replaces it. canDrawOverlaysFor compares against it.
	 */
	static int requestCode = 36724;// 请求码
	/**
	 * Set once by the static block below. Every check and request goes through it.
	 */
	private static OverlayLegacy impl;// 使用适配的方式，具体看下面

	static {
		int v = Build.VERSION.SDK_INT;// 手机版本
		Utils.E("Android SDK version = " + v);
		// Levels are tested from newest down, so a device matches exactly one branch.
		if (v >= Build.VERSION_CODES.M) {
			// 6.0 包含6.0
			impl = new OverlayApi23();
		} else if (v >= Build.VERSION_CODES.KITKAT) {
			// 4.4 包含4.4
			impl = new OverlayApi19();
		} else {
			// 4.4 以下
			impl = new OverlayLegacy();
		}
	}

	/**
	 * 预热方法
	 */
	public static void warmUp() {
	}

	/**
	 * 设置请求码
	 *
	 * @param code
	 *            请求码
	 */
	private static void setRequestCode(int code) {
		requestCode = code;
	}

	/**
	 * 申请权限的方法
	 *
	 * @param activity
	 *            上下文
	 */
	public static void requestOverlayPermission(Activity activity) {
		impl.requestPermission(activity);
	}

	/**
	 * 判断权限的方法
	 *
	 * @param context
	 *            上下文
	 * @return 是否允许
	 */
	public static boolean canDrawOverlays(Context context) {
		return impl.checkPermission(context);
	}

	/**
	 * 请求码相符时判断悬浮窗权限
	 *
	 * @param context
	 *            上下文
	 * @param code
	 *            请求码
	 * @return 是否允许
	 */
	private static boolean canDrawOverlaysFor(Context context, int code) {
		// Any other code gives false without calling impl.
		return code == requestCode && impl.checkPermission(context);
	}

}
