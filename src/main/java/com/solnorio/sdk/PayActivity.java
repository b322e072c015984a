/*
 * Runs the in-game purchase screen. onCreate fills the price, account and product labels from the
 * intent and the "abc" preferences, then, if a session exists, asks SdkApiClient for the user's
 * balance. Replies arrive through the ResultCallback methods keyed by request code (30 for
 * balance, 2 for order submission); these parse the server reply and post messages to PayHandler,
 * which updates the views. A successful order reply supplies the server order id, from which an
 * Alipay order string is built, RSA-signed and run on a worker thread. The sessionReported and
 * orderInProgress flags keep at most one balance query and one order submission in flight.
 */
package com.solnorio.sdk;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.pay.demo.SignUtils;
import com.solnorio.sdk.account.AccountSecurityWindow;
import com.solnorio.sdk.account.PayPage;
import com.solnorio.sdk.center.ConfigInfo;
import com.solnorio.sdk.center.GMcenter;
import com.solnorio.sdk.data.ResultCallback;
import com.solnorio.sdk.listener.PayListener;
import com.solnorio.sdk.util.LoadingDialog;
import com.solnorio.sdk.util.SdkApiClient;
import com.solnorio.sdk.util.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends Activity implements ResultCallback {
	private GMcenter gmCenter ;
	private String sdkToken;
	private LinearLayout rootLayout;
	private TextView titleView;
	private RelativeLayout payBar;
	private Button backButton;
	private Button payButton;
	// 商品价格
	private TextView rmbText;
	private TextView rmbLabel;
	// 登录账号
	private TextView userText;
	private TextView userLabel;
	// 商品名称
	private TextView goodsText;
	private TextView goodsLabel;
	private TextView spmText;
	// 需要支付
	TextView paymoneyText;
	private TextView paymoneyLabel;
	// 账户余额
	private TextView yueText;
	private TextView yueLabel;
	// CheckBox勾选用余额
	CheckBox useYueCheck;
	// 用户的账户余额
	float balance;
	// 商品价格
	float rmbAmount;
	// 商品名称
	String productName;
	// 服务器ID
	String serverId;
	// 角色ID
	String roleId;
	String callbackInfo;
	// 商户订单ID
	String cpOrderId;
	// 是否上传session
	private boolean sessionReported;
	// 是否上传支付信息
	private boolean orderInProgress;
	// 当前支付界面实例
	public static PayActivity instance = null;
	PayPage floatWindow;
	private EditText amountEdit;
	// 支付宝支付结果
	static final int MSG_PAY_RESULT = 1;
	// 检测支付失败后结果
	static final int MSG_CHECK_RESULT = 2;
	// 获取余额成功
	static final int MSG_BALANCE_SUCCESS = 3;
	// 获取余额失败
	static final int MSG_BALANCE_FAIL = 4;
	private static final int MSG_EXTRA = 5;
	// 显示商户服务器的充值结果
	private static int MSG_RESULT_DIALOG = 100;
	/**
	 * Built with the no-argument Handler constructor while the activity is created, so it is bound
	 * to that thread's looper. onSuccess and onError reach the views only through messages sent
	 * here, and PayHandler calls back into updateBalance.
	 */
	Handler handler = new PayHandler(PayActivity.this);
	
	// 商户PID
	private static String PARTNER = "XXXXX";
	// 商户收款账号
	private static String SELLER = "seller@merchant.example";
	// 商户私钥，pkcs8格式
	private static String RSA_PRIVATE = "XXXXXXXXXXXXX";
	// 支付宝公钥
	private static String RSA_PUBLIC = "XXXXXXXXXXXXXXX";

	// 根据名字获取资源id并查找对应的TextView
	private TextView findTextView(String s, String s1) {
		// Resolves the resource id by type and name through ConfigInfo, e.g. ("id",
		// "game_sdk_tv_rmb"), rather than through generated constants.
		int i = ConfigInfo.getIdByName(PayActivity.this.getApplication(), s,
				s1);
		return (TextView) findViewById(i);
	}

	/**
	 * create the order info. 创建订单信息
	 * 
	 */
	private static String buildSignContent(String subject, String body,
			String fee, String orderNo) {
		// 签约合作者身份ID
		String orderInfo = "partner=\"" + PARTNER + "\"";

		orderInfo += "&seller_id=\"" + SELLER + "\"";

		orderInfo += "&out_trade_no=\"" + orderNo + "\"";

		// 商品的标题/交易标题/订单标题/订单关键字等
		orderInfo += "&subject=\"" + subject + "\"";

		orderInfo += "&body=\"" + body + "\"";

		orderInfo += "&total_fee=\"" + fee + "\"";

		// 服务器异步通知页面路径
		orderInfo += "&notify_url=\"https://api.sdk.example/sdkapi.php?sdkversion=1.3&ac=notify\"";

		// 接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";

		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";

		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";

		// 设置未付款交易的超时时间 默认30分钟，一旦超时，该笔交易就会自动被关闭。
		orderInfo += "&it_b_pay=\"30m\"";

		// 支付宝处理完请求后，当前页面跳转到商户指定页面的路径，可空
		orderInfo += "&return_url=\"m.alipay.com\"";

		// Returns only the unsigned part; startPayTask and onSuccess build the same sequence of
		// fields inline and then append &sign and &sign_type.
		return orderInfo;
	}

	/**
	 * 启动支付宝支付
	 * 
	 */
	private void startPayTask(String orderNo) {
		String subject = productName;
		String body = "PRODUCT INFO";
		// Float.toString formats the price, so 6.0F goes out as "6.0".
		String fee = Float.toString(rmbAmount);

		// 签约合作者身份ID
		String orderInfo = "partner=\"" + PARTNER + "\"";

		orderInfo += "&seller_id=\"" + SELLER + "\"";

		orderInfo += "&out_trade_no=\"" + orderNo + "\"";

		// 商品的标题/交易标题/订单标题/订单关键字等
		orderInfo += "&subject=\"" + subject + "\"";

		orderInfo += "&body=\"" + body + "\"";

		orderInfo += "&total_fee=\"" + fee + "\"";

		// 服务器异步通知页面路径
		orderInfo += "&notify_url=\"https://api.sdk.example/sdkapi.php?sdkversion=1.3&ac=notify\"";

		// 接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";

		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";

		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";

		// 设置未付款交易的超时时间 默认30分钟，一旦超时，该笔交易就会自动被关闭。
		orderInfo += "&it_b_pay=\"30m\"";

		// 支付宝处理完请求后，当前页面跳转到商户指定页面的路径，可空
		orderInfo += "&return_url=\"m.alipay.com\"";

		// 对订单做RSA 签名
		String sign = SignUtils.sign(orderInfo, RSA_PRIVATE);
		// Only the signature is URL-encoded; orderInfo is sent as built. If encoding fails, the
		// exception is just printed and the raw signature is used.
		try {
			// 仅需对sign 做URL编码
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// 完整的符合支付宝参数规范的订单信息
		final String payInfo = orderInfo + "&sign=\"" + sign
				+ "\"&sign_type=\"RSA\"";

		// Nothing waits on the thread; startPayTask returns as soon as it has started.
		Runnable payRunnable = new AlipayTaskRunnable(PayActivity.this, payInfo);

		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * get the sign type we use. 获取签名方式：RSA
	 * 
	 */
	private static String getSignType() {
		// Same text as the suffix the inline builders append after the signature.
		return "sign_type=\"RSA\"";
	}

	private static String getApiKey() {
		return "YOUR_API_KEY";
	}

	private static String generateOrderNo() {
		// Joins a 10-character MMddHHmmss stamp with the decimal form of a random int and keeps
		// the first 15 characters: the stamp plus the first 5 characters of the number, which may
		// start with '-'.
		SimpleDateFormat dateFormat = new SimpleDateFormat("MMddHHmmss",
				Locale.getDefault());
		Date dt = new Date();
		int x = new Random().nextInt();
		return (dateFormat.format(dt) + x).substring(0, 15);
	}

	private static String signContent(String content) {
		// Uses the same RSA_PRIVATE key as the inline builders.
		return SignUtils.sign(content, RSA_PRIVATE);
	}

	// 绑定按钮监听并查询余额
	private void initViews() {
		// Performs the same button bindings, intent reads and balance request as the second half
		// of onCreate, under the same rules.
		backButton = (Button) findViewById(ConfigInfo.getIdByName(
				PayActivity.this.getApplication(), "id", "game_sdk_btn_back"));
		payButton = (Button) findViewById(ConfigInfo.getIdByName(
				PayActivity.this.getApplication(), "id", "game_sdk_btn_pay"));
		useYueCheck = (CheckBox) findViewById(ConfigInfo.getIdByName(
				PayActivity.this.getApplication(), "id", "game_sdk_tv_useyue"));
		int i56 = ConfigInfo.getIdByName(PayActivity.this.getApplication(),
				"id", "game_sdk_rlimg");
		findViewById(i56);
		backButton.setOnClickListener(new PayBackClickListener(PayActivity.this));
		useYueCheck.setOnClickListener(new PayAmountClickListener(PayActivity.this));
		payButton.setOnClickListener(new PayConfirmClickListener(PayActivity.this));
		// 上传session
		// 获取到登陆时返回的信息
		int appId = getIntent().getIntExtra("appid", 0);
		// A missing "rmb" extra falls back to 1.0, and missing string extras stay null.
		rmbAmount = getIntent().getFloatExtra("rmb", 1.0F);
		productName = getIntent().getStringExtra("productname");
		serverId = getIntent().getStringExtra("serverid");
		roleId = getIntent().getStringExtra("charId");
		callbackInfo = getIntent().getStringExtra("callbackInfo");
		cpOrderId = getIntent().getStringExtra("cporderid");
		// 获取登陆成功时候保存的session...
		SharedPreferences localSharedPreferences = getSharedPreferences("abc",
				MODE_PRIVATE);
		String sessionId = localSharedPreferences.getString("sessionid", null);
		if ((sessionId == null) || (sessionId.length() <= 0)) {
			AccountSecurityWindow.showShortToast(PayActivity.instance,
					"请先登录");
		} else if (appId < 0) {
			if (Utils.sDebug)
				AccountSecurityWindow.showShortToast(PayActivity.instance,
						"AppId有误,请检查");
		} else {
			// 获取用户游戏币
			if (!sessionReported) {
				SdkApiClient.getBalance(PayActivity.instance,
						PayActivity.instance, appId + "", sessionId);
				LoadingDialog.show(PayActivity.instance, "");
				sessionReported = true;
			}
		}
	}

	private void sendPayInfo() {
		// The payload carries the price, the product name and the intent's "appid" and "coopid" (0
		// when absent); an encoding failure is only printed, leaving result null.
		String result = null;
		try {
			result = Utils.getJsonPay(PayActivity.this,
					Float.toString(rmbAmount), productName,
					getIntent().getIntExtra("appid", 0), getIntent()
							.getIntExtra("coopid", 0));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// 发送支付信息
		if (!orderInProgress) {
			// orderInProgress blocks a second submission until onSuccess or onError for request 2
			// clears it.
			SdkApiClient.sendParams(PayActivity.instance, PayActivity.instance, result);
			orderInProgress = true;
		}
	}

	/**
	 * 更新用户的余额
	 * 更新方法
	 */
	public final void updateBalance() {
		// Runs via MSG_BALANCE_SUCCESS. The amount still to pay is price minus balance with two
		// decimals, e.g. price 6.0 and balance 2.5 show "3.50元"; a balance at or above the price
		// shows "0元".
		yueText.setText(balance + "元");
		if (rmbAmount > balance) {
			String shortfall = String.format("%.2f", Float.valueOf(rmbAmount - balance));
			paymoneyText.setText((new StringBuilder(String.valueOf(shortfall)))
					.append("元").toString());
		} else {
			paymoneyText.setText((new StringBuilder("0")).append("元")
					.toString());
		}
		// Closes the loading dialog opened with the balance query and makes the pay button usable.
		LoadingDialog.hide();
		payButton.setClickable(true);
		// 设置背景颜色
		payButton.setBackgroundResource(ConfigInfo.getIdByName(PayActivity.this,
				"drawable", "game_sdk_bg_pay"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before anything else because the toasts, the balance request and PayPage all use the
		// static instance rather than this.
		PayActivity.instance = this;
		GMcenter.getInstance(this);
		// 获取屏幕是竖屏，横屏，还是方向未知
		int orientation = this.getResources().getConfiguration().orientation;
		// 设置布局，横屏，竖屏
		if (orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE)
			setContentView(ConfigInfo.getIdByName(
					PayActivity.this.getApplication(), "layout",
					"game_sdk_activity_main2_hp"));
		else
			setContentView(ConfigInfo.getIdByName(
					PayActivity.this.getApplication(), "layout",
					"game_sdk_activity_main2"));
		rmbText = findTextView("id", "game_sdk_tv_rmb");
		rmbLabel = findTextView("id", "game_sdk_tv_rmb1");
		userText = findTextView("id", "game_sdk_tv_user");
		userLabel = findTextView("id", "game_sdk_tv_user1");
		spmText = findTextView("id", "game_sdk_tv_spm");
		goodsText = findTextView("id", "game_sdk_tv_goodsName");
		goodsLabel = findTextView("id", "game_sdk_tv_goodsName1");
		paymoneyLabel = findTextView("id", "game_sdk_tv_paymoney1");
		paymoneyText = findTextView("id", "game_sdk_tv_paymoney");
		yueText = findTextView("id", "game_sdk_tv_yue");
		yueLabel = findTextView("id", "game_sdk_tv_yue1");
		// 商品价格
		rmbText.setText((new StringBuilder(String.valueOf(Float
				.toString(getIntent().getFloatExtra("rmb", 1.0F))))).append("元")
				.toString());
		rmbLabel.setText((new StringBuilder("商品价格")).append(":").toString());
		// 登陆账号
		userText.setText(getSharedPreferences("abc", MODE_PRIVATE).getString("u", null));
		userLabel.setText((new StringBuilder("当前账号")).append(":").toString());
		// 商品名称
		spmText.setText(getIntent().getStringExtra("productname"));
		goodsText.setText(getIntent().getStringExtra("productname"));
		goodsLabel.setText((new StringBuilder("商品名称")).append(":").toString());
		// 需要支付
		paymoneyLabel.setText((new StringBuilder("还需支付")).append(":")
				.toString());
		// 账户余额
		yueLabel.setText((new StringBuilder("账户余额")).append(":").toString());
		// Views are looked up only after setContentView, because findViewById needs the inflated
		// layout.
		backButton = (Button) findViewById(ConfigInfo.getIdByName(
				PayActivity.this.getApplication(), "id", "game_sdk_btn_back"));
		payButton = (Button) findViewById(ConfigInfo.getIdByName(
				PayActivity.this.getApplication(), "id", "game_sdk_btn_pay"));
		useYueCheck = (CheckBox) findViewById(ConfigInfo.getIdByName(
				PayActivity.this.getApplication(), "id", "game_sdk_tv_useyue"));
		int i56 = ConfigInfo.getIdByName(PayActivity.this.getApplication(),
				"id", "game_sdk_rlimg");
		findViewById(i56);
		backButton.setOnClickListener(new PayBackClickListener(PayActivity.this));
		useYueCheck.setOnClickListener(new PayAmountClickListener(PayActivity.this));
		payButton.setOnClickListener(new PayConfirmClickListener(PayActivity.this));

		// 上传session
		// 获取到登陆时返回的信息
		int appId = getIntent().getIntExtra("appid", 0);
		rmbAmount = getIntent().getFloatExtra("rmb", 1.0F);
		productName = getIntent().getStringExtra("productname");
		serverId = getIntent().getStringExtra("serverid");
		roleId = getIntent().getStringExtra("charId");
		callbackInfo = getIntent().getStringExtra("callbackInfo");
		cpOrderId = getIntent().getStringExtra("cporderid");
		// 获取登陆成功时候保存的session...
		SharedPreferences localSharedPreferences = getSharedPreferences("abc",
				MODE_PRIVATE);
		String sessionId = localSharedPreferences.getString("sessionid", null);

		// An absent or empty session stops the balance query and only shows a toast.
		if ((sessionId == null) || (sessionId.length() <= 0)) {
			AccountSecurityWindow.showShortToast(PayActivity.instance,
					"请先登录");
		} else if (appId < 0) {
			// A bad appId is shown only when Utils.sDebug is set; otherwise no request is sent and
			// nothing appears.
			if (Utils.sDebug)
				AccountSecurityWindow.showShortToast(PayActivity.instance,
						"AppId有误,请检查");
		} else {
			// 获取用户游戏币
			if (!sessionReported) {
				// sessionReported stays true until onSuccess or onError for request 30 clears it,
				// so repeated passes send only one query.
				SdkApiClient.getBalance(PayActivity.instance,
						PayActivity.instance, appId + "", sessionId);
				// The dialog stays until onSuccess, onError or updateBalance hides it.
				LoadingDialog.show(PayActivity.instance, "");
				sessionReported = true;
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Closes the loading dialog and hides the PayPage obtained through createInstance for the
		// static instance.
		super.onDestroy();
		// 关闭进度条Dialog
		LoadingDialog.hide();
		// 关闭浮动窗口
		PayPage.createInstance(PayActivity.instance).onHide();
	}

	// 查询登录出错以及充值的order请求出错
	@Override
	public void onError(int requestCode, int errorCode) {
		// Every error closes the loading dialog first. Request 2 frees orderInProgress so the
		// order can be resent; request 30 frees sessionReported and shows the balance failure
		// through the handler. Other codes do nothing more.
		LoadingDialog.hide();
		switch (requestCode) {
		default:
			break;
		// 发送订单失败
		case 2:
			orderInProgress = false;
			break;
		// 获取用户游戏币失败
		case 30:
			sessionReported = false;
			handler.sendEmptyMessage(MSG_BALANCE_FAIL);
			break;
		}
	}

	// 返回上一级按钮监听
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is acted on: the pay listener, if set, gets payGoBack, the PayPage
		// window is hidden and the activity closes. The method returns false for every key.
		switch (keyCode) {
		default:
			break;
		// 返回上一页
		case KeyEvent.KEYCODE_BACK:
			PayListener payListener = GMcenter.getPayListener();
			if (payListener != null)
				payListener.payGoBack();
			// 关闭浮动窗体
			PayPage.createInstance(PayActivity.instance).onHide();
			// 关闭Activity
			finish();
			break;
		}
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onResume: the PayPage window is hidden on every pause and shown again on
		// every resume.
		PayPage.createInstance(PayActivity.instance).onHide();
	}

	@Override
	protected void onResume() {
		super.onResume();
		PayPage.createInstance(PayActivity.instance).onShow();
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		// Request 2 is the order submission and request 30 is the balance query; other codes only
		// close the loading dialog.
		LoadingDialog.hide();
		switch (requestCode) {
		default:
			break;
		// 报告订单成功
		case 2:
			String orderId = null;
			String decoded = null;
			// Cleared before parsing, so a reply that fails to parse still allows a new
			// submission.
			orderInProgress = false;
			// An empty reply is ignored. Otherwise Utils.jsonDecoder decodes it, and the result
			// must be JSON holding "orderid".
			if (result != null && result.toString().length() > 0)
				try {
					// 解密
					decoded = Utils.jsonDecoder(result.toString());
					if (decoded != null)
						try {
							JSONObject jsonorder = new JSONObject(
									decoded);
							// The server's order id, not a locally generated one, becomes
							// out_trade_no in the signed string.
							orderId = jsonorder.getString("orderid");

							// 发送支付信息
							String subject = productName;
							String body = "PRODUCT INFO";
							String fee = Float.toString(rmbAmount);

							// 签约合作者身份ID
							String orderInfo = "partner=\"" + PARTNER + "\"";

							orderInfo += "&seller_id=\"" + SELLER + "\"";

							orderInfo += "&out_trade_no=\"" + orderId + "\"";

							// 商品的标题/交易标题/订单标题/订单关键字等
							orderInfo += "&subject=\"" + subject + "\"";

							orderInfo += "&body=\"" + body + "\"";

							orderInfo += "&total_fee=\"" + fee + "\"";

							// 服务器异步通知页面路径
							orderInfo += "&notify_url=\"https://api.sdk.example/sdkapi.php?sdkversion=1.3&ac=notify\"";

							// 接口名称， 固定值
							orderInfo += "&service=\"mobile.securitypay.pay\"";

							// 支付类型， 固定值
							orderInfo += "&payment_type=\"1\"";

							// 参数编码， 固定值
							orderInfo += "&_input_charset=\"utf-8\"";

							// 设置未付款交易的超时时间 默认30分钟，一旦超时，该笔交易就会自动被关闭。
							orderInfo += "&it_b_pay=\"30m\"";

							// 支付宝处理完请求后，当前页面跳转到商户指定页面的路径，可空
							orderInfo += "&return_url=\"m.alipay.com\"";

							// 对订单做RSA 签名
							String sign = SignUtils.sign(orderInfo, RSA_PRIVATE);
							try {
								// 仅需对sign 做URL编码
								sign = URLEncoder.encode(sign, "UTF-8");
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}

							// 完整的符合支付宝参数规范的订单信息
							final String payInfo = orderInfo + "&sign=\"" + sign
									+ "\"&sign_type=\"RSA\"";

							// From here on the flow matches startPayTask, only with the server
							// order id.
							Runnable payRunnable = new AlipayTaskRunnable(PayActivity.this,
									payInfo);

							// 必须异步调用
							Thread payThread = new Thread(payRunnable);
							payThread.start();
						} catch (JSONException e) {
							// Invalid JSON or a missing "orderid" ends here after printing; no
							// message reaches the user and no payment starts.
							e.printStackTrace();
						}
				} catch (Exception e) {
					// Decode failures are likewise only printed.
					e.printStackTrace();
				}

			break;
		// 获取用户游戏币成功
		case 30:
			// Cleared first so a later balance request can go out whatever this reply holds.
			sessionReported = false;
			if (result == null || result.toString().length() <= 0) {
				handler.sendEmptyMessage(MSG_BALANCE_FAIL);
				return;
			} else {
				try {
					// The reply is parsed twice, once for "code" and once for "money"; only code 1
					// counts as success.
					if ((new JSONObject(result.toString()))
							.getInt("code") == 1) {
						// Written here and read by updateBalance once the handler delivers
						// MSG_BALANCE_SUCCESS on its own looper.
						balance = (float) (new JSONObject(
								result.toString())).getDouble("money");
						Message message = new Message();
						message.what = MSG_BALANCE_SUCCESS;
						handler.sendMessage(message);
					} else {
						handler.sendEmptyMessage(MSG_BALANCE_FAIL);
					}
				} catch (Exception e) {
					// Bad JSON or missing keys are treated like a failed query.
					e.printStackTrace();
					handler.sendEmptyMessage(MSG_BALANCE_FAIL);
				}
			}
			break;
		}
	}

}
