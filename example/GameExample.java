/*
 * Drives one game session through the youxi36 channel adapters inside a Robolectric test: init
 * with an update offer, login, role report, two pay attempts, pause and resume, logout and exit.
 * Notifier callbacks print through say and set answered. waitForAnswer runs the main looper until
 * that flag is set, waitForWindows runs it for a fixed time, and both then print newly opened
 * windows, tracked in seenWindows. GameHost plays the player by clicking, typing and feeding page
 * events to the SDK's windows. The steps rely on their order, since the update file and the
 * account must be on the server before the calls that use them.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IActivityAdapter;
import com.quicksdk.apiadapter.IExtendAdapter;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.apiadapter.youxi36.AdapterFactory;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.utility.AppConfig;
import com.solnorio.sdk.GameHost;
import com.solnorio.sdk.account.FloatView;
import com.solnorio.sdk.util.FloatViewService;
import com.solnorio.server.SdkServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

/**
 * A game doing the host framework's part, on Robolectric's Android: it starts the SDK server
 * stand-in, registers printing notifiers, gets the adapters from AdapterFactory and calls them as
 * a game would, printing each notifier call and each window the SDK opens.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
	/**
	 * Holds the windows already printed. It starts with the game activity's decor view, so that
	 * window is never reported. printNewWindows trims it to the open windows each time, so a
	 * window that closes and reopens is printed again.
	 */
	private final List<View> seenWindows = new ArrayList<View>();
	private boolean answered;

	@Test
	public void play() throws Exception {
		SdkServer server = new SdkServer();
		// start returns the address the SDK is pointed at through the sdk.api.url system property,
		// which is set before any adapter is created.
		System.setProperty("sdk.api.url", server.start());
		QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
			public void onSuccess() {
				say("InitNotifier.onSuccess");
			}

			public void onFailed(String message, String trace) {
				say("InitNotifier.onFailed " + message);
			}
		}).setLoginNotifier(new LoginNotifier() {
			public void onSuccess(UserInfo user) {
				say("LoginNotifier.onSuccess uid " + user.getUID() + ", user " + user.getUserName() + ", token "
						+ user.getToken());
			}

			public void onCancel() {
				say("LoginNotifier.onCancel");
			}

			public void onFailed(String message, String trace) {
				say("LoginNotifier.onFailed " + message);
			}
		}).setLogoutNotifier(new LogoutNotifier() {
			public void onSuccess() {
				say("LogoutNotifier.onSuccess");
			}

			public void onFailed(String message, String trace) {
				say("LogoutNotifier.onFailed " + message);
			}
		}).setExitNotifier(new ExitNotifier() {
			public void onSuccess() {
				say("ExitNotifier.onSuccess");
			}

			public void onFailed(String message, String trace) {
				say("ExitNotifier.onFailed " + message);
			}
		});

		QuickSDK.getInstance().setPayNotifier(new PayNotifier() {
			public void onSuccess(String sdkOrderId, String cpOrderId, String extras) {
				say("PayNotifier.onSuccess order " + sdkOrderId + ", cp order " + cpOrderId + ", extras " + extras);
			}

			public void onCancel(String cpOrderId) {
				say("PayNotifier.onCancel cp order " + cpOrderId);
			}

			public void onFailed(String cpOrderId, String message, String trace) {
				say("PayNotifier.onFailed cp order " + cpOrderId + ": " + message);
			}
		});

		AdapterFactory factory = new AdapterFactory();
		Application app = RuntimeEnvironment.getApplication();
		AppConfig.getInstance().setConfigValue("quicksdk_channel_name", "youxi36");
		IActivityAdapter activityAdapter = factory.adtActivity();
		activityAdapter.onApplicationInit(app);

		// The device's part: Android starts the SDK's floating-ball service when GMcenter binds it.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FloatViewService.class),
				Robolectric.setupService(FloatViewService.class).onBind(null));

		// setup takes the plain Activity through create, start and resume; the adapter is then
		// told of the same steps by its own callbacks below.
		ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
		Activity game = controller.get();
		seenWindows.add(game.getWindow().getDecorView());
		activityAdapter.onCreate(game);
		activityAdapter.onStart(game);
		activityAdapter.onResume(game);

		ISdkAdapter sdk = factory.adtSdk();
		// 64 × 1024 = 65536 bytes are offered under game-2.apk, so init has a newer version to
		// offer, which the 更新 click below accepts.
		server.offerUpdate("game-2.apk", new byte[64 * 1024]);
		System.out.println("SdkAdapter.init (the server has a new version of the game)");
		sdk.init(game);
		waitForAnswer();
		waitForWindows();
		System.out.println("  (the player presses 更新)");
		GameHost.click("更新");
		Intent install = null;
		// Polls at most 500 rounds of 20 ms, about 10 seconds, for the activity the SDK starts; if
		// none starts, install stays null and null is printed.
		for (int i = 0; i < 500 && install == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
			install = shadowOf(game).getNextStartedActivity();
		}
		System.out.println("  the SDK starts the installer: " + install);
		System.out.println("channel SDK version " + sdk.getChannelSdkVersion() + ", sub version "
				+ sdk.getSdkSubVersion() + ", exit dialog " + sdk.isShowExitDialog());
		IExtendAdapter extend = factory.adtExtend();
		System.out.println("extend function 1 supported: " + extend.isFunctionSupported(1) + ", result \""
				+ extend.callFunction(game, 1) + "\"");

		IUserAdapter user = factory.adtUser();
		// The account must exist on the server before the login form is submitted with the same
		// name and password.
		server.addAccount("player1", "pass123");
		System.out.println("  (the player lets the game draw over other apps, for the floating ball)");
		ShadowSettings.setCanDrawOverlays(true);
		System.out.println("UserAdapter.login");
		user.login(game);
		waitForWindows();
		System.out.println("  (the player types player1 / pass123 and presses 登录)");
		// Fields and buttons are found by the text given here, so these strings must match what
		// the SDK's windows show.
		GameHost.type("账号/手机号", "player1");
		GameHost.type("密码", "pass123");
		GameHost.click("登录");
		waitForWindows();
		System.out.println("  (the server's page shows player1's game account; the player picks it)");
		// The page alert carries player1's uuid from the server; waitForAnswer then expects the
		// LoginNotifier callback.
		GameHost.pageAlerts("uuid=" + server.account("player1").uuid);
		waitForAnswer();
		printBall();

		GameRoleInfo role = new GameRoleInfo();
		role.setServerID("1");
		role.setServerName("Server 1");
		role.setGameRoleID("1001");
		role.setGameRoleName("Knight");
		role.setGameUserLevel("10");
		role.setRoleCreateTime("1700000000");
		System.out.println("UserAdapter.setGameRoleInfo");
		user.setGameRoleInfo(game, role, true);
		// Only windows are awaited, because no notifier is registered for the role report; the
		// server's last roleinfo request shows what arrived.
		waitForWindows();
		System.out.println("  the server got role " + server.lastRequest("roleinfo"));

		OrderInfo order = new OrderInfo();
		order.setCpOrderID("cp-0001");
		order.setGoodsName("Gold");
		order.setCount(60);
		order.setAmount(6);
		order.setExtrasParams("level=10");
		System.out.println("PayAdapter.pay");
		// sdk-0001 is the id the page link below repeats as cporderid, and money=6.0 matches
		// order.setAmount(6).
		factory.adtPay().pay(game, "sdk-0001", "", order, role);
		waitForWindows();
		System.out.println("  (the player picks Alipay on the server's pay page, which follows its quickpay_alipay: link;");
		System.out.println("   the Alipay stand-in takes no money)");
		GameHost.pageOpens("http://quickpay_alipay:paytype=alipay&cporderid=sdk-0001&money=6.0");
		waitForAnswer();
		System.out.println("PayAdapter.pay");
		factory.adtPay().pay(game, "sdk-0001", "", order, role);
		waitForWindows();
		// The back arrow is taken to be the first child of the parent of the view showing 充值, so
		// the next step depends on that layout.
		System.out.println("  (the player leaves the pay page by its back arrow)");
		((ViewGroup) GameHost.find("充值").getParent()).getChildAt(0).performClick();
		waitForAnswer();

		System.out.println("ActivityAdapter.onPause");
		activityAdapter.onPause(game);
		printBall();
		System.out.println("ActivityAdapter.onResume");
		activityAdapter.onResume(game);
		printBall();

		System.out.println("UserAdapter.logout");
		user.logout(game);
		waitForAnswer();

		System.out.println("SdkAdapter.exit");
		sdk.exit(game);
		waitForAnswer();

		// The adapter hears of pause, stop and destroy before the Robolectric controller runs the
		// activity through them, and the server is stopped last.
		activityAdapter.onPause(game);
		activityAdapter.onStop(game);
		activityAdapter.onDestroy(game);
		controller.pause().stop().destroy();
		server.stop();
	}

	/**
	 * Reports the ball as shown when any open window is a FloatView; |= keeps shown true once one
	 * is found.
	 */
	private static void printBall() {
		boolean shown = false;
		for (View window : GameHost.windows()) {
			shown |= window instanceof FloatView;
		}
		System.out.println("  the floating ball " + (shown ? "shows" : "is hidden"));
	}

	private void say(String line) {
		System.out.println("  " + line);
		answered = true;
	}

	/** Runs the game's main loop until a notifier answers, printing the windows that open. */
	private void waitForAnswer() throws InterruptedException {
		// Cleared first so an answer from an earlier step cannot end this wait. After 500 rounds
		// of 20 ms, about 10 seconds, it gives up without failing the test.
		answered = false;
		for (int i = 0; i < 500 && !answered; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		printNewWindows();
	}

	/** Runs the game's main loop a moment, printing the windows that open. */
	private void waitForWindows() throws InterruptedException {
		// A fixed 25 rounds of 20 ms, about half a second, with no event awaited.
		for (int i = 0; i < 25; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		printNewWindows();
	}

	private void printNewWindows() {
		seenWindows.retainAll(GameHost.windows());
		for (View window : GameHost.windows()) {
			if (!seenWindows.contains(window)) {
				seenWindows.add(window);
				StringBuilder texts = new StringBuilder();
				collectTexts(window, texts);
				System.out.println("  window opens: " + window.getClass().getSimpleName() + texts);
			}
		}
	}

	/**
	 * Walks the view tree depth first and appends each non-empty TextView text in brackets, so a
	 * title and a button print as " [title] [button]". Button and EditText extend TextView, so
	 * their texts appear too.
	 */
	private static void collectTexts(View view, StringBuilder texts) {
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append(" [").append(((TextView) view).getText()).append(']');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
