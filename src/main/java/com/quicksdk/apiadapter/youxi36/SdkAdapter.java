/*
 * Owns the channel SDK object and turns its callbacks into QuickSDK notifications. init creates
 * the GMcenter for the activity, registers login and init listeners, then calls its onCreate.
 * Login results go to UserAdapter, while init results, like exit results, go to QuickSDK's
 * notifiers when one is set. The other adapters reach the channel SDK through getGMcenter, which
 * returns null until init assigns it. Each failure path logs first, and the Throwable variants
 * also dump the stack trace through printThrowableInfo.
 */
package com.quicksdk.apiadapter.youxi36;

import android.app.Activity;
import android.util.Log;

import com.solnorio.sdk.center.GMcenter;
import com.solnorio.sdk.listener.InitListener;
import com.solnorio.sdk.listener.LoginListener;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;

import java.io.PrintWriter;
import java.io.StringWriter;

public class SdkAdapter implements ISdkAdapter {
	/**
	 * Static copy of channelTag taken when this class loads, so later changes to channelTag do not
	 * reach it.
	 */
	static String logTag = ActivityAdapter.channelTag;

	public static SdkAdapter getInstance() {
		return AdapterHolder.instance;
	}

	/**
	 * Prints the stack trace into a StringWriter so the whole trace goes to the log as one error
	 * entry between begin and end markers.
	 */
	public static void printThrowableInfo(Throwable throwable) {
		Log.e(logTag, "====printThrowableInfo begin====");
		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		throwable.printStackTrace(printWriter);
		Log.e(logTag, writer.toString());
		Log.e(logTag, "====printThrowableInfo end====");
	}

	GMcenter gmCenter;
	private boolean exitDialogShown = false;

	@Override
	public void checkUpdate(Activity activity) {
	}

	@Override
	public void exit(Activity activity) {
		// 退出时注销渠道账号
		Log.d(logTag, "exit");
		try {
			// Exit logs the channel account out and reports success as soon as that call returns;
			// any exception instead goes to the collector under ExNode.EXIT and then to
			// exitFailed.
			getInstance().getGMcenter().logout();
			exitSuccessed();
		} catch (Exception e) {
			ExCollector.reportError(e, ExNode.EXIT);
			exitFailed(e);
		}
	}

	public void exitFailed(String message) {
		// 退出失败
		Log.e(logTag, "exit failed :" + message);
		if (QuickSDK.getInstance().getExitNotifier() != null) {
			QuickSDK.getInstance().getExitNotifier().onFailed(message == null ? "" : message, "");
		}
	}

	public void exitFailed(Throwable throwable) {
		Log.e(logTag, "exit failed");
		printThrowableInfo(throwable);
		if (QuickSDK.getInstance().getExitNotifier() != null) {
			QuickSDK.getInstance().getExitNotifier().onFailed(throwable.getMessage(), "");
		}
	}

	public void exitSuccessed() {
		// 退出成功
		Log.d(logTag, "exit successed");
		if (QuickSDK.getInstance().getExitNotifier() != null) {
			QuickSDK.getInstance().getExitNotifier().onSuccess();
		}

	}

	@Override
	public String getChannelSdkVersion() {
		// 获取渠道开发包的版本号
		return "1.3";
	}

	public GMcenter getGMcenter() {
		return gmCenter;
	}

	@Override
	public String getSdkSubVersion() {
		// 获取渠道SDK集成包的子版本
		return "5";
	}

	/**
	 * 初始化
	 */
	@Override
	public void init(final Activity activity) {
		Log.d(logTag, "init");
		try {
			gmCenter = GMcenter.getInstance(activity);
			// Listeners are registered before onCreate so that they are in place when it runs.
			gmCenter.setLoginListener(new LoginListener() {

				@Override
				public void logcancelSuccessed(String code) {
					// Only code "1" counts as a cancel; other codes are ignored.
					if ("1".equals(code)) {
						UserAdapter.getInstance().loginCanceled();

					}

				}

				@Override
				public void loginSuccessed(String code) {
					if ("1".equals(code)) {
						Log.e(logTag, "login success");
						// The uuid is turned into a String by concatenating it with "". The
						// floating view is shown only after UserAdapter has recorded the login,
						// which matches the check onResume makes.
						UserAdapter.getInstance().loginSuccessed(activity, gmCenter.getUUid() + "", gmCenter.getUsername(), gmCenter.getSid());
						SdkAdapter.getInstance().getGMcenter().showFloatingView();
					} else {
						UserAdapter.getInstance().loginFailed(code);

					}

				}

				// 注销登录
				@Override
				public void logoutSuccessed(String code) {
					// The floating view is hidden only on "1"; any other code is a failure.
					if ("1".equals(code)) {
						UserAdapter.getInstance().logoutSuccessed();
						SdkAdapter.getInstance().getGMcenter().hideFloatingView();

					} else {
						UserAdapter.getInstance().logoutFailed(code);
					}
				}

			});

			gmCenter.setInitListener(new InitListener() {

				@Override
				public void initSuccessed(String code) {
					// 结果码 "1" 表示初始化成功
					if ("1".equals(code)) {
						SdkAdapter.this.initSuccessed();
					} else {
						initFailed(code);
					}

				}
			});

			gmCenter.onCreate(activity);

		} catch (Exception e) {
			// 初始化失败
			ExCollector.reportError(e, ExNode.INIT);
			// Exceptions from creating or setting up the channel SDK are reported under
			// ExNode.INIT and passed to initFailed.
			initFailed(e);
		}
		
	}

	public void initFailed(String message) {
		Log.e(logTag, "init failed:" + message);
		if (QuickSDK.getInstance().getInitNotifier() != null) {
			QuickSDK.getInstance().getInitNotifier().onFailed(message == null ? "" : message, "");
		}
	}

	public void initFailed(Throwable throwable) {
		Log.e(logTag, "init failed");
		printThrowableInfo(throwable);
		if (QuickSDK.getInstance().getInitNotifier() != null) {
			QuickSDK.getInstance().getInitNotifier().onFailed(throwable.getMessage(), "");
		}
	}

	public void initSuccessed() {
		// 初始化成功
		Log.d(logTag, "init successed");
		if (QuickSDK.getInstance().getInitNotifier() != null) {
			QuickSDK.getInstance().getInitNotifier().onSuccess();
		}
	}

	@Override
	public boolean isShowExitDialog() {
		// 是否有显示渠道的退出弹窗
		return this.exitDialogShown;
	}

	static class AdapterHolder {
		static SdkAdapter instance = new SdkAdapter();

		private AdapterHolder() {
		}
	}
}
