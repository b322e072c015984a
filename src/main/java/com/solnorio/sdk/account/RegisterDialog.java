/*
 * Builds a centred popup window for creating an account, prefilled with a generated account name
 * and a six-digit numeric password, and sends the registration request when submitRegister is
 * called. The constructor creates the widgets, builds the view tree, wires listener objects that
 * each receive this instance, and shows the window at once; showPopup, showPopupAt and
 * createPopupView build the same tree. submitRegister validates, shows a loading dialog and calls
 * SdkApiClient with this object as the ResultCallback, so the reply comes back through onSuccess
 * or onError under response 14. handleResponse maps the decoded reply's code to a toast or to a
 * message for the RegisterHandler. isRegistering blocks repeat sends until a response-14 callback
 * arrives.
 */
package com.solnorio.sdk.account;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import com.solnorio.sdk.listener.LoginListener;
import com.solnorio.sdk.util.InputValidator;
import com.solnorio.sdk.util.LoadingDialog;
import com.solnorio.sdk.util.ImageUtils;
import com.solnorio.sdk.util.SdkApiClient;
import com.solnorio.sdk.util.Utils;

import java.net.URLEncoder;
import java.security.SecureRandom;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ResultCallback so the object that owns the input fields also receives the network
 * reply. That lets it reset isRegistering, hide the loading dialog and route the outcome to its
 * own handler.
 */
public class RegisterDialog implements ResultCallback {

    /**
     * Only stored by the constructor in this class. It is package-private, so same-package helpers
     * that hold this instance can reach it.
     */
    LoginListener loginListener;
    /**
     * Context for every view built here, and also for the toasts, the loading dialog and the
     * request body.
     */
    Activity activity;
    /**
     * Passed into Utils.getJsonInfo when submitRegister builds the request body.
     */
    ConfigInfo sdkConfig;
    /**
     * Obtained from GMcenter.getInstance with the activity during construction.
     */
    GMcenter gmCenter;
    /**
     * Prefilled with a generated name. Its current text, not the submitRegister username argument,
     * is what goes into the request body.
     */
    EditText accountInput;
    /**
     * Prefilled with a six-digit number. Like accountInput, its text is read directly when the
     * request body is built.
     */
    EditText passwordInput;
    EditText confirmInput;
    /**
     * Private, unlike the other widgets, so only code in this class configures it.
     */
    private Button registerButton;
    /**
     * Scale factor from ImageUtils.getScaleFactor640. Every size in the layout is a design unit
     * times this value, cast to int: with 1.5, the 660-unit column is 990 px and the 748-unit
     * popup is 1122 px wide.
     */
    private float density;
    /**
     * Sits on top of the right end of the account field inside the same RelativeLayout row.
     */
    Button clearAccountButton;
    Button clearPasswordButton;
    /**
     * Stays null until a build path creates it. showPopup and showPopupAt reuse an existing window
     * instead of rebuilding it.
     */
    PopupWindow popupWindow;

    private static boolean dialogShowing = false;
    private static String sdkPackage = "com.solnorio.yxsdk.sdk";
    private static String buildType = "release";
    private static String versionName = "1.0";
    private static int versionCode = 1;
    private static String extraData = "";
    /**
     * The three message codes sent to the handler. 200 follows reply code 1 and 400 follows code
     * -3. 0 follows code 0, an unparsable or empty reply, a decode exception, or an error callback
     * for response 14.
     */
    private static final int MSG_SUCCESS = 200;
    private static final int MSG_FAILURE = 400;
    private static final int MSG_NO_RESULT = 0;

    /**
     * A RegisterHandler bound to this instance. handleResponse and both callbacks deliver their
     * outcomes through it instead of acting directly, except for the code -1 toast.
     */
    private Handler handler;

    /**
     * Set to true after a request is sent. It is cleared only in onSuccess or onError for response
     * 14, so taps made while it is true send nothing.
     */
    boolean isRegistering;

    /**
     * Leaves every field at its default, so handler, activity and the widgets stay null and
     * nothing is shown.
     */
    public RegisterDialog() {
    }

