/*
 * Robolectric tests of the pay flow, from the adapter's pay call through the server's web pay page
 * to the result on the pay notifier. A test acts on the page by calling GameHost.pageOpens with a
 * link the page would open. It reads what the SDK sent through host.server.lastRequest. link
 * builds channel links, and openPayPage returns the page's URL. startScreen catches the screens
 * the SDK starts from the application's started-activity queue.
 */
package com.quicksdk.apiadapter.youxi36;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import com.alipay.sdk.app.PayTask;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.utility.AppConfig;
import com.solnorio.sdk.GameHost;
import com.solnorio.sdk.HeePayActivity;
import com.solnorio.sdk.PayActivity;
import com.solnorio.sdk.listener.PayListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
	private GameHost host;
	/**
	 * Robolectric's application; its shadow records every activity started during a test.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void start() throws Exception {
		host = GameHost.start();
		// The pay-screen tests expect this 2.5, and 3.50 for an order of 6, that is 6 - 2.5.
		host.server.addAccount("tom", "secret1").balance = 2.5;
	}

	@After
	public void stop() {
		// Resets the paid answer so a test that set it cannot carry success into the next test.
		PayTask.answerPaid(false);
		host.stop();
	}

	private void login() {
		host.init();
		host.loginThroughPopup("tom", "secret1");
		// Empties the started-activity queue so startScreen's check on the next intent sees only
		// what pay starts.
		while (shadowOf(app).getNextStartedActivity() != null) {
			// screens asked for before pay (the overlay permission) are not this test's
		}
	}

	private static OrderInfo order() {
		OrderInfo order = new OrderInfo();
		order.setCpOrderID("cp1");
		order.setGoodsName("Gold");
		// Count 60 and amount 6 give the goods text 60Gold and money=6.0 in the page URL.
		order.setCount(60);
		order.setAmount(6);
		order.setExtrasParams("x=1");
		return order;
	}

	/** The game pays order q1 (its cp order cp1) through the adapter, as the host calls it. */
	private void pay(OrderInfo order) {
		GameRoleInfo role = new GameRoleInfo();
		role.setServerID("s1");
		role.setGameRoleID("r1");
		// Failure and cancel events carry cp1, while success carries q1, cp1 and the extras x=1.
		host.factory.adtPay().pay(host.game, "q1", "", order, role);
		host.settle();
	}

	/** Logs in and opens the pay page for order q1; returns the page's URL. */
	private String openPayPage() {
		login();
		pay(order());
		return shadowOf(GameHost.page()).getLastLoadedUrl();
	}

	/** The page's channel link for order q1, as the server's pay page shows it. */
	private static String link(String channel) {
		// Example: link("alipay") gives the quickpay_alipay scheme with paytype=alipay,
		// cporderid=q1 and money=6.0.
		return "http://quickpay_" + channel + ":paytype=" + channel + "&cporderid=q1&money=6.0";
	}

	/** The device starts the screen that the SDK asked for. */
	private <T extends Activity> T startScreen(Class<T> type) {
		// Waits for any started activity, checks that it is the expected class, then builds it
		// through its whole setup.
		host.waitUntil(type.getSimpleName(), () -> shadowOf(app).peekNextStartedActivity() != null);
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The pay page's title bar: back arrow, title, close button. */
	private static ViewGroup titleBar() {
		// Found through the title text's parent; tests click child 0 to go back and child 2 to
		// close.
		return (ViewGroup) GameHost.find("充值").getParent();
	}

	@Test
	public void alipayAnswersUnpaid() {
		String url = openPayPage();
		// The URL carries the session, app id 1001, money 6.0 from the amount, the goods name and
		// the role's ids. The game order q1 goes both as callbackInfo and as cporderid.
		assertTrue(url, url.startsWith("https://api.sdkhost.example/sdkapi.php?sdkversion=1.3&ac=pay&sessionid="
				+ host.center().getSid() + "&appid=1001&isuse=1&money=6.0&productname=Gold&charId=r1&serverId=s1"
				+ "&callbackInfo=q1&cporderid=q1&coopid="));
		// An unpaid answer ends in -1, a pay_order request for q1 and the pay-failed toast.
		assertTrue(GameHost.pageOpens(link("alipay")));
		assertEquals("pay.failed cp1 -1", host.await("pay."));
		assertEquals("q1", host.server.lastRequest("pay_order").optString("cporderid"));
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void heepayWeixinAnswersUnpaid() {
		openPayPage();
		// Both heepay links start HeePayActivity, and an unpaid answer there reports code 2 rather
		// than -1.
		GameHost.pageOpens(link("heepaywx"));
		startScreen(HeePayActivity.class);
		assertEquals("pay.failed cp1 2", host.await("pay."));
	}

	@Test
	public void heepayAlipayAnswersUnpaid() {
		openPayPage();
		GameHost.pageOpens(link("heepayzfb"));
		startScreen(HeePayActivity.class);
		assertEquals("pay.failed cp1 2", host.await("pay."));
	}

	@Test
	public void shengpayAnswersUnpaid() {
		openPayPage();
		GameHost.pageOpens(link("shengpay"));
		assertEquals("pay.failed cp1 -1", host.await("pay."));
	}

	@Test
	public void weixinH5OpensTheBrowserAndClosingChecksTheOrder() {
		openPayPage();
		GameHost.pageOpens(link("18zfwx"));
		// The 18zfwx link opens the server's h5pay page for order P1 outside the app. Closing the
		// pay page then checks the order with chkorder before failing with -1.
		host.waitUntil("browser", () -> shadowOf(app).peekNextStartedActivity() != null);
		assertEquals(host.server.url() + "/h5pay?orderid=P1", shadowOf(app).getNextStartedActivity().getDataString());
		titleBar().getChildAt(2).performClick();
		assertEquals("pay.failed cp1 -1", host.await("pay."));
		assertEquals("q1", host.server.lastRequest("chkorder").optString("cporderid"));
	}

	@Test
	public void paidOnlyWhenTheStandInIsToldSo() {
		openPayPage();
		// The same alipay link succeeds only after answerPaid(true).
		PayTask.answerPaid(true);
		GameHost.pageOpens(link("alipay"));
		assertEquals("pay.success q1 cp1 x=1", host.await("pay."));
	}

	@Test
	public void backArrowCancels() {
		openPayPage();
		titleBar().getChildAt(0).performClick();
		assertEquals("pay.cancel cp1", host.await("pay."));
		// Going back leaves no pay page behind.
		assertFalse(GameHost.hasPage());
	}

	@Test
	public void nullOrderFails() {
		host.init();
		pay(null);
		// With no order the failed event has an empty cp order, hence the two spaces before the
		// message.
		assertEquals("pay.failed  没有订单信息", host.await("pay."));
	}

	@Test
	public void payBeforeInitFails() {
		// Without init the event fails with cp1 and some code, and no page opens.
		pay(order());
		assertTrue(host.await("pay.").startsWith("pay.failed cp1 "));
		assertFalse(GameHost.hasPage());
	}

	@Test
	public void closedPayShowsTheServersMessage() {
		// closepay 1 in the server config blocks pay after login, showing the server's message and
		// opening no page.
		host.server.config.put("closepay", 1);
		login();
		pay(order());
		assertEquals("抱歉,您当前版本不支持充值，请安装最新版或联系客服", ShadowToast.getTextOfLatestToast());
		assertFalse(GameHost.hasPage());
	}

	@Test
	public void adapterGivesTheOrdersCallbackGoodsAndId() {
		// The callback URL ends in the channel type and product code set here. The goods text puts
		// the count before the name, 60 then Gold.
		AppConfig.getInstance().setConfigValue("quicksdk_channel_type", "12");
		AppConfig.getInstance().setConfigValue("quicksdk_product_code", "abc");
		pay(order());
		PayAdapter adapter = PayAdapter.getInstance();
		assertEquals("http://callback.sdk.quicksdk.net/callback/12/abc", adapter.getCallbackURL());
		assertEquals("60Gold", adapter.getGoodsDes());
		assertEquals("q1", adapter.getOrderId());
	}

	@Test
	public void sdkPayScreenShowsProductAndBalance() {
		login();
		// Pay with no amount opens the SDK's own pay screen. It shows TestProduct at 0.01 and the
		// balance, fetched by a getyue request that carries the session id.
		host.center().pay(host.game);
		startScreen(PayActivity.class);
		host.waitUntil("balance", () -> GameHost.shows("2.5元"));
		assertTrue(GameHost.shows("TestProduct") && GameHost.shows("0.01元") && GameHost.shows("0元"));
		assertEquals(host.center().getSid(), host.server.lastRequest("getyue").optString("sessionid"));
	}

	@Test
	public void sdkPayScreenPaysThroughThePayPage() {
		login();
		host.center().pay(host.game, 6, "Gold");
		startScreen(PayActivity.class);
		// With 6 to pay against the 2.5 balance, the screen shows 3.50.
		host.waitUntil("balance", () -> GameHost.shows("3.50元"));
		GameHost.click("确认支付");
		// The pay screen's page carries isuse=0, where the adapter's page in alipayAnswersUnpaid
		// carries isuse=1.
		assertTrue(shadowOf(GameHost.page()).getLastLoadedUrl().contains("&isuse=0&money=6.0&productname=Gold&"));
		GameHost.pageOpens(link("alipay"));
		host.waitForToast("支付失败");
	}

	@Test
	public void sdkPayScreenPageGoesBackAndTakesHeepayWithoutAPayListener() {
		login();
		host.center().pay(host.game, 6, "Gold");
		startScreen(PayActivity.class);
		host.waitUntil("balance", () -> GameHost.shows("3.50元"));
		GameHost.click("确认支付");
		// Back closes the page, so the second confirm below must open a new one.
		titleBar().getChildAt(0).performClick();
		assertFalse(GameHost.hasPage());
		GameHost.click("确认支付");
		GameHost.pageOpens(link("heepaywx"));
		// Without a game pay listener, HeePayActivity finishes as soon as it is set up.
		assertTrue(startScreen(HeePayActivity.class).isFinishing());
	}

	@Test
	public void heepayWithoutATokenFailsTheGamesOrder() {
		host.init();
		final String[] result = new String[1];
		host.center().setPayListeners(new PayListener() {
			public void paySuccessed(String code, String message) {
				result[0] = code + " " + message;
			}

			public void payGoBack() {
			}
		});
		// An empty token_id makes HeePayActivity fail order cp1 with -1 to the listener. Once the
		// listener is cleared, it only finishes.
		Intent intent = new Intent(app, HeePayActivity.class).putExtra("token_id", "").putExtra("cporderid", "cp1");
		Robolectric.buildActivity(HeePayActivity.class, intent).setup();
		assertEquals("-1 cp1", result[0]);
		host.center().setPayListeners(null);
		assertTrue(Robolectric.buildActivity(HeePayActivity.class, intent).setup().get().isFinishing());
	}

	@Test
	public void backKeyChecksTheOrderOnce() {
		openPayPage();
		View page = GameHost.page().getRootView();
		// A full back press, down then up, checks the order and reports a single failure. The
		// events left after settle must hold no further pay event.
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals("pay.failed cp1 -1", host.await("pay."));
		host.settle();
		assertFalse(host.events.toString(), host.events.toString().contains("pay."));
	}

	@Test
	public void productNameReachesThePageWhole() {
		login();
		OrderInfo order = order();
		// Both & and non-ASCII text must survive the URL, so getQueryParameter decodes back to the
		// same name.
		order.setGoodsName("Gold & 宝石");
		pay(order);
		assertEquals("Gold & 宝石", Uri.parse(shadowOf(GameHost.page()).getLastLoadedUrl()).getQueryParameter("productname"));
	}

	@Test
	public void apkLinkWithASlashAfterItsNameStartsTheDownload() {
		openPayPage();
		// The page offers two downloads; the second link has a slash after its .apk.
		GameHost.pageOpens("https://dl.example/games/a.apk");
		// pageOpens is true when the SDK takes the link itself. The toast names the file from the
		// path, not from the query.
		assertTrue(GameHost.pageOpens("https://dl.example/game.apk?from=/pay"));
		assertEquals("开始下载 game.apk", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void closedPayPagesLeaveNoWindow() {
		login();
		// Counts the windows after login, so both pay pages, one closed by back and one by close,
		// must leave none behind.
		int windows = WindowManagerGlobal.getInstance().getWindowViews().size();
		pay(order());
		titleBar().getChildAt(0).performClick();
		host.await("pay.cancel");
		pay(order());
		titleBar().getChildAt(2).performClick();
		host.await("pay.failed");
		assertEquals(windows, WindowManagerGlobal.getInstance().getWindowViews().size());
	}
}
