/*
 * Covers the floating ball shown after login, its toolbar, the web pages the toolbar buttons open,
 * and the overlay-permission request. Each test starts a fresh host and sets the device's overlay
 * permission before init and login. The ball is its own window root (FloatView), and its toolbar
 * buttons are labelled with short tags. Every page URL is PAGE followed by the page's ac value,
 * then the session id, appid and coopid. Teardown runs the center's exitGame before stopping the
 * server.
 */
package com.solnorio.sdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.Button;
import android.widget.LinearLayout;

import com.solnorio.sdk.GameHost;
import com.solnorio.sdk.center.ConfigInfo;
import com.solnorio.sdk.center.ToolBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/** Jobs 10 and 13: the floating ball after login, its toolbar and pages, the overlay permission. */
@RunWith(RobolectricTestRunner.class)
public class FloatToolbarTest {
	/**
	 * Expected prefix of every toolbar page URL; the page's ac value follows it.
	 */
	private static final String PAGE = "https://api.gamecenter.example/sdkapi.php?sdkversion=1.3&ac=";
	private GameHost host;

	@Before
	public void start() throws Exception {
		host = GameHost.start();
		host.server.addAccount("tom", "secret1");
	}

	@After
	public void stop() {
		// GMcenter's own teardown of the ball, which also stops its auto-hide timer.
		host.center().exitGame();
		host.stop();
	}

	/** The device lets the game draw overlays (or not); init with the server's flags; login. */
	private void loggedIn(boolean overlays) {
		// Must be set before init and login, because the ball is shown as part of login.
		ShadowSettings.setCanDrawOverlays(overlays);
		host.init();
		host.loginThroughPopup("tom", "secret1");
	}

	/** The floating ball on screen, or null. */
	private static FloatView ball() {
		for (View window : GameHost.windows()) {
			if (window instanceof FloatView) {
				return (FloatView) window;
			}
		}
		return null;
	}

	/** The player taps the ball; its toolbar opens. */
	private static ToolBar openToolbar() {
		FloatView ball = ball();
		// The ball's frame is tapped unscaled, at (10, 10).
		GameHost.tap(ball.floatFrame, 10, 10, 1);
		assertEquals(View.VISIBLE, ball.menuLayout.getVisibility());
		return GameHost.find(ball.menuLayout, ToolBar.class);
	}

	/**
	 * Assumes every toolbar child is a Button and joins their texts with single spaces, for
	 * example e a p m b r.
	 */
	private static String tags(LinearLayout toolbar) {
		StringBuilder tags = new StringBuilder();
		for (int i = 0; i < toolbar.getChildCount(); i++) {
			tags.append(((Button) toolbar.getChildAt(i)).getText()).append(' ');
		}
		return tags.toString().trim();
	}

	@Test
	public void ballShowsAfterLoginHidesOnPauseAndLogout() {
		loggedIn(true);
		assertNotNull(ball());
		host.factory.adtActivity().onPause(host.game);
		assertNull(ball());
		host.factory.adtActivity().onResume(host.game);
		assertNotNull(ball());
		host.factory.adtUser().logout(host.game);
		host.await("logout.success");
		assertNull(ball());
	}

	@Test
	public void missingOverlayPermissionIsAskedForAndTheBallShowsOnResume() {
		loggedIn(false);
		assertNull(ball());
		ShadowActivity.IntentForResult asked = shadowOf(host.game).getNextStartedActivityForResult();
		assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.intent.getAction());
		assertEquals("package:" + host.game.getPackageName(), asked.intent.getDataString());
		// The request code is checked exactly as the SDK passes it.
		assertEquals(36724, asked.requestCode);

