/*
 * Shows a popup form that binds a phone number to the current account, and also holds static
 * network helpers that use no dialog state. The constructor builds the view tree inline and shows
 * it when the context is a live Activity; buildPopupView, showSecurityPopup and showPopupAt build
 * the same tree only when no popup exists yet. A code request goes from checkAndSendCode to
 * requestVerifyCode to SdkApiClient.sendCheckCode, and a bind goes from bindPhone to
 * SdkApiClient.bindAccount, each passing this object as the ResultCallback. onSuccess and onError
 * handle request ids 10 and 7, clear the matching in-flight flag and post result codes through
 * sendResult to the handler. The area dropdown writes the chosen name and dialing code into
 * areaInput and the hidden areaCodeInput, which both requests read.
 */
package com.solnorio.sdk.account;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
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

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Only the constructor taking a Context sets up state; the no-argument constructor leaves handler,
 * views and lists null, so no other method can run on such an instance.
 */
public class AccountSecurityDialog implements ResultCallback {
	Context context;
	/**
	 * Unix time in seconds of the last accepted code request; -1 means no throttle applies, and
	 * some failure paths in onSuccess reset it to -1 so the next request goes through at once.
	 */
	long lastSendTime;
	/**
	 * Scale factor from ImageUtils.getScaleFactor640; every layout size is a design value
	 * multiplied by it and cast to int.
	 */
	float density;
	/**
	 * Created at most once per object; later show calls reuse it, so it stays wired to the same
	 * shared views.
	 */
	PopupWindow popup;
	OnAccountManagerListener accountListener;
	/**
	 * True while a code request is in flight; requestVerifyCode skips new requests until callback
	 * id 10 clears it.
	 */
	private boolean codeSending;
	/**
	 * Design-unit popup size, scaled by density when the PopupWindow is created; for example 748 ×
	 * 580 at density 1.5 gives 1122 × 870 pixels.
	 */
	private int popupWidth;
	private int popupHeight;
	private Button bindButton;
	private PopupWindow.OnDismissListener dismissListener;
	/**
	 * Receives the messages built by sendResult, with the result code in what and the text in obj.
	 */
	protected Handler handler;
	GMcenter gmCenter;
	/**
	 * Parallel lists: index i of areaNames is the row shown in the dropdown and the same index of
	 * areaCodes supplies its dialing code, so both need matching order and length.
	 */
	ArrayList areaNames;
	ArrayList areaCodes;
	EditText phoneInput;
	EditText codeInput;
	LinearLayout areaDropdown;

	private TextView usernameView;
	/**
	 * True from a bind submission until callback id 7 arrives, which blocks duplicate submissions.
	 */
	boolean binding;

	private ListView areaList;
	/**
	 * Disabled in the layout, so its text changes only through selectArea or the default set while
	 * building.
	 */
	EditText areaInput;
	/**
	 * Kept GONE; its text is the dialing code sent with both the code request and the bind,
	 * defaulting to 86.
	 */
	EditText areaCodeInput;
	/**
	 * Layout params of areaDropdown; showAreaDropdown changes its margins in place to move the
	 * dropdown.
	 */
	RelativeLayout.LayoutParams dropdownParams;

