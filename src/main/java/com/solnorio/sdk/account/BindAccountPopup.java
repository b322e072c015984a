/*
 * Shows a centered popup where a player binds the current session to a username and password,
 * sends those credentials to the server and applies the reply. The constructor creates the input
 * widgets and two panels once, builds the view tree (title header, bind form and a hidden
 * current-account panel) and shows it in a PopupWindow; showAtView, showWindow and buildPopupView
 * assemble the same tree from the same widget instances. validateAndSubmit checks the input and
 * hands it to submitCredentials, which sends it through SdkApiClient with this object as the
 * ResultCallback. onSuccess and onError clear the in-flight flag; on a success reply onSuccess
 * saves the credentials, updates GMcenter and posts the server message to the handler.
 */
package com.solnorio.sdk.account;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.solnorio.sdk.center.ConfigInfo;
import com.solnorio.sdk.center.GMcenter;
import com.solnorio.sdk.data.ResultCallback;
import com.solnorio.sdk.info.GameInfo;
import com.solnorio.sdk.listener.OnLoginListener;
import com.solnorio.sdk.listener.PopWindowInterface;
import com.solnorio.sdk.toast.GameToast;
import com.solnorio.sdk.util.InputValidator;
import com.solnorio.sdk.util.LoadingDialog;
import com.solnorio.sdk.util.ImageUtils;
import com.solnorio.sdk.util.SdkApiClient;
import com.solnorio.sdk.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the popup's dismiss listener, as the result callback for the bind request, and as the
 * PopWindowInterface whose backbuttonclick and closewindow close the window; every PopWindowLayout
 * built here receives this object.
 */
public final class BindAccountPopup implements OnDismissListener, ResultCallback, PopWindowInterface {
    private static void clearState() {
    }

    private static void warmUp() {
    }

    private static void tearDown() {
    }

    /**
     * Receives the result messages built in onSuccess: what is 1 with the server's msg text on
     * success, and -1 with the server's msg text otherwise.
     */
    private Handler handler = new BindResultHandler(this);
    private OnLoginListener loginListener;
    private OnDismissListener dismissListener = null;
    /**
     * Shared session object fetched in the constructor; it supplies the sid sent with the bind
     * request and the username shown in the account panel, and onSuccess writes the new login
     * state back into it.
     */
    GMcenter center;
    private GameInfo accountStore;
    /**
     * password and username hold the credentials of the latest submission; submitCredentials
     * assigns them and onSuccess reads them when the reply arrives, so the values saved are
     * whatever was last assigned at that moment.
     */
    String password;
    String username;
    /**
     * The three inputs, both buttons, the title and both panels are created once in the
     * constructor and reused by every builder; a View can have only one parent, so a builder may
     * attach them only while they are detached, since addView throws IllegalStateException
     * otherwise.
     */
    EditText usernameInput;
    EditText passwordInput;
    EditText confirmInput;
    Button bindButton;
    private Button passThroughButton;
    private TextView titleHint;
    private boolean initialized = false;
    /**
     * popupWidth and popupHeight are design units; builders multiply them by scale, so with a
     * scale of 1.5 the window is 915 by 825 pixels.
     */
    private int popupWidth = 610;
    private int popupHeight = 550;
    TextView titleLabel;
    /**
     * Pixel multiplier from ImageUtils.getScaleFactor640, computed in the constructor before any
     * size is derived; every dimension and text size below is design units times scale, truncated
     * by the int cast.
     */
    private float scale;
    /**
     * formLayout and accountLayout share the popup body and are toggled so that only one is
     * visible; builders start with the form shown and the account panel gone, and showBindForm
     * restores that state.
     */
    LinearLayout formLayout;
    LinearLayout accountLayout;
    Activity activity;
    /**
     * True from the moment a bind request is sent until onSuccess or onError handles response code
     * 9; while it is set, submitCredentials sends no further request.
     */
    boolean isRequesting;
    /**
     * Null until a builder creates it; the constructor creates it only when the activity is
     * non-null and not finishing, and backbuttonclick and closewindow require it to be non-null.
     */
    PopupWindow popupWindow;

    /**
     * Takes a Message from the handler's pool through obtainMessage instead of allocating one,
     * fills in the code and text, and queues it for the handler.
     */
    private void postMessage(int what, String obj) {
        Message msg = this.handler.obtainMessage();
        msg.what = what;
        msg.obj = obj;
        this.handler.sendMessage(msg);
    }

