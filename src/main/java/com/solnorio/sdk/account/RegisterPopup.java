/*
 * Builds a centered registration popup with a username field, password and confirm-password fields
 * and a submit button, sized from a 748 by 580 design scaled by a factor from ImageUtils. The
 * constructor creates the four widgets, builds the view tree into popupWindow when the activity is
 * not finishing, and shows it over the activity. submitRegister checks input locally, then sends a
 * request through SdkApiClient with this object as the ResultCallback. The submitting flag blocks
 * a second request until onSuccess or onError for act 16 clears it. On success the decoded reply's
 * code decides whether message 0 or 1 is posted to resultHandler.
 */
package com.solnorio.sdk.account;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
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
import com.solnorio.sdk.info.GameInfo;
import com.solnorio.sdk.listener.LoginListener;
import com.solnorio.sdk.util.InputValidator;
import com.solnorio.sdk.util.ImageUtils;
import com.solnorio.sdk.util.SdkApiClient;
import com.solnorio.sdk.util.Utils;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ResultCallback so that replies to the register request reach onSuccess and onError on
 * the same instance that owns the input fields and the submitting flag.
 */
public final class RegisterPopup implements ResultCallback{

    
	/**
	 * Passed to Utils.getJsonInfo when the request string is built in submitRegister.
	 */
	ConfigInfo sdkConfig;
	/**
	 * The three input widgets are created in the constructor before any layout code runs, so every
	 * builder styles and attaches these same instances, and submitRegister reads their text.
	 */
	EditText accountInput;
	EditText passwordInput;
	EditText confirmInput;
	/**
	 * Gets its click listener, a UsernameRegisterSubmitListener holding this popup, in whichever
	 * builder runs.
	 */
	private Button registerButton;
	Activity activity;
	/**
	 * Receives message what 0 or what 1 from handleResponse, depending on the reply code.
	 */
	private Handler resultHandler;
    private GameInfo requestHelper = new GameInfo();
	/**
	 * Set to true once a request has been handed to SdkApiClient, and cleared when a callback for
	 * act 16 arrives; while true, submitRegister sends nothing.
	 */
	boolean submitting;
    /**
     * Null until a builder runs; each builder only constructs the layout when this is null, so
     * later calls reuse the window and just reapply its settings and show it.
     */
    PopupWindow popupWindow;

    GMcenter gmCenter;
    LoginListener listener;
    private ArrayList pendingList = new ArrayList();
    /**
     * Multiplies every design size in the layout, e.g. with scale 1.5 the popup becomes 1122 by
     * 870 pixels and an input field 990 by 108.
     */
    private float scale;                        // 尺寸比例
    /**
     * Design width in unscaled units; only used through popupWidth * scale.
     */
    private int popupWidth = 748;                 // 设计宽度
    private int popupHeight = 580;                // 设计高度

    /**
     * Keeps the references it is given, resolves the scale, creates the widgets, and then builds
     * and shows the popup in one pass, so constructing an instance is enough to display it.
     */
    public RegisterPopup(final Activity act, LoginListener listener, ConfigInfo config) {
        // Created first so that a reply can be routed to it no matter how the rest of construction
        // goes.
        this.resultHandler = new UsernameRegisterHandler(this);
        this.activity = act;
        this.sdkConfig = config;
        gmCenter = GMcenter.getInstance(activity);
        this.listener = listener;
        // Read once here; all later pixel sizes are derived from this value, so it must be set
        // before any layout code below.
        scale = ImageUtils.getScaleFactor640(activity);

        // Built outside the finishing check, so these fields are non-null even when the popup
        // itself is not shown.
        accountInput = new EditText(activity);
        passwordInput = new EditText(activity);
        confirmInput = new EditText(activity);
        registerButton = new Button(activity);

        // When the activity is finishing, nothing is built or shown and popupWindow stays null.
        if (activity instanceof Activity && !activity.isFinishing()) {
            // A new TextView that is not placed in any layout; it only serves as the anchor
            // argument of showAtLocation.
            View parent = new TextView(activity);
            if (popupWindow == null) {
                // 创建主容器
                PopWindowLayout layout = new PopWindowLayout(activity, scale, true, true, false,
                        new UsernameRegisterPopupListener(this));
                
                // Height in pixels for the root layout, e.g. scale 1.0 gives 580 and scale 0.75
                // gives 435 after truncation.
                int popHeight = (int) (popupHeight * scale);
                // Width fills the parent while height is fixed to the scaled design height,
                // matching the PopupWindow size set further down.
                layout.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, popHeight));
                
                // 设置标题
                RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                LinearLayout loginTitle = new LinearLayout(activity);
                loginTitle.setLayoutParams(titleParams);
                loginTitle.setOrientation(LinearLayout.HORIZONTAL);
                // The margin is set after setLayoutParams; it still takes effect because the view
                // holds this same params object, which is only read at layout time.
                titleParams.topMargin = (int) (48 * scale);
                loginTitle.setGravity(Gravity.CENTER_HORIZONTAL);

                TextView tv = new TextView(activity);
                tv.setTextColor(Color.WHITE);
                tv.setText("立即注册");
                tv.getPaint().setFakeBoldText(true);
                // Sizes are given in raw pixels (COMPLEX_UNIT_PX) so they follow scale, e.g. 48 *
                // 1.5 gives a 72-pixel title.
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 48 * scale);
                loginTitle.addView(tv);