	/**
	 * Returns 30 × 30 scaled params aligned right and centered vertically (gravity 21 is RIGHT
	 * with CENTER_VERTICAL), with 10 unscaled pixels of side margin.
	 */
	private LinearLayout.LayoutParams createIconParams(int paramInt1, int paramInt2) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				(int) (30.0F * this.density), (int) (30.0F * this.density));

		params.bottomMargin = 0;
		params.topMargin = 0;
		params.rightMargin = 10;
		params.leftMargin = 10;
		params.gravity = 21;

		return params;
	}

	/**
	 * The button starts GONE; callers pass it to ClearableInputWatcher, which receives every text
	 * change of the phone field.
	 */
	private Button createClearButton(LinearLayout.LayoutParams params, View.OnClickListener listener) {
		final Button clearButton = new Button(this.context);

		clearButton.setBackgroundResource(ConfigInfo.getIdByName(this.context, "drawable", "game_sdk_clear"));
		clearButton.setLayoutParams(params);
		clearButton.setVisibility(View.GONE);
		clearButton.setOnClickListener(listener);

		return clearButton;
	}

	public AccountSecurityDialog() {
	}

	/**
	 * Initializes state and loads the country lists, then, only when the context is an Activity
	 * that is not finishing, builds the whole view tree inline and shows the popup centered; for
	 * any other context the fields are ready but nothing is displayed.
	 */
	public AccountSecurityDialog(Context context, OnAccountManagerListener accountListener, PopupWindow.OnDismissListener dismissListener) {
		this.lastSendTime = (-1L);
		this.popupWidth = 748;
		this.popupHeight = 580;
		// Must exist before sendResult first runs, since every result message goes through it.
		this.handler = new AccountManagerHandler(this);
		
		this.context = context;
		this.gmCenter = GMcenter.getInstance(context);
		this.accountListener = accountListener;

		this.density = ImageUtils.getScaleFactor640(context);

		usernameView = new TextView(this.context);

		this.phoneInput = new EditText(this.context);
		this.codeInput = new EditText(this.context);
		this.bindButton = new Button(this.context);
		this.usernameView.setText(this.gmCenter.getUsername());

		this.areaInput = new EditText(this.context);
		this.areaCodeInput = new EditText(this.context);
		this.areaNames = new ArrayList();
		this.areaCodes = new ArrayList();
		this.areaList = new ListView(this.context);
		this.areaDropdown = new LinearLayout(this.context);

		// These replace the empty lists made just above; if ConfigInfo returns null or an empty
		// list, no adapter is set and the dropdown shows no rows.
		this.areaNames = ConfigInfo.getCountryNames();
		this.areaCodes = ConfigInfo.getCountryCodes();
		if ((this.areaNames != null) && (this.areaNames.size() > 0)) {
			this.areaList.setAdapter(new TextItemAdapter(this.context, this.density * 36.0F, this.areaNames));

		}

		// A PopupWindow needs a live Activity window, so a plain Context or a finishing Activity
		// gets no popup.
		if ((this.context instanceof Activity) && !((Activity) this.context).isFinishing()) {
			final TextView anchorView = new TextView(this.context);
			// On a new object popup is still null, so this branch runs on every constructor call
			// that reaches it.
			if (this.popup == null) {
				PopWindowLayout popupContainer = new PopWindowLayout(this.context, this.density, true, false, true, new SecurityDialogWindowCallback(this));

				// The frame is as tall as popupHeight, 580 design units, and fills the width.
				popupContainer.setLayoutParams(new RelativeLayout.LayoutParams(-1, (int) (580.0F * this.density)));

				RelativeLayout.LayoutParams titleRowParams = new RelativeLayout.LayoutParams(-1, -2);

				LinearLayout titleRow = new LinearLayout(this.context);
				titleRow.setLayoutParams(titleRowParams);
				// Orientation 0 is horizontal and gravity 1 centers the title horizontally.
				titleRow.setOrientation(0);
				titleRowParams.topMargin = (int) (48.0F * this.density);
				titleRow.setGravity(1);

				TextView titleTextView = new TextView(this.context);
				titleTextView.setTextColor(Color.WHITE);
				titleTextView.setText("账号安全设置");
				titleTextView.getPaint().setFakeBoldText(true);

				titleTextView.setTextSize(0, 42.0F * this.density);
				titleRow.addView(titleTextView);

				RelativeLayout relativeLayout = new RelativeLayout(this.context);
				relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));

				RelativeLayout.LayoutParams paramsLayout2 = new RelativeLayout.LayoutParams(-1, -2);

				LinearLayout popContentLinear = new LinearLayout(this.context);

				popContentLinear.setLayoutParams(paramsLayout2);
				popContentLinear.setOrientation(1);
				// 144 design units pushes the form below the title row, which starts at 48.
				paramsLayout2.topMargin = (int) (144.0F * this.density);
				popContentLinear.setGravity(1);

				LinearLayout.LayoutParams linLayoutParams = new LinearLayout.LayoutParams(
						(int) (660.0F * this.density), -2);

				LinearLayout currentUserLayout = new LinearLayout(this.context);
				currentUserLayout.setLayoutParams(linLayoutParams);

				currentUserLayout.setOrientation(0);
				currentUserLayout.setGravity(16);

				TextView currentUserTitle = new TextView(this.context);
				currentUserTitle.setTextColor(Color.parseColor("#047fef"));
				currentUserTitle.setText("当前账号:");

				currentUserTitle.setTextSize(0, 30.0F * this.density);

				this.usernameView.setTextSize(0, 30.0F * this.density);
				this.usernameView.setTextColor(Color.parseColor("#047fef"));
				currentUserLayout.addView(currentUserTitle);
				currentUserLayout.addView(this.usernameView);

				popContentLinear.addView(currentUserLayout);
				// Row holding the area box, the country-list button and the phone field, each 72
				// design units high.
				LinearLayout.LayoutParams areaRowParams = new LinearLayout.LayoutParams((int) (660.0F * this.density), (int) (72.0F * this.density));

				areaRowParams.topMargin = ((int) (30.0F * this.density));

				LinearLayout areaWidget = new LinearLayout(this.context);
				areaWidget.setLayoutParams(areaRowParams);
				areaWidget.setOrientation(0);

				areaWidget.setGravity(48);
				areaWidget.setPadding(0, 0, 0, 0);

				LinearLayout areaInputLayout = new LinearLayout(this.context);

				LinearLayout.LayoutParams areaInputLayoutParams = new LinearLayout.LayoutParams((int) (196.0F * this.density), (int) (72.0F * this.density));

				areaInputLayout.setLayoutParams(areaInputLayoutParams);
				areaInputLayout.setOrientation(0);
				areaInputLayout.setBackgroundResource(ConfigInfo.getIdByName(this.context, "drawable", "game_sdk_inputbox"));

				LinearLayout.LayoutParams areaInputLayoutParams2 = new LinearLayout.LayoutParams((int) (126.0F * this.density), (int) (72.0F * this.density));

				areaInputLayoutParams2.bottomMargin = 0;
				areaInputLayoutParams2.topMargin = 0;
				areaInputLayoutParams2.gravity = Gravity.CENTER_VERTICAL;
				this.areaInput.setLayoutParams(areaInputLayoutParams2);
				this.areaInput.setHint("选择区号");

				this.areaInput.setTextSize(0, 36.0F * this.density);
				this.areaInput.setTextColor(this.context.getResources().getColor(ConfigInfo.getIdByName(this.context, "color", "game_sdk_black")));

				this.areaInput.setSingleLine(true);
				this.areaInput.setSingleLine(true);
				this.areaInput.setPadding(0, 0, 0, 0);
				this.areaInput.setBackgroundDrawable(new BitmapDrawable());
				this.areaInput.setGravity(17);
				this.areaInput.setEnabled(false);
				this.areaInput.setBackgroundResource(ConfigInfo.getIdByName(this.context, "drawable", "game_sdk_inputbox"));
				// Shares the same params object as areaInput, so a change to one changes the
				// other's layout too.
				this.areaCodeInput.setLayoutParams(areaInputLayoutParams2);
				this.areaCodeInput.setVisibility(View.GONE);
				// The two defaults go together: the shown region name and code 86 stay paired
				// until the user picks a row in the dropdown.
				this.areaInput.setText("大陆");
				this.areaCodeInput.setText("86");
				areaInputLayout.addView(this.areaCodeInput);
				areaInputLayout.addView(this.areaInput);

				areaWidget.addView(areaInputLayout);

				LinearLayout.LayoutParams areaButtonParams = new LinearLayout.LayoutParams((int) (72.0F * this.density),
						(int) (72.0F * this.density));
				areaButtonParams.gravity = Gravity.CENTER_VERTICAL;

				areaButtonParams.setMargins(0, 0, (int) (16.0F * this.density), 0);
				final Button callingCodeButton = new Button(this.context);
				callingCodeButton.setTextColor(-16711936);
				callingCodeButton.setLayoutParams(areaButtonParams);

				areaWidget.addView(callingCodeButton);

				callingCodeButton.setBackgroundResource(ConfigInfo.getIdByName(this.context, "drawable", "game_sdk_countrylist"));

				// showAreaDropdown and hideAreaDropdown are the methods in this class that change
				// the dropdown's visibility.
				callingCodeButton.setOnClickListener(new ToggleClickListener(this));

				LinearLayout.LayoutParams inputIconButtonParams = createIconParams(30, 30);
				Button inputIconButton = createClearButton(inputIconButtonParams, new ClearFieldClickListener(this));

				LinearLayout.LayoutParams inputLayoutParams = new LinearLayout.LayoutParams(
						(int) (448.0F * this.density), (int) (72.0F * this.density));
				LinearLayout.LayoutParams phoneInputParams = new LinearLayout.LayoutParams(
						(int) (448.0F * this.density), (int) (72.0F * this.density));

				LinearLayout phoneInputLayout = new LinearLayout(this.context);
				phoneInputLayout.setLayoutParams(inputLayoutParams);
				phoneInputLayout.setBackgroundResource(ConfigInfo.getIdByName(this.context, "drawable", "game_sdk_inputbox_short"));
				phoneInput.setHint("请输入手机号");
				phoneInput.setLayoutParams(phoneInputParams);
				phoneInput.setSingleLine(true);
				phoneInput.setGravity(16);
				phoneInput.setPadding((int) (24.0F * this.density), 0, 0, 0);
				phoneInput.setTextSize(0, 36.0F * this.density);
				phoneInput.setTextColor(this.context.getResources().getColor(ConfigInfo.getIdByName(this.context, "color", "game_sdk_black")));
				phoneInput.setBackgroundResource(ConfigInfo.getIdByName(this.context, "drawable", "game_sdk_inputbox"));
				phoneInput.addTextChangedListener(new ClearableInputWatcher(this, inputIconButton));
				phoneInputLayout.addView(phoneInput);
				phoneInputLayout.addView(inputIconButton);

				areaWidget.addView(phoneInputLayout);

				LinearLayout.LayoutParams generateParam = new LinearLayout.LayoutParams((int) (660.0F * density), (int) (72.0F * density));
				LinearLayout verificationCodeWidget = new LinearLayout(context);
				generateParam.topMargin = (int) (36.0F * density);
				verificationCodeWidget.setLayoutParams(generateParam);
				verificationCodeWidget.setOrientation(LinearLayout.HORIZONTAL);

				verificationCodeWidget.setPadding(0, 0, 0, 0);
				verificationCodeWidget.setGravity(17);
				// The variable is reused for the code box; the row already holds its own params
				// object, so reassigning the variable leaves the row unchanged.
				generateParam = Utils.generateParam(412, 72, density);
				generateParam.gravity = Gravity.CENTER;
				// Separate params for the field itself, the same 412 × 72 size as its box.
				LinearLayout.LayoutParams generateParam2 = Utils.generateParam(412, 72, density);
				LinearLayout.LayoutParams generateParam3 = Utils.generateParam(30, 30, density);
				generateParam3.gravity = Gravity.CENTER_VERTICAL;

				LinearLayout imagePinputLayout = new LinearLayout(this.context);
				imagePinputLayout.setLayoutParams(generateParam);
				imagePinputLayout.setBackgroundResource(ConfigInfo.getIdByName(this.context, "drawable", "game_sdk_inputbox"));
				imagePinputLayout.setOrientation(0);
				
				Button verificationCodeClearButton = Utils.generateButton(this.context, generateParam3, new ClearCodeClickListener(this));
				codeInput.setHint("请输入验证码");
				codeInput.setLayoutParams(generateParam2);
				codeInput.setSingleLine(true);
				
				codeInput.setGravity(16);
				codeInput.setPadding((int) (24.0F * density), 0, 0, 0);
				codeInput.setTextSize(0, 36.0F * density);
				codeInput.setTextColor(context.getResources().getColor(ConfigInfo.getIdByName(context, "color", "game_sdk_black")));
				codeInput.setBackgroundResource(ConfigInfo.getIdByName(context, "drawable", "game_sdk_inputbox"));
				codeInput.addTextChangedListener(new ButtonVisibilityWatcher(this, verificationCodeClearButton));
				imagePinputLayout.addView(codeInput);
				imagePinputLayout.addView(verificationCodeClearButton);
				verificationCodeWidget.addView(imagePinputLayout);
				LinearLayout.LayoutParams verificationCodeLayoutParams = new LinearLayout.LayoutParams((int) (232.0F * density), (int) (72.0F * density));
				verificationCodeLayoutParams.gravity = Gravity.CENTER;
				verificationCodeLayoutParams.leftMargin = (int) (16.0F * density);
				LinearLayout verificationCodeLayout = new LinearLayout(context);
				verificationCodeLayout.setLayoutParams(verificationCodeLayoutParams);
				verificationCodeLayout.setOrientation(LinearLayout.HORIZONTAL);
				verificationCodeLayout.setGravity(17);
				Button sendVerifyButton = new Button(context);
				sendVerifyButton.setLayoutParams(
						new LinearLayout.LayoutParams((int) (232.0F * density), (int) (72.0F * density)));
				sendVerifyButton.setText("获取验证码");
				sendVerifyButton.setTextColor(Color.WHITE);
				sendVerifyButton.setPadding(0, 0, 0, 0);
				sendVerifyButton.getPaint().setFakeBoldText(true);
				sendVerifyButton.setTextSize(0, 36.0F * density);
				sendVerifyButton
						.setBackgroundResource(ConfigInfo.getIdByName(context, "drawable", "game_sdk_inputbox2"));
				// The validated and throttled path for code requests is checkAndSendCode.
				sendVerifyButton.setOnClickListener(new SendCodeClickListener(this));
				verificationCodeLayout.addView(sendVerifyButton);
				verificationCodeWidget.addView(verificationCodeLayout);


				LinearLayout.LayoutParams formContainerParams = new LinearLayout.LayoutParams((int) (660.0F * this.density), -2);
				
				LinearLayout formLayout = new LinearLayout(this.context);
				formContainerParams.gravity = Gravity.CENTER;
				formLayout.setLayoutParams(formContainerParams);
				formLayout.setOrientation(LinearLayout.VERTICAL);
				formLayout.addView(areaWidget);
				formLayout.addView(verificationCodeWidget);
				popContentLinear.addView(formLayout);

				generateParam = new LinearLayout.LayoutParams((int) (660.0F * density), (int) (72.0F * density));
				generateParam.topMargin = (int) (36.0F * density);
				this.bindButton.setLayoutParams(generateParam);
				this.bindButton.setGravity(17);
				this.bindButton.setPadding(0, 0, 0, 0);
				this.bindButton.setTextSize(0, 36.0F * density);
				this.bindButton.setTextColor(
						this.context.getResources().getColorStateList(ConfigInfo.getIdByName(this.context, "drawable", "game_sdk_white_base")));
				this.bindButton.setText("绑定");
				this.bindButton
						.setBackgroundResource(ConfigInfo.getIdByName(this.context, "drawable", "game_sdk_inputbox2"));
				// bindPhone holds the empty-field checks and the duplicate guard for binding.
				this.bindButton.setOnClickListener(new BindPhoneClickListener(this));
				popContentLinear.addView(this.bindButton);

				LinearLayout.LayoutParams hintRowParams = new LinearLayout.LayoutParams((int) (660.0F * this.density), -2);

				hintRowParams.topMargin = (int) (26.0F * this.density);
				LinearLayout hintRowLayout = new LinearLayout(this.context);
				hintRowLayout.setLayoutParams(hintRowParams);
				hintRowLayout.setOrientation(0);
				hintRowLayout.setGravity(17);

				TextView hintText = new TextView(this.context);
				hintText.setTextColor(Color.parseColor("#047fef"));
				hintText.setText("输入的手机号用于找回密码！");
				hintText.setTextSize(0, 30.0F * this.density);
				hintRowLayout.addView(hintText);
				popContentLinear.addView(hintRowLayout);
				// Same 196-unit width as the area box so the list lines up under it;
				// showAreaDropdown fills in the margins later.
				this.dropdownParams = new RelativeLayout.LayoutParams((int) (196.0F * this.density), -2);

				this.areaDropdown.setLayoutParams(this.dropdownParams);
				this.areaDropdown.setOrientation(0);
				this.areaDropdown.setGravity(17);

				this.areaDropdown.setBackgroundResource(ConfigInfo.getIdByName(this.context, "drawable", "game_sdk_downwindow"));
				this.areaDropdown.setVisibility(View.GONE);

				LinearLayout.LayoutParams areaListParams = new LinearLayout.LayoutParams(-1, -2);

				areaListParams.leftMargin = (int) (15.0F * this.density);
				this.areaList.setLayoutParams(areaListParams);
				// A transparent cache color hint keeps the list background from turning black
				// while it scrolls.
				this.areaList.setCacheColorHint(0);
				this.areaDropdown.addView(this.areaList);

				this.areaList.setOnItemClickListener(new SpinnerItemClickListener(this));

				popupContainer.addView(titleRow);
				popupContainer.addView(popContentLinear);

				relativeLayout.addView(popupContainer);
				// Added after the frame so the dropdown draws over the form when visible.
				relativeLayout.addView(this.areaDropdown);

				popupContainer.setOnTouchListener(new PopupTouchListener(this));
				

				// The RelativeLayout is the root so the dropdown can overlay the form; the window
				// size is popupWidth × popupHeight scaled by density.
				this.popup = new PopupWindow(relativeLayout, (int) (this.density * this.popupWidth), (int) (this.density * this.popupHeight));
			}

			// Focusable so the EditTexts receive keyboard input. Touches outside do not dismiss
			// it.
			this.popup.setFocusable(true);
			this.popup.setOutsideTouchable(false);
			// Pans the window so the focused field stays above the soft keyboard instead of
			// resizing the layout.
			this.popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
			this.popup.update();
			this.popup.setOnDismissListener(new SecurityDialogDismissListener(this));
			// Centered with no offset; the TextView passed here is created for this call and never
			// added to a layout.
			this.popup.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
		}
	}

	/**
	 * Checks run in order, trimmed code empty first, then phone empty, and only the first failing
	 * check shows a toast. The phone check counts the raw length, so a field holding only spaces
	 * passes it, while the value sent is trimmed.
	 */
	void bindPhone() {
		if (TextUtils.isEmpty(this.codeInput.getText().toString().trim())) {
			AccountSecurityWindow.showShortToast(this.context, "验证码不能为空");
		} else if (this.phoneInput.getText().length() <= 0){
			AccountSecurityWindow.showShortToast(this.context, "邮箱或手机号不能为空");
		} 
		else if (!this.binding) {
			// With both fields filled and no bind in flight, submits the trimmed code, phone and
			// area code; a second tap before callback id 7 does nothing.
			SdkApiClient.bindAccount(this.context, this, this.gmCenter, this.codeInput
					.getText().toString().trim(),
					this.phoneInput.getText().toString().trim(), this.areaCodeInput.getText()
							.toString().trim());

			// Set after the call; onSuccess and onError clear it for request id 7.
			this.binding = true;
		}
	}

	/**
	 * Returns a label for the active network, or null when there is none. Wi-Fi gives the type
	 * name and falls back to wifi; mobile prefers the lowercased extra info, so MyApn becomes
	 * myapn, then the type name, then mobile; other types prefer lowercased extra info and
	 * otherwise keep the type name, which may be null.
	 */
	public static String getNetworkType(Context paramContext) {
		NetworkInfo networkInfo = ((ConnectivityManager) paramContext
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		String type;
		if (networkInfo != null) {
			String typeName = type = networkInfo.getTypeName();

			switch (networkInfo.getType()) {
			case ConnectivityManager.TYPE_WIFI:
				type = typeName;

				if (typeName == null) {
					type = "wifi";
				}

				break;
			case ConnectivityManager.TYPE_MOBILE:
				type = typeName;

				if (networkInfo.getExtraInfo() != null) {
					type = networkInfo.getExtraInfo().toLowerCase();
				}

				if (type == null) {
					type = "mobile";
				}

				break;
			default:
				type = typeName;

				if (networkInfo.getExtraInfo() != null) {
					type = networkInfo.getExtraInfo().toLowerCase();
				}
			}
		} else {
			type = null;
		}

		return type;
	}

	/**
	 * True only when an active network exists, reports connected and is of the Wi-Fi type.
	 */
	private static boolean isWifiConnected(Context paramContext) {
		NetworkInfo activeNetworkInfo = ((ConnectivityManager) paramContext.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		boolean bl;
		if ((activeNetworkInfo != null) && activeNetworkInfo.isConnected()
				&& (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI)) {
			bl = true;
		} else {
			bl = false;
		}

		return bl;
	}

	/**
	 * Treats a response as WAP when its Content-Type contains wap or wml; a missing header gives
	 * false.
	 */
	private static boolean isWapConnection(HttpURLConnection paramHttpURLConnection) {
		boolean bl = false;

		String contentType = paramHttpURLConnection.getContentType();
		if ((contentType != null)
				&& ((contentType.contains("wap")) || (contentType
						.contains("wml")))) {
			bl = true;
		}

		return bl;
	}

	public static boolean isIpAddress(String paramString) {
		return Pattern
				.compile(
						"^([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])$")
				.matcher(paramString).matches();
	}

	/**
	 * Builds the same tree as the constructor's inline code and returns its RelativeLayout root.
	 * It adds the shared views such as phoneInput, codeInput, bindButton and areaDropdown to new
	 * parents, and Android rejects adding a view that already has one, so it may run only while
	 * those views are unattached; showPopupAt calls it only when popup is null.
	 */
	private View buildPopupView() {
		PopWindowLayout container = new PopWindowLayout(this.context, this.density, true, false, true, new SecurityDialogWindowCallback(this));

		RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(-1, (int) (580.0F * this.density));

		container.setLayoutParams(containerParams);

		RelativeLayout.LayoutParams titleRowParams = new RelativeLayout.LayoutParams(-1, -2);
		LinearLayout titleRow = new LinearLayout(this.context);
		titleRow.setLayoutParams(titleRowParams);
		titleRow.setOrientation(0);
		titleRowParams.topMargin = ((int) (48.0F * this.density));
		titleRow.setGravity(1);

		TextView titleText = new TextView(this.context);
		titleText.setTextColor(Color.WHITE);
		titleText.setText("账号安全设置");
		titleText.getPaint().setFakeBoldText(true);

		titleText.setTextSize(0, 42.0F * this.density);
		titleRow.addView(titleText);

		RelativeLayout contentRoot = new RelativeLayout(this.context);
		contentRoot.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));

		RelativeLayout.LayoutParams contentRootParams = new RelativeLayout.LayoutParams(-1, -2);
		LinearLayout contentLayout = new LinearLayout(this.context);
		contentLayout.setLayoutParams(contentRootParams);
		contentLayout.setOrientation(1);
		contentRootParams.topMargin = ((int) (144.0F * this.density));
		contentLayout.setGravity(1);

		LinearLayout.LayoutParams userRowParams = new LinearLayout.LayoutParams(
				(int) (660.0F * this.density), -2);
		LinearLayout userRowLayout = new LinearLayout(this.context);
		userRowLayout.setLayoutParams(userRowParams);
		userRowLayout.setOrientation(0);
		userRowLayout.setGravity(16);

		TextView userLabel = new TextView(this.context);
		userLabel.setTextColor(Color.parseColor("#047fef"));
		userLabel.setText("当前账号:");
		userLabel.setTextSize(0, 30.0F * this.density);
		// usernameView keeps the text set in the constructor; only its size and color are set
		// here.
		this.usernameView.setTextSize(0, 30.0F * this.density);
		this.usernameView.setTextColor(Color.parseColor("#047fef"));
		userRowLayout.addView(userLabel);
		userRowLayout.addView(this.usernameView);
		contentLayout.addView(userRowLayout);

		LinearLayout.LayoutParams phoneRowParams = new LinearLayout.LayoutParams(
				(int) (660.0F * this.density), (int) (72.0F * this.density));
		phoneRowParams.topMargin = ((int) (30.0F * this.density));
		LinearLayout phoneRowLayout = new LinearLayout(this.context);
		phoneRowLayout.setLayoutParams(phoneRowParams);
		phoneRowLayout.setOrientation(0);
		phoneRowLayout.setGravity(48);
		phoneRowLayout.setPadding(0, 0, 0, 0);

		LinearLayout areaCodeContainer = new LinearLayout(this.context);
		LinearLayout.LayoutParams areaCodeContainerParams = new LinearLayout.LayoutParams(
				(int) (196.0F * this.density), (int) (72.0F * this.density));
		areaCodeContainer.setLayoutParams(areaCodeContainerParams);
		areaCodeContainer.setOrientation(0);
		areaCodeContainer.setBackgroundResource(ConfigInfo.getIdByName(this.context, "drawable",
				"game_sdk_inputbox"));

		LinearLayout.LayoutParams areaCodeParams = new LinearLayout.LayoutParams((int) (126.0F * this.density),
				(int) (72.0F * this.density));
		areaCodeParams.bottomMargin = 0;
		areaCodeParams.topMargin = 0;
		areaCodeParams.gravity = Gravity.CENTER_VERTICAL;
		this.areaInput.setLayoutParams(areaCodeParams);
		this.areaInput.setHint("选择区号");
		this.areaInput.setTextSize(0, 36.0F * this.density);
		this.areaInput.setTextColor(this.context.getResources().getColor(ConfigInfo.getIdByName(this.context, "color", "game_sdk_black")));
		this.areaInput.setSingleLine(true);
		this.areaInput.setSingleLine(true);
		this.areaInput.setPadding(0, 0, 0, 0);
		this.areaInput.setBackgroundDrawable(new BitmapDrawable());
		this.areaInput.setGravity(17);
		this.areaInput.setEnabled(false);
		this.areaInput.setBackgroundResource(ConfigInfo.getIdByName(this.context, "drawable",
				"game_sdk_inputbox"));

		// As in the constructor, both area fields share one params object.
		this.areaCodeInput.setLayoutParams(areaCodeParams);
		this.areaCodeInput.setVisibility(View.GONE);
		this.areaInput.setText("大陆");
		this.areaCodeInput.setText("86");
		areaCodeContainer.addView(this.areaCodeInput);
		areaCodeContainer.addView(this.areaInput);
		phoneRowLayout.addView(areaCodeContainer);

		LinearLayout.LayoutParams dropdownButtonParams = new LinearLayout.LayoutParams((int) (72.0F * this.density),
				(int) (72.0F * this.density));
		dropdownButtonParams.gravity = Gravity.CENTER_VERTICAL;
		dropdownButtonParams.setMargins(0, 0, (int) (16.0F * this.density), 0);
		Button dropdownButton = new Button(this.context);
		dropdownButton.setTextColor(-16711936);
		dropdownButton.setLayoutParams(dropdownButtonParams);
		phoneRowLayout.addView(dropdownButton);
		dropdownButton.setBackgroundResource(ConfigInfo.getIdByName(this.context, "drawable",
				"game_sdk_countrylist"));
		dropdownButton.setOnClickListener(new ToggleClickListener(this));

		LinearLayout.LayoutParams clearButtonParams = createIconParams(30, 30);
		Button clearButton = createClearButton(clearButtonParams, new ClearFieldClickListener(this));

		LinearLayout.LayoutParams phoneInputParams = new LinearLayout.LayoutParams(
				(int) (448.0F * this.density), (int) (72.0F * this.density));
		LinearLayout.LayoutParams phoneInputFieldParams = new LinearLayout.LayoutParams(
				(int) (448.0F * this.density), (int) (72.0F * this.density));
		LinearLayout phoneInputContainer = new LinearLayout(this.context);
		phoneInputContainer.setLayoutParams(phoneInputParams);
		phoneInputContainer.setBackgroundResource(ConfigInfo.getIdByName(this.context, "drawable",
				"game_sdk_inputbox_short"));
		this.phoneInput.setHint("请输入手机号");
		this.phoneInput.setLayoutParams(phoneInputFieldParams);
		this.phoneInput.setSingleLine(true);
		this.phoneInput.setGravity(16);
		this.phoneInput.setPadding((int) (24.0F * this.density), 0, 0, 0);
		this.phoneInput.setTextSize(0, 36.0F * this.density);
		this.phoneInput.setTextColor(this.context.getResources().getColor(ConfigInfo.getIdByName(this.context, "color", "game_sdk_black")));
		this.phoneInput.setBackgroundResource(ConfigInfo.getIdByName(this.context, "drawable",
				"game_sdk_inputbox"));
		this.phoneInput.addTextChangedListener(new ClearableInputWatcher(this, clearButton));
		phoneInputContainer.addView(this.phoneInput);
		phoneInputContainer.addView(clearButton);
		phoneRowLayout.addView(phoneInputContainer);

		LinearLayout.LayoutParams verificationRowParams = new LinearLayout.LayoutParams(
				(int) (660.0F * this.density), (int) (72.0F * this.density));
		LinearLayout verificationRowLayout = new LinearLayout(this.context);
		verificationRowParams.topMargin = ((int) (36.0F * this.density));
		verificationRowLayout.setLayoutParams(verificationRowParams);
		verificationRowLayout.setOrientation(0);
		verificationRowLayout.setPadding(0, 0, 0, 0);
		verificationRowLayout.setGravity(17);

		LinearLayout.LayoutParams verificationInputParams = Utils.generateParam(412, 72, this.density);
		verificationInputParams.gravity = Gravity.CENTER;
		LinearLayout.LayoutParams verificationInputFieldParams = Utils.generateParam(412, 72, this.density);
		LinearLayout.LayoutParams verificationClearButtonParams = Utils.generateParam(30, 30, this.density);
		verificationClearButtonParams.gravity = Gravity.CENTER_VERTICAL;

		LinearLayout verificationInputContainer = new LinearLayout(this.context);
		verificationInputContainer.setLayoutParams(verificationInputParams);
		verificationInputContainer.setBackgroundResource(ConfigInfo.getIdByName(this.context, "drawable",
				"game_sdk_inputbox"));
		verificationInputContainer.setOrientation(0);

		Button verificationClearButton = Utils.generateButton(this.context, verificationClearButtonParams,
				new ClearCodeClickListener(this));
		this.codeInput.setHint("请输入验证码");
		this.codeInput.setLayoutParams(verificationInputFieldParams);
		this.codeInput.setSingleLine(true);
		this.codeInput.setGravity(16);
		this.codeInput.setPadding((int) (24.0F * this.density), 0, 0, 0);
		this.codeInput.setTextSize(0, 36.0F * this.density);
		this.codeInput.setTextColor(this.context.getResources().getColor(ConfigInfo.getIdByName(this.context, "color", "game_sdk_black")));
		this.codeInput.setBackgroundResource(ConfigInfo.getIdByName(this.context, "drawable",
				"game_sdk_inputbox"));
		this.codeInput.addTextChangedListener(new ButtonVisibilityWatcher(this, verificationClearButton));
		verificationInputContainer.addView(this.codeInput);
		verificationInputContainer.addView(verificationClearButton);
		verificationRowLayout.addView(verificationInputContainer);

		LinearLayout sendCodeContainer = new LinearLayout(this.context);
		LinearLayout.LayoutParams sendCodeContainerParams = new LinearLayout.LayoutParams(
				(int) (232.0F * this.density), (int) (72.0F * this.density));
		sendCodeContainerParams.gravity = Gravity.CENTER;
		sendCodeContainerParams.leftMargin = ((int) (16.0F * this.density));
		sendCodeContainer.setLayoutParams(sendCodeContainerParams);
		sendCodeContainer.setOrientation(0);
		sendCodeContainer.setGravity(17);
		LinearLayout.LayoutParams sendCodeButtonParams = new LinearLayout.LayoutParams(
				(int) (232.0F * this.density), (int) (72.0F * this.density));
		Button sendCodeButton = new Button(this.context);
		sendCodeButton.setLayoutParams(sendCodeButtonParams);
		sendCodeButton.setText("获取验证码");
		sendCodeButton.setTextColor(Color.WHITE);
		sendCodeButton.setPadding(0, 0, 0, 0);
		sendCodeButton.getPaint().setFakeBoldText(true);
		sendCodeButton.setTextSize(0, 36.0F * this.density);
		sendCodeButton.setBackgroundResource(ConfigInfo.getIdByName(this.context, "drawable",
				"game_sdk_inputbox2"));
		sendCodeButton.setOnClickListener(new SendCodeClickListener(this));
		sendCodeContainer.addView(sendCodeButton);
		verificationRowLayout.addView(sendCodeContainer);

		LinearLayout.LayoutParams formContainerParams = new LinearLayout.LayoutParams(
				(int) (660.0F * this.density), -2);
		LinearLayout formContainer = new LinearLayout(this.context);
		formContainerParams.gravity = Gravity.CENTER;
		formContainer.setLayoutParams(formContainerParams);
		formContainer.setOrientation(1);
		formContainer.addView(phoneRowLayout);
		formContainer.addView(verificationRowLayout);
		contentLayout.addView(formContainer);

		LinearLayout.LayoutParams bindButtonParams = new LinearLayout.LayoutParams((int) (660.0F * this.density), (int) (72.0F * this.density));
		bindButtonParams.topMargin = ((int) (36.0F * this.density));
		this.bindButton.setLayoutParams(bindButtonParams);
		this.bindButton.setGravity(17);
		this.bindButton.setPadding(0, 0, 0, 0);
		this.bindButton.setTextSize(0, 36.0F * this.density);
		this.bindButton.setTextColor(this.context.getResources().getColorStateList(ConfigInfo.getIdByName(this.context, "drawable", "game_sdk_white_base")));
		this.bindButton.setText("绑定");
		this.bindButton.setBackgroundResource(ConfigInfo.getIdByName(this.context, "drawable", "game_sdk_inputbox2"));
		this.bindButton.setOnClickListener(new BindPhoneClickListener(this));
		contentLayout.addView(this.bindButton);

		LinearLayout.LayoutParams hintRowParams = new LinearLayout.LayoutParams((int) (660.0F * this.density), -2);
		hintRowParams.topMargin = ((int) (26.0F * this.density));
		LinearLayout hintRowLayout = new LinearLayout(this.context);
		hintRowLayout.setLayoutParams(hintRowParams);
		hintRowLayout.setOrientation(0);
		hintRowLayout.setGravity(17);
		TextView hintText = new TextView(this.context);
		hintText.setTextColor(Color.parseColor("#047fef"));
		hintText.setText("输入的手机号用于找回密码！");
		hintText.setTextSize(0, 30.0F * this.density);
		hintRowLayout.addView(hintText);
		contentLayout.addView(hintRowLayout);

		// A new params object replaces the field, so showAreaDropdown moves the dropdown of this
		// tree.
		this.dropdownParams = new RelativeLayout.LayoutParams((int) (196.0F * this.density), -2);
		this.areaDropdown.setLayoutParams(this.dropdownParams);
		this.areaDropdown.setOrientation(0);
		this.areaDropdown.setGravity(17);
		this.areaDropdown.setBackgroundResource(ConfigInfo.getIdByName(this.context, "drawable",
				"game_sdk_downwindow"));
		this.areaDropdown.setVisibility(View.GONE);

		LinearLayout.LayoutParams dropdownListParams = new LinearLayout.LayoutParams(-1, -2);
		dropdownListParams.leftMargin = ((int) (15.0F * this.density));
		this.areaList.setLayoutParams(dropdownListParams);
		this.areaList.setCacheColorHint(0);
		this.areaDropdown.addView(this.areaList);
		this.areaList.setOnItemClickListener(new SpinnerItemClickListener(this));

		container.addView(titleRow);
		container.addView(contentLayout);

		contentRoot.addView(container);
		// Added last so the dropdown draws over the form when visible.
		contentRoot.addView(this.areaDropdown);

		container.setOnTouchListener(new PopupTouchListener(this));
		
		return contentRoot;
	}

	/**
	 * Returns null on Wi-Fi or when the system reports no default proxy host; otherwise an HTTP
	 * proxy at the default host and port. An IP literal goes into an unresolved address, while a
	 * host name goes to the InetSocketAddress constructor, which tries a DNS lookup.
	 */
	public static Proxy getProxy(Context paramContext) {
		if (((ConnectivityManager) paramContext.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected()) {
			return null;
		}
		String proxyAddr = android.net.Proxy.getDefaultHost();
		int proxyPort = android.net.Proxy.getDefaultPort();

		if ((proxyAddr != null) && (!(proxyAddr.equals("")))) {
			if (isIpAddress(proxyAddr)) {
				return new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(
						proxyAddr, Integer.valueOf(proxyPort)));
			}
			return new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyAddr,
					Integer.valueOf(proxyPort)));
		}

		return null;
	}

	/**
	 * Same Activity guard as the constructor, but the view tree comes from showPopupAt, built only
	 * when no popup exists yet.
	 */
	private void showSecurityPopup() {
		if ((this.context instanceof Activity) && !((Activity) this.context).isFinishing()) {
			// anchor view used only to position the popup
			TextView anchorView = new TextView(this.context);
			showPopupAt(anchorView);
		}
	}

	/**
	 * Creates the PopupWindow from buildPopupView on first use, then on every call applies the
	 * same focus, touch and keyboard settings as the constructor and shows it centered.
	 */
	private void showPopupAt(TextView popupView) {
		if (this.popup == null) {
			this.popup = new PopupWindow(buildPopupView(), (int) (this.density * this.popupWidth),
					(int) (this.density * this.popupHeight));
		}
		this.popup.setFocusable(true);
		this.popup.setOutsideTouchable(false);

		this.popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		this.popup.update();

		this.popup.setOnDismissListener(new SecurityDialogDismissListener(this));
		this.popup.showAtLocation(popupView, Gravity.CENTER, 0, 0);
	}

	/**
	 * Builds the same proxy as getProxy when Wi-Fi is off and opens a proxied connection if one
	 * applies; on any exception it disconnects that connection and returns null.
	 */
	private static HttpURLConnection openConnection(String paramString, Context paramContext) {
		HttpURLConnection proxyConn = null;
		HttpURLConnection conn;
		try {
			URL url = new URL(paramString);

			Proxy newProxy = null;
			if (!((ConnectivityManager) paramContext.getSystemService(Context.CONNECTIVITY_SERVICE))
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected()) {
				String defaultHost = android.net.Proxy.getDefaultHost();
				int defaultPort = android.net.Proxy.getDefaultPort();
				if ((defaultHost != null) && (!defaultHost.equals(""))) {

					if (isIpAddress(defaultHost)) {
						newProxy = new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(
								defaultHost, Integer.valueOf(defaultPort)));
					} else {
						newProxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(defaultHost,
								Integer.valueOf(defaultPort)));
					}
				}
			}

			if (newProxy != null) {
				proxyConn = (HttpURLConnection) url.openConnection(newProxy);
			}

			// the returned connection is always the direct one
			conn = (HttpURLConnection) url.openConnection();
		} catch (Exception e) {
			e.printStackTrace();
			if (null != proxyConn)
				proxyConn.disconnect();
			conn = null;
		}
		return conn;
	}

	/**
	 * Reads the MAC address from the current Wi-Fi connection info.
	 */
	private static String getMacAddress(Context paramContext) {
		return ((WifiManager) paramContext.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo()
				.getMacAddress();
	}

	@Override
	public final void onError(int requestCode, int errorCode) {
		// Request ids 10 and 7 clear their in-flight flag and hide the loading dialog so the action
		// can be retried. All other ids are ignored.
		switch (requestCode) {
		default:
			return;
		case 10: //verification code request
			this.codeSending = false;
			LoadingDialog.hide();
			// Code request failures post 2003; the bind branch below posts 3001.
			sendResult(2003, "验证码发送失败");
			return;
		case 7: //bind phone request
			this.binding = false;
			LoadingDialog.hide();
			sendResult(3001, "绑定失败");
		}
	}

	@Override
	public final void onSuccess(int paramInt, Object paramObject) {
		switch (paramInt) {
		default:
			return;
		case 10: //bind phone verification code
			this.codeSending = false;
			LoadingDialog.hide();
			if ((paramObject == null) || (paramObject.toString().length() <= 0)) {
				sendResult(2003, "验证码发送失败");

				return;
			}
			try {
				// A null result from Utils.jsonDecoder falls through to the failure message below.
				String str = Utils.jsonDecoder(paramObject.toString());
				
				if (str != null) {
					// getInt throws when code is missing or not numeric, which lands in the catch
					// and resets the throttle.
					paramInt = new JSONObject(str).getInt("code");

					switch (paramInt) {
					// For example, a response decoding to code 1 posts 2002 with the phone field's
					// current, untrimmed text.
					case 1:
						sendResult(2002, "验证码已发送到" + this.phoneInput.getText().toString());
						return;
					
					case -1:
						// Reset so checkAndSendCode accepts the next request without waiting 60
						// seconds.
						this.lastSendTime = -1L;
						sendResult(3001, "该手机号码已经绑定其他账号");
						return;
					}
					
					// Any code other than 1 or -1 counts as a send failure.
					sendResult(2003, "验证码发送失败");

					
					return;
				}
				
				sendResult(2003, "验证码发送失败");
			} catch (Exception localException) {
				// A parse failure also clears the throttle.
				this.lastSendTime = -1L;
				localException.printStackTrace();
				sendResult(2003, "验证码发送失败");

			}
			return;
		case 7: //bind phone
			// Cleared before parsing, so a new bind can be submitted whatever the outcome.
			this.binding = false;
			LoadingDialog.hide();
			if ((paramObject == null) || (paramObject.toString().length() <= 0)) {
				sendResult(3001, "绑定失败");

				return;
			}
			
			try {
				String str = Utils.jsonDecoder(paramObject.toString());
				if (str != null) {
					paramInt = new JSONObject(str).getInt("code");

					// On code 1 the success text uses the trimmed phone, the same value that was
					// sent, and the shared config is marked as phone-bound.
					if (paramInt == 1) {
						sendResult(2001, "成功绑定" + this.phoneInput.getText().toString().trim());
						
						GMcenter.getConfigInfo().setPhoneBound(1);
						
						return;
					}
					// For a bind the already-bound response is -2, unlike -1 for the code request.
					if (paramInt == -2) {

						sendResult(3001, "该手机号码已经绑定其他账号");

						return;
					}
				}
				// Reached for a null decode and for any code other than 1 or -2.
				sendResult(3001, "绑定失败");

			} catch (Exception localException) {
				// The bind path also resets the code throttle when parsing fails.
				this.lastSendTime = -1L;

				localException.printStackTrace();
				sendResult(3001, "绑定失败");

			}
		}
	}

	/**
	 * position is a decimal index into the parallel area lists; for example 2 sets areaInput to
	 * areaNames[2] and areaCodeInput to areaCodes[2]. A non-numeric string throws
	 * NumberFormatException, and an index past either list throws before the dropdown is hidden.
	 */
	void selectArea(String position) {
		this.areaInput.setText((CharSequence) this.areaNames.get(Integer.parseInt(position)));
		this.areaCodeInput.setText((CharSequence) this.areaCodes.get(Integer
				.parseInt(position)));
		hideAreaDropdown();
	}

	/**
	 * Packs the result code and text into a pooled message and queues it, so the handler processes
	 * it on its own looper instead of inside the callback.
	 */
	private void sendResult(int code, String message) {
		Message msg = this.handler.obtainMessage();
		msg.what = code;
		msg.obj = message;
		this.handler.sendMessage(msg);
	}

	/**
	 * Sends only when no request is in flight. The JSON from getCheckCodeJsonInfo carries the
	 * untrimmed phone, the session id and the area code, and goes through Utils.toEncode and then
	 * the one-argument URLEncoder.encode, which uses the platform default charset.
	 */
	final void requestVerifyCode() {
		if (!this.codeSending) {
			SdkApiClient.sendCheckCode(this.context, this, URLEncoder.encode(Utils
					.toEncode(Utils.getCheckCodeJsonInfo("checkcode", this.context, this.phoneInput
							.getText().toString(), this.gmCenter.getSid(), "2", this.areaCodeInput
							.getText().toString()))));

			// Set after the call; request id 10 in onSuccess or onError clears it.
			this.codeSending = true;
		}
	}

	final void hideAreaDropdown() {
		// An already hidden dropdown is left unchanged.
		if (this.areaDropdown.getVisibility() == View.VISIBLE) {
			this.areaDropdown.setVisibility(View.GONE);
		}
	}

	/**
	 * Places the dropdown just under areaInput: the field's window coordinates become the margins,
	 * with the top raised by 8 design units so the list overlaps the field's lower edge. Example
	 * at density 1 with the field at (40, 300) and height 72: left margin 40, top margin 364.
	 */
	void showAreaDropdown() {
		int[] location = new int[2];
		this.areaInput.getLocationInWindow(location);
		location[1] += this.areaInput.getHeight() - (int) (8.0F * this.density);
		this.dropdownParams.leftMargin = location[0];
		// These params are already attached to areaDropdown, so the visibility change below
		// triggers the layout pass that applies the new margins.
		this.dropdownParams.topMargin = location[1];

		this.areaDropdown.setVisibility(View.VISIBLE);
	}

	/**
	 * Rebuilds the adapter from areaNames; a null or empty list leaves the current adapter in
	 * place.
	 */
	private void refreshAreaList() {
		if ((this.areaNames != null) && (this.areaNames.size() > 0)) {
			this.areaList.setAdapter(new TextItemAdapter(this.context, this.density * 36.0F,
					this.areaNames));
		}
	}

	/**
	 * Validates the phone, then allows one accepted request per 60 seconds counted in whole
	 * seconds. Example: lastSendTime 1000 and now 1059 gives 59, so a toast is shown; at 1060 the
	 * difference is 60 and the request proceeds.
	 */
	void checkAndSendCode() {
		// The trimmed phone field must pass InputValidator.isValidAccount before any code is
		// requested.
		if (!InputValidator.isValidAccount(this.phoneInput.getText().toString().trim())) {
			AccountSecurityWindow.showShortToast(this.context, "手机号有误");
		} else {
			// The time is stored before the request goes out, so onError keeps the throttle
			// running; only some onSuccess paths set it back to -1.
			long l = System.currentTimeMillis() / 1000L;
			if ((this.lastSendTime == -1L) || (System.currentTimeMillis() / 1000L - this.lastSendTime >= 60L)) {
				this.lastSendTime = l;

				requestVerifyCode();
			} else {
				AccountSecurityWindow.showShortToast(this.context, "请在60秒后重新发送");
			}
		}
	}

}
