/*
 * Base of the overlay strategies, which OverlayApi19 and OverlayApi23 override in full; this
 * default always grants and asks nothing.
 */
package com.solnorio.sdk.util;

import android.app.Activity;
import android.content.Context;

/**
 * Overlay permission below Android 4.4: every app may draw over others, so there is nothing to ask.
 */
class OverlayLegacy {
	boolean checkPermission(Context context) {
		return true;
	}

	void requestPermission(Activity activity) {
	}
}
