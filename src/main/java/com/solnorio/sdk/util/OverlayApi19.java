/*
 * Overrides both OverlayLegacy methods. The check asks OverlayPermissionHelper about op 24 for the
 * given context. The request hands the activity to the helper's permission editor and, unlike
 * OverlayApi23, passes no request code.
 */
package com.solnorio.sdk.util;

import android.app.Activity;
import android.content.Context;

/**
 * Overlay permission on Android 4.4 to 5.1: the app op SYSTEM_ALERT_WINDOW (24) decides, and
 * ROMs that can withdraw it (MIUI) have their own permission editor.
 */
class OverlayApi19 extends OverlayLegacy {
	@Override
	boolean checkPermission(Context context) {
		return OverlayPermissionHelper.isOverlayOpAllowed(context, 24);
	}

	@Override
	void requestPermission(Activity activity) {
		OverlayPermissionHelper.openAppPermissionEditor(activity);
	}
}