		ShadowSettings.setCanDrawOverlays(true);
		host.factory.adtActivity().onResume(host.game);
		assertNotNull(ball());
	}

	@Test
	public void toolbarShowsTheButtonsTheServerSwitchesOnWithTheLetterBadge() {
		// Turns pack off and sets the letter count to 2 before login. With that, the toolbar has
		// no ps button, and child 3, the m button, carries the letter badge background.
		host.server.config.put("pack", 0);
		host.server.config.put("letternum", 2);
		loggedIn(true);
		ToolBar toolbar = openToolbar();
		assertEquals("e a p m b r", tags(toolbar));
		assertEquals(ConfigInfo.getIdByName(host.game, "drawable", "game_sdk_toolbaricon_manage_letter"),
				shadowOf(toolbar.getChildAt(3).getBackground()).getCreatedFromResId());
	}

	@Test
	public void eachButtonOpensItsPage() {
		loggedIn(true);
		String[][] pages = { { "a", "moreapp", "更多游戏" }, { "p", "paylog", "充值查询" }, { "m", "manage", "账户中心" },
				{ "b", "bbs", "游戏专区" }, { "ps", "pack", "游戏礼包" } };
		// The session id comes from the center after login.
		String query = "&sessionid=" + host.center().getSid() + "&appid=1001&coopid=1";
		for (String[] page : pages) {
			openToolbar();
			host.click(page[0]);
			assertEquals(View.GONE, ball().menuLayout.getVisibility());
			assertTrue(GameHost.shows(page[2]));
			assertEquals(PAGE + page[1] + query, shadowOf(GameHost.page()).getLastLoadedUrl());
			// The page's close button.
			GameHost.find(GameHost.windows().get(GameHost.windows().size() - 1), Button.class).performClick();
			host.settle();
			assertFalse(GameHost.hasPage());
		}
	}

	@Test
	public void accountCenterAndPayLogAskForLoginFirst() {
		loggedIn(true);
		// Marks the center as logged out while the ball is still shown.
		host.center().setIsLogin(0);
		openToolbar();
		host.click("m");
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertFalse(GameHost.hasPage());
	}

	@Test
	public void logoutLinkOnAPageLogsOut() {
		loggedIn(true);
		openToolbar();
		host.click("m");
		// The link is built from PAGE with op=logout appended. The SDK's client returns true, and
		// the logout and the login popup follow.
		assertTrue(GameHost.pageOpens(PAGE + "manage&op=logout"));
		assertEquals("logout.success", host.await("logout."));
		assertNull(ball());
		assertFalse(GameHost.hasPage());
		assertTrue(GameHost.shows("登录"));
	}

	@Test
	public void barUrlsComeFromTheServer() throws Exception {
		loggedIn(true);
		host.center().getbarUrl();
		// Waits on the pay-log URL as the signal that the bar-URL reply has arrived.
		host.waitUntil("bar urls", () -> host.center().getPaylogUrl() != null);
		assertEquals("1001", host.server.lastRequest("barurl").getString("appid"));
		assertEquals(host.server.url() + "/bbs", host.center().getBbsUrl());
		assertEquals(host.server.url() + "/moreapp", host.center().getMoreappUrl());
		assertEquals(host.server.url() + "/paylog", host.center().getPaylogUrl());
	}

	@Test
	public void apkLinkWithASlashAfterItsNameStartsTheDownload() {
		loggedIn(true);
		openToolbar();
		host.click("a");
		// The page offers two downloads; the second link has a slash after its .apk.
		GameHost.pageOpens("https://dl.example/games/a.apk");
		assertTrue(GameHost.pageOpens("https://dl.example/game.apk?from=/moreapp"));
		assertEquals("开始下载 game.apk", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void closedOrReplacedPagesLeaveNoWindowAndAPageKeepsItsBackArea() {
		loggedIn(true);
		int windows = WindowManagerGlobal.getInstance().getWindowViews().size();
		openToolbar();
		host.click("b");
		GameHost.find(GameHost.windows().get(GameHost.windows().size() - 1), Button.class).performClick();
		host.settle();
		// Closing a page removes its window, so the count is back to what it was before the
		// toolbar opened.
		assertEquals(windows, WindowManagerGlobal.getInstance().getWindowViews().size());
		ToolBarWebPopWindow pages = ToolBarWebPopWindow.create(host.game);
		// Showing a second page on the same window object replaces the first, so only one window
		// is added.
		pages.showWithCallback("alternate", true, null, null);
		pages.show("bbs", null);
		assertEquals(windows + 1, WindowManagerGlobal.getInstance().getWindowViews().size());
		// The page's title sits in a parent with three children.
		assertEquals(3, ((ViewGroup) GameHost.find("游戏专区").getParent()).getChildCount());
	}

	@Test
	public void ballIsAnOverlayWindowAndShowsAgainAfterRemoval() {
		loggedIn(true);
		// The ball is added as an overlay window rather than inside the activity's own window.
		assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, ball().layoutParams.type);
		// What the service's c() and then a() do.
		FloatView.getInstance(host.game).destroy();
		assertNull(ball());
		FloatView.getInstance(host.game).show();
		assertNotNull(ball());
	}
}
