/*
 * Builds and shows an account security popup in two forms. The first is a safety reminder that
 * offers phone binding and real-name certification according to GMcenter config flags. The second
 * is a reset-password form that requests a verification code and submits a new password. The
 * constructor builds the reminder into contentView and shows it at once; showResetPasswordView
 * drops that popup and shows a fresh one around the reset form. Requests go through SdkApiClient
 * with this object as the ResultCallback, and onSuccess and onError clear the in-flight flags and
 * pass outcome codes to postResult. The toast helpers share one static Toast and view across every
 * instance.
 */
package com.solnorio.sdk.account;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solnorio.sdk.center.ConfigInfo;
import com.solnorio.sdk.center.GMcenter;
import com.solnorio.sdk.data.ResultCallback;
import com.solnorio.sdk.util.InputValidator;
import com.solnorio.sdk.util.ImageUtils;
import com.solnorio.sdk.util.SdkApiClient;
import com.solnorio.sdk.util.Utils;

import org.json.JSONObject;

public class AccountSecurityWindow implements ResultCallback {
  /**
   * Created lazily by prepareToast and reused for every toast. The public helpers pass the
   * application context, so this static never holds an Activity.
   */
  public static Toast toast;
  /**
   * Taken from a Toast.makeText toast, so the reused Toast gets the platform's default text
   * layout. prepareToast attaches it before each setText, because setText needs a view made by
   * makeText.
   */
  public static View toastView;
  private TextView accountLabel;
  /**
   * Despite its name, this field holds the verification code, going by its hint and by the empty
   * check in submitPasswordReset. It is sent as the third argument of resetPassword.
   */
  private EditText newPasswordInput;
  /**
   * Its hint asks for the new password. submitPasswordReset requires its trimmed text to equal
   * codeInput's.
   */
  private EditText confirmPasswordInput;
  /**
   * Its hint asks to confirm the new password. submitPasswordReset validates this text with
   * isValidPassword and sends it as the first argument of resetPassword.
   */
  private EditText codeInput;
  /**
   * Its trimmed text is sent as the last argument of resetPassword and quoted in the 4001
   * account-recovery message.
   */
  private EditText accountInput;
  /**
   * Package-private. Its text is copied into accountLabel when the reset form opens, and is sent
   * as the account argument of requestCheckCode.
   */
  EditText currentAccountInput;
  private EditText nicknameInput;
  private EditText userInput;
  /**
   * Package-private. Checked with isValidAccount before a code request, then sent both with the
   * code request and with the reset request.
   */
  EditText phoneInput;
  private EditText verifyCodeInput;
  /**
   * One instance serves both reminder builders. Clicks go to NoRemindCheckListener, and its look
   * comes from the background drawable because the button drawable is blanked.
   */
  CheckBox noRemindCheck;
  /**
   * Created lazily by the show methods. showResetPasswordView sets it to null so that the next
   * show wraps the new contentView instead of reusing the old window.
   */
  PopupWindow popupWindow;
  /**
   * The view wrapped by the next PopupWindow to be created. Reassigning it does not change a popup
   * that already exists.
   */
  View contentView;
  /**
   * Scale factor from ImageUtils.getScaleFactor640. Every size here is a design value times this;
   * for example, density 1.5 turns dialogWidth 748 into (int)(748*1.5) = 1122 px.
   */
  float density;
  Button resendCodeButton;
  /**
   * Epoch seconds of the last accepted code request. -1 means no request yet, or that the last one
   * failed, so the next request is not throttled.
   */
  long lastCodeTime;
  /**
   * True while a resetPassword request is in flight. onSuccess and onError for request 11 clear
   * it.
   */
  boolean resetSubmitting;
  boolean resetDone;
  /**
   * Keeps sendCode to one requestCheckCode at a time. It is cleared by both callbacks for request
   * 10.
   */
  private boolean codeSending;
  Button unbindButton;
  private Button saveButton;
  /**
   * Built with the reset form. Its clicks are wired through StartCountdownClickListener.
   */
  SmsCountDownTimer resendTimer;
  /**
   * Design units; multiplied by density only when a PopupWindow is created, so later changes
   * affect only new popups.
   */
  private int dialogWidth;
  /**
   * The constructor sets 660 when both the phone and certification blocks show, and 580 otherwise.
   */
  private int dialogHeight;
  Activity activity;
  GMcenter gameCenter;
  /**
   * A ResultHandler that receives the what/obj messages sent by postResult.
   */
  private Handler handler;
  private boolean pendingFlag;


  private AccountSecurityWindow() {
  }


