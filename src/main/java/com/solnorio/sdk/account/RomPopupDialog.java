/*
 * Builds a centered confirm-and-cancel popup in code, with a title and message set through
 * setTitle and setMessage, and offers static checks that read device system properties and build
 * strings. The constructor makes the two text views and reads the scale; show checks the Activity,
 * then showPopup builds the view tree and PopupWindow once and reuses them on later calls. The
 * text views are shared with that tree, so text set at any time appears in it. getSystemProperty
 * runs the getprop shell command, and the static check and version helpers parse its first output
 * line.
 */
package com.solnorio.sdk.account;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.view.View;

import com.solnorio.sdk.center.ConfigInfo;
import com.solnorio.sdk.util.ImageUtils;
import com.solnorio.sdk.util.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class RomPopupDialog {
	private static final String TAG = "RomUtil";
	private static final String EMUI_VERSION_PROP = "ro.build.version.emui";
	private static final String HW_EMUI_API_LEVEL_PROP = "ro.build.hw_emui_api_level";

	private static final String MIUI_VERSION_NAME_PROP = "ro.miui.ui.version.name";
	private static final String MIUI_VERSION_CODE_PROP = "ro.miui.ui.version.code";

	private static final String MIUI_HANDY_MODE_PROP = "ro.miui.has_handy_mode_sf";
	private static final String MIUI_REAL_BLUR_PROP = "ro.miui.has_real_blur";

	private static final String FLYME_PUBLISHED_PROP = "ro.flyme.published";
	private static final String FLYME_SETUP_WIZARD_PROP = "ro.meizu.setupwizard.flyme";

	/**
	 * Created on the first showPopup and kept, so later shows reuse the same tree and size.
	 */
	PopupWindow popupWindow;
	/**
	 * Set through setCallback; stays null if that is never called.
	 */
	PopupCallback callback;
	private Context context;
	private TextView titleText;
	private TextView messageText;
	private float scale;

	/**
	 * Leaves context and the views null; show then fails its Activity check and returns without
	 * drawing.
	 */
	public RomPopupDialog() {
	}

	public RomPopupDialog(Context context){
		this.context = context;
		titleText = new TextView(context);
		messageText = new TextView(context);
		// All pixel sizes below are a base value times this factor.
		this.scale = ImageUtils.getScaleFactor640(context);
	}

	/**
	 * Replaces any earlier callback.
	 */
	public void setCallback(PopupCallback call){
		this.callback = call;
	}

	private void showPopup(TextView popView){


		// The tree is built once; on later calls only the window settings and the show below run.
		if(popupWindow == null){
			RelativeLayout dialog = new RelativeLayout(context);
			dialog.setBackgroundResource(ConfigInfo.getIdByName(context,"drawable","game_sdk_dlgbackup"));
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			dialog.setLayoutParams(params);
			//---------------弹出框标题部分---------------------
			RelativeLayout.LayoutParams dialogTitleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			LinearLayout dialogTitle = new LinearLayout(context);
			dialogTitle.setLayoutParams(dialogTitleParams);
			dialogTitle.setOrientation(LinearLayout.HORIZONTAL);
			// Children stack by top margin alone: title at 48, message at 144 and buttons at 280,
			// each times scale.
			dialogTitleParams.topMargin = (int) (48 * scale);
			dialogTitle.setGravity(Gravity.CENTER_HORIZONTAL);
			titleText.getPaint().setFakeBoldText(true);
			titleText.setTextColor(Color.parseColor("#999999"));
			titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,48 * scale);

			dialogTitle.addView(titleText);

			//---------------弹出框内容部分---------------------
			RelativeLayout.LayoutParams dialogMessageParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			LinearLayout dialogMessage = new LinearLayout(context);
			dialogMessage.setLayoutParams(dialogMessageParams);
			dialogMessage.setOrientation(LinearLayout.HORIZONTAL);
			dialogMessageParams.topMargin = (int) (144 * scale);
			dialogMessage.setGravity(Gravity.CENTER_HORIZONTAL);

			messageText.setTextColor(Color.WHITE);
			// Message text is centered inside 24 * scale of side padding.
			messageText.setPadding((int)(24 * scale),0, (int) (24 * scale), 0);
			messageText.setGravity(Gravity.CENTER);
			messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX,36 * scale);

			dialogMessage.addView(messageText);
			//---------------弹出框按钮部分---------------------
			RelativeLayout.LayoutParams dialogButtonParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			LinearLayout dialogButton = new LinearLayout(context);
			dialogButton.setLayoutParams(dialogButtonParams);
			dialogButton.setOrientation(LinearLayout.HORIZONTAL);
			// The button row starts at 280 * scale, inside a window 580 * scale tall.
			dialogButtonParams.topMargin = (int) (280 * scale);
			dialogButton.setGravity(Gravity.CENTER);

			LinearLayout.LayoutParams dialogConfirmLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			LinearLayout dialogConfirmLayout = new LinearLayout(context);
			dialogConfirmLayout.setLayoutParams(dialogConfirmLayoutParams);
			dialogConfirmLayout.setOrientation(LinearLayout.HORIZONTAL);
			dialogConfirmLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			LinearLayout.LayoutParams bp = new LinearLayout.LayoutParams(
					(int) (180 * scale), (int) (70 * scale));
			Button confirmButton = new Button(context);
			confirmButton.setLayoutParams(bp);
			// The text color list is found by type and name through ConfigInfo.getIdByName while
			// the tree is built.
			confirmButton.setTextColor(context.getResources().getColorStateList(ConfigInfo.getIdByName(context,"drawable","game_sdk_white_base")));
			confirmButton.setPadding(0, 0, 0, 0);
			confirmButton.setGravity(Gravity.CENTER);
			confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,36* scale);
			confirmButton.setText("确定");
			// Each listener gets this dialog instance, which gives it access to the
			// package-private callback and popupWindow fields.
			confirmButton.setOnClickListener(new RomPopupConfirmClickListener(RomPopupDialog.this));
			dialogConfirmLayout.addView(confirmButton);

			LinearLayout dialogCancelLayout = new LinearLayout(context);
			// Reuses the confirm wrapper's layout params, so both wrappers are sized the same way.
			dialogCancelLayout.setLayoutParams(dialogConfirmLayoutParams);
			dialogCancelLayout.setOrientation(LinearLayout.HORIZONTAL);
			dialogCancelLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			Button cancelButton = new Button(context);
			cancelButton.setLayoutParams(bp);
			cancelButton.setTextColor(context.getResources().getColorStateList(ConfigInfo.getIdByName(context,"drawable","game_sdk_white_base")));
			cancelButton.setPadding(0, 0, 0, 0);
			cancelButton.setGravity(Gravity.CENTER);
			cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,36* scale);
			cancelButton.setText("取消");
			cancelButton.setOnClickListener(new RomPopupCancelClickListener(RomPopupDialog.this));
			dialogCancelLayout.addView(cancelButton);

			dialogButton.addView(dialogConfirmLayout);
			dialogButton.addView(dialogCancelLayout);

			dialog.addView(dialogTitle);
			dialog.addView(dialogMessage);
			dialog.addView(dialogButton);

			int width = (int) (660 * scale);
			// With scale 1.5 the window is (int)(660 * 1.5) by (int)(580 * 1.5) = 990 by 870
			// pixels.
			int height = (int) (580 * scale);

			popupWindow = new PopupWindow(dialog, width, height);
		}
		// Window flags are reapplied on every show, before update pushes them to the window.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.update();
		// Centered with zero x and y offset.
		popupWindow.showAtLocation(popView, Gravity.CENTER,0,0);
	}
    public static boolean isEmui() {
        // TextUtils.isEmpty makes both a null result and an empty line count as absent.
        if (TextUtils.isEmpty(getSystemProperty(EMUI_VERSION_PROP))) {
            return false;
        }

        return true;
    }
    public static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        Process p = null;
        try {
            // getprop prints the value of the named property; only the first output line is read.
            p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            Utils.E("Unable to read prop " + propName, ex);
            // Null on an I/O failure; readLine also yields null when the process prints nothing.
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    Utils.E("Exception while closing InputStream", e);
                }
            }
            if (p != null) {
                // The finally block closes the reader again and ends the process on every path,
                // including the early null return.
                p.destroy();
            }
        }
        return line;
    }
    public static boolean isMiui() {
        if (TextUtils.isEmpty(getSystemProperty(MIUI_VERSION_NAME_PROP))) {
            return false;
        }

        return true;
    }
    public static boolean isFlyme() {
        // Matches anywhere in the lowercased display build string, so case differences in that
        // string do not matter.
        if (Build.DISPLAY.toLowerCase().contains("flyme")) {
            return true;
        }

        return false;
    }
    public static boolean isQihu() {
        // Same substring test, applied to the lowercased manufacturer name.
        if (Build.MANUFACTURER.toLowerCase().contains("qihu")) {
            return true;
        }

        return false;
    }
    public static double getEmuiVersion() {
        String version = getSystemProperty(EMUI_VERSION_PROP);
        double emuiVersion = 4.0;
        try {
            // Parses the text after the first underscore, e.g. "V_9.1" gives 9.1; with no
            // underscore, indexOf gives -1 and the whole string is parsed. A null reading or text
            // like "8.0.0" throws, and 4.0 is kept.
            emuiVersion = Double.parseDouble(version.substring(version.indexOf("_") + 1));
        }catch (Exception e){
            Utils.E("get emui version code error, version : " + version);
        }
        return emuiVersion;
    }
    public static int getMiuiVersion() {
        String version = getSystemProperty(MIUI_VERSION_NAME_PROP);
        int miuiVersionCode = -1;
        try {
            // Drops the first character, e.g. "V12" gives 12; a null or empty reading, or a
            // non-numeric rest, throws and leaves -1.
            miuiVersionCode = Integer.parseInt(version.substring(1));
        } catch (Exception e) {
            Utils.E("get miui version code error, version : " + version);
		}
		return miuiVersionCode;
	}

	/**
	 * Builds the same tree as showPopup but with no window; titleText and messageText are added to
	 * new parents here, and a view can be attached to only one tree at a time.
	 */
	private View buildView() {
		RelativeLayout dialog = new RelativeLayout(context);
		dialog.setBackgroundResource(ConfigInfo.getIdByName(context,"drawable","game_sdk_dlgbackup"));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		dialog.setLayoutParams(params);
		//---------------弹出框标题部分---------------------
		RelativeLayout.LayoutParams dialogTitleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout dialogTitle = new LinearLayout(context);
		dialogTitle.setLayoutParams(dialogTitleParams);
		dialogTitle.setOrientation(LinearLayout.HORIZONTAL);
		dialogTitleParams.topMargin = (int) (48 * scale);
		dialogTitle.setGravity(Gravity.CENTER_HORIZONTAL);
		titleText.getPaint().setFakeBoldText(true);
		titleText.setTextColor(Color.parseColor("#999999"));
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,48 * scale);

		dialogTitle.addView(titleText);

		//---------------弹出框内容部分---------------------
		RelativeLayout.LayoutParams dialogMessageParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout dialogMessage = new LinearLayout(context);
		dialogMessage.setLayoutParams(dialogMessageParams);
		dialogMessage.setOrientation(LinearLayout.HORIZONTAL);
		dialogMessageParams.topMargin = (int) (144 * scale);
		dialogMessage.setGravity(Gravity.CENTER_HORIZONTAL);

		messageText.setTextColor(Color.WHITE);
		messageText.setPadding((int)(24 * scale),0, (int) (24 * scale), 0);
		messageText.setGravity(Gravity.CENTER);
		messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX,36 * scale);

		dialogMessage.addView(messageText);
		//---------------弹出框按钮部分---------------------
		RelativeLayout.LayoutParams dialogButtonParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout dialogButton = new LinearLayout(context);
		dialogButton.setLayoutParams(dialogButtonParams);
		dialogButton.setOrientation(LinearLayout.HORIZONTAL);
		dialogButtonParams.topMargin = (int) (280 * scale);
		dialogButton.setGravity(Gravity.CENTER);

		LinearLayout.LayoutParams dialogConfirmLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout dialogConfirmLayout = new LinearLayout(context);
		dialogConfirmLayout.setLayoutParams(dialogConfirmLayoutParams);
		dialogConfirmLayout.setOrientation(LinearLayout.HORIZONTAL);
		dialogConfirmLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		// Both buttons share one size of 180 by 70 times scale, e.g. 270 by 105 at scale 1.5.
		LinearLayout.LayoutParams bp = new LinearLayout.LayoutParams(
				(int) (180 * scale), (int) (70 * scale));
		Button confirmButton = new Button(context);
		confirmButton.setLayoutParams(bp);
		confirmButton.setTextColor(context.getResources().getColorStateList(ConfigInfo.getIdByName(context,"drawable","game_sdk_white_base")));
		confirmButton.setPadding(0, 0, 0, 0);
		confirmButton.setGravity(Gravity.CENTER);
		confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,36* scale);
		confirmButton.setText("确定");
		confirmButton.setOnClickListener(new RomPopupConfirmClickListener(this));
		dialogConfirmLayout.addView(confirmButton);

		LinearLayout dialogCancelLayout = new LinearLayout(context);
		dialogCancelLayout.setLayoutParams(dialogConfirmLayoutParams);
		dialogCancelLayout.setOrientation(LinearLayout.HORIZONTAL);
		dialogCancelLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		Button cancelButton = new Button(context);
		cancelButton.setLayoutParams(bp);
		cancelButton.setTextColor(context.getResources().getColorStateList(ConfigInfo.getIdByName(context,"drawable","game_sdk_white_base")));
		cancelButton.setPadding(0, 0, 0, 0);
		cancelButton.setGravity(Gravity.CENTER);
		cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,36* scale);
		cancelButton.setText("取消");
		cancelButton.setOnClickListener(new RomPopupCancelClickListener(this));
		dialogCancelLayout.addView(cancelButton);

		dialogButton.addView(dialogConfirmLayout);
		dialogButton.addView(dialogCancelLayout);

		dialog.addView(dialogTitle);
		dialog.addView(dialogMessage);
		dialog.addView(dialogButton);

		// Returned detached, with no window around it.
		return dialog;
	}

	public final void show() {
		// 判断当前的Activity状态
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			// Shows only for an Activity that is not finishing; any other context, including null,
			// is skipped without notice.
			if (!activity.isFinishing()) {
				// A fresh, unattached TextView serves as the showAtLocation anchor.
				TextView v = new TextView(context);
				showPopup(v);
			}
		}
	}


	/**
	 * Takes effect immediately, even while the popup is visible, because the view is shared with
	 * the popup. A dialog made without a context has no views and nothing to show, so the text is
	 * dropped.
	 */
	public final void setTitle(String text) {
		if (titleText != null) {
			titleText.setText(text);
		}
	}

	/**
	 * Same rule as setTitle, applied to the message view.
	 */
	public final void setMessage(String text) {
		if (messageText != null) {
			messageText.setText(text);
		}
	}

}
