/*
 * Stand-in for the host framework's error collector. The host would upload the report; this
 * one logs it.
 */
package com.quicksdk.ex;

import android.util.Log;

public class ExCollector {
	public static void reportError(Throwable throwable, ExNode node) {
		Log.e("ExCollector", "error in " + node, throwable);
	}
}
