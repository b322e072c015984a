/*
 * Builds and runs an account-management popup. The constructor creates the input widgets, builds
 * the account page and shows it at once, centred and sized 610 by 550 design units times the scale
 * factor. Listeners in the same package move currentPage between 0 (account page) and 1
 * (change-password page). They swap the content by dismissing popupWindow, setting it to null and
 * calling showPopup with another view, because showPopup only wraps a view when popupWindow is
 * null. The password form is sent through SdkApiClient.changePassword, and the reply comes back
 * through the ResultCallback methods, which clear requesting and post code 2001 or 2002 to
 * AccountMessageHandler for the UI work.
 */
package com.solnorio.sdk.account;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnorio.sdk.center.ConfigInfo;
import com.solnorio.sdk.center.GMcenter;
import com.solnorio.sdk.data.AccountRecord;
import com.solnorio.sdk.data.ResultCallback;
import com.solnorio.sdk.listener.OnAccountManagerListener;
import com.solnorio.sdk.util.InputValidator;
import com.solnorio.sdk.util.ImageUtils;
import com.solnorio.sdk.util.SdkApiClient;
import com.solnorio.sdk.util.Utils;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

/**
 * 账号管理弹出窗口类
 */
public class AccountManagerPopup implements ResultCallback{
	/**
	 * Package-visible because the handler and the listener classes read it to show toasts and
	 * dialogs.
	 */
	Context context;
	/**
	 * Factor that every design size is multiplied by, taken from ImageUtils.getScaleFactor640; at
	 * 1.5 the 513-unit rows are (int)769.5 = 769 pixels wide.
	 */
	private float scale;
	private TextView accountTipView;
	private TextView passwordTipView;
	/**
	 * Created once in the constructor and only added to a layout by buildChangePasswordView.
	 */
	private EditText oldPasswordInput,newPasswordInput,confirmPasswordInput;
	private Button saveButton;
	View accountView;
	/**
	 * The one window all pages share; showPopup reuses it while it is non-null, so a page switch
	 * must first dismiss it and set it to null.
	 */
	PopupWindow popupWindow;
	/**
	 * 0 for the account page and 1 for the change-password page; AccountPopupCloseListener reads
	 * it to choose between going back and closing.
	 */
	int currentPage;
	/**
	 * Set after a password request is sent and cleared by onSuccess or onError for code 13; while
	 * it is true, submitPasswordChange sends nothing.
	 */
	private boolean requesting;
	/**
	 * Supplies the username shown on both pages and the sid sent with the request, and performs
	 * the logout after a successful change.
	 */
	GMcenter gmCenter;
	OnAccountManagerListener listener;
    /**
     * Window size in design units, multiplied by scale when the window is created; at scale 1.5
     * this gives 915 by 825 pixels.
     */
    private int popupWidth;
	private int popupHeight;
	/**
	 * Created by the implicit no-arg Handler constructor, so it is bound to the looper of the
	 * thread that runs this constructor.
	 */
	private Handler handler;
	private AccountRecord accountStore;
	/**
	 * Built on first use by ChangePasswordClickListener and then kept, so the password page is
	 * built once per popup.
	 */
	View changePasswordView;
	
	/**
	 * Leaves every field null or zero; the view methods need the two-argument constructor.
	 */
	public AccountManagerPopup(){
	}
	
	/**
	 * Order matters here: the handler and the shared widgets must exist before buildAccountView
	 * adds accountTipView to its account row, and the page is shown before the constructor
	 * returns.
	 */
	public AccountManagerPopup(Context context,OnAccountManagerListener listener){
		this.currentPage = 0;
		this.popupWidth = 610;
		this.popupHeight = 550;
		this.handler = new AccountMessageHandler(this);
		this.context = context;
		this.gmCenter = GMcenter.getInstance(context);
		this.listener = listener;
		this.scale = ImageUtils.getScaleFactor640(context);
		this.accountTipView = new TextView(context);
		this.passwordTipView = new TextView(context);
		this.oldPasswordInput = new EditText(context);
		this.newPasswordInput = new EditText(context);
		this.confirmPasswordInput = new EditText(context);
		this.saveButton = new Button(context);
		this.accountView = buildAccountView();
		showPopup(this.accountView);
	}
	
