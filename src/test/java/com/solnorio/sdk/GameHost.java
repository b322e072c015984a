/*
 * Stands in for the host game, the device and the player so the SDK can be driven end to end under
 * Robolectric. start() runs the server and puts its address in the sdk.api.url property, then
 * launch() clears the SDK's statics and adapter fields, registers notifiers that append one string
 * per call to events, and takes the game activity through onCreate and onResume. Tests then call
 * init or login and wait by pumping the main looper until a condition holds, with a ten-second
 * limit. await removes the event it matches, so each notifier call is consumed once. The finders
 * walk the shown window roots newest first, matching a view's text or hint exactly.
 */
package com.solnorio.sdk;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.youxi36.AdapterFactory;
import com.quicksdk.apiadapter.youxi36.PayAdapter;
import com.quicksdk.apiadapter.youxi36.SdkAdapter;
import com.quicksdk.apiadapter.youxi36.UserAdapter;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.utility.AppConfig;
import com.solnorio.sdk.center.GMcenter;
import com.solnorio.sdk.util.FloatViewService;
import com.solnorio.server.SdkServer;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the host framework, the device and the player for the tests: the server stand-in, the
 * notifiers (their calls recorded in events), the game activity, and finding and pressing what
 * the SDK shows. The SDK keeps its state in statics, which Robolectric keeps from one test to the
 * next, so start() clears them as a fresh process would have them.
 */
public final class GameHost {
	public final SdkServer server;
	public final AdapterFactory factory = new AdapterFactory();
	/**
	 * Each notifier call becomes one string shaped as kind.outcome followed by its arguments. The
	 * list is synchronized so adds and the locked iteration in await do not interleave.
	 */
	public final List<String> events = Collections.synchronizedList(new ArrayList<String>());
	/**
	 * setup() takes the bare Activity through its whole start-up, so the game is already resumed
	 * before the adapter's onCreate and onResume run on it.
	 */
	public ActivityController<Activity> controller;
	public Activity game;

	private GameHost(SdkServer server) {
		this.server = server;
	}

	public static GameHost start() throws Exception {
		SdkServer server = new SdkServer();
		// The server's address goes into the property before launch runs, so everything created
		// during launch can read it.
		System.setProperty("sdk.api.url", server.start());
		return launch(server);
	}

	/** The game and the SDK start anew (a new process), with the same server and saved data. */
	public GameHost relaunch() throws Exception {
		return launch(server);
	}

