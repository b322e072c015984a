/*
 * Shows a full-screen dialog with a title bar and a WebView that loads server pages, and turns
 * order strings into payment and login requests. createInstance stores the host activity in static
 * fields that every field initialiser reads. showPayPage, showPayPageWithListener or showPage then
 * rebuild the WebView and layout, set the title and call loadPageDialog, which shows the dialog
 * and loads a URL built from the page type and the stored session. The handle*Url methods send
 * each channel's order once. onSuccess and onError clear that channel's sent flag and pass the
 * outcome to the handler as message codes. onShow and onHide follow the host's visibility, and
 * canShowOnResume decides whether a closed dialog may come back.
 */
package com.solnorio.sdk.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnorio.sdk.HeePayActivity;
import com.solnorio.sdk.PayActivity;
import com.solnorio.sdk.center.ConfigInfo;
import com.solnorio.sdk.center.GMcenter;
import com.solnorio.sdk.data.ResultCallback;
import com.solnorio.sdk.listener.ShowListener;
import com.solnorio.sdk.util.ImageUtils;
import com.solnorio.sdk.util.SdkApiClient;
import com.solnorio.sdk.util.Utils;
import com.shengpay.smc.sdk.common.enums.Stage;
import com.shengpay.smc.sdk.pay.SMCPaymentClient;
import com.shengpay.smc.sdk.vo.OrderInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request results arrive through ResultCallback as an action code plus data or an error code, and
 * host visibility changes arrive through ShowListener.
 */
