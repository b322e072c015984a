/*
 * Bound service whose onBind hands out a FloatViewBinder built on this service, so the binding
 * side can reach the three methods. Each method fetches FloatView's instance for this service's
 * context and forwards to its show, hide or destroy.
 */
package com.solnorio.sdk.util;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.solnorio.sdk.account.FloatView;

/**
 * Holds the floating ball while the game runs. GMcenter binds it and calls showFloatView() to show the ball,
 * hideFloatView() to hide it and removeFloatView() to remove it before stopping the service.
 */
public class FloatViewService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return new FloatViewBinder(this);
	}

	/** Shows the floating ball. */
	public void showFloatView() {
		FloatView.getInstance(this).show();
	}

	/** Hides the floating ball. */
	public void hideFloatView() {
		FloatView.getInstance(this).hide();
	}

	/** Removes the floating ball. */
	public void removeFloatView() {
		FloatView.getInstance(this).destroy();
	}
}
