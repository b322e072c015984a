/*
 * Covers the account center, the security reminder shown after login, and real-name checks. Each
 * test starts a fresh host and server with one account, then logs in under a chosen
 * shimingrenzheng mode. Screens are driven through their visible texts and hints, and results are
 * checked on four sides: notifier events, toasts, the server's account record, and the requests
 * the server recorded.
 */
package com.solnorio.sdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import com.solnorio.sdk.GameHost;
import com.solnorio.sdk.center.GMcenter;
import com.solnorio.sdk.listener.OnAccountManagerListener;
import com.solnorio.sdk.util.ImageUtils;
import com.solnorio.server.SdkServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 11 from a logged-in start: the account center (change password, logout, bind phone), the
 * security reminder after login and real-name verification.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountCenterTest {
	private static final String PHONE = "13800138000";
	private static final String ID = "11010519491231002X";
	private static final String MUST_VERIFY = "根据文化部规定,必须实名认证才能进入游戏,请先实名认证";
	private GameHost host;
	private SdkServer.Account tom;
	/**
	 * Collects each result that the account center passes to OnSettingComplete, in the order it
	 * arrives.
	 */
	private final List<Integer> settings = new ArrayList<Integer>();

	@Before
	public void start() throws Exception {
		host = GameHost.start();
		tom = host.server.addAccount("tom", "secret1");
	}

	@After
	public void stop() {
		host.stop();
	}

	/** Init with this real-name mode (the server's shimingrenzheng) and log tom in. */
	private void logIn(int realNameMode) {
		// The mode must be in the server's config before init. The assertion expects the reminder
		// only above 1, so modes 0 and 1 show none while 2 and 3 show it.
		host.server.config.put("shimingrenzheng", realNameMode);
		host.init();
		host.loginThroughPopup("tom", "secret1");
		host.settle();
		assertEquals(realNameMode > 1, GameHost.shows("安全提醒"));
	}

	/** The account center as the toolbar's account tile opens it (ToolBarPopWindow.openAccountManager). */
	private void openAccountCenter() {
		// Constructing the popup is enough to put it on screen, once the looper runs.
		new AccountManagerPopup(host.game, new OnAccountManagerListener() {
			public void OnLogout() {
			}

			public void OnSettingComplete(int result) {
				settings.add(result);
			}
		});
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses the row (or button) that holds this label. */
	private static void press(String text) {
		View label = GameHost.find(text);
		assertNotNull("nothing reads " + text, label);
		(label.hasOnClickListeners() ? label : (View) label.getParent()).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the newest panel's close (X) or back corner. */
	private void tapNewest(boolean close) {
		List<View> shown = GameHost.windows();
		PopWindowLayout panel = GameHost.find(shown.get(shown.size() - 1), PopWindowLayout.class);
		// Taps at design point x 600 for close or x 50 for back, both at y 50, scaled for this
		// screen.
		GameHost.tap(panel, close ? 600 : 50, 50, ImageUtils.getScaleFactor640(host.game));
	}

	@Test
	public void changePasswordLogsOutAndAsksForLoginAgain() {
		logIn(0);
		openAccountCenter();
		press("修改密码");
		GameHost.type("请输入原密码", "secret1");
		GameHost.type("请输入新密码", "newpass1");
		GameHost.type("请确认新密码", "newpass1");
		host.click("保存");
		assertEquals("logout.success", host.await("logout."));
		assertEquals("密码修改成功,请重新登录", ShadowToast.getTextOfLatestToast());
		assertEquals("newpass1", tom.password);
		// The password field on the login popup that is now shown comes back empty.
		assertEquals("", GameHost.find("密码").getText().toString());
		assertTrue(host.loginThroughPopup("tom", "newpass1").startsWith("login.success"));
	}

	@Test
	public void changePasswordRefusesMismatchAndWrongOldPassword() {
		logIn(0);
		openAccountCenter();
		press("修改密码");
		GameHost.type("请输入原密码", "wrong11");
		GameHost.type("请输入新密码", "newpass1");
		GameHost.type("请确认新密码", "newpass2");
		host.click("保存");
		assertEquals("输入的两次密码不一致", ShadowToast.getTextOfLatestToast());
		// Settles first, so any request that had been sent would have reached the server before
		// checking that none did.
		host.settle();
		assertNull(host.server.lastRequest("changepassword"));
		GameHost.type("请确认新密码", "newpass1");
		host.click("保存");
		host.waitForToast("密码修改失败");
		assertEquals("secret1", tom.password);
		// A refused change fires no notifier at all.
		assertTrue(host.events.isEmpty());
		// Back to the account page, whose X then closes the account center.
		tapNewest(false);
		assertTrue(GameHost.shows("注销/切换帐号"));
		tapNewest(true);
		assertFalse(GameHost.shows("注销/切换帐号"));
	}

	@Test
	public void logoutFromTheAccountCenterSwitchesAccount() throws Exception {
		SdkServer.Account amy = host.server.addAccount("amy", "secret2");
		logIn(0);
		openAccountCenter();
		host.click("注销/切换帐号");
		host.click("确定");
		assertEquals("logout.success", host.await("logout."));
		host.settle();
		assertEquals("tom", host.server.lastRequest("logout").getString("username"));
		assertTrue(GameHost.shows("登录"));
		String login = host.loginThroughPopup("amy", "secret2");
		// The token reported to the game is the center's session id.
		assertEquals("login.success " + amy.uuid + " amy " + host.center().getSid(), login);
	}

	@Test
	public void bindPhoneWithTheCodeSentToIt() throws Exception {
		logIn(0);
		openAccountCenter();
		press("账号安全设置");
		GameHost.type("请输入手机号", PHONE);
		host.click("获取验证码");
		host.waitForToast("验证码已发送到" + PHONE);
		// The code request carries type 2.
		assertEquals("2", host.server.lastRequest("checkcode").getString("type"));
		GameHost.type("请输入验证码", host.server.code(PHONE));
		host.click("绑定");
		host.waitForToast("成功绑定" + PHONE);
		assertEquals(PHONE, tom.phone);
		assertEquals(1, GMcenter.getConfigInfo().getPhoneBound());
		assertEquals("[1]", settings.toString());
		assertFalse(GameHost.shows("绑定"));
	}

	@Test
	public void bindPhoneRefusesATakenPhoneAndAWrongCode() {
		host.server.addAccount("amy", "secret2").phone = "13900139000";
		logIn(0);
		openAccountCenter();
		press("账号安全设置");
		GameHost.type("请输入手机号", "13900139000");
		host.click("获取验证码");
		host.waitForToast("该手机号码已经绑定其他账号");
		GameHost.type("请输入手机号", PHONE);
		host.click("获取验证码");
		host.waitForToast("验证码已发送到" + PHONE);
		// Picks any six-digit code that differs from the real one, so the bind is sure to fail.
		GameHost.type("请输入验证码", "000000".equals(host.server.code(PHONE)) ? "111111" : "000000");
		host.click("绑定");
		host.waitForToast("绑定失败");
		assertNull(tom.phone);
		assertTrue(GameHost.shows("绑定"));
	}

	@Test
	public void codeRequestThatFailsOnTheNetworkCanBeSentAgain() {
		logIn(0);
		openAccountCenter();
		press("账号安全设置");
		host.server.fail("checkcode");
		GameHost.type("请输入手机号", PHONE);
		host.click("获取验证码");
		host.settle();
		host.server.recover("checkcode");
		GameHost.type("请输入手机号", PHONE);
		host.click("获取验证码");
		host.waitForToast("验证码已发送到" + PHONE);
		assertNotNull(host.server.code(PHONE));
	}

	@Test
	public void reminderFollowsLoginAndAutoLoginUntilDoNotRemindAgain() throws Exception {
		logIn(3);
		assertTrue(GameHost.shows("去绑定手机号"));
		assertTrue(GameHost.shows("实名认证"));
		tapNewest(true);
		assertFalse(GameHost.shows("安全提醒"));

		host = host.relaunch();
		host.init();
		// After a relaunch, login finishes without the popup, which the awaited success confirms.
		host.factory.adtUser().login(host.game);
		host.await("login.success");
		host.waitFor("安全提醒");
		// Ticks the reminder's checkbox before closing it, which is expected to save notips as "1"
		// in preferences.
		GameHost.find(GameHost.windows().get(GameHost.windows().size() - 1), CheckBox.class).performClick();
		tapNewest(true);
		assertFalse(GameHost.shows("安全提醒"));
		assertEquals("1", host.game.getSharedPreferences("notips", 0).getString("notips", null));

		host = host.relaunch();
		host.init();
		host.factory.adtUser().login(host.game);
		host.await("login.success");
		host.settle();
		assertFalse(GameHost.shows("安全提醒"));
	}

	@Test
	public void mustVerifyModeKeepsTheReminderUntilRealNameIsVerified() {
		logIn(2);
		tapNewest(true);
		host.waitForToast(MUST_VERIFY);
		assertTrue(GameHost.shows("安全提醒"));

		// Binding the phone from the reminder leaves it open while the real name is missing.
		host.click("去绑定手机号");
		GameHost.type("请输入手机号", PHONE);
		host.click("获取验证码");
		host.waitForToast("验证码已发送到" + PHONE);
		GameHost.type("请输入验证码", host.server.code(PHONE));
		host.click("绑定");
		host.waitForToast("成功绑定" + PHONE);
		assertTrue(GameHost.shows("安全提醒"));

		host.click("实名认证");
		tapNewest(false);
		host.waitForToast(MUST_VERIFY);
		assertEquals(Color.BLACK, GameHost.find("请输入真实姓名").getCurrentTextColor());
		GameHost.type("请输入真实姓名", "张三");
		GameHost.type("请输入身份证号", ID);
		// clickButton is used because a title elsewhere on screen reads the same text.
		GameHost.clickButton("实名认证");
		host.waitForToast("实名认证成功");
		assertTrue(tom.realName);
		assertEquals(1, GMcenter.getConfigInfo().getShimingStatus());
		assertFalse(GameHost.shows("安全提醒"));
	}

	@Test
	public void realNameRefusalsGiveTheirReasons() {
		logIn(3);
		host.click("实名认证");
		GameHost.type("请输入真实姓名", "张三");
		GameHost.type("请输入身份证号", "12345");
		GameHost.clickButton("实名认证");
		assertEquals("请填写正确的身份证号", ShadowToast.getTextOfLatestToast());
		host.settle();
		// A five-character ID is refused on the device, and no shiming request reaches the server.
		assertNull(host.server.lastRequest("shiming"));

		// The next toast has the same text, so the old one must be cleared for waitForToast to
		// wait for a new one.
		ShadowToast.reset();
		// A 15-character ID passes the device check, goes to the server and is refused there.
		GameHost.type("请输入身份证号", "110105491231002");
		GameHost.clickButton("实名认证");
		host.waitForToast("请填写正确的身份证号");
		assertNotNull(host.server.lastRequest("shiming"));
		GameHost.type("请输入真实姓名", "张3");
		GameHost.type("请输入身份证号", ID);
		GameHost.clickButton("实名认证");
		host.waitForToast("请填写正确的真实姓名");
		GameHost.type("请输入真实姓名", "张三");
		GameHost.type("请输入身份证号", "110105194912310021");
		GameHost.clickButton("实名认证");
		host.waitForToast("真实姓名或身份证号有误");
		assertFalse(tom.realName);
		assertEquals(0, GMcenter.getConfigInfo().getShimingStatus());
	}

	@Test
	public void reminderOpensItsResetPasswordView() {
		logIn(0);
		new AccountSecurityWindow(host.game).showResetPasswordView();
		assertTrue(GameHost.shows("重置密码"));
	}
}
