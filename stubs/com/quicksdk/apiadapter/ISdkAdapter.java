/*
 * Stand-in for the host framework's SDK adapter interface (init, update check, exit, versions).
 */
package com.quicksdk.apiadapter;

import android.app.Activity;

public interface ISdkAdapter {
	void init(Activity activity);

	void checkUpdate(Activity activity);

	void exit(Activity activity);

	String getChannelSdkVersion();

	String getSdkSubVersion();

	boolean isShowExitDialog();
}
