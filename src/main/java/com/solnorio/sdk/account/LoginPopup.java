/*
 * Builds and shows a centered login popup, fills it from the "abc" preferences store, and handles
 * the server replies to login requests. The constructor loads the saved usernames and, when
 * rememberPassword is set, the last account and password. It then posts PopupRefreshTask so the
 * window appears only after construction has finished. createPopupView assembles the form once,
 * and its listeners call back into fillAccount, showAccountListAt and hideAccountList. Replies
 * arrive through onSuccess and onError keyed by request type 3 or 35; failures and follow-ups
 * reach LoginHandler as Messages, and a successful type 3 reply is finished by
 * handleLoginResponse.
 */
package com.solnorio.sdk.account;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnorio.sdk.center.ConfigInfo;
import com.solnorio.sdk.center.GMcenter;
import com.solnorio.sdk.data.ResultCallback;
import com.solnorio.sdk.listener.LoginListener;
import com.solnorio.sdk.listener.PopWindowInterface;
import com.solnorio.sdk.util.LoadingDialog;
import com.solnorio.sdk.util.ImageUtils;
import com.solnorio.sdk.util.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ResultCallback to receive network results, and PopWindowInterface because the popup
 * passes itself to PopWindowLayout as that callback.
 */
public final class LoginPopup implements ResultCallback, com.solnorio.sdk.listener.PopWindowInterface {
	/**
	 * Sizes are in design pixels and are multiplied by scale when used; for example, with scale
	 * 1.5 the window is 1122 by 870 pixels.
	 */
	int designWidth;
	int designHeight;
	PopupWindow popupWindow;
	private ProgressBar progressBar;
	private ProgressBar loadingBar;
	Activity activity;
	EditText accountInput;
	EditText passwordInput;
	LoginListener loginListener;
	private boolean rememberPassword;
	/**
	 * Comes from ImageUtils.getScaleFactor640. Every pixel size below is a design value times this
	 * factor, truncated to int.
	 */
	float scale;
	ConfigInfo sdkConfig;
	private String pendingSession;
	private String pendingToken;
	private int pendingType;
	/**
	 * Both parameter objects are kept as fields so that showAccountListAt and
	 * updateAccountListPosition can move the dropdown by editing its margins.
	 */
	RelativeLayout.LayoutParams contentParams;
	RelativeLayout.LayoutParams dropdownParams;
	ListView accountList;
	/**
	 * Holds saved usernames in storage order, so position i matches the username_i and password_i
	 * preference keys.
	 */
	ArrayList accountNames;
	LinearLayout accountDropdown;
	LinearLayout spacer;
	private LinearLayout containerLayout;
	private WebView webView;
	/**
	 * LoginHandler receives what -1 with a server message, or what 1 with the stored account name.
	 */
	Handler handler;
	/**
	 * Cleared on every type 3 reply, including errors, and on every type 35 success reply.
	 */
	boolean loggingIn;

	/**
	 * rememberPassword is unboxed, so it must not be null.
	 */
	public LoginPopup(Activity activity, Boolean rememberPassword, String pendingSession, String pendingToken, LoginListener loginListener, ConfigInfo sdkConfig) {
		this.designWidth = 748;
		this.designHeight = 580;
		this.handler = new LoginHandler(this);
		this.activity = activity;
		this.rememberPassword = rememberPassword.booleanValue();
		accountInput = new EditText(this.activity);
		passwordInput = new EditText(this.activity);
		accountList = new ListView(this.activity);
		accountDropdown = new LinearLayout(this.activity);
		new LinearLayout(this.activity);
		spacer = new LinearLayout(this.activity);
		this.loginListener = loginListener;
		this.sdkConfig = sdkConfig;
		new WebView(this.activity);
		loadingBar = new ProgressBar(this.activity);
		progressBar = new ProgressBar(this.activity, null, android.R.attr.progressBarStyleHorizontal);
		scale = ImageUtils.getScaleFactor640(this.activity);
		popupWindow = null;
		accountNames = new ArrayList();
		SharedPreferences prefs = this.activity.getSharedPreferences("abc", Context.MODE_PRIVATE);
		// The userrnums count decides how many username_i keys are read; a missing key adds a null
		// entry to the list.
		int count = prefs.getInt("userrnums", 0);
		for (int i = 0; i < count; i++) {
			String username = prefs.getString("username_" + i, null);
			accountNames.add(username);
		}
		// The adapter is set only when at least one name exists; the font size is 26 design
		// pixels.
		if (accountNames != null && accountNames.size() > 0) {
			TextListAdapter adapter = new TextListAdapter(this.activity, 26.0f * scale, accountNames);
			accountList.setAdapter(adapter);
		}
		// Both branches post the show task. Because the task runs later, the remembered account
		// and password are already in the fields when the popup appears.
		if (this.rememberPassword) {
			postShowPopup();
			SharedPreferences prefs2 = this.activity.getSharedPreferences("abc", Context.MODE_PRIVATE);
			accountInput.setText(prefs2.getString("u", null));
			passwordInput.setText(prefs2.getString("p", null));
			int len = accountInput.getText().length();
			// Puts the cursor after the remembered account name.
			accountInput.setSelection(len);
		} else {
			postShowPopup();
		}
	}