	/**
	 * Posts the code and text to handler rather than touching views, so AccountMessageHandler does
	 * the toast, dismiss and logout on the handler's looper whichever thread called onSuccess.
	 */
	private void sendResult(int code,String msg)
    {
		Message msgobj = handler.obtainMessage();
		msgobj.what = code;
		msgobj.obj = msg;
		handler.sendMessage(msgobj);
    }
	
	void showPopup(View view){
		// Shows only over an Activity that is not finishing; any other context returns silently
		// and leaves the popup unshown.
		if(!(context instanceof Activity) || ((Activity) context).isFinishing()){
			return;
		}
		TextView parent = new TextView(context);
		// The window is created only once; while popupWindow is non-null the passed view is
		// ignored and the old content is shown again.
		if (this.popupWindow == null) {
			this.popupWindow = new PopupWindow(view, (int)(this.popupWidth * this.scale), (int)(this.popupHeight * this.scale));
		}
		this.popupWindow.setFocusable(true);
		this.popupWindow.setOutsideTouchable(false);
		// The window resizes when the keyboard opens, so the inputs stay reachable.
		this.popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		this.popupWindow.update();
		this.popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}
	/**
	 * Same steps as showPopup, but with an anchor supplied by the caller and without the Activity
	 * check.
	 */
	private void showPopupAt(TextView parent, View view){
		if (this.popupWindow == null) {
			this.popupWindow = new PopupWindow(view, (int)(this.popupWidth * this.scale), (int)(this.popupHeight * this.scale));
		}
		this.popupWindow.setFocusable(true);
		this.popupWindow.setOutsideTouchable(false);
		this.popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		this.popupWindow.update();
		this.popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}
	public static boolean isNetworkAvailable(Context context)
	{
	    // Returns false when there is no active network, otherwise whatever isAvailable reports.
	    NetworkInfo networkInfo = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
	    if (networkInfo != null) {
	      return networkInfo.isAvailable();
	    }
	    return false;
	}
	/**
	 * 获取屏幕分辨率的缩放比例
	 */
	public static float getScreenScale(Context context) {
		// Divides the shorter side by 640, so a 1080 by 1920 screen gives 1080 / 640 = 1.6875 in
		// either orientation.
		int w = getScreenWidth(context);
		int h = getScreenHeight(context);
		float scale = 1.0f;
		if(w<h){
			scale = (float)w/640;
		}else{
			scale = (float)h/640;
		}
		return scale;
	}
	private static float getScreenScale960(Context context) {
		// Unlike getScreenScale, divides the longer side by 960, so 1920 by 1080 gives 2.0.
		int w = getScreenWidth(context);
		int h = getScreenHeight(context);
		float scale = 1.0f;
		if(w>h){
			scale = (float)w/960;
		}else{
			scale = (float)h/960;
		}
		return scale;
	}
	public static int getScreenHeight(Context context)
	{
	    return context.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
	}
	public static int getScreenWidth(Context context)
	{
    return context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
	}
	/**
	 * Reads the flags of a newly constructed AccountRecord; context is not read. Trace: guestFlag
	 * "1" with userType "2" gives 2, guestFlag "1" with any other type gives 1; otherwise
	 * phoneFlag "0" gives 0 and anything else gives 2.
	 */
	private static int getAccountState(Context context){
		int ret = 2;
		AccountRecord internal = new AccountRecord();
		if("1".endsWith(internal.guestFlag)){
			if(internal.userType.equals("2")){
				ret = 2;
			}else{
				ret = 1;
			}
		}else{
			if("0".endsWith(internal.phoneFlag)){
				ret = 0;
			}else{
				ret = 2;
			}
		}
		return ret;
	}
	/**
	 * 构造账号管理弹出框界面
	 */
final View buildAccountView()	{		
	  // The layout's close action goes to AccountPopupCloseListener, which dismisses the window
	  // from this page.
	  PopWindowLayout layout = new PopWindowLayout(context, scale, true, false, true, new AccountPopupCloseListener(this));
	  // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
	  layout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
	  RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-1, -2);
	  LinearLayout titleLayout = new LinearLayout(context);
	  titleLayout.setLayoutParams(titleParams);
	  titleLayout.setOrientation(LinearLayout.HORIZONTAL);
	  titleParams.topMargin = (int)(50.0F * scale);
	  titleLayout.setGravity(Gravity.CENTER_HORIZONTAL);
	  TextView titleView = new TextView(context);
	  titleView.setTextColor(Color.WHITE);
	  titleView.setText("帐号管理"); 
	  titleView.getPaint().setFakeBoldText(true);
	  // Text-size unit 0 is TypedValue.COMPLEX_UNIT_PX, so sizes are raw pixels scaled here; 35
	  // units at scale 1.5 give 52.5 px.
	  titleView.setTextSize(0, scale * 35.0F);
	  titleLayout.addView(titleView);

