/*
 * Shows a full-screen dialog that holds a top bar and a WebView, and loads one of several server
 * pages chosen by a page-type string. create stores the caller's context and builds a fresh
 * instance. show or showWithCallback then records the page type, rebuilds the WebView and layout,
 * sets the title and calls openPage. openPage replaces the dialog and loads a URL that carries the
 * stored session id and the configured app and coop ids. The dialog closes through the back area,
 * hideDialog or PopHandler messages, while the ShowListener methods hide it and bring it back as
 * long as isShowing stays true. A result with code 35 is parsed as JSON and, on success, passed to
 * the callback given to showWithCallback before the dialog closes.
 */
package com.solnorio.sdk.account;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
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

import com.solnorio.sdk.PayActivity;
import com.solnorio.sdk.center.ConfigInfo;
import com.solnorio.sdk.center.GMcenter;
import com.solnorio.sdk.data.ResultCallback;
import com.solnorio.sdk.listener.ShowListener;
import com.solnorio.sdk.util.ImageUtils;
import com.solnorio.sdk.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class ToolBarWebPopWindow
implements ShowListener, ResultCallback {
  /**
   * Holds the instance from the latest create call; onHide clears it, but the object itself keeps
   * its dialog and state.
   */
  private static ToolBarWebPopWindow instance;
  private float density;
  private float scaleFactor;
  private int fieldWidth;
  private int fieldHeight;
  private int rightMargin;
  private int topMargin;
  private int bottomMargin;
  private int leftMargin;
  private int marginTop;
  private boolean isLandscape;
  private PopupWindow popupWindow;
  /**
   * Set only by showWithCallback and read by onSuccess; it stays null if only show has been
   * called.
   */
  private ResultCallback callback;
  /**
   * Selects both the title and the URL, and onShow compares it against "pay"; it must not be null
   * when a page opens, or the equals calls throw.
   */
  private String pageType;
  /**
   * Replaced by openPage and showDialog; null until one of them runs.
   */
  Dialog dialog = null;
  private View rootView = null;
  /**
   * Becomes true when a dialog is shown and false when hideDialog or goBackOrHide closes it;
   * onHide leaves it true so that onShow can bring the dialog back.
   */
  boolean isShowing = true;
  private TextView titleView;
  private TextView subtitleView;
  private ImageView backIcon;
  private Button actionButton;
  private int screenWidth;
  private int screenHeight;
  private int backIconWidth;
  private int backIconHeight;
  private int contentWidth;
  private int contentHeight;
  private int buttonWidth;
  private int buttonHeight;
  private int titleTopPadding;
  private boolean isFullScreen;
  /**
   * True for pages opened with showWithCallback, which get only the title in the top bar;
   * createLayout reads it, so it must be set before reloadWebView runs.
   */
  private boolean isCompact = false;
  private int webViewMargin;
  private int progressSize;
  private int titleSize;
  private boolean isLoggedIn;
  private boolean isError;
  private boolean isReady;
  private boolean isLoading;
  private boolean isDismissable;
  private boolean isDismissed;
  /**
   * Called each time the dialog is closed through hideDialog or goBackOrHide; show,
   * showWithCallback and showPageWithDismiss replace it.
   */
  PopupWindow.OnDismissListener dismissListener;
  private String channelId;
  private String sessionId;
  private String loginType;
  private String token;
  private String coopId;
  private String gameName;
  private String userName;
  private String password;
  /**
   * Static, yet every constructor reassigns it to the GMcenter activity, so all instances share
   * the latest activity, and every view and dialog is built on it.
   */
  static Context context;
  /**
   * Set by create before the constructor runs; used for the GMcenter lookup, shared preferences,
   * the window service and resource ids.
   */
  static Context appContext;
  boolean canShow = true;
  /**
   * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
   * creates this object, and messages sent through postMessage are handled on that thread.
   */
  private Handler handler = new PopHandler(this);
  /**
   * reloadWebView replaces it each time a page opens, so back history never carries over from one
   * page to the next.
   */
  WebView webView;
  ProgressBar progressBar;
  GMcenter gmCenter;

  /**
   * Must run after appContext is set, which create guarantees. The title, subtitle, back icon and
   * action button are built once here and reused by every later createLayout, while the WebView is
   * rebuilt for each page.
   */
  private ToolBarWebPopWindow() {
    this.gmCenter = GMcenter.getCenter(appContext);
    if (this.gmCenter == null) {
      GMcenter.SystemExit();
    }
    this.context = this.gmCenter.getActivity();
    this.titleView = new TextView(this.context);
    this.subtitleView = new TextView(this.context);
    this.backIcon = new ImageView(this.context);
    this.actionButton = new Button(this.context);
    this.density = ImageUtils.getScaleFactor640(this.context);
    this.screenWidth = ImageUtils.getScreenWidth(this.context);
    this.screenHeight = ImageUtils.getScreenHeight(this.context);
    this.webView = new WebView(this.context);
    this.progressBar = new ProgressBar(this.context);
    this.rootView = this.createLayout();
  }

  /**
   * Sets appContext first because the constructor reads it, then replaces the held instance with a
   * new one on every call.
   */
  public static ToolBarWebPopWindow create(Context ctx) {
    Utils.E("ToolBarWebPopWindowFloat");
    appContext = ctx;
    instance = new ToolBarWebPopWindow();
    return instance;
  }

  /**
   * Hands url to whichever app handles a VIEW intent; startActivity throws
   * ActivityNotFoundException if no app does.
   */
  private static void openBrowser(Context context, String url) {
    Intent intent = new Intent();
    intent.setAction("android.intent.action.VIEW");
    Uri content_url = Uri.parse(url);
    intent.setData(content_url);
    context.startActivity(intent);
  }

  /**
   * Only the eight listed page types change the title; any other type, such as "pay", leaves the
   * previous page's title text in place.
   */
  private void setTitle(String pageType) {
    if (pageType.equals("moreapp")) {
      this.titleView.setText("\u66f4\u591a\u6e38\u620f");
    } else if (pageType.equals("payorder")) {
      this.titleView.setText("\u5145\u503c\u67e5\u8be2");
    } else if (pageType.equals("bbs")) {
      this.titleView.setText("\u6e38\u620f\u4e13\u533a");
    } else if (pageType.equals("pack")) {
      this.titleView.setText("\u6e38\u620f\u793c\u5305");
    } else if (pageType.equals("manage")) {
      this.titleView.setText("\u8d26\u6237\u4e2d\u5fc3");
    } else if (pageType.equals("sinalogin")) {
      this.titleView.setText("\u5fae\u535a\u767b\u5f55");
    } else if (pageType.equals("qqlogin")) {
      this.titleView.setText("QQ\u767b\u5f55");
    } else if (pageType.equals("alternate")) {
      this.titleView.setText("\u6e38\u620f\u5c0f\u53f7");
    }
  }

  /**
   * Hides any current dialog, then rebuilds, retitles and opens the page, the same steps as show,
   * except that isCompact and dismissListener keep their previous values.
   */
  private void showPage(String type, int anchorX, float anchorY, String activity, String gameName, String token, String channelId, String coopId) {
    this.pageType = type;
    if (this.dialog != null) {
      this.dialog.hide();
    }
    this.reloadWebView();
    this.setTitle(this.pageType);
    this.openPage();
  }

  /**
   * Like showPage, but also replaces dismissListener before the page opens.
   */
  private void showPageWithDismiss(String type, int anchorX, float anchorY, String activity, String gameName, String token, String coopId, String channelId, PopupWindow.OnDismissListener dismissListener) {
    this.pageType = type;
    this.dismissListener = dismissListener;
    if (this.dialog != null) {
      this.dialog.hide();
    }
    this.reloadWebView();
    this.setTitle(this.pageType);
    this.openPage();
  }

  /**
   * A null uid does nothing. Otherwise it stores login type 2, puts the session id under both "p"
   * and "sessionid", and stores the user with a "sina_" prefix, while GMcenter gets an "s_"
   * prefix. commit writes synchronously, so the values are stored before checkLogin runs.
   */
  private void loginSina(String uid, String sessionid) {
    if (uid != null) {
      this.gmCenter.setLoginType("2");
      this.gmCenter.setUsername("s_" + uid);
      SharedPreferences sp = appContext.getSharedPreferences("abc", 0);
      SharedPreferences.Editor edt = sp.edit();
      edt.putString("p", sessionid);
      edt.putString("sessionid", sessionid);
      edt.putString("u", "sina_" + uid);
      edt.putString("logintype", "2");
      edt.commit();
      if (this.dialog != null) {
        this.dialog.hide();
      }
      this.gmCenter.checkLogin();
    }
  }

  /**
   * Same steps as loginSina with login type 3, except that the stored user keeps only the first 12
   * characters of uid, so uid needs at least 12 characters or substring throws.
   */
  private void loginQq(String uid, String sessionid) {
    if (uid != null) {
      this.gmCenter.setLoginType("3");
      this.gmCenter.setUsername("qq_" + uid);
      SharedPreferences sp = appContext.getSharedPreferences("abc", 0);
      SharedPreferences.Editor edt = sp.edit();
      edt.putString("p", sessionid);
      edt.putString("sessionid", sessionid);
      edt.putString("u", "qq_" + uid.substring(0, 12));
      edt.putString("logintype", "3");
      edt.commit();
      if (this.dialog != null) {
        this.dialog.hide();
      }
      this.gmCenter.checkLogin();
    }
  }

  /**
   * A fresh WebView starts with no back history. createLayout must follow, because openPage shows
   * rootView and the new WebView has to be placed in a new root.
   */
  private void reloadWebView() {
    this.webView = new WebView(this.context);
    this.rootView = this.createLayout();
  }

  /**
   * The old dialog is dismissed before a new one replaces it. Any exception is logged and
   * swallowed, which leaves whatever state was reached.
   */
  private void openPage() {
    try {
      if (this.dialog != null) {
        this.dialog.dismiss();
      }
      // The dialog style id is looked up by resource name each time a page opens.
      this.dialog = new Dialog(this.context, ConfigInfo.getIdByName(appContext, "style", "game_sdk_processDialog"));
      Utils.removeParentView(this.rootView);
      this.dialog.setContentView(this.rootView);
      Window window = this.dialog.getWindow();
      if (window != null) {
        // The dialog is sized to the full width and height of the default display; if getWindow
        // returns null, nothing is shown and isShowing keeps its old value.
        Display d = ((WindowManager)appContext.getSystemService("window")).getDefaultDisplay();
        WindowManager.LayoutParams lp = this.dialog.getWindow().getAttributes();
        lp.width = d.getWidth();
        lp.height = d.getHeight();
        window.setAttributes(lp);
        this.dialog.show();
        this.isShowing = true;
      }
      // Runs after the show, so the WebView height follows the current screen size.
      this.updateLayoutSize();
      WebView wv = this.webView;
      // Every listed type adds ac, sessionid, appid and coopid, and payorder sends ac=paylog;
      // sinalogin, qqlogin and any other type load only this base with sdkversion.
      String url = "https://api.gamecenter.example/sdkapi.php?sdkversion=" + "1.3";
      // Re-read on every open, so a session stored by loginSina or loginQq is used; if the key is
      // absent, the concatenation appends the text "null".
      this.sessionId = appContext.getSharedPreferences("abc", 0).getString("sessionid", null);
      if (this.pageType.equals("moreapp")) {
        url = url + "&ac=" + "moreapp";
        url = url + "&sessionid=" + this.sessionId;
        url = url + "&appid=" + GMcenter.getConfigInfo().getAppId();
        url = url + "&coopid=" + GMcenter.getConfigInfo().getCoopId();
      } else if (this.pageType.equals("payorder")) {
        url = url + "&ac=" + "paylog";
        url = url + "&sessionid=" + this.sessionId;
        url = url + "&appid=" + GMcenter.getConfigInfo().getAppId();
        url = url + "&coopid=" + GMcenter.getConfigInfo().getCoopId();
      } else if (this.pageType.equals("pack")) {
        url = url + "&ac=" + "pack";
        url = url + "&sessionid=" + this.sessionId;
        url = url + "&appid=" + GMcenter.getConfigInfo().getAppId();
        url = url + "&coopid=" + GMcenter.getConfigInfo().getCoopId();
      } else if (this.pageType.equals("manage")) {
        url = url + "&ac=" + "manage";
        url = url + "&sessionid=" + this.sessionId;
        url = url + "&appid=" + GMcenter.getConfigInfo().getAppId();
        url = url + "&coopid=" + GMcenter.getConfigInfo().getCoopId();
      } else if (this.pageType.equals("bbs")) {
        url = url + "&ac=" + "bbs";
        url = url + "&sessionid=" + this.sessionId;
        url = url + "&appid=" + GMcenter.getConfigInfo().getAppId();
        url = url + "&coopid=" + GMcenter.getConfigInfo().getCoopId();
      } else if (this.pageType.equals("alternate")) {
        url = url + "&ac=" + "alternate";
        url = url + "&sessionid=" + this.sessionId;
        url = url + "&appid=" + GMcenter.getConfigInfo().getAppId();
        url = url + "&coopid=" + GMcenter.getConfigInfo().getCoopId();
      }
      wv.loadUrl(url);
    }
    catch (Exception e) {
      Utils.E("ToolBarWebPopWindowFloat Error:" + e.toString());
    }
  }

  /**
   * Example: at density 1.5 on a 1080 by 1920 screen, the WebView is 1080 by 1800, the screen
   * height minus 80 times density. Unlike createLayout, the width is the exact screen width rather
   * than match-parent.
   */
  private void updateLayoutSize() {
    this.screenHeight = ImageUtils.getScreenHeight(this.context);
    this.screenWidth = ImageUtils.getScreenWidth(this.context);
    LinearLayout.LayoutParams webParams = new LinearLayout.LayoutParams(this.screenWidth, this.screenHeight - (int)(80.0f * this.density));
    this.webView.setLayoutParams(webParams);
  }

  /**
   * Builds the same URL as openPage and also refreshes sessionId from the preferences; pageType
   * must not be null.
   */
  private String buildUrl() {
    String url = "https://api.gamecenter.example/sdkapi.php?sdkversion=" + "1.3";
    this.sessionId = appContext.getSharedPreferences("abc", 0).getString("sessionid", null);
    if (this.pageType.equals("moreapp")) {
      url = url + "&ac=" + "moreapp";
      url = url + "&sessionid=" + this.sessionId;
      url = url + "&appid=" + GMcenter.getConfigInfo().getAppId();
      url = url + "&coopid=" + GMcenter.getConfigInfo().getCoopId();
    } else if (this.pageType.equals("payorder")) {
      url = url + "&ac=" + "paylog";
      url = url + "&sessionid=" + this.sessionId;
      url = url + "&appid=" + GMcenter.getConfigInfo().getAppId();
      url = url + "&coopid=" + GMcenter.getConfigInfo().getCoopId();
    } else if (this.pageType.equals("pack")) {
      url = url + "&ac=" + "pack";
      url = url + "&sessionid=" + this.sessionId;
      url = url + "&appid=" + GMcenter.getConfigInfo().getAppId();
      url = url + "&coopid=" + GMcenter.getConfigInfo().getCoopId();
    } else if (this.pageType.equals("manage")) {
      url = url + "&ac=" + "manage";
      url = url + "&sessionid=" + this.sessionId;
      url = url + "&appid=" + GMcenter.getConfigInfo().getAppId();
      url = url + "&coopid=" + GMcenter.getConfigInfo().getCoopId();
    } else if (this.pageType.equals("bbs")) {
      url = url + "&ac=" + "bbs";
      url = url + "&sessionid=" + this.sessionId;
      url = url + "&appid=" + GMcenter.getConfigInfo().getAppId();
      url = url + "&coopid=" + GMcenter.getConfigInfo().getCoopId();
    } else if (this.pageType.equals("alternate")) {
      url = url + "&ac=" + "alternate";
      url = url + "&sessionid=" + this.sessionId;
      url = url + "&appid=" + GMcenter.getConfigInfo().getAppId();
      url = url + "&coopid=" + GMcenter.getConfigInfo().getCoopId();
    }
    return url;
  }

  /**
   * Performs the dialog half of openPage, without dismissing an earlier dialog and without loading
   * a page.
   */
  private void showDialog() {
    this.dialog = new Dialog(this.context, ConfigInfo.getIdByName(appContext, "style", "game_sdk_processDialog"));
    Utils.removeParentView(this.rootView);
    this.dialog.setContentView(this.rootView);
    Window window = this.dialog.getWindow();
    if (window != null) {
      Display d = ((WindowManager)appContext.getSystemService("window")).getDefaultDisplay();
      WindowManager.LayoutParams lp = this.dialog.getWindow().getAttributes();
      lp.width = d.getWidth();
      lp.height = d.getHeight();
      window.setAttributes(lp);
      this.dialog.show();
      this.isShowing = true;
    }
  }

  /**
   * Builds a fresh tree on each call but reuses the title, back icon, action button, progress bar
   * and current WebView, so each one goes through Utils.removeParentView before it is added. Sizes
   * scale with density; at density 2 the top bar is 200 px high and the back icon is 48 by 70 px.
   */
  private View createLayout() {
    RelativeLayout layout = new RelativeLayout(this.context);
    layout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
    LinearLayout.LayoutParams topBarParams = new LinearLayout.LayoutParams(-1, (int)(100.0f * this.density));
    LinearLayout topBar = new LinearLayout(this.context);
    topBar.setBackgroundColor(Color.parseColor("#363439"));
    topBar.setLayoutParams(topBarParams);
    topBar.setOrientation(LinearLayout.HORIZONTAL);
    topBar.setGravity(Gravity.LEFT);
    LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(-2, -1);
    LinearLayout leftArea = new LinearLayout(this.context);
    // Compact pages skip the back area and the action button, which leaves only the title in the
    // bar.
    if (!this.isCompact) {
      leftArea.setLayoutParams(leftParams);
      LinearLayout.LayoutParams backParams = new LinearLayout.LayoutParams((int)(24.0f * this.density), (int)(35.0f * this.density));
      backParams.topMargin = (int)(20.0f * this.density);
      backParams.leftMargin = (int)(40.0f * this.density);
      backParams.bottomMargin = (int)(20.0f * this.density);
      backParams.rightMargin = (int)(20.0f * this.density);
      this.backIcon.setLayoutParams(backParams);
      this.backIcon.setBackgroundResource(ConfigInfo.getIdByName(this.context, "drawable", "game_sdk_bt_back"));
      // A click anywhere on the left area, not only on the icon, goes to goBackOrHide.
      leftArea.setOnClickListener(new BackClickListener(this));
      Utils.removeParentView(this.backIcon);
      leftArea.addView(this.backIcon);
      topBar.addView(leftArea);
      LinearLayout.LayoutParams closeBtnParams = new LinearLayout.LayoutParams((int)(100.0f * this.density), (int)(40.0f * this.density));
      closeBtnParams.rightMargin = (int)(20.0f * this.density);
      this.actionButton.setLayoutParams(closeBtnParams);
      this.actionButton.setTextColor(Color.parseColor("#0086ff"));
      this.actionButton.setText("");
      this.actionButton.setBackgroundResource(ConfigInfo.getIdByName(this.context, "drawable", "game_sdk_hdyx"));
      this.actionButton.setGravity(Gravity.CENTER);
      this.actionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18.0f * this.density);
      this.actionButton.setRight((int)(10.0f * this.density));
      this.actionButton.getPaint().setFakeBoldText(false);
      this.actionButton.setOnClickListener(new ToolBarWebCloseClickListener(this));
    }
    // Weight 1 lets the title take the width left over between the back area and the action
    // button.
    LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-1, -2, 1.0f);
    this.titleView.setLayoutParams(titleParams);
    this.titleView.setTextColor(Color.WHITE);
    this.titleView.setPadding(0, (int)(15.0f * this.density), 0, 0);
    this.titleView.setGravity(Gravity.CENTER_HORIZONTAL);
    this.titleView.getPaint().setFakeBoldText(true);
    this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 35.0f * this.density);
    Utils.removeParentView(this.titleView);
    Utils.removeParentView(this.actionButton);
    // The order of these calls fixes the bar from left to right: back area, title, action button.
    if (!this.isCompact) {
      Utils.removeParentView(leftArea);
      topBar.addView(leftArea);
      topBar.addView(this.titleView);
      Utils.removeParentView(this.actionButton);
      topBar.addView(this.actionButton);
    } else {
      topBar.addView(this.titleView);
    }
    RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams((int)(100.0f * this.density), (int)(100.0f * this.density));
    this.progressBar.setLayoutParams(progressParams);
    // Centers the progress bar in the area below 80 times density. Example: density 1.5 on a 1080
    // by 1920 screen gives leftMargin (1080 - 150) / 2 = 465 and topMargin 120 + (1920 - 270) / 2
    // = 945.
    progressParams.leftMargin = (this.screenWidth - (int)(100.0f * this.density)) / 2;
    progressParams.topMargin = (int)(80.0f * this.density) + (this.screenHeight - (int)(180.0f * this.density)) / 2;
    RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(-1, -2);
    LinearLayout contentArea = new LinearLayout(this.context);
    contentArea.setLayoutParams(contentParams);
    // The content starts 80 times density from the top, and its WebView height subtracts the same
    // amount, so it ends at the bottom of the screen.
    contentParams.topMargin = (int)(80.0f * this.density);
    contentArea.setGravity(Gravity.CENTER_HORIZONTAL);
    LinearLayout.LayoutParams webParams = new LinearLayout.LayoutParams(-1, this.screenHeight - (int)(80.0f * this.density));
    this.webView.setLayoutParams(webParams);
    WebSettings webSettings = this.webView.getSettings();
    webSettings.setJavaScriptEnabled(true);
    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    webSettings.setDomStorageEnabled(true);
    webSettings.setAllowFileAccess(true);
    webSettings.setBlockNetworkImage(true);
    webSettings.setUseWideViewPort(true);
    webSettings.setLoadWithOverviewMode(true);
    // 2 is View.LAYER_TYPE_HARDWARE.
    this.webView.setLayerType(2, null);
    webSettings.setSupportZoom(true);
    // Both clients are built around this instance, and they are replaced along with the WebView
    // each time a page opens.
    this.webView.setWebViewClient(new ToolBarWebViewClient(this));
    this.webView.setWebChromeClient(new ToolBarWebChromeClient(this));
    Utils.removeParentView(this.webView);
    Utils.removeParentView(topBar);
    Utils.removeParentView(contentArea);
    Utils.removeParentView(this.progressBar);
    contentArea.addView(this.webView);
    // Because of this order, the progress bar is drawn above the content area, which is drawn
    // above the top bar.
    layout.addView(topBar);
    layout.addView(contentArea);
    layout.addView(this.progressBar);
    return layout;
  }

  /**
   * Back first walks the page history. Only at the first page does it dismiss the dialog and
   * notify the dismiss listener.
   */
  void goBackOrHide() {
    if (this.webView.canGoBack()) {
      this.webView.goBack();
    } else {
      if (this.dialog != null) {
        this.dialog.dismiss();
        if (this.dismissListener != null) {
          this.dismissListener.onDismiss();
        }
        // Only cleared when a dialog exists; with no dialog and no back history, the call does
        // nothing.
        this.isShowing = false;
      }
    }
  }

  /**
   * The dismiss listener fires on every call, even if the dialog is already dismissed. Clearing
   * isShowing stops onShow from bringing the dialog back.
   */
  final void hideDialog() {
    if (this.dialog != null) {
      this.dialog.dismiss();
      if (this.dismissListener != null) {
        this.dismissListener.onDismiss();
      }
      this.isShowing = false;
    }
  }

  void showProgress() {
    this.progressBar.setVisibility(View.VISIBLE);
  }

  private static void reset() {
  }

  /**
   * GONE also frees the bar's layout space. The same progress bar is reused across pages, so its
   * visibility carries over to the next page.
   */
  void hideProgress() {
    this.progressBar.setVisibility(View.GONE);
  }

  /**
   * Packs tag and data into a two-element list as the message object and queues the message on
   * handler. PopHandler acts only on the code, 7001 or 9001, and ignores the list. The call can
   * come from any thread, and the handling happens on the handler's thread.
   */
  protected final void postMessage(int code, String tag, String data) {
    Message message = this.handler.obtainMessage();
    message.what = code;
    List<Object> params = new ArrayList<Object>();
    params.add(tag);
    params.add(data);
    message.obj = params;
    this.handler.sendMessage(message);
  }

  /**
   * Opens a non-compact page with the back area and action button; a callback set by an earlier
   * showWithCallback is kept.
   */
  public final void show(String type, PopupWindow.OnDismissListener dismissListener) {
    this.pageType = type;
    if (this.dialog != null) {
      this.dialog.hide();
    }
    this.isCompact = false;
    this.dismissListener = dismissListener;
    this.reloadWebView();
    this.setTitle(this.pageType);
    this.openPage();
  }

  /**
   * Opens a compact page whose bar shows only the title, and stores callback for onSuccess code
   * 35.
   */
  public final void showWithCallback(String type, boolean autoClose, ResultCallback callback, PopupWindow.OnDismissListener dismissListener) {
    this.pageType = type;
    if (this.dialog != null) {
      this.dialog.hide();
    }
    this.callback = callback;
    this.isCompact = true;
    this.dismissListener = dismissListener;
    this.reloadWebView();
    this.setTitle(this.pageType);
    this.openPage();
  }

  @Override
  public final void onError(int code, int errorCode) {
  }

  /**
   * Uses hide rather than dismiss and leaves isShowing true, so onShow can bring the same dialog
   * back; only the static instance reference is cleared.
   */
  @Override
  public final void onHide() {
    if (this.dialog != null) {
      this.dialog.hide();
    }
    if (instance != null) {
      instance = null;
    }
  }

  /**
   * Redisplays the dialog only if it was shown and not closed through hideDialog. Inside
   * PayActivity only the "pay" page returns; elsewhere every page except "pay" does.
   */
  @Override
  public final void onShow() {
    if (this.dialog != null && this.isShowing && this.pageType != null) {
      if (this.context instanceof PayActivity) {
        if (this.pageType.equals("pay")) {
          // The screen size is re-read before the dialog shows again, so the WebView fits the
          // current dimensions.
          this.updateLayoutSize();
          if (!this.dialog.isShowing()) {
            this.dialog.show();
          }
        }
      } else if (!this.pageType.equals("pay")) {
        this.updateLayoutSize();
        if (!this.dialog.isShowing()) {
          this.dialog.show();
        }
      }
    }
  }

  @Override
  public final void onSuccess(int code, Object result) {
    // Only code 35 is handled, and a null or empty result is ignored.
    switch (code) {
      case 35: {
        if (result == null || result.toString().length() <= 0) break;
        try {
          // A result equal to this fixed text is shown as a toast and is not parsed.
          if (result.toString().equals("\u7f51\u7edc\u8fde\u63a5\u5931\u8d25")) {
            AccountSecurityWindow.showShortToast(this.context, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25");
            break;
          }
          // The decoded text must be a JSON object with an int "code"; a parse error or a missing
          // key ends in the catch below, which only prints a stack trace.
          String decode = Utils.jsonDecoder(result.toString());
          JSONObject json = new JSONObject(decode);
          int resCode = json.getInt("code");
          // On code 1, the original undecoded result goes to callback with code 35, and then
          // hideDialog closes the dialog and fires the dismiss listener. If callback is null, as
          // after show, the call throws, the catch prints it and the dialog stays open.
          if (resCode == 1) {
            this.callback.onSuccess(35, result);
            this.hideDialog();
            break;
          }
          // Any other code shows the server's "msg" as a toast and leaves the dialog open.
          AccountSecurityWindow.showShortToast(this.context, json.getString("msg"));
        }
        catch (Exception e) {
          e.printStackTrace();
        }
        break;
      }
    }
  }

}
