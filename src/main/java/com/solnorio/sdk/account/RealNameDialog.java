/*
 * Shows a real-name verification popup in which the user enters a name and an ID card number,
 * sends them to the server and turns the reply into a handler message. The constructor creates the
 * shared edit boxes and buttons once, lays them into a PopWindowLayout scaled by a 640-based
 * density factor and shows the popup centered; the private show and build methods repeat that
 * layout. submitVerification checks both fields, shows a loading dialog and sends the request with
 * this object as the callback. For action 33, onSuccess and onError clear the submitting flag,
 * hide the loader and post a message to the handler.
 */
package com.solnorio.sdk.account;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnorio.sdk.center.ConfigInfo;
import com.solnorio.sdk.center.GMcenter;
import com.solnorio.sdk.data.ResultCallback;
import com.solnorio.sdk.listener.OnAccountManagerListener;
import com.solnorio.sdk.util.InputValidator;
import com.solnorio.sdk.util.LoadingDialog;
import com.solnorio.sdk.util.ImageUtils;
import com.solnorio.sdk.util.SdkApiClient;
import com.solnorio.sdk.util.Utils;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ResultCallback so SdkApiClient can report the outcome of the request sent in
 * submitVerification back through onSuccess or onError.
 */
final public class RealNameDialog
		implements ResultCallback {

	/**
	 * Posted for server codes 0, 2 and 3, for a network error, for a null or empty reply, and for
	 * any exception while reading the reply.
	 */
	private static final int MSG_NONE = 0;
	/**
	 * Posted only when the reply's "code" is 1; codes 4 and 5 are posted as the raw what values 4
	 * and 5 rather than through a constant.
	 */
	private static final int MSG_ERROR_CODE = 200;
	private static final int MSG_EXTRA = 400;

	/**
	 * The host activity; every view is created with it, and the popup is built only while it is
	 * not finishing.
	 */
	Activity activity;
	/**
	 * Listener passed in by the caller and kept for the dialog's lifetime.
	 */
	OnAccountManagerListener accountListener;
	/**
	 * Created lazily; the show methods build the layout only while this is null, so later calls
	 * reuse the same window.
	 */
	PopupWindow popupWindow;
	/**
	 * Created once in the constructor and shared by every layout build; submitVerification reads
	 * the trimmed text of both.
	 */
	EditText nameEdit, idEdit;
	/**
	 * Both start GONE; RealNameClearNameListener and RealNameClearIdListener are attached as their
	 * click handlers.
	 */
	Button clearNameButton, clearIdButton;
	private ConfigInfo resourceHelper;
	/**
	 * Popup size in the same 640-based units as every other measurement, multiplied by density
	 * when the PopupWindow is created: at 1.5 that gives 748 × 1.5 = 1122 px wide and 660 × 1.5 =
	 * 990 px high.
	 */
	private int popupWidthDp = 748;
	private int popupHeightDp = 660;
	private Button submitButton;
	/**
	 * True from the moment a request is sent until onSuccess or onError for action 33 resets it;
	 * while it is true, submitVerification sends nothing.
	 */
	boolean submitting;
	private GMcenter gmCenter;
	/**
	 * Receives the result messages posted by onSuccess, onError and handleResponse; it is built
	 * with a reference to this dialog.
	 */
	Handler handler = new RealNameHandler(this);
	/**
	 * Scale factor from ImageUtils.getScaleFactor640; every size and margin below is a 640-based
	 * design value times this factor, truncated to int.
	 */
	private float density;

	/**
	 * Stores the activity and listener, reads the scale factor, creates the shared views, then
	 * builds and shows the popup at once, so constructing the object is what displays it.
	 */
	public RealNameDialog(Activity context, OnAccountManagerListener listener) {
		this.activity = context;
		gmCenter = GMcenter.getInstance(activity);
		this.accountListener = listener;
		// Read before the layout code below, which multiplies every size by it.
		density = ImageUtils.getScaleFactor640(this.activity);

		// Created here rather than inside the layout code so submitVerification and the listener
		// classes can reach them through the fields.
		nameEdit = new EditText(this.activity);
		idEdit = new EditText(this.activity);
		clearNameButton = new Button(this.activity);
		clearIdButton = new Button(this.activity);
		submitButton = new Button(this.activity);

		// The popup is built and shown only when the reference is an Activity that is not
		// finishing; otherwise the object exists with no window.
		if ((this.activity instanceof Activity)
				&& (!this.activity.isFinishing())) {
			// A fresh TextView that serves only as the parent argument of showAtLocation below.
			final TextView temp = new TextView(this.activity);
			// Always true in the constructor, because popupWindow starts out null.
			if (popupWindow == null) {
				// Root container; its listener is a RealNamePopupListener bound to this dialog,
				// and the three boolean flags are passed as they stand.
				PopWindowLayout popWindowLayout = new PopWindowLayout(
					      activity, density, false, true, false, new RealNamePopupListener(this));
				    // -1 is MATCH_PARENT, so the root spans the popup's width and is 660 units
				    // tall, the same as popupHeightDp.
				    popWindowLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				      -1, (int)(660 * density)));

				    // Title row: full width, content height (-2 is WRAP_CONTENT), placed 48 units
				    // below the top.
				    RelativeLayout.LayoutParams RLParams = new RelativeLayout.LayoutParams(
				      -1, -2);
				    LinearLayout topLayout = new LinearLayout(activity);
				    topLayout.setLayoutParams(RLParams);
				    topLayout.setOrientation(LinearLayout.HORIZONTAL);
				    // Setting the margin after the params are attached still works, since the view
				    // holds this same params object and is laid out later.
				    RLParams.topMargin = ((int)(48 * density));
				    topLayout.setGravity(Gravity.CENTER_HORIZONTAL);

				    TextView titleText = new TextView(activity);
				    titleText.setTextColor(Color.WHITE);
				    titleText.setText("实名认证");
				    titleText.getPaint().setFakeBoldText(true);
				    // Sizes are raw pixels, so text scales with the density factor and not with
				    // the user's font-scale setting; at density 1.5 the title is 63 px.
				    titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 42.0f * density);
				    topLayout.addView(titleText);

				    // Body column 144 units from the top, holding the notice, the name row, an
				    // empty red line, the ID row, a second red line and the submit button, in that
				    // order.
				    RelativeLayout.LayoutParams RLParams2 = new RelativeLayout.LayoutParams(
				      -1, -2);
				    LinearLayout infoLayout = new LinearLayout(activity);
				    infoLayout.setLayoutParams(RLParams2);
				    infoLayout.setOrientation(LinearLayout.VERTICAL);
				    RLParams2.topMargin = ((int)(144 * density));
				    infoLayout.setGravity(Gravity.CENTER_HORIZONTAL);

				    // Notice row 660 units wide with a 20-unit gap below it.
				    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				      (int)(660 * density), -2);
				    params1.setMargins(0, 0, 0,  (int)(20 * density));
				    LinearLayout content = new LinearLayout(activity);
				    content.setLayoutParams(params1);
				    content.setOrientation(LinearLayout.HORIZONTAL);
				    content.setGravity(Gravity.CENTER_VERTICAL);
				    LinearLayout.LayoutParams paramTitle = new LinearLayout.LayoutParams(
				      (int)(660 * density), -2);
				    TextView textTitle = new TextView(activity);
				    textTitle.setLayoutParams(paramTitle);
				    textTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24.0f * density);
				    textTitle.setGravity(Gravity.CENTER_HORIZONTAL);
					// The \n forces a two-line notice asking the user to enter an ID number and
					// name.
					textTitle.setText("根据文化部的规定，用户必须进行实名认证，方可充值以及\n保存游戏进度，请输入您的身份证号码及姓名进行身份确认！");
				    textTitle.setTextColor(Color.WHITE);
				    content.addView(textTitle);
				    infoLayout.addView(content);

				    // Both input rows share this one params object of 660 × 72 units.
				    LinearLayout.LayoutParams paramInput1 = new LinearLayout.LayoutParams(
				      (int)(660 * density), (int)(72 * density));
				    RelativeLayout inputLayout1 = new RelativeLayout(activity);
				    inputLayout1.setLayoutParams(paramInput1);
				    RelativeLayout inputLayout2 = new RelativeLayout(activity);
				    inputLayout2.setLayoutParams(paramInput1);
				    // Params for the name box: 660 × 72 units with a 36-unit top margin.
				    LinearLayout.LayoutParams paramInput2 = new LinearLayout.LayoutParams(
				      (int)(660 * density), (int)(72 * density));
				    paramInput2.topMargin = ((int)(36 * density));

				    nameEdit.setTop((int)(20 * density));
				    nameEdit.setHint("请输入真实姓名");
				    nameEdit.setLayoutParams(paramInput2);
				    nameEdit.setSingleLine(true);
				    nameEdit.setGravity(Gravity.CENTER_VERTICAL);
				    nameEdit.setPadding((int)(24 * density), 0, 0, 0);
				    nameEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36.0f * density);
				    nameEdit.setTextColor(activity.getResources().getColor(ConfigInfo
				      .getIdByName( activity,"color", "game_sdk_black")));
				    nameEdit.setBackgroundResource(ConfigInfo
				      .getIdByName(
				      activity,"drawable",
				      "game_sdk_inputbox"));
				    // A RealNameNameWatcher bound to this dialog is told of every change to the
				    // name text.
				    nameEdit.addTextChangedListener(new RealNameNameWatcher(this));
				    // Places the cursor after any text already in the box.
				    nameEdit.setSelection(nameEdit.getText().length());

				    // Clear button 30 × 30 units at left 610 and top 15 inside the 660-wide row,
				    // so it ends at 640, 20 units short of the row's right edge.
				    RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				      (int)(30 * density), (int)(30 * density));
				    params2.setMargins((int)(610 * density), (int)(15 * density), 0, 0);
				    clearNameButton.setLayoutParams(params2);
				    // The row starts with only the name box showing.
				    clearNameButton.setVisibility(android.view.View.GONE);

				    clearNameButton.setSingleLine(true);
				    clearNameButton.setPadding( (int)(10 * density),  (int)(10 * density),  (int)(10 * density),  (int)(10 * density));
				    clearNameButton.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				    clearNameButton.setBackgroundResource(ConfigInfo
				      .getIdByName(
				      activity,"drawable",
				      "game_sdk_clear"));
				    clearNameButton.setOnClickListener(new RealNameClearNameListener(this));
				    // RelativeLayout draws children in the order they are added, so the clear
				    // button, added after the box, draws on top of it.
				    inputLayout1.addView(nameEdit);
				    inputLayout1.addView(clearNameButton);
				    infoLayout.addView(inputLayout1);

				    LinearLayout.LayoutParams paramTitle1 = new LinearLayout.LayoutParams(
				      (int)(660 * density), -2);
				    // Empty red line under the name row; only this local variable holds it.
				    TextView textTitle1 = new TextView(activity);
				    textTitle1.setLayoutParams(paramTitle1);
				    textTitle1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36.0f * density);
				    textTitle1.setText("");
				    textTitle1.setTextColor(Color.rgb(200, 0, 0));
				    infoLayout.addView(textTitle1);

				    LinearLayout.LayoutParams paramInput3 = new LinearLayout.LayoutParams((int)(660 * density),(int)(72 * density));
				    paramInput3.topMargin = ((int)(36 * density));

				    idEdit.setHint("请输入身份证号");
				    // Any ID typed earlier is wiped whenever this layout is built, while the name
				    // box keeps its text.
				    idEdit.setText("");
				    idEdit.setLayoutParams(paramInput3);

				    idEdit.setSingleLine(true);
				    idEdit.setGravity(Gravity.CENTER_VERTICAL);
				    idEdit.setPadding((int)(24 * density), 0, 0, 0);
				    idEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36.0f * density);
				    idEdit.setTextColor(activity.getResources().getColor(ConfigInfo.getIdByName(activity, "color" , "game_sdk_black")));
				    idEdit.setBackgroundResource(ConfigInfo.getIdByName(activity, "drawable", "game_sdk_inputbox"));
				    idEdit.addTextChangedListener(new RealNameIdWatcher(this));

				    // Same placement as the name clear button: 30 units square at 610 across and
				    // 15 down.
				    RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams((int)(30 * density), (int)(30 * density));
				    params3.setMargins((int)(610 * density), (int)(15 * density), 0, 0);
				    clearIdButton.setLayoutParams(params3);
				    clearIdButton.setVisibility(android.view.View.GONE);
				    // Unlike the name clear button, this one gets no padding.
				    clearIdButton.setSingleLine(true);

				    clearIdButton.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				    clearIdButton.setBackgroundResource(ConfigInfo.getIdByName(activity, "drawable", "game_sdk_clear"));
				    clearIdButton.setOnClickListener(new RealNameClearIdListener(this));
				    inputLayout2.addView(idEdit);
				    inputLayout2.addView(clearIdButton);
				    infoLayout.addView(inputLayout2);

				    // Second empty red line, under the ID row.
				    LinearLayout.LayoutParams paramTitle2 = new LinearLayout.LayoutParams((int)(660 * density), -2);
				    TextView textTitle2 = new TextView(activity);
				    textTitle2.setLayoutParams(paramTitle2);
				    textTitle2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36.0f * density);
				    textTitle2.setText("");
				    textTitle2.setTextColor(Color.rgb(200, 0, 0));
				    infoLayout.addView(textTitle2);

				    // Submit button 660 × 72 units, 10 units below the red line above it.
				    LinearLayout.LayoutParams paramInput4 = new LinearLayout.LayoutParams((int)(660 * density), (int)(72 * density));
				    paramInput4.topMargin = ((int)(10 * density));

				    submitButton.setLayoutParams(paramInput4);
				    submitButton.setGravity(Gravity.CENTER);
				    submitButton.setPadding(0, 0, 0, 0);
				    submitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36.0f * density);
				    submitButton.setTextColor(Color.WHITE);
				    submitButton.setText("实名认证");
				    submitButton.setBackgroundResource(ConfigInfo.getIdByName(
				      activity, "drawable", "game_sdk_inputbox2"));


				    // The click handler is a RealNameSubmitListener bound to this dialog.
				    submitButton.setOnClickListener(new RealNameSubmitListener(this));

				    infoLayout.addView(submitButton);
				    // Title row goes in before the body column; each is placed in the relative
				    // root by its own top margin.
				    popWindowLayout.addView(topLayout);
				    popWindowLayout.addView(infoLayout);

				    // The window size comes from popupWidthDp and popupHeightDp, so the window is
				    // wider than the 660-unit rows inside it.
				    popupWindow = new PopupWindow(
				      popWindowLayout, (int)(density * popupWidthDp), (int)(density * popupHeightDp));
			}

			// Focusable so the edit boxes can take keyboard input; touches outside do not dismiss
			// it.
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(false);
			// ADJUST_PAN shifts the popup up when the soft keyboard opens instead of resizing it.
			popupWindow
					.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
			popupWindow
					.setAnimationStyle(ConfigInfo.getIdByName(activity, "style",
							"game_sdk_MyAnim"));
			// Pushes the changed settings to the window before it is shown.
			popupWindow.update();
			// Set on every show, replacing any earlier dismiss listener.
			popupWindow.setOnDismissListener(new RealNameDismissListener(this));			
			// Centered on screen with zero x and y offsets.
			popupWindow.showAtLocation(temp, Gravity.CENTER, 0, 0);
		}
	}


	/**
	 * Called when the request fails; action 33 is the only action handled, and any other value is
	 * logged and ignored.
	 */
	@Override
	public final void onError(int action, int statusCode) {
		// Logs the action and status before the switch, so ignored actions still leave a trace.
		Utils.E("ACTION_SHIMING  " + action + "  statusCode  " + statusCode);

		switch (action) {
		case 33:
			// Cleared first so the user can submit again, and the loader is hidden before the
			// handler hears of the failure.
			submitting = false;
			LoadingDialog.hide();
			// A failed request is reported with the same MSG_NONE as server codes 0, 2 and 3.
			handler.sendMessage(handler.obtainMessage(MSG_NONE));
			break;
		}
	}

	/**
	 * Called with the server reply; only action 33 is handled.
	 */
	@Override
	public final void onSuccess(int action, Object obj) {
		// Logs even a null reply, before any check.
		Utils.E("ACTION_SHIMING  " + action + "  obj  " + obj);
		switch (action) {
		case 33:
			submitting = false;
			LoadingDialog.hide();
			// A null reply, or one whose text is empty, skips parsing and posts MSG_NONE.
			if((obj != null) && (obj.toString().length() > 0)) {
				try {
					String result = obj.toString();
					// Starts at 0, so a reply that is not JSON or has no integer "code" counts as
					// code 0 and posts MSG_NONE. For example, {"code":1} yields 1 and posts
					// MSG_ERROR_CODE (200), while {"code":4} posts what 4.
					int code = 0;
					try {
						code = new JSONObject(result).getInt("code");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Codes outside 0 to 5, such as 6 or -1, match no case and post nothing, so
					// the handler never hears of that reply.
					switch (code) {
					case 0:
						handler.sendMessage(handler.obtainMessage(MSG_NONE));
						break;
					case 1:
						handler.sendMessage(handler.obtainMessage(MSG_ERROR_CODE));
						break;
					case 2:
						handler.sendMessage(handler.obtainMessage(MSG_NONE));
						break;
					case 3:
						handler.sendMessage(handler.obtainMessage(MSG_NONE));
						break;
					case 4:
						// Codes 4 and 5 go out as their own what values, so the handler sees the
						// server code itself.
						handler.sendMessage(handler.obtainMessage(4));
						break;
					case 5:
						handler.sendMessage(handler.obtainMessage(5));
						break;
					}
				} catch (Exception e) {
					// Any other exception in the block also ends in MSG_NONE, after the stack
					// trace is printed.
					e.printStackTrace();
					handler.sendMessage(handler.obtainMessage(MSG_NONE));
				}
			}else {
				handler.sendMessage(handler.obtainMessage(MSG_NONE));
				
			}
			break;
		}
	}

	/**
	 * Runs the same build-and-show steps as the constructor for a dialog that already exists; the
	 * layout is built only while popupWindow is null, otherwise the existing window is
	 * reconfigured and shown again.
	 */
	private void showRealNameDialog() {
		if ((this.activity instanceof Activity)
				&& (!this.activity.isFinishing())) {
			final TextView temp = new TextView(this.activity);
			// False after the first build, so the shared views are never given a second parent
			// along this path.
			if (popupWindow == null) {
				PopWindowLayout popWindowLayout = new PopWindowLayout(
					      activity, density, false, true, false, new RealNamePopupListener(this));
				    popWindowLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				      -1, (int)(660 * density)));

				    RelativeLayout.LayoutParams RLParams = new RelativeLayout.LayoutParams(
				      -1, -2);
				    LinearLayout topLayout = new LinearLayout(activity);
				    topLayout.setLayoutParams(RLParams);
				    topLayout.setOrientation(LinearLayout.HORIZONTAL);
				    RLParams.topMargin = ((int)(48 * density));
				    topLayout.setGravity(Gravity.CENTER_HORIZONTAL);

				    TextView titleText = new TextView(activity);
				    titleText.setTextColor(Color.WHITE);
				    titleText.setText("实名认证");
				    titleText.getPaint().setFakeBoldText(true);
				    titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 42.0f * density);
				    topLayout.addView(titleText);

				    RelativeLayout.LayoutParams RLParams2 = new RelativeLayout.LayoutParams(
				      -1, -2);
				    LinearLayout infoLayout = new LinearLayout(activity);
				    infoLayout.setLayoutParams(RLParams2);
				    infoLayout.setOrientation(LinearLayout.VERTICAL);
				    RLParams2.topMargin = ((int)(144 * density));
				    infoLayout.setGravity(Gravity.CENTER_HORIZONTAL);

				    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				      (int)(660 * density), -2);
				    params1.setMargins(0, 0, 0,  (int)(20 * density));
				    LinearLayout content = new LinearLayout(activity);
				    content.setLayoutParams(params1);
				    content.setOrientation(LinearLayout.HORIZONTAL);
				    content.setGravity(Gravity.CENTER_VERTICAL);
				    LinearLayout.LayoutParams paramTitle = new LinearLayout.LayoutParams(
				      (int)(660 * density), -2);
				    TextView textTitle = new TextView(activity);
				    textTitle.setLayoutParams(paramTitle);
				    textTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24.0f * density);
				    textTitle.setGravity(Gravity.CENTER_HORIZONTAL);
					textTitle.setText("根据文化部的规定，用户必须进行实名认证，方可充值以及\n保存游戏进度，请输入您的身份证号码及姓名进行身份确认！");
				    textTitle.setTextColor(Color.WHITE);
				    content.addView(textTitle);
				    infoLayout.addView(content);

				    LinearLayout.LayoutParams paramInput1 = new LinearLayout.LayoutParams(
				      (int)(660 * density), (int)(72 * density));
				    RelativeLayout inputLayout1 = new RelativeLayout(activity);
				    inputLayout1.setLayoutParams(paramInput1);
				    RelativeLayout inputLayout2 = new RelativeLayout(activity);
				    inputLayout2.setLayoutParams(paramInput1);
				    LinearLayout.LayoutParams paramInput2 = new LinearLayout.LayoutParams(
				      (int)(660 * density), (int)(72 * density));
				    paramInput2.topMargin = ((int)(36 * density));

				    nameEdit.setTop((int)(20 * density));
				    nameEdit.setHint("请输入真实姓名");
				    nameEdit.setLayoutParams(paramInput2);
				    nameEdit.setSingleLine(true);
				    nameEdit.setGravity(Gravity.CENTER_VERTICAL);
				    nameEdit.setPadding((int)(24 * density), 0, 0, 0);
				    nameEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36.0f * density);
				    nameEdit.setTextColor(activity.getResources().getColor(ConfigInfo
				      .getIdByName( activity,"color", "game_sdk_black")));
				    nameEdit.setBackgroundResource(ConfigInfo
				      .getIdByName(
				      activity,"drawable",
				      "game_sdk_inputbox"));
				    nameEdit.addTextChangedListener(new RealNameNameWatcher(this));
				    nameEdit.setSelection(nameEdit.getText().length());

				    RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				      (int)(30 * density), (int)(30 * density));
				    params2.setMargins((int)(610 * density), (int)(15 * density), 0, 0);
				    clearNameButton.setLayoutParams(params2);
				    clearNameButton.setVisibility(android.view.View.GONE);

				    clearNameButton.setSingleLine(true);
				    clearNameButton.setPadding( (int)(10 * density),  (int)(10 * density),  (int)(10 * density),  (int)(10 * density));
				    clearNameButton.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				    clearNameButton.setBackgroundResource(ConfigInfo
				      .getIdByName(
				      activity,"drawable",
				      "game_sdk_clear"));
				    clearNameButton.setOnClickListener(new RealNameClearNameListener(this));
				    inputLayout1.addView(nameEdit);
				    inputLayout1.addView(clearNameButton);
				    infoLayout.addView(inputLayout1);

				    LinearLayout.LayoutParams paramTitle1 = new LinearLayout.LayoutParams(
				      (int)(660 * density), -2);
				    TextView textTitle1 = new TextView(activity);
				    textTitle1.setLayoutParams(paramTitle1);
				    textTitle1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36.0f * density);
				    textTitle1.setText("");
				    textTitle1.setTextColor(Color.rgb(200, 0, 0));
				    infoLayout.addView(textTitle1);

				    LinearLayout.LayoutParams paramInput3 = new LinearLayout.LayoutParams((int)(660 * density),(int)(72 * density));
				    paramInput3.topMargin = ((int)(36 * density));

				    idEdit.setHint("请输入身份证号");
				    // This runs only on a first build; showing an existing window again keeps
				    // whatever ID text is in the box.
				    idEdit.setText("");
				    idEdit.setLayoutParams(paramInput3);

				    idEdit.setSingleLine(true);
				    idEdit.setGravity(Gravity.CENTER_VERTICAL);
				    idEdit.setPadding((int)(24 * density), 0, 0, 0);
				    idEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36.0f * density);
				    idEdit.setTextColor(activity.getResources().getColor(ConfigInfo.getIdByName(activity, "color" , "game_sdk_black")));
				    idEdit.setBackgroundResource(ConfigInfo.getIdByName(activity, "drawable", "game_sdk_inputbox"));
				    idEdit.addTextChangedListener(new RealNameIdWatcher(this));

				    RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams((int)(30 * density), (int)(30 * density));
				    params3.setMargins((int)(610 * density), (int)(15 * density), 0, 0);
				    clearIdButton.setLayoutParams(params3);
				    clearIdButton.setVisibility(android.view.View.GONE);
				    clearIdButton.setSingleLine(true);

				    clearIdButton.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				    clearIdButton.setBackgroundResource(ConfigInfo.getIdByName(activity, "drawable", "game_sdk_clear"));
				    clearIdButton.setOnClickListener(new RealNameClearIdListener(this));
				    inputLayout2.addView(idEdit);
				    inputLayout2.addView(clearIdButton);
				    infoLayout.addView(inputLayout2);

				    LinearLayout.LayoutParams paramTitle2 = new LinearLayout.LayoutParams((int)(660 * density), -2);
				    TextView textTitle2 = new TextView(activity);
				    textTitle2.setLayoutParams(paramTitle2);
				    textTitle2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36.0f * density);
				    textTitle2.setText("");
				    textTitle2.setTextColor(Color.rgb(200, 0, 0));
				    infoLayout.addView(textTitle2);

				    LinearLayout.LayoutParams paramInput4 = new LinearLayout.LayoutParams((int)(660 * density), (int)(72 * density));
				    paramInput4.topMargin = ((int)(10 * density));

				    submitButton.setLayoutParams(paramInput4);
				    submitButton.setGravity(Gravity.CENTER);
				    submitButton.setPadding(0, 0, 0, 0);
				    submitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36.0f * density);
				    submitButton.setTextColor(Color.WHITE);
				    submitButton.setText("实名认证");
				    submitButton.setBackgroundResource(ConfigInfo.getIdByName(
				      activity, "drawable", "game_sdk_inputbox2"));


				    submitButton.setOnClickListener(new RealNameSubmitListener(this));

				    infoLayout.addView(submitButton);
				    popWindowLayout.addView(topLayout);
				    popWindowLayout.addView(infoLayout);

				    // Assigning the field ends the lazy build; every later call goes straight to
				    // the window settings.
				    popupWindow = new PopupWindow(
				      popWindowLayout, (int)(density * popupWidthDp), (int)(density * popupHeightDp));
			}

			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(false);
			popupWindow
					.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
			popupWindow
					.setAnimationStyle(ConfigInfo.getIdByName(activity, "style",
							"game_sdk_MyAnim"));
			popupWindow.update();
			// The dismiss listener is attached again on every show.
			popupWindow.setOnDismissListener(new RealNameDismissListener(this));			
			popupWindow.showAtLocation(temp, Gravity.CENTER, 0, 0);
		}
	}


	/**
	 * Like showRealNameDialog but uses the given view as the parent, and does not itself check
	 * whether the activity is finishing.
	 */
	private void showRealNameDialogAt(TextView temp) {
		// Builds only on first use, the same as the other show paths.
		if (popupWindow == null) {
			PopWindowLayout popWindowLayout = new PopWindowLayout(
				      activity, density, false, true, false, new RealNamePopupListener(this));
			    popWindowLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				      -1, (int)(660 * density)));

			    RelativeLayout.LayoutParams RLParams = new RelativeLayout.LayoutParams(
			      -1, -2);
			    LinearLayout topLayout = new LinearLayout(activity);
			    topLayout.setLayoutParams(RLParams);
			    topLayout.setOrientation(LinearLayout.HORIZONTAL);
			    RLParams.topMargin = ((int)(48 * density));
			    topLayout.setGravity(Gravity.CENTER_HORIZONTAL);

			    TextView titleText = new TextView(activity);
			    titleText.setTextColor(Color.WHITE);
			    titleText.setText("实名认证");
			    titleText.getPaint().setFakeBoldText(true);
			    titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 42.0f * density);
			    topLayout.addView(titleText);

			    RelativeLayout.LayoutParams RLParams2 = new RelativeLayout.LayoutParams(
			      -1, -2);
			    LinearLayout infoLayout = new LinearLayout(activity);
			    infoLayout.setLayoutParams(RLParams2);
			    infoLayout.setOrientation(LinearLayout.VERTICAL);
			    RLParams2.topMargin = ((int)(144 * density));
			    infoLayout.setGravity(Gravity.CENTER_HORIZONTAL);

			    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
			      (int)(660 * density), -2);
			    params1.setMargins(0, 0, 0,  (int)(20 * density));
			    LinearLayout content = new LinearLayout(activity);
			    content.setLayoutParams(params1);
			    content.setOrientation(LinearLayout.HORIZONTAL);
			    content.setGravity(Gravity.CENTER_VERTICAL);
			    LinearLayout.LayoutParams paramTitle = new LinearLayout.LayoutParams(
			      (int)(660 * density), -2);
			    TextView textTitle = new TextView(activity);
			    textTitle.setLayoutParams(paramTitle);
			    textTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24.0f * density);

			    textTitle.setGravity(Gravity.CENTER_HORIZONTAL);
				textTitle.setText("根据文化部的规定，用户必须进行实名认证，方可充值以及\n保存游戏进度，请输入您的身份证号码及姓名进行身份确认！");
			    textTitle.setTextColor(Color.WHITE);
			    content.addView(textTitle);
			    infoLayout.addView(content);

			    LinearLayout.LayoutParams paramInput1 = new LinearLayout.LayoutParams(
			      (int)(660 * density), (int)(72 * density));
			    RelativeLayout inputLayout1 = new RelativeLayout(activity);
			    inputLayout1.setLayoutParams(paramInput1);
			    RelativeLayout inputLayout2 = new RelativeLayout(activity);
			    inputLayout2.setLayoutParams(paramInput1);
			    LinearLayout.LayoutParams paramInput2 = new LinearLayout.LayoutParams(
			      (int)(660 * density), (int)(72 * density));
			    paramInput2.topMargin = ((int)(36 * density));

			    nameEdit.setTop((int)(20 * density));
			    nameEdit.setHint("请输入真实姓名");
			    nameEdit.setLayoutParams(paramInput2);
			    nameEdit.setSingleLine(true);
			    nameEdit.setGravity(Gravity.CENTER_VERTICAL);
			    nameEdit.setPadding((int)(24 * density), 0, 0, 0);
			    nameEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36.0f * density);
			    nameEdit.setTextColor(activity.getResources().getColor(ConfigInfo
			      .getIdByName( activity,"color", "game_sdk_black")));
			    nameEdit.setBackgroundResource(ConfigInfo
			      .getIdByName(
			      activity,"drawable",
			      "game_sdk_inputbox"));
			    nameEdit.addTextChangedListener(new RealNameNameWatcher(this));
			    nameEdit.setSelection(nameEdit.getText().length());

			    RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
			      (int)(30 * density), (int)(30 * density));
			    params2.setMargins((int)(610 * density), (int)(15 * density), 0, 0);
			    clearNameButton.setLayoutParams(params2);
			    clearNameButton.setVisibility(android.view.View.GONE);

			    clearNameButton.setSingleLine(true);
			    clearNameButton.setPadding( (int)(10 * density),  (int)(10 * density),  (int)(10 * density),  (int)(10 * density));
			    clearNameButton.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			    clearNameButton.setBackgroundResource(ConfigInfo
			      .getIdByName(
			      activity,"drawable",
			      "game_sdk_clear"));
			    clearNameButton.setOnClickListener(new RealNameClearNameListener(this));
			    inputLayout1.addView(nameEdit);
			    inputLayout1.addView(clearNameButton);
			    infoLayout.addView(inputLayout1);

			    LinearLayout.LayoutParams paramTitle1 = new LinearLayout.LayoutParams(
			      (int)(660 * density), -2);
			    TextView textTitle1 = new TextView(activity);
			    textTitle1.setLayoutParams(paramTitle1);
			    textTitle1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36.0f * density);
			    textTitle1.setText("");
			    textTitle1.setTextColor(Color.rgb(200, 0, 0));
			    infoLayout.addView(textTitle1);

			    LinearLayout.LayoutParams paramInput3 = new LinearLayout.LayoutParams((int)(660 * density),(int)(72 * density));
			    paramInput3.topMargin = ((int)(36 * density));

			    idEdit.setHint("请输入身份证号");
			    // Cleared only when the layout is first built here.
			    idEdit.setText("");
			    idEdit.setLayoutParams(paramInput3);

			    idEdit.setSingleLine(true);
			    idEdit.setGravity(Gravity.CENTER_VERTICAL);
			    idEdit.setPadding((int)(24 * density), 0, 0, 0);
			    idEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36.0f * density);
			    idEdit.setTextColor(activity.getResources().getColor(ConfigInfo.getIdByName(activity, "color" , "game_sdk_black")));
			    idEdit.setBackgroundResource(ConfigInfo.getIdByName(activity, "drawable", "game_sdk_inputbox"));
			    idEdit.addTextChangedListener(new RealNameIdWatcher(this));

			    RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams((int)(30 * density), (int)(30 * density));
			    params3.setMargins((int)(610 * density), (int)(15 * density), 0, 0);
			    clearIdButton.setLayoutParams(params3);
			    clearIdButton.setVisibility(android.view.View.GONE);
			    clearIdButton.setSingleLine(true);

			    clearIdButton.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			    clearIdButton.setBackgroundResource(ConfigInfo.getIdByName(activity, "drawable", "game_sdk_clear"));
			    clearIdButton.setOnClickListener(new RealNameClearIdListener(this));
			    inputLayout2.addView(idEdit);
			    inputLayout2.addView(clearIdButton);
			    infoLayout.addView(inputLayout2);

			    LinearLayout.LayoutParams paramTitle2 = new LinearLayout.LayoutParams((int)(660 * density), -2);
			    TextView textTitle2 = new TextView(activity);
			    textTitle2.setLayoutParams(paramTitle2);
			    textTitle2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36.0f * density);
			    textTitle2.setText("");
			    textTitle2.setTextColor(Color.rgb(200, 0, 0));
			    infoLayout.addView(textTitle2);

			    LinearLayout.LayoutParams paramInput4 = new LinearLayout.LayoutParams((int)(660 * density), (int)(72 * density));
			    paramInput4.topMargin = ((int)(10 * density));

			    submitButton.setLayoutParams(paramInput4);
			    submitButton.setGravity(Gravity.CENTER);
			    submitButton.setPadding(0, 0, 0, 0);
			    submitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36.0f * density);
			    submitButton.setTextColor(Color.WHITE);
			    submitButton.setText("实名认证");
			    submitButton.setBackgroundResource(ConfigInfo.getIdByName(
			      activity, "drawable", "game_sdk_inputbox2"));


			    submitButton.setOnClickListener(new RealNameSubmitListener(this));

			    infoLayout.addView(submitButton);
			    popWindowLayout.addView(topLayout);
			    popWindowLayout.addView(infoLayout);

			    // Same window size as the other paths: popupWidthDp and popupHeightDp times
			    // density.
			    popupWindow = new PopupWindow(
			      popWindowLayout, (int)(density * popupWidthDp), (int)(density * popupHeightDp));
		}

		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(false);
		popupWindow
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		popupWindow.setAnimationStyle(ConfigInfo.getIdByName(activity, "style",
				"game_sdk_MyAnim"));
		popupWindow.update();
		popupWindow.setOnDismissListener(new RealNameDismissListener(this));		
		// temp supplies the window the popup attaches to; the popup is centered with no offset.
		popupWindow.showAtLocation(temp, Gravity.CENTER, 0, 0);
	}


	/**
	 * Checks the passed ID string first, then requires a non-empty trimmed name; each failure
	 * shows a short toast and returns without sending. Only when both pass and no request is
	 * pending does it build and send the payload.
	 */
	void submitVerification(String strUserId) {
		if (!InputValidator.isValidIdCard(strUserId)) {
			AccountSecurityWindow.showShortToast(activity, "请填写正确的身份证号");
			return;
		} else if ((nameEdit.getText().toString().trim() == null)
				|| (nameEdit.getText().toString().trim().equals(""))) {
			AccountSecurityWindow.showShortToast(activity, "请填写正确的真实姓名");
			return;
		} else if (!submitting) {
			// The payload is built from the trimmed text of both edit boxes and the GMcenter
			// config, tagged "shiming".
			String info = Utils.getJsonInfoByShiming("shiming",
					activity, nameEdit.getText().toString().trim(), idEdit
							.getText().toString().trim(), GMcenter
							.getConfigInfo());
			// The loader is shown before sending, and onSuccess or onError hides it.
			LoadingDialog.show(activity, "");
			// Utils.toEncode transforms the JSON text first; the single-argument URLEncoder.encode
			// then escapes the result with the platform default charset so it can travel as a form
			// or query value.
			SdkApiClient.sendRealName(activity, this,
					URLEncoder.encode(Utils.toEncode(info)));
			// Set after the send call returns; it blocks further sends until a callback for action
			// 33 clears it.
			submitting = true;
		}
	}

	/**
	 * Builds the same layout as the show methods and returns its root instead of showing it,
	 * without looking at popupWindow. Because addView throws IllegalStateException for a child
	 * that already has a parent, this can run only while the shared boxes and buttons are not
	 * attached elsewhere.
	 */
	private View buildDialogView()
	  {
	    PopWindowLayout popWindowLayout = new PopWindowLayout(
	      activity, density, false, true, false, new RealNamePopupListener(this));
	    popWindowLayout.setLayoutParams(new RelativeLayout.LayoutParams(
	      -1, (int)(660 * density)));

	    RelativeLayout.LayoutParams RLParams = new RelativeLayout.LayoutParams(
	      -1, -2);
	    LinearLayout topLayout = new LinearLayout(activity);
	    topLayout.setLayoutParams(RLParams);
	    topLayout.setOrientation(LinearLayout.HORIZONTAL);
	    RLParams.topMargin = ((int)(48 * density));
	    topLayout.setGravity(Gravity.CENTER_HORIZONTAL);

	    TextView titleText = new TextView(activity);
	    titleText.setTextColor(Color.WHITE);
	    titleText.setText("实名认证");
	    titleText.getPaint().setFakeBoldText(true);
	    titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 42.0f * density);
	    topLayout.addView(titleText);

	    RelativeLayout.LayoutParams RLParams2 = new RelativeLayout.LayoutParams(
	      -1, -2);
	    LinearLayout infoLayout = new LinearLayout(activity);
	    infoLayout.setLayoutParams(RLParams2);
	    infoLayout.setOrientation(LinearLayout.VERTICAL);
	    RLParams2.topMargin = ((int)(144 * density));
	    infoLayout.setGravity(Gravity.CENTER_HORIZONTAL);

	    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
	      (int)(660 * density), -2);
	    params1.setMargins(0, 0, 0,  (int)(20 * density));
	    LinearLayout content = new LinearLayout(activity);
	    content.setLayoutParams(params1);
	    content.setOrientation(LinearLayout.HORIZONTAL);
	    content.setGravity(Gravity.CENTER_VERTICAL);
	    LinearLayout.LayoutParams paramTitle = new LinearLayout.LayoutParams(
	      (int)(660 * density), -2);
	    TextView textTitle = new TextView(activity);
	    textTitle.setLayoutParams(paramTitle);
	    textTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24.0f * density);

	    textTitle.setGravity(Gravity.CENTER_HORIZONTAL);
		textTitle.setText("根据文化部的规定，用户必须进行实名认证，方可充值以及\n保存游戏进度，请输入您的身份证号码及姓名进行身份确认！");

	    textTitle.setTextColor(Color.WHITE);
	    content.addView(textTitle);
	    infoLayout.addView(content);

	    LinearLayout.LayoutParams paramInput1 = new LinearLayout.LayoutParams(
	      (int)(660 * density), (int)(72 * density));
	    RelativeLayout inputLayout1 = new RelativeLayout(activity);
	    inputLayout1.setLayoutParams(paramInput1);
	    RelativeLayout inputLayout2 = new RelativeLayout(activity);
	    inputLayout2.setLayoutParams(paramInput1);
	    LinearLayout.LayoutParams paramInput2 = new LinearLayout.LayoutParams(
	      (int)(660 * density), (int)(72 * density));
	    paramInput2.topMargin = ((int)(36 * density));

	    nameEdit.setTop((int)(20 * density));
	    nameEdit.setHint("请输入真实姓名");
	    nameEdit.setLayoutParams(paramInput2);
	    nameEdit.setSingleLine(true);
	    nameEdit.setGravity(Gravity.CENTER_VERTICAL);
	    nameEdit.setPadding((int)(24 * density), 0, 0, 0);
	    nameEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36.0f * density);
	    nameEdit.setTextColor(activity.getResources().getColor(ConfigInfo
	      .getIdByName( activity,"color", "game_sdk_black")));
	    nameEdit.setBackgroundResource(ConfigInfo
	      .getIdByName(
	      activity,"drawable",
	      "game_sdk_inputbox"));
	    // addTextChangedListener adds to the watchers already on the box rather than replacing
	    // them, so each build leaves one more RealNameNameWatcher attached.
	    nameEdit.addTextChangedListener(new RealNameNameWatcher(this));
	    nameEdit.setSelection(nameEdit.getText().length());

	    RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
	      (int)(30 * density), (int)(30 * density));
	    params2.setMargins((int)(610 * density), (int)(15 * density), 0, 0);
	    clearNameButton.setLayoutParams(params2);
	    clearNameButton.setVisibility(android.view.View.GONE);

	    clearNameButton.setSingleLine(true);
	    clearNameButton.setPadding( (int)(10 * density),  (int)(10 * density),  (int)(10 * density),  (int)(10 * density));
	    clearNameButton.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
	    clearNameButton.setBackgroundResource(ConfigInfo
	      .getIdByName(
	      activity,"drawable",
	      "game_sdk_clear"));
	    clearNameButton.setOnClickListener(new RealNameClearNameListener(this));
	    inputLayout1.addView(nameEdit);
	    inputLayout1.addView(clearNameButton);
	    infoLayout.addView(inputLayout1);

	    LinearLayout.LayoutParams paramTitle1 = new LinearLayout.LayoutParams(
	      (int)(660 * density), -2);
	    TextView textTitle1 = new TextView(activity);
	    textTitle1.setLayoutParams(paramTitle1);
	    textTitle1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36.0f * density);
	    textTitle1.setText("");
	    textTitle1.setTextColor(Color.rgb(200, 0, 0));
	    infoLayout.addView(textTitle1);

	    LinearLayout.LayoutParams paramInput3 = new LinearLayout.LayoutParams((int)(660 * density),(int)(72 * density));
	    paramInput3.topMargin = ((int)(36 * density));

	    idEdit.setHint("请输入身份证号");
	    // Clears the ID box each time this method runs.
	    idEdit.setText("");
	    idEdit.setLayoutParams(paramInput3);

	    idEdit.setSingleLine(true);
	    idEdit.setGravity(Gravity.CENTER_VERTICAL);
	    idEdit.setPadding((int)(24 * density), 0, 0, 0);
	    idEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36.0f * density);
	    idEdit.setTextColor(activity.getResources().getColor(ConfigInfo.getIdByName(activity, "color" , "game_sdk_black")));
	    idEdit.setBackgroundResource(ConfigInfo.getIdByName(activity, "drawable", "game_sdk_inputbox"));
	    // The same holds for the ID box: each build attaches one more RealNameIdWatcher.
	    idEdit.addTextChangedListener(new RealNameIdWatcher(this));

	    RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams((int)(30 * density), (int)(30 * density));
	    params3.setMargins((int)(610 * density), (int)(15 * density), 0, 0);
	    clearIdButton.setLayoutParams(params3);
	    clearIdButton.setVisibility(android.view.View.GONE);
	    clearIdButton.setSingleLine(true);

	    clearIdButton.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
	    clearIdButton.setBackgroundResource(ConfigInfo.getIdByName(activity, "drawable", "game_sdk_clear"));
	    // A click listener, by contrast, is replaced each time it is set.
	    clearIdButton.setOnClickListener(new RealNameClearIdListener(this));
	    inputLayout2.addView(idEdit);
	    inputLayout2.addView(clearIdButton);
	    infoLayout.addView(inputLayout2);

	    LinearLayout.LayoutParams paramTitle2 = new LinearLayout.LayoutParams((int)(660 * density), -2);
	    TextView textTitle2 = new TextView(activity);
	    textTitle2.setLayoutParams(paramTitle2);
	    textTitle2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36.0f * density);
	    textTitle2.setText("");
	    textTitle2.setTextColor(Color.rgb(200, 0, 0));
	    infoLayout.addView(textTitle2);

	    LinearLayout.LayoutParams paramInput4 = new LinearLayout.LayoutParams((int)(660 * density), (int)(72 * density));
	    paramInput4.topMargin = ((int)(10 * density));

	    submitButton.setLayoutParams(paramInput4);
	    submitButton.setGravity(Gravity.CENTER);
	    submitButton.setPadding(0, 0, 0, 0);
	    submitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36.0f * density);
	    submitButton.setTextColor(Color.WHITE);
	    submitButton.setText("实名认证");
	    submitButton.setBackgroundResource(ConfigInfo.getIdByName(
	      activity, "drawable", "game_sdk_inputbox2"));


	    submitButton.setOnClickListener(new RealNameSubmitListener(this));

	    infoLayout.addView(submitButton);
	    popWindowLayout.addView(topLayout);
	    popWindowLayout.addView(infoLayout);
	    // Returned as a plain View; the window settings applied by the show methods are not
	    // applied here.
	    return popWindowLayout;
	  }

	// Maps the server's "code" field to a handler message.
	private void handleResponse(String result) 
	{
		// The default of 0 means a reply that fails to parse or lacks an integer "code" ends up as
		// MSG_NONE, as in onSuccess.
		int code = 0;
		try {
			code = new JSONObject(result).getInt("code");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Same mapping as onSuccess: 0, 2 and 3 post MSG_NONE, 1 posts MSG_ERROR_CODE, 4 and 5
		// post what 4 and 5, and anything else posts nothing. For example, {"code":3} posts what
		// 0. Unlike onSuccess, this neither resets submitting nor hides the loading dialog.
		switch (code) {
			case 0:
				handler.sendMessage(handler.obtainMessage(MSG_NONE));
				break;
			case 1:
				handler.sendMessage(handler.obtainMessage(MSG_ERROR_CODE));
				break;
			case 2:
				handler.sendMessage(handler.obtainMessage(MSG_NONE));
				break;
			case 3:
				handler.sendMessage(handler.obtainMessage(MSG_NONE));
				break;
			case 4:
				handler.sendMessage(handler.obtainMessage(4));
				break;
			case 5:
				handler.sendMessage(handler.obtainMessage(5));
				break;
		}
	}

}
