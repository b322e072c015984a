/*
 * Shows a full-screen popup holding a web page from the SDK API. The page sits under a title bar
 * whose back control steps back through the page history before it closes the popup. The action
 * string picks both the title and the query built into the page URL, and the "pay" action also
 * carries amount, product, role, server, callback info and order id. Each payment channel's handle
 * method turns a prefixed URL into one order request through SdkApiClient. The reply comes back in
 * onSuccess or onError, which clear that channel's sent flag and post a result message to the
 * handler. The static activity and appContext must be set by create before the private constructor
 * runs, since every view is built from them. onShow and onHide let the host re-show or tear down
 * the popup.
 */
package com.solnorio.sdk.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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
import com.solnorio.sdk.center.GMcenter;
import com.solnorio.sdk.center.ConfigInfo;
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
 * Implements ResultCallback so that SdkApiClient requests report back through onSuccess and
 * onError. Implements ShowListener so the host can call onShow and onHide when its own screen
 * comes and goes.
 */
public final class PayDialog implements ResultCallback, ShowListener {

	/**
	 * Receives every result as a Message: a what code, and for sendResult an obj that is a
	 * two-item list. PayDialogHandler is built around this instance in the constructor.
	 */
	protected Handler handler;
	GMcenter gmCenter;
	WebView webView;
	ProgressBar progressBar;
	ProgressBar loadingSpinner;
	private int screenWidth;
	private int screenHeight;
	/**
	 * Shared by every instance and written only by create. The constructor reads both, so an
	 * instance built before create would hand null to every view constructor.
	 */
	static Activity activity = null;
	static Context appContext = null;
	private String action;
	String cpOrderId;
	private int isUse;
	private float money;
	private String productName;
	private String charId;
	private String serverId;
	private String callbackInfo;
	/**
	 * One guard flag per channel. A flag is set when its order request goes out and cleared in
	 * onSuccess or onError, so repeated calls while a request is pending send nothing.
	 */
	boolean wxOrderSent;
	boolean zfbOrderSent;
	boolean shengpayOrderSent;
	boolean alipayOrderSent;
	boolean zfwxOrderSent;
	private TextView titleView;

	private Button menuButton;
	private float density;
	private TextView anchorView;
	private ImageView backIcon;
	private View contentView;
	PopupWindow popupWindow;
	private PopupWindow.OnDismissListener dismissListener;
	private Dialog dialog;
	private String sessionId;
	boolean loginPending;
	/**
	 * Holds the object made by the last create call; onHide sets it back to null.
	 */
	private static PayDialog instance = null;
	/**
	 * Set true each time the popup is shown and false on every dismissPopup path. onShow re-shows
	 * the popup only while it is true.
	 */
	boolean shouldShow;
	private boolean paused;
	private boolean closed;
	private boolean initialized;
	private int reservedIntX;
	private int reservedIntY;
	private int reservedIntZ;
	private String unusedTextB;
	private String unusedTextC;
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
	private int reservedIntAp;
	private String unusedTextK;

	private static final int DEFAULT_VALUE = 1;

	// 构造方法私有化
	private PayDialog() {
		// The fields below are filled before createLayout runs, because createLayout reads
		// density, both screen sizes and every view field. Building the layout earlier would size
		// it with zeros and add null views.
		this.shouldShow = true;
		this.loginPending = true;
		this.contentView = null;
		this.popupWindow = null;
		this.handler = new PayDialogHandler(this);
		this.gmCenter = GMcenter.getInstance(appContext);
		this.titleView = new TextView(activity);
		this.anchorView = new TextView(activity);
		this.backIcon = new ImageView(activity);
		this.menuButton = new Button(activity);
		// All sizes in this class are multiples of this factor. For example, 100 units at a factor
		// of 1.5 give 150 px.
		this.density = ImageUtils.getScaleFactor640(activity);
		this.screenWidth = ImageUtils.getScreenWidth(activity);
		this.screenHeight = ImageUtils.getScreenHeight(activity);
		this.webView = new WebView(activity);
		this.loadingSpinner = new ProgressBar(activity);
		this.progressBar = new ProgressBar(activity, null,
				android.R.attr.progressBarStyleHorizontal);
		// This first layout is replaced by resetView before any page is shown.
		contentView = createLayout();
	}

	/**
	 * 返回一个PayDialog对象
	 * 
	 * @param activity_
	 *            Activity
	 * @return PayDialog对象
	 */
	private static PayDialog create(Activity activity_) {
		// Both statics must be set before the constructor on the next lines runs, since it builds
		// its views from them.
		activity = activity_;
		appContext = activity_.getApplicationContext();
		instance = new PayDialog();
		return instance;
	}

