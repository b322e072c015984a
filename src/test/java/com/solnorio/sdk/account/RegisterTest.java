/*
 * Tests the register paths reached from the login popup: one-click, username, and phone with an
 * SMS code, plus the server flags that hide or close them. Its two static helpers are shared with
 * RecoveryTest. showLoginPopup runs init and then the game's login call. logsInAs checks that the
 * popup came back filled in, logs in, and checks the message the game receives. Server config
 * flags are put before showLoginPopup, because init reads them at that point.
 */
package com.solnorio.sdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.EditText;

import com.solnorio.sdk.GameHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 4: one-click, username and phone register, reached from the login popup. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
	private static final String PHONE = "13800138000";
	private GameHost host;

	@Before
	public void start() throws Exception {
		host = GameHost.start();
	}

	@After
	public void stop() {
		host.stop();
	}

	/** Init with the server's flags as they are now, then the login popup as the game asks for it. */
	static void showLoginPopup(GameHost host) {
		host.init();
		// The popup is opened through the adapter factory's user adapter, the same call a game
		// makes to log in.
		host.factory.adtUser().login(host.game);
		host.waitFor("登录");
	}

	/** Back at the login popup with this account filled in, the player logs in with it. */
	static void logsInAs(GameHost host, String name, String password) {
		host.waitFor("登录");
		// Register and reset must both leave the popup filled with the new account; these two
		// asserts fail otherwise.
		assertEquals(name, GameHost.find("账号/手机号").getText().toString());
		assertEquals(password, GameHost.find("密码").getText().toString());
		host.click("登录");
		// Logging in is complete once the game account page is open; the page is then given the
		// account's uuid before the login message is awaited.
		host.waitUntil("game account page", GameHost::hasPage);
		GameHost.pageAlerts("uuid=" + host.server.account(name).uuid);
		String login = host.await("login.");
		// The expected message is "login.success", then the account's uuid, its name and the
		// center's sid, separated by single spaces. For example, tom with uuid U and sid S gives
		// "login.success U tom S".
		assertEquals("login.success " + host.server.account(name).uuid + " " + name + " " + host.center().getSid(), login);
	}

	@Test
	public void oneClickRegisterFillsTheLoginPopupAndLogsIn() {
		showLoginPopup(host);
		host.click("一键注册");
		// The one-click name is generated, so it is read from the first EditText of the newest
		// window rather than found by a hint.
		String name = GameHost.find(GameHost.windows().get(GameHost.windows().size() - 1), EditText.class)
				.getText().toString();
		String password = GameHost.find("请输入密码").getText().toString();
		host.click("注册");
		host.waitForToast("注册成功");
		// The password shown in the form is the one the server stored for the generated name.
		assertEquals(password, host.server.account(name).password);
		logsInAs(host, name, password);
	}

	@Test
	public void usernameRegisterFillsTheLoginPopupAndLogsIn() {
		showLoginPopup(host);
		host.click("立即注册");
		GameHost.type("请输入用户名", "newplayer1");
		GameHost.type("请输入密码", "secret22");
		GameHost.type("请确认密码", "secret22");
		host.click("注册");
		host.waitForToast("注册成功");
		logsInAs(host, "newplayer1", "secret22");
	}

	@Test
	public void usernameRegisterChecksItsFieldsAndRefusesATakenName() {
		host.server.addAccount("taken01", "secret1");
		showLoginPopup(host);
		host.click("立即注册");
		// Client checks run in order: the name rule, then the password rule, then the mismatch.
		// taken01 passes the name rule, so its first error is the password rule.
		host.click("注册");
		assertEquals("账号为6-20位英文+数字,不能是纯数字", ShadowToast.getTextOfLatestToast());
		GameHost.type("请输入用户名", "taken01");
		host.click("注册");
		assertEquals("密码长度为6-20位,不含非法字符", ShadowToast.getTextOfLatestToast());
		GameHost.type("请输入密码", "secret22");
		GameHost.type("请确认密码", "secret23");
		host.click("注册");
		assertEquals("输入的两次密码不一致", ShadowToast.getTextOfLatestToast());
		// settle, then a null reg request shows that none of the three refusals was sent to the
		// server.
		host.settle();
		assertNull(host.server.lastRequest("reg"));

		GameHost.type("请确认密码", "secret22");
		host.click("注册");
		// The server refuses the taken name. The existing account keeps its password, and the
		// register form stays open for another try.
		host.waitForToast("用户名已经存在");
		assertEquals("secret1", host.server.account("taken01").password);
		assertTrue(GameHost.shows("请确认密码"));
	}

	@Test
	public void phoneRegisterWithTheSmsCodeFillsTheLoginPopupAndLogsIn() throws Exception {
		// With phoneregister set to 1, 立即注册 opens the phone register form, as asserted just below.
		host.server.config.put("phoneregister", 1);
		showLoginPopup(host);
		host.click("立即注册");
		assertTrue(GameHost.shows("手机号注册"));
		GameHost.type("请输入手机号", PHONE);
		host.click("获取验证码");
		host.waitForToast("验证码已发送到" + PHONE);
		// Register asks for its code with type "3", while the reset in RecoveryTest sends an empty
		// type.
		assertEquals("3", host.server.lastRequest("checkcode").getString("type"));
		GameHost.type("请输入验证码", host.server.code(PHONE));
		GameHost.type("请输入密码", "secret33");
		host.click("注册");
		host.waitForToast("注册成功");
		// The phone register request carries country code 86, and the new account is named by the
		// phone itself.
		assertEquals("86", host.server.lastRequest("reg_phone").getString("countryCode"));
		logsInAs(host, PHONE, "secret33");
	}

	@Test
	public void phoneCodeIsNotSentAgainWithinAMinute() {
		host.server.config.put("phoneregister", 1);
		showLoginPopup(host);
		host.click("立即注册");
		GameHost.type("请输入手机号", PHONE);
		host.click("获取验证码");
		host.waitForToast("验证码已发送到" + PHONE);
		// A second click within the minute is refused on the client, and the server's code for
		// PHONE stays the first one.
		String first = host.server.code(PHONE);
		host.click("获取验证码");
		assertEquals("请在60秒后重新发送", ShadowToast.getTextOfLatestToast());
		host.settle();
		assertEquals(first, host.server.code(PHONE));
	}

	@Test
	public void phoneRegisterRefusesAWrongCodeAndABoundOrRegisteredPhone() {
		// tom's bound phone is 13900139000. A second account is both named and bound 13700137000,
		// so the two refusals below differ.
		host.server.addAccount("tom", "secret1").phone = "13900139000";
		host.server.addAccount("13700137000", "secret1").phone = "13700137000";
		host.server.config.put("phoneregister", 1);
		showLoginPopup(host);
		host.click("立即注册");
		GameHost.type("请输入手机号", "13900139000");
		host.click("获取验证码");
		host.waitForToast("该手机号码已经绑定其他账号");
		assertNull(host.server.code("13900139000"));

		GameHost.type("请输入手机号", PHONE);
		host.click("获取验证码");
		host.waitForToast("验证码已发送到" + PHONE);
		GameHost.type("请输入验证码", "abcdef");
		GameHost.type("请输入密码", "secret33");
		host.click("注册");
		host.waitForToast("验证码有误");
		assertNull(host.server.account(PHONE));

		// The code field still holds abcdef here. The two numbers get different server refusals:
		// one is already its own account's name, the other is bound to tom.
		GameHost.type("请输入手机号", "13700137000");
		host.click("注册");
		host.waitForToast("手机号码已经绑定账号,请直接使用手机号码登录");
		GameHost.type("请输入手机号", "13900139000");
		host.click("注册");
		host.waitForToast("该手机号码已经绑定其他账号");
		assertNull(host.server.account("13900139000"));
	}

	@Test
	public void serverFlagsHideOneClickAndCloseRegistration() {
		// oneregister 0 hides 一键注册. closereg 1 turns 立即注册 into a toast that leaves the login popup
		// in place.
		host.server.config.put("oneregister", 0);
		host.server.config.put("closereg", 1);
		showLoginPopup(host);
		assertFalse(GameHost.shows("一键注册"));
		host.click("立即注册");
		assertEquals("抱歉,您当前版本不支持注册，请安装最新版或联系客服", ShadowToast.getTextOfLatestToast());
		assertTrue(GameHost.shows("登录"));
		assertFalse(GameHost.shows("请确认密码"));
	}

	@Test
	public void registerFieldsShowTheirTextInBlack() {
		showLoginPopup(host);
		host.click("立即注册");
		assertEquals(Color.BLACK, GameHost.find("请输入用户名").getCurrentTextColor());
	}
}
