/*
 * Stand-in for the Heepay payment plugin (billing, not rebuilt). The real plugin shows its own
 * pay screen and returns to the calling activity's onActivityResult with result code 4128 and
 * extras respCode / respMessage. This one takes no money: it answers "00" (not paid) unless a
 * test calls answerPaid(true) first ("01").
 */
package com.heepay.plugin.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class HeepayPlugin {
	private static volatile boolean paid;

	/** For tests only: the next payments answer paid when true. */
	public static void answerPaid(boolean answer) {
		paid = answer;
	}

	/**
	 * payInfo is ignored. The result reaches onActivityResult by a direct reflective call with
	 * request code 0.
	 */
	public static void pay(final Activity activity, String payInfo) {
		final Intent result = new Intent();
		result.putExtra("respCode", paid ? "01" : "00");
		result.putExtra("respMessage", paid ? "paid" : "not paid");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				try {
					Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class,
							Intent.class);
					onResult.setAccessible(true);
					onResult.invoke(activity, 0, 4128, result);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
	}
}
