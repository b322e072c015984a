/*
 * Keeps at most one spinner dialog in a static field. Every show dismisses the earlier one first.
 * hide clears the field, so a second hide does nothing.
 */
package com.solnorio.sdk.util;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solnorio.sdk.center.ConfigInfo;

/**
 * The one loading spinner shown while a request is under way; a new show replaces the old one.
 */
public final class LoadingDialog {
	private static Dialog dialog;

	public static void show(Context context, String message) {
		hide();
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(new ProgressBar(context));
		// A null or empty message gives a spinner with no text.
		if (message != null && message.length() > 0) {
			TextView text = new TextView(context);
			text.setText(message);
			layout.addView(text);
		}
		dialog = new Dialog(context, ConfigInfo.getIdByName(context, "style", "game_sdk_processDialog"));
		dialog.setContentView(layout);
		// Not cancelable, so the back key cannot close it; only hide or a later show does.
		dialog.setCancelable(false);
		dialog.show();
	}

	public static void hide() {
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			dialog = null;
		}
	}
}