	/**
	 * new Handler() binds to the calling thread's Looper, so the constructor must run on a thread
	 * that has one, such as the UI thread.
	 */
	private void postShowPopup() {
		Handler handler = new Handler();
		handler.post(new PopupRefreshTask(this));
	}

	private void setProgress(int value) {
		progressBar.setProgress(value);
	}

	/**
	 * The window and its view are built only when popupWindow is null, which is the first time and
	 * again after clearPopup. An existing window is dismissed and shown again with the same view.
	 */
	void showPopup() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		if (popupWindow == null) {
			View root = createPopupView();
			popupWindow = new PopupWindow(root, (int) (scale * designWidth), (int) (scale * designHeight));
		}
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		popupWindow.setAnimationStyle(ConfigInfo.getIdByName(activity, "style", "game_sdk_PopupAnimation"));
		popupWindow.update();
		// The dismiss listener is attached again on every show.
		popupWindow.setOnDismissListener(new LoginWindowDismissListener(this));
		TextView anchor = new TextView(activity);
		popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
	}

	// Fields read before a parse failure are still applied.
	private void handleLoginResponse(String response) {
		// These defaults mean a response without a readable code is never treated as success.
		int code = 0;
		String sessionId = null;
		int ischeck = 0;
		int uid = 0;
		int isshiming = 0;
		try {
			JSONObject json = new JSONObject(response);
			code = json.getInt("code");
			sessionId = json.getString("sessionid");
			ischeck = json.getInt("ischeck");
			isshiming = json.getInt("isshiming");
			uid = json.getInt("uid");
			// uuid is read last and its value is discarded. A missing uuid throws only after every
			// field used below has been set.
			json.getInt("uuid");
		} catch (JSONException error) {
			error.printStackTrace();
		}
		// Only code 1 saves the session, updates the global uid, phone-bound and shiming state,
		// and opens the follow-up window.
		if (code == 1) {
			SharedPreferences prefs = activity.getSharedPreferences("abc", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("sessionid", sessionId);
			editor.commit();
			GMcenter.getInstance(activity).setUid(uid);
			GMcenter.getConfigInfo().setPhoneBound(ischeck);
			GMcenter.getConfigInfo().setShimingStatus(isshiming);
			// Opens ToolBarWebPopWindow with "alternate", passes this popup as its callback, and
			// attaches LoginDismissListener to it.
			ToolBarWebPopWindow.create(activity).showWithCallback(
					"alternate",
					true,
					LoginPopup.this,
					new LoginDismissListener(LoginPopup.this));
		}
	}

	/**
	 * Fills the account and its saved password, then closes the dropdown.
	 */
	void fillAccount(String account) {
		accountInput.setText(account);
		accountInput.setSelection(account.length());
		int index = 0;
		if (account != emptyText()) {
			// With duplicate names the last match wins. When nothing matches, index stays 0.
			for (int i = 0; i < accountNames.size(); i++) {
				String name = (String) accountNames.get(i);
				if (name.equals(account)) {
					index = i;
				}
			}
		}
		SharedPreferences prefs = activity.getSharedPreferences("abc", Context.MODE_PRIVATE);
		// Reads the password stored at the matched position, so a non-matching account gets the
		// value under password_0.
		String password = prefs.getString("password_" + index, null);
		passwordInput.setText(password);
		hideAccountList();
	}

	/**
	 * Drops the window reference so the next showPopup builds a fresh view and window.
	 */
	private void clearPopup() {
		popupWindow = null;
	}

	@Override
	public final void backbuttonclick() {
	}

	@Override
	public final void closewindow() {
		// Reports a cancel with "1" to the global login listener and resets the open-window flag
		// before dismissing; popupWindow must be non-null here.
		GMcenter.getInstance(activity).getLoginListener().logcancelSuccessed("1");
		GMcenter.isopenloginwindow = 0;
		popupWindow.dismiss();
	}

	/**
	 * Builds the view tree: a header row with the logo, a content column of account row, password
	 * row, login row and link row, and the account dropdown layered on top.
	 */
	private View createPopupView() {
		RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(
				(int) ((float) designWidth * scale),
				(int) ((float) designHeight * scale));
		RelativeLayout root = new RelativeLayout(activity);
		root.setLayoutParams(rootParams);
		// The height is 580 design pixels, the same as designHeight, so the content fills the
		// window.
		contentParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				(int) ((float) 580 * scale));
		PopWindowLayout container = new PopWindowLayout(activity, scale, false, false, true, this);
		container.setLayoutParams(contentParams);
		RelativeLayout.LayoutParams headerRowParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		LinearLayout headerRow = new LinearLayout(activity);
		headerRow.setLayoutParams(headerRowParams);
		// Orientation 0 is horizontal and gravity 1 centers the logo horizontally.
		headerRow.setOrientation(0);
		headerRowParams.topMargin = (int) (20.0f * scale);
		headerRow.setGravity(1);
		LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(
				(int) (240.0f * scale),
				(int) (100.0f * scale));
		logoParams.bottomMargin = 0;
		logoParams.topMargin = 0;
		logoParams.leftMargin = (int) (40.0f * scale);
		logoParams.gravity = Gravity.CENTER;
		ImageView logo = new ImageView(activity);
		logo.setLayoutParams(logoParams);
		logo.setBackgroundResource(ConfigInfo.getIdByName(activity, "drawable", "logo36"));
		headerRow.addView(logo);

		RelativeLayout.LayoutParams contentRowParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		LinearLayout contentRow = new LinearLayout(activity);
		contentRow.setLayoutParams(contentRowParams);
		contentRow.setOrientation(0);
		// A 144 design-pixel top margin places the form below the header, which is a 20 pixel
		// margin plus a 100 pixel logo.
		contentRowParams.topMargin = (int) (144.0f * scale);
		contentRow.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams fieldRowParams = new LinearLayout.LayoutParams(
				(int) (660.0f * scale),
				(int) (72.0f * scale));
		LinearLayout fieldRow = new LinearLayout(activity);
		fieldRow.setLayoutParams(fieldRowParams);
		fieldRow.setOrientation(0);
		Drawable backgroundDrawable = activity.getResources().getDrawable(
				ConfigInfo.getIdByName(activity, "drawable", "game_sdk_inputbox"));
		Utils.setBackground(fieldRow, backgroundDrawable);
		fieldRow.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
				(int) (33.0f * scale),
				(int) (30.0f * scale));
		iconParams.leftMargin = (int) (8.0f * scale);
		iconParams.gravity = Gravity.CENTER_VERTICAL;
		// The 600-pixel account field plus the 60-pixel list button make up the 660-pixel row
		// width.
		LinearLayout.LayoutParams accountFieldParams = new LinearLayout.LayoutParams(
				(int) (600.0f * scale),
				(int) (72.0f * scale));
		accountFieldParams.bottomMargin = 0;
		accountFieldParams.topMargin = 0;
		accountFieldParams.gravity = Gravity.CENTER;
		accountInput.setPadding((int) (24.0f * scale), 0, 0, 0);
		accountInput.setLayoutParams(accountFieldParams);
		accountInput.setHint("账号/手机号");
		accountInput.setHintTextColor(Color.GRAY);
		// Unit 0 is raw pixels, so the size given is already scaled.
		accountInput.setTextSize(0, 36.0f * scale);
		accountInput.setTextColor(activity.getResources().getColor(ConfigInfo.getIdByName(activity, "color", "game_sdk_black")));
		accountInput.setSingleLine(true);
		Utils.setBackground(accountInput);
		accountInput.setGravity(Gravity.CENTER_VERTICAL);
		fieldRow.addView(accountInput);

		LinearLayout.LayoutParams passwordRowParams = new LinearLayout.LayoutParams(
				(int) (660.0f * scale),
				(int) (72.0f * scale));
		LinearLayout passwordRow = new LinearLayout(activity);
		passwordRowParams.topMargin = (int) (36.0f * scale);
		passwordRow.setLayoutParams(passwordRowParams);
		passwordRow.setOrientation(0);
		Utils.setBackground(passwordRow, backgroundDrawable);
		passwordRow.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams passwordFieldParams = new LinearLayout.LayoutParams(
				(int) (660.0f * scale),
				(int) (72.0f * scale));
		passwordFieldParams.bottomMargin = 0;
		passwordFieldParams.topMargin = 0;
		passwordFieldParams.gravity = Gravity.CENTER;
		passwordInput.setPadding((int) (24.0f * scale), 0, 0, 0);
		passwordInput.setLayoutParams(passwordFieldParams);
		passwordInput.setHint("密码");
		passwordInput.setHintTextColor(Color.GRAY);
		passwordInput.setTextSize(0, 36.0f * scale);
		passwordInput.setTextColor(activity.getResources().getColor(ConfigInfo.getIdByName(activity, "color", "game_sdk_black")));
		passwordInput.setSingleLine(true);
		Utils.setBackground(passwordInput, backgroundDrawable);
		passwordInput.setGravity(Gravity.CENTER_VERTICAL);
		// 129 is the text input class combined with the password variation, so typed characters
		// are masked.
		passwordInput.setInputType(129);
		passwordInput.addTextChangedListener(new EmptyTextWatcher(this));
		passwordRow.addView(passwordInput);

		LinearLayout.LayoutParams accountListParams = new LinearLayout.LayoutParams(
				(int) (60.0f * scale),
				(int) (72.0f * scale));
		accountListParams.gravity = Gravity.CENTER_VERTICAL;
		Button accountListBtn = new Button(activity);
		accountListBtn.setTextColor(Color.GREEN);
		accountListBtn.setLayoutParams(accountListParams);
		// This button is created after the password row but is added to fieldRow, so it sits to
		// the right of the account field.
		fieldRow.addView(accountListBtn);
		accountListBtn.setBackgroundResource(ConfigInfo.getIdByName(activity, "drawable", "game_sdk_accountlist"));
		accountListBtn.setOnClickListener(new ToggleVisibilityClickListener(this));

		LinearLayout.LayoutParams loginRowParams = new LinearLayout.LayoutParams(
				(int) (660.0f * scale),
				(int) (72.0f * scale));
		LinearLayout loginRow = new LinearLayout(activity);
		loginRowParams.topMargin = (int) (36.0f * scale);
		loginRow.setLayoutParams(loginRowParams);
		loginRow.setOrientation(0);
		loginRow.setBackgroundResource(ConfigInfo.getIdByName(activity, "drawable", "game_sdk_login"));
		loginRow.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams loginBtnParams = new LinearLayout.LayoutParams(
				(int) (660.0f * scale),
				(int) (72.0f * scale));
		loginBtnParams.bottomMargin = 0;
		loginBtnParams.topMargin = 0;
		loginBtnParams.gravity = Gravity.CENTER;
		Button loginBtn = new Button(activity);
		loginBtn.setLayoutParams(loginBtnParams);
		loginBtn.setText("登录");
		loginBtn.setTextColor(Color.WHITE);
		loginBtn.setTextSize(0, 36.0f * scale);
		loginBtn.setBackgroundResource(ConfigInfo.getIdByName(activity, "drawable", "game_sdk_inputbox2"));
		loginBtn.setSingleLine(true);
		loginBtn.setGravity(Gravity.CENTER);
		loginBtn.setPadding(0, 0, 0, 0);
		loginBtn.getPaint().setFakeBoldText(true);
		loginRow.addView(loginBtn);
		LinearLayout.LayoutParams fieldColumnParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		LinearLayout fieldColumn = new LinearLayout(activity);
		fieldColumn.setLayoutParams(fieldColumnParams);
		// Orientation 1 stacks the account, password and login rows vertically.
		fieldColumn.setOrientation(1);
		fieldColumn.addView(fieldRow);
		fieldColumn.addView(passwordRow);
		fieldColumn.addView(loginRow);
		LinearLayout.LayoutParams linkRowParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		linkRowParams.topMargin = (int) (56.0f * scale);
		LinearLayout linkRow = new LinearLayout(activity);
		linkRow.setLayoutParams(linkRowParams);
		linkRow.setOrientation(0);
		LinearLayout.LayoutParams linkTextParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				(int) (60.0f * scale));
		linkTextParams.bottomMargin = 0;
		linkTextParams.topMargin = 0;
		linkTextParams.gravity = Gravity.CENTER;
		TextView forgotText = new TextView(activity);
		forgotText.setLayoutParams(linkTextParams);
		forgotText.setText("忘记密码？");
		forgotText.getPaint().setFakeBoldText(true);
		forgotText.setTextSize(0, 30.0f * scale);
		forgotText.setTextColor(Color.parseColor("#999999"));
		forgotText.setPadding(0, 0, 0, 0);
		linkRow.addView(forgotText);
		forgotText.setOnClickListener(new DismissAndOpenClickListener(this));
		GMcenter.getConfigInfo();
		TextView quickRegisterText = new TextView(activity);
		quickRegisterText.setLayoutParams(linkTextParams);
		quickRegisterText.setText("一键注册");
		quickRegisterText.getPaint().setFakeBoldText(true);
		quickRegisterText.setTextSize(0, 30.0f * scale);
		quickRegisterText.setTextColor(Color.parseColor("#999999"));
		// The 240-pixel left padding separates this link from the forgot-password link.
		quickRegisterText.setPadding((int) (240.0f * scale), 0, 0, 0);
		// The one-click register link appears only when getOneRegister() returns 1. Its listener
		// is attached either way.
		if (sdkConfig.getOneRegister() == 1) {
			linkRow.addView(quickRegisterText);
		}
		quickRegisterText.setOnClickListener(new LoginRegisterClickListener(this));
		LinearLayout.LayoutParams registerTextParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				(int) (60.0f * scale));
		TextView registerText = new TextView(activity);
		registerText.setLayoutParams(registerTextParams);
		registerText.setText("立即注册");
		registerText.getPaint().setFakeBoldText(true);
		registerText.setTextSize(0, 30.0f * scale);
		registerText.setTextColor(Color.parseColor("#999999"));
		registerText.setPadding((int) (36.0f * scale), 0, 0, 0);
		linkRow.addView(registerText);
		registerText.setOnClickListener(new RegisterDispatchClickListener(this));
		LinearLayout.LayoutParams contentColumnParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		LinearLayout contentColumn = new LinearLayout(activity);
		contentColumn.setLayoutParams(contentColumnParams);
		contentColumn.setOrientation(1);
		contentColumn.addView(fieldColumn);
		contentColumn.addView(linkRow);
		contentRow.addView(contentColumn);
		container.addView(headerRow);
		container.addView(contentRow);
		// The login listener is attached after the whole form exists.
		loginBtn.setOnClickListener(new LoginButtonClickListener(this));

		dropdownParams = new RelativeLayout.LayoutParams(
				(int) (600.0f * scale),
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		accountDropdown.setLayoutParams(dropdownParams);
		accountDropdown.setOrientation(0);
		accountDropdown.setGravity(Gravity.CENTER);
		accountDropdown.setBackgroundResource(ConfigInfo.getIdByName(activity, "drawable", "game_sdk_downwindow"));
		// The dropdown starts hidden; the list button shows it and a selection or hideAccountList
		// hides it.
		accountDropdown.setVisibility(View.GONE);
		LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		listParams.leftMargin = (int) (15.0f * scale);
		accountList.setLayoutParams(listParams);
		accountList.setCacheColorHint(0);
		accountDropdown.addView(accountList);
		accountList.setOnItemClickListener(new UserItemClickListener(this));
		// The dropdown is added last, so it draws over the form when visible.
		root.addView(container);
		root.addView(spacer);
		root.addView(accountDropdown);
		container.setOnTouchListener(new LoginTouchListener(this));
		return root;
	}

	/**
	 * An empty name list leaves whatever adapter was already set.
	 */
	private void refreshAccountList() {
		if (accountNames != null && accountNames.size() > 0) {
			TextListAdapter adapter = new TextListAdapter(activity, 26.0f * scale, accountNames);
			accountList.setAdapter(adapter);
		}
	}

	private static String emptyText() {
		return "";
	}

	final void hideAccountList() {
		if (accountDropdown.getVisibility() == View.VISIBLE) {
			accountDropdown.setVisibility(View.GONE);
		}
	}

	/**
	 * Places the dropdown just under the account field, overlapping it by 8 design pixels. For
	 * example, with the field at y=200, height 108 and scale 1.5, top is 200+108-12 = 296.
	 */
	void showAccountListAt() {
		int[] loc = new int[2];
		accountInput.getLocationInWindow(loc);
		int left = loc[0];
		int top = loc[1] + accountInput.getHeight() - (int) (8.0f * scale);
		dropdownParams.leftMargin = left;
		dropdownParams.topMargin = top;
		accountDropdown.setVisibility(View.VISIBLE);
	}

	/**
	 * Uses the same position calculation as showAccountListAt but leaves visibility unchanged.
	 */
	private void updateAccountListPosition() {
		int[] loc = new int[2];
		accountInput.getLocationInWindow(loc);
		int left = loc[0];
		int top = loc[1] + accountInput.getHeight() - (int) (8.0f * scale);
		dropdownParams.leftMargin = left;
		dropdownParams.topMargin = top;
	}

	private void dismissPopup() {
		popupWindow.dismiss();
	}

	/**
	 * The horizontal bar's range is 0 to 100.
	 */
	private void showLoading() {
		loadingBar.setVisibility(View.VISIBLE);
		progressBar.setMax(100);
		progressBar.setVisibility(View.VISIBLE);
	}

	private void hideLoading() {
		loadingBar.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public final void onError(int requestType, int errorCode) {
		switch (requestType) {
		case 3:
			loggingIn = false;
			LoadingDialog.hide();
			break;
		default:
		}
	}

	@Override
	public final void onSuccess(int requestType, Object result) {
		switch (requestType) {
		case 3: {
			// The dialog is hidden and the flag cleared before parsing, so a malformed reply still
			// unlocks the form.
			loggingIn = false;
			LoadingDialog.hide();
			if (result != null && result.toString().length() > 0) {
				try {
					// This network-failure text is checked before decoding because it is plain
					// text, not JSON.
					if (result.toString().equals("网络连接失败")) {
						AccountSecurityWindow.showShortToast(activity, "网络连接失败");
						return;
					}
					String json = Utils.jsonDecoder(result.toString());
					JSONObject obj = new JSONObject(json);
					int code = obj.getInt("code");
					// A non-success reply sends its msg text to the handler with what -1 and stops
					// there.
					if (code != 1) {
						Message msg = new Message();
						msg.what = -1;
						msg.obj = obj.getString("msg");
						handler.sendMessage(msg);
						return;
					}
					// handleLoginResponse parses the decoded string again to read the session and
					// account fields.
					handleLoginResponse(json);
				} catch (Exception error) {
					error.printStackTrace();
				}
			}
			break;
		}
		// A successful type 35 reply stores the session id and uuid, updates the global uuid, and
		// notifies the handler.
		case 35: {
			LoadingDialog.hide();
			loggingIn = false;
			if (result != null && result.toString().length() > 0) {
				try {
					String json = Utils.jsonDecoder(result.toString());
					JSONObject obj2 = new JSONObject(json);
					int code2 = obj2.getInt("code");
					if (code2 == 1) {
						String sessionId2 = obj2.getString("sessionid");
						int uuid2 = obj2.getInt("uuid");
						SharedPreferences prefs3 = activity.getSharedPreferences("abc", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor3 = prefs3.edit();
						editor3.putString("sessionid", sessionId2);
						editor3.putInt("uuid", uuid2);
						editor3.commit();
						GMcenter.getInstance(activity).setUUid(uuid2);
						Message msg2 = new Message();
						// what equals code2, which is always 1 at this point, and obj carries the
						// saved "u" account name.
						msg2.what = code2;
						String account = prefs3.getString("u", null);
						msg2.obj = account;
						handler.sendMessage(msg2);
					}
				} catch (Exception error) {
					error.printStackTrace();
				}
			}
			break;
		}
		}
	}
}