	  RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(-1, -2);
	  LinearLayout contentLayout = new LinearLayout(context);
	  contentLayout.setLayoutParams(contentParams);
	  contentLayout.setOrientation(LinearLayout.VERTICAL);
	  // Title and content are positioned only by top margins inside the root layout: the title at
	  // 50 units and the content at 138.
	  contentParams.topMargin = (int)(138.0F * scale);
	  // Gravity value 1 is CENTER_HORIZONTAL.
	  contentLayout.setGravity(1);

	  LinearLayout.LayoutParams accountParams = new LinearLayout.LayoutParams((int)(513 * scale), -2);
	  LinearLayout linear = new LinearLayout(context);
	  linear.setLayoutParams(accountParams);
	  linear.setOrientation(LinearLayout.HORIZONTAL);
	  linear.setGravity(Gravity.CENTER_VERTICAL);
	  TextView textView = new TextView(context);
	  textView.setTextColor(Color.parseColor("#047fef"));
	  textView.setText("当前账号:" + gmCenter.getUsername());
	  textView.setTextSize(0, scale * 26.0F);
	  linear.addView(textView);
	  // accountTipView is a shared field and a view can have only one parent, so this page must be
	  // built once per popup, which resetView ensures by reusing accountView.
	  linear.addView(accountTipView);
	  contentLayout.addView(linear);


	  LinearLayout.LayoutParams passwordRowParams = new LinearLayout.LayoutParams((int)(513 * scale), (int)(65 * scale));
	  passwordRowParams.topMargin = (int)(20 * scale);
	  LinearLayout passwordRow = new LinearLayout(context);
	  passwordRow.setLayoutParams(passwordRowParams);
	  passwordRow.setOrientation(LinearLayout.HORIZONTAL);
	  passwordRow.setGravity(Gravity.CENTER_VERTICAL);
	  // Backgrounds are looked up by resource name at run time through ConfigInfo.getIdByName.
	  passwordRow.setBackgroundResource(ConfigInfo.getIdByName(context,"drawable", "game_sdk_inputbox2"));

      // params81 and params82 are reused by the security row below, so changing either one changes
      // both rows.
      LinearLayout.LayoutParams params81 = new LinearLayout.LayoutParams((int) (460 * scale),ViewGroup.LayoutParams.WRAP_CONTENT);
	  TextView passwordLabel = new TextView(context);	
	  passwordLabel.setTextColor(Color.WHITE);
	  passwordLabel.setLayoutParams(params81);
	  passwordLabel.setTextSize(0, scale * 26.0F);
	  passwordLabel.setPadding((int)(12 * scale), 0, 0, 0);
	  passwordLabel.setText("修改密码");

