/*
 * Robolectric tests of SDK initialisation against the server that GameHost provides. Each test
 * gets a fresh host and stops it afterwards. host.init returns the notifier's text, such as
 * init.success or init.failed with its code. GMcenter.getConfigInfo shows what the server's config
 * reply set.
 */
package com.quicksdk.apiadapter.youxi36;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solnorio.sdk.GameHost;
import com.solnorio.sdk.center.ConfigInfo;
import com.solnorio.sdk.center.GMcenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InitTest {
	private GameHost host;

	@Before
	public void start() throws Exception {
		host = GameHost.start();
	}

	@After
	public void stop() {
		host.stop();
	}

	@Test
	public void initSucceedsWithTheServersFlagsInConfig() {
		// Flags are put on the server before init, because init reads them from the server's
		// reply.
		host.server.config.put("letternum", 3);
		host.server.config.put("manage", 0);
		host.server.config.put("closepay", 1);
		host.server.config.put("kefu", "123-4567");
		host.server.config.put("shimingrenzheng", 2);

		assertEquals("init.success", host.init());
		ConfigInfo config = GMcenter.getConfigInfo();
		assertEquals(3, config.getLetterNum());
		assertEquals(0, config.getManage());
		// The server's closepay value comes back through getAgeGuard; the key and the getter carry
		// different names.
		assertEquals(1, config.getAgeGuard());
		assertEquals("123-4567", config.getCustomerService());
		assertEquals(2, config.getShimingOpen());
		assertEquals(1001, config.getAppId());
	}

	@Test
	public void unreachableServerFailsInit() {
		// With the host stopped before init, no reply comes and init reports code 4.
		host.stop();
		assertEquals("init.failed 4", host.init());
	}

	@Test
	public void serverErrorFailsInitWithFallbackFlags() {
		// A failed getloginkey also fails init with code 4. manage then keeps 1 instead of the 0
		// the server holds.
		host.server.fail("getloginkey");
		host.server.config.put("manage", 0);
		assertEquals("init.failed 4", host.init());
		assertEquals(1, GMcenter.getConfigInfo().getManage());
	}

	@Test
	public void versionCheckWithoutUpdateShowsNothing() {
		host.init();
		// settle lets the version check finish before the test asserts that the update prompt is
		// absent.
		host.settle();
		assertFalse(GameHost.shows("检查到新版本,立即更新"));
	}

	@Test
	public void versionCheckOffersTheUpdate() {
		host.server.offerUpdate("game-2.apk", new byte[] { 1, 2, 3 });
		host.init();
		// waitFor blocks until the update prompt shows; its update-later button must be on the
		// same dialog.
		host.waitFor("检查到新版本,立即更新");
		assertTrue(GameHost.shows("稍后更新"));
	}
}