                RelativeLayout.LayoutParams tableParams = new RelativeLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                LinearLayout table = new LinearLayout(activity);
                // Places the form 144 scaled units from the top, below the title that sits at 48.
                tableParams.topMargin = (int) (144 * scale);
                table.setLayoutParams(tableParams);
                table.setOrientation(LinearLayout.VERTICAL);
                table.setGravity(Gravity.CENTER_HORIZONTAL);

                LinearLayout.LayoutParams errorParams = new LinearLayout.LayoutParams((int)(660 * scale), LinearLayout.LayoutParams.WRAP_CONTENT);
                TextView error = new TextView(activity);
                error.setLayoutParams(errorParams);
                error.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24 * scale);
                error.setText("");
                error.setTextColor(Color.rgb(200, 0, 0));

                // Each input is 660 by 72 design units, e.g. 495 by 54 pixels at scale 0.75 after
                // truncation to int.
                LinearLayout.LayoutParams accountInputlp = new LinearLayout.LayoutParams((int)(660 * scale),
                        (int)(72 * scale));

                accountInput.setHint("请输入用户名");
                accountInput.setLayoutParams(accountInputlp);
                accountInput.setSingleLine(true);
                accountInput.setGravity(Gravity.CENTER_VERTICAL);
                accountInput.setPadding((int) (24 * scale), 0, 0, 0);
                accountInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36 * scale);
                // Colour and drawable ids are looked up by resource name at run time through
                // ConfigInfo.getIdByName rather than taken from a generated R class.
                accountInput.setTextColor(activity.getResources().getColor(ConfigInfo.getIdByName(activity, "color", "game_sdk_black")));
                accountInput.setBackgroundResource(ConfigInfo.getIdByName(activity, "drawable",
                        "game_sdk_inputbox"));
                table.addView(accountInput);

                LinearLayout.LayoutParams errorParams1 = new LinearLayout.LayoutParams((int) (660 * scale),
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // Starts with empty text and only holds a slot in the column between the username
                // and password fields.
                TextView accountError = new TextView(activity);
                accountError.setLayoutParams(errorParams1);
                accountError.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36 * scale);
                accountError.setText("");
                accountError.setTextColor(Color.rgb(200, 0, 0));
                table.addView(accountError);

                // This params object is shared by the password and confirm inputs, so both get the
                // same 5-unit top margin and any change to it moves both fields.
                LinearLayout.LayoutParams pwdInputlp = new LinearLayout.LayoutParams((int) (660 * scale),
                        (int)(72 * scale));
                pwdInputlp.topMargin = (int) (5 * scale);
                passwordInput.setHint("请输入密码");
                passwordInput.setLayoutParams(pwdInputlp);
                // Combining TYPE_CLASS_TEXT with the password variation makes the field mask typed
                // characters.
                passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                passwordInput.setSingleLine(true);
                passwordInput.setGravity(Gravity.CENTER_VERTICAL);
                passwordInput.setPadding((int) (24 * scale), 0, 0, 0);
                passwordInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36 * scale);
                passwordInput.setTextColor(activity.getResources().getColor(ConfigInfo.getIdByName(activity, "color", "game_sdk_black")));
                passwordInput.setBackgroundResource(ConfigInfo.getIdByName(activity, "drawable",
                        "game_sdk_inputbox"));
                table.addView(passwordInput);

                confirmInput.setHint("请确认密码");
                // Reuses pwdInputlp, so the confirm field has the same size and margin as the
                // password field.
                confirmInput.setLayoutParams(pwdInputlp);
                confirmInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                confirmInput.setSingleLine(true);
                confirmInput.setGravity(Gravity.CENTER_VERTICAL);
                confirmInput.setPadding((int) (24 * scale), 0, 0, 0);
                confirmInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36 * scale);
                confirmInput.setTextColor(activity.getResources().getColor(ConfigInfo.getIdByName(activity, "color", "game_sdk_black")));
                confirmInput.setBackgroundResource(ConfigInfo.getIdByName(activity, "drawable",
                        "game_sdk_inputbox"));
                table.addView(confirmInput);

                LinearLayout.LayoutParams accountError2 = new LinearLayout.LayoutParams((int) (660 * scale),
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // Empty placeholder under the confirm field, with a smaller 22-unit text size.
                TextView pwdError2 = new TextView(activity);
                pwdError2.setLayoutParams(accountError2);
                pwdError2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 22 * scale);
                pwdError2.setText("");
                pwdError2.setTextColor(Color.rgb(200, 0, 0));
                table.addView(pwdError2);

                LinearLayout.LayoutParams loginButtonlp = new LinearLayout.LayoutParams((int) (660 * scale),
                        (int)(72 * scale));
                // Adds a 10-unit gap between the last field and the button.
                loginButtonlp.topMargin = (int) (10 * scale);

                registerButton.setLayoutParams(loginButtonlp);
                registerButton.setGravity(Gravity.CENTER);
                registerButton.setPadding(0, 0, 0, 0);
                registerButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36 * scale);
                registerButton.setTextColor(Color.WHITE);
                registerButton.setText("注册");
                registerButton.setBackgroundResource(ConfigInfo.getIdByName(activity, "drawable",
                        "game_sdk_inputbox2"));
                // A new listener wrapping this popup is attached here; a click is where submitting
                // starts.
                registerButton.setOnClickListener(new UsernameRegisterSubmitListener(this));
                table.addView(registerButton);
                
                // 添加子组件到主容器
                layout.addView(loginTitle);
                layout.addView(table);

                // 设置弹出窗口
                int popupWidthPx = (int)(popupWidth * scale);
                int popupHeightPx = (int)(popupHeight * scale);
                popupWindow = new PopupWindow(layout, popupWidthPx, popupHeightPx);
            }
            // The window must be focusable for the EditText fields to receive keyboard input.
            popupWindow.setFocusable(true);
            // With outside touches disabled, tapping outside the popup does not dismiss it.
            popupWindow.setOutsideTouchable(false);
            // ADJUST_PAN shifts the window so the focused field stays visible when the soft
            // keyboard opens.
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

            popupWindow.setAnimationStyle(ConfigInfo.getIdByName(activity, "style",
                    "game_sdk_MyAnim"));
            // Applies the settings above to the window if it is already showing; on a first show
            // they are used as is.
            popupWindow.update();
            // A new dismiss listener wrapping this popup replaces any earlier one each time this
            // block runs.
            popupWindow.setOnDismissListener(new UsernameRegisterDismissListener(this));
            // Centered over the screen with zero x and y offsets.
            popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        }
    }
    
    /**
     * 显示注册窗口
     */
    private void showRegisterPopup() {
        // Repeats the constructor's build-and-show steps; when the constructor already built
        // popupWindow, only the window settings are reapplied and it is shown again.
        if (activity instanceof Activity && !activity.isFinishing()) {
            View parent = new TextView(activity);
            // Building here attaches the shared field instances to a new parent, so this branch
            // relies on popupWindow still being null, which holds only when the constructor
            // skipped building.
            if (popupWindow == null) {
                // 创建主容器
                PopWindowLayout layout = new PopWindowLayout(activity, scale, true, true, false,
                        new UsernameRegisterPopupListener(this));
                
                int popHeight = (int) (popupHeight * scale);
                layout.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, popHeight));
                
                // 设置标题
                RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                LinearLayout loginTitle = new LinearLayout(activity);
                loginTitle.setLayoutParams(titleParams);
                loginTitle.setOrientation(LinearLayout.HORIZONTAL);
                titleParams.topMargin = (int) (48 * scale);
                loginTitle.setGravity(Gravity.CENTER_HORIZONTAL);

                TextView tv = new TextView(activity);
                tv.setTextColor(Color.WHITE);
                tv.setText("立即注册");
                tv.getPaint().setFakeBoldText(true);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 48 * scale);
                loginTitle.addView(tv);

                RelativeLayout.LayoutParams tableParams = new RelativeLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                LinearLayout table = new LinearLayout(activity);
                tableParams.topMargin = (int) (144 * scale);
                table.setLayoutParams(tableParams);
                table.setOrientation(LinearLayout.VERTICAL);
                table.setGravity(Gravity.CENTER_HORIZONTAL);

                LinearLayout.LayoutParams errorParams = new LinearLayout.LayoutParams((int)(660 * scale), LinearLayout.LayoutParams.WRAP_CONTENT);
                TextView error = new TextView(activity);
                error.setLayoutParams(errorParams);
                error.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24 * scale);
                error.setText("");
                error.setTextColor(Color.rgb(200, 0, 0));

                LinearLayout.LayoutParams accountInputlp = new LinearLayout.LayoutParams((int)(660 * scale),
                        (int)(72 * scale));

                accountInput.setHint("请输入用户名");
                accountInput.setLayoutParams(accountInputlp);
                accountInput.setSingleLine(true);
                accountInput.setGravity(Gravity.CENTER_VERTICAL);
                accountInput.setPadding((int) (24 * scale), 0, 0, 0);
                accountInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36 * scale);
                accountInput.setTextColor(activity.getResources().getColor(ConfigInfo.getIdByName(activity, "color", "game_sdk_black")));
                accountInput.setBackgroundResource(ConfigInfo.getIdByName(activity, "drawable",
                        "game_sdk_inputbox"));
                table.addView(accountInput);

                LinearLayout.LayoutParams errorParams1 = new LinearLayout.LayoutParams((int) (660 * scale),
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                TextView accountError = new TextView(activity);
                accountError.setLayoutParams(errorParams1);
                accountError.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36 * scale);
                accountError.setText("");
                accountError.setTextColor(Color.rgb(200, 0, 0));
                table.addView(accountError);

                LinearLayout.LayoutParams pwdInputlp = new LinearLayout.LayoutParams((int) (660 * scale),
                        (int)(72 * scale));
                pwdInputlp.topMargin = (int) (5 * scale);
                passwordInput.setHint("请输入密码");
                passwordInput.setLayoutParams(pwdInputlp);
                passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                passwordInput.setSingleLine(true);
                passwordInput.setGravity(Gravity.CENTER_VERTICAL);
                passwordInput.setPadding((int) (24 * scale), 0, 0, 0);
                passwordInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36 * scale);
                passwordInput.setTextColor(activity.getResources().getColor(ConfigInfo.getIdByName(activity, "color", "game_sdk_black")));
                passwordInput.setBackgroundResource(ConfigInfo.getIdByName(activity, "drawable",
                        "game_sdk_inputbox"));
                table.addView(passwordInput);

                confirmInput.setHint("请确认密码");
                confirmInput.setLayoutParams(pwdInputlp);
                confirmInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                confirmInput.setSingleLine(true);
                confirmInput.setGravity(Gravity.CENTER_VERTICAL);
                confirmInput.setPadding((int) (24 * scale), 0, 0, 0);
                confirmInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36 * scale);
                confirmInput.setTextColor(activity.getResources().getColor(ConfigInfo.getIdByName(activity, "color", "game_sdk_black")));
                confirmInput.setBackgroundResource(ConfigInfo.getIdByName(activity, "drawable",
                        "game_sdk_inputbox"));
                table.addView(confirmInput);

                LinearLayout.LayoutParams accountError2 = new LinearLayout.LayoutParams((int) (660 * scale),
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                TextView pwdError2 = new TextView(activity);
                pwdError2.setLayoutParams(accountError2);
                pwdError2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 22 * scale);
                pwdError2.setText("");
                pwdError2.setTextColor(Color.rgb(200, 0, 0));
                table.addView(pwdError2);

                LinearLayout.LayoutParams loginButtonlp = new LinearLayout.LayoutParams((int) (660 * scale),
                        (int)(72 * scale));
                loginButtonlp.topMargin = (int) (10 * scale);

                registerButton.setLayoutParams(loginButtonlp);
                registerButton.setGravity(Gravity.CENTER);
                registerButton.setPadding(0, 0, 0, 0);
                registerButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36 * scale);
                registerButton.setTextColor(Color.WHITE);
                registerButton.setText("注册");
                registerButton.setBackgroundResource(ConfigInfo.getIdByName(activity, "drawable",
                        "game_sdk_inputbox2"));
                registerButton.setOnClickListener(new UsernameRegisterSubmitListener(this));
                table.addView(registerButton);
                
                // 添加子组件到主容器
                layout.addView(loginTitle);
                layout.addView(table);

                // 设置弹出窗口
                int popupWidthPx = (int)(popupWidth * scale);
                int popupHeightPx = (int)(popupHeight * scale);
                popupWindow = new PopupWindow(layout, popupWidthPx, popupHeightPx);
            }
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

            popupWindow.setAnimationStyle(ConfigInfo.getIdByName(activity, "style",
                    "game_sdk_MyAnim"));
            popupWindow.update();
            popupWindow.setOnDismissListener(new UsernameRegisterDismissListener(this));
            // Shown centered with the same anchor scheme as in the constructor.
            popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        }
    }
    
    /**
     * 显示注册弹窗
     * @param parent 弹窗所依附的视图
     */
    private void showPopupAt(View parent) {
        // Unlike showRegisterPopup, there is no finishing check here, and the caller supplies the
        // anchor view.
        if (popupWindow == null) {
            // 创建主容器
            PopWindowLayout layout = new PopWindowLayout(activity, scale, true, true, false,
                    new UsernameRegisterPopupListener(this));
            
            int popHeight = (int) (popupHeight * scale);
            layout.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, popHeight));
            
            // 设置标题
            RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout loginTitle = new LinearLayout(activity);
            loginTitle.setLayoutParams(titleParams);
            loginTitle.setOrientation(LinearLayout.HORIZONTAL);
            titleParams.topMargin = (int) (48 * scale);
            loginTitle.setGravity(Gravity.CENTER_HORIZONTAL);

            TextView tv = new TextView(activity);
            tv.setTextColor(Color.WHITE);
            tv.setText("立即注册");
            tv.getPaint().setFakeBoldText(true);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 48 * scale);
            loginTitle.addView(tv);

            RelativeLayout.LayoutParams tableParams = new RelativeLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout table = new LinearLayout(activity);
            tableParams.topMargin = (int) (144 * scale);
            table.setLayoutParams(tableParams);
            table.setOrientation(LinearLayout.VERTICAL);
            table.setGravity(Gravity.CENTER_HORIZONTAL);

            LinearLayout.LayoutParams errorParams = new LinearLayout.LayoutParams((int)(660 * scale), LinearLayout.LayoutParams.WRAP_CONTENT);
            TextView error = new TextView(activity);
            error.setLayoutParams(errorParams);
            error.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24 * scale);
            error.setText("");
            error.setTextColor(Color.rgb(200, 0, 0));

            LinearLayout.LayoutParams accountInputlp = new LinearLayout.LayoutParams((int)(660 * scale),
                    (int)(72 * scale));

            accountInput.setHint("请输入用户名");
            accountInput.setLayoutParams(accountInputlp);
            accountInput.setSingleLine(true);
            accountInput.setGravity(Gravity.CENTER_VERTICAL);
            accountInput.setPadding((int) (24 * scale), 0, 0, 0);
            accountInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36 * scale);
            accountInput.setTextColor(activity.getResources().getColor(ConfigInfo.getIdByName(activity, "color", "game_sdk_black")));
            accountInput.setBackgroundResource(ConfigInfo.getIdByName(activity, "drawable",
                    "game_sdk_inputbox"));
            table.addView(accountInput);

            LinearLayout.LayoutParams errorParams1 = new LinearLayout.LayoutParams((int) (660 * scale),
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            TextView accountError = new TextView(activity);
            accountError.setLayoutParams(errorParams1);
            accountError.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36 * scale);
            accountError.setText("");
            accountError.setTextColor(Color.rgb(200, 0, 0));
            table.addView(accountError);

            LinearLayout.LayoutParams pwdInputlp = new LinearLayout.LayoutParams((int) (660 * scale),
                    (int)(72 * scale));
            pwdInputlp.topMargin = (int) (5 * scale);
            passwordInput.setHint("请输入密码");
            passwordInput.setLayoutParams(pwdInputlp);
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passwordInput.setSingleLine(true);
            passwordInput.setGravity(Gravity.CENTER_VERTICAL);
            passwordInput.setPadding((int) (24 * scale), 0, 0, 0);
            passwordInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36 * scale);
            passwordInput.setTextColor(activity.getResources().getColor(ConfigInfo.getIdByName(activity, "color", "game_sdk_black")));
            passwordInput.setBackgroundResource(ConfigInfo.getIdByName(activity, "drawable",
                    "game_sdk_inputbox"));
            table.addView(passwordInput);

            confirmInput.setHint("请确认密码");
            confirmInput.setLayoutParams(pwdInputlp);
            confirmInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            confirmInput.setSingleLine(true);
            confirmInput.setGravity(Gravity.CENTER_VERTICAL);
            confirmInput.setPadding((int) (24 * scale), 0, 0, 0);
            confirmInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36 * scale);
            confirmInput.setTextColor(activity.getResources().getColor(ConfigInfo.getIdByName(activity, "color", "game_sdk_black")));
            confirmInput.setBackgroundResource(ConfigInfo.getIdByName(activity, "drawable",
                    "game_sdk_inputbox"));
            table.addView(confirmInput);

            LinearLayout.LayoutParams accountError2 = new LinearLayout.LayoutParams((int) (660 * scale),
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            TextView pwdError2 = new TextView(activity);
            pwdError2.setLayoutParams(accountError2);
            pwdError2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 22 * scale);
            pwdError2.setText("");
            pwdError2.setTextColor(Color.rgb(200, 0, 0));
            table.addView(pwdError2);

            LinearLayout.LayoutParams loginButtonlp = new LinearLayout.LayoutParams((int) (660 * scale),
                    (int)(72 * scale));
            loginButtonlp.topMargin = (int) (10 * scale);

            registerButton.setLayoutParams(loginButtonlp);
            registerButton.setGravity(Gravity.CENTER);
            registerButton.setPadding(0, 0, 0, 0);
            registerButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36 * scale);
            registerButton.setTextColor(Color.WHITE);
            registerButton.setText("注册");
            registerButton.setBackgroundResource(ConfigInfo.getIdByName(activity, "drawable",
                    "game_sdk_inputbox2"));
            registerButton.setOnClickListener(new UsernameRegisterSubmitListener(this));
            table.addView(registerButton);
            
            // 添加子组件到主容器
            layout.addView(loginTitle);
            layout.addView(table);

            // 设置弹出窗口
            int popupWidthPx = (int)(popupWidth * scale);
            int popupHeightPx = (int)(popupHeight * scale);
            popupWindow = new PopupWindow(layout, popupWidthPx, popupHeightPx);
        }
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        popupWindow.setAnimationStyle(ConfigInfo.getIdByName(activity, "style",
                "game_sdk_MyAnim"));
        popupWindow.update();
        popupWindow.setOnDismissListener(new UsernameRegisterDismissListener(this));
        // Positions the popup at the center of the window that the given parent belongs to.
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }


    /**
     * Reads the reply's integer code and turns known codes into handler messages; any other value
     * leads to no message at all.
     */
    private void handleResponse(String jo){
        // Default used when parsing fails; it matches no case below, so a reply that cannot be
        // parsed leads to no message.
        int code = 233;
        try {
            JSONObject json = new JSONObject(jo);
            // The code is stored before sessionid is read, so a reply such as {"code":-3} without
            // sessionid still keeps -3 after the exception from getString is caught.
            code = json.getInt("code");
            // The value is not kept; the read only throws when the key is missing or the JSON is
            // invalid.
            json.getString("sessionid");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        // Example: {"code":1,"sessionid":"s"} posts what 0, {"code":-3} posts what 1, and
        // {"code":0} posts nothing.
        switch (code) {
        case 1:
        	Message m = new Message();
            m.what = 0;
            this.resultHandler.sendMessage(m);
          
            break;
        case -3:
        	Message m1 = new Message();
            m1.what = 1;
            this.resultHandler.sendMessage(m1);
            
            break;
        default:
            break;
        }
    } 

    /**
     * Checks run in order: username rule, password rule, then that both passwords match; the first
     * failing check shows a short toast and nothing else happens.
     */
    void submitRegister(String name,String pwd,String confirmPwd){
        // The toast text states the rule expected of InputValidator: 6 to 20 letters and digits,
        // not all digits.
        boolean validUsername = InputValidator.isValidUsername(name);
        if (!validUsername) {
            AccountSecurityWindow.showShortToast(activity, "账号为6-20位英文+数字,不能是纯数字");
        }else if(! InputValidator.isValidPassword(pwd)){
            AccountSecurityWindow.showShortToast(activity, "密码长度为6-20位,不含非法字符");
        }else if (!pwd.equals(confirmPwd)) {
            AccountSecurityWindow.showShortToast(activity, "输入的两次密码不一致");
        }else{
            // Prevents a second request while one is pending; a tap during that time does nothing
            // and shows no message.
            if(!this.submitting){
                // The request is built from the current text of the fields themselves.
                String username = accountInput.getText().toString();
                String password = passwordInput.getText().toString();
                // Builds the request string for the "reg" action from username, password, activity
                // and config; its format is decided by Utils.
                String url = Utils.getJsonInfo("reg", activity, username, password, this.sdkConfig);
                // The built string passes through Utils.toEncode and then URL encoding before
                // SdkApiClient sends it; the reply returns to this object through onSuccess or
                // onError.
                SdkApiClient.sendRegister(activity,this,URLEncoder.encode(Utils.toEncode(url)));
                // Set after the send call returns, so if sendRegister throws, the flag stays false
                // and a later tap can try again.
                this.submitting = true;
            }
        }
    }

    /**
     * Only act 16 is handled; results for any other act are ignored.
     */
    @Override
    public void onSuccess(int act, Object res) {
        switch (act) {
        case 16:
            // Cleared before the body is parsed, so a reply that fails to decode still lets the
            // user submit again.
            this.submitting = false;
            // A null or empty result skips parsing, so no handler message is sent for it.
            if(res != null && res.toString().length()>0 ){
                try {
                    // Utils.jsonDecoder turns the raw result into the JSON text handleResponse
                    // expects; any exception from it or from parsing is caught and printed.
                    String str = Utils.jsonDecoder(res.toString());
                    this.handleResponse(str);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            break;

        default:
            break;
        }
    }

    /**
     * Releases the submitting lock for act 16 so the user can retry; the reason code is not used
     * and no message is shown.
     */
    @Override
    public void onError(int act, int reason) {
        switch (act) {
        case 16:
            this.submitting = false;

            break;

        default:
            break;
        }
    }

    /**
     * 创建注册内容视图
     */
    private View createContentView() {
        // 创建主容器
        PopWindowLayout layout = new PopWindowLayout(activity, scale, true, true, false,
                new UsernameRegisterPopupListener(this));
        
        // Builds the same view tree as the builders but returns it without a PopupWindow or any of
        // the window settings.
        int popHeight = (int) (popupHeight * scale);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, popHeight));
        
        // 设置标题
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout loginTitle = new LinearLayout(activity);
        loginTitle.setLayoutParams(titleParams);
        loginTitle.setOrientation(LinearLayout.HORIZONTAL);
        titleParams.topMargin = (int) (48 * scale);
        loginTitle.setGravity(Gravity.CENTER_HORIZONTAL);

        TextView tv = new TextView(activity);
        tv.setTextColor(Color.WHITE);
        tv.setText("立即注册");
        tv.getPaint().setFakeBoldText(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 48 * scale);
        loginTitle.addView(tv);

        RelativeLayout.LayoutParams tableParams = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout table = new LinearLayout(activity);
        tableParams.topMargin = (int) (144 * scale);
        table.setLayoutParams(tableParams);
        table.setOrientation(LinearLayout.VERTICAL);
        table.setGravity(Gravity.CENTER_HORIZONTAL);

        LinearLayout.LayoutParams errorParams = new LinearLayout.LayoutParams((int)(660 * scale), LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView error = new TextView(activity);
        error.setLayoutParams(errorParams);
        error.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24 * scale);
        error.setText("");
        error.setTextColor(Color.rgb(200, 0, 0));

        LinearLayout.LayoutParams accountInputlp = new LinearLayout.LayoutParams((int)(660 * scale),
                (int)(72 * scale));

        accountInput.setHint("请输入用户名");
        accountInput.setLayoutParams(accountInputlp);
        accountInput.setSingleLine(true);
        accountInput.setGravity(Gravity.CENTER_VERTICAL);
        accountInput.setPadding((int) (24 * scale), 0, 0, 0);
        accountInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36 * scale);
        accountInput.setTextColor(activity.getResources().getColor(ConfigInfo.getIdByName(activity, "color", "game_sdk_black")));
        accountInput.setBackgroundResource(ConfigInfo.getIdByName(activity, "drawable",
                "game_sdk_inputbox"));
        // addView throws IllegalStateException for a child that already has a parent, so this
        // method only works while the shared fields are not yet attached by a builder.
        table.addView(accountInput);

        LinearLayout.LayoutParams errorParams1 = new LinearLayout.LayoutParams((int) (660 * scale),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView accountError = new TextView(activity);
        accountError.setLayoutParams(errorParams1);
        accountError.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36 * scale);
        accountError.setText("");
        accountError.setTextColor(Color.rgb(200, 0, 0));
        table.addView(accountError);

        LinearLayout.LayoutParams pwdInputlp = new LinearLayout.LayoutParams((int) (660 * scale),
                (int)(72 * scale));
        pwdInputlp.topMargin = (int) (5 * scale);
        passwordInput.setHint("请输入密码");
        passwordInput.setLayoutParams(pwdInputlp);
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordInput.setSingleLine(true);
        passwordInput.setGravity(Gravity.CENTER_VERTICAL);
        passwordInput.setPadding((int) (24 * scale), 0, 0, 0);
        passwordInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36 * scale);
        passwordInput.setTextColor(activity.getResources().getColor(ConfigInfo.getIdByName(activity, "color", "game_sdk_black")));
        passwordInput.setBackgroundResource(ConfigInfo.getIdByName(activity, "drawable",
                "game_sdk_inputbox"));
        table.addView(passwordInput);

        this.confirmInput.setHint("请确认密码");
        this.confirmInput.setLayoutParams(pwdInputlp);
        this.confirmInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        this.confirmInput.setSingleLine(true);
        this.confirmInput.setGravity(Gravity.CENTER_VERTICAL);
        this.confirmInput.setPadding((int) (24 * scale), 0, 0, 0);
        this.confirmInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36 * scale);
        this.confirmInput.setTextColor(activity.getResources().getColor(ConfigInfo.getIdByName(activity, "color", "game_sdk_black")));
        this.confirmInput.setBackgroundResource(ConfigInfo.getIdByName(activity, "drawable",
                "game_sdk_inputbox"));
        // Reuses pwdInputlp here as well, keeping the confirm field identical in size to the
        // password field.
        table.addView(this.confirmInput);

        LinearLayout.LayoutParams accountError2 = new LinearLayout.LayoutParams((int) (660 * scale),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView pwdError2 = new TextView(activity);
        pwdError2.setLayoutParams(accountError2);
        pwdError2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 22 * scale);
        pwdError2.setText("");
        pwdError2.setTextColor(Color.rgb(200, 0, 0));
        table.addView(pwdError2);

        LinearLayout.LayoutParams loginButtonlp = new LinearLayout.LayoutParams((int) (660 * scale),
                (int)(72 * scale));
        loginButtonlp.topMargin = (int) (10 * scale);

        this.registerButton.setLayoutParams(loginButtonlp);
        this.registerButton.setGravity(Gravity.CENTER);
        this.registerButton.setPadding(0, 0, 0, 0);
        this.registerButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36 * scale);
        this.registerButton.setTextColor(Color.WHITE);
        this.registerButton.setText("注册");
        this.registerButton.setBackgroundResource(ConfigInfo.getIdByName(activity, "drawable",
                "game_sdk_inputbox2"));
        this.registerButton.setOnClickListener(new UsernameRegisterSubmitListener(this));
        // The button gets a fresh submit listener, so a click in this view follows the same submit
        // path as in the popup.
        table.addView(this.registerButton);
        
        // 添加子组件到主容器
        layout.addView(loginTitle);
        layout.addView(table);

        // The caller must place the returned view; its root params assume a RelativeLayout parent
        // with the scaled design height.
        return layout;
    }

    /**
     * Has an empty body, so calling it has no effect.
     */
    private static void noop() {
    }

}