	  //修改
      LinearLayout.LayoutParams params82 = new LinearLayout.LayoutParams((int)(24 * scale), (int)(41 * scale));
	  Button passwordArrow = new Button(context);
	  passwordArrow.setLayoutParams(params82);
	  passwordArrow.setBackgroundResource(ConfigInfo.getIdByName(context,"drawable", "game_sdk_rightarrow"));
	  passwordRow.addView(passwordLabel);
	  passwordRow.addView(passwordArrow);
	  // The listener is attached to the whole row layout, not to the arrow button.
	  passwordRow.setOnClickListener(new ChangePasswordClickListener(this));
	  contentLayout.addView(passwordRow);

      LinearLayout.LayoutParams params91 = new LinearLayout.LayoutParams((int)(513 * scale), (int)(65 * scale));
	  params91.topMargin = (int)(15 * scale);
	  LinearLayout securityRow = new LinearLayout(context);
	  securityRow.setLayoutParams(params91);
	  securityRow.setOrientation(LinearLayout.HORIZONTAL);
	  securityRow.setGravity(Gravity.CENTER_VERTICAL);
	  securityRow.setBackgroundResource(ConfigInfo.getIdByName(context,"drawable", "game_sdk_inputbox2"));
	  TextView securityLabel = new TextView(context);	
	  securityLabel.setTextColor(Color.WHITE);
	  securityLabel.setLayoutParams(params81);
	  securityLabel.setTextSize(0, scale * 26.0F);
	  securityLabel.setPadding((int)(12 * scale), 0, 0, 0);
	  securityLabel.setText("账号安全设置");

	  //安全
	  Button securityArrow = new Button(context);
	  securityArrow.setLayoutParams(params82);
	  securityArrow.setBackgroundResource(ConfigInfo.getIdByName(context,"drawable", "game_sdk_rightarrow"));
	  securityRow.addView(securityLabel);
	  securityRow.addView(securityArrow);
	  securityRow.setOnClickListener(new SecurityClickListener(this));
	  // The security row is added only when the phone-bound flag is not 1. Otherwise its click listener is
	  // never reachable.
	  if(GMcenter.getConfigInfo().getPhoneBound()!= 1){
		  	contentLayout.addView(securityRow);
		}

      LinearLayout.LayoutParams logoutParams = new LinearLayout.LayoutParams((int)(513 * scale), ((int)(65 * scale)));
	  logoutParams.topMargin = (int)(27 * scale);
	  LinearLayout logoutLayout = new LinearLayout(context);
	  logoutLayout.setLayoutParams(logoutParams);
	  logoutLayout.setOrientation(LinearLayout.VERTICAL);
	  logoutLayout.setGravity(1);

      LinearLayout.LayoutParams logoutButtonParams = new LinearLayout.LayoutParams((int)(513 * scale), (int)(65 * scale));
	  Button logoutButton = new Button(context);
	  logoutButton.setLayoutParams(logoutButtonParams);
	  logoutButton.setPadding(0, 0, 0, 0);
	  logoutButton.setGravity(Gravity.CENTER);
	  logoutButton.setTextSize(0, 30.0F * scale);
	  logoutButton.setBackgroundResource(ConfigInfo.getIdByName(context,"drawable", "game_sdk_inputbox2"));
	  logoutButton.setTextColor(context.getResources().getColorStateList(ConfigInfo.getIdByName(context,"drawable", "game_sdk_white_base")));
	  logoutButton.setOnClickListener(new LogoutClickListener(this));
	  logoutButton.getPaint().setFakeBoldText(true);
	  logoutButton.setText("注销/切换帐号");
	  logoutLayout.addView(logoutButton);

	  contentLayout.addView(logoutLayout);