    /**
     * Creates the widgets first and then, if the activity is non-null and not finishing, builds
     * the full layout and shows the popup immediately. Constructing an instance therefore has the
     * visible side effect of opening the window.
     */
    public RegisterDialog(Activity context, LoginListener listener, ConfigInfo config) {
        // Created first so a handler exists before any listener or network callback could need it.
        handler = new RegisterHandler(this);
        activity = context;
        sdkConfig = config;
        gmCenter = GMcenter.getInstance(activity);
        loginListener = listener;
        // Read once here; every later size calculation, in any build path, multiplies by this
        // stored value.
        density = ImageUtils.getScaleFactor640(activity);
        // The widgets are created outside the visibility check below, so these fields are non-null
        // even when the activity is finishing and no popup is built.
        accountInput = new EditText(activity);
        passwordInput = new EditText(activity);
        confirmInput = new EditText(activity); // not added to any layout
        clearAccountButton = new Button(activity);
        clearPasswordButton = new Button(activity);
        registerButton = new Button(activity);
        
        // The parameter is already typed Activity, so this check fails only when context is null.
        if (context instanceof Activity) {
            // Skips building and showing while the activity is finishing, so no popup is attached
            // to a window that is going away.
            if (!((Activity) context).isFinishing()){
                // A fresh view that never joins a layout; it is only the parent argument for
                // showAtLocation at the end.
                TextView content = new TextView(context);
                // The field has just been declared with no initial value, so during construction
                // this branch always builds the layout.
                if (popupWindow == null) {
                    //  创建PopupWindow弹窗
                    RegisterPopupListener listener_= new RegisterPopupListener(this);
                    // Root container of the popup. Its 580-unit height matches the PopupWindow
                    // height passed when the window is created.
                    PopWindowLayout view0 = new PopWindowLayout(context,density,false,true,false,listener_);
                    view0.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(580*density)));
                    //  标题
                    RelativeLayout.LayoutParams linearLayoutzh = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    LinearLayout linearLayoutzhactive = new LinearLayout(context);
                    linearLayoutzhactive.setLayoutParams(linearLayoutzh);
                    linearLayoutzhactive.setOrientation(LinearLayout.HORIZONTAL);
                    // The margin is set after setLayoutParams but still applies, because the view
                    // keeps this same params object and layout happens later.
                    linearLayoutzh.topMargin = (int)(48*density);
                    linearLayoutzhactive.setGravity(Gravity.CENTER_HORIZONTAL);

                    // Title text in white. setFakeBoldText draws a simulated bold weight on the
                    // paint rather than loading a bold typeface.
                    TextView yxTextView = new TextView(context);
                    yxTextView.setTextColor(Color.parseColor("#ffffff"));
                    yxTextView.setText("一键注册");
                    yxTextView.getPaint().setFakeBoldText(true);
                    // Size unit 0 is pixels, so density scaling is applied by hand: 42 units at a
                    // factor of 1.5 gives 63 px.
                    yxTextView.setTextSize(0, 42 * density);
                    linearLayoutzhactive.addView(yxTextView);

                    RelativeLayout.LayoutParams linearLayoutreg = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Vertical column holding every row below the title. Rows are added top to
                    // bottom in the order of the addView calls that follow.
                    LinearLayout linearLayout = new LinearLayout(context);
                    linearLayout.setLayoutParams(linearLayoutreg);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    // Starts 144 units down, which leaves room for the title row placed 48 units
                    // down.
                    linearLayoutreg.topMargin =(int)(144*density);
                    linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);

                    // Rows are 660 units wide inside a 748-unit popup. With horizontal centring
                    // this leaves 44 units on each side.
                    LinearLayout.LayoutParams linearLayoutzhrkinfo = new LinearLayout.LayoutParams((int) (660 * density), ViewGroup.LayoutParams.WRAP_CONTENT);
                    linearLayoutzhrkinfo.setMargins(0,0,0,(int)(20*density));
                    LinearLayout linearLayoutzhrk= new LinearLayout(context);
                    linearLayoutzhrk.setLayoutParams(linearLayoutzhrkinfo);
                    linearLayoutzhrk.setOrientation(LinearLayout.HORIZONTAL);
                    linearLayoutzhrk.setGravity(Gravity.CENTER_VERTICAL);

                    LinearLayout.LayoutParams linearLayoutiframezhrkinfo = new LinearLayout.LayoutParams((int) (660 * density), ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Grey 24-unit explanatory line above the account field. Its bottom margin of
                    // 20 units comes from the params on its wrapper row.
                    TextView textView = new TextView(context);
                    textView.setLayoutParams(linearLayoutiframezhrkinfo);
                    textView.setTextSize(0, 24*density);
                    textView.setText("系统已经自动分配了帐号，为了方便记忆，可自行设置。");
                    textView.setTextColor(Color.parseColor("#999999"));
                    linearLayoutzhrk.addView(textView);
                    linearLayout.addView(linearLayoutzhrk);

                    //  游戏账号
                    LinearLayout.LayoutParams iframezhrkinfo = new LinearLayout.LayoutParams((int) (660 * density), (int) (72 * density));
                    RelativeLayout linearLayoutzhrk0 = new RelativeLayout(context);
                    linearLayoutzhrk0.setLayoutParams(iframezhrkinfo);

                    RelativeLayout linearLayoutzhrk1 = new RelativeLayout(context);
                    linearLayoutzhrk1.setLayoutParams(iframezhrkinfo);

                    // Params for the account field itself. The 36-unit top margin is set on this
                    // object, not on the shared row params.
                    LinearLayout.LayoutParams iframezh = new LinearLayout.LayoutParams((int) (660 * density), (int) (72 * density));
                    iframezh.topMargin = (int) (36 * density);
                    // 用时间戳和随机数生成默认账号
                    String timestamp = System.currentTimeMillis() + "";
                    double randomSuffix = Math.random() * 100;
                    accountInput.setTop((int) (20 * density));
                    // The text is set before the watcher is added, so filling the field here does
                    // not trigger RegisterUsernameWatcher.
                    accountInput.setText("YX" + timestamp.substring(8, timestamp.length()) + (int) randomSuffix);
                    accountInput.setLayoutParams(iframezh);
                    accountInput.setSingleLine(true);
                    accountInput.setGravity(Gravity.CENTER_VERTICAL);
                    accountInput.setPadding((int) (24 * density), 0, 0, 0);
                    accountInput.setTextSize(0, 36 * density);
                    accountInput.setTextColor(context.getResources().getColor(ConfigInfo.getIdByName(context,"color","game_sdk_black")));
                    accountInput.setBackgroundResource(ConfigInfo.getIdByName(context, "drawable", "game_sdk_inputbox"));
                    accountInput.addTextChangedListener(new RegisterUsernameWatcher(this));
                    // Puts the cursor after the generated name, so typing appends rather than
                    // inserts at the start.
                    accountInput.setSelection(accountInput.getText().length());
                    // The clear button is 30 by 30 units at left 610 and top 15, so it spans 610
                    // to 640 and stays 20 units inside the 660-unit row's right edge.
                    RelativeLayout.LayoutParams mClearLayoutParams= new RelativeLayout.LayoutParams((int) (30 * density), (int) (30 * density));
                    mClearLayoutParams.setMargins((int) (610 * density), (int) (15 * density),0,0);
                    clearAccountButton.setLayoutParams(mClearLayoutParams);
                    // Starts visible because the account field already holds text.
                    clearAccountButton.setVisibility(View.VISIBLE);
                    clearAccountButton.setSingleLine(true);
                    clearAccountButton.setPadding((int) (10 * density), (int) (10 * density), (int) (10 * density), (int) (10 * density));
                    clearAccountButton.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    clearAccountButton.setBackgroundResource(ConfigInfo.getIdByName(context,"drawable","game_sdk_clear"));
                    // The click handler gets this instance so it can act on accountInput.
                    clearAccountButton.setOnClickListener(new RegisterClearUsernameListener(this));

                    linearLayoutzhrk0.addView(accountInput);
                    linearLayoutzhrk0.addView(clearAccountButton);
                    linearLayout.addView(linearLayoutzhrk0);

                    LinearLayout.LayoutParams iframeiframezhts = new LinearLayout.LayoutParams((int) (660 * density), ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Red line under the account row that starts empty. It is kept only in a local
                    // variable.
                    TextView tishixx = new TextView(context);
                    tishixx.setLayoutParams(iframeiframezhts);
                    tishixx.setTextSize(0, 36 * density);
                    tishixx.setText("");
                    tishixx.setTextColor(Color.rgb(200, 0, 0));
                    linearLayout.addView(tishixx);
                    //  密码
                    LinearLayout.LayoutParams iframemhrkinfo = new LinearLayout.LayoutParams((int) (660 * density), (int) (72 * density));
                    iframemhrkinfo.topMargin = (int) (36 * density);
                    // The hint shows only while the field is empty. The empty text set next is
                    // overwritten a few lines later by the generated password.
                    passwordInput.setHint("请输入密码");
                    passwordInput.setText("");
                    passwordInput.setLayoutParams(iframemhrkinfo);
                    passwordInput.setSingleLine(true);
                    passwordInput.setGravity(Gravity.CENTER_VERTICAL);
                    passwordInput.setPadding((int) (24 * density), 0, 0, 0);
                    // 自动生成一个六位随机密码
                    double m = new SecureRandom().nextDouble()*9+1;
                    int randomPassword = (int)(m*100000);
                    passwordInput.setText(randomPassword + "");
                    passwordInput.setTextSize(0, 36 * density);
                    passwordInput.setTextColor(context.getResources().getColor(ConfigInfo.getIdByName(context,"color","game_sdk_black")));
                    passwordInput.setBackgroundResource(ConfigInfo.getIdByName(context,"drawable","game_sdk_inputbox"));
                    // Added after the generated password is written, so that initial fill does not
                    // trigger RegisterPasswordWatcher.
                    passwordInput.addTextChangedListener(new RegisterPasswordWatcher(this));
                    RelativeLayout.LayoutParams mClearLayoutParams2= new RelativeLayout.LayoutParams((int) (30 * density), (int) (30 * density));
                    mClearLayoutParams2.setMargins((int) (610 * density), (int) (15 * density),0,0);
                    clearPasswordButton.setLayoutParams(mClearLayoutParams2);
                    // Starts GONE, taking no space, even though the field is prefilled. Only the
                    // account clear button starts visible.
                    clearPasswordButton.setVisibility(View.GONE);
                    clearPasswordButton.setSingleLine(true);
                    clearPasswordButton.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    clearPasswordButton.setBackgroundResource(ConfigInfo.getIdByName(context,"drawable","game_sdk_clear"));
                    clearPasswordButton.setOnClickListener(new RegisterClearPasswordListener(this));
                    linearLayoutzhrk1.addView(passwordInput);
                    linearLayoutzhrk1.addView(clearPasswordButton);
                    linearLayout.addView(linearLayoutzhrk1);
                    //  密码提示
                    LinearLayout.LayoutParams iframeiframempts = new LinearLayout.LayoutParams((int) (660 * density), ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Red line under the password row that starts empty, like the one under the
                    // account row.
                    TextView tishiempts =new TextView(context);
                    tishiempts.setLayoutParams(iframeiframempts);
                    tishiempts.setTextSize(0, 36*density);
                    tishiempts.setText("");
                    tishiempts.setTextColor(Color.rgb(200, 0, 0));
                    linearLayout.addView(tishiempts);
                    //  立即注册
                    LinearLayout.LayoutParams registerbuttoninfo = new LinearLayout.LayoutParams((int) (660 * density), (int) (72 * density));
                    registerbuttoninfo.topMargin = (int) (10 * density);
                    registerButton.setLayoutParams(registerbuttoninfo);
                    registerButton.setGravity(Gravity.CENTER);
                    registerButton.setPadding(0, 0, 0, 0);
                    registerButton.setTextSize(0, 36 * density);
                    registerButton.setTextColor(Color.WHITE);
                    registerButton.setText("注册");
                    // Background, colour and style ids in this layout all come from
                    // ConfigInfo.getIdByName using a type and a name string.
                    registerButton.setBackgroundResource(ConfigInfo.getIdByName(context,"drawable","game_sdk_inputbox2"));
                    // The submit listener gets this instance. submitRegister is package-private,
                    // so same-package listeners can call it.
                    registerButton.setOnClickListener(new RegisterSubmitListener(this));
                    linearLayout.addView(registerButton);
                    view0.addView(linearLayoutzhactive);
                    view0.addView(linearLayout);
                    // Window size in pixels is 748 by 580 units times density. The root layout was
                    // given the same 580-unit height.
                    popupWindow = new PopupWindow(view0, (int) (748 * density), (int) (580 * density));
                }
                //  设置PopupWindow的聚焦属性
                popupWindow.setFocusable(true);
                // With outside touch turned off, a tap outside the popup does not dismiss it.
                popupWindow.setOutsideTouchable(false);
                // Pans the window when the keyboard opens so the focused field stays in view.
                popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                popupWindow.setAnimationStyle(ConfigInfo.getIdByName(context,"style","game_sdk_MyAnim"));
                popupWindow.update();
                // Registered before the window is shown, so any dismissal after showing reaches
                // RegisterDismissListener.
                popupWindow.setOnDismissListener(new RegisterDismissListener(this));
                // Centred on the screen with zero offsets, using the detached content view as the
                // parent argument.
                popupWindow.showAtLocation(content, Gravity.CENTER,0,0);
            }
        }
    }

