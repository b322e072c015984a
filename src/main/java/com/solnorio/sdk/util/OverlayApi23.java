/*
 * Overrides both OverlayLegacy methods with the platform API. The check needs only a context. The
 * request needs an activity to receive the result.
 */
package com.solnorio.sdk.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Overlay permission from Android 6.0: the user grants it on the system's overlay settings page,
 * and the result comes back to the activity with OverlayManager.requestCode.
 */
@TargetApi(23)
class OverlayApi23 extends OverlayLegacy {
	@Override
	boolean checkPermission(Context context) {
		return Settings.canDrawOverlays(context);
	}

	@Override
	void requestPermission(Activity activity) {
		// The package: URI opens the page for this app alone instead of the list of all apps.
		// Nothing is returned here, so the caller must check again when the result arrives.
		Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
				Uri.parse("package:" + activity.getPackageName()));
		activity.startActivityForResult(intent, OverlayManager.requestCode);
	}
}
