/*
 * Stand-in for the host framework's extend adapter interface (channel-specific functions).
 */
package com.quicksdk.apiadapter;

import android.app.Activity;

public interface IExtendAdapter {
	String callFunction(Activity activity, int methodType);

	boolean isFunctionSupported(int methodType);
}