	/**
	 * The order matters. Statics are cleared before anything touches them, and the notifiers are
	 * set before any SDK call can report. The channel name is set before onApplicationInit, and
	 * the service binding is registered before onCreate can bind it.
	 */
	private static GameHost launch(SdkServer server) throws Exception {
		freshStatics("com.solnorio.sdk.center.GMcenter", "com.solnorio.sdk.account.FloatView",
				"com.solnorio.sdk.account.ToolBarWebPopWindow", "com.solnorio.sdk.account.PayPage",
				"com.solnorio.sdk.util.LoadingDialog", "com.solnorio.sdk.util.ApkDownloader",
				"com.solnorio.sdk.PayActivity", "com.solnorio.sdk.account.AccountSecurityWindow");
		freshFields(SdkAdapter.getInstance());
		freshFields(UserAdapter.getInstance());
		freshFields(PayAdapter.getInstance());
		GameHost host = new GameHost(server);
		host.registerNotifiers();
		Application app = RuntimeEnvironment.getApplication();
		AppConfig.getInstance().setConfigValue("quicksdk_channel_name", "youxi36");
		host.factory.adtActivity().onApplicationInit(app);
		// Android starts the floating-ball service when GMcenter binds it.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FloatViewService.class),
				Robolectric.setupService(FloatViewService.class).onBind(null));
		host.controller = Robolectric.buildActivity(Activity.class).setup();
		host.game = host.controller.get();
		host.factory.adtActivity().onCreate(host.game);
		host.factory.adtActivity().onResume(host.game);
		return host;
	}

	/** Resets the static fields (objects to null, numbers to 0) of these classes. */
	private static void freshStatics(String... classNames) throws Exception {
		for (String name : classNames) {
			for (Field field : Class.forName(name).getDeclaredFields()) {
				int mod = field.getModifiers();
				if (!Modifier.isStatic(mod) || Modifier.isFinal(mod) || field.getType() == String.class) {
					continue;
				}
				field.setAccessible(true);
				if (!field.getType().isPrimitive()) {
					field.set(null, null);
				} else if (field.getType() == int.class && name.endsWith("GMcenter")) {
					field.setInt(null, 0);
				}
			}
		}
	}

	/** Resets the object fields (but text) of an adapter the host keeps for the whole process. */
	private static void freshFields(Object adapter) throws Exception {
		for (Field field : adapter.getClass().getDeclaredFields()) {
			if (!Modifier.isStatic(field.getModifiers()) && !field.getType().isPrimitive()
					&& field.getType() != String.class) {
				field.setAccessible(true);
				field.set(adapter, null);
			}
		}
	}

	/**
	 * Stops only the server. The activity and the SDK's windows are left as they are.
	 */
	public void stop() {
		server.stop();
	}

	/** SdkAdapter.init as the host calls it; waits for the InitNotifier. */
	public String init() {
		factory.adtSdk().init(game);
		return await("init.");
	}

	/**
	 * The player logs in through the login popup: account and password, the login button, then
	 * the server's game-account page answers with the account's uuid. Returns the LoginNotifier's
	 * call.
	 */
	public String loginThroughPopup(String username, String password) {
		factory.adtUser().login(game);
		waitFor("登录");
		type("账号/手机号", username);
		type("密码", password);
		click("登录");
		// Either a notifier has fired, or a window now holds a WebView, which is the game-account
		// page.
		waitUntil("game account page", new Condition() {
			public boolean holds() {
				return !events.isEmpty() || hasPage();
			}
		});
		if (events.isEmpty()) {
			// Plays the page's answer: it alerts uuid= followed by the server's uuid for this
			// username.
			pageAlerts("uuid=" + server.account(username).uuid);
		}
		// For example, a success reads login.success, then the uid, the username and the token,
		// separated by spaces.
		return await("login.");
	}

	public GMcenter center() {
		return GMcenter.getCenter(game);
	}

	/**
	 * Every string starts with the kind and a dot, so await can match on a prefix such as login.
	 * and still see whether the outcome was success, cancel or failed.
	 */
	private void registerNotifiers() {
		QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
			public void onSuccess() {
				events.add("init.success");
			}

			public void onFailed(String message, String trace) {
				events.add("init.failed " + message);
			}
		}).setLoginNotifier(new LoginNotifier() {
			public void onSuccess(UserInfo user) {
				events.add("login.success " + user.getUID() + " " + user.getUserName() + " " + user.getToken());
			}

			public void onCancel() {
				events.add("login.cancel");
			}

			public void onFailed(String message, String trace) {
				events.add("login.failed " + message);
			}
		}).setLogoutNotifier(new LogoutNotifier() {
			public void onSuccess() {
				events.add("logout.success");
			}

			public void onFailed(String message, String trace) {
				events.add("logout.failed " + message);
			}
		}).setPayNotifier(new PayNotifier() {
			// For example, ids S1 and C1 with extras x are recorded as pay.success S1 C1 x.
			public void onSuccess(String sdkOrderId, String cpOrderId, String extras) {
				events.add("pay.success " + sdkOrderId + " " + cpOrderId + " " + extras);
			}

			public void onCancel(String cpOrderId) {
				events.add("pay.cancel " + cpOrderId);
			}

			public void onFailed(String cpOrderId, String message, String trace) {
				events.add("pay.failed " + cpOrderId + " " + message);
			}
		}).setExitNotifier(new ExitNotifier() {
			public void onSuccess() {
				events.add("exit.success");
			}

			public void onFailed(String message, String trace) {
				events.add("exit.failed " + message);
			}
		});
	}

	/** Runs the main looper, letting the SDK's requests come back, until the condition holds. */
	public void waitUntil(String what, Condition condition) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.holds()) {
				return;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		fail("timed out waiting for " + what + "; events: " + events);
	}

	/** Waits until a window shows this text. */
	public void waitFor(String text) {
		waitUntil(text, () -> shows(text));
	}

	/** Waits until the latest toast reads this text. */
	public void waitForToast(String text) {
		// Compares against the latest toast only, so a toast with the same text shown earlier in
		// the test already satisfies this.
		waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Waits for the next notifier call that starts with the prefix, takes it and returns it. */
	public String await(final String prefix) {
		final String[] found = new String[1];
		waitUntil(prefix, new Condition() {
			public boolean holds() {
				synchronized (events) {
					for (String event : events) {
						if (event.startsWith(prefix)) {
							found[0] = event;
							// Removing while iterating is allowed here because the method returns
							// at once, and the iteration never continues after the removal.
							events.remove(event);
							return true;
						}
					}
					return false;
				}
			}
		});
		return found[0];
	}

	/** Lets every request in flight come back (the server answers within this time). */
	public void settle() {
		long end = System.currentTimeMillis() + 300;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	public interface Condition {
		boolean holds();
	}

	/** The windows on screen, the newest last. */
	public static List<View> windows() {
		List<View> shown = new ArrayList<View>();
		for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
			if (root.isShown()) {
				shown.add(root);
			}
		}
		return shown;
	}

	/** The shown view whose text or hint is this, newest window first; null when none is. */
	public static TextView find(String text) {
		List<View> shown = windows();
		for (int i = shown.size() - 1; i >= 0; i--) {
			TextView view = find(shown.get(i), text);
			if (view != null) {
				return view;
			}
		}
		return null;
	}

	/**
	 * Depth-first, with any subtree that is not shown pruned. Buttons and edit fields are
	 * TextViews, so they match too. Matching on the hint means a field can be found again by its
	 * hint even after text has been typed into it.
	 */
	private static TextView find(View view, String text) {
		if (!view.isShown()) {
			return null;
		}
		if (view instanceof TextView) {
			TextView textView = (TextView) view;
			if (text.equals(textView.getText().toString())
					|| (textView.getHint() != null && text.equals(textView.getHint().toString()))) {
				return textView;
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				TextView found = find(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Unlike the text search, this does not check visibility. It returns the first match in
	 * depth-first order, and the starting view itself can be that match.
	 */
	public static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				T found = find(group.getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public static boolean shows(String text) {
		return find(text) != null;
	}

	/**
	 * Replaces the text directly with setText, so no key events are sent.
	 */
	public static void type(String hint, String text) {
		TextView field = find(hint);
		assertNotNull("no field " + hint + " on screen", field);
		field.setText(text);
	}

	public static void click(String text) {
		TextView view = find(text);
		assertNotNull("nothing reads " + text + " on screen", view);
		view.performClick();
		// Idling runs only work that is already posted to the main looper. Network replies need
		// waitUntil or settle.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps a popup's panel (PopWindowLayout) at this point of its design size (748 x 580). */
	public static void tap(View panel, float x, float y, float scale) {
		long now = SystemClock.uptimeMillis();
		panel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x * scale, y * scale, 0));
		panel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x * scale, y * scale, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static boolean hasPage() {
		for (View window : windows()) {
			if (find(window, WebView.class) != null) {
				return true;
			}
		}
		return false;
	}

	/** The web view of the newest page on screen. */
	public static WebView page() {
		List<View> shown = windows();
		for (int i = shown.size() - 1; i >= 0; i--) {
			WebView web = find(shown.get(i), WebView.class);
			if (web != null) {
				return web;
			}
		}
		fail("no page on screen");
		return null;
	}

	/** The page's part: it shows a JavaScript alert with this message. */
	public static void pageAlerts(String message) {
		WebView web = page();
		// Passes the chrome client the page's last loaded URL and a JsResult whose completion is
		// ignored.
		shadowOf(web).getWebChromeClient().onJsAlert(web, shadowOf(web).getLastLoadedUrl(), message,
				new JsResult(new JsResult.ResultReceiver() {
					public void onJsResultComplete(JsResult result) {
					}
				}));
	}

	/** The page's part: it follows a link, which the SDK's WebViewClient gets first. */
	public static boolean pageOpens(String url) {
		WebView web = page();
		// True means the SDK's client took the URL itself instead of letting the WebView load it.
		return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
	}

	/** Presses the shown button that reads this text, newest window first (a title may read the same). */
	public static void clickButton(String text) {
		Button button = button(text);
		if (button == null) {
			fail("no button " + text + " on screen");
		}
		button.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The shown button that reads this text, newest window first, or null. */
	public static Button button(String text) {
		List<View> shown = windows();
		for (int i = shown.size() - 1; i >= 0; i--) {
			Button button = button(shown.get(i), text);
			if (button != null) {
				return button;
			}
		}
		return null;
	}

	/**
	 * Each button checks its own isShown(), which also takes its ancestors into account, so
	 * descending through hidden groups never returns a hidden button.
	 */
	private static Button button(View view, String text) {
		if (view instanceof Button && view.isShown()
				&& text.equals(((Button) view).getText().toString())) {
			return (Button) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			Button found = button(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
