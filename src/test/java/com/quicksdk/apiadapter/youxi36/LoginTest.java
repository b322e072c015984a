/*
 * Robolectric tests of login, logout, exit and role info through the adapter factory, driving the
 * real popups by their visible texts. Each test starts a host with account tom on the server and
 * runs init first. host.await returns the next notifier event with the given prefix.
 * host.server.lastRequest gives what the SDK sent for an action, or null when nothing was sent.
 */
package com.quicksdk.apiadapter.youxi36;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.ListView;

import com.quicksdk.entity.GameRoleInfo;
import com.solnorio.sdk.GameHost;
import com.solnorio.sdk.account.PopWindowLayout;
import com.solnorio.sdk.util.ImageUtils;
import com.solnorio.server.SdkServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private GameHost host;
	private SdkServer.Account tom;

	@Before
	public void start() throws Exception {
		host = GameHost.start();
		// tom is kept so tests can read its uuid and change its password on the server.
		tom = host.server.addAccount("tom", "secret1");
		host.init();
	}

	@After
	public void stop() {
		host.stop();
	}

	/**
	 * Opens the login popup without typing and waits for its login button.
	 */
	private void showLoginPopup() {
		host.factory.adtUser().login(host.game);
		host.waitFor("登录");
	}

	@Test
	public void loginThroughThePopup() {
		// The success event carries tom's uuid, the user name and the session id that the center
		// now holds.
		String login = host.loginThroughPopup("tom", "secret1");
		assertEquals("login.success " + tom.uuid + " tom " + host.center().getSid(), login);
		assertEquals("tom", UserAdapter.getInstance().getUserInfo(host.game).getUserName());
	}

	@Test
	public void savedSessionLogsInAfterRestart() throws Exception {
		host.loginThroughPopup("tom", "secret1");
		// relaunch replaces the host, and the saved login must then succeed with no popup shown.
		host = host.relaunch();
		host.init();
		host.factory.adtUser().login(host.game);
		String login = host.await("login.");
		assertEquals("login.success " + tom.uuid + " tom " + host.center().getSid(), login);
		assertFalse(GameHost.shows("登录"));
	}

	@Test
	public void savedAccountIsOfferedInTheList() {
		host.loginThroughPopup("tom", "secret1");
		// Logging out reopens the login popup, whose list offers the saved account.
		host.factory.adtUser().logout(host.game);
		host.await("logout.success");
		host.waitFor("登录");
		// Both fields are cleared first, so the asserts below pass only if picking the list row
		// fills them.
		host.type("账号/手机号", "");
		host.type("密码", "");
		// The newest window is the login popup; its ListView holds the saved accounts.
		ListView accounts = GameHost.find(GameHost.windows().get(GameHost.windows().size() - 1), ListView.class);
		// getView builds the first row so the click has a real row view, as a user's tap would.
		View first = accounts.getAdapter().getView(0, null, accounts);
		accounts.performItemClick(first, 0, 0);
		host.settle();
		assertEquals("tom", GameHost.find("账号/手机号").getText().toString());
		assertEquals("secret1", GameHost.find("密码").getText().toString());
	}

	@Test
	public void emptyFieldIsRefusedWithoutARequest() {
		showLoginPopup();
		// Only the account is typed, and the empty password must stop the request before it
		// reaches the server.
		host.type("账号/手机号", "tom");
		host.click("登录");
		host.settle();
		assertEquals("账号密码不能为空", ShadowToast.getTextOfLatestToast());
		assertNull(host.server.lastRequest("login"));
	}

	@Test
	public void wrongPasswordFailsWithTheServersMessage() {
		// The server's code -1 comes back in the failed event, and the server's wrong-credentials
		// message shows as the toast.
		assertEquals("login.failed -1", host.loginThroughPopup("tom", "wrong"));
		host.settle();
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void closingThePopupCancelsLogin() {
		showLoginPopup();
		PopWindowLayout panel = GameHost.find(GameHost.windows().get(GameHost.windows().size() - 1),
				PopWindowLayout.class);
		// The point 600,50 is in the 640-wide design space and is scaled to the screen by
		// getScaleFactor640; there it hits the popup's close control.
		GameHost.tap(panel, 600, 50, ImageUtils.getScaleFactor640(host.game));
		assertEquals("login.cancel", host.await("login."));
		assertFalse(GameHost.shows("登录"));
	}

	@Test
	public void logoutEndsTheSessionAndAsksForLoginAgain() throws Exception {
		host.loginThroughPopup("tom", "secret1");
		host.factory.adtUser().logout(host.game);
		assertEquals("logout.success", host.await("logout."));
		assertNull(UserAdapter.getInstance().getUserInfo(host.game));
		host.settle();
		// The logout request names the account that was logged in.
		assertEquals("tom", host.server.lastRequest("logout").getString("username"));
		assertTrue(GameHost.shows("登录"));
	}

	@Test
	public void logoutFailureReachesTheLogoutNotifier() {
		// Calls the center's login listener directly with -1 to prove the failure reaches the
		// logout notifier.
		host.center().getLoginListener().logoutSuccessed("-1");
		assertEquals("logout.failed -1", host.await("logout."));
	}

	@Test
	public void exitSucceedsAfterInitAndFailsBefore() throws Exception {
		// Exit succeeds after the init in start. A fresh host that never ran init must report
		// exit.failed.
		host.factory.adtSdk().exit(host.game);
		assertEquals("exit.success", host.await("exit."));

		// The first host is stopped before its replacement starts; @After then stops the
		// replacement.
		host.stop();
		host = GameHost.start();
		host.factory.adtSdk().exit(host.game);
		assertTrue(host.await("exit.").startsWith("exit.failed"));
	}

	@Test
	public void roleInfoGoesUnderItsOwnKeys() throws Exception {
		host.loginThroughPopup("tom", "secret1");
		GameRoleInfo role = new GameRoleInfo();
		role.setServerID("s1");
		role.setServerName("Server One");
		role.setGameRoleID("r9");
		role.setGameRoleName("Knight");
		role.setGameUserLevel("12");
		role.setRoleCreateTime("1700000000");
		host.factory.adtUser().setGameRoleInfo(host.game, role, true);
		host.settle();
		// Each role field goes under the server's lowercase key. For example, setGameUserLevel
		// becomes rolelevel and setRoleCreateTime becomes rolectime. The session id is added
		// alongside.
		JSONObject sent = host.server.lastRequest("roleinfo");
		assertEquals("s1", sent.getString("serverid"));
		assertEquals("Server One", sent.getString("servername"));
		assertEquals("r9", sent.getString("roleid"));
		assertEquals("Knight", sent.getString("rolename"));
		assertEquals("12", sent.getString("rolelevel"));
		assertEquals("1700000000", sent.getString("rolectime"));
		assertEquals(host.center().getSid(), sent.getString("sessionid"));
	}

	@Test
	public void sessionTokenStaysOutOfTheLog() {
		host.loginThroughPopup("tom", "secret1");
		// Every log line written during the login is searched for the session id.
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			assertFalse(item.msg, item.msg.contains(host.center().getSid()));
		}
	}

	@Test
	public void refusedAutoLoginLeavesTheLoginOpen() throws Exception {
		host.loginThroughPopup("tom", "secret1");
		host = host.relaunch();
		host.init();
		// Changing the password on the server makes the saved auto-login fail with -1.
		tom.password = "secret2";
		host.factory.adtUser().login(host.game);
		assertEquals("login.failed -1", host.await("login."));
		// After the refused auto-login the popup must still open, cancel when closed and open once
		// more.
		showLoginPopup();
		PopWindowLayout panel = GameHost.find(GameHost.windows().get(GameHost.windows().size() - 1),
				PopWindowLayout.class);
		GameHost.tap(panel, 600, 50, ImageUtils.getScaleFactor640(host.game));
		assertEquals("login.cancel", host.await("login."));
		showLoginPopup();
	}

	@Test
	public void onlyTheSdksOwnPageLogsTheGameAccountIn() {
		showLoginPopup();
		GameHost.type("账号/手机号", "tom");
		GameHost.type("密码", "secret1");
		GameHost.click("登录");
		// waitUntil polls until the account page's WebView exists.
		host.waitUntil("game account page", GameHost::hasPage);
		WebView web = GameHost.page();
		// An alert from a page on another origin carries tom's uuid, yet it must send no logingame
		// request.
		shadowOf(web).getWebChromeClient().onJsAlert(web, "https://other.example/", "uuid=" + tom.uuid,
				new JsResult(result -> { }));
		host.settle();
		assertNull(host.server.lastRequest("logingame"));
		// pageAlerts raises the same alert from the SDK's own page, and that one logs the account
		// in.
		GameHost.pageAlerts("uuid=" + tom.uuid);
		assertTrue(host.await("login.").startsWith("login.success"));
	}
}
