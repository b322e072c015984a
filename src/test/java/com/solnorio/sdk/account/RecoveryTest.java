/*
 * Tests the forgotten-password screens that open from the login popup's 忘记密码？ link, run against
 * the in-process SdkServer. Every test gets a fresh GameHost, an account tom whose bound phone is
 * PHONE, and the popup already switched to recovery. The tests type into fields by their hints and
 * click buttons by their labels. They then check the toasts, the requests the server recorded, and
 * the password stored on the server's account object.
 */
package com.solnorio.sdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import com.solnorio.sdk.GameHost;
import com.solnorio.server.SdkServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Job 5: password reset by phone code and find account, from the login popup's 忘记密码？. */
@RunWith(RobolectricTestRunner.class)
public class RecoveryTest {
	private static final String PHONE = "13800138000";
	private GameHost host;
	private SdkServer.Account tom;

	@Before
	public void start() throws Exception {
		host = GameHost.start();
		tom = host.server.addAccount("tom", "secret1");
		// Binding PHONE to tom is what lets the code and find-account requests succeed for that
		// number only; 13900139000 is bound to nobody here, so it takes the failure paths.
		tom.phone = PHONE;
		// The login popup has to be on screen before its 忘记密码？ link can be clicked, so this order
		// is needed.
		RegisterTest.showLoginPopup(host);
		host.click("忘记密码？");
	}

	@After
	public void stop() {
		host.stop();
	}

	@Test
	public void resetByPhoneCodeThenLogInWithTheNewPassword() throws Exception {
		GameHost.type("请输入手机号", PHONE);
		host.click("获取验证码");
		host.waitFor("重置密码");
		// The reset's code request carries an empty type, while the phone-register request in
		// RegisterTest carries "3".
		assertEquals("", host.server.lastRequest("checkcode").getString("type"));
		// The code is read back from the server, so the save goes through with the code actually
		// issued.
		GameHost.type("请输入验证码", host.server.code(PHONE));
		GameHost.type("请输入新密码", "newpass1");
		GameHost.type("确认新密码", "newpass1");
		host.click("保存");
		host.waitForToast("密码已重置");
		assertEquals("newpass1", tom.password);

		// After a successful reset the flow returns to the login popup. logsInAs then expects the
		// name and password fields to hold exactly what is typed here.
		host.waitFor("登录");
		GameHost.type("账号/手机号", "tom");
		GameHost.type("密码", "newpass1");
		RegisterTest.logsInAs(host, "tom", "newpass1");
	}

	@Test
	public void codeButtonCountsDownAMinuteAndAnUnknownPhoneGetsNoCode() {
		GameHost.type("请输入手机号", "13900139000");
		host.click("获取验证码");
		host.waitForToast("该密保手机不存在");
		// The button still counts down after an unknown phone. In a paused looper, idleFor moves
		// the clock: after 30 s the label is 30秒, and after 30 s more it is 重新验证 and clickable
		// again.
		Button send = GameHost.button("60秒");
		assertFalse(send.isClickable());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertEquals("30秒", send.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertEquals("重新验证", send.getText().toString());
		assertTrue(send.isClickable());
		assertFalse(GameHost.shows("重置密码"));
	}

	@Test
	public void resetChecksItsFieldsAndRefusesAWrongCode() {
		GameHost.type("请输入手机号", PHONE);
		host.click("获取验证码");
		host.waitFor("重置密码");
		host.click("保存");
		// The checks run in order: an empty code first, then the password rule (code abcdef, no
		// password), then the mismatch between the two passwords.
		assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
		GameHost.type("请输入验证码", "abcdef");
		host.click("保存");
		assertEquals("密码长度为6-20位,不含非法字符", ShadowToast.getTextOfLatestToast());
		GameHost.type("请输入新密码", "newpass1");
		GameHost.type("确认新密码", "newpass2");
		host.click("保存");
		assertEquals("输入的两次密码不一致", ShadowToast.getTextOfLatestToast());
		// settle runs pending work first. A null reset request then proves that all three checks
		// stopped on the client.
		host.settle();
		assertNull(host.server.lastRequest("reset"));

		GameHost.type("确认新密码", "newpass1");
		host.click("保存");
		// Once the passwords match, the wrong code reaches the server and is refused, and tom's
		// stored password stays unchanged.
		host.waitForToast("密码重置失败");
		assertEquals("secret1", tom.password);
	}

	@Test
	public void findAccountSendsTheNameToABoundPhone() {
		// Find-account uses the same phone field. An unbound number fails, and a bound one gets a
		// toast naming that phone and returns to the login popup.
		host.click("忘记用户名");
		GameHost.type("请输入手机号", "13900139000");
		GameHost.clickButton("找回账号");
		host.waitForToast("找回账号失败");
		GameHost.type("请输入手机号", PHONE);
		GameHost.clickButton("找回账号");
		host.waitForToast("用户名已发送到您的" + PHONE);
		host.waitFor("登录");
	}
}
