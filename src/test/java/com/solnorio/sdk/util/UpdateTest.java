/*
 * Tests the update path. Init's version check opens an update dialog; 更新 then downloads the APK
 * the test server offers into download/game-2.apk on external storage, with a progress dialog, and
 * starts an install intent. Cancel and a stopped host must leave neither a file nor an install.
 * The last test calls ApkDownloader directly and plays DownloadManager's part through
 * Robolectric's ShadowDownloadManager.
 */
package com.solnorio.sdk.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solnorio.sdk.GameHost;
import com.txhd.txst.dhyx.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
	private static final String INSTALL_TYPE = "application/vnd.android.package-archive";

	private GameHost host;
	/**
	 * The install intent's data path and the downloaded bytes are both checked against this file.
	 */
	private final File apkFile = new File(Environment.getExternalStorageDirectory(), "download/game-2.apk");

	@Before
	public void start() throws Exception {
		host = GameHost.start();
	}

	@After
	public void stop() {
		host.stop();
	}

	/** Init's version check says an update is there and its dialog opens. */
	private void showUpdateDialog() {
		host.init();
		host.waitFor("检查到新版本,立即更新");
	}

	/** The player answers 更新; returns the download's progress dialog. */
	private AlertDialog startUpdate() {
		host.click("更新");
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** The next install intent the SDK started, or null. */
	private Intent nextInstall() {
		Intent started;
		// Started activities are consumed as they are read, so intents of other types are dropped
		// and a later call sees only newer starts.
		while ((started = shadowOf(host.game).getNextStartedActivity()) != null) {
			if (INSTALL_TYPE.equals(started.getType())) {
				return started;
			}
		}
		return null;
	}

	@Test
	public void updateDownloadsTheApkAndInstallsIt() throws Exception {
		byte[] apk = new byte[200000];
		// The last byte is non-zero, so a file of the right length whose end was never written
		// does not equal the offered bytes.
		apk[199999] = 7;
		host.server.offerUpdate("game-2.apk", apk);
		showUpdateDialog();
		AlertDialog progress = startUpdate();

		// A one-element array lets the anonymous Condition hand the found intent out, because the
		// locals it captures must be effectively final.
		final Intent[] install = new Intent[1];
		host.waitUntil("install intent", new GameHost.Condition() {
			public boolean holds() {
				return (install[0] = nextInstall()) != null;
			}
		});
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals(apkFile.getPath(), install[0].getData().getPath());
		assertArrayEquals(apk, Files.readAllBytes(apkFile.toPath()));
		// A completed download leaves the bar at 100 and the label at 100%, and then the progress
		// dialog is dismissed.
		assertEquals(100, ((ProgressBar) progress.findViewById(R.id.game_sdk_update_progress)).getProgress());
		assertEquals("100%", ((TextView) progress.findViewById(R.id.game_sdk_progress_info)).getText().toString());
		assertFalse(progress.isShowing());
	}

	@Test
	public void cancelStopsTheDownloadWithoutInstalling() {
		host.server.offerUpdate("game-2.apk", new byte[200000]);
		showUpdateDialog();
		AlertDialog progress;
		// The server answers the download only once the player has cancelled (its handler waits
		// for the server's lock, which the test holds).
		synchronized (host.server) {
			progress = startUpdate();
			host.click("取消");
		}
		// settle lets the cancelled download finish its work before the test checks that nothing
		// was installed or saved.
		host.settle();
		assertFalse(progress.isShowing());
		assertNull(nextInstall());
		assertFalse(apkFile.exists());
	}

	@Test
	public void failedDownloadSaysSo() {
		host.server.offerUpdate("game-2.apk", new byte[200000]);
		showUpdateDialog();
		// The host is stopped before 更新 so the download cannot reach the server and fails with
		// 网络连接失败. @After calls stop again.
		host.stop();
		startUpdate();
		host.waitForToast("网络连接失败");
		assertNull(nextInstall());
		assertFalse(apkFile.exists());
	}

	/** A page's .apk link as its WebViewClient passes it on; the test plays DownloadManager's part. */
	@Test
	public void webApkLinkDownloadsThroughDownloadManagerAndInstalls() {
		Application app = RuntimeEnvironment.getApplication();
		ApkDownloader downloader = ApkDownloader.getInstance(app);
		// download returns the DownloadManager id, which is used both to look up the queued
		// request and to address the completion broadcast.
		long id = downloader.download(host.server.url() + "/download/game-2.apk");

		ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloader.downloadManager).getRequest(id));
		assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
				"yyjiasdkdownload/game-2.apk").getPath(), request.getDestination().getPath());
		// Marking the request successful and broadcasting DOWNLOAD_COMPLETE with its id stands in
		// for DownloadManager finishing. idle then runs the receiver on the main looper.
		request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		shadowOf(Looper.getMainLooper()).idle();
		// The toast text ends with a space.
		assertEquals("下载成功,开始安装 ", ShadowToast.getTextOfLatestToast());
		// This install is started from the application, not the game activity, so it is read from
		// the application's shadow.
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(INSTALL_TYPE, install.getType());
		assertEquals(request.getDestination().getPath(), install.getData().getPath());
	}
}