	  // The title is added before the content, so the content is drawn above it where the two
	  // overlap.
	  layout.addView(titleLayout);
	  layout.addView(contentLayout);
	  return layout;
	}

	/**
	 * 重置到默认账号管理界面,包括重新绘制
	 */
	protected final void resetView() {
		// Reuses the cached account page; the old window is dismissed and set to null so that
		// showPopup builds a new window around accountView instead of showing the password page
		// again.
		currentPage = 0;
		if(accountView == null){
			accountView = buildAccountView();
		}
		if(popupWindow != null){
			if(popupWindow.isShowing()){
				popupWindow.dismiss();//先dismiss当前弹出窗口
			}
			popupWindow = null;
		}
		showPopup(accountView);
	}
	/**
	 * 提交修改密码请求
	 */
	protected final void submitPasswordChange() {
		// All three inputs are trimmed, so leading or trailing spaces never reach the request.
		String originpwd = this.oldPasswordInput.getText().toString().trim();
		String newpwd = this.newPasswordInput.getText().toString().trim();
		String newpwd2 = this.confirmPasswordInput.getText().toString().trim();
		// The checks run in order and stop at the first failure with a toast: an empty old
		// password, a new password that fails InputValidator.isValidPassword, then a mismatch
		// between the two new entries.
		if(TextUtils.isEmpty(originpwd)){
			AccountSecurityWindow.showShortToast(context,"原始密码不能为空");
		}else if(!InputValidator.isValidPassword(newpwd)){
			AccountSecurityWindow.showShortToast(context,"新密码不能为空");
		}else if(!newpwd.equals(newpwd2)){
			AccountSecurityWindow.showShortToast(context,"输入的两次密码不一致");
		}else{
			// While requesting is true, a valid submit shows nothing and sends nothing; the flag
			// is set right after the call.
			if(!this.requesting)
		    {
		      // The app id becomes a string by concatenation with an empty string, and both
		      // new-password entries are sent.
		      SdkApiClient.changePassword(context,this, ""+GMcenter.getConfigInfo().getAppId(), originpwd, newpwd, newpwd2, this.gmCenter.getSid());

		      this.requesting = true;
		    }
		}
	}
	/**
	 * 构造修改密码弹出框界面
	 */
	protected final View buildChangePasswordView(){
	  // Differs from the account page in its second flag and in its close listener,
	  // AccountPopupListener.
	  PopWindowLayout rootLayout = new PopWindowLayout(context, scale, true, true, true, new AccountPopupListener(this));
	  rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
	  RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-1, -2);
	  LinearLayout titleLayout = new LinearLayout(context);
	  titleLayout.setLayoutParams(titleParams);
	  titleLayout.setOrientation(LinearLayout.HORIZONTAL);
	  titleParams.topMargin = (int)(50.0F * scale);
	  titleLayout.setGravity(Gravity.CENTER_HORIZONTAL);
	  TextView titleView = new TextView(context);
	  titleView.setTextColor(Color.WHITE);
	  titleView.setText("修改密码");
	  titleView.getPaint().setFakeBoldText(true);
	  titleView.setTextSize(0, scale * 35.0F);
	  titleLayout.addView(titleView);
	  RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(-1, -2);
	  LinearLayout  contentLayout = new LinearLayout(context);
	  contentLayout.setLayoutParams(contentParams);
	  contentLayout.setOrientation(LinearLayout.VERTICAL);
	  contentParams.topMargin = (int)(120.0F * scale);
	  contentLayout.setGravity(1);
	  LinearLayout.LayoutParams accountParams = new LinearLayout.LayoutParams((int)(513 * scale), -2);
	  LinearLayout accountLayout = new LinearLayout(context);
	  accountLayout.setLayoutParams(accountParams);
	  accountLayout.setOrientation(LinearLayout.HORIZONTAL);
	  accountLayout.setGravity(Gravity.CENTER_VERTICAL);
	  TextView accountLabel = new TextView(context);
	  accountLabel.setTextColor(Color.parseColor("#047fef"));
	  accountLabel.setText("当前账号:" + gmCenter.getUsername());
	  accountLabel.setTextSize(0, scale * 26.0F);
	  // passwordTipView is only styled and placed here; this method does not set its text.
	  this.passwordTipView.setTextColor(Color.parseColor("#047fef"));
	  this.passwordTipView.setTextSize(0, scale * 26.0F);
	  accountLayout.addView(accountLabel);
	  accountLayout.addView(this.passwordTipView);
	  contentLayout.addView(accountLayout);
	  LinearLayout.LayoutParams oldPasswordParams = new LinearLayout.LayoutParams((int)(506 * scale), (int)(66 * scale));
	  oldPasswordParams.topMargin = (int)(20 * scale);
	  // The three inputs are field instances, so adding them to a second layout would throw an
	  // IllegalStateException for a view that already has a parent; ChangePasswordClickListener
	  // caches changePasswordView so this method runs once.
	  this.oldPasswordInput.setHint("请输入原密码");
	  this.oldPasswordInput.setLayoutParams(oldPasswordParams);
	  this.oldPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);/* 密码输入，输入的字符不可见 */
  	  this.oldPasswordInput.setSingleLine(true);
	  this.oldPasswordInput.setTextColor(context.getResources().getColor(ConfigInfo.getIdByName(context,"color","game_sdk_black")));
	  this.oldPasswordInput.setBackgroundResource(ConfigInfo.getIdByName(context,"drawable", "game_sdk_inputbox"));
	  this.oldPasswordInput.setGravity(Gravity.CENTER_VERTICAL);
	  this.oldPasswordInput.setPadding((int)(10 * scale), 0, 0, 0);
      this.oldPasswordInput.setTextSize(0, scale * 26.0F);
	  contentLayout.addView(this.oldPasswordInput);

	  LinearLayout.LayoutParams newPasswordParams = new LinearLayout.LayoutParams((int)(506 * scale), (int)(66 * scale));
	  newPasswordParams.topMargin = (int)(15 * scale);
	  this.newPasswordInput.setHint("请输入新密码");
	  this.newPasswordInput.setLayoutParams(newPasswordParams);
	  this.newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);/* 密码输入，输入的字符不可见 */
   	  this.newPasswordInput.setSingleLine(true);
	  this.newPasswordInput.setGravity(Gravity.CENTER_VERTICAL);
	  this.newPasswordInput.setPadding((int)(10 * scale), 0, 0, 0);
	  this.newPasswordInput.setTextSize(0, scale * 26.0F);
	  this.newPasswordInput.setTextColor(context.getResources().getColor(ConfigInfo.getIdByName(context,"color","game_sdk_black")));
	  this.newPasswordInput.setBackgroundResource(ConfigInfo.getIdByName(context,"drawable", "game_sdk_inputbox"));
	  contentLayout.addView(this.newPasswordInput);
	  this.confirmPasswordInput.setHint("请确认新密码");
	  // The confirm field reuses newPasswordParams, so it also gets the 15-unit top margin.
	  this.confirmPasswordInput.setLayoutParams(newPasswordParams);
	  this.confirmPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);/* 密码输入，输入的字符不可见 */
   	  this.confirmPasswordInput.setSingleLine(true);
	  this.confirmPasswordInput.setGravity(Gravity.CENTER_VERTICAL);
	  this.confirmPasswordInput.setPadding((int)(10 * scale), 0, 0, 0);
	  this.confirmPasswordInput.setTextSize(0, scale * 26.0F);
	  this.confirmPasswordInput.setTextColor(context.getResources().getColor(ConfigInfo.getIdByName(context,"color","game_sdk_black")));
	  this.confirmPasswordInput.setBackgroundResource(ConfigInfo.getIdByName(context,"drawable", "game_sdk_inputbox"));
	  contentLayout.addView(this.confirmPasswordInput);
	  LinearLayout.LayoutParams saveParams = new LinearLayout.LayoutParams((int)(513 * scale), (int)(65 * scale));
	  saveParams.topMargin = (int)(35 * scale);
	  this.saveButton.setLayoutParams(saveParams);
	  // Gravity value 17 is CENTER.
	  this.saveButton.setGravity(17);
	  this.saveButton.setPadding(0, 0, 0, 0);
	  this.saveButton.setTextSize(0, 30.0F * scale);
	  this.saveButton.setTextColor(context.getResources().getColorStateList(ConfigInfo.getIdByName(context,"drawable", "game_sdk_white_base")));
	  this.saveButton.setText("保存");
	  this.saveButton.setBackgroundResource(ConfigInfo.getIdByName(context,"drawable", "game_sdk_inputbox2"));
	  // Taps on save go to AccountPopupClickListener.
	  this.saveButton.setOnClickListener(new AccountPopupClickListener(this));
	  contentLayout.addView(this.saveButton);
	  rootLayout.addView(titleLayout);
	  rootLayout.addView(contentLayout);
	  return rootLayout;
	}
  private void showLogoutDialog()
  {
    // Builds the same confirmation dialog as LogoutClickListener, with a LogoutAction bound to
    // this popup as its callback.
    RomPopupDialog dialog = new RomPopupDialog(context);
    dialog.setTitle("注销账号");
    dialog.setMessage("注销当前登陆可以切换账号,确认要注销吗？");
    dialog.setCallback(new LogoutAction(this));

    dialog.show();
  }

	@Override
	public final void onError(int code, int errorCode) {
		// Only code 13 is handled: it clears requesting so the form can be sent again. errorCode
		// is not read.
		switch(code){
		case 13:
			this.requesting = false;
			break;
		default:
			break;
		}
	}

	@Override
	public final void onSuccess(int code, Object result) {
		switch(code){
		case 13:
			this.requesting = false;
			// A null or empty result clears requesting but posts nothing, so the user sees no
			// message.
			if(result != null && result.toString().length() > 0){
				try{
					// A null decode from Utils.jsonDecoder counts as failure. A "code" of 1 posts
					// 2001, which leads to logout; any other code, a missing key or a parse error
					// posts 2002.
					String json = Utils.jsonDecoder(result.toString());
					if(json != null){
						if(new JSONObject(json).getInt("code") == 1){
							sendResult(2001, "密码修改成功,请重新登录");
						}else{
							sendResult(2002, "密码修改失败");
						}
					}else{
						sendResult(2002, "密码修改失败");
					}
				}catch(Exception e){
					e.printStackTrace();
					sendResult(2002, "密码修改失败");
				}
			}
			break;
		default:
			break;
		}
	}


	  /**
	   * Decodes an asset by file name and returns null if it cannot be opened or decoded; a
	   * failure to close the stream still returns the decoded bitmap.
	   */
	  public static Bitmap loadBitmap(Context context, String fileName) {
		    AssetManager assets = context.getAssets();
		    Bitmap bitmap = null;
		    try
		    {
		      InputStream inputStream = assets.open(fileName);
		      bitmap = BitmapFactory.decodeStream(inputStream);
		      try {
		        inputStream.close();
		      }
		      catch (IOException ioException)
		      {
		        ioException.printStackTrace();
		      }
		      return bitmap;
		    }
		    catch (Exception exception)
		    {
		      exception.printStackTrace();
		      Utils.E("getMyBitmap = " + exception.getMessage());
		      return bitmap;
		    }
		  }
		  private static Bitmap loadScaledBitmap(Context context, String fileName, float widthRatio, float heightRatio)
		  {
		    // Ratio-only form: targets of 0 make loadBitmapScaled use the ratios on both axes.
		    return loadBitmapScaled(context, fileName, widthRatio, heightRatio, 0, 0);
		  }
		  /**
		   * On each axis a non-zero target overrides its ratio. For example, a 200 by 100 asset
		   * with ratios 0.5 and targets 0 and 80 gives 100 by 80, that is scales 0.5 and 0.8.
		   * Unlike scaleBitmap, this method does not catch errors from createBitmap.
		   */
		  public static Bitmap loadBitmapScaled(Context context, String fileName, float widthRatio, float heightRatio, int targetWidth, int targetHeight)
		  {
		    Bitmap source = loadBitmap(context, fileName);
		    Bitmap scaled;
		    if (source != null)
		    {
		      int width = source.getWidth();
		      int height = source.getHeight();
		      int newHeight = targetHeight;
		      if (targetHeight == 0) {
		    	  newHeight = (int)(height * heightRatio);
		      }
		      int newWidth = targetWidth;
		      if (targetWidth == 0) {
		    	  newWidth = (int)(width * widthRatio);
		      }
		      float scaleX = (float) newWidth / width;
		      float scaleY = (float) newHeight / height;
		      Matrix matrix = new Matrix();
		      matrix.postScale(scaleX, scaleY);
		      // The true argument turns on filtering while scaling.
		      scaled = Bitmap.createBitmap(source, 0, 0, width, height, matrix, true);
		    }
		    else
		    {
		      scaled = null;
		    }
		    return scaled;
		  }
		  private static Bitmap loadBitmapSized(Context context, String fileName, int targetWidth, int targetHeight)
		  {
		    // Size-only form: ratios of 0 mean a target of 0 yields a size of 0 on that axis.
		    return loadBitmapScaled(context, fileName, 0.0F, 0.0F, targetWidth, targetHeight);
		  }
		  /**
		   * Applies the same size rule as loadBitmapScaled to a bitmap that is already decoded; a
		   * null input or a failure in createBitmap returns null.
		   */
		  private static Bitmap scaleBitmap(Bitmap bitmap, float widthRatio, float heightRatio, int targetWidth, int targetHeight) {
			    if (bitmap != null)
			    {
			      int width = bitmap.getWidth();
			      int height = bitmap.getHeight();
			      int newHeight = targetHeight;
			      if (targetHeight == 0) {
			    	  newHeight = (int)(height * heightRatio);
			      }
			      int newWidth = targetWidth;
			      if (targetWidth == 0) {
			    	  newWidth = (int)(width * widthRatio);
			      }
			      float scaleX = (float) newWidth / width;
			      float scaleY = (float) newHeight / height;
			      Matrix matrix = new Matrix();
			      matrix.postScale(scaleX, scaleY);

			      try {
			        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
			      }
			      catch (Exception ex)
			      {
			          System.out.println(ex.toString());
			      }
			    }

			    return null;
			  }
		  /**
		   * Wraps the bitmap in a BitmapDrawable and passes null through unchanged.
		   */
		  public static Drawable toDrawable(Bitmap bitmap) {
			    if (bitmap != null) {
			      return new BitmapDrawable(bitmap);
			    }
			    return null;
			  }
	  /**
	   * Lets Drawable.createFromStream choose the drawable type; returns null if the asset cannot
	   * be opened.
	   */
	  private static Drawable loadDrawable(Context context, String fileName) {
		    AssetManager assets = context.getAssets();
		    Drawable drawable = null;
		    try
		    {
		      InputStream inputStream = assets.open(fileName);
		      drawable = Drawable.createFromStream(inputStream, null);
		      try {
		        inputStream.close();
		      }
		      catch (IOException ioException)
		      {
		        ioException.printStackTrace();
		      }
		      return drawable;
		    }
		    catch (Exception exception)
		    {
		      exception.printStackTrace();
		      return drawable;
		    }
		  }
		  /**
		   * Decodes the asset, resizes it to the given pixel size and wraps the result; returns
		   * null if loading fails.
		   */
		  private static Drawable loadDrawableSized(Context context, String fileName, int targetWidth, int targetHeight) {
		    Bitmap bitmap = loadBitmapScaled(context, fileName, 0.0F, 0.0F, targetWidth, targetHeight);
		    Drawable drawable = null;
		    if (bitmap != null)
		      drawable = new BitmapDrawable(bitmap);
		    return drawable;
		  }
		  /**
		   * Returns Build.VERSION.SDK_INT after a round trip through a string; 19 is returned only
		   * if that conversion throws.
		   */
		  public static int getSdkVersion()
		  {
		    int version = 19;
		    String versionText;
		    try {
		      versionText = "" + Build.VERSION.SDK_INT;
		      try
		      {
		        return Integer.parseInt(versionText);
		      }
		      catch (Exception ignored) {
		    	  
		      }
		    }
		    catch (Exception ignored)
		    {
		    	
		    }
		    return version;
		  }
}