	/***
	 * 创建弹出框的view
	 * 
	 * @return parentLayout 整个layout
	 */
	private View createLayout() {
		// Builds the title bar 100 units high, a web area starting 80 units down, a spinner
		// centred in the space below the bar, and a 10-unit progress bar 65 units down.
		RelativeLayout parentLayout = new RelativeLayout(activity);
		parentLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));

		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, (int) (density * 100));
		LinearLayout topbarLayout = new LinearLayout(activity);
		topbarLayout.setBackgroundColor(Color.parseColor("#0086ff"));
		topbarLayout.setLayoutParams(params2);
		topbarLayout.setOrientation(LinearLayout.HORIZONTAL);
		topbarLayout.setGravity(Gravity.LEFT);
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		LinearLayout backLayout = new LinearLayout(activity);
		backLayout.setLayoutParams(params3);
		LinearLayout.LayoutParams params33 = new LinearLayout.LayoutParams(
				(int) (24 * density), (int) (35 * density));
		params33.topMargin = (int) (20 * density);
		params33.leftMargin = (int) (40 * density);
		params33.bottomMargin = (int) (20 * density);
		params33.rightMargin = (int) (20 * density);
		backIcon.setLayoutParams(params33);
		backIcon.setBackgroundResource(ConfigInfo.getIdByName(activity,
				"drawable", "game_sdk_bt_back"));
		backLayout
				.setOnClickListener(new PayDialogBackClickListener(PayDialog.this));
		// backIcon, titleView, menuButton, the spinner and the progress bar are the same objects
		// on every createLayout call from resetView. addView throws IllegalStateException for a
		// child that still has a parent, so each one goes through Utils.removeParentView before
		// being added.
		Utils.removeParentView(backIcon);
		backLayout.addView(backIcon);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				(int) (density * 100), (int) (density * 40));
		params.rightMargin = (int) (density * 20);
		menuButton.setLayoutParams(params);
		menuButton.setTextColor(Color.parseColor("#0086ff"));
		menuButton.setText("");
		menuButton.setBackgroundResource(ConfigInfo.getIdByName(activity,
				"drawable", "game_sdk_hdyx"));
		menuButton.setGravity(Gravity.CENTER_VERTICAL);
		menuButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, density * 18);
		menuButton.setRight((int) (density * 10));
		menuButton.getPaint().setFakeBoldText(false);
		menuButton.setOnClickListener(new PaybackClickListener(this));

		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1.0F);
		titleView.setLayoutParams(params1);
		titleView.setTextColor(Color.WHITE);
		titleView.setPadding(0, (int) (density * 15), 0, 0);
		titleView.setGravity(Gravity.CENTER_HORIZONTAL);
		titleView.getPaint().setFakeBoldText(true);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, density * 35);
		RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(
				(int) (density * 100), (int) (density * 100));
		loadingSpinner.setLayoutParams(params6);
		Utils.removeParentView(backLayout);
		Utils.removeParentView(titleView);
		Utils.removeParentView(menuButton);
		topbarLayout.addView(backLayout);
		topbarLayout.addView(titleView);
		topbarLayout.addView(menuButton);
		// Centres the 100-unit spinner. With a 1080 x 1920 screen and density 1.5 the spinner is
		// 150 px, leftMargin is (1080 - 150) / 2 = 465, and topMargin is 120 + (1920 - 270) / 2 =
		// 945.
		params6.leftMargin = (screenWidth - (int) (density * 100)) / 2;
		params6.topMargin = (int) (density * 80)
				+ (screenHeight - (int) (density * 180)) / 2;
		RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, (int) (density * 10));
		progressBar.setLayoutParams(params5);
		// The margin is set after setLayoutParams, and it still takes effect because params5 is
		// the same object the view holds and no layout pass has run yet.
		params5.topMargin = (int) (density * 65);
		RelativeLayout.LayoutParams params20 = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		LinearLayout rootWebLayout = new LinearLayout(activity);
		rootWebLayout.setLayoutParams(params20);
		params20.topMargin = (int) (density * 80);
		rootWebLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams params21 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, (screenHeight - (int) (density * 80)));
		webView.setLayoutParams(params21);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setAllowFileAccess(true);
		// Wide viewport with overview mode makes pages lay out at their own viewport width and
		// start zoomed out to fit the screen.
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setSupportZoom(true);
		webView.setOnLongClickListener(new LongClickBlocker(this));
		webView.setWebViewClient(new PayDialogWebViewClient(this));
		webView.setWebChromeClient(new PayDialogWebChromeClient(this));
		Utils.removeParentView(webView);
		Utils.removeParentView(topbarLayout);
		Utils.removeParentView(rootWebLayout);
		Utils.removeParentView(loadingSpinner);
		Utils.removeParentView(progressBar);
		rootWebLayout.addView(webView);
		parentLayout.addView(topbarLayout);
		parentLayout.addView(rootWebLayout);
		parentLayout.addView(loadingSpinner);
		parentLayout.addView(this.progressBar);

		return parentLayout;
	}

	/**
	 * 改变游戏标题，根据不同的action替换相应的标题
	 * 
	 * @param title
	 *            网页的action
	 */
	private void setTitleForAction(String title) {
		// A null title throws NullPointerException here. An unmatched action leaves the previous
		// title text in place. "sinalogin" and "qqlogin" get titles, but showAndLoadUrl has no
		// branch for them, so they load the bare base URL.
		if (title.equals("moreapp"))
			this.titleView.setText("更多游戏");
		else if (title.equals("payorder"))
			this.titleView.setText("充值查询");
		else if (title.equals("bbs"))
			this.titleView.setText("游戏专区");
		else if (title.equals("pack"))
			this.titleView.setText("游戏礼包");
		else if (title.equals("manage"))
			this.titleView.setText("账户中心");
		else if (title.equals("sinalogin"))
			this.titleView.setText("微博登录");
		else if (title.equals("qqlogin"))
			this.titleView.setText("QQ登录");
		else if (title.equals("pay"))
			this.titleView.setText("充值");
	}

	/***
	 * 显示充值对话框
	 * 
	 * @param dialogtype
	 *            网页的action
	 * @param paramInt
	 *            isuse参数
	 * @param paramFloat
	 *            充值金额
	 * @param productname
	 *            产品名称
	 * @param serverId
	 *            serverId参数
	 * @param preousStr
	 *            charId参数
	 * @param product
	 *            商户订单号
	 * @param paramString2
	 *            callbackInfo参数
	 */
	private void showPayDialog(String dialogtype, int paramInt,
			float paramFloat, String productname, String serverId,
			String preousStr, String product, String paramString2) {
		// These fields are read later: by showAndLoadUrl when the action is "pay", by checkOrder,
		// and by onSuccess code 34, which returns cpOrderId.
		this.action = dialogtype;
		this.isUse = paramInt;
		this.money = paramFloat;
		this.productName = productname;
		this.serverId = serverId;
		this.charId = preousStr;
		this.cpOrderId = product;
		this.callbackInfo = paramString2;
		// dismissListener is not touched here, so a listener left by an earlier
		// showPayDialogWithListener or showDialog call still fires on a "payback" dismissal.
		if (this.popupWindow != null)
			this.popupWindow.dismiss();

		// resetView has to come first. showAndLoadUrl puts the new contentView into the popup and
		// loads the URL into the new webView, so reversing the order would load into a view that
		// is no longer on screen.
		resetView(); // 重置视图
		setTitleForAction(this.action); // 设置弹出框的标题
		showAndLoadUrl(); // 显示弹出框和加载url
	}

	/**
	 * Same as showPayDialog, but it records the listener that dismissPopup("payback") calls. It
	 * leaves the earlier dismissal to showAndLoadUrl.
	 */
	private void showPayDialogWithListener(String action, int paramInt2,
			float money, String productname, String serverId, String preousStr,
			String p, String paramString2, PopupWindow.OnDismissListener listener) {
		this.action = action;
		this.isUse = paramInt2;
		this.money = money;
		this.productName = productname;
		this.serverId = serverId;
		this.charId = preousStr;
		this.cpOrderId = p;
		this.callbackInfo = paramString2;
		this.dismissListener = listener;
		resetView();
		setTitleForAction(this.action);
		showAndLoadUrl();
	}

	/***
	 * 显示弹出框
	 * 
	 * @param actionName
	 *            网页的action
	 * @param listener
	 *            监听器
	 */
	private void showDialog(String actionName, PopupWindow.OnDismissListener listener) {

		// Only the action changes here. Pay fields from an earlier call stay set but are used only
		// by the "pay" branch of the URL.
		this.action = actionName;

		if (this.popupWindow != null) {
			this.popupWindow.dismiss();
		}
		this.dismissListener = listener;
		resetView();
		setTitleForAction(this.action);
		showAndLoadUrl();
	}

	/***
	 * 新浪微博登陆
	 */
	void loginWithSina(String sinaUid, String sinaToken) {
		// A null uid does nothing. The token is stored under both "p" and "sessionid", so the next
		// URL built by showAndLoadUrl sends it as the session. commit is synchronous, so the
		// writes are finished before checkLogin is called.
		if (sinaUid != null) {
			gmCenter.setLoginType("2");
			gmCenter.setUsername("s_" + sinaUid);
			SharedPreferences.Editor editor = appContext
					.getSharedPreferences("abc", 0).edit();
			editor.putString("p", sinaToken);
			editor.putString("sessionid", sinaToken);
			editor.putString("u", "sina_" + sinaUid);
			editor.putString("logintype", "2");
			editor.putString("sina_" + sinaUid + "_logintype", "2");
			editor.commit();

			if (this.popupWindow != null) {
				this.popupWindow.dismiss();
			}
			gmCenter.checkLogin();
		}
	}

	/**
	 * 在后台线程中处理支付请求，并关闭弹出框
	 * 
	 * @param payData
	 */
	void startPayRequest(String payData) {
		// The task runs on its own thread. The popup is dismissed at once, without waiting for the
		// task to finish.
		AlipayTask task = new AlipayTask(this, payData);
		new Thread(task).start();
		if (this.popupWindow != null) {
			dismissPopup("");
		}
	}

	/**
	 * 通知支付结果并提示
	 * 
	 * @param code
	 *            "1"为支付成功
	 * @param message
	 */
	void notifyPayResult(String code, String message) {
		// The pay listener always gets the raw code and message first. Only "1" shows the success
		// toast. A null code throws NullPointerException after the listener has already been
		// called.
		GMcenter.getPayListener().paySuccessed(code, message);
		if (this.popupWindow != null) {
			this.popupWindow.dismiss();
		}
		if (code.equals("1")) {
			AccountSecurityWindow.showShortToast(appContext, "支付成功");
		} else {
			AccountSecurityWindow.showShortToast(appContext, "支付失败");
		}
	}

	/***
	 * 重置视图,包括新建webview对象以及新建弹出框的view
	 */
	private void resetView() {
		// A new WebView replaces the field so that createLayout attaches it. The old history is
		// dropped, so goBackOrDismiss sees only the new page's history.
		webView = new WebView(appContext);
		contentView = createLayout();
	}

	/**
	 * 启动汇付宝支付页面
	 * 
	 * @param payJson
	 */
	void startHeePay(String payJson) {
		try {
			// Bad JSON, any missing key, or a token_id of "error" posts message 8002 and starts
			// nothing. FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
			// application context, not from an Activity. The popup is dismissed in every case.
			JSONObject jsonObject = new JSONObject(payJson);
			Intent intent = new Intent(appContext, HeePayActivity.class);
			if (jsonObject.getString("token_id").equals("error")) {
				handler.sendEmptyMessage(8002);
			} else {
				intent.putExtra("token_id", jsonObject.getString("token_id"));
				intent.putExtra("agent_id", jsonObject.getString("agent_id"));
				intent.putExtra("billno", jsonObject.getString("billno"));
				intent.putExtra("paytype", jsonObject.getString("paytype"));
				intent.putExtra("cporderid", jsonObject.getString("cporderid"));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				appContext.startActivity(intent);
			}
		} catch (JSONException e) {
			handler.sendEmptyMessage(8002);
		}
		if (popupWindow != null) {
			dismissPopup("");
		}
	}

	/***
	 * 显示弹出框和加载url
	 */
	private void showAndLoadUrl() {

		try {
			// An existing popup is hidden and then given the fresh contentView. Without
			// setContentView it would keep showing the old layout with the old web view.
			if (this.popupWindow != null) {
				this.popupWindow.dismiss();
			}
			if (this.popupWindow == null) {
				this.popupWindow = new PopupWindow(contentView, screenWidth,
						screenHeight);
			} else {
				// resetView built a new layout and web view for this page
				this.popupWindow.setContentView(contentView);
			}
			this.popupWindow.setFocusable(true);
			this.popupWindow.setOutsideTouchable(true);
			this.popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
			this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
			this.popupWindow.update();
			TextView anchorView = new TextView(activity);
			this.popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
			shouldShow = true;

			// Runs after the popup is shown, so the web view is sized to the current screen, which
			// may differ from the size read in the constructor.
			updateLayoutSize();

			WebView localWebView = this.webView;
			// Read fresh on each call, so a session written by loginWithSina is used by the next
			// page. If nothing is stored, concatenation appends the literal text "null".
			this.sessionId = appContext.getSharedPreferences("abc", 0)
					.getString("sessionid", null);

			String url = "https://api.game-sdk.example/sdkapi.php?sdkversion=1.3";

			// Each branch appends ac, sessionid, appid and coopid; "payorder" sends ac=paylog. A
			// null action throws here, and the catch below only logs it.
			if (action.equals("moreapp")) {
				url = url + "&ac=moreapp";
				url = url + "&sessionid=" + sessionId;
				url = url + "&appid=" + GMcenter.getConfigInfo().getAppId();
				url = url + "&coopid=" + GMcenter.getConfigInfo().getCoopId();
			} else if (action.equals("payorder")) {
				url = url + "&ac=paylog";
				url = url + "&sessionid=" + sessionId;
				url = url + "&appid=" + GMcenter.getConfigInfo().getAppId();
				url = url + "&coopid=" + GMcenter.getConfigInfo().getCoopId();
			}  else if (action.equals("pack")) {
				url = url + "&ac=pack";
				url = url + "&sessionid=" + sessionId;
				url = url + "&appid=" + GMcenter.getConfigInfo().getAppId();
				url = url + "&coopid=" + GMcenter.getConfigInfo().getCoopId();
			} else if (action.equals("manage")) {
				url = url + "&ac=manage";
				url = url + "&sessionid=" + sessionId;
				url = url + "&appid=" + GMcenter.getConfigInfo().getAppId();
				url = url + "&coopid=" + GMcenter.getConfigInfo().getCoopId();
			} else if (action.equals("bbs")) {
				url = url + "&ac=bbs";
				url = url + "&sessionid=" + sessionId;
				url = url + "&appid=" + GMcenter.getConfigInfo().getAppId();
				url = url + "&coopid=" + GMcenter.getConfigInfo().getCoopId();
			} else if (action.equals("pay")) {
				url = url + "&ac=pay";
				url = url + "&sessionid=" + sessionId;
				url = url + "&appid=" + GMcenter.getConfigInfo().getAppId();
				url = url + "&isuse=" + isUse;
				// The float is concatenated as Java prints it, so 6 becomes "money=6.0". Only
				// productName and callbackInfo are URI-encoded; charId, serverId and cpOrderId go
				// in as they are.
				url = url + "&money=" + money;
				url = url + "&productname=" + Uri.encode(productName);
				url = url + "&charId=" + charId;
				url = url + "&serverId=" + serverId;
				url = url + "&callbackInfo=" + Uri.encode(callbackInfo);
				url = url + "&cporderid=" + cpOrderId;
				url = url + "&coopid=" + GMcenter.getConfigInfo().getCoopId();
			}
			localWebView.loadUrl(url);
		} catch (Exception localException) {
			Utils.E("Error:" + localException.toString() + "1111");
		}
	}

	/***
	 * 盛付通支付
	 * 
	 * @param payBodey
	 *            支付请求参数(JSON)
	 */
	void performSmcPay(String payBodey) {
		// Signing on the client is turned off on orderInfo, and the parsed JSON body is what goes
		// to SMCPaymentClient with Stage.PROD.
		boolean enableSign = false;
		OrderInfo orderInfo = new OrderInfo();
		orderInfo.setSignFromClient(enableSign);
		String payBody = payBodey;
		try {

			JSONObject jsonp;
			jsonp = new JSONObject(payBody);

			PayDialogShengpayCallback shengpayCallback = new PayDialogShengpayCallback(this);
			SMCPaymentClient.performPay(activity, shengpayCallback, jsonp,
					Stage.PROD);
		} catch (JSONException e) {
			// A body that is not valid JSON posts 8002 instead of starting the payment.
			handler.sendEmptyMessage(8002);
		}

		// The popup closes as soon as performPay returns, whether the parse succeeded or failed.
		if (popupWindow != null) {
			dismissPopup("");
		}
	}

	/**
	 * 设置宽高
	 */
	private void updateLayoutSize() {
		// Screen size is read again from the application context on every call. The web view then
		// gets fresh params: full width, and height minus 80 units.
		screenHeight = ImageUtils.getScreenHeight(appContext);
		screenWidth = ImageUtils.getScreenWidth(appContext);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				screenWidth, this.screenHeight - (int) (density * 80));
		webView.setLayoutParams(params);
	}

	/**
	 * 处理heepay微信支付
	 * 
	 * @param url
	 */
	void handleHeepayWxUrl(String url) {
		String substring = url.replace("http://quickpay_heepaywx:", "");
		if (!wxOrderSent) {
			SdkApiClient.sendHeepayWxOrder(appContext, this, "pay_order&"
					+ substring);
			wxOrderSent = true;
		}
	}

	/**
	 * Builds the same URL as showAndLoadUrl, with the same branches and the same fresh session
	 * read, but shows nothing and loads nothing.
	 */
	private String buildUrl() {

		this.sessionId = appContext.getSharedPreferences("abc", 0).getString(
				"sessionid", null);

		String url = "https://api.game-sdk.example/sdkapi.php?sdkversion=1.3";

		if (action.equals("moreapp")) {
			url = url + "&ac=moreapp";
			url = url + "&sessionid=" + sessionId;
			url = url + "&appid=" + GMcenter.getConfigInfo().getAppId();
			url = url + "&coopid=" + GMcenter.getConfigInfo().getCoopId();
		} else if (action.equals("payorder")) {
			url = url + "&ac=paylog";
			url = url + "&sessionid=" + sessionId;
			url = url + "&appid=" + GMcenter.getConfigInfo().getAppId();
			url = url + "&coopid=" + GMcenter.getConfigInfo().getCoopId();
		} else if (action.equals("pack")) {
			url = url + "&ac=pack";
			url = url + "&sessionid=" + sessionId;
			url = url + "&appid=" + GMcenter.getConfigInfo().getAppId();
			url = url + "&coopid=" + GMcenter.getConfigInfo().getCoopId();
		} else if (action.equals("manage")) {
			url = url + "&ac=manage";
			url = url + "&sessionid=" + sessionId;
			url = url + "&appid=" + GMcenter.getConfigInfo().getAppId();
			url = url + "&coopid=" + GMcenter.getConfigInfo().getCoopId();
		} else if (action.equals("bbs")) {
			url = url + "&ac=bbs";
			url = url + "&sessionid=" + sessionId;
			url = url + "&appid=" + GMcenter.getConfigInfo().getAppId();
			url = url + "&coopid=" + GMcenter.getConfigInfo().getCoopId();
		} else if (action.equals("pay")) {
			url = url + "&ac=pay";
			url = url + "&sessionid=" + sessionId;
			url = url + "&appid=" + GMcenter.getConfigInfo().getAppId();
			url = url + "&isuse=" + isUse;
			url = url + "&money=" + money;
			url = url + "&productname=" + Uri.encode(productName);
			url = url + "&charId=" + charId;
			url = url + "&serverId=" + serverId;
			url = url + "&callbackInfo=" + Uri.encode(callbackInfo);
			url = url + "&cporderid=" + cpOrderId;
			url = url + "&coopid=" + GMcenter.getConfigInfo().getCoopId();
		}
		return url;
	}

	/**
	 * 显示进度条和菊花条
	 */
	void showProgress() {
		loadingSpinner.setVisibility(View.VISIBLE);
		// A maximum of 100 makes the values passed to updateProgress read as percentages.
		progressBar.setMax(100);
		progressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * 处理heepay支付宝接口
	 * 
	 * @param url
	 */
	void handleHeepayZfbUrl(String url) {
		// Same pattern as handleHeepayWxUrl, with its own prefix and flag. Code 19 clears the
		// flag.
		String substring = url.replace("http://quickpay_heepayzfb:", "");
		if (!zfbOrderSent) {
			SdkApiClient.sendHeepayZfbOrder(appContext, this, "pay_order&"
					+ substring);
			zfbOrderSent = true;
		}
	}

	/**
	 * Unlike showAndLoadUrl, an existing popup keeps its current content and no URL is loaded.
	 */
	private void showPopup() {
		
		if (this.popupWindow == null) {
			this.popupWindow = new PopupWindow(contentView, screenWidth,
					screenHeight);
		}
		this.popupWindow.setFocusable(true);
		this.popupWindow.setOutsideTouchable(true);
		this.popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
		this.popupWindow.update();
		TextView anchorView = new TextView(activity);
		this.popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
		shouldShow = true;
	}

	/**
	 * 盛付通支付处理
	 * 
	 * @param url
	 */
	void handleShengpayUrl(String url) {
		// Same pattern with the shengpay prefix and flag. Code 20 clears the flag.
		String substring = url.replace("http://quickpay_shengpay:", "");
		if (!shengpayOrderSent) {
			SdkApiClient.sendShengpayOrder(appContext, this, "pay_order&"
					+ substring);
			shengpayOrderSent = true;
		}
	}

	/**
	 * 处理支付宝接口
	 * 
	 * @param url
	 */
	void handleAlipayUrl(String url) {
		// Same pattern with the alipay prefix and flag. Code 21 clears the flag.
		String substring = url.replace("http://quickpay_alipay:", "");
		if (!alipayOrderSent) {
			SdkApiClient.sendAlipayOrder(appContext, this, "pay_order&"
					+ substring);
			alipayOrderSent = true;
		}
	}

	/**
	 * 登陆失败
	 */
	void onLoginFailed() {
		// Only closes the popup and shows a toast; the shouldShow flag is left unchanged.
		if (this.popupWindow != null) {
			this.popupWindow.dismiss();
		}
		AccountSecurityWindow.showShortToast(appContext, "登录失败,请联系网站");
	}

	/**
	 * 处理18zfwx支付接口
	 * 
	 * @param url
	 */
	void handleZfwxUrl(String url) {
		// Same pattern with the 18zfwx prefix and flag. Code 22 clears the flag, and a successful
		// reply may open a URL outside the app.
		String substring = url.replace("http://quickpay_18zfwx:", "");
		if (!zfwxOrderSent) {
			SdkApiClient.sendZfwxOrder(appContext, this, "pay_order&"
					+ substring);
			zfwxOrderSent = true;
		}
	}

	/**
	 * 检查订单
	 */
	void checkOrder() {
		// The sign is the MD5 of cpOrderId, then appId, then the fixed suffix. For cpOrderId "A1"
		// and appId "100", the hash input starts "A1100". The reply is handled under code 34 in
		// onSuccess.
		String sign = Utils.getMD5Str(cpOrderId
				+ GMcenter.getConfigInfo().getAppId() + "SIGN_SALT_PLACEHOLDER");
		SdkApiClient.sendCheckOrder(appContext, this, "chkorder" + "&cporderid="
				+ cpOrderId + "&appid="
				+ GMcenter.getConfigInfo().getAppId() + "&sign=" + sign
				+ "&ostype=" + "android");
	}

	/**
	 * 使用浏览器打开url
	 * 
	 * @param context
	 * @param url
	 */

	private static void openUrl(Context context, String url) {
		// FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as appContext,
		// which its only caller passes.
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		Uri content_url = Uri.parse(url);
		intent.setData(content_url);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 退出弹出框或者webView返回上层页面
	 */
	void goBackOrDismiss() {
		// Walks back through the page history first. Only on the first page does it close the
		// popup, through the "payback" path so the dismiss listener fires.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			if (popupWindow != null) {
				dismissPopup("payback");
				shouldShow = false;
			}
		}
	}

	/***
	 * 启动微信
	 * 
	 * @param url
	 */
	static void openWeixinPay(String url) {
		try {
			// Only non-empty URLs outside http and https, such as an app's own scheme, are
			// launched; every other URL is ignored. If no app handles the URI, startActivity
			// throws ActivityNotFoundException, which the catch turns into the long toast.
			if (!TextUtils.isEmpty(url) && !url.startsWith("http")
					&& !url.startsWith("https")) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(intent);
				Utils.E("aibwei_wxpay");
			}
		} catch (Exception e) {
			AccountSecurityWindow.showLongToast(activity, "微信支付仅支持6.0.2 及以上版本，请将微信更新至最新版本");
		}
	}

	/**
	 * Every branch closes the popup and clears shouldShow; only "payback" also calls the dismiss
	 * listener. A null argument throws NullPointerException.
	 */
	void dismissPopup(String payback) {
		if (payback.equals("pay")) {
			if (this.popupWindow != null) {
				this.popupWindow.dismiss();
				shouldShow = false;
			}
		} else if (payback.equals("payback")) {
			if (this.popupWindow != null) {
				this.popupWindow.dismiss();
				// showPayDialog sets no dismiss listener
				if (this.dismissListener != null)
					this.dismissListener.onDismiss();
				shouldShow = false;
			}
		} else {
			if (this.popupWindow != null) {
				this.popupWindow.dismiss();
				shouldShow = false;
			}
		}
	}

	/**
	 * 隐藏进度条和菊花条
	 */
	void hideProgress() {
		loadingSpinner.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
	}

	protected final void sendResult(int what, String data, String extra) {
		// obtainMessage reuses a pooled Message. obj is always a list of exactly data then extra,
		// and extra may be null.
		Message localMessage = this.handler.obtainMessage();
		localMessage.what = what;
		List<String> localArrayList = new ArrayList<String>();
		localArrayList.add(data);
		localArrayList.add(extra);
		localMessage.obj = localArrayList;
		this.handler.sendMessage(localMessage);
	}

	@Override
	public final void onError(int actionCode, int errorCode) {
		switch (actionCode) {
		case 18:
			wxOrderSent = false;
			this.handler.sendEmptyMessage(8002);
			break;
		case 19:
			zfbOrderSent = false;
			this.handler.sendEmptyMessage(8002);
			break;
		case 20:
			shengpayOrderSent = false;
			this.handler.sendEmptyMessage(8002);
			break;
		case 21:
			alipayOrderSent = false;
			this.handler.sendEmptyMessage(8002);
			break;
		case 22:
			zfwxOrderSent = false;
			this.handler.sendEmptyMessage(8002);
			break;
		case 34:
			this.handler.sendEmptyMessage(8002);
			break;
		}
	}

	@Override
	public final void onHide() {
		// Closes the popup and drops the static reference to the last created instance.
		if (this.popupWindow != null) {
			dismissPopup("");
		}
		if (instance != null) {
			instance = null;
		}
	}

	@Override
	public final void onShow() {
		// Re-shows only when a popup exists, shouldShow is true, an action is set, and the popup
		// is not already showing. Inside PayActivity only the "pay" page comes back; in any other
		// activity every page except "pay" does.
		if (this.popupWindow != null) {
			if (shouldShow) {
				if (this.action != null) {
					if (activity instanceof PayActivity) {
						if (this.action.equals("pay")) {
							updateLayoutSize();
							if (!popupWindow.isShowing()) {
								this.popupWindow.showAtLocation(anchorView,
										Gravity.CENTER, 0, 0);
							}
						}
					} else {
						if (!this.action.equals("pay")) {
							updateLayoutSize();
							if (!popupWindow.isShowing()) {
								this.popupWindow.showAtLocation(anchorView,
										Gravity.CENTER, 0, 0);
							}
						}
					}
				}
			}
		}
	}

	@Override
	public final void onSuccess(int method, Object obj) {
		Utils.E("method： " + method);
		switch (method) {
		case 18:
			wxOrderSent = false;
			if (obj != null) {
				if (obj.toString().length() > 0) {
					try {
						if (obj.toString() != null) {
							if ("SUCCESS".equals(obj.toString())) {
								this.handler.sendEmptyMessage(4001);
							} else {
								sendResult(1002, obj.toString(), null);
							}
						} else {
							this.handler.sendEmptyMessage(8002);
						}
					} catch (Exception e) {
						e.printStackTrace();
						this.handler.sendEmptyMessage(8002);
					}
				} else {
					this.handler.sendEmptyMessage(8002);
				}
			} else {
				this.handler.sendEmptyMessage(8002);
			}
			break;
		case 19:
			zfbOrderSent = false;
			if (obj != null) {
				if (obj.toString().length() > 0) {
					try {
						if (obj.toString() != null) {
							if ("SUCCESS".equals(obj.toString())) {
								this.handler.sendEmptyMessage(4001);
							} else {
								sendResult(1002, obj.toString(), null);
							}
						} else {
							this.handler.sendEmptyMessage(8002);
						}
					} catch (Exception e) {
						e.printStackTrace();
						this.handler.sendEmptyMessage(8002);
					}
				} else {
					this.handler.sendEmptyMessage(8002);
				}
			} else {
				this.handler.sendEmptyMessage(8002);
			}
			break;
		case 20:
			shengpayOrderSent = false;
			if (obj != null) {
				if (obj.toString().length() > 0) {
					try {
						if (obj.toString() != null) {
							if ("SUCCESS".equals(obj.toString())) {
								this.handler.sendEmptyMessage(4001);
							} else {
								sendResult(6002, obj.toString(), null);
							}
						} else {
							this.handler.sendEmptyMessage(8002);
						}
					} catch (Exception e) {
						e.printStackTrace();
						this.handler.sendEmptyMessage(8002);
					}
				} else {
					this.handler.sendEmptyMessage(8002);
				}
			} else {
				this.handler.sendEmptyMessage(8002);
			}
			break;
		case 21:
			alipayOrderSent = false;
			if (obj != null) {
				if (obj.toString().length() > 0) {
					try {
						if (obj.toString() != null) {
							if ("SUCCESS".equals(obj.toString())) {
								this.handler.sendEmptyMessage(4001);
							} else {
								sendResult(5002, obj.toString(), null);
							}
						} else {
							this.handler.sendEmptyMessage(8002);
						}
					} catch (Exception e) {
						e.printStackTrace();
						this.handler.sendEmptyMessage(8002);
					}
				} else {
					this.handler.sendEmptyMessage(8002);
				}
			} else {
				this.handler.sendEmptyMessage(8002);
			}
			break;
		case 22:
			zfwxOrderSent = false;
			if (obj != null) {
				if (obj.toString().length() > 0) {
					try {
						if (obj.toString() != null) {
							if ("SUCCESS".equals(obj.toString())) {
								this.handler.sendEmptyMessage(4001);
							} else {
								// The code 22 reply is parsed as JSON. A code of 200 with a url
								// value that Utils.checkEmpty returns as non-null opens that url
								// outside the app; anything else, including a parse failure, posts
								// 8002.
								JSONObject jSONObject = new JSONObject(obj
										.toString());
								int code = Utils.checkInt(jSONObject.get("code"));
								String hiddenUrl  = Utils.checkEmpty(jSONObject.get("url"));
								if (code == 200 && hiddenUrl != null) {
									openUrl(appContext, hiddenUrl);
								} else {
									this.handler.sendEmptyMessage(8002);
								}
							}
						} else {
							this.handler.sendEmptyMessage(8002);
						}
					} catch (Exception e) {
						e.printStackTrace();
						this.handler.sendEmptyMessage(8002);
					}
				} else {
					this.handler.sendEmptyMessage(8002);
				}
			} else {
				this.handler.sendEmptyMessage(8002);
			}
			break;
		case 34:
			try {
				// This is the reply to checkOrder. Code 1 posts 4001 with cpOrderId as the data.
				// Bad JSON or a missing orderid only closes the popup, and a null obj throws
				// NullPointerException, which is not caught here.
				JSONObject jSONObject = new JSONObject(obj.toString());
				int code = Utils.checkInt(jSONObject.get("code"));
				// 缺少orderid时抛出JSONException
				jSONObject.get("orderid");
				if (code == 1) {
					sendResult(4001, cpOrderId, null);
				} else {
					this.handler.sendEmptyMessage(8002);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				dismissPopup("");
			}
		}
	}

	/**
	 * 更新进度条
	 * 
	 * @param progress
	 */
	void updateProgress(int progress) {

		// After showProgress the bar's maximum is 100, and ProgressBar clamps values outside 0 to
		// max.
		this.progressBar.setProgress(progress);
	}

}