    /**
     * Builds the view tree and the PopupWindow only on the first call, while popupWindow is still
     * null; later calls go straight to reapplying the window flags and showing it centered over
     * the given view's window.
     */
    private void showAtView(View view) {
        if (this.popupWindow == null) {
            PopWindowLayout popWindowLayout = new PopWindowLayout(this.activity, this.scale, true, false, true, this);
            // -1 is MATCH_PARENT, so the root layout fills the whole popup; the -2 on the next
            // params is WRAP_CONTENT for the header's height.
            popWindowLayout.setLayoutParams(new LayoutParams(-1, -1));
            LayoutParams layoutParams = new LayoutParams(-1, -2);
            LinearLayout headLayout = new LinearLayout(this.activity);
            headLayout.setLayoutParams(layoutParams);
            headLayout.setOrientation(LinearLayout.HORIZONTAL);
            // The margin is set after the params were handed to headLayout and still applies,
            // because the layout keeps a reference to the same params object. With scale 1.5, 45
            // units gives 67.5, truncated to 67 px.
            layoutParams.topMargin = (int) (45.0f * this.scale);
            // Gravity 1 is CENTER_HORIZONTAL, which centers the title across the header width.
            headLayout.setGravity(1);
            this.titleLabel.setTextColor(Color.WHITE);
            this.titleLabel.setText("绑定账号");
            this.titleLabel.getPaint().setFakeBoldText(true);
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the text is sized in raw pixels from the
            // design value, for example 35 × 1.5 = 52.5 px, keeping it proportional to the scaled
            // layout rather than following the system font size.
            this.titleLabel.setTextSize(0, 35.0f * this.scale);
            headLayout.addView(this.titleLabel);
            LayoutParams layoutParams2 = new LayoutParams(-1, -2);
            this.formLayout.setLayoutParams(layoutParams2);
            this.formLayout.setOrientation(LinearLayout.VERTICAL);
            // The form starts 115 units from the top, below the 45-unit header margin and the
            // title text.
            layoutParams2.topMargin = (int) (115.0f * this.scale);
            this.formLayout.setGravity(1);
            LinearLayout usernameLayout = new LinearLayout(this.activity);
            // The username field sits inside its own horizontal row of the same 506 by 66 size,
            // while the two password fields are added to the form directly.
            usernameLayout.setLayoutParams(new LinearLayout.LayoutParams((int) (506.0f * this.scale), (int) (66.0f * this.scale)));
            usernameLayout.setOrientation(LinearLayout.HORIZONTAL);
            // Gravity 16 is CENTER_VERTICAL, keeping the hint and the typed text vertically
            // centered in the 66-unit box.
            usernameLayout.setGravity(16);
            this.usernameInput.setHint("请输入用户名");
            this.usernameInput.setLayoutParams(new LinearLayout.LayoutParams((int) (506.0f * this.scale), (int) (66.0f * this.scale)));
            this.usernameInput.setSingleLine(true);
            this.usernameInput.setGravity(16);
            this.usernameInput.setPadding((int) (10.0f * this.scale), 0, 0, 0);
            this.usernameInput.setTextSize(0, 26.0f * this.scale);
            this.usernameInput.setTextColor(Color.rgb(0, 0, 0));
            // The background drawable is looked up by name at runtime through
            // ConfigInfo.getIdByName; the same name is used for all three inputs.
            this.usernameInput.setBackgroundResource(ConfigInfo.getIdByName(this.activity, "drawable", "game_sdk_inputbox"));
            usernameLayout.addView(this.usernameInput);
            this.formLayout.addView(usernameLayout);
            // One params object serves both password fields, so the 15-unit top margin spaces each
            // of them from the field above; changing it later changes both fields at once.
            LinearLayout.LayoutParams passwordParams = new LinearLayout.LayoutParams((int) (506.0f * this.scale), (int) (66.0f * this.scale));
            passwordParams.topMargin = (int) (15.0f * this.scale);
            this.passwordInput.setHint("请输入密码");
            this.passwordInput.setLayoutParams(passwordParams);
            // 129 is TYPE_CLASS_TEXT combined with TYPE_TEXT_VARIATION_PASSWORD, so the typed
            // characters are masked; the confirm field below uses the same type.
            this.passwordInput.setInputType(129);
            this.passwordInput.setSingleLine(true);
            this.passwordInput.setGravity(16);
            this.passwordInput.setPadding((int) (10.0f * this.scale), 0, 0, 0);
            this.passwordInput.setTextSize(0, 26.0f * this.scale);
            this.passwordInput.setTextColor(Color.rgb(0, 0, 0));
            this.passwordInput.setBackgroundResource(ConfigInfo.getIdByName(this.activity, "drawable", "game_sdk_inputbox"));
            this.formLayout.addView(this.passwordInput);
            this.confirmInput.setHint("请确认密码");
            this.confirmInput.setLayoutParams(passwordParams);
            this.confirmInput.setInputType(129);
            this.confirmInput.setSingleLine(true);
            this.confirmInput.setGravity(16);
            this.confirmInput.setPadding((int) (10.0f * this.scale), 0, 0, 0);
            this.confirmInput.setTextSize(0, 26.0f * this.scale);
            this.confirmInput.setTextColor(Color.rgb(0, 0, 0));
            this.confirmInput.setBackgroundResource(ConfigInfo.getIdByName(this.activity, "drawable", "game_sdk_inputbox"));
            this.formLayout.addView(this.confirmInput);
            // "CH" never equals "KR", so this condition is always true and the agreement row and
            // the existing-account link are always built.
            if(!"CH".equals("KR")){
	            LinearLayout.LayoutParams agreementLayoutParams = new LinearLayout.LayoutParams((int) (506.0f * this.scale), -2);
	            agreementLayoutParams.topMargin = (int) (10.0f * this.scale);
	            LinearLayout agreementLayout = new LinearLayout(this.activity);
	            agreementLayout.setLayoutParams(agreementLayoutParams);
	            // Gravity 21 is RIGHT (5) plus CENTER_VERTICAL (16), so the checkbox, label and
	            // link line up at the right edge of the 506-unit row.
	            agreementLayout.setGravity(21);
	            agreementLayout.setOrientation(LinearLayout.HORIZONTAL);
	            LinearLayout.LayoutParams checkboxParams = new LinearLayout.LayoutParams((int) (50.0f * this.scale), (int) (50.0f * this.scale));
	            CheckBox agreementCheckbox = new CheckBox(this.activity);
	            agreementCheckbox.setLayoutParams(checkboxParams);
	            // An empty BitmapDrawable replaces the default check mark, leaving the background
	            // image as the only visible box; the checkbox is 50 by 50 units, 75 by 75 px at
	            // scale 1.5.
	            agreementCheckbox.setButtonDrawable(new BitmapDrawable());
	            agreementCheckbox.setPadding(0, 0, 0, 0);
	            // Starts checked, so the agreement counts as accepted unless the user unchecks it;
	            // AgreementCheckListener receives every later change of state.
	            agreementCheckbox.setChecked(true);
	            agreementCheckbox.setBackgroundResource(ConfigInfo.getIdByName(this.activity, "drawable", "game_sdk_checked"));
	            agreementCheckbox.setOnCheckedChangeListener(new AgreementCheckListener(this));
	            TextView agreementLabel = new TextView(this.activity);
	            agreementLabel.setTextColor(Color.rgb(0, 0, 0));
	            agreementLabel.setTextSize(0, 25.0f * this.scale);
	            agreementLabel.setSingleLine(true);
	            agreementLabel.setText("我已阅读并同意");
	            TextView agreementLink = new TextView(this.activity);
	            agreementLink.setTextSize(0, 25.0f * this.scale);
	            agreementLink.setSingleLine(true);
	            agreementLink.setText("《示例平台-服务条款》");
	            agreementLink.setTextColor(Color.rgb(21, 125, 250));
	            // The agreement link and the blue existing-account link below each get their own
	            // listener object holding this popup.
	            agreementLink.setOnClickListener(new EmptyClickListener(this));
	            agreementLayout.addView(agreementCheckbox);
	            agreementLayout.addView(agreementLabel);
	            agreementLayout.addView(agreementLink);
	            this.formLayout.addView(agreementLayout);
	            LinearLayout.LayoutParams loginHintParams = new LinearLayout.LayoutParams((int) (506.0f * this.scale), -2);
	            loginHintParams.topMargin = (int) (5.0f * this.scale);
	            LinearLayout loginHintLayout = new LinearLayout(this.activity);
	            loginHintLayout.setLayoutParams(loginHintParams);
	            loginHintLayout.setGravity(21);
	            loginHintLayout.setOrientation(LinearLayout.HORIZONTAL);
	            TextView loginHint = new TextView(this.activity);
	            loginHint.setTextSize(0, 25.0f * this.scale);
	            loginHint.setSingleLine(true);
	            loginHint.setText("登录已有示例平台帐号");
	            loginHint.setTextColor(Color.rgb(21, 125, 250));
	            // The right padding is 5 raw pixels and, unlike the other sizes, is not multiplied
	            // by scale.
	            loginHint.setPadding(0, 0, 5, 0);
	            loginHint.setOnClickListener(new ExistingAccountClickListener(this));
	            loginHintLayout.addView(loginHint);
	            this.formLayout.addView(loginHintLayout);
            }
            // The bind button is 513 units wide, 7 more than the 506-unit inputs above it.
            LinearLayout.LayoutParams bindParams = new LinearLayout.LayoutParams((int) (513.0f * this.scale), (int) (65.0f * this.scale));
            bindParams.topMargin = (int) (15.0f * this.scale);
            this.bindButton.setLayoutParams(bindParams);
            // Gravity 17 is CENTER, placing the label in the middle of the button both ways.
            this.bindButton.setGravity(17);
            this.bindButton.setPadding(0, 0, 0, 0);
            this.bindButton.setTextSize(0, 30.0f * this.scale);
            this.bindButton.setTextColor(Color.WHITE);
            this.bindButton.setText("绑定");
            this.bindButton.setBackgroundResource(ConfigInfo.getIdByName(this.activity, "drawable", "game_sdk_inputbox2"));
            // Both a touch listener and a click listener are set; if the touch listener's onTouch
            // returns true for a gesture, the click listener does not run for that gesture.
            this.bindButton.setOnTouchListener(new BindButtonTouchListener(this));
            this.bindButton.setOnClickListener(new BindClickListener(this));
            this.formLayout.addView(this.bindButton);
            LayoutParams layoutParams22 = new LayoutParams(-1, -2);
            this.accountLayout.setLayoutParams(layoutParams22);
            this.accountLayout.setOrientation(LinearLayout.VERTICAL);
            // The account panel starts 225 units from the top, lower than the form's 115, and
            // holds only a one-line label and one button.
            layoutParams22.topMargin = (int) (225.0f * this.scale);
            this.accountLayout.setGravity(1);
            LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(-1, (int) (56.0f * this.scale));
            LinearLayout accountHintLayout = new LinearLayout(this.activity);
            accountHintLayout.setLayoutParams(hintParams);
            accountHintLayout.setOrientation(LinearLayout.HORIZONTAL);
            accountHintLayout.setGravity(1);
            TextView currentAccount = new TextView(this.activity);
            currentAccount.setTextColor(Color.rgb(0, 0, 0));
            // The username is read once while building, so this label keeps that value even if
            // GMcenter's username changes later, for example after a successful bind.
            currentAccount.setText("当前账号:" + this.center.getUsername());
            currentAccount.setTextSize(0, 26.0f * this.scale);
            accountHintLayout.addView(currentAccount);
            this.accountLayout.addView(accountHintLayout);
            LinearLayout.LayoutParams passThroughParams = new LinearLayout.LayoutParams((int) (513.0f * this.scale), (int) (65.0f * this.scale));
            this.passThroughButton.setLayoutParams(passThroughParams);
            this.passThroughButton.setGravity(17);
            this.passThroughButton.setPadding(0, 0, 0, 0);
            this.passThroughButton.setTextSize(0, 30.0f * this.scale);
            this.passThroughButton.setTextColor(Color.WHITE);
            this.passThroughButton.setText("绑定通行证帐号");
            this.passThroughButton.setBackgroundResource(ConfigInfo.getIdByName(this.activity, "drawable", "game_sdk_inputbox2"));
            this.passThroughButton.setOnTouchListener(new PassThroughButtonTouchListener(this));
            this.passThroughButton.setOnClickListener(new ShowBindFormClickListener(this));
            this.accountLayout.addView(this.passThroughButton);
            popWindowLayout.addView(headLayout);
            // The form is visible and the account panel gone in the first state, the same state
            // showBindForm sets.
            this.accountLayout.setVisibility(View.GONE);
            this.formLayout.setVisibility(View.VISIBLE);
            // The header, form and account panel are added in that order to the PopWindowLayout
            // root.
            popWindowLayout.addView(this.formLayout);
            popWindowLayout.addView(this.accountLayout);
            // The window size is fixed in pixels when the window is created: at scale 1.5, 610 ×
            // 1.5 = 915 wide and 550 × 1.5 = 825 tall.
            this.popupWindow = new PopupWindow(popWindowLayout, (int) (((float) this.popupWidth) * this.scale), (int) (((float) this.popupHeight) * this.scale));
        }
        // Focusable lets the EditTexts inside take focus and open the soft keyboard; these flags
        // are set on every call, including when the window already existed.
        this.popupWindow.setFocusable(true);
        this.popupWindow.setOutsideTouchable(false);
        // ADJUST_PAN shifts the window when the keyboard opens so the focused field stays visible,
        // without resizing the fixed-size popup.
        this.popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // update() applies the current flags to the window if it is already showing; before the
        // first show it changes nothing visible.
        this.popupWindow.update();
        // Registered on every call, so onDismiss runs whenever the window closes, whether through
        // backbuttonclick, closewindow or a back press.
        this.popupWindow.setOnDismissListener(this);
        // Centered with zero offsets in the window that holds the given view.
        this.popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Creating the popup also shows it: the constructor creates the widgets, computes scale,
     * builds the tree and displays the window in one pass, and shows nothing when the activity is
     * null or finishing.
     */
    private BindAccountPopup(Activity activity) {
    	
    	// Fetched first because the account panel built below reads center.getUsername().
    	this.center= GMcenter.getInstance(activity);
        this.initialized = false;
        // The widgets are created before any builder runs, since every builder configures and
        // attaches these fields instead of making its own.
        this.usernameInput = new EditText(activity);
        this.passwordInput = new EditText(activity);
        this.confirmInput = new EditText(activity);
        this.bindButton = new Button(activity);
        this.passThroughButton = new Button(activity);
        this.titleLabel = new TextView(activity);
        new TextView(activity);
        this.formLayout = new LinearLayout(activity);
        this.accountLayout = new LinearLayout(activity);
        // The widgets above were created from the parameter; every view built from here on uses
        // this field.
        this.activity = activity;
        // Must run before the layout block, since every size below reads it; a scale of 0 would
        // give zero-sized views and a 0 by 0 window.
        this.scale = ImageUtils.getScaleFactor640(this.activity);
        // The field is declared as Activity, so instanceof is false only when it is null;
        // isFinishing keeps the window off an activity that is closing.
        if (this.activity instanceof Activity && !this.activity.isFinishing()) {
            TextView mImageButton = new TextView(this.activity);
            // Always true here, because nothing in this constructor has assigned popupWindow yet,
            // so a first show always builds the tree.
            if (this.popupWindow == null) {
                PopWindowLayout popWindowLayout = new PopWindowLayout(this.activity, this.scale, true, false, true, this);
                popWindowLayout.setLayoutParams(new LayoutParams(-1, -1));
                LayoutParams layoutParams = new LayoutParams(-1, -2);
                LinearLayout headLayout = new LinearLayout(this.activity);
                headLayout.setLayoutParams(layoutParams);
                headLayout.setOrientation(LinearLayout.HORIZONTAL);
                layoutParams.topMargin = (int) (45.0f * this.scale);
                headLayout.setGravity(1);
                this.titleLabel.setTextColor(Color.WHITE);
                this.titleLabel.setText("绑定账号");
                this.titleLabel.getPaint().setFakeBoldText(true);
                this.titleLabel.setTextSize(0, 35.0f * this.scale);
                headLayout.addView(this.titleLabel);
                LayoutParams layoutParams2 = new LayoutParams(-1, -2);
                this.formLayout.setLayoutParams(layoutParams2);
                this.formLayout.setOrientation(LinearLayout.VERTICAL);
                layoutParams2.topMargin = (int) (115.0f * this.scale);
                this.formLayout.setGravity(1);
                // With scale 0.75 these become 379 and 49 px: 506 × 0.75 = 379.5 and 66 × 0.75 =
                // 49.5, both truncated.
                int width = (int) (506.0f * this.scale);
                int height = (int) (66.0f * this.scale);
                LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(width, height);
                LinearLayout usernameLayout = new LinearLayout(this.activity);
                usernameLayout.setLayoutParams(inputParams);
                usernameLayout.setOrientation(LinearLayout.HORIZONTAL);
                usernameLayout.setGravity(16);
                this.usernameInput.setHint("请输入用户名");
                this.usernameInput.setLayoutParams(new LinearLayout.LayoutParams((int) (506.0f * this.scale), (int) (66.0f * this.scale)));
                this.usernameInput.setSingleLine(true);
                this.usernameInput.setGravity(16);
                this.usernameInput.setPadding((int) (10.0f * this.scale), 0, 0, 0);
                this.usernameInput.setTextSize(0, 26.0f * this.scale);
                this.usernameInput.setTextColor(Color.rgb(0, 0, 0));
                this.usernameInput.setBackgroundResource(ConfigInfo.getIdByName(this.activity, "drawable", "game_sdk_inputbox"));
                usernameLayout.addView(this.usernameInput);
                this.formLayout.addView(usernameLayout);
                int width1 = (int) (506.0f * this.scale);
                int height1 = (int) (66.0f * this.scale);
                // width1 and height1 equal width and height, but the password params are a
                // separate object, so the top margin set next does not shift the username row.
                LinearLayout.LayoutParams passwordParams = new LinearLayout.LayoutParams(width1, height1);
                passwordParams.topMargin = (int) (15.0f * this.scale);
                this.passwordInput.setHint("请输入密码");
                this.passwordInput.setLayoutParams(passwordParams);
                this.passwordInput.setInputType(129);
                this.passwordInput.setSingleLine(true);
                this.passwordInput.setGravity(16);
                this.passwordInput.setPadding((int) (10.0f * this.scale), 0, 0, 0);
                this.passwordInput.setTextSize(0, 26.0f * this.scale);
                this.passwordInput.setTextColor(Color.rgb(0, 0, 0));
                this.passwordInput.setBackgroundResource(ConfigInfo.getIdByName(this.activity, "drawable", "game_sdk_inputbox"));
                this.formLayout.addView(this.passwordInput);
                this.confirmInput.setHint("请确认密码");
                this.confirmInput.setLayoutParams(passwordParams);
                this.confirmInput.setInputType(129);
                this.confirmInput.setSingleLine(true);
                this.confirmInput.setGravity(16);
                this.confirmInput.setPadding((int) (10.0f * this.scale), 0, 0, 0);
                this.confirmInput.setTextSize(0, 26.0f * this.scale);
                this.confirmInput.setTextColor(Color.rgb(0, 0, 0));
                this.confirmInput.setBackgroundResource(ConfigInfo.getIdByName(this.activity, "drawable", "game_sdk_inputbox"));
                this.formLayout.addView(this.confirmInput);
                // The two string literals never match, so this branch runs in this path as well.
                if(!"CH".equals("KR")){
	                int width2 = (int) (506.0f * this.scale);
	                LinearLayout.LayoutParams agreementLayoutParams = new LinearLayout.LayoutParams(width2, -2);
	                agreementLayoutParams.topMargin = (int) (10.0f * this.scale);
	                LinearLayout agreementLayout = new LinearLayout(this.activity);
	                agreementLayout.setLayoutParams(agreementLayoutParams);
	                agreementLayout.setGravity(21);
	                agreementLayout.setOrientation(LinearLayout.HORIZONTAL);
	                // The checkbox is square: at scale 0.75, 50 × 0.75 = 37.5, truncated to 37 px
	                // on each side.
	                int width3 = (int) (50.0f * this.scale);
	                int height2 = (int) (50.0f * this.scale);
	                LinearLayout.LayoutParams checkboxParams = new LinearLayout.LayoutParams(width3, height2);
	                CheckBox agreementCheckbox = new CheckBox(this.activity);
	                agreementCheckbox.setLayoutParams(checkboxParams);
	                agreementCheckbox.setButtonDrawable(new BitmapDrawable());
	                agreementCheckbox.setPadding(0, 0, 0, 0);
	                agreementCheckbox.setChecked(true);
	                agreementCheckbox.setBackgroundResource(ConfigInfo.getIdByName(this.activity, "drawable", "game_sdk_checked"));
	                agreementCheckbox.setOnCheckedChangeListener(new AgreementCheckListener(this));
	                TextView agreementLabel = new TextView(this.activity);
	                agreementLabel.setTextColor(Color.rgb(0, 0, 0));
	                agreementLabel.setTextSize(0, 25.0f * this.scale);
	                agreementLabel.setSingleLine(true);
	                agreementLabel.setText("我已阅读并同意");
	                TextView agreementLink = new TextView(this.activity);
	                agreementLink.setTextSize(0, 25.0f * this.scale);
	                agreementLink.setSingleLine(true);
	                agreementLink.setText("《示例平台-服务条款》");
	                agreementLink.setTextColor(Color.rgb(21, 125, 250));
	                agreementLink.setOnClickListener(new EmptyClickListener(this));
	                agreementLayout.addView(agreementCheckbox);
	                agreementLayout.addView(agreementLabel);
	                agreementLayout.addView(agreementLink);
	                this.formLayout.addView(agreementLayout);
	                int width4 = (int) (506.0f * this.scale);
	                LinearLayout.LayoutParams loginHintParams = new LinearLayout.LayoutParams(width4, -2);
	                loginHintParams.topMargin = (int) (5.0f * this.scale);
	                LinearLayout loginHintLayout = new LinearLayout(this.activity);
	                loginHintLayout.setLayoutParams(loginHintParams);
	                loginHintLayout.setGravity(21);
	                loginHintLayout.setOrientation(LinearLayout.HORIZONTAL);
	                TextView loginHint = new TextView(this.activity);
	                loginHint.setTextSize(0, 25.0f * this.scale);
	                loginHint.setSingleLine(true);
	                loginHint.setText("登录已有示例平台帐号");
	                loginHint.setTextColor(Color.rgb(21, 125, 250));
	                loginHint.setPadding(0, 0, 5, 0);
	                loginHint.setOnClickListener(new ExistingAccountClickListener(this));
	                loginHintLayout.addView(loginHint);
	                this.formLayout.addView(loginHintLayout);
                }
                // The button is 513 by 65 units with a 15-unit top gap; at scale 2 that is 1026 by
                // 130 px with a 30 px gap.
                int width5 = (int) (513.0f * this.scale);
                int height3 = (int) (65.0f * this.scale);
                LinearLayout.LayoutParams bindParams = new LinearLayout.LayoutParams(width5, height3);
                bindParams.topMargin = (int) (15.0f * this.scale);
                this.bindButton.setLayoutParams(bindParams);
                this.bindButton.setGravity(17);
                this.bindButton.setPadding(0, 0, 0, 0);
                this.bindButton.setTextSize(0, 30.0f * this.scale);
                this.bindButton.setTextColor(Color.WHITE);
                this.bindButton.setText("绑定");
                this.bindButton.setBackgroundResource(ConfigInfo.getIdByName(this.activity, "drawable", "game_sdk_inputbox2"));
                this.bindButton.setOnTouchListener(new BindButtonTouchListener(this));
                this.bindButton.setOnClickListener(new BindClickListener(this));
                this.formLayout.addView(this.bindButton);
                LayoutParams layoutParams22 = new LayoutParams(-1, -2);
                this.accountLayout.setLayoutParams(layoutParams22);
                this.accountLayout.setOrientation(LinearLayout.VERTICAL);
                layoutParams22.topMargin = (int) (225.0f * this.scale);
                this.accountLayout.setGravity(1);
                int height4 = (int) (56.0f * this.scale);
                LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(-1, height4);
                LinearLayout accountHintLayout = new LinearLayout(this.activity);
                accountHintLayout.setLayoutParams(hintParams);
                accountHintLayout.setOrientation(LinearLayout.HORIZONTAL);
                accountHintLayout.setGravity(1);
                TextView currentAccount = new TextView(this.activity);
                currentAccount.setTextColor(Color.rgb(0, 0, 0));
                // The label concatenates whatever getUsername returns now; a null result would
                // show as the text null.
                currentAccount.setText("当前账号:" + this.center.getUsername());
                currentAccount.setTextSize(0, 26.0f * this.scale);
                accountHintLayout.addView(currentAccount);
                this.accountLayout.addView(accountHintLayout);
                int width6 = (int) (513.0f * this.scale);
                int height5 = (int) (65.0f * this.scale);
                LinearLayout.LayoutParams passThroughParams = new LinearLayout.LayoutParams(width6, height5);
                this.passThroughButton.setLayoutParams(passThroughParams);
                this.passThroughButton.setGravity(17);
                this.passThroughButton.setPadding(0, 0, 0, 0);
                this.passThroughButton.setTextSize(0, 30.0f * this.scale);
                this.passThroughButton.setTextColor(Color.WHITE);
                this.passThroughButton.setText("绑定通行证帐号");
                this.passThroughButton.setBackgroundResource(ConfigInfo.getIdByName(this.activity, "drawable", "game_sdk_inputbox2"));
                this.passThroughButton.setOnTouchListener(new PassThroughButtonTouchListener(this));
                this.passThroughButton.setOnClickListener(new ShowBindFormClickListener(this));
                this.accountLayout.addView(this.passThroughButton);
                popWindowLayout.addView(headLayout);
                // GONE removes the account panel from layout entirely, so it takes no space while
                // the form is shown.
                this.accountLayout.setVisibility(View.GONE);
                this.formLayout.setVisibility(View.VISIBLE);
                popWindowLayout.addView(this.formLayout);
                popWindowLayout.addView(this.accountLayout);
                // Window size in pixels; at scale 1.25, 610 × 1.25 = 762.5 becomes 762 and 550 ×
                // 1.25 = 687.5 becomes 687.
                int popWidth = (int) (((float) this.popupWidth) * this.scale);
                int popHeight = (int) (((float) this.popupHeight) * this.scale);
                this.popupWindow = new PopupWindow(popWindowLayout, popWidth, popHeight);
            }
            // The flags and show step match those in showWindow and showAtView, applied here to
            // the window just created.
            this.popupWindow.setFocusable(true);
            this.popupWindow.setOutsideTouchable(false);
            this.popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            this.popupWindow.update();
            this.popupWindow.setOnDismissListener(this);
            // mImageButton is a new TextView not added to any layout; it is passed only as the
            // view argument of showAtLocation.
            this.popupWindow.showAtLocation(mImageButton, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Shows the popup again: reuses the existing window when popupWindow is set and builds the
     * tree only when it is null; does nothing when the activity is null or finishing.
     */
    private void showWindow() {
        if (this.activity instanceof Activity && !this.activity.isFinishing()) {
            TextView mImageButton = new TextView(this.activity);
            // The build step runs only while popupWindow is null, so repeated calls do not add the
            // shared widgets to a second parent.
            if (this.popupWindow == null) {
                PopWindowLayout popWindowLayout = new PopWindowLayout(this.activity, this.scale, true, false, true, this);
                popWindowLayout.setLayoutParams(new LayoutParams(-1, -1));
                LayoutParams layoutParams = new LayoutParams(-1, -2);
                LinearLayout headLayout = new LinearLayout(this.activity);
                headLayout.setLayoutParams(layoutParams);
                headLayout.setOrientation(LinearLayout.HORIZONTAL);
                layoutParams.topMargin = (int) (45.0f * this.scale);
                headLayout.setGravity(1);
                this.titleLabel.setTextColor(Color.WHITE);
                this.titleLabel.setText("绑定账号");
                this.titleLabel.getPaint().setFakeBoldText(true);
                this.titleLabel.setTextSize(0, 35.0f * this.scale);
                headLayout.addView(this.titleLabel);
                LayoutParams layoutParams2 = new LayoutParams(-1, -2);
                this.formLayout.setLayoutParams(layoutParams2);
                this.formLayout.setOrientation(LinearLayout.VERTICAL);
                layoutParams2.topMargin = (int) (115.0f * this.scale);
                this.formLayout.setGravity(1);
                LinearLayout usernameLayout = new LinearLayout(this.activity);
                usernameLayout.setLayoutParams(new LinearLayout.LayoutParams((int) (506.0f * this.scale), (int) (66.0f * this.scale)));
                usernameLayout.setOrientation(LinearLayout.HORIZONTAL);
                usernameLayout.setGravity(16);
                this.usernameInput.setHint("请输入用户名");
                this.usernameInput.setLayoutParams(new LinearLayout.LayoutParams((int) (506.0f * this.scale), (int) (66.0f * this.scale)));
                this.usernameInput.setSingleLine(true);
                this.usernameInput.setGravity(16);
                this.usernameInput.setPadding((int) (10.0f * this.scale), 0, 0, 0);
                this.usernameInput.setTextSize(0, 26.0f * this.scale);
                this.usernameInput.setTextColor(Color.rgb(0, 0, 0));
                this.usernameInput.setBackgroundResource(ConfigInfo.getIdByName(this.activity, "drawable", "game_sdk_inputbox"));
                usernameLayout.addView(this.usernameInput);
                this.formLayout.addView(usernameLayout);
                LinearLayout.LayoutParams passwordParams = new LinearLayout.LayoutParams((int) (506.0f * this.scale), (int) (66.0f * this.scale));
                passwordParams.topMargin = (int) (15.0f * this.scale);
                this.passwordInput.setHint("请输入密码");
                this.passwordInput.setLayoutParams(passwordParams);
                this.passwordInput.setInputType(129);
                this.passwordInput.setSingleLine(true);
                this.passwordInput.setGravity(16);
                this.passwordInput.setPadding((int) (10.0f * this.scale), 0, 0, 0);
                this.passwordInput.setTextSize(0, 26.0f * this.scale);
                this.passwordInput.setTextColor(Color.rgb(0, 0, 0));
                this.passwordInput.setBackgroundResource(ConfigInfo.getIdByName(this.activity, "drawable", "game_sdk_inputbox"));
                this.formLayout.addView(this.passwordInput);
                this.confirmInput.setHint("请确认密码");
                this.confirmInput.setLayoutParams(passwordParams);
                this.confirmInput.setInputType(129);
                this.confirmInput.setSingleLine(true);
                this.confirmInput.setGravity(16);
                this.confirmInput.setPadding((int) (10.0f * this.scale), 0, 0, 0);
                this.confirmInput.setTextSize(0, 26.0f * this.scale);
                this.confirmInput.setTextColor(Color.rgb(0, 0, 0));
                this.confirmInput.setBackgroundResource(ConfigInfo.getIdByName(this.activity, "drawable", "game_sdk_inputbox"));
                this.formLayout.addView(this.confirmInput);
                if(!"CH".equals("KR")){
	                LinearLayout.LayoutParams agreementLayoutParams = new LinearLayout.LayoutParams((int) (506.0f * this.scale), -2);
	                agreementLayoutParams.topMargin = (int) (10.0f * this.scale);
	                LinearLayout agreementLayout = new LinearLayout(this.activity);
	                agreementLayout.setLayoutParams(agreementLayoutParams);
	                agreementLayout.setGravity(21);
	                agreementLayout.setOrientation(LinearLayout.HORIZONTAL);
	                LinearLayout.LayoutParams checkboxParams = new LinearLayout.LayoutParams((int) (50.0f * this.scale), (int) (50.0f * this.scale));
	                CheckBox agreementCheckbox = new CheckBox(this.activity);
	                agreementCheckbox.setLayoutParams(checkboxParams);
	                agreementCheckbox.setButtonDrawable(new BitmapDrawable());
	                agreementCheckbox.setPadding(0, 0, 0, 0);
	                agreementCheckbox.setChecked(true);
	                agreementCheckbox.setBackgroundResource(ConfigInfo.getIdByName(this.activity, "drawable", "game_sdk_checked"));
	                agreementCheckbox.setOnCheckedChangeListener(new AgreementCheckListener(this));
	                TextView agreementLabel = new TextView(this.activity);
	                agreementLabel.setTextColor(Color.rgb(0, 0, 0));
	                agreementLabel.setTextSize(0, 25.0f * this.scale);
	                agreementLabel.setSingleLine(true);
	                agreementLabel.setText("我已阅读并同意");
	                TextView agreementLink = new TextView(this.activity);
	                agreementLink.setTextSize(0, 25.0f * this.scale);
	                agreementLink.setSingleLine(true);
	                agreementLink.setText("《示例平台-服务条款》");
	                agreementLink.setTextColor(Color.rgb(21, 125, 250));
	                agreementLink.setOnClickListener(new EmptyClickListener(this));
	                agreementLayout.addView(agreementCheckbox);
	                agreementLayout.addView(agreementLabel);
	                agreementLayout.addView(agreementLink);
	                this.formLayout.addView(agreementLayout);
	                LinearLayout.LayoutParams loginHintParams = new LinearLayout.LayoutParams((int) (506.0f * this.scale), -2);
	                loginHintParams.topMargin = (int) (5.0f * this.scale);
	                LinearLayout loginHintLayout = new LinearLayout(this.activity);
	                loginHintLayout.setLayoutParams(loginHintParams);
	                loginHintLayout.setGravity(21);
	                loginHintLayout.setOrientation(LinearLayout.HORIZONTAL);
	                TextView loginHint = new TextView(this.activity);
	                loginHint.setTextSize(0, 25.0f * this.scale);
	                loginHint.setSingleLine(true);
	                loginHint.setText("登录已有示例平台帐号");
	                loginHint.setTextColor(Color.rgb(21, 125, 250));
	                loginHint.setPadding(0, 0, 5, 0);
	                loginHint.setOnClickListener(new ExistingAccountClickListener(this));
	                loginHintLayout.addView(loginHint);
	                this.formLayout.addView(loginHintLayout);
                }
                // Each build creates new params objects, so button sizes are recomputed from the
                // scale stored in the constructor.
                LinearLayout.LayoutParams bindParams = new LinearLayout.LayoutParams((int) (513.0f * this.scale), (int) (65.0f * this.scale));
                bindParams.topMargin = (int) (15.0f * this.scale);
                this.bindButton.setLayoutParams(bindParams);
                this.bindButton.setGravity(17);
                this.bindButton.setPadding(0, 0, 0, 0);
                this.bindButton.setTextSize(0, 30.0f * this.scale);
                this.bindButton.setTextColor(Color.WHITE);
                this.bindButton.setText("绑定");
                this.bindButton.setBackgroundResource(ConfigInfo.getIdByName(this.activity, "drawable", "game_sdk_inputbox2"));
                this.bindButton.setOnTouchListener(new BindButtonTouchListener(this));
                this.bindButton.setOnClickListener(new BindClickListener(this));
                this.formLayout.addView(this.bindButton);
                LayoutParams layoutParams22 = new LayoutParams(-1, -2);
                this.accountLayout.setLayoutParams(layoutParams22);
                this.accountLayout.setOrientation(LinearLayout.VERTICAL);
                layoutParams22.topMargin = (int) (225.0f * this.scale);
                this.accountLayout.setGravity(1);
                LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(-1, (int) (56.0f * this.scale));
                LinearLayout accountHintLayout = new LinearLayout(this.activity);
                accountHintLayout.setLayoutParams(hintParams);
                accountHintLayout.setOrientation(LinearLayout.HORIZONTAL);
                accountHintLayout.setGravity(1);
                TextView currentAccount = new TextView(this.activity);
                currentAccount.setTextColor(Color.rgb(0, 0, 0));
                // Reads GMcenter's username at the time this build runs, so the text reflects the
                // session at that moment.
                currentAccount.setText("当前账号:" + this.center.getUsername());
                currentAccount.setTextSize(0, 26.0f * this.scale);
                accountHintLayout.addView(currentAccount);
                this.accountLayout.addView(accountHintLayout);
                LinearLayout.LayoutParams passThroughParams = new LinearLayout.LayoutParams((int) (513.0f * this.scale), (int) (65.0f * this.scale));
                this.passThroughButton.setLayoutParams(passThroughParams);
                this.passThroughButton.setGravity(17);
                this.passThroughButton.setPadding(0, 0, 0, 0);
                this.passThroughButton.setTextSize(0, 30.0f * this.scale);
                this.passThroughButton.setTextColor(Color.WHITE);
                this.passThroughButton.setText("绑定通行证帐号");
                this.passThroughButton.setBackgroundResource(ConfigInfo.getIdByName(this.activity, "drawable", "game_sdk_inputbox2"));
                this.passThroughButton.setOnTouchListener(new PassThroughButtonTouchListener(this));
                this.passThroughButton.setOnClickListener(new ShowBindFormClickListener(this));
                this.accountLayout.addView(this.passThroughButton);
                popWindowLayout.addView(headLayout);
                // The panel state is set on every build, so a newly built window always opens on
                // the form.
                this.accountLayout.setVisibility(View.GONE);
                this.formLayout.setVisibility(View.VISIBLE);
                popWindowLayout.addView(this.formLayout);
                popWindowLayout.addView(this.accountLayout);
                int popWidth = (int) (((float) this.popupWidth) * this.scale);
                int popHeight = (int) (((float) this.popupHeight) * this.scale);
                // Stored in the field so later showWindow calls, backbuttonclick and closewindow
                // all act on this window.
                this.popupWindow = new PopupWindow(popWindowLayout, popWidth, popHeight);
            }
            this.popupWindow.setFocusable(true);
            this.popupWindow.setOutsideTouchable(false);
            this.popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            this.popupWindow.update();
            this.popupWindow.setOnDismissListener(this);
            // Shown centered with no offset, using the same flags as the first show.
            this.popupWindow.showAtLocation(mImageButton, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Returns the root view of the popup without creating or showing a PopupWindow, leaving
     * display to the caller. It attaches the shared fields to new parents, so it can only run
     * while those views are not already inside another tree.
     */
    private View buildPopupView() {
        PopWindowLayout popWindowLayout = new PopWindowLayout(this.activity, this.scale, true, false, true, this);
        popWindowLayout.setLayoutParams(new LayoutParams(-1, -1));
        LayoutParams layoutParams = new LayoutParams(-1, -2);
        LinearLayout headLayout = new LinearLayout(this.activity);
        headLayout.setLayoutParams(layoutParams);
        headLayout.setOrientation(LinearLayout.HORIZONTAL);
        layoutParams.topMargin = (int) (45.0f * this.scale);
        headLayout.setGravity(1);
        this.titleLabel.setTextColor(Color.WHITE);
        this.titleLabel.setText("绑定账号");
        this.titleLabel.getPaint().setFakeBoldText(true);
        this.titleLabel.setTextSize(0, 35.0f * this.scale);
        headLayout.addView(this.titleLabel);
        LayoutParams layoutParams2 = new LayoutParams(-1, -2);
        this.formLayout.setLayoutParams(layoutParams2);
        this.formLayout.setOrientation(LinearLayout.VERTICAL);
        layoutParams2.topMargin = (int) (115.0f * this.scale);
        this.formLayout.setGravity(1);
        LinearLayout usernameLayout = new LinearLayout(this.activity);
        usernameLayout.setLayoutParams(new LinearLayout.LayoutParams((int) (506.0f * this.scale), (int) (66.0f * this.scale)));
        usernameLayout.setOrientation(LinearLayout.HORIZONTAL);
        usernameLayout.setGravity(16);
        this.usernameInput.setHint("请输入用户名");
        this.usernameInput.setLayoutParams(new LinearLayout.LayoutParams((int) (506.0f * this.scale), (int) (66.0f * this.scale)));
        this.usernameInput.setSingleLine(true);
        this.usernameInput.setGravity(16);
        this.usernameInput.setPadding((int) (10.0f * this.scale), 0, 0, 0);
        this.usernameInput.setTextSize(0, 26.0f * this.scale);
        this.usernameInput.setTextColor(Color.rgb(0, 0, 0));
        this.usernameInput.setBackgroundResource(ConfigInfo.getIdByName(this.activity, "drawable", "game_sdk_inputbox"));
        usernameLayout.addView(this.usernameInput);
        this.formLayout.addView(usernameLayout);
        LinearLayout.LayoutParams passwordParams = new LinearLayout.LayoutParams((int) (506.0f * this.scale), (int) (66.0f * this.scale));
        passwordParams.topMargin = (int) (15.0f * this.scale);
        this.passwordInput.setHint("请输入密码");
        this.passwordInput.setLayoutParams(passwordParams);
        this.passwordInput.setInputType(129);
        this.passwordInput.setSingleLine(true);
        this.passwordInput.setGravity(16);
        this.passwordInput.setPadding((int) (10.0f * this.scale), 0, 0, 0);
        this.passwordInput.setTextSize(0, 26.0f * this.scale);
        this.passwordInput.setTextColor(Color.rgb(0, 0, 0));
        this.passwordInput.setBackgroundResource(ConfigInfo.getIdByName(this.activity, "drawable", "game_sdk_inputbox"));
        this.formLayout.addView(this.passwordInput);
        this.confirmInput.setHint("请确认密码");
        this.confirmInput.setLayoutParams(passwordParams);
        this.confirmInput.setInputType(129);
        this.confirmInput.setSingleLine(true);
        this.confirmInput.setGravity(16);
        this.confirmInput.setPadding((int) (10.0f * this.scale), 0, 0, 0);
        this.confirmInput.setTextSize(0, 26.0f * this.scale);
        this.confirmInput.setTextColor(Color.rgb(0, 0, 0));
        this.confirmInput.setBackgroundResource(ConfigInfo.getIdByName(this.activity, "drawable", "game_sdk_inputbox"));
        this.formLayout.addView(this.confirmInput);
        if(!"CH".equals("KR")){
	        LinearLayout.LayoutParams agreementLayoutParams = new LinearLayout.LayoutParams((int) (506.0f * this.scale), -2);
	        agreementLayoutParams.topMargin = (int) (10.0f * this.scale);
	        LinearLayout agreementLayout = new LinearLayout(this.activity);
	        agreementLayout.setLayoutParams(agreementLayoutParams);
	        agreementLayout.setGravity(21);
	        agreementLayout.setOrientation(LinearLayout.HORIZONTAL);
	        LinearLayout.LayoutParams checkboxParams = new LinearLayout.LayoutParams((int) (50.0f * this.scale), (int) (50.0f * this.scale));
	        CheckBox agreementCheckbox = new CheckBox(this.activity);
	        agreementCheckbox.setLayoutParams(checkboxParams);
	        agreementCheckbox.setButtonDrawable(new BitmapDrawable());
	        agreementCheckbox.setPadding(0, 0, 0, 0);
	        agreementCheckbox.setChecked(true);
	        agreementCheckbox.setBackgroundResource(ConfigInfo.getIdByName(this.activity, "drawable", "game_sdk_checked"));
	        agreementCheckbox.setOnCheckedChangeListener(new AgreementCheckListener(this));
	        TextView agreementLabel = new TextView(this.activity);
	        agreementLabel.setTextColor(Color.rgb(0, 0, 0));
	        agreementLabel.setTextSize(0, 25.0f * this.scale);
	        agreementLabel.setSingleLine(true);
	        agreementLabel.setText("我已阅读并同意");
	        TextView agreementLink = new TextView(this.activity);
	        agreementLink.setTextSize(0, 25.0f * this.scale);
	        agreementLink.setSingleLine(true);
	        agreementLink.setText("《示例平台-服务条款》");
	        agreementLink.setTextColor(Color.rgb(21, 125, 250));
	        agreementLink.setOnClickListener(new EmptyClickListener(this));
	        agreementLayout.addView(agreementCheckbox);
	        agreementLayout.addView(agreementLabel);
	        agreementLayout.addView(agreementLink);
	        this.formLayout.addView(agreementLayout);
	        LinearLayout.LayoutParams loginHintParams = new LinearLayout.LayoutParams((int) (506.0f * this.scale), -2);
	        loginHintParams.topMargin = (int) (5.0f * this.scale);
	        LinearLayout loginHintLayout = new LinearLayout(this.activity);
	        loginHintLayout.setLayoutParams(loginHintParams);
	        loginHintLayout.setGravity(21);
	        loginHintLayout.setOrientation(LinearLayout.HORIZONTAL);
	        TextView loginHint = new TextView(this.activity);
	        loginHint.setTextSize(0, 25.0f * this.scale);
	        loginHint.setSingleLine(true);
	        loginHint.setText("登录已有示例平台帐号");
	        loginHint.setTextColor(Color.rgb(21, 125, 250));
	        loginHint.setPadding(0, 0, 5, 0);
	        loginHint.setOnClickListener(new ExistingAccountClickListener(this));
	        loginHintLayout.addView(loginHint);
	        this.formLayout.addView(loginHintLayout);
        }
        LinearLayout.LayoutParams bindParams = new LinearLayout.LayoutParams((int) (513.0f * this.scale), (int) (65.0f * this.scale));
        bindParams.topMargin = (int) (15.0f * this.scale);
        this.bindButton.setLayoutParams(bindParams);
        this.bindButton.setGravity(17);
        this.bindButton.setPadding(0, 0, 0, 0);
        this.bindButton.setTextSize(0, 30.0f * this.scale);
        this.bindButton.setTextColor(Color.WHITE);
        this.bindButton.setText("绑定");
        this.bindButton.setBackgroundResource(ConfigInfo.getIdByName(this.activity, "drawable", "game_sdk_inputbox2"));
        this.bindButton.setOnTouchListener(new BindButtonTouchListener(this));
        this.bindButton.setOnClickListener(new BindClickListener(this));
        this.formLayout.addView(this.bindButton);
        LayoutParams layoutParams22 = new LayoutParams(-1, -2);
        this.accountLayout.setLayoutParams(layoutParams22);
        this.accountLayout.setOrientation(LinearLayout.VERTICAL);
        layoutParams22.topMargin = (int) (225.0f * this.scale);
        this.accountLayout.setGravity(1);
        LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(-1, (int) (56.0f * this.scale));
        LinearLayout accountHintLayout = new LinearLayout(this.activity);
        accountHintLayout.setLayoutParams(hintParams);
        accountHintLayout.setOrientation(LinearLayout.HORIZONTAL);
        accountHintLayout.setGravity(1);
        TextView currentAccount = new TextView(this.activity);
        currentAccount.setTextColor(Color.rgb(0, 0, 0));
        currentAccount.setText("当前账号:" + this.center.getUsername());
        currentAccount.setTextSize(0, 26.0f * this.scale);
        accountHintLayout.addView(currentAccount);
        this.accountLayout.addView(accountHintLayout);
        LinearLayout.LayoutParams passThroughParams = new LinearLayout.LayoutParams((int) (513.0f * this.scale), (int) (65.0f * this.scale));
        this.passThroughButton.setLayoutParams(passThroughParams);
        this.passThroughButton.setGravity(17);
        this.passThroughButton.setPadding(0, 0, 0, 0);
        this.passThroughButton.setTextSize(0, 30.0f * this.scale);
        this.passThroughButton.setTextColor(Color.WHITE);
        this.passThroughButton.setText("绑定通行证帐号");
        this.passThroughButton.setBackgroundResource(ConfigInfo.getIdByName(this.activity, "drawable", "game_sdk_inputbox2"));
        this.passThroughButton.setOnTouchListener(new PassThroughButtonTouchListener(this));
        this.passThroughButton.setOnClickListener(new ShowBindFormClickListener(this));
        this.accountLayout.addView(this.passThroughButton);
        popWindowLayout.addView(headLayout);
        this.accountLayout.setVisibility(View.GONE);
        this.formLayout.setVisibility(View.VISIBLE);
        popWindowLayout.addView(this.formLayout);
        popWindowLayout.addView(this.accountLayout);
        // The returned layout now holds formLayout and accountLayout, so showBindForm toggles the
        // panels inside it.
        return popWindowLayout;
    }

    // Switches back to the bind form and hides the current-account panel.
    void showBindForm() {
        this.titleLabel.setText("绑定账号");
        this.accountLayout.setVisibility(View.GONE);
        // The typed username and passwords are left untouched, so switching back keeps earlier
        // input.
        this.formLayout.setVisibility(View.VISIBLE);
    }

    @Override
	public final void onDismiss() {
    }

    /**
     * Records the credentials in the fields, builds a JSON body with username and password keys,
     * encodes it and sends it with the session sid from GMcenter; the reply arrives through
     * onSuccess or onError.
     */
    private void submitCredentials(String uname, String pwd) {
        this.username = uname;
        this.password = pwd;
        // Built from the fields just assigned, so the values sent and the values onSuccess later
        // saves are the same strings.
        JSONObject json = new JSONObject();
        try {
            json.put("username", this.username);
            json.put("password", this.password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sends only when no request is in flight; a second tap while waiting sends nothing and
        // shows no message.
        if (!this.isRequesting) {
            // The JSON text is encoded with Utils.toEncode before sending, and this object is
            // passed as the callback that receives the reply.
            SdkApiClient.bindUser(this.activity, this, this.center.getSid(), Utils.toEncode(json.toString()));
            // The flag is raised after bindUser returns and is cleared for response code 9 in
            // onSuccess and in onError.
            this.isRequesting = true;
        }
    }

    /**
     * Checks the username, then the password, then that both passwords match, stopping at the
     * first failure with a centered toast; only input that passes all three reaches
     * submitCredentials. Example: a valid username, a password InputValidator accepts, and a
     * confirmation differing by one character pass the first two checks, fail the equality check
     * and show the mismatch toast.
     */
    void validateAndSubmit(String uname, String pwd, String confirmPwd) {
        if (!InputValidator.isValidUsername(uname)) {
            // The toast text states the username rule as 6 to 20 letters and digits, not digits
            // only; the check itself is InputValidator.isValidUsername.
            GameToast.getInstance(this.activity).showCenter("账号为6-20位英文+数字,不能是纯数字");
        } else if (!InputValidator.isValidPassword(pwd)) {
            // The toast text states the password rule as 6 to 20 characters with no illegal
            // characters; InputValidator.isValidPassword decides.
            GameToast.getInstance(this.activity).showCenter("密码长度为6-20位,不含非法字符");
        } else if (!pwd.equals(confirmPwd)) {
            GameToast.getInstance(this.activity).showCenter("输入的两次密码不一致");
        } else {
            submitCredentials(uname, pwd);
        }
    }

    @Override
    public final void backbuttonclick() {
        // Requires popupWindow to exist; dismissing it triggers onDismiss through the listener
        // registered when the window was shown.
        this.popupWindow.dismiss();
    }

    @Override
    public final void closewindow() {
        // Closes the window the same way as the back button, so both paths end in onDismiss.
        this.popupWindow.dismiss();
    }


    @Override
    public final void onSuccess(int responseCode, Object responseData) {
        // Only response code 9 is handled; any other code returns without touching the flag, the
        // loading dialog or the session.
        switch (responseCode) {
            case 9:
                // The flag and the loading dialog are reset before the body is parsed, so the form
                // can be submitted again and the dialog closes even if parsing below throws.
                this.isRequesting = false;
                LoadingDialog.hide();
                // A null or empty body ends here with no message posted to the handler.
                if (responseData != null && responseData.toString().length() > 0) {
                    try {
                        // The raw body is passed through Utils.jsonDecoder before it is parsed as
                        // JSON.
                        JSONObject json = new JSONObject(Utils.jsonDecoder(responseData.toString()));
                        // getInt throws JSONException when code is missing or not numeric, which
                        // lands in the catch below. Only a code of exactly 1 counts as success; 0,
                        // 2 or any other value takes the failure path.
                        if (json.getInt("code") == 1) {
                            // The submitted username and password are stored under keys u and p,
                            // with logintype "1", in the private preferences file named abc.
                            SharedPreferences.Editor editor = this.activity.getSharedPreferences("abc", Context.MODE_PRIVATE).edit();
                            editor.putString("u", this.username);
                            editor.putString("p", this.password);
                            editor.putString("logintype", "1");
                            // apply() writes asynchronously and reports no errors, so the session
                            // update below does not wait for the disk write.
                            editor.apply();
                            // GMcenter is marked logged in with the bound username and login type
                            // "1", matching the values just saved.
                            this.center.setIsLogin(1);
                            this.center.setUsername(this.username);
                            this.center.setLoginType("1");
                            // what 1 carries the server's msg text for a successful bind;
                            // getString throws if msg is missing, and then no message is sent even
                            // though preferences and the session were already updated.
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = json.getString("msg");
                            this.handler.sendMessage(msg);
                            return;
                        }
                        // Any code other than 1 posts what -1 with the server's msg text.
                        Message msg2 = new Message();
                        msg2.what = -1;
                        msg2.obj = json.getString("msg");
                        this.handler.sendMessage(msg2);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                } else {
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public final void onError(int responseCode, int errorType) {
        switch (responseCode) {
            case 9:
                this.isRequesting = false;
                LoadingDialog.hide();
                return;
            default:
                return;
        }
    }

}
