import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IActivityAdapter;
import com.quicksdk.apiadapter.IExtendAdapter;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.apiadapter.youxi36.AdapterFactory;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.utility.AppConfig;
import com.solnorio.sdk.GameHost;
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

/**
 * A game doing the host framework's part, on Robolectric's Android: it starts the SDK server
 * stand-in, registers printing notifiers, gets the adapters from AdapterFactory and calls them as
 * a game would, printing each notifier call and each window the SDK opens.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
	private final List<View> seenWindows = new ArrayList<View>();
	private boolean answered;

	@Test
	public void play() throws Exception {
		SdkServer server = new SdkServer();
		System.setProperty("sdk.api.url", server.start());
		QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
			public void onSuccess() {
				say("InitNotifier.onSuccess");
			}

			public void onFailed(String message, String trace) {
				say("InitNotifier.onFailed " + message);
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

		ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
		Activity game = controller.get();
		seenWindows.add(game.getWindow().getDecorView());
		activityAdapter.onCreate(game);
		activityAdapter.onStart(game);
		activityAdapter.onResume(game);

		ISdkAdapter sdk = factory.adtSdk();
		System.out.println("SdkAdapter.init");
		sdk.init(game);
		waitForAnswer();
		System.out.println("channel SDK version " + sdk.getChannelSdkVersion() + ", sub version "
				+ sdk.getSdkSubVersion() + ", exit dialog " + sdk.isShowExitDialog());
		IExtendAdapter extend = factory.adtExtend();
		System.out.println("extend function 1 supported: " + extend.isFunctionSupported(1) + ", result \""
				+ extend.callFunction(game, 1) + "\"");

		activityAdapter.onPause(game);
		activityAdapter.onStop(game);
		activityAdapter.onDestroy(game);
		controller.pause().stop().destroy();
		server.stop();
	}

	private void say(String line) {
		System.out.println("  " + line);
		answered = true;
	}

	/** Runs the game's main loop until a notifier answers, printing the windows that open. */
	private void waitForAnswer() throws InterruptedException {
		answered = false;
		for (int i = 0; i < 500 && !answered; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		printNewWindows();
	}

	private void printNewWindows() {
		for (View window : GameHost.windows()) {
			if (!seenWindows.contains(window)) {
				seenWindows.add(window);
				StringBuilder texts = new StringBuilder();
				collectTexts(window, texts);
				System.out.println("  window opens:" + texts);
			}
		}
	}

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
