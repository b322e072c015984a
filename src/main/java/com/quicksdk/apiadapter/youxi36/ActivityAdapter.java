/*
 * Forwards Android lifecycle events for the channel: each callback logs its name under channelTag,
 * and pause and resume hide or show the channel SDK's floating view held by SdkAdapter.
 * onApplicationInit must run first, since it stores the application context used by getResId and
 * builds the tag that the other adapters copy. One shared instance is handed out through a lazily
 * loaded holder class.
 */
package com.quicksdk.apiadapter.youxi36;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.quicksdk.apiadapter.IActivityAdapter;
import com.quicksdk.utility.AppConfig;

public class ActivityAdapter implements IActivityAdapter {
	/**
	 * Set to "channel." plus the configured quicksdk_channel_name in onApplicationInit, and empty
	 * until then.
	 */
	public static String channelTag = "";
	private static Context appContext;

	public static ActivityAdapter getInstance() {
		return AdapterHolder.instance;
	}

	/**
	 * Looks up a resource id by name and type in the app's own package; getIdentifier returns 0
	 * when nothing matches. It reads appContext, so it needs onApplicationInit to have run and
	 * onDestroy not yet to have cleared it.
	 */
	public static int getResId(String name, String type) {
		return appContext.getResources().getIdentifier(name, type, appContext.getPackageName());
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		Log.d(channelTag, "onActivityResult");
	}

	/**
	 *
	 * 保存应用上下文，并以渠道名生成日志标记。
	 * 
	 * @param context
	 *            Application 上下文
	 */
	@Override
	public void onApplicationInit(Context context) {
		appContext = context;
		channelTag = "channel." + AppConfig.getInstance().getConfigValue("quicksdk_channel_name");
		Log.d(channelTag, "onApplicationInit");
	}

	@Override
	public void onCreate(Activity activity) {
		Log.d(channelTag, "onCreate");
	}

	@Override
	public void onDestroy(Activity activity) {
		Log.d(channelTag, "onDestroy");
		appContext = null;
	}

	@Override
	public void onNewIntent(Intent intent) {
		Log.d(channelTag, "onNewIntent");
	}

	@Override
	public void onPause(Activity activity) {
		Log.d(channelTag, "onPause");
		if (SdkAdapter.getInstance().getGMcenter() != null) {
			SdkAdapter.getInstance().getGMcenter().hideFloatingView();
		}
	}

	@Override
	public void onRestart(Activity activity) {
		Log.d(channelTag, "onRestart");
	}

	@Override
	public void onResume(Activity activity) {
		Log.d(channelTag, "onResume");
		// The view is shown only when init has created the channel SDK and a user is logged in, so
		// resuming before login shows no floating view.
		if (SdkAdapter.getInstance().getGMcenter() != null
				&& UserAdapter.getInstance().getUserInfo(activity) != null) {
			SdkAdapter.getInstance().getGMcenter().showFloatingView();
		}

	}

	@Override
	public void onStart(Activity activity) {
		Log.d(channelTag, "onStart");
	}

	@Override
	public void onStop(Activity activity) {
		Log.d(channelTag, "onStop");
	}

	static class AdapterHolder {
		static ActivityAdapter instance = new ActivityAdapter();

		private AdapterHolder() {
		}
	}
}