    /**
     * Uses the same build-and-show sequence as the constructor, but reads the stored activity
     * field. When popupWindow already exists it skips the build, reapplies the window settings and
     * shows it again; the account and password keep their earlier values.
     */
    private void showPopup() {
        // The activity field is typed Activity, so this fails only when it is null, for example
        // after the no-argument constructor.
        if (activity instanceof Activity) {
            if (!((Activity) activity).isFinishing()) {
                TextView content = new TextView(activity);
                // Rebuilds only when no window exists. A new build regenerates both the account
                // name and the password on the shared fields.
                if (popupWindow == null) {
                    //  创建PopupWindow弹窗
                    RegisterPopupListener listener_ = new RegisterPopupListener(this);
                    PopWindowLayout view0 = new PopWindowLayout(activity, density, false, true, false, listener_);
                    view0.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (580 * density)));
                    //  标题
                    RelativeLayout.LayoutParams linearLayoutzh = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    LinearLayout linearLayoutzhactive = new LinearLayout(activity);
                    linearLayoutzhactive.setLayoutParams(linearLayoutzh);
                    linearLayoutzhactive.setOrientation(LinearLayout.HORIZONTAL);
                    linearLayoutzh.topMargin = (int) (48 * density);
                    linearLayoutzhactive.setGravity(Gravity.CENTER_HORIZONTAL);

                    TextView yxTextView = new TextView(activity);
                    yxTextView.setTextColor(Color.parseColor("#ffffff"));
                    yxTextView.setText("一键注册");
                    yxTextView.getPaint().setFakeBoldText(true);
                    yxTextView.setTextSize(0, 42 * density);
                    linearLayoutzhactive.addView(yxTextView);

                    RelativeLayout.LayoutParams linearLayoutreg = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    LinearLayout linearLayout = new LinearLayout(activity);
                    linearLayout.setLayoutParams(linearLayoutreg);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    linearLayoutreg.topMargin = (int) (144 * density);
                    linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);

                    LinearLayout.LayoutParams linearLayoutzhrkinfo = new LinearLayout.LayoutParams((int) (660 * density), ViewGroup.LayoutParams.WRAP_CONTENT);
                    linearLayoutzhrkinfo.setMargins(0, 0, 0, (int) (20 * density));
                    LinearLayout linearLayoutzhrk = new LinearLayout(activity);
                    linearLayoutzhrk.setLayoutParams(linearLayoutzhrkinfo);
                    linearLayoutzhrk.setOrientation(LinearLayout.HORIZONTAL);
                    linearLayoutzhrk.setGravity(Gravity.CENTER_VERTICAL);

                    LinearLayout.LayoutParams linearLayoutiframezhrkinfo = new LinearLayout.LayoutParams((int) (660 * density), ViewGroup.LayoutParams.WRAP_CONTENT);
                    TextView textView = new TextView(activity);
                    textView.setLayoutParams(linearLayoutiframezhrkinfo);
                    textView.setTextSize(0, 24 * density);
                    textView.setText("系统已经自动分配了帐号，为了方便记忆，可自行设置。");
                    textView.setTextColor(Color.parseColor("#999999"));
                    linearLayoutzhrk.addView(textView);
                    linearLayout.addView(linearLayoutzhrk);

                    //  游戏账号
                    LinearLayout.LayoutParams iframezhrkinfo = new LinearLayout.LayoutParams((int) (660 * density), (int) (72 * density));
                    RelativeLayout linearLayoutzhrk0 = new RelativeLayout(activity);
                    linearLayoutzhrk0.setLayoutParams(iframezhrkinfo);

                    RelativeLayout linearLayoutzhrk1 = new RelativeLayout(activity);
                    linearLayoutzhrk1.setLayoutParams(iframezhrkinfo);

                    LinearLayout.LayoutParams iframezh = new LinearLayout.LayoutParams((int) (660 * density), (int) (72 * density));
                    iframezh.topMargin = (int) (36 * density);
                    // 用时间戳和随机数生成默认账号
                    String timestamp = System.currentTimeMillis() + "";
                    double randomSuffix = Math.random() * 100;
                    accountInput.setTop((int) (20 * density));
                    accountInput.setText("YX" + timestamp.substring(8, timestamp.length()) + (int) randomSuffix);
                    accountInput.setLayoutParams(iframezh);
                    accountInput.setSingleLine(true);
                    accountInput.setGravity(Gravity.CENTER_VERTICAL);
                    accountInput.setPadding((int) (24 * density), 0, 0, 0);
                    accountInput.setTextSize(0, 36 * density);
                    accountInput.setTextColor(activity.getResources().getColor(ConfigInfo.getIdByName(activity, "color", "game_sdk_black")));
                    accountInput.setBackgroundResource(ConfigInfo.getIdByName(activity, "drawable", "game_sdk_inputbox"));
                    // Each build adds another watcher to the same EditText field. This build's
                    // setText runs before the new watcher is added, but after any watcher an
                    // earlier build attached.
                    accountInput.addTextChangedListener(new RegisterUsernameWatcher(this));
                    accountInput.setSelection(accountInput.getText().length());
                    RelativeLayout.LayoutParams mClearLayoutParams = new RelativeLayout.LayoutParams((int) (30 * density), (int) (30 * density));
                    mClearLayoutParams.setMargins((int) (610 * density), (int) (15 * density), 0, 0);
                    clearAccountButton.setLayoutParams(mClearLayoutParams);
                    clearAccountButton.setVisibility(View.VISIBLE);
                    clearAccountButton.setSingleLine(true);
                    clearAccountButton.setPadding((int) (10 * density), (int) (10 * density), (int) (10 * density), (int) (10 * density));
                    clearAccountButton.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    clearAccountButton.setBackgroundResource(ConfigInfo.getIdByName(activity, "drawable", "game_sdk_clear"));
                    clearAccountButton.setOnClickListener(new RegisterClearUsernameListener(this));

                    linearLayoutzhrk0.addView(accountInput);
                    linearLayoutzhrk0.addView(clearAccountButton);
                    linearLayout.addView(linearLayoutzhrk0);

                    LinearLayout.LayoutParams iframeiframezhts = new LinearLayout.LayoutParams((int) (660 * density), ViewGroup.LayoutParams.WRAP_CONTENT);
                    TextView tishixx = new TextView(activity);
                    tishixx.setLayoutParams(iframeiframezhts);
                    tishixx.setTextSize(0, 36 * density);
                    tishixx.setText("");
                    tishixx.setTextColor(Color.rgb(200, 0, 0));
                    linearLayout.addView(tishixx);
                    //  密码
                    LinearLayout.LayoutParams iframemhrkinfo = new LinearLayout.LayoutParams((int) (660 * density), (int) (72 * density));
                    iframemhrkinfo.topMargin = (int) (36 * density);
                    passwordInput.setHint("请输入密码");
                    passwordInput.setText("");
                    passwordInput.setLayoutParams(iframemhrkinfo);
                    passwordInput.setSingleLine(true);
                    passwordInput.setGravity(Gravity.CENTER_VERTICAL);
                    passwordInput.setPadding((int) (24 * density), 0, 0, 0);
                    // 自动生成一个六位随机密码
                    double m = new SecureRandom().nextDouble() * 9 + 1;
                    int randomPassword = (int) (m * 100000);
                    passwordInput.setText(randomPassword + "");
                    passwordInput.setTextSize(0, 36 * density);
                    passwordInput.setTextColor(activity.getResources().getColor(ConfigInfo.getIdByName(activity, "color", "game_sdk_black")));
                    passwordInput.setBackgroundResource(ConfigInfo.getIdByName(activity, "drawable", "game_sdk_inputbox"));
                    passwordInput.addTextChangedListener(new RegisterPasswordWatcher(this));
                    RelativeLayout.LayoutParams mClearLayoutParams2 = new RelativeLayout.LayoutParams((int) (30 * density), (int) (30 * density));
                    mClearLayoutParams2.setMargins((int) (610 * density), (int) (15 * density), 0, 0);
                    clearPasswordButton.setLayoutParams(mClearLayoutParams2);
                    clearPasswordButton.setVisibility(View.GONE);
                    clearPasswordButton.setSingleLine(true);
                    clearPasswordButton.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    clearPasswordButton.setBackgroundResource(ConfigInfo.getIdByName(activity, "drawable", "game_sdk_clear"));
                    clearPasswordButton.setOnClickListener(new RegisterClearPasswordListener(this));
                    linearLayoutzhrk1.addView(passwordInput);
                    linearLayoutzhrk1.addView(clearPasswordButton);
                    linearLayout.addView(linearLayoutzhrk1);
                    //  密码提示
                    LinearLayout.LayoutParams iframeiframempts = new LinearLayout.LayoutParams((int) (660 * density), ViewGroup.LayoutParams.WRAP_CONTENT);
                    TextView tishiempts = new TextView(activity);
                    tishiempts.setLayoutParams(iframeiframempts);
                    tishiempts.setTextSize(0, 36 * density);
                    tishiempts.setText("");
                    tishiempts.setTextColor(Color.rgb(200, 0, 0));
                    linearLayout.addView(tishiempts);
                    //  立即注册
                    LinearLayout.LayoutParams registerbuttoninfo = new LinearLayout.LayoutParams((int) (660 * density), (int) (72 * density));
                    registerbuttoninfo.topMargin = (int) (10 * density);
                    registerButton.setLayoutParams(registerbuttoninfo);
                    registerButton.setGravity(Gravity.CENTER);
                    registerButton.setPadding(0, 0, 0, 0);
                    registerButton.setTextSize(0, 36 * density);
                    registerButton.setTextColor(Color.WHITE);
                    registerButton.setText("注册");
                    registerButton.setBackgroundResource(ConfigInfo.getIdByName(activity, "drawable", "game_sdk_inputbox2"));
                    registerButton.setOnClickListener(new RegisterSubmitListener(this));
                    linearLayout.addView(registerButton);
                    view0.addView(linearLayoutzhactive);
                    view0.addView(linearLayout);
                    // Replaces the null field, so later calls to showPopup or showPopupAt take the
                    // reuse path.
                    popupWindow = new PopupWindow(view0, (int) (748 * density), (int) (580 * density));
                }
                //  设置PopupWindow的聚焦属性
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(false);
                popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                popupWindow.setAnimationStyle(ConfigInfo.getIdByName(activity, "style", "game_sdk_MyAnim"));
                popupWindow.update();
                popupWindow.setOnDismissListener(new RegisterDismissListener(this));
                popupWindow.showAtLocation(content, Gravity.CENTER, 0, 0);
            }
        }
    }

    /**
     * Like showPopup, but the caller supplies the parent view and the activity state is not
     * checked before building or showing.
     */
    private void showPopupAt(TextView content) {
        // Builds the full tree only when no window exists yet; otherwise it goes straight to the
        // window settings below.
        if (popupWindow == null) {
            //  创建PopupWindow弹窗
            RegisterPopupListener listener_= new RegisterPopupListener(this);
            PopWindowLayout view0 = new PopWindowLayout(activity,density,false,true,false,listener_);
            view0.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(580*density)));
            //  标题
            RelativeLayout.LayoutParams linearLayoutzh = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout linearLayoutzhactive = new LinearLayout(activity);
            linearLayoutzhactive.setLayoutParams(linearLayoutzh);
            linearLayoutzhactive.setOrientation(LinearLayout.HORIZONTAL);
            linearLayoutzh.topMargin = (int)(48*density);
            linearLayoutzhactive.setGravity(Gravity.CENTER_HORIZONTAL);

            TextView yxTextView = new TextView(activity);
            yxTextView.setTextColor(Color.parseColor("#ffffff"));
            yxTextView.setText("一键注册");
            yxTextView.getPaint().setFakeBoldText(true);
            yxTextView.setTextSize(0, 42 * density);
            linearLayoutzhactive.addView(yxTextView);

            RelativeLayout.LayoutParams linearLayoutreg = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout linearLayout = new LinearLayout(activity);
            linearLayout.setLayoutParams(linearLayoutreg);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayoutreg.topMargin =(int)(144*density);
            linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);

            LinearLayout.LayoutParams linearLayoutzhrkinfo = new LinearLayout.LayoutParams((int) (660 * density), ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayoutzhrkinfo.setMargins(0,0,0,(int)(20*density));
            LinearLayout linearLayoutzhrk= new LinearLayout(activity);
            linearLayoutzhrk.setLayoutParams(linearLayoutzhrkinfo);
            linearLayoutzhrk.setOrientation(LinearLayout.HORIZONTAL);
            linearLayoutzhrk.setGravity(Gravity.CENTER_VERTICAL);

            LinearLayout.LayoutParams linearLayoutiframezhrkinfo = new LinearLayout.LayoutParams((int) (660 * density), ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView textView = new TextView(activity);
            textView.setLayoutParams(linearLayoutiframezhrkinfo);
            textView.setTextSize(0, 24*density);
            textView.setText("系统已经自动分配了帐号，为了方便记忆，可自行设置。");
            textView.setTextColor(Color.parseColor("#999999"));
            linearLayoutzhrk.addView(textView);
            linearLayout.addView(linearLayoutzhrk);

            //  游戏账号
            LinearLayout.LayoutParams iframezhrkinfo = new LinearLayout.LayoutParams((int) (660 * density), (int) (72 * density));
            RelativeLayout linearLayoutzhrk0 = new RelativeLayout(activity);
            linearLayoutzhrk0.setLayoutParams(iframezhrkinfo);

            RelativeLayout linearLayoutzhrk1 = new RelativeLayout(activity);
            linearLayoutzhrk1.setLayoutParams(iframezhrkinfo);

            LinearLayout.LayoutParams iframezh = new LinearLayout.LayoutParams((int) (660 * density), (int) (72 * density));
            iframezh.topMargin = (int) (36 * density);
            // 用时间戳和随机数生成默认账号
            String timestamp = System.currentTimeMillis() + "";
            double randomSuffix = Math.random() * 100;
            accountInput.setTop((int) (20 * density));
            accountInput.setText("YX" + timestamp.substring(8, timestamp.length()) + (int) randomSuffix);
            accountInput.setLayoutParams(iframezh);
            accountInput.setSingleLine(true);
            accountInput.setGravity(Gravity.CENTER_VERTICAL);
            accountInput.setPadding((int) (24 * density), 0, 0, 0);
            accountInput.setTextSize(0, 36 * density);
            accountInput.setTextColor(activity.getResources().getColor(ConfigInfo.getIdByName(activity,"color","game_sdk_black")));
            accountInput.setBackgroundResource(ConfigInfo.getIdByName(activity, "drawable", "game_sdk_inputbox"));
            accountInput.addTextChangedListener(new RegisterUsernameWatcher(this));
            accountInput.setSelection(accountInput.getText().length());
            RelativeLayout.LayoutParams mClearLayoutParams= new RelativeLayout.LayoutParams((int) (30 * density), (int) (30 * density));
            mClearLayoutParams.setMargins((int) (610 * density), (int) (15 * density),0,0);
            clearAccountButton.setLayoutParams(mClearLayoutParams);
            clearAccountButton.setVisibility(View.VISIBLE);
            clearAccountButton.setSingleLine(true);
            clearAccountButton.setPadding((int) (10 * density), (int) (10 * density), (int) (10 * density), (int) (10 * density));
            clearAccountButton.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            clearAccountButton.setBackgroundResource(ConfigInfo.getIdByName(activity,"drawable","game_sdk_clear"));
            clearAccountButton.setOnClickListener(new RegisterClearUsernameListener(this));

            linearLayoutzhrk0.addView(accountInput);
            linearLayoutzhrk0.addView(clearAccountButton);
            linearLayout.addView(linearLayoutzhrk0);

            LinearLayout.LayoutParams iframeiframezhts = new LinearLayout.LayoutParams((int) (660 * density), ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView tishixx = new TextView(activity);
            tishixx.setLayoutParams(iframeiframezhts);
            tishixx.setTextSize(0, 36 * density);
            tishixx.setText("");
            tishixx.setTextColor(Color.rgb(200, 0, 0));
            linearLayout.addView(tishixx);
            //  密码
            LinearLayout.LayoutParams iframemhrkinfo = new LinearLayout.LayoutParams((int) (660 * density), (int) (72 * density));
            iframemhrkinfo.topMargin = (int) (36 * density);
            passwordInput.setHint("请输入密码");
            passwordInput.setText("");
            passwordInput.setLayoutParams(iframemhrkinfo);
            passwordInput.setSingleLine(true);
            passwordInput.setGravity(Gravity.CENTER_VERTICAL);
            passwordInput.setPadding((int) (24 * density), 0, 0, 0);
            // 自动生成一个六位随机密码
            double m = new SecureRandom().nextDouble()*9+1;
            int randomPassword = (int)(m*100000);
            passwordInput.setText(randomPassword + "");
            passwordInput.setTextSize(0, 36 * density);
            passwordInput.setTextColor(activity.getResources().getColor(ConfigInfo.getIdByName(activity,"color","game_sdk_black")));
            passwordInput.setBackgroundResource(ConfigInfo.getIdByName(activity,"drawable","game_sdk_inputbox"));
            passwordInput.addTextChangedListener(new RegisterPasswordWatcher(this));
            RelativeLayout.LayoutParams mClearLayoutParams2= new RelativeLayout.LayoutParams((int) (30 * density), (int) (30 * density));
            mClearLayoutParams2.setMargins((int) (610 * density), (int) (15 * density),0,0);
            clearPasswordButton.setLayoutParams(mClearLayoutParams2);
            clearPasswordButton.setVisibility(View.GONE);
            clearPasswordButton.setSingleLine(true);
            clearPasswordButton.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            clearPasswordButton.setBackgroundResource(ConfigInfo.getIdByName(activity,"drawable","game_sdk_clear"));
            clearPasswordButton.setOnClickListener(new RegisterClearPasswordListener(this));
            linearLayoutzhrk1.addView(passwordInput);
            linearLayoutzhrk1.addView(clearPasswordButton);
            linearLayout.addView(linearLayoutzhrk1);
            //  密码提示
            LinearLayout.LayoutParams iframeiframempts = new LinearLayout.LayoutParams((int) (660 * density), ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView tishiempts =new TextView(activity);
            tishiempts.setLayoutParams(iframeiframempts);
            tishiempts.setTextSize(0, 36*density);
            tishiempts.setText("");
            tishiempts.setTextColor(Color.rgb(200, 0, 0));
            linearLayout.addView(tishiempts);
            //  立即注册
            LinearLayout.LayoutParams registerbuttoninfo = new LinearLayout.LayoutParams((int) (660 * density), (int) (72 * density));
            registerbuttoninfo.topMargin = (int) (10 * density);
            registerButton.setLayoutParams(registerbuttoninfo);
            registerButton.setGravity(Gravity.CENTER);
            registerButton.setPadding(0, 0, 0, 0);
            registerButton.setTextSize(0, 36 * density);
            registerButton.setTextColor(Color.WHITE);
            registerButton.setText("注册");
            registerButton.setBackgroundResource(ConfigInfo.getIdByName(activity,"drawable","game_sdk_inputbox2"));
            registerButton.setOnClickListener(new RegisterSubmitListener(this));
            linearLayout.addView(registerButton);
            view0.addView(linearLayoutzhactive);
            view0.addView(linearLayout);
            // The width and height match the other paths, so a window built here looks the same as
            // one built in the constructor.
            popupWindow = new PopupWindow(view0, (int) (748 * density), (int) (580 * density));
        }
        //  设置PopupWindow的聚焦属性
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupWindow.setAnimationStyle(ConfigInfo.getIdByName(activity,"style","game_sdk_MyAnim"));
        popupWindow.update();
        popupWindow.setOnDismissListener(new RegisterDismissListener(this));
        // Uses the caller's view as the parent argument and centres the popup with zero offsets.
        popupWindow.showAtLocation(content, Gravity.CENTER,0,0);
    }

    /**
     * Parses the decoded reply as JSON with an int "code" and a string "msg". Code 1 sends 200 and
     * code -3 sends 400. Code -1 shows msg as a toast directly, without the handler. Code 0, or
     * any parse failure, sends 0. Any other code does nothing.
     */
    private void handleResponse(String result) {
        // Defaults that the catch block restores, so every failure path ends in the code-0 branch.
        int code = 0;
        String msg = "";
        try {
            JSONObject jsonObject = new JSONObject(result);
            code = jsonObject.getInt("code");
            msg = jsonObject.getString("msg");
        } catch (JSONException e) {
            e.printStackTrace();
            msg = "";
            code = 0;
        }
        switch (code) {
            case 1:
                // Success is reported only through the handler message; this method does not touch
                // the fields or the window.
                handler.sendMessage(handler.obtainMessage(MSG_SUCCESS));
                break;
            case -1:
                // The server's own msg text is shown, so an empty or missing message would already
                // have routed to code 0 instead.
                AccountSecurityWindow.showShortToast(activity, msg);
                break;
            case -3:
                handler.sendMessage(handler.obtainMessage(MSG_FAILURE));
                break;
            case 0:
                handler.sendMessage(handler.obtainMessage(MSG_NO_RESULT));
                break;
            // Unlisted codes, such as 2 or -2, produce no toast and no message.
            default:
                break;
        }
    }

    /**
     * Checks the arguments with InputValidator; a failed check shows a toast and sends nothing.
     * Otherwise, if no request is in flight, it builds the body from the current field text, shows
     * the loading dialog and sends. The reply arrives through onSuccess or onError.
     */
    void submitRegister(String username, String password) {
        // The account check runs first, so an invalid account and invalid password together show
        // only the account toast.
        if (!InputValidator.isValidUsername(username)) {
            AccountSecurityWindow.showShortToast(activity,"账号为6-20位英文+数字,不能是纯数字");
        } else if (!InputValidator.isValidPassword(password)) {
            AccountSecurityWindow.showShortToast(activity,"密码长度为6-20位,不含非法字符");
        } else {
            // Taps made between a send and the response-14 callback fall through here silently,
            // without a toast.
            if (!isRegistering) {
                // Builds the "reg" request body from the live field text and sdkConfig; the
                // username and password arguments are not passed on.
                String param = Utils.getJsonInfo("reg", activity, accountInput.getText().toString(), passwordInput.getText().toString(), sdkConfig);
                // Shown before sending. It is hidden only in onSuccess or onError for response 14.
                LoadingDialog.show(activity, "");
                // The body goes through Utils.toEncode first and is then URL-encoded. The
                // one-argument URLEncoder.encode uses the platform default charset.
                SdkApiClient.sendOneTapRegister(activity, this, URLEncoder.encode(Utils.toEncode(param)));
                // This is set after the send call, so an exception from sendOneTapRegister leaves it
                // false and the next tap can retry.
                isRegistering = true;
            }
        }
    }

    /**
     * Builds the same view tree as the constructor and returns its root without creating or
     * showing a PopupWindow. Unlike the other paths it builds on every call, whatever popupWindow
     * holds, and regenerates the shared fields' text each time.
     */
    private View createPopupView() {
        // The listener is created inline here rather than held in a local variable, with the same
        // constructor arguments as the other paths.
        PopWindowLayout view0 = new PopWindowLayout(activity, density,false,true,false,new RegisterPopupListener(this));
        view0.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (580 * density)));

        //  标题
        RelativeLayout.LayoutParams linearLayoutzh = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout linearLayoutzhactive = new LinearLayout(activity);
        linearLayoutzhactive.setLayoutParams(linearLayoutzh);
        linearLayoutzhactive.setOrientation(LinearLayout.HORIZONTAL);
        linearLayoutzh.topMargin = (int) (48 * density);
        linearLayoutzhactive.setGravity(Gravity.CENTER_HORIZONTAL);

        TextView yxTextView = new TextView(activity);
        yxTextView.setTextColor(Color.parseColor("#ffffff"));
        yxTextView.setText("一键注册");
        yxTextView.getPaint().setFakeBoldText(true);
        yxTextView.setTextSize(0, 42 * density);
        linearLayoutzhactive.addView(yxTextView);

        RelativeLayout.LayoutParams linearLayoutreg = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setLayoutParams(linearLayoutreg);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayoutreg.topMargin = (int) (144 * density);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        LinearLayout.LayoutParams linearLayoutzhrkinfo = new LinearLayout.LayoutParams((int) (660 * density), ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayoutzhrkinfo.setMargins(0, 0, 0, (int) (20 * density));
        LinearLayout linearLayoutzhrk = new LinearLayout(activity);
        linearLayoutzhrk.setLayoutParams(linearLayoutzhrkinfo);
        linearLayoutzhrk.setOrientation(LinearLayout.HORIZONTAL);
        linearLayoutzhrk.setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout.LayoutParams linearLayoutiframezhrkinfo = new LinearLayout.LayoutParams((int) (660 * density), ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView textView = new TextView(activity);
        textView.setLayoutParams(linearLayoutiframezhrkinfo);
        textView.setTextSize(0, 24 * density);
        textView.setText("系统已经自动分配了帐号，为了方便记忆，可自行设置。");
        textView.setTextColor(Color.parseColor("#999999"));
        linearLayoutzhrk.addView(textView);
        linearLayout.addView(linearLayoutzhrk);

        //  游戏账号
        LinearLayout.LayoutParams iframezhrkinfo = new LinearLayout.LayoutParams((int) (660 * density), (int) (72 * density));
        RelativeLayout linearLayoutzhrk0 = new RelativeLayout(activity);
        linearLayoutzhrk0.setLayoutParams(iframezhrkinfo);

        RelativeLayout linearLayoutzhrk1 = new RelativeLayout(activity);
        linearLayoutzhrk1.setLayoutParams(iframezhrkinfo);

        LinearLayout.LayoutParams iframezh = new LinearLayout.LayoutParams((int) (660 * density), (int) (72 * density));
        iframezh.topMargin = (int) (36 * density);
        // 用时间戳和随机数生成默认账号
        String timestamp = System.currentTimeMillis() + "";
        double randomSuffix = Math.random() * 100;
        accountInput.setTop((int) (20 * density));
        accountInput.setText("YX" + timestamp.substring(8, timestamp.length()) + (int) randomSuffix);
        accountInput.setLayoutParams(iframezh);
        accountInput.setSingleLine(true);
        accountInput.setGravity(Gravity.CENTER_VERTICAL);
        accountInput.setPadding((int) (24 * density), 0, 0, 0);
        accountInput.setTextSize(0, 36 * density);
        accountInput.setTextColor(activity.getResources().getColor(ConfigInfo.getIdByName(activity,"color","game_sdk_black")));
        accountInput.setBackgroundResource(ConfigInfo.getIdByName(activity,"drawable","game_sdk_inputbox"));
        accountInput.addTextChangedListener(new RegisterUsernameWatcher(this));
        accountInput.setSelection(accountInput.getText().length());
        RelativeLayout.LayoutParams mClearLayoutParams = new RelativeLayout.LayoutParams((int) (30 * density), (int) (30 * density));
        mClearLayoutParams.setMargins((int) (610 * density), (int) (15 * density), 0, 0);
        clearAccountButton.setLayoutParams(mClearLayoutParams);
        clearAccountButton.setVisibility(View.VISIBLE);
        clearAccountButton.setSingleLine(true);
        clearAccountButton.setPadding((int) (10 * density), (int) (10 * density), (int) (10 * density), (int) (10 * density));
        clearAccountButton.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        clearAccountButton.setBackgroundResource(ConfigInfo.getIdByName(activity,"drawable","game_sdk_clear"));
        clearAccountButton.setOnClickListener(new RegisterClearUsernameListener(this));

        linearLayoutzhrk0.addView(accountInput);
        linearLayoutzhrk0.addView(clearAccountButton);
        linearLayout.addView(linearLayoutzhrk0);

        LinearLayout.LayoutParams iframeiframezhts = new LinearLayout.LayoutParams((int) (660 * density), ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tishixx = new TextView(activity);
        tishixx.setLayoutParams(iframeiframezhts);
        tishixx.setTextSize(0, 36 * density);
        tishixx.setText("");
        tishixx.setTextColor(Color.rgb(200, 0, 0));
        linearLayout.addView(tishixx);
        //  密码
        LinearLayout.LayoutParams iframemhrkinfo = new LinearLayout.LayoutParams((int) (660 * density), (int) (72 * density));
        iframemhrkinfo.topMargin = (int) (36 * density);
        passwordInput.setHint("请输入密码");
        passwordInput.setText("");
        passwordInput.setLayoutParams(iframemhrkinfo);
        passwordInput.setSingleLine(true);
        passwordInput.setGravity(Gravity.CENTER_VERTICAL);
        passwordInput.setPadding((int) (24 * density), 0, 0, 0);
        // 自动生成一个六位随机密码
        double m = new SecureRandom().nextDouble() * 9 + 1;
        int randomPassword = (int) (m * 100000);
        passwordInput.setText(randomPassword + "");
        passwordInput.setTextSize(0, 36 * density);
        passwordInput.setTextColor(activity.getResources().getColor(ConfigInfo.getIdByName(activity,"color","game_sdk_black")));
        passwordInput.setBackgroundResource(ConfigInfo.getIdByName(activity,"drawable","game_sdk_inputbox"));
        passwordInput.addTextChangedListener(new RegisterPasswordWatcher(this));
        RelativeLayout.LayoutParams mClearLayoutParams2 = new RelativeLayout.LayoutParams((int) (30 * density), (int) (30 * density));
        mClearLayoutParams2.setMargins((int) (610 * density), (int) (15 * density), 0, 0);
        clearPasswordButton.setLayoutParams(mClearLayoutParams2);
        clearPasswordButton.setVisibility(View.GONE);
        clearPasswordButton.setSingleLine(true);
        clearPasswordButton.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        clearPasswordButton.setBackgroundResource(ConfigInfo.getIdByName(activity,"drawable","game_sdk_clear"));
        clearPasswordButton.setOnClickListener(new RegisterClearPasswordListener(this));
        linearLayoutzhrk1.addView(passwordInput);
        linearLayoutzhrk1.addView(clearPasswordButton);
        linearLayout.addView(linearLayoutzhrk1);
        //  密码提示
        LinearLayout.LayoutParams iframeiframempts = new LinearLayout.LayoutParams((int) (660 * density), ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tishiempts = new TextView(activity);
        tishiempts.setLayoutParams(iframeiframempts);
        tishiempts.setTextSize(0, 36 * density);
        tishiempts.setText("");
        tishiempts.setTextColor(Color.rgb(200, 0, 0));
        linearLayout.addView(tishiempts);
        //  立即注册
        LinearLayout.LayoutParams registerbuttoninfo = new LinearLayout.LayoutParams((int) (660 * density), (int) (72 * density));
        registerbuttoninfo.topMargin = (int) (10 * density);
        registerButton.setLayoutParams(registerbuttoninfo);
        registerButton.setGravity(Gravity.CENTER);
        registerButton.setPadding(0, 0, 0, 0);
        registerButton.setTextSize(0, 36 * density);
        registerButton.setTextColor(Color.WHITE);
        registerButton.setText("注册");
        registerButton.setBackgroundResource(ConfigInfo.getIdByName(activity,"drawable","game_sdk_inputbox2"));
        registerButton.setOnClickListener(new RegisterSubmitListener(this));
        linearLayout.addView(registerButton);
        view0.addView(linearLayoutzhactive);
        view0.addView(linearLayout);
        // Returns the root. The caller decides how to display it, since no window settings or
        // dismiss listener are applied here.
        return view0;
    }


    /**
     * Handles a failed request. Only response 14, the value this class checks for its registration
     * reply, changes any state; every call is logged with its response and status code.
     */
    @Override
    public final void onError(int response, int errorCode) {
        Utils.E("ACTION_REGISTER_ONE  " + response + "  statusCode  " + errorCode);
        switch (response) {
            case 14:
                // Clearing the flag lets the next submit tap send a new request.
                isRegistering = false;
                // Hides the loading dialog shown in submitRegister before reporting the failure.
                LoadingDialog.hide();
                // A transport error is reported with the same message code as an empty or
                // unparsable reply.
                handler.sendMessage(handler.obtainMessage(MSG_NO_RESULT));
                break;
            // Other response codes are only logged; isRegistering and the loading dialog stay as
            // they were.
            default:
                break;
        }

    }

    /**
     * Handles a completed request for response 14. It clears the in-flight flag, hides the loading
     * dialog, then decodes and parses the reply; an empty reply or any exception becomes a 0
     * message.
     */
    @Override
    public final void onSuccess(int response, Object obj) {
        Utils.E("ACTION_REGISTER_ONE  " + response + "  obj  " + obj);
        switch (response) {
            case 14:
                // Cleared before decoding, so even a reply that fails to parse leaves the next tap
                // able to send again.
                isRegistering = false;
                LoadingDialog.hide();
                // A null object or an empty string skips decoding and goes straight to the
                // no-result message.
                if (obj != null && obj.toString().length()>0) {
                    try {
                        // Utils.jsonDecoder turns the raw reply into the JSON text that
                        // handleResponse parses; the decoded text is logged before parsing.
                        String regString = Utils.jsonDecoder(obj.toString());
                        Utils.E("ACTION_REGISTER_ONE  " + regString);
                        handleResponse(regString);
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.sendMessage(handler.obtainMessage(MSG_NO_RESULT));
                    }
                }else{
                    handler.sendMessage(handler.obtainMessage(MSG_NO_RESULT));
                }
                break;
            // Other response codes are ignored, with no flag reset and no dialog change.
            default:
                break;
        }
    }

}
