/*
 * Floating toolbar ball drawn in an overlay window: a singleton view that holds a clickable icon
 * frame and a menu container for a ToolBar. addToWindow builds the window params and views and
 * then hides the ball. It runs directly from show when nothing is built yet, or through handler
 * message 200 once onSuccess has read the server config. show brings the ball back at full size
 * and arms a Timer whose AutoHideTask posts message 100 so FloatHandler collapses it to the edge.
 * Touches drag the ball, snap it to the nearer side on release and rebuild the menu for that side.
 * The views, layoutParams, hideScheduled, dragged and loginType are package-visible state shared
 * with FloatHandler and the listener classes.
 */
package com.solnorio.sdk.account;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solnorio.sdk.center.ConfigInfo;
import com.solnorio.sdk.center.GMcenter;
import com.solnorio.sdk.center.ToolBar;
import com.solnorio.sdk.data.ResultCallback;
import com.solnorio.sdk.listener.ShowListener;
import com.solnorio.sdk.util.ImageUtils;
import com.solnorio.sdk.util.Utils;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class FloatView extends LinearLayout implements View.OnTouchListener, ResultCallback {

	/**
	 * Created by addToWindow, then cancelled and nulled by destroy. scheduleAutoHide schedules on
	 * it, so it must exist first; the iconView check in show ensures that by calling addToWindow.
	 */
	private Timer timer;

	/**
	 * Raw screen point of the last ACTION_DOWN, used to tell a drag from a tap. It is reset to 0
	 * after release.
	 */
	private float downRawX, downRawY;

	/**
	 * Receives onShow and onHide; getInstance supplies it from ToolBarWebPopWindow.create.
	 */
	private ShowListener showListener;
	Context context;
	WindowManager windowManager;

	/**
	 * Pixel screen size, re-read in the constructor and in onConfigurationChanged (and the height
	 * also in addToWindow); screenWidth / 2 decides which edge the ball snaps to.
	 */
	private int screenWidth;
	private int screenHeight;
	/**
	 * Window params of the overlay, null until addToWindow runs; onTouch and
	 * onConfigurationChanged read and change x and y directly.
	 */
	WindowManager.LayoutParams layoutParams;

	/**
	 * Set by scheduleAutoHide and cleared by FloatHandler after one collapse, so each schedule
	 * collapses the ball at most once.
	 */
	boolean hideScheduled;
	// view of right and left
	boolean onRightSide;
	private View rootView;
	ImageView iconView;
	/**
	 * Frame around the icon that receives both the click and the touch listeners; its alpha drops
	 * to 0.5 on collapse and returns to 1 on touch down.
	 */
	FrameLayout floatFrame;
	/**
	 * Container for the ToolBar. show, a drag, a collapse and every menu action set it to GONE,
	 * and a tap toggles it through MenuToggleListener.
	 */
	LinearLayout menuLayout;
	// ToolBar
	private ToolBar menuView;

	/**
	 * The single pending AutoHideTask, or null. Both cancelAutoHide and scheduleAutoHide cancel
	 * the old task, so only one is ever scheduled on the timer.
	 */
	private TimerTask hideTask;

	/**
	 * Lazily built by getInstance and set back to null by destroy.
	 */
	private static FloatView instance;
	private static GMcenter center;

	private int offsetX, offsetY;

	private boolean attached;

	private static int iconWidth = 80;
	private static int iconHeight = 80;
	private static int collapsedWidth = 40;

	// "letternum" from the server; 1 selects the letter icons
	int loginType = 0;

	/**
	 * Set in onTouch once a move passes the threshold and cleared on the next touch down;
	 * MenuToggleListener ignores the click that ends a drag.
	 */
	boolean dragged;

	/**
	 * Created with the view, so it uses the looper of the thread that builds the FloatView;
	 * messages 100 and 200 are handled there.
	 */
	final Handler handler = new FloatHandler(this);
	/**
	 * Shared config object from GMcenter; onSuccess writes the server flags into it.
	 */
	private static ConfigInfo configInfo;

	private FloatView(Context paramContext) {
		super(paramContext);
	}

	/**
	 * GMcenter.getCenter runs before getConfigInfo is read. The screen is measured once here, but
	 * no views are built until addToWindow.
	 */
	private FloatView(Context paramContext, ShowListener paramShowListener) {
		super(paramContext);
		GMcenter.getCenter(paramContext);
		this.showListener = paramShowListener;
		this.context = paramContext;
		configInfo = GMcenter.getConfigInfo();
		this.windowManager = ((WindowManager) this.context
				.getSystemService(Context.WINDOW_SERVICE));
		DisplayMetrics localDisplayMetrics = new DisplayMetrics();
		this.windowManager.getDefaultDisplay().getMetrics(localDisplayMetrics);
		this.screenWidth = localDisplayMetrics.widthPixels;
		this.screenHeight = localDisplayMetrics.heightPixels;
	}

	/**
	 * Double-checked lazy creation. Only the first caller's context is used; later contexts are
	 * ignored until destroy clears instance. If construction throws, instance is reset to null and
	 * GMcenter.SystemExit is called.
	 */
	public static FloatView getInstance(Context paramContext) {
		try {
			if (instance == null) {
				synchronized (FloatView.class) {
					if (instance == null) {
						instance = new FloatView(paramContext,
								ToolBarWebPopWindow.create(paramContext));
					}
				}
			}
		} catch (Exception e) {
			instance = null;
			GMcenter.SystemExit();
		}
		return instance;
	}

	/**
	 * Sizes are in 640-based design units, scaled by ImageUtils.getScaleFactor640. For example,
	 * with a factor of 1.5, setIconSize(40, 80) gives 60 x 120 px. Does nothing until createView
	 * has found iconView.
	 */
	final void setIconSize(int width, int height) {
		if (this.iconView != null) {
			this.iconView.setLayoutParams(new FrameLayout.LayoutParams(
					(int) (width * ImageUtils.getScaleFactor640(this.context)),
					(int) (height * ImageUtils.getScaleFactor640(this.context))));
		}
	}

	private void layoutMenu(boolean rightSide) {
		this.menuLayout.removeView(this.menuView);
		this.menuView.removeAllViews();
		this.menuView = new ToolBar(this.context, new SideMenuListener(this),
				this.onRightSide);
		if (this.onRightSide) {
			FrameLayout.LayoutParams localLayoutParams1 = new FrameLayout.LayoutParams(
					-1, (int) (ImageUtils.getScaleFactor640(this.context) * 80.0F));
			localLayoutParams1.rightMargin = ((int) (80.0F * ImageUtils
					.getScaleFactor640(this.context)));
			this.menuLayout.setLayoutParams(localLayoutParams1);
		} else {
			this.menuLayout.setLeft((int) (80.0F * ImageUtils
					.getScaleFactor640(this.context)));
		}
		this.menuLayout.addView(this.menuView);
		if (rightSide) {
			FrameLayout.LayoutParams localLayoutParams2 = (FrameLayout.LayoutParams) this.iconView
					.getLayoutParams();
			localLayoutParams2.gravity = 21;
			this.iconView.setLayoutParams(localLayoutParams2);
			FrameLayout.LayoutParams localLayoutParams3 = (FrameLayout.LayoutParams) this.floatFrame
					.getLayoutParams();
			localLayoutParams3.gravity = 21;
			this.floatFrame.setLayoutParams(localLayoutParams3);
			LinearLayout.LayoutParams localLayoutParams4 = (LinearLayout.LayoutParams) this.menuView
					.getLayoutParams();
			localLayoutParams4.rightMargin = ((int) (80.0F * ImageUtils
					.getScaleFactor640(this.context)));
			this.menuView.setLayoutParams(localLayoutParams4);
			FrameLayout.LayoutParams localLayoutParams5 = new FrameLayout.LayoutParams(
					-1, (int) (ImageUtils.getScaleFactor640(this.context) * 80.0F));
			this.menuLayout.setLayoutParams(localLayoutParams5);
			return;
		}
		FrameLayout.LayoutParams localLayoutParams6 = (FrameLayout.LayoutParams) this.iconView
				.getLayoutParams();
		localLayoutParams6.setMargins(0, 0, 0, 0);
		localLayoutParams6.gravity = 19;
		this.iconView.setLayoutParams(localLayoutParams6);
		FrameLayout.LayoutParams localLayoutParams7 = (FrameLayout.LayoutParams) this.floatFrame
				.getLayoutParams();
		localLayoutParams7.gravity = 19;
		this.floatFrame.setLayoutParams(localLayoutParams7);
		LinearLayout.LayoutParams localLayoutParams8 = (LinearLayout.LayoutParams) this.menuView
				.getLayoutParams();
		localLayoutParams8.leftMargin = ((int) (80.0F * ImageUtils.getScaleFactor640(this.context)));
		this.menuView.setLayoutParams(localLayoutParams8);
		FrameLayout.LayoutParams localLayoutParams9 = new FrameLayout.LayoutParams(
				-1, (int) (ImageUtils.getScaleFactor640(this.context) * 80.0F));
		this.menuLayout.setLayoutParams(localLayoutParams9);
	}

	/**
	 * Rebinds the context and re-reads the config and the screen size.
	 * 
	 * @param context
	 *            New context
	 */
	private void setContext(Context context) {
		this.context = context;
		this.configInfo = GMcenter.getConfigInfo();
		this.windowManager = ((WindowManager) this.context
				.getSystemService(Context.WINDOW_SERVICE));
		DisplayMetrics localDisplayMetrics = new DisplayMetrics();
		this.windowManager.getDefaultDisplay().getMetrics(localDisplayMetrics);
		this.screenWidth = localDisplayMetrics.widthPixels;
		this.screenHeight = localDisplayMetrics.heightPixels;
	}

	/**
	 * Inflates the float layout and finds the frame, the menu container and the icon through
	 * ConfigInfo.getIdByName, so the layout must define those names. menuView is created here but
	 * not added to menuLayout; only the release branch of onTouch adds a ToolBar to it.
	 */
	private View createView(Context paramContext) {
		Utils.E("Float CreateView");
		this.rootView = LayoutInflater.from(paramContext).inflate(
				ConfigInfo.getIdByName(paramContext, "layout",
						"game_sdk_float_view"), null);

		this.floatFrame = ((FrameLayout) this.rootView.findViewById(ConfigInfo
				.getIdByName(paramContext, "id", "game_sdk_float_view")));

		this.menuLayout = ((LinearLayout) this.rootView
				.findViewById(ConfigInfo.getIdByName(paramContext, "id",
						"game_sdk_menu")));

		this.iconView = ((ImageView) this.rootView
				.findViewById(ConfigInfo.getIdByName(paramContext, "id",
						"game_sdk_float_view_icon_imageView")));

		// The icon starts at 80 x 80 design units, the same size show and touch down restore.
		this.iconView.setLayoutParams(new FrameLayout.LayoutParams
				((int) (ImageUtils.getScaleFactor640(this.context) * 80.0F),
				(int) (ImageUtils.getScaleFactor640(this.context) * 80.0F)));

		this.floatFrame.setOnClickListener(new MenuToggleListener(this));

		this.menuView = new ToolBar(this.context, new MenuListener(this),
				this.onRightSide);

		Utils.removeParentView(this.menuView);

		// The touch listener shares the frame with the click listener; onTouch returns false, so a
		// tap still reaches MenuToggleListener.
		this.floatFrame.setOnTouchListener(this);
		// Measuring with zero-size UNSPECIFIED specs gives iconView a measured size before layout,
		// which onTouch uses to centre the ball under the finger.
		this.rootView.measure(View.MeasureSpec.makeMeasureSpec(0, 0),
				View.MeasureSpec.makeMeasureSpec(0, 0));
		return this.rootView;
	}

	/**
	 * Does nothing when no task is pending. The timer itself stays alive for later schedules.
	 */
	private void cancelAutoHide() {
		if (this.hideTask != null) {
			this.hideTask.cancel();
			this.hideTask = null;
		}
	}

	private void removeFromWindow() {
		try {
			this.windowManager.removeView(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void removeLastMenuView() {
		int childCount = this.menuLayout.getChildCount();
		if (childCount - 1 > 0)
			this.menuLayout.removeViewAt(childCount - 1);
	}

	/**
	 * hideScheduled is set before the task exists so the task's first message acts. A TimerTask
	 * cannot be scheduled twice, so each call cancels the old task and creates a new one, which
	 * fires after 3000 ms and then every 10000 ms. FloatHandler ignores the repeats until the flag
	 * is set again.
	 */
	private void scheduleAutoHide() {
		this.hideScheduled = true;

		if (this.hideTask != null) {
			try {
				this.hideTask.cancel();
				this.hideTask = null;
			} catch (Exception e) {
			}
		}

		this.hideTask = new AutoHideTask(this);
		if (this.hideScheduled)
			this.timer.schedule(this.hideTask, 3000L, 10000L);
	}

	/**
	 * Add the widget to the window.
	 */
	protected final void addToWindow() {
		// New params are made on every call: not focusable, so key input stays with the app
		// underneath, anchored top-left, wrapping their content.
		this.layoutParams = new WindowManager.LayoutParams();

		// From Android 8 an app draws over other apps only in an overlay window, which the
		// overlay permission that GMcenter asks for (OverlayManager) allows.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			this.layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			this.layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
		} else {
			this.layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		}
		this.layoutParams.format = PixelFormat.RGBA_8888;
		this.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		this.layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		// The ball starts at the left edge with its top at half the display height; for example,
		// on a 1920 px high display y is 960.
		this.screenHeight = this.windowManager.getDefaultDisplay().getHeight();
		this.layoutParams.x = 0;
		this.layoutParams.y = (this.screenHeight / 2);
		this.layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		this.layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

		// The views are built before this view is added to the window manager. Each view passes
		// through Utils.removeParentView before it is added.
		this.rootView = createView(this.context);
		Utils.removeParentView(this.rootView);
		addView(this.rootView);
		Utils.removeParentView(this);
		this.windowManager.addView(this, this.layoutParams);
		// The method ends in hide(), so a newly added ball stays invisible until show is called.
		// show calls this method and then makes the view visible.
		this.timer = new Timer();

		hide();
	}

	/**
	 * show reverses this. The posted message 100 collapses the icon only while hideScheduled is
	 * still set, and cancelAutoHide then stops the pending timer task.
	 */
	public final void hide() {
		this.showListener.onHide();
		setVisibility(GONE);
		Message localMessage = this.handler.obtainMessage();
		localMessage.what = 100;
		this.handler.sendMessage(localMessage);
		cancelAutoHide();
	}

	/**
	 * Acts only when the view is not currently shown; isShown is false while this view or a parent
	 * is not visible or not attached. The icon returns to 80 x 80 with the logo matching
	 * loginType, the menu closes, and a new collapse is armed for 3 s later.
	 */
	public final void show() {
		if (!isShown()) {
			if (this.iconView == null) {
				addToWindow();
			}
			setVisibility(VISIBLE);
			this.showListener.onShow();
			setIconSize(80, 80);

			if (this.loginType == 1) {
				this.iconView.setImageResource(ConfigInfo.getIdByName(
						this.context, "drawable", "game_sdk_toolbaricon_logo"));
			}

			else {
				this.iconView.setImageResource(ConfigInfo.getIdByName(
						this.context, "drawable", "game_sdk_toolbaricon"));
			}

			this.windowManager.updateViewLayout(this, this.layoutParams);
			this.menuLayout.setVisibility(GONE);
			scheduleAutoHide();
		}
	}

	/**
	 * Steps run in order: hide, detach from the window, cancel the task and the timer, then clear
	 * the singleton. A detach failure, such as when the view was never added, is only logged.
	 */
	public final void destroy() {
		hide();
		try {
			this.windowManager.removeView(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		cancelAutoHide();

		if (null != this.timer) {
			this.timer.cancel();
			this.timer = null;
		}

		try {
			this.handler.removeMessages(1);
		} catch (Exception e) {
			Utils.E("destory" + e.toString());
		}
		// The next getInstance builds a new ball on the service that shows it.
		instance = null;

	}

	/**
	 * After a rotation the screen size is re-read. A ball on the right moves to x equal to the new
	 * width so it stays at the right edge, and a left ball keeps x; y is kept in both cases. For
	 * example, a right-side ball rotated from 1080 x 1920 to 1920 x 1080 moves from x = 1080 to x
	 * = 1920. This relies on layoutParams already being set by addToWindow.
	 */
	@Override
	protected void onConfigurationChanged(Configuration paramConfiguration) {
		super.onConfigurationChanged(paramConfiguration);
		DisplayMetrics localDisplayMetrics = new DisplayMetrics();
		this.windowManager.getDefaultDisplay().getMetrics(localDisplayMetrics);
		this.screenWidth = localDisplayMetrics.widthPixels;
		this.screenHeight = localDisplayMetrics.heightPixels;
		int i = this.layoutParams.x;
		int j = this.layoutParams.y;

		switch (paramConfiguration.orientation) {

		case Configuration.ORIENTATION_LANDSCAPE:
			if (this.onRightSide) {
				this.layoutParams.x = this.screenWidth;
				this.layoutParams.y = j;
			} else {
				this.layoutParams.x = i;
				this.layoutParams.y = j;
			}

			break;
		case Configuration.ORIENTATION_PORTRAIT:
			if (this.onRightSide) {
				this.layoutParams.x = this.screenWidth;
				this.layoutParams.y = j;
			} else {
				this.layoutParams.x = i;
				this.layoutParams.y = j;
			}
		}

		this.windowManager.updateViewLayout(this, this.layoutParams);

	}

	/**
	 * Errors are ignored, so no message 200 is sent and addToWindow is not reached through this
	 * path.
	 */
	@Override
	public void onError(int paramInt1, int paramInt2) {
	}

	/**
	 * Only request code 0 is handled, and the result must be a non-empty JSON object string.
	 * letternum sets loginType, and every other flag goes through Utils.checkInt or checkEmpty
	 * into the shared ConfigInfo. JSONObject.get throws for a missing key, so one absent field
	 * skips the remaining fields and message 200, while the fields read before it stay applied.
	 */
	@Override
	public void onSuccess(int requestCode, Object result) {
		Utils.E("FloatView onSuccess" + requestCode);
		switch (requestCode) {
		case 0:
			Utils.E("FloatView onSuccess ACTION_GET_LOGIN_KEY");
			if ((null != result) && (result.toString().length() > 0))
				try {
					JSONObject json = new JSONObject(
							result.toString());

					this.loginType = Utils.checkInt(json
							.get("letternum"));

					this.configInfo.setThirdStatus(Utils
							.checkInt(json
									.get("thirdstatus")));

					this.configInfo.setBbs(Utils
							.checkInt(json.get("bbs")));

					this.configInfo
							.setMoreApp(Utils
									.checkInt(json
											.get("moreapp")));

					this.configInfo
							.setManage(Utils
									.checkInt(json
											.get("manage")));

					this.configInfo.setPayLog(Utils
							.checkInt(json.get("paylog")));

					this.configInfo.setPack(Utils.checkInt(json.get("pack")));

					this.configInfo.setQqAppId(Utils.checkEmpty(json.get("qq_appid")));

					this.configInfo.setQqAppSecret(Utils.checkEmpty(json.get("qq_appsecret")));
					this.configInfo.setSinaAppId(Utils.checkEmpty(json.get("sina_appid")));
					this.configInfo.setSinaAppSecret(Utils.checkEmpty(json.get("sina_appsecret")));
					this.configInfo.setCloseLogin(Utils.checkInt(json.get("closelogin")));
					this.configInfo.setAgeGuard(Utils.checkInt(json.get("closepay")));
					this.configInfo.setCloseReg(Utils.checkInt(json.get("closereg")));
					this.configInfo.setShimingStatus(Utils.checkInt(json.get("isshiming")));
					this.configInfo.setShimingOpen(Utils.checkInt(json.get("shimingrenzheng")));
					// Posting 200 makes FloatHandler run addToWindow on the handler's thread
					// instead of inside this callback.
					this.handler.sendEmptyMessage(200);
				} catch (Exception e) {
					e.printStackTrace();
				}
			break;
		default:
			break;
		}
	}

	/**
	 * Any touch first cancels the pending collapse. Returning false lets the frame's own click
	 * handling still see the tap.
	 */
	@Override
	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		cancelAutoHide();
		float f1 = paramMotionEvent.getRawX();
		float f2 = paramMotionEvent.getRawY();
		switch (paramMotionEvent.getAction()) {
		// 松开---------------------
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			// Snap rule: x at or past half the width goes to the right edge. For example, with a
			// width of 1080, x = 600 snaps to 1080 on the right and x = 539 snaps to 0 on the
			// left.
			if (this.layoutParams.x >= this.screenWidth / 2) {
				this.layoutParams.x = this.screenWidth;
				this.onRightSide = true;
			} else if (this.layoutParams.x < this.screenWidth / 2) {
				this.onRightSide = false;
				this.layoutParams.x = 0;
			}
			if (this.loginType == 1) {

				this.iconView.setImageResource(ConfigInfo.getIdByName(
						this.context, "drawable", "game_sdk_toolbaricon_logo"));
			} else {

				this.iconView.setImageResource(ConfigInfo.getIdByName(
						this.context, "drawable", "game_sdk_toolbaricon"));
			}
			// The ToolBar is rebuilt on every release because its constructor takes onRightSide;
			// the old one is removed and emptied first.
			this.menuLayout.removeView(this.menuView);
			this.menuView.removeAllViews();
			this.menuView = new ToolBar(this.context, new SideMenuListener(
					this), this.onRightSide);
			if (this.onRightSide) {
				FrameLayout.LayoutParams localLayoutParams11 = new FrameLayout.LayoutParams(
						-1, (int) (ImageUtils.getScaleFactor640(this.context) * 80.0F));
				localLayoutParams11.rightMargin = ((int) (ImageUtils
						.getScaleFactor640(this.context) * 80.0F));
				this.menuLayout.setLayoutParams(localLayoutParams11);
			} else
				this.menuLayout.setLeft((int) (ImageUtils.getScaleFactor640(this.context) * 80.0F));

			this.menuLayout.addView(this.menuView);
			// Gravity 21 is CENTER_VERTICAL | RIGHT and 19 is CENTER_VERTICAL | LEFT, so the icon
			// and frame hug the chosen edge. The menu keeps an 80-unit margin on that side to stay
			// clear of the icon.
			if (this.onRightSide) {
				FrameLayout.LayoutParams localLayoutParams6 = (FrameLayout.LayoutParams) this.iconView
						.getLayoutParams();
				localLayoutParams6.gravity = 21;
				this.iconView.setLayoutParams(localLayoutParams6);
				FrameLayout.LayoutParams localLayoutParams7 = (FrameLayout.LayoutParams) this.floatFrame
						.getLayoutParams();
				localLayoutParams7.gravity = 21;
				this.floatFrame.setLayoutParams(localLayoutParams7);
				LinearLayout.LayoutParams localLayoutParams8 = (LinearLayout.LayoutParams) this.menuView
						.getLayoutParams();
				localLayoutParams8.rightMargin = ((int) (80.0F * ImageUtils
						.getScaleFactor640(this.context)));
				this.menuView.setLayoutParams(localLayoutParams8);
				FrameLayout.LayoutParams localLayoutParams9 = new FrameLayout.LayoutParams(
						-1, (int) (ImageUtils.getScaleFactor640(this.context) * 80.0F));
				this.menuLayout.setLayoutParams(localLayoutParams9);
				
				
			} else {
				FrameLayout.LayoutParams localLayoutParams1 = (FrameLayout.LayoutParams) this.iconView
						.getLayoutParams();
				localLayoutParams1.setMargins(0, 0, 0, 0);
				localLayoutParams1.gravity = 19;
				this.iconView.setLayoutParams(localLayoutParams1);
				FrameLayout.LayoutParams localLayoutParams2 = (FrameLayout.LayoutParams) this.floatFrame
						.getLayoutParams();
				localLayoutParams2.gravity = 19;
				this.floatFrame.setLayoutParams(localLayoutParams2);
				LinearLayout.LayoutParams localLayoutParams3 = (LinearLayout.LayoutParams) this.menuView
						.getLayoutParams();
				localLayoutParams3.leftMargin = ((int) (80.0F * ImageUtils
						.getScaleFactor640(this.context)));
				this.menuView.setLayoutParams(localLayoutParams3);
				FrameLayout.LayoutParams localLayoutParams5 = new FrameLayout.LayoutParams(
						-1, (int) (ImageUtils.getScaleFactor640(this.context) * 80.0F));
				this.menuLayout.setLayoutParams(localLayoutParams5);
			}
			// The collapse is re-armed for 3 s after release, and the window moves to the snapped
			// x in the same pass.
			scheduleAutoHide();
			this.windowManager.updateViewLayout(this, this.layoutParams);

			this.downRawY = 0;
			this.downRawX = 0;
			break;
		}
		// A press restores full opacity, the 80-unit size and the full logo, and records the start
		// point for the drag threshold.
		case MotionEvent.ACTION_DOWN: {
			this.floatFrame.setAlpha(1.0f);
			this.dragged = false;
			this.downRawX = paramMotionEvent.getRawX();
			this.downRawY = paramMotionEvent.getRawY();
			setIconSize(80, 80);

			if (this.loginType == 1) {
				this.iconView.setImageResource(ConfigInfo.getIdByName(
						this.context, "drawable", "game_sdk_toolbaricon_logo"));

			} else {
				this.iconView.setImageResource(ConfigInfo.getIdByName(
						this.context, "drawable", "game_sdk_toolbaricon"));
			}
			this.windowManager.updateViewLayout(this, this.layoutParams);
			break;
		}
		// 移动---------------------
		case MotionEvent.ACTION_MOVE: {
			// The threshold is measured from the down point, not the previous move. For example,
			// after a down at (500, 800), a move to (540, 815) stays a tap, while (560, 800) or
			// (500, 825) drags. A finger that returns inside the threshold stops moving the ball
			// but leaves dragged set.
			if ((Math.abs(this.downRawX - f1) > 50.0F)
					|| (Math.abs(this.downRawY - f2) > 20.0F)) {
				this.dragged = true;

				// Centres the icon under the finger; for example, a finger at x 700 with a 120 px
				// wide icon gives x = 640.
				this.layoutParams.x = (int) f1
						- this.iconView.getMeasuredWidth() / 2;

				this.layoutParams.y = (int) f2
						- this.iconView.getMeasuredHeight() / 2;

				this.windowManager.updateViewLayout(this, this.layoutParams);

				this.menuLayout.setVisibility(GONE);
			}

		}
		default:
			break;
		}

		return false;
	}

}
