/*
 * Singleton toast that shows a message in one of two prebuilt text views: a blue single-line label
 * in the centre of the screen, or white text near the top. Sizes scale with the shorter screen
 * side divided by 640, so fonts and paddings keep their proportions across screens. Messages pass
 * through filterMessage, which replaces blank text, or text that mentions java, with a generic
 * server error. Each show call swaps in its view, sets the gravity and a short duration, then
 * shows the toast.
 */
package com.solnorio.sdk.toast;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solnorio.sdk.account.AccountManagerPopup;
import com.solnorio.sdk.center.ConfigInfo;
import com.solnorio.sdk.util.TextLayout;

/**
 * 自定义提示工具
 *
 */
public final class GameToast extends Toast
{

	/**
	 * Created on the first getInstance call; later calls return the same instance, whatever
	 * context they pass.
	 */
	private static GameToast			instance	= null;

	  private Context					context;

	  private float						scale;

	  private LinearLayout layout;

	  private TextView					blueView;

	  private TextView					whiteView;

	  private GameToast(Context context)
	  {
	    super(context);

	    this.context = context;

	    int widthPixels = AccountManagerPopup.getScreenWidth(this.context);
	    int heightPixels = AccountManagerPopup.getScreenHeight(this.context);
	    // Example: on a 1080 by 1920 screen the scale is 1080 / 640 = 1.6875, so the font is 30 *
	    // 1.6875 = 50.6, cut to 50 px.
	    this.scale = (widthPixels < heightPixels ? widthPixels / 640.0F : heightPixels / 640.0F);

	    int fontSize = (int)(30.0F * this.scale);

	    this.blueView = new TextView(this.context);
	    this.blueView.setTextColor(Color.parseColor("#047fef"));
	    this.blueView.setGravity(Gravity.CENTER);
	    this.blueView.setSingleLine();
	    // In px, so the already-scaled size is not scaled again.
	    this.blueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
	    // At scale 1.6875 the paddings are 135 px left, 13 px top, 50 px right and 13 px bottom.
	    this.blueView.setPadding((int)(80.0F * this.scale), (int)(8.0F * this.scale), (int)(30.0F * this.scale), (int)(8.0F * this.scale));
	    this.blueView.setBackgroundResource(ConfigInfo.getIdByName(this.context, "drawable", "game_sdk_toastbackground"));

	    this.whiteView = new TextView(this.context);
	    this.whiteView.setTextColor(Color.parseColor("#ffffff"));
	    this.whiteView.setGravity(Gravity.CENTER);
	    this.whiteView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
	    this.whiteView.setPadding((int)(50.0F * this.scale), (int)(8.0F * this.scale), (int)(30.0F * this.scale), (int)(8.0F * this.scale));
	    this.whiteView.setBackgroundResource(ConfigInfo.getIdByName(this.context, "drawable", "game_sdk_toastbackground"));
	  }

	  public static GameToast getInstance(Context context)
	  {
	    if (instance == null) {
	      instance = new GameToast(context);
	    }
	    return instance;
	  }

	private void initViews()
	{
		int fontSize = (int) (30 * this.scale);
		this.blueView = new TextView(this.context);
		this.blueView.setTextColor(Color.parseColor("#047fef"));
		this.blueView.setGravity(Gravity.CENTER);
		this.blueView.setSingleLine();
		this.blueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		this.blueView.setPadding((int) (80 * this.scale),
				(int) (8 * this.scale),
				(int) (30 * this.scale),
				(int) (8 * this.scale));
		this.blueView.setBackgroundResource(ConfigInfo.getIdByName(context,
				"drawable", "game_sdk_toastbackground"));

		this.whiteView = new TextView(this.context);
		this.whiteView.setTextColor(Color.parseColor("#ffffff"));
		this.whiteView.setGravity(Gravity.CENTER);
		this.whiteView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		this.whiteView.setPadding((int) (50 * this.scale),
				(int) (8 * this.scale),
				(int) (30 * this.scale),
				(int) (8 * this.scale));
		this.whiteView.setBackgroundResource(ConfigInfo.getIdByName(context,
				"drawable", "game_sdk_toastbackground"));
	}

	private void adjustBlueText(final int fontSize) {

	}

	private void adjustWhiteText(final int fontSize) {

	}

	private static String filterMessage(final String msg) {
		// E.g. "" or "java.net.SocketTimeoutException" gives "SERVER ERROR". matches must cover
		// the whole string, and . does not match line breaks, so a multi-line message with java
		// only after the first line is passed through unchanged.
		if (TextLayout.isBlank(msg) || msg.matches(".*java.*"))
			return "SERVER ERROR";
		return msg;
	}

	public final void showCenter(final String message) {
		try {
			// Setting the view on each call lets the one toast instance switch between the two
			// styles.
			setView(this.blueView);
			this.blueView.setText(filterMessage(message));
			// Centred, 30 px lower.
			setGravity(Gravity.CENTER, 0, 30);
			setDuration(Toast.LENGTH_SHORT);
			show();
		} catch (Exception e) {
		}
	}

	public final void showTop(final String message) {
		try {
			setView(this.whiteView);
			// The two leading spaces push the text in from the left edge.
			this.whiteView.setText("  " + filterMessage(message));
			// Offset 30 px down.
			setGravity(Gravity.TOP, 0, 30);
			setDuration(Toast.LENGTH_SHORT);
			show();
		} catch (Exception e) {
		}
	}
}