  public AccountSecurityWindow(Activity activity) {
    // Starts at -1 so the first checkAndSendCode call is never throttled.
    lastCodeTime = -1L;
    resetDone = false;
    dialogWidth = 748;
    dialogHeight = 660;
    // Created before any request can complete, because every callback path ends in postResult,
    // which uses this handler.
    this.handler = new ResultHandler(this);
    this.activity = activity;
    this.density = ImageUtils.getScaleFactor640(activity);
    this.gameCenter = GMcenter.getInstance(activity);
    // All inputs and buttons are created empty up front. The reset builder and the request methods
    // can then read their text without null checks, even for widgets never placed in a layout.
    this.currentAccountInput = new EditText(activity);
    this.currentAccountInput.setText("");
    this.nicknameInput = new EditText(activity);
    this.nicknameInput.setText("");
    this.verifyCodeInput = new EditText(activity);
    this.verifyCodeInput.setText("");
    this.userInput = new EditText(activity);
    this.userInput.setText("");
    this.phoneInput = new EditText(activity);
    this.accountLabel = new TextView(activity);
    this.newPasswordInput = new EditText(activity);
    this.confirmPasswordInput = new EditText(activity);
    this.codeInput = new EditText(activity);
    this.accountInput = new EditText(activity);
    saveButton = new Button(activity);
    unbindButton = new Button(activity);
    resendCodeButton = new Button(activity);
    noRemindCheck = new CheckBox(activity);
    // The tall layout needs all three conditions: phone not bound, real-name status 0, and
    // shimingOpen above 1. With phoneBound 0, status 0 and open 2 the height is 660; with open 1
    // it is 580.
    if (GMcenter.getConfigInfo().getPhoneBound() == 0
        && (GMcenter.getConfigInfo().getShimingStatus() == 0) && (GMcenter.getConfigInfo().getShimingOpen() > 1)) {
      dialogHeight = 660;
    } else {
      dialogHeight = 580;
    }
    RelativeLayout root = new RelativeLayout(activity);
    root.setLayoutParams(
        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    PopWindowLayout popWindowLayout =
        new PopWindowLayout(activity, this.density, false, false, true, new PopWindowCallbackWithTips(this));
    RelativeLayout.LayoutParams layoutParams;
    // Both branches give the inner layout a height of 660 scaled units; only dialogHeight differs
    // between the cases.
    if (GMcenter.getConfigInfo().getPhoneBound() == 0
        && (GMcenter.getConfigInfo().getShimingStatus() == 0) && (GMcenter.getConfigInfo().getShimingOpen() > 1))
      layoutParams = new RelativeLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, (int) (660 * this.density));
    else {
      layoutParams = new RelativeLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, (int) (660 * this.density));
    }
    popWindowLayout.setLayoutParams(layoutParams);
    // Set after setLayoutParams, but it still applies: the view keeps this same params object and
    // reads it when layout happens.
    layoutParams.topMargin = (int) (48 * this.density);
    RelativeLayout.LayoutParams params =
        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    LinearLayout linearLayoutheader = new LinearLayout(activity);
    linearLayoutheader.setLayoutParams(params);
    linearLayoutheader.setOrientation(LinearLayout.HORIZONTAL);
    params.topMargin = (int) (48 * this.density);
    linearLayoutheader.setGravity(Gravity.CENTER_HORIZONTAL);
    TextView headtextView = new TextView(activity);
    headtextView.setTextColor(Color.WHITE);
    headtextView.setText("安全提醒");
    headtextView.getPaint().setFakeBoldText(true);
    headtextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (48 * this.density));
    linearLayoutheader.addView(headtextView);
    RelativeLayout.LayoutParams params1 =
        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    LinearLayout linearLayoutcont = new LinearLayout(activity);
    linearLayoutcont.setLayoutParams(params1);
    linearLayoutcont.setOrientation(LinearLayout.VERTICAL);
    // Content starts 144 units down when both blocks show and 180 otherwise, so the shorter
    // content sits lower in the dialog.
    if (GMcenter.getConfigInfo().getPhoneBound() == 0
        && (GMcenter.getConfigInfo().getShimingStatus() == 0)
        && (GMcenter.getConfigInfo().getShimingOpen() > 1)) {
      params1.topMargin = (int) (144 * density);
    } else {
      params1.topMargin = (int) (180 * density);
    }
    linearLayoutcont.setGravity(Gravity.CENTER_HORIZONTAL);
    final TextView textView5 = new TextView(activity);
    textView5.setTextColor(Color.WHITE);
    textView5.setText("您的账号安全等级低。避免游戏账号和装备\n被盗,建议您把游戏账号绑定您的手机号码");
    textView5.setTop((int) (56 * density));
    textView5.setGravity(Gravity.CENTER_HORIZONTAL);
    textView5.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (30 * this.density));
    // The phone-binding text and its button appear only for phone-bound 0.
    if (GMcenter.getConfigInfo().getPhoneBound() == 0)
      linearLayoutcont.addView(textView5);
    TextView message = new TextView(activity);
    message.setTextColor(Color.WHITE);
    message.setText("\n根据文化部的规定，用户必须进行实名认证\n，方可充值以及保存游戏进度");
    message.setTop((int) (56 * density));
    message.setGravity(Gravity.CENTER_HORIZONTAL);
    message.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (30 * density));
    // The certification text and its button need status 0 and shimingOpen above 1. An uncertified
    // account with shimingOpen 1 therefore sees neither.
    if (GMcenter.getConfigInfo().getShimingStatus() == 0
        && (GMcenter.getConfigInfo().getShimingOpen() > 1))
      linearLayoutcont.addView(message);
    LinearLayout.LayoutParams btparam =
        new LinearLayout.LayoutParams((int) (660 * this.density), (int) (72 * this.density));
    btparam.topMargin = (int) (36 * this.density);
    Button bindPhoneButton = new Button(activity);
    bindPhoneButton.setLayoutParams(btparam);
    bindPhoneButton.setPadding(0, 0, 0, 0);
    bindPhoneButton.setGravity(Gravity.CENTER);
    bindPhoneButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (36 * density));
    bindPhoneButton.setBackgroundResource(ConfigInfo.getIdByName(activity, "drawable", "game_sdk_inputbox2"));
    bindPhoneButton.setTextColor(Color.WHITE);
    bindPhoneButton.getPaint().setFakeBoldText(true);
    bindPhoneButton.setText("去绑定手机号");
    // Clicks on bind-phone go to AccountManagerClickListener, which receives this window.
    bindPhoneButton.setOnClickListener(new AccountManagerClickListener(this));
    if (GMcenter.getConfigInfo().getPhoneBound() == 0)
      linearLayoutcont.addView(bindPhoneButton);
    LinearLayout.LayoutParams certParam =
        new LinearLayout.LayoutParams((int) (660 * this.density), (int) (72 * this.density));
    certParam.topMargin = (int) (36 * this.density);
    Button certButton = new Button(activity);
    certButton.setLayoutParams(certParam);
    certButton.setPadding(0, 0, 0, 0);
    certButton.setGravity(Gravity.CENTER);
    certButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (36 * density));
    certButton.setBackgroundResource(ConfigInfo.getIdByName(activity, "drawable", "game_sdk_inputbox2"));
    certButton.setTextColor(Color.WHITE);
    certButton.getPaint().setFakeBoldText(true);
    certButton.setText("实名认证");
    // Clicks on certify go to SettingClickListener.
    certButton.setOnClickListener(new SettingClickListener(this));
    if (GMcenter.getConfigInfo().getShimingStatus() == 0
        && (GMcenter.getConfigInfo().getShimingOpen() > 1))
      linearLayoutcont.addView(certButton);
    RelativeLayout.LayoutParams btdisLayoutParam =
        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    btdisLayoutParam.rightMargin = (int) (24 * density);
    LinearLayout btdislayout = new LinearLayout(activity);
    btdislayout.setLayoutParams(btdisLayoutParam);
    btdislayout.setOrientation(LinearLayout.HORIZONTAL);
    btdislayout.setGravity(Gravity.CENTER_VERTICAL);
    LinearLayout.LayoutParams checkparams =
        new LinearLayout.LayoutParams((int) (50 * density), (int) (50 * density));
    // A 500-unit left margin inside the 660-unit-wide content pushes the check box and its label
    // toward the right side.
    checkparams.leftMargin = (int) (500 * density);
    checkparams.topMargin = (int) (10 * density);
    noRemindCheck.setLayoutParams(checkparams);
    noRemindCheck.setPadding(0, 0, 0, 0);
    noRemindCheck.setGravity(Gravity.CENTER_VERTICAL);
    // An empty BitmapDrawable replaces the default check mark, so only the background resource
    // draws the box.
    noRemindCheck.setButtonDrawable(new BitmapDrawable());
    noRemindCheck.setBackgroundResource(
        ConfigInfo.getIdByName(activity, "drawable", "game_sdk_unpaychecked"));
    noRemindCheck.setOnClickListener(new NoRemindCheckListener(this));
    btdislayout.addView(noRemindCheck);
    TextView textView = new TextView(activity);
    LinearLayout.LayoutParams linearParams =
        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    linearParams.topMargin = (int) (10 * density);
    textView.setLayoutParams(linearParams);
    textView.setText("不再提醒");
    textView.setGravity(Gravity.CENTER_VERTICAL);
    textView.setSingleLine(true);
    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (30 * this.density));
    textView.setTextColor(activity.getResources().getColorStateList(ConfigInfo
        .getIdByName(activity, "drawable", "game_sdk_base_white")));
    textView.setGravity(Gravity.LEFT);
    btdislayout.addView(textView);
    linearLayoutcont.addView(btdislayout);
    popWindowLayout.addView(linearLayoutheader);
    popWindowLayout.addView(linearLayoutcont);
    root.addView(popWindowLayout);
    // Must be set before showPopupIfAlive, which wraps contentView when it creates the popup.
    contentView = root;
    showPopupIfAlive();
  }

  /**
   * Does nothing when the activity is finishing. Any exception raised while configuring or showing
   * is swallowed, so a failed show leaves the popup silently hidden.
   */
  final void showPopupIfAlive() {
    if (!activity.isFinishing()) {
      View root = new TextView(activity);
      try {
        // An existing popup is reused as is, keeping its original content and size. Callers that
        // need new content must null it first, as showResetPasswordView does.
        if (popupWindow == null) {
          popupWindow = new PopupWindow(contentView, (int) (density * dialogWidth),
              (int) (density * dialogHeight));
        }
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow
            .setAnimationStyle(ConfigInfo.getIdByName(activity, "style", "game_sdk_MyAnim"));
        // update applies the focus, touch and input settings above to a popup that is already
        // showing.
        popupWindow.update();
        popupWindow.showAtLocation(root, Gravity.CENTER, 0, 0);
      } catch (Exception e) {
      }
    }
  }

  /**
   * Runs before every toast: it creates the shared Toast and view on first use and re-attaches the
   * view each time.
   */
  private static void prepareToast(Context context) {
    if (toast == null)
      toast = new Toast(context);
    if (toastView == null)
      toastView = Toast.makeText(context, "", Toast.LENGTH_SHORT).getView();
    toast.setView(toastView);
  }

  /**
   * The resource-id variants pass the application context and a LENGTH_LONG or LENGTH_SHORT
   * duration to showToastRes.
   */
  private static void showLongToastRes(Context context, int textRes) {
    showToastRes(context.getApplicationContext(), textRes, Toast.LENGTH_LONG);
  }

  private static void showShortToastRes(Context context, int textRes) {
    showToastRes(context.getApplicationContext(), textRes, Toast.LENGTH_SHORT);
  }

  /**
   * Public entry points; both use the application context, so the static Toast does not retain the
   * caller's Activity.
   */
  public static void showLongToast(Context context, CharSequence text) {
    showToast(context.getApplicationContext(), text, Toast.LENGTH_LONG);
  }

  public static void showShortToast(Context context, CharSequence text) {
    showToast(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
  }

  /**
   * A textRes of 0 is skipped, since 0 is not a valid resource id. Other failures are logged
   * through Utils.E and never thrown.
   */
  private static void showToastRes(Context context, int textRes, int duration) {
    if (textRes != 0)
      try {
        prepareToast(context);
        toast.setText(textRes);
        toast.setDuration(duration);
        toast.show();
        return;
      } catch (Exception e) {
        Utils.E("showToast catch2:" + e.getMessage());
      }
  }

  /**
   * Same flow as showToastRes but for plain text; any exception is logged through Utils.E instead
   * of reaching the caller.
   */
  private static void showToast(Context context, CharSequence text, int duration) {
    try {
      prepareToast(context);
      toast.setText(text);
      toast.setDuration(duration);
      toast.show();
      return;
    } catch (Exception e) {
      Utils.E("showToast catch :" + e.getMessage());
    }
  }

  /**
   * Like showPopupIfAlive but anchored to the given view. It has no finishing check, and only
   * showAtLocation is wrapped in the try.
   */
  private void showPopupAt(TextView view) {
    if (this.popupWindow == null) {
      this.popupWindow =
          new PopupWindow(this.contentView, (int) (this.dialogWidth * this.density),
              (int) (this.dialogHeight * this.density));
    }
    this.popupWindow.setFocusable(true);
    this.popupWindow.setOutsideTouchable(false);
    this.popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    this.popupWindow.setAnimationStyle(
        ConfigInfo.getIdByName(activity, "style", "game_sdk_MyAnim"));
    this.popupWindow.update();
    try {
      this.popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    } catch (Exception e) {
    }
  }

  /**
   * Switches the popup to the reset form. It resets lastCodeTime, dismisses and drops the current
   * popup, fills the account label, rebuilds contentView and shows it.
   */
  void showResetPasswordView() {
    // Clears the send throttle so the first code request on the new form goes through at once.
    lastCodeTime = -1L;
    if (popupWindow != null) {
      if (popupWindow.isShowing()) {
        popupWindow.dismiss();
      }
      // Nulling the popup forces showPopupIfAlive to create a new PopupWindow around the new
      // contentView. Otherwise the old reminder content would be reused.
      popupWindow = null;
    }
    // Copied before the form is built, so the label shows the current account text when it
    // appears.
    accountLabel.setText(currentAccountInput.getText().toString().trim());
    contentView = buildResetPasswordView();
    showPopupIfAlive();
  }

  /**
   * Builds the reset form from the shared field widgets rather than new ones. It uses a
   * PopWindowLayout with all three flags true and a PopWindowCallback, and returns it without
   * showing it.
   */
  private View buildResetPasswordView() {
    PopWindowLayout popWindowLayout =
        new PopWindowLayout(activity, this.density, true, true, true, new PopWindowCallback(this));
    popWindowLayout.setLayoutParams(new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, (int) (660 * this.density)));
    RelativeLayout.LayoutParams params =
        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    LinearLayout linearLayoutheader = new LinearLayout(activity);
    linearLayoutheader.setLayoutParams(params);
    linearLayoutheader.setOrientation(LinearLayout.HORIZONTAL);
    params.topMargin = (int) (48 * this.density);
    linearLayoutheader.setGravity(Gravity.CENTER_HORIZONTAL);
    TextView headtextView = new TextView(activity);
    headtextView.setTextColor(Color.WHITE);
    headtextView.setText("重置密码");
    headtextView.getPaint().setFakeBoldText(true);
    headtextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (48 * this.density));
    linearLayoutheader.addView(headtextView);
    RelativeLayout.LayoutParams params1 =
        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    LinearLayout linearLayoutcont = new LinearLayout(activity);
    linearLayoutcont.setLayoutParams(params1);
    linearLayoutcont.setOrientation(LinearLayout.VERTICAL);
    // Unlike the reminder, the content always starts 144 units down here.
    params1.topMargin = (int) (144 * this.density);
    linearLayoutcont.setGravity(Gravity.CENTER_HORIZONTAL);
    LinearLayout.LayoutParams accountLayout =
        new LinearLayout.LayoutParams((int) (660 * this.density), ViewGroup.LayoutParams.WRAP_CONTENT);
    LinearLayout accountLayout1 = new LinearLayout(activity);
    accountLayout1.setLayoutParams(accountLayout);
    accountLayout1.setOrientation(LinearLayout.HORIZONTAL);
    accountLayout1.setGravity(Gravity.CENTER_VERTICAL);
    TextView msglabel = new TextView(activity);
    msglabel.setTextColor(Color.parseColor("#047fef"));
    msglabel.setText("当前账号:");
    msglabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (30 * this.density));
    accountLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (30 * this.density));
    accountLabel.setTextColor(Color.parseColor("#047fef"));
    accountLayout1.addView(msglabel);
    accountLayout1.addView(accountLabel);
    linearLayoutcont.addView(accountLayout1);
    LinearLayout.LayoutParams imgparams =
        new LinearLayout.LayoutParams((int) (660 * this.density), (int) (72 * this.density));
    imgparams.topMargin = (int) (10 * this.density);
    // The hints, top to bottom, are: verification code, new password, confirm new password. These
    // match the newPasswordInput, confirmPasswordInput and codeInput fields in that order.
    newPasswordInput.setHint("请输入验证码");
    newPasswordInput.setLayoutParams(imgparams);
    // The verification code field stays plain visible text. The two password fields below use the
    // password variation so entry is masked.
    newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_LONG_MESSAGE);
    newPasswordInput.setSingleLine(true);
    newPasswordInput.setBackground(new BitmapDrawable());
    newPasswordInput.setGravity(Gravity.CENTER_VERTICAL);
    newPasswordInput.setPadding((int) (10 * this.density), 0, 0, 0);
    newPasswordInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (26 * this.density));
    newPasswordInput.setTextColor(Color.rgb(0, 0, 0));
    newPasswordInput.setBackgroundResource(ConfigInfo.getIdByName(activity, "drawable", "game_sdk_inputbox"));
    linearLayoutcont.addView(newPasswordInput);
    confirmPasswordInput.setHint("请输入新密码");
    confirmPasswordInput.setLayoutParams(imgparams);
    confirmPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    confirmPasswordInput.setSingleLine(true);
    confirmPasswordInput.setBackground(new BitmapDrawable());
    confirmPasswordInput.setGravity(Gravity.CENTER_VERTICAL);
    confirmPasswordInput.setPadding((int) (10 * this.density), 0, 0, 0);
    confirmPasswordInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (26 * this.density));
    confirmPasswordInput.setTextColor(Color.rgb(0, 0, 0));
    confirmPasswordInput.setBackgroundResource(ConfigInfo.getIdByName(activity, "drawable", "game_sdk_inputbox"));
    linearLayoutcont.addView(confirmPasswordInput);
    codeInput.setHint("确认新密码");
    codeInput.setLayoutParams(imgparams);
    codeInput.setInputType(InputType.TYPE_CLASS_TEXT
        | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    codeInput.setSingleLine(true);
    codeInput.setGravity(Gravity.CENTER_VERTICAL);
    codeInput.setPadding((int) (10 * this.density), 0, 0, 0);
    codeInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (26 * this.density));
    codeInput.setTextColor(Color.rgb(0, 0, 0));
    codeInput.setBackgroundResource(
        ConfigInfo.getIdByName(activity, "drawable", "game_sdk_inputbox"));
    linearLayoutcont.addView(codeInput);
    LinearLayout.LayoutParams btparam = new LinearLayout.LayoutParams(
        (int) (513 * this.density), (int) (65 * this.density));
    btparam.topMargin = (int) (15 * this.density);
    saveButton.setLayoutParams(btparam);
    saveButton.setGravity(Gravity.CENTER);
    saveButton.setPadding(0, 0, 0, 0);
    saveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (30 * this.density));
    saveButton.setTextColor(Color.WHITE);
    saveButton.setText("保存");
    saveButton.setBackgroundResource(
        ConfigInfo.getIdByName(activity, "drawable", "game_sdk_inputbox2"));
    // Touch events go to SaveButtonTouchListener and clicks to SavePasswordClickListener.
    saveButton.setOnTouchListener(new SaveButtonTouchListener(this));
    saveButton.setOnClickListener(new SavePasswordClickListener(this));
    resendCodeButton.setLayoutParams(btparam);
    resendCodeButton.setGravity(Gravity.CENTER);
    resendCodeButton.setPadding(0, 0, 0, 0);
    resendCodeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (30 * this.density));
    resendCodeButton.setTextColor(Color.WHITE);
    resendCodeButton.setText("重新获取验证码");
    resendCodeButton.setBackgroundResource(
        ConfigInfo.getIdByName(activity, "drawable", "game_sdk_inputbox2"));
    resendCodeButton.setOnTouchListener(new PasswordBoxTouchListener(this));
    // A new timer is made on each build: 60000 ms in total with 1000 ms ticks, which gives 60
    // ticks.
    this.resendTimer = new SmsCountDownTimer(this, 60000L, 1000L);
    resendCodeButton.setOnClickListener(new StartCountdownClickListener(this));
    linearLayoutcont.addView(saveButton);
    linearLayoutcont.addView(resendCodeButton);
    popWindowLayout.addView(linearLayoutheader);
    popWindowLayout.addView(linearLayoutcont);
    return popWindowLayout;
  }



  /**
   * Sends a code only for a phone that passes isValidAccount, and at most once per 60 seconds.
   * With lastCodeTime 1000, a call at second 1059 gives 59 and shows the wait toast; a call at
   * 1060 sends.
   */
  void checkAndSendCode() {
    if (InputValidator.isValidAccount(phoneInput.getText().toString().trim())) {
      long currentTime = System.currentTimeMillis() / 1000L;
      if ((lastCodeTime == -1L)
          || (System.currentTimeMillis() / 1000L - lastCodeTime >= 60L)) {
        // The stamp is taken before the request. The failure paths in onSuccess put it back to -1
        // so the user can retry at once, but onError leaves it, which keeps the 60-second wait.
        lastCodeTime = currentTime;
        sendCode();
      } else {
        showShortToast(activity, "请在60秒后重新发送");
      }
    } else {
      showShortToast(activity, "手机号有误");
    }
  }

  /**
   * Does nothing while codeSending is true. Otherwise it requests a code for the phone and current
   * account, with the last two arguments empty.
   */
  final void sendCode() {
    if (!codeSending) {
      SdkApiClient.requestCheckCode(activity, this,
          phoneInput.getText().toString(), currentAccountInput.getText().toString(), "", "");
      codeSending = true;
    }
  }

  /**
   * The checks run in order: code not empty, then new password format, then both passwords equal,
   * then no request in flight. The first failing check shows its toast and nothing is sent.
   */
  void submitPasswordReset() {
    String s1 = codeInput.getText().toString().trim();
    String s2 = confirmPasswordInput.getText().toString().trim();
    if (TextUtils.isEmpty(newPasswordInput.getText().toString().trim())) {
      showShortToast(activity, "验证码不能为空");
    } else if (!InputValidator.isValidPassword(s1)) {
      showShortToast(activity, "账号为6-20位英文+数字,不能是纯数字");
    } else if (!s2.equals(s1)) {
      showShortToast(activity, "输入的两次密码不一致");
    } else if (!resetSubmitting) {
      // Arguments in order: the confirm-password text, the phone, the verification code from
      // newPasswordInput, and the account text.
      SdkApiClient.resetPassword(activity, this, codeInput.getText().toString()
          .trim(), phoneInput.getText().toString().trim(), newPasswordInput.getText()
          .toString().trim(), accountInput.getText().toString().trim());
      resetSubmitting = true;
    }
  }

  /**
   * Sends the same reset request as submitPasswordReset but with no field checks. It is guarded
   * only by resetSubmitting.
   */
  private void submitNewPassword() {
    if (!resetSubmitting) {
      SdkApiClient.resetPassword(activity, this, codeInput.getText().toString()
          .trim(), phoneInput.getText().toString().trim(), newPasswordInput.getText()
          .toString().trim(), accountInput.getText().toString().trim());
      resetSubmitting = true;
    }
  }


  /**
   * Rebuilds the same reminder layout as the constructor and returns its root. It neither assigns
   * contentView nor shows anything, so the caller must do both.
   */
  private View buildSafetyAlertView() {
    RelativeLayout root = new RelativeLayout(activity);
    root.setLayoutParams(
        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    PopWindowLayout popWindowLayout =
        new PopWindowLayout(activity, density, false, false, true, new PopWindowCallbackWithTips(this));
    RelativeLayout.LayoutParams layoutParams;
    // Both branches set the same 660-unit height, as in the constructor.
    if (GMcenter.getConfigInfo().getPhoneBound() == 0
        && (GMcenter.getConfigInfo().getShimingStatus() == 0)
        && (GMcenter.getConfigInfo().getShimingOpen() > 1))
      layoutParams = new RelativeLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, (int) (660 * density));
    else {
      layoutParams = new RelativeLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, (int) (660 * density));
    }
    popWindowLayout.setLayoutParams(layoutParams);
    layoutParams.topMargin = (int) (48 * density);
    RelativeLayout.LayoutParams params =
        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    LinearLayout linearLayoutheader = new LinearLayout(activity);
    linearLayoutheader.setLayoutParams(params);
    linearLayoutheader.setOrientation(LinearLayout.HORIZONTAL);
    params.topMargin = (int) (48 * density);
    linearLayoutheader.setGravity(Gravity.CENTER_HORIZONTAL);
    TextView headtextView = new TextView(activity);
    headtextView.setTextColor(Color.WHITE);
    headtextView.setText("安全提醒");
    headtextView.getPaint().setFakeBoldText(true);
    headtextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (48 * density));
    linearLayoutheader.addView(headtextView);
    RelativeLayout.LayoutParams params1 =
        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    LinearLayout linearLayoutcont = new LinearLayout(activity);
    linearLayoutcont.setLayoutParams(params1);
    linearLayoutcont.setOrientation(LinearLayout.VERTICAL);
    // 144 units when both blocks show, 180 otherwise, matching the constructor.
    if ((GMcenter.getConfigInfo().getPhoneBound() == 0)
        && (GMcenter.getConfigInfo().getShimingStatus() == 0)
        && (GMcenter.getConfigInfo().getShimingOpen() > 1))
      params1.topMargin = (int) (144 * density);
    else {
      params1.topMargin = (int) (180 * density);
    }
    linearLayoutcont.setGravity(Gravity.CENTER_HORIZONTAL);
    final TextView textView5 = new TextView(activity);
    textView5.setTextColor(Color.WHITE);
    textView5.setText("您的账号安全等级低。避免游戏账号和装备\n被盗,建议您把游戏账号绑定您的手机号码");
    textView5.setTop((int) (56 * density));
    textView5.setGravity(Gravity.CENTER_HORIZONTAL);
    textView5.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (30 * density));
    // As in the constructor, the phone text and button appear only when phoneBound is 0.
    if (GMcenter.getConfigInfo().getPhoneBound() == 0)
      linearLayoutcont.addView(textView5);
    TextView message = new TextView(activity);
    message.setTextColor(Color.WHITE);
    message.setText("\n根据文化部的规定，用户必须进行实名认证\n，方可充值以及保存游戏进度");
    message.setTop((int) (56 * density));
    message.setGravity(Gravity.CENTER_HORIZONTAL);
    message.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (30 * density));
    // The certification block again needs status 0 and shimingOpen above 1.
    if (GMcenter.getConfigInfo().getShimingStatus() == 0
        && (GMcenter.getConfigInfo().getShimingOpen() > 1))
      linearLayoutcont.addView(message);
    LinearLayout.LayoutParams btparam =
        new LinearLayout.LayoutParams((int) (660 * density), (int) (72 * density));
    btparam.topMargin = (int) (36 * density);
    Button bindPhoneButton = new Button(activity);
    bindPhoneButton.setLayoutParams(btparam);
    bindPhoneButton.setPadding(0, 0, 0, 0);
    bindPhoneButton.setGravity(Gravity.CENTER);
    bindPhoneButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (36 * density));
    bindPhoneButton.setBackgroundResource(ConfigInfo.getIdByName(activity, "drawable", "game_sdk_inputbox2"));
    bindPhoneButton.setTextColor(Color.WHITE);
    bindPhoneButton.getPaint().setFakeBoldText(true);
    bindPhoneButton.setText("去绑定手机号");
    bindPhoneButton.setOnClickListener(new AccountManagerClickListener(this));
    if (GMcenter.getConfigInfo().getPhoneBound() == 0)
      linearLayoutcont.addView(bindPhoneButton);
    LinearLayout.LayoutParams certParam =
        new LinearLayout.LayoutParams((int) (660 * density), (int) (72 * density));
    certParam.topMargin = (int) (36 * density);
    Button certButton = new Button(activity);
    certButton.setLayoutParams(certParam);
    certButton.setPadding(0, 0, 0, 0);
    certButton.setGravity(Gravity.CENTER);
    certButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (36 * density));
    certButton.setBackgroundResource(ConfigInfo.getIdByName(activity, "drawable", "game_sdk_inputbox2"));
    certButton.setTextColor(Color.WHITE);
    certButton.getPaint().setFakeBoldText(true);
    certButton.setText("实名认证");
    certButton.setOnClickListener(new SettingClickListener(this));
    if (GMcenter.getConfigInfo().getShimingStatus() == 0
        && (GMcenter.getConfigInfo().getShimingOpen() > 1))
      linearLayoutcont.addView(certButton);
    RelativeLayout.LayoutParams btdisLayoutParam =
        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    btdisLayoutParam.rightMargin = ((int) (24 * density));
    LinearLayout btdislayout = new LinearLayout(activity);
    btdislayout.setLayoutParams(btdisLayoutParam);
    btdislayout.setOrientation(LinearLayout.HORIZONTAL);
    btdislayout.setGravity(Gravity.CENTER_VERTICAL);
    LinearLayout.LayoutParams checkparams =
        new LinearLayout.LayoutParams((int) (50 * density), (int) (50 * density));
    checkparams.leftMargin = (int) (500 * density);
    checkparams.topMargin = (int) (10 * density);
    noRemindCheck.setLayoutParams(checkparams);
    noRemindCheck.setPadding(0, 0, 0, 0);
    noRemindCheck.setGravity(Gravity.CENTER_VERTICAL);
    noRemindCheck.setButtonDrawable(new BitmapDrawable());
    noRemindCheck.setBackgroundResource(ConfigInfo.getIdByName(activity, "drawable",
        "game_sdk_unpaychecked"));
    noRemindCheck.setOnClickListener(new NoRemindCheckListener(this));
    btdislayout.addView(noRemindCheck);
    TextView textView = new TextView(activity);
    LinearLayout.LayoutParams linearParams =
        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    linearParams.topMargin = ((int) (10 * density));
    textView.setLayoutParams(linearParams);
    textView.setText("不再提醒");
    textView.setGravity(Gravity.CENTER_VERTICAL);
    textView.setSingleLine(true);
    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (30 * density));
    textView.setTextColor(activity.getResources().getColorStateList(
        ConfigInfo.getIdByName(activity, "drawable", "game_sdk_base_white")));
    textView.setGravity(Gravity.LEFT);
    btdislayout.addView(textView);
    linearLayoutcont.addView(btdislayout);
    popWindowLayout.addView(linearLayoutheader);
    popWindowLayout.addView(linearLayoutcont);
    root.addView(popWindowLayout);
    return root;
  }

  /**
   * Hands an outcome to the handler: what carries the result code and obj the message. The codes
   * are 2001 and 2002 for code sent or failed, 3001 and 3002 for reset done or failed, and 4001
   * and 4002 for account recovery.
   */
  protected final void postResult(int success, String res) {
    Message message = handler.obtainMessage();
    message.what = success;
    message.obj = res;
    handler.sendMessage(message);
  }

  // Request codes: 10 sends the verification code, 11 resets the password, 12 recovers the account.
  @Override
  public final void onSuccess(int requestCode, Object msg) {
    // For every request code, a null or empty msg posts nothing. Requests 10 and 11 still clear
    // their in-flight flag first, so a retry is possible.
    switch (requestCode) {
      case 10:
        codeSending = false;
        if ((msg != null) && (msg.toString().length() > 0)) {
          try {

            // The raw response goes through Utils.jsonDecoder first; a null result counts as a
            // failed send here.
            String jsonStr = Utils.jsonDecoder(msg.toString());
            if (jsonStr == null) {
              lastCodeTime = -1L;
              postResult(2002, "验证码发送失败");
            } else {
              JSONObject jsonObject = new JSONObject(jsonStr);
              // Only a "code" value of 1 counts as success. Any other value, or a missing key,
              // goes to the failure branch or the catch.
              if (jsonObject.getInt("code") == 1) {
                postResult(2001, "验证码已发送到" + phoneInput.getText().toString());
              } else {
                lastCodeTime = -1L;
                postResult(2002, "验证码发送失败");

              }
            }
          } catch (Exception e) {
            // A parse failure clears the throttle but posts no message, so the user sees no toast
            // for it.
            lastCodeTime = -1L;
            e.printStackTrace();
          }
        }
        break;
      case 11:
        // Cleared before parsing, so a new reset can be submitted whatever the response holds.
        resetSubmitting = false;
        if ((msg != null) && (msg.toString().length() > 0)) {
          try {
            String code = Utils.jsonDecoder(msg.toString());
            // A null decode result posts nothing for this request.
            if (code != null) {
              JSONObject resultObject = new JSONObject(code);
              if (resultObject.getInt("code") == 1) {
                postResult(3001, "密码已重置");
              } else {
                postResult(3002, "密码重置失败");
              }
            }

          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        break;
      // Account recovery has no in-flight flag, so nothing is cleared here.
      case 12:
        if ((msg != null) && (msg.toString().length() > 0))
          try {
            String code = Utils.jsonDecoder(msg.toString());
            if (code != null) {
              JSONObject jsonObject = new JSONObject(code);
              if (jsonObject.getInt("code") == 1) {
                // Success quotes accountInput's trimmed text in the message.
                postResult(4001, "用户名已发送到您的" + accountInput.getText().toString().trim());
              } else {
                postResult(4002, "找回账号失败");
              }
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        break;
    }
  }

  /**
   * Only clears the in-flight flag for requests 10 and 11; the value argument is not read. Request
   * 12 and unknown keys do nothing, and lastCodeTime is left in place.
   */
  @Override
  public final void onError(int key, int value) {
    switch (key) {
      case 10:
        codeSending = false;
        break;
      case 11:
        resetSubmitting = false;
        break;
    }
  }
}