public final class PayPage
  implements ResultCallback, ShowListener
{
  private static final int defaultMode = 1;
  /**
   * Replaced on every createInstance call and set back to null by onHide.
   */
  private static PayPage instance = null;
  /**
   * Static and shared by all instances. createInstance must assign both before constructing,
   * because the field initialisers below build views from activity and GMcenter from appContext.
   */
  static Context appContext;
  static Activity activity;
  /**
   * Chooses both the title text and the ac query parameter. A value that neither setTitleText nor
   * loadPageDialog knows leaves the old title and loads the base URL with no ac parameter.
   */
  private String pageType;
  private int useFlag;
  private float amount;
  private String productName;
  private String serverId;
  private String charId;
  private String callbackInfo;
  /**
   * Package-private so helpers can read it. It goes into the pay URL and the checkOrder signature,
   * and it is the payload posted when action 34 succeeds.
   */
  String cpOrderId;
  private String extraInfo;
  /**
   * Null until loadPageDialog first runs, which is why every hide and dismiss path checks it.
   */
  Dialog processDialog = null;
  private View contentView = null;
  /**
   * Set to true whenever a dialog is shown and to false by every dismissDialog branch. onShow
   * re-shows the dialog only while it is true.
   */
  boolean canShowOnResume = true;
  private boolean retryFlag;
  private boolean closedFlag;
  private boolean loginFlag;
  private int reservedIntW;
  private int contentWidth;
  private int contentHeight;
  private int reservedIntZ;
  private int reservedIntAa;
  private int reservedIntAb;
  private int reservedIntAc;
  private int reservedIntAd;
  private int reservedIntAe;
  private int reservedIntAf;
  private int reservedIntAg;
  private int reservedIntAh;
  private int reservedIntAi;
  private int reservedIntAj;
  private int reservedIntAk;
  private int reservedIntAl;
  private int reservedIntAm;
  private int reservedIntAn;
  private int reservedIntAo;
  private String userKey;
  private String sessionKey;
  private PopupWindow popupWindow;
  /**
   * Called only from the "payback" branch of dismissDialog.
   */
  private PopupWindow.OnDismissListener dismissListener;
  /**
   * These views live for the whole instance and are reused by every createContentView call. That
   * is why each one is detached from its previous parent before being added again.
   */
  private TextView titleView = new TextView(activity);
  private TextView subtitleView = new TextView(activity);
  private ImageView backIcon = new ImageView(activity);
  private Button rightButton = new Button(activity);
  /**
   * Every pixel size below is a number of units times this factor, so at 1.5 the 100-unit title
   * bar is 150 px tall.
   */
  private float density = ImageUtils.getScaleFactor640(activity);
  private int screenWidth = ImageUtils.getScreenWidth(activity);
  private int screenHeight = ImageUtils.getScreenHeight(activity);
  private String sessionId;
  /**
   * Unlike the views above, resetWebView replaces this with a new WebView before each page is
   * shown.
   */
  WebView webView = new WebView(activity);
  GMcenter gmCenter = GMcenter.getInstance(appContext);
  boolean loginPending = true;
  /**
   * The five sent flags are set when a channel's order request goes out and cleared when onSuccess
   * or onError reports back for that channel's action code. This allows at most one request per
   * channel at a time.
   */
  boolean heepayWxReported;
  boolean heepayZfbReported;
  boolean shengpayReported;
  boolean alipayReported;
  boolean zfwxReported;
  ProgressBar progressBar = new ProgressBar(activity);

  /**
   * Receives 4001 for success, 8002 for failure and the codes passed through postResult. What each
   * code does is decided in PayResultHandler.
   */
  protected Handler handler = new PayResultHandler(this);

  /**
   * Builds an initial layout right away. Later shows replace it through resetWebView.
   */
  private PayPage()
  {
    this.contentView = createContentView();
  }

  /**
   * Each call replaces the previous instance and rebinds the static activity and application
   * context. It must run before any other use.
   */
  public static PayPage createInstance(Activity paramActivity) {
    activity = paramActivity;
    appContext = activity.getApplicationContext();
    instance = new PayPage();
    return instance;
  }

  /**
   * Requires FLAG_ACTIVITY_NEW_TASK because it is called with the application context, and
   * starting an activity from a non-activity context needs a new task.
   */
  private static void openBrowser(Context context, String url)
  {
    Intent localIntent = new Intent();
    localIntent.setAction("android.intent.action.VIEW");
    Uri localUri = Uri.parse(url);
    localIntent.setData(localUri);
    localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(localIntent);
  }

  /**
   * Sets a fixed title for each known page type. Any other value, such as an empty string, leaves
   * the previous title in place. type must not be null.
   */
  private void setTitleText(String type)
  {
    if (type.equals("moreapp"))
      this.titleView.setText("更多游戏");
    else if (type.equals("payorder"))
      this.titleView.setText("充值查询");
    else if (type.equals("bbs"))
      this.titleView.setText("游戏专区");
    else if (type.equals("pack"))
      this.titleView.setText("游戏礼包");
    else if (type.equals("manage"))
      this.titleView.setText("账户中心");
    else if (type.equals("sinalogin"))
      this.titleView.setText("微博登录");
    else if (type.equals("qqlogin"))
      this.titleView.setText("QQ登录");
    else if (type.equals("pay"))
      this.titleView.setText("充值");
  }

  /**
   * Builds a RelativeLayout with three parts: a title bar at the top (back area, title, right
   * button), a web view container pushed down 80 units, and a progress bar drawn over the web
   * area. It only builds the layout and neither shows nor loads anything.
   */
  private View createContentView()
  {
    String str = "";
    RelativeLayout localRelativeLayout1 = new RelativeLayout(activity);

    RelativeLayout.LayoutParams localLayoutParams1 = new RelativeLayout.LayoutParams(-1, -1);

    localRelativeLayout1.setLayoutParams(localLayoutParams1);

    // The title bar is 100 units tall and spans the full width.
    LinearLayout.LayoutParams localLayoutParams3 = new LinearLayout.LayoutParams(-1, (int)(100.0F * this.density));
    LinearLayout localLinearLayout2 = new LinearLayout(activity);

    localLinearLayout2.setBackgroundColor(Color.parseColor("#363439"));

    localLinearLayout2.setLayoutParams(localLayoutParams3);

    localLinearLayout2.setOrientation(LinearLayout.HORIZONTAL);

    localLinearLayout2.setGravity(Gravity.LEFT);

    LinearLayout.LayoutParams localLayoutParams4 = new LinearLayout.LayoutParams(-2, -1);
    LinearLayout localLinearLayout3 = new LinearLayout(activity);
    localLinearLayout3.setLayoutParams(localLayoutParams4);

    LinearLayout.LayoutParams localLayoutParams5 = new LinearLayout.LayoutParams((int)(24.0F * this.density), (int)(35.0F * this.density));

    localLayoutParams5.topMargin = ((int)(20.0F * this.density));

    localLayoutParams5.leftMargin = ((int)(40.0F * this.density));

    localLayoutParams5.bottomMargin = ((int)(20.0F * this.density));

    localLayoutParams5.rightMargin = ((int)(20.0F * this.density));

    this.backIcon.setLayoutParams(localLayoutParams5);

    this.backIcon.setBackgroundResource(ConfigInfo.getIdByName(activity, "drawable", "game_sdk_bt_back"));

    // The listener sits on the container around the back icon, so the whole padded area responds
    // to taps, not just the icon.
    localLinearLayout3.setOnClickListener(new PayPageBackClickListener(this));

    // Android refuses to add a view that already has a parent, and backIcon is still attached to
    // the layout from the previous build.
    Utils.removeParentView(this.backIcon);

    localLinearLayout3.addView(this.backIcon);

    LinearLayout.LayoutParams localLayoutParams6 = new LinearLayout.LayoutParams((int)(100.0F * this.density), (int)(40.0F * this.density));

    localLayoutParams6.rightMargin = ((int)(20.0F * this.density));

    this.rightButton.setLayoutParams(localLayoutParams6);

    this.rightButton.setTextColor(Color.parseColor("#0086ff"));

    // str is empty, so the button shows only its background drawable.
    this.rightButton.setText(str);

    this.rightButton.setBackgroundResource(ConfigInfo.getIdByName(activity, "drawable", "game_sdk_hdyx"));

    this.rightButton.setGravity(Gravity.CENTER_VERTICAL);

    this.rightButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18.0F * this.density);

    this.rightButton.setRight((int)(10.0F * this.density));

    this.rightButton.getPaint().setFakeBoldText(false);

    this.rightButton.setOnClickListener(new CloseClickListener(this));
    // A weight of 1 lets the title take whatever width the back area and the right button leave
    // over.
    LinearLayout.LayoutParams localLayoutParams7 = new LinearLayout.LayoutParams(-1, -2, 1.0F);

    this.titleView.setLayoutParams(localLayoutParams7);

    this.titleView.setTextColor(Color.WHITE);

    this.titleView.setPadding(0, (int)(15.0F * this.density), 0, 0);

    this.titleView.setGravity(Gravity.CENTER_HORIZONTAL);

    this.titleView.getPaint().setFakeBoldText(true);

    this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 35.0F * this.density);

    Utils.removeParentView(localLinearLayout3);

    Utils.removeParentView(this.titleView);

    Utils.removeParentView(this.rightButton);

    localLinearLayout2.addView(localLinearLayout3);

    localLinearLayout2.addView(this.titleView);

    localLinearLayout2.addView(this.rightButton);

    RelativeLayout.LayoutParams localLayoutParams8 = new RelativeLayout.LayoutParams((int)(100.0F * this.density), (int)(100.0F * this.density));

    this.progressBar.setLayoutParams(localLayoutParams8);

    // Center the progress bar in the area below the title bar
    localLayoutParams8.leftMargin = ((this.screenWidth - (int)(100.0F * this.density)) / 2);

    // Example at density 1 on a 720×1280 screen: leftMargin is (720−100)/2 = 310, and topMargin is
    // 80 + (1280−180)/2 = 630.
    localLayoutParams8.topMargin = ((int)(80.0F * this.density) + (this.screenHeight - (int)(180.0F * this.density)) / 2);

    RelativeLayout.LayoutParams localLayoutParams9 = new RelativeLayout.LayoutParams(-1, -2);
    LinearLayout localLinearLayout4 = new LinearLayout(activity);

    localLinearLayout4.setLayoutParams(localLayoutParams9);

    // The web area starts 80 units down. Its height, set just below, is the screen height minus
    // the same 80 units, so it reaches the bottom of the screen.
    localLayoutParams9.topMargin = ((int)(80.0F * this.density));

    localLinearLayout4.setGravity(Gravity.CENTER_HORIZONTAL);

    LinearLayout.LayoutParams localLayoutParams10 = new LinearLayout.LayoutParams(-1, this.screenHeight - (int)(80.0F * this.density));
    this.webView.setLayoutParams(localLayoutParams10);

    WebSettings localWebSettings = this.webView.getSettings();

    localWebSettings.setJavaScriptEnabled(true);

    localWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);

    localWebSettings.setDomStorageEnabled(true);

    localWebSettings.setAllowFileAccess(true);

    localWebSettings.setUseWideViewPort(true);

    localWebSettings.setLoadWithOverviewMode(true);

    localWebSettings.setBuiltInZoomControls(false);

    localWebSettings.setSupportZoom(true);

    // These clients receive the page's navigation and progress events, with this page passed in so
    // they can call back into it.
    this.webView.setWebViewClient(new PayWebViewClient(this));

    this.webView.setWebChromeClient(new PayWebChromeClient(this));

    Utils.removeParentView(this.webView);

    Utils.removeParentView(localLinearLayout2);

    Utils.removeParentView(localLinearLayout4);

    Utils.removeParentView(this.progressBar);

    // Children are added in drawing order, so the progress bar, added last, is drawn on top of the
    // web view.
    localLinearLayout4.addView(this.webView);

    localRelativeLayout1.addView(localLinearLayout2);
    localRelativeLayout1.addView(localLinearLayout4);
    localRelativeLayout1.addView(this.progressBar);

    return localRelativeLayout1;
  }

  /**
   * Shows a non-payment page with a dismiss listener. Payment fields keep whatever values earlier
   * calls left, but only the "pay" type reads them.
   */
  private void showPage(String type, PopupWindow.OnDismissListener dismissListener)
  {
    this.pageType = type;
    if (this.processDialog != null)
    {
      this.processDialog.hide();
    }
    this.dismissListener = dismissListener;

    // The WebView must be recreated and the layout rebuilt before loadPageDialog attaches
    // contentView to a new dialog.
    resetWebView();

    setTitleText(this.pageType);

    loadPageDialog();
  }

  /**
   * The order matters: createContentView puts this.webView into the new layout, so the new WebView
   * must exist first. The new one is built from the application context.
   */
  private void resetWebView() {
    this.webView = new WebView(appContext);
    this.contentView = createContentView();
  }

  /**
   * The sign is the MD5 of cpOrderId, the app id and a fixed salt joined in that order. The server
   * answer comes back to this object's onSuccess or onError.
   */
  void checkOrder()
  {
    String str = Utils.getMD5Str(this.cpOrderId + GMcenter.getConfigInfo().getAppId() + "YOUR_SIGN_SALT");

    SdkApiClient.sendCheckOrder(appContext, this, "chkorder&cporderid=" + this.cpOrderId + "&appid=" + GMcenter.getConfigInfo().getAppId() + "&sign=" + str + "&ostype=android");
  }

  /**
   * The network work runs on a new thread, not the UI thread. The dialog is then closed through
   * the default branch, so the dismiss listener is not called.
   */
  void startRequest(String url) {
    AlipayPayTask alipayPaytask = new AlipayPayTask(this, url);
    Thread localThread = new Thread(alipayPaytask);
    localThread.start();
    if (this.processDialog != null)
      dismissDialog("");
  }

  /**
   * url holds JSON text, not a link. A token_id equal to "error", or any of the five keys missing
   * (getString then throws), sends 8002. In every case the dialog is dismissed afterwards.
   */
  void startHeePay(String url)
  {
    try
    {
      JSONObject localJSONObject = new JSONObject(url);
      Intent mIntent = new Intent(appContext, HeePayActivity.class);
      String token_id = localJSONObject.getString("token_id");
      if (token_id.equals("error")) {
        this.handler.sendEmptyMessage(8002);
      }
      else {
        mIntent.putExtra("token_id", localJSONObject.getString("token_id"));
        mIntent.putExtra("agent_id", localJSONObject.getString("agent_id"));
        mIntent.putExtra("billno", localJSONObject.getString("billno"));
        mIntent.putExtra("paytype", localJSONObject.getString("paytype"));
        mIntent.putExtra("cporderid", localJSONObject.getString("cporderid"));
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(mIntent);
      }
    } catch (JSONException e) {
      this.handler.sendEmptyMessage(8002);
    }
    if (this.processDialog != null)
      dismissDialog("");
  }

  /**
   * url holds the JSON order, which is passed straight to the SMC payment client in production
   * mode. Results reach ShengpayCallback, and unparseable text sends 8002.
   */
  void startSmcPay(String url)
  {
    OrderInfo localOrderInfo = new OrderInfo();
    localOrderInfo.setSignFromClient(false);
    try {
      JSONObject localJSONObject = new JSONObject(url);

      ShengpayCallback  mCallBackListener = new ShengpayCallback (this);

      SMCPaymentClient.performPay(activity, mCallBackListener, localJSONObject, Stage.PROD);
    } catch (JSONException localJSONException) {
      this.handler.sendEmptyMessage(8002);
    }
    if (this.processDialog != null)
      dismissDialog("");
  }

  /**
   * Only non-empty links that do not start with "http" are opened, so ordinary web links are
   * ignored here. If no app handles the scheme, startActivity throws and a long toast is shown
   * instead.
   */
  static void openExternalLink(String url)
  {
    if ((!TextUtils.isEmpty(url)) && (!url.startsWith("http")) && (!url.startsWith("https"))) {
      try
      {
        Intent actionView = new Intent("android.intent.action.VIEW");
        actionView.setData(Uri.parse(url));
        actionView.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(actionView);
      } catch (Exception localException) {
        AccountSecurityWindow.showLongToast(activity, "手机没有安装微信,或者安装微信的版本过低.");
      }
    }
  }

  /**
   * Reads the screen size again, since it may have changed after rotation, and sizes the web view
   * to the full width and the height below the 80-unit offset.
   */
  private void updateWebViewLayout()
  {
    this.screenHeight = ImageUtils.getScreenHeight(appContext);
    this.screenWidth = ImageUtils.getScreenWidth(appContext);
    LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(this.screenWidth, this.screenHeight - (int)(80.0F * this.density));

    this.webView.setLayoutParams(localLayoutParams);
  }

  /**
   * Back first steps through the web view's history. Only when there is no history left does it
   * close the dialog through "payback", which also calls the dismiss listener.
   */
  void goBackOrDismiss()
  {
    if (this.webView.canGoBack()) {
      this.webView.goBack();
    }
    else if (this.processDialog != null) {
      dismissDialog("payback");
      this.canShowOnResume = false;
    }
  }

  /**
   * Every branch dismisses the dialog and clears canShowOnResume. Only "payback" also calls
   * dismissListener. "pay" and any other value behave the same way.
   */
  final void dismissDialog(String type)
  {
    if (type.equals("pay")) {
      if (this.processDialog != null) {
        this.processDialog.dismiss();
        this.canShowOnResume = false;
      }
    }
    else if (type.equals("payback"))
    {
      if (this.processDialog != null)
      {
        this.processDialog.dismiss();
        // PayActivity's page (GMcenter.pay(Context)) has no dismiss listener.
        if (this.dismissListener != null)
          this.dismissListener.onDismiss();
        this.canShowOnResume = false;
      }
    }else{

      if (this.processDialog != null)
      {
        this.processDialog.dismiss();
        this.canShowOnResume = false;
      }
    }
  }

  void showProgress() { this.progressBar.setVisibility(View.VISIBLE); }

  /**
   * hide, unlike dismiss, keeps the dialog so it can be shown again later.
   */
  void showLoginFailed()
  {
    if (this.processDialog != null)
    {
      this.processDialog.hide();
    }
    AccountSecurityWindow.showShortToast(appContext, "登录失败,请联系网站");
  }

  void hideProgress()
  {
    this.progressBar.setVisibility(View.GONE);
  }

  /**
   * The openId prefix differs by store: "s_" for GMcenter's username, "sina_" for the preferences.
   * The password value is written under both "p" and "sessionid", and loadPageDialog later reads
   * "sessionid" from the same "abc" file. A null openId does nothing.
   */
  void loginBySina(String openId, String password) {
    if (openId != null) {
      this.gmCenter.setLoginType("2");
      this.gmCenter.setUsername("s_" + openId);
      SharedPreferences sp = appContext.getSharedPreferences("abc", 0);
      SharedPreferences.Editor edit = sp.edit();
      edit.putString("p", password);
      edit.putString("sessionid", password);
      edit.putString("u", "sina_" + openId);
      edit.putString("logintype", "2");
      edit.putString("sina_" + openId + "_logintype", "2");
      // apply writes to disk in the background, but the in-memory values are visible at once to
      // later reads from the same file.
      edit.apply();
      if (this.processDialog != null)
      {
        this.processDialog.hide();
      }

      this.gmCenter.checkLogin();
    }
  }

  /**
   * Only the first 12 characters of openId go into the stored keys, so openId must be at least 12
   * characters long, or substring throws StringIndexOutOfBoundsException. GMcenter still receives
   * the full id.
   */
  private void loginByQq(String openId, String password) {
    if (openId != null) {
      this.gmCenter.setLoginType("3");
      this.gmCenter.setUsername("qq_" + openId);
      SharedPreferences sp = appContext.getSharedPreferences("abc", 0);
      SharedPreferences.Editor edit = sp.edit();
      edit.putString("p", password);
      edit.putString("sessionid", password);
      edit.putString("u", "qq_" + openId.substring(0, 12));
      edit.putString("logintype", "3");
      edit.putString("qq_" + openId.substring(0, 12) + "_logintype", "3");
      edit.apply();
      if (this.processDialog != null)
      {
        this.processDialog.hide();
      }

      this.gmCenter.checkLogin();
    }
  }

  /**
   * Builds and shows a dialog sized to the default display with the current contentView, like the
   * first half of loadPageDialog, but loads no URL.
   */
  private void showDialog()
  {
    int i = ConfigInfo.getIdByName(appContext, "style", "game_sdk_processDialog");

    this.processDialog = new Dialog(activity, i);

    Utils.removeParentView(this.contentView);

    this.processDialog.setContentView(this.contentView);

    this.processDialog.setOnKeyListener(new BackKeyListener(this));

    Window localWindow = this.processDialog.getWindow();
    if (localWindow != null) {
      WindowManager localWindowManager = (WindowManager)appContext.getSystemService("window");

      Display localDisplay = localWindowManager.getDefaultDisplay();
      WindowManager.LayoutParams lp = this.processDialog.getWindow().getAttributes();

      lp.width = localDisplay.getWidth();
      lp.height = localDisplay.getHeight();
      localWindow.setAttributes(lp);
      this.processDialog.show();
      this.canShowOnResume = true;
    }
  }

  /**
   * Dismisses any earlier dialog, shows a new full-display dialog holding contentView, resizes the
   * web view and loads the URL for pageType. Any exception is only logged, and the dialog may
   * already be on screen when that happens.
   */
  private void loadPageDialog()
  {
    try
    {
      // Dismissing first means at most one dialog from this page is on screen.
      if (this.processDialog != null) {
        this.processDialog.dismiss();
      }
      int dialogStyle = ConfigInfo.getIdByName(appContext, "style", "game_sdk_processDialog");

      this.processDialog = new Dialog(activity, dialogStyle);

      // contentView may still belong to the dismissed dialog's window, so it is detached before
      // setContentView.
      Utils.removeParentView(this.contentView);

      this.processDialog.setContentView(this.contentView);

      this.processDialog.setOnKeyListener(new BackKeyListener(this));

      Window localWindow = this.processDialog.getWindow();
      if (localWindow != null) {
        WindowManager localWindowManager = (WindowManager)appContext.getSystemService("window");

        Display localDisplay = localWindowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = this.processDialog.getWindow().getAttributes();

        lp.width = localDisplay.getWidth();
        lp.height = localDisplay.getHeight();
        localWindow.setAttributes(lp);
        this.processDialog.show();
        this.canShowOnResume = true;
      }

      // Runs after show so the web view size matches the current screen size.
      updateWebViewLayout();

      WebView webView = this.webView;
      SharedPreferences sp = appContext.getSharedPreferences("abc", 0);
      // If no session has been stored, the string concatenation below puts the text "null" in the
      // sessionid parameter.
      String sessionId = sp.getString("sessionid", null);
      this.sessionId = sessionId;
      String urlParas = "https://api.sdkhost.example/sdkapi.php?sdkversion=1.3";

      // Each known type sets ac and adds the session, app id and coop id. "moreapp", for example,
      // gives …sdkversion=1.3&ac=moreapp&sessionid=…&appid=…&coopid=…. Types such as "sinalogin"
      // keep only the base URL.
      if (this.pageType.equals("moreapp"))
        urlParas = "https://api.sdkhost.example/sdkapi.php?sdkversion=1.3" + "&ac=moreapp" + "&sessionid=" + this.sessionId + "&appid=" + GMcenter.getConfigInfo().getAppId() + "&coopid=" + GMcenter.getConfigInfo().getCoopId();
      else if (this.pageType.equals("payorder"))
        urlParas = "https://api.sdkhost.example/sdkapi.php?sdkversion=1.3" + "&ac=paylog" + "&sessionid=" + this.sessionId + "&appid=" + GMcenter.getConfigInfo().getAppId() + "&coopid=" + GMcenter.getConfigInfo().getCoopId();
      else if (this.pageType.equals("pack"))
        urlParas = "https://api.sdkhost.example/sdkapi.php?sdkversion=1.3" + "&ac=pack" + "&sessionid=" + this.sessionId + "&appid=" + GMcenter.getConfigInfo().getAppId() + "&coopid=" + GMcenter.getConfigInfo().getCoopId();
      else if (this.pageType.equals("manage"))
        urlParas = "https://api.sdkhost.example/sdkapi.php?sdkversion=1.3" + "&ac=manage" + "&sessionid=" + this.sessionId + "&appid=" + GMcenter.getConfigInfo().getAppId() + "&coopid=" + GMcenter.getConfigInfo().getCoopId();
      else if (this.pageType.equals("bbs"))
        urlParas = "https://api.sdkhost.example/sdkapi.php?sdkversion=1.3" + "&ac=bbs" + "&sessionid=" + this.sessionId + "&appid=" + GMcenter.getConfigInfo().getAppId() + "&coopid=" + GMcenter.getConfigInfo().getCoopId();
      else if (this.pageType.equals("pay")) {
        // Only productName and callbackInfo are URI-encoded. The float amount is printed by Java,
        // so 6f becomes money=6.0.
        urlParas = "https://api.sdkhost.example/sdkapi.php?sdkversion=1.3" + "&ac=pay" + "&sessionid=" + this.sessionId + "&appid=" + GMcenter.getConfigInfo().getAppId() + "&isuse=" + this.useFlag + "&money=" + this.amount + "&productname=" + Uri.encode(this.productName) + "&charId=" + this.charId + "&serverId=" + this.serverId + "&callbackInfo=" + Uri.encode(this.callbackInfo) + "&cporderid=" + this.cpOrderId + "&coopid=" + GMcenter.getConfigInfo().getCoopId();
      }

      webView.loadUrl(urlParas);
    } catch (Exception e) {
      Utils.E("Error:" + e.toString() + "1111");
    }
  }

  // Each quick-pay order is reported once until the server answers
  final void handleAlipayUrl(String url)
  {
    String order = url.replace("http://quickpay_alipay:", "");
    if (!alipayReported) {
      SdkApiClient.sendAlipayOrder(appContext, this, "pay_order&" + order);
      this.alipayReported = true;
    }
  }

  final void handleHeePayWxUrl(String url)
  {
    // Same as handleAlipayUrl for its prefix. The flag is cleared by action code 18.
    String order = url.replace("http://quickpay_heepaywx:", "");
    if (!this.heepayWxReported) {
      SdkApiClient.sendHeepayWxOrder(appContext, this, "pay_order&" + order);
      this.heepayWxReported = true;
    }
  }

  /**
   * Same pattern for its prefix. The flag is cleared by action code 19.
   */
  final void handleHeePayZfbUrl(String url) {
    String str = url.replace("http://quickpay_heepayzfb:", "");
    if (!this.heepayZfbReported) {
      SdkApiClient.sendHeepayZfbOrder(appContext, this, "pay_order&" + str);
      this.heepayZfbReported = true;
    }
  }

  /**
   * Same pattern for its prefix. The flag is cleared by action code 20, and by 34 on error.
   */
  final void handleShengPayUrl(String url) {
    String str = url.replace("http://quickpay_shengpay:", "");
    if (!this.shengpayReported) {
      SdkApiClient.sendShengpayOrder(appContext, this, "pay_order&" + str);
      this.shengpayReported = true;
    }
  }

  /**
   * Same pattern for its prefix. The flag is cleared by action code 22.
   */
  final void handleZfwxUrl(String url)
  {
    String str = url.replace("http://quickpay_18zfwx:", "");
    if (!this.zfwxReported) {
      SdkApiClient.sendZfwxOrder(appContext, this, "pay_order&" + str);
      this.zfwxReported = true;
    }
  }

  /**
   * Builds the same URL as loadPageDialog for each page type and refreshes sessionId from
   * preferences, but returns the URL instead of loading it.
   */
  private String buildPageUrl()
  {
    SharedPreferences sp = appContext.getSharedPreferences("abc", 0);
    String sessionId = sp.getString("sessionid", null);
    this.sessionId = sessionId;
    String urlParams = "https://api.sdkhost.example/sdkapi.php?sdkversion=1.3";

    if (this.pageType.equals("moreapp"))
      urlParams = "https://api.sdkhost.example/sdkapi.php?sdkversion=1.3" + "&ac=moreapp" + "&sessionid=" + this.sessionId + "&appid=" + GMcenter.getConfigInfo().getAppId() + "&coopid=" + GMcenter.getConfigInfo().getCoopId();
    else if (this.pageType.equals("payorder"))
      urlParams = "https://api.sdkhost.example/sdkapi.php?sdkversion=1.3" + "&ac=paylog" + "&sessionid=" + this.sessionId + "&appid=" + GMcenter.getConfigInfo().getAppId() + "&coopid=" + GMcenter.getConfigInfo().getCoopId();
    else if (this.pageType.equals("pack"))
      urlParams = "https://api.sdkhost.example/sdkapi.php?sdkversion=1.3" + "&ac=pack" + "&sessionid=" + this.sessionId + "&appid=" + GMcenter.getConfigInfo().getAppId() + "&coopid=" + GMcenter.getConfigInfo().getCoopId();
    else if (this.pageType.equals("manage"))
      urlParams = "https://api.sdkhost.example/sdkapi.php?sdkversion=1.3" + "&ac=manage" + "&sessionid=" + this.sessionId + "&appid=" + GMcenter.getConfigInfo().getAppId() + "&coopid=" + GMcenter.getConfigInfo().getCoopId();
    else if (this.pageType.equals("bbs"))
      urlParams = "https://api.sdkhost.example/sdkapi.php?sdkversion=1.3" + "&ac=bbs" + "&sessionid=" + this.sessionId + "&appid=" + GMcenter.getConfigInfo().getAppId() + "&coopid=" + GMcenter.getConfigInfo().getCoopId();
    else if (this.pageType.equals("pay")) {
      urlParams = "https://api.sdkhost.example/sdkapi.php?sdkversion=1.3" + "&ac=pay" + "&sessionid=" + this.sessionId + "&appid=" + GMcenter.getConfigInfo().getAppId() + "&isuse=" + this.useFlag + "&money=" + this.amount + "&productname=" + Uri.encode(this.productName) + "&charId=" + this.charId + "&serverId=" + this.serverId + "&callbackInfo=" + Uri.encode(this.callbackInfo) + "&cporderid=" + this.cpOrderId + "&coopid=" + GMcenter.getConfigInfo().getCoopId();
    }

    return urlParams;
  }

  /**
   * Stores all payment parameters before the URL is built, since loadPageDialog reads them from
   * the fields. An existing dialog is hidden, then replaced.
   */
  public final void showPayPage(String type, int useFlag, float amount, String productName, String serverId, String charId, String cpOrderId, String callbackInfo) {
    this.pageType = type;
    this.useFlag = useFlag;
    this.amount = amount;
    this.productName = productName;
    this.serverId = serverId;
    this.charId = charId;
    this.cpOrderId = cpOrderId;
    this.callbackInfo = callbackInfo;
    if (this.processDialog != null) {
      this.processDialog.hide();
    }
    resetWebView();

    setTitleText(this.pageType);

    loadPageDialog();
  }

  /**
   * Also stores a dismiss listener, which is called when the user backs out through "payback". The
   * earlier dialog is not hidden here, but loadPageDialog dismisses it.
   */
  public final void showPayPageWithListener(String type, int useFlag, float amount, String productName, String serverId, String charId, String cpOrderId, String callbackInfo, PopupWindow.OnDismissListener dismissListener)
  {
    this.pageType = type;
    this.useFlag = 1;
    this.amount = amount;
    this.productName = productName;
    this.serverId = serverId;
    this.charId = charId;
    this.cpOrderId = cpOrderId;
    this.callbackInfo = callbackInfo;
    this.dismissListener = dismissListener;

    resetWebView();

    setTitleText(this.pageType);

    loadPageDialog();
  }

  /**
   * Each channel's action code clears only that channel's sent flag so it can send again, then
   * reports failure with 8002. 34 clears the same flag as 20. Other codes are ignored.
   */
  @Override
  public final void onError(int actionCode, int errorCode)
  {
    switch (actionCode) {
      case 18:
        this.heepayWxReported = false;
        this.handler.sendEmptyMessage(8002); break;
      case 19:
        this.heepayZfbReported = false;
        this.handler.sendEmptyMessage(8002); break;
      case 20:
        this.shengpayReported = false;
        this.handler.sendEmptyMessage(8002); break;
      case 21:
        this.alipayReported = false;
        this.handler.sendEmptyMessage(8002); break;
      case 22:
        this.zfwxReported = false;
        this.handler.sendEmptyMessage(8002); break;
      case 34:
        this.shengpayReported = false;
        this.handler.sendEmptyMessage(8002);
    }
  }

  /**
   * Besides closing the dialog, clears the static instance, so the next use needs createInstance.
   */
  @Override
  public final void onHide()
  {
    if (this.processDialog != null) {
      dismissDialog("");
    }

    if (instance != null)
      instance = null;
  }

  /**
   * Re-shows only when a dialog exists, canShowOnResume is true and a page type is set. Inside
   * PayActivity only the "pay" page comes back, while in other hosts every page except "pay" does.
   */
  @Override
  public final void onShow()
  {
    if ((this.processDialog != null) && (this.canShowOnResume) && 
      (this.pageType != null)) {
      if ((activity instanceof PayActivity)) {
        if (this.pageType.equals("pay")) {
          updateWebViewLayout();
          if (!this.processDialog.isShowing()) {
            this.processDialog.show();
            return;
          }
        }
      }
      else {
        if (this.pageType.equals("pay")) {
          return;
        }

        updateWebViewLayout();
        if (!this.processDialog.isShowing()) {
          this.processDialog.show();
          return;
        }
      }
    }
  }

  /**
   * For channel codes 18–22 the sent flag is cleared first. An empty response gives 8002 and
   * "SUCCESS" gives 4001. Any other text is posted with a channel code (1002 for 18 and 19, 6002
   * for 20, 5002 for 21), and 22 handles it as JSON.
   */
  @Override
  public final void onSuccess(int actionCode, Object data)
  {
    switch (actionCode)
    {
      case 18:
      {
          this.heepayWxReported = false;
          if ((data == null) || (data.toString().length() <= 0)) {
            this.handler.sendEmptyMessage(8002);
            break;
          }
          try
          {
            if (data.toString() == null) {
              this.handler.sendEmptyMessage(8002);
            }
            else if ("SUCCESS".equals(data.toString())) {
              this.handler.sendEmptyMessage(4001);
            } else {
              // The raw response text, not an order id, becomes the first element of the posted
              // list.
              postResult(1002, data.toString(), null);
            }
        } catch (Exception localException2) {
          localException2.printStackTrace();
          this.handler.sendEmptyMessage(8002);
        }
        break;
      }
      case 19:
      {
        this.heepayZfbReported = false;
        if ((data == null) || (data.toString().length() <= 0)) {
          this.handler.sendEmptyMessage(8002);
          break;
        }
        try
        {
          if (data.toString() == null) {
            this.handler.sendEmptyMessage(8002);
          }
          else if ("SUCCESS".equals(data.toString())) {
            this.handler.sendEmptyMessage(4001);
          } else {
            postResult(1002, data.toString(), null);
          }
        } catch (Exception localException1) {
          localException1.printStackTrace();
          this.handler.sendEmptyMessage(8002);
        }
        break;
      }

      case 20:
      {
        this.shengpayReported = false;
        if ((data == null) || (data.toString().length() <= 0)) {
          this.handler.sendEmptyMessage(8002);
          break;
        }
        try
        {
          if (data.toString() == null) {
            this.handler.sendEmptyMessage(8002);
          }
          else if ("SUCCESS".equals(data.toString())) {
            this.handler.sendEmptyMessage(4001);
          } else {
            postResult(6002, data.toString(), null);
          }
        } catch (Exception localException1) {
          localException1.printStackTrace();
          this.handler.sendEmptyMessage(8002);
        }
        break;
      }

      case 21:
      {
        this.alipayReported = false;
        if ((data == null) || (data.toString().length() <= 0)) {
          this.handler.sendEmptyMessage(8002);
          break;
        }
        try
        {
          if (data.toString() == null) {
            this.handler.sendEmptyMessage(8002);
          }
          else if ("SUCCESS".equals(data.toString())) {
            this.handler.sendEmptyMessage(4001);
          }
          else {
            postResult(5002, data.toString(), null);
          }
        }
        catch (Exception e) {
          e.printStackTrace();
          this.handler.sendEmptyMessage(8002);
        }
        break;
      }
      case 22:
      {
        this.zfwxReported = false;
        if ((data == null) || (data.toString().length() <= 0)) {
          this.handler.sendEmptyMessage(8002);
          break;
        }
        try
        {
          if (data.toString() == null) {
            this.handler.sendEmptyMessage(8002);
          }
          else if ("SUCCESS".equals(data.toString())) {
            this.handler.sendEmptyMessage(4001);
          } else {
            // Any other response must be JSON with code 200 and a url. That url is opened in the
            // system browser, and any other case gives 8002.
            JSONObject localJSONObject = new JSONObject(data.toString());

            int i = Utils.checkInt(localJSONObject.get("code"));
            String str = Utils.checkEmpty(localJSONObject.get("url"));
            if ((i != 200) || (str == null)) {
              this.handler.sendEmptyMessage(8002);
            }
            else {
              openBrowser(appContext, str);
            }
          }
        } catch (Exception localException1) {
          localException1.printStackTrace();
          this.handler.sendEmptyMessage(8002);
        }
        break;
      }


      // No flag is cleared here. code 1 posts 4001 with this page's cpOrderId, and any other code
      // gives 8002.
      case 34:
        try
        {
          JSONObject localJSONObject = new JSONObject(data.toString());
          int result = Utils.checkInt(localJSONObject.get("code"));
          // get throws JSONException when "orderid" is absent, so such a response goes to the
          // catch and closes the dialog without any message.
          localJSONObject.get("orderid");
          if (result == 1) postResult(4001, this.cpOrderId, null); else
            this.handler.sendEmptyMessage(8002);
        }
        catch (JSONException e) {
          e.printStackTrace();
          dismissDialog("");
        }
        break;
    }
  }

  /**
   * Wraps the two ids in a two-element list as the message object: index 0 is cpOrderId and index
   * 1 is orderId, which may be null.
   */
  protected final void postResult(int actionCode, String cpOrderId, String orderId)
  {
    Message localMessage = this.handler.obtainMessage();
    localMessage.what = actionCode;
    List arrayList = new ArrayList();
    arrayList.add(0, cpOrderId);
    arrayList.add(1, orderId);
    localMessage.obj = arrayList;
    this.handler.sendMessage(localMessage);
  }

  /**
   * Reports to the global pay listener if one is set, closes the dialog, then picks the toast by
   * s. s must not be null, and only "1" counts as success.
   */
  void notifyPayResult(String s, String s1)
  {
    if (GMcenter.getPayListener() != null)
      GMcenter.getPayListener().paySuccessed(s, s1);
    if(processDialog != null)
      processDialog.dismiss();
    if(s.equals("1"))
      AccountSecurityWindow.showShortToast(appContext, "\u652F\u4ED8\u6210\u529F");
    else
      AccountSecurityWindow.showShortToast(appContext, "\u652F\u4ED8\u5931\u8D25");
  }

}
