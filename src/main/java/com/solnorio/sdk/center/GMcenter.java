/*
 * Central singleton of the SDK. Its constructor reads app metadata and a channel suffix from the
 * APK, starts and binds the floating-view service, and sends a first request through SdkApiClient.
 * Server replies come back through the ResultCallback methods onSuccess and onError. These fill
 * the shared static ConfigInfo and post result codes to mHandle. Login state is split between the
 * "abc" SharedPreferences (sessionid, u, p, uuid, logintype) and the in-memory uid, uuid and
 * username. checkLogin either re-logs in silently with a stored session or opens LoginPopup, and
 * logout clears the stored session and reopens the popup. Callers must go through getInstance
 * first, because the static configInfo and mContext are set only by the constructor.
 */
package com.solnorio.sdk.center;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solnorio.sdk.PayActivity;
import com.solnorio.sdk.account.LoginPopup;
import com.solnorio.sdk.account.AccountSecurityWindow;
import com.solnorio.sdk.account.PayPage;
import com.solnorio.sdk.data.ClientConfig;
import com.solnorio.sdk.data.ResultCallback;
import com.solnorio.sdk.listener.InitListener;
import com.solnorio.sdk.listener.LoginListener;
import com.solnorio.sdk.listener.LogoutListener;
import com.solnorio.sdk.listener.PayListener;
import com.solnorio.sdk.util.FloatViewService;
import com.solnorio.sdk.util.Utils;
import com.solnorio.sdk.util.UpdateManager;
import com.solnorio.sdk.util.SdkApiClient;
import com.solnorio.sdk.util.OverlayManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Timer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * GMcenter--->SDK的主类，控制着SDK的初始化以及交互逻辑
 * */
public final class GMcenter implements ResultCallback {

    /**
     * The singleton. Only getInstance assigns it, so getCenter returns null until getInstance has
     * run once.
     */
    private static GMcenter mCenter = null;
    /**
     * The context passed to the first getInstance call. checkLogin and logout cast it to Activity
     * when onCreate never supplied one, so in that case it must be an Activity.
     */
    private Context mCurrentContext;
    private ClientConfig roleInfo;
    LoginListener loginListener;
    private PayListener payListener;
    private LogoutListener logoutListener;
    private int isLogin;
    private String loginType;
    private String password;
    /**
     * A nonzero uuid marks a session as present or in progress: checkLogin refuses to start
     * another login while it is above 0, and showFloatingView needs both uid and uuid nonzero.
     */
    private int uuid;
    private int uid;
    private String bbsUrl;
    private String username;
    private String moreappUrl;
    private String paylogUrl;
    /**
     * Copied from the "notips" preferences on every checkLogin and login call; nothing in this
     * class reads it except its getter.
     */
    String ISNOTIPS;
    private ImageView splashView;
    private LinearLayout linear;

    /**
     * Set to 1 once bindService has been called without throwing, and back to 0 in exitGame;
     * showFloatingView requires 1.
     */
    private int serviceBound = 0;

    /**
     * Prevents a second silent login request from being sent while one is pending; onSuccess and
     * onError for function 3 clear it.
     */
    private boolean isDoLogin;
    /**
     * Created once by showSplash and reused on later calls.
     */
    Dialog dialog = null;

    /**
     * Set to 1 by every getInstance call and reset to 0 by SystemExit, exitGame and onDestroy.
     */
    public static int isinit = 0;
    /**
     * Set to 1 when login opens the popup, and checkLogin returns early while it is 1. Only
     * logout, exitGame and onDestroy reset it here.
     */
    public static int isopenloginwindow = 0;

    /**
     * Application context, static so that code without an instance reference, such as showSplash's
     * dialog, can reach it. It is assigned only by the constructor.
     */
    static Context mContext;
    Activity mActivity;
    InitListener initListener;
    FloatViewService mFloatViewService;
    /**
     * Shared configuration created in the constructor and then overwritten field by field by
     * server replies; getConfigInfo returns null before the first getInstance.
     */
    static ConfigInfo configInfo;

    /**
     * Receives the result codes posted here: 1 or -1 for a login reply, -2 for a network failure,
     * 5 for parsed config, and 4 for the config defaults path.
     */
    private Handler mHandle = new LoginHandler(this);
    /**
     * The same connection object must be passed to unbindService in exitGame as was passed to
     * bindService.
     */
    private final ServiceConnection mServiceConnection = new FloatServiceConnection(this);

    private GMcenter() {

    }

    /**
     * Static so that the static getPayListener can hand it to payment code that holds no GMcenter
     * reference.
     */
    static PayListener payListeners;

    private GMcenter(Context context) {
        // The static field keeps the application-wide context, while the caller's context is kept
        // separately in mCurrentContext.
        mContext = context.getApplicationContext();
        mCurrentContext = context;
        // The service is started and bound before the first network request, so the service
        // connection is already under way while the request runs.
        startService();
        try {
            ApplicationInfo appInfo = mContext.getPackageManager()
                    .getApplicationInfo(mContext.getPackageName(),
                            PackageManager.GET_META_DATA);
            String coopid = getChannel(mContext);
            if (coopid == "") {
                coopid = "1";
            }
            // The channel id is passed through Utils.checkCoopId before it is stored in ConfigInfo
            // as the coop id.
            int validCoopId = Utils.checkCoopId(coopid);
            int appid = Utils.checkInt(appInfo.metaData.get("DHYX_APPID"));
            int debug = Utils.checkInt(appInfo.metaData.get("debug_type"));
            // Debug logging is switched on only when the debug_type metadata is exactly 1.
            Utils.sDebug = (debug == 1);

            configInfo = new ConfigInfo("", appid, validCoopId);
            String strParams = "";
            // The request body is built by Utils.getJsonInfo with the "getloginkey" action and
            // empty user fields, encoded by Utils.toEncode, then URL-encoded. The reply is
            // delivered to this object's ResultCallback methods.
            String str = Utils.toEncode(Utils.getJsonInfo("getloginkey", mContext, strParams, strParams,
                    configInfo));
            SdkApiClient.getLoginKey(mContext, this, "", URLEncoder.encode(str));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * Resets isinit, then terminates the whole process; any exception is swallowed.
     */
    public static void SystemExit() {
        Utils.E("SystemExit");
        try {
            isinit = 0;
            System.exit(0);
        } catch (Exception e) {
        }
    }

    /**
     * Removes only the stored sessionid; username, password and uuid stay, so the next checkLogin
     * will open the popup instead of logging in silently.
     */
    final void clearSessionId() {
        SharedPreferences loginSet = mContext.getSharedPreferences("abc", Context.MODE_PRIVATE);
        SharedPreferences.Editor infoEdit = loginSet.edit();
        infoEdit.remove("sessionid");
        infoEdit.apply();
    }

    /**
     * Never creates the instance: it returns the existing one or null, and the context argument is
     * unused.
     */
    public static GMcenter getCenter(Context context) {
        if (mCenter == null) {
            synchronized (GMcenter.class) {
                if (mCenter == null) {
                    Utils.E("GMcenter getCenter");
                }
            }
        }
        return mCenter;
    }

    /**
     * Scans the installed APK's entries for the first name containing "dhjtchannel" and returns
     * everything after that name's first underscore. For example, "META-INF/dhjtchannel_1024" has
     * a first part of length 20, so substring(21) gives "1024". A name like "a_b_c" gives "b_c". A
     * missing entry, or one with no underscore, gives "".
     */
    public static String getChannel(Context context) {
        String coopId = "";
        ApplicationInfo appinfo = context.getApplicationInfo();
        String sourceDir = appinfo.sourceDir;
        String ret = "";
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                if (entryName.indexOf("dhjtchannel") != -1) {
                    ret = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        String[] coopss = ret.split("_");
        // String.split drops trailing empty strings, so a name that ends with its only underscore
        // yields one element and an empty result.
        if (coopss != null && coopss.length >= 2) {
            // This is the index just past the first underscore. Taking a substring instead of
            // coopss[1] keeps any later underscores in the id.
            int len = coopss[0].length() + 1;
            coopId = ret.substring(len);
        }
        return coopId;
    }

    public static ConfigInfo getConfigInfo() {
        return configInfo;
    }

    /**
     * Double-checked creation: the context is used only on the very first call, and later calls
     * return the same instance while still setting isinit to 1.
     */
    public static GMcenter getInstance(Context context) {
        if (mCenter == null) {
            synchronized (GMcenter.class) {
                if (mCenter == null) {
                    mCenter = new GMcenter(context);
                }
            }
        }
        isinit = 1;
        return mCenter;
    }

    public static PayListener getPayListener() {
        return payListeners;
    }

    /**
     * Parses a decoded login reply. code starts at 567 so that a reply that fails to parse falls
     * into the failure branch. On code 1, the session and username are persisted, the in-memory
     * ids are updated, and the handler receives what=1 with the username.
     */
    private void handleLoginResult(String strResult) {
        Integer code = 567;
        int uid = 0;
        int uuid = 0;
        String sessionid = null, username = null;
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(strResult);
            code = Utils.checkInt(jsonObj.get("code"));
            uid = Utils.checkInt(jsonObj.get("uid"));
            uuid = Utils.checkInt(jsonObj.get("uuid"));
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        if (code == 1) {// 信息正确
            try {
                if (jsonObj == null) {
                    jsonObj = new JSONObject(strResult);
                }
                // The phone-bound and shiming statuses from the login reply overwrite the values
                // set from the config reply.
                sessionid = Utils.checkEmpty(jsonObj.get("sessionid"));
                username = Utils.checkEmpty(jsonObj.get("username"));
                int ischeck = Utils.checkInt(jsonObj.get("ischeck"));
                configInfo.setPhoneBound(ischeck);
                int isshiming = Utils.checkInt(jsonObj.get("isshiming"));
                configInfo.setShimingStatus(isshiming);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Stores the new session. The current logintype, defaulting to "1", is also copied
            // under a per-user key such as "alice_logintype".
            SharedPreferences login = mContext.getSharedPreferences("abc",
                    Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = login.edit();

            editor.putString("sessionid", sessionid);
            editor.putString("u", username);
            String logintype = login.getString("logintype", "1");
            editor.putString(username + "_logintype", logintype);
            editor.apply();

            setUsername(username);
            setUid(uid);
            setUUid(uuid);
            Message msg = new Message();
            msg.what = code;
            // apply() updates the in-memory preferences at once, so reading "u" back here already
            // returns the username just written.
            msg.obj = login.getString("u", null);
            mHandle.sendMessage(msg);
        } else {

            // Any code other than 1, including the 567 parse-failure default, posts -1 with no
            // payload.
            Message msg = new Message();
            msg.what = -1;
            mHandle.sendMessage(msg);
        }

    }

    /**
     * Starts the service and binds it with BIND_AUTO_CREATE. mFloatViewService is not assigned
     * here, so features that need it wait until the connection fills it in.
     */
    private void startService() {
        if (mFloatViewService == null) {
            try {
                Intent intent = new Intent(mContext, FloatViewService.class);
                mContext.startService(intent);
                mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
                serviceBound = 1;
            } catch (Exception e) {
                Utils.E("startService " + e.toString());
            }
        }
    }

    /**
     * Ensures the UpdateManager is created at most once per instance, by whichever of onCreate or
     * checkLogin first has an Activity.
     */
    private int updateChecked = 0;



    /**
     * Entry point for login. It stops while the popup is open, when the server config has closed
     * login, or when a uuid is already held. Otherwise it sends a silent login with the stored
     * session, or falls back to the interactive popup.
     */
    public final void checkLogin() {
        if (isopenloginwindow == 1) {
            return;
        }
        Utils.E("checkLogin");
        if (updateChecked == 0 && mActivity != null) {
            UpdateManager um = new UpdateManager(mActivity);
            um.setGameInfo(configInfo.getAppId(),configInfo.getCoopId());
            updateChecked = 1;
        }
        // closelogin comes from the config reply handled in onSuccess.
        if (configInfo.getCloseLogin() == 1) {
            AccountSecurityWindow.showShortToast(mActivity, "抱歉,您当前版本不支持登录，请安装最新版或联系客服");
            return;
        }
        if (getUUid() > 0) {
            AccountSecurityWindow.showShortToast(mActivity, "当前已有账号登录");
            return;
        }
        // Reads the stored credentials and login type; these also feed the silent-login request
        // body built below.
        SharedPreferences loginSet = mContext.getSharedPreferences("abc", Context.MODE_PRIVATE);
        String sessionid = loginSet.getString("sessionid", null);
        setLoginType(loginSet.getString("logintype", null));
        savedUsername = loginSet.getString("u", null);
        password = loginSet.getString("p", null);
        int uuid = loginSet.getInt("uuid", 0);
        SharedPreferences notips = mContext.getSharedPreferences("notips", Activity.MODE_PRIVATE);
        setISNOTIPS(notips.getString("notips", null));
        // A missing login type is treated as "1", the normal account login.
        if (loginType == null) {
            setLoginType("1");
        }
        String params = "";
        // "2" builds a "sinalogin" request and "3" a "qqlogin" request. Any other value builds a
        // plain "login" request, after first copying the stored uuid into configInfo so it goes
        // into the body.
        if (loginType.equals("2")) {// 新浪
            String str = Utils.toEncode(Utils.getJsonInfo("sinalogin", mContext, savedUsername, password, configInfo));
            params = URLEncoder.encode(str);
        } else if (loginType.equals("3")) {// qq
            String str = Utils.toEncode(Utils.getJsonInfo("qqlogin", mContext, savedUsername, password, configInfo));
            params = URLEncoder.encode(str);
        } else {
            configInfo.setUuid(uuid);
            String str = Utils.toEncode(Utils.getJsonInfo("login", mContext, savedUsername, password, configInfo));
            params = URLEncoder.encode(str);
        }
        // A silent login needs both a stored sessionid and a positive uuid. Setting uuid right
        // away makes a repeated checkLogin hit the early return until the reply for function 3
        // resets it.
        if (sessionid != null && uuid > 0) {
            if (!isDoLogin) {
                setUUid(uuid);
                SdkApiClient.sendParamsWithVersion(mContext, this, params);
                isDoLogin = true;
            }
        } else {
            // With no Activity from onCreate, the context from construction is cast to Activity.
            if (mActivity != null) {
                login(mActivity, loginListener);
            } else {
                login((Activity) mCurrentContext, loginListener);
            }
        }
    }

    /**
     * Each call creates a new Timer and runs DismissTask on that timer's thread after 1000 ms.
     */
    public final void closeSplash() {
        DismissTask task = new DismissTask(this);
        Timer timer = new Timer();
        timer.schedule(task, 1000);
    }

    /**
     * Removes and stops the floating view, then unbinds the service. If unbindService throws, for
     * example when the service is not bound, the exception is logged and the flag resets after it
     * are skipped.
     */
    public final void exitGame() {
        Utils.E("exitGame");
        try {
            if (mFloatViewService != null) {
                mFloatViewService.removeFloatView();
                mFloatViewService.stopSelf();
            }
            mFloatViewService = null;
            mContext.unbindService(mServiceConnection);
            serviceBound = 0;
            isinit = 0;
            isopenloginwindow = 0;
        } catch (Exception e) {
            Utils.E("exitGame:" + e.toString());
        }
    }

    public final Activity getActivity() {
        if (mActivity != null) {
            return mActivity;
        }
        return null;
    }

    public final String getBbsUrl() {
        return bbsUrl;
    }

    public final Context getContext() {
        if (mCurrentContext != null) {
            return mCurrentContext;
        } else {
            return null;
        }
    }

    public final String getISNOTIPS() {
        return ISNOTIPS;
    }

    public final InitListener getInitListener() {
        return initListener;
    }

    public final int getIsLogin() {
        return isLogin;
    }

    public final LoginListener getLoginListener() {
        return loginListener;
    }

    public final String getLoginType() {
        return loginType;
    }

    public final LogoutListener getLogoutListener() {
        return logoutListener;
    }

    public final String getMoreappUrl() {
        return moreappUrl;
    }

    public final String getPaylogUrl() {
        return paylogUrl;
    }

    public final String getSdkVersion() {
        return "1.3";
    }

    /**
     * Returns the stored sessionid URL-encoded as UTF-8, or the encoded default "abc" when none is
     * stored. It returns "" only if encoding fails.
     */
    public final String getSid() {
        String sid = "";
        SharedPreferences loginSet = mContext.getSharedPreferences("abc", Context.MODE_PRIVATE);
        try {
            sid = URLEncoder.encode(loginSet.getString("sessionid", "abc"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return sid;
    }

    public final int getUUid() {
        return uuid;
    }

    public final int getUid() {
        return uid;
    }

    public final String getUsername() {
        return username;
    }

    /**
     * Fires a request keyed by the app id; the reply comes back through this object's
     * ResultCallback methods.
     */
    public final void getbarUrl() {
        SdkApiClient.requestBarUrl(mContext, this, "" + configInfo.getAppId());
    }

    public final void hideFloatingView() {
        if (mFloatViewService != null) {
            mFloatViewService.hideFloatView();
        }
    }

    private String savedUsername = null;

    /**
     * Opens the interactive login popup, prefilled with the stored username and password. The
     * in-memory username is cleared and isopenloginwindow is set so checkLogin stays idle while
     * the popup is open. The closed-login toast uses mActivity rather than the context argument.
     */
    public final void login(Activity context, LoginListener listener) {
        if (configInfo.getCloseLogin() == 1) {
            AccountSecurityWindow.showShortToast(mActivity, "抱歉,您当前版本不支持登录，请安装最新版或联系客服");
            return;
        }
        SharedPreferences login = context.getSharedPreferences("abc",
                Activity.MODE_PRIVATE);
        savedUsername = login.getString("u", null);
        password = login.getString("p", null);

        SharedPreferences notips = context.getSharedPreferences("notips", Activity.MODE_PRIVATE);
        setISNOTIPS(notips.getString("notips", null));
        setUsername(null);
        isopenloginwindow = 1;
        new LoginPopup(context, true,
                savedUsername, password, listener, configInfo);
    }

    /**
     * Removes sessionid and uuid but keeps u and p, so the popup reopened at the end is prefilled.
     * It tells the server, clears the in-memory identity and reports "1". Any exception on the way
     * reports "-1" instead.
     */
    public final void logout() {
        Utils.E("logout");
        try {
            SharedPreferences login = mContext.getSharedPreferences("abc",
                    Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = login.edit();
            editor.remove("sessionid");
            editor.remove("uuid");
            editor.apply();

            // When no username is stored, the literal string "null" is sent to the server.
            String username = login.getString("u", "null");
            logoutServer(username);

            setIsLogin(0);
            setUsername(null);
            setUid(0);
            setUUid(0);
            isopenloginwindow = 0;
            loginListener.logoutSuccessed("1");

            if (mActivity != null) {
                login(mActivity, loginListener);
            } else {
                login((Activity) mCurrentContext, loginListener);
            }
        } catch (Exception e) {
            loginListener.logoutSuccessed("-1");
        }

    }

    public final void logoutServer(String userName) {
        SdkApiClient.logout(mContext, this, userName);
    }

    /**
     * Keeps the latest non-null Activity for toasts, the popup and the float view, and runs the
     * one-time update check once an Activity exists.
     */
    public final void onCreate(Activity parentActivity) {

        if (parentActivity != null) {
            this.mActivity = parentActivity;
        }

        if (updateChecked == 0 && mActivity != null) {
            UpdateManager um = new UpdateManager(mActivity);
            um.setGameInfo(configInfo.getAppId(),configInfo.getCoopId());
            updateChecked = 1;
        }
    }

    /**
     * Only resets the static flags; the service stays bound and the session stays stored.
     */
    public final void onDestroy() {
        isinit = 0;
        isopenloginwindow = 0;
    }

    /**
     * A failed login request (function 3) clears the pending flag and uuid. A failed config
     * request (function 23) turns on the register, manage and pay-log options and posts 4, the
     * same fallback onSuccess uses when parsing fails.
     */
    @Override
    public final void onError(int function, int err) {
        Utils.E("onError  " + function + "  " + err);
        switch (function) {

            case 3:
                isDoLogin = false;
                setUUid(0);
                break;
            case 23:
                configInfo.setOneRegister(1);
                configInfo.setPhoneRegister(1);
                configInfo.setManage(1);
                configInfo.setPayLog(1);
                mHandle.sendEmptyMessage(4);

                break;

            default:
                break;
        }
    }

    @Override
    public final void onSuccess(int function, Object result) {
        switch (function) {
            case 23:
                if (result == null || result.toString().length() <= 0) {
                    return;
                }
                try {
                    Utils.E("GMcenter  onSuccess  " + function);
                    JSONObject jsonObj = new JSONObject(result.toString());
                    int letternum = Utils.checkInt(jsonObj.get("letternum"));
                    configInfo.setLetterNum(letternum);
                    int bbs = Utils.checkInt(jsonObj.get("bbs"));
                    configInfo.setBbs(bbs);
                    String kefu = Utils.checkEmpty(jsonObj.get("kefu"));
                    configInfo.setCustomerService(kefu);
                    int oneregister = Utils.checkInt(jsonObj.get("oneregister"));
                    configInfo.setOneRegister(oneregister);
                    int phoneregister = Utils.checkInt(jsonObj.get("phoneregister"));
                    configInfo.setPhoneRegister(phoneregister);
                    int manage = Utils.checkInt(jsonObj.get("manage"));
                    configInfo.setManage(manage);
                    int moreapp = Utils.checkInt(jsonObj.get("moreapp"));
                    configInfo.setMoreApp(moreapp);
                    int pack = Utils.checkInt(jsonObj.get("pack"));
                    configInfo.setPack(pack);
                    int paylog = Utils.checkInt(jsonObj.get("paylog"));
                    configInfo.setPayLog(paylog);
                    String qq_appid = Utils.checkEmpty(jsonObj.get("qq_appid"));
                    configInfo.setQqAppId(qq_appid);
                    String qq_appsecret = Utils.checkEmpty(jsonObj.get("qq_appsecret"));
                    configInfo.setQqAppSecret(qq_appsecret);
                    String sina_appid = Utils.checkEmpty(jsonObj.get("sina_appid"));
                    configInfo.setSinaAppId(sina_appid);
                    String sina_appsecret = Utils.checkEmpty(jsonObj.get("sina_appsecret"));
                    configInfo.setSinaAppSecret(sina_appsecret);
                    int thirdstatus = Utils.checkInt(jsonObj.get("thirdstatus"));
                    configInfo.setThirdStatus(thirdstatus);
                    int closelogin = Utils.checkInt(jsonObj.get("closelogin"));
                    configInfo.setCloseLogin(closelogin);
                    // The closepay value is stored through setAgeGuard, and the full pay overload
                    // reads it back with getAgeGuard; a value of 1 blocks payment.
                    int closepay = Utils.checkInt(jsonObj.get("closepay"));
                    configInfo.setAgeGuard(closepay);
                    int closereg = Utils.checkInt(jsonObj.get("closereg"));
                    configInfo.setCloseReg(closereg);
                    int isshiming = Utils.checkInt(jsonObj.get("isshiming"));
                    configInfo.setShimingStatus(isshiming);
                    int shimingrenzheng = Utils.checkInt(jsonObj.get("shimingrenzheng"));
                    configInfo.setShimingOpen(shimingrenzheng);

                    Message msg = new Message();
                    msg.what = 5;
                    mHandle.sendMessage(msg);
                } catch (Exception e) {
                    Utils.E("  ACTION_GET_LOGIN_KEY_PARAM  " + e.toString());
                    e.printStackTrace();

                    configInfo.setOneRegister(1);
                    configInfo.setPhoneRegister(1);
                    configInfo.setManage(1);
                    configInfo.setPayLog(1);
                    mHandle.sendEmptyMessage(4);
                }
                break;
            // The pending flag and uuid are cleared before parsing, so an empty reply leaves the
            // user without a uuid and posts no handler message.
            case 3:
                isDoLogin = false;
                setUUid(0);
                if (result == null || result.toString().length() <= 0) {
                    return;
                }
                try {
                    // The network-failure text is matched exactly and reported as -2 without
                    // decoding.
                    if (result.toString().equals("网络连接失败")) {
                        Message msg = new Message();
                        msg.what = -2;
                        mHandle.sendMessage(msg);
                        return;
                    }
                    handleLoginResult(Utils.jsonDecoder(result.toString()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // The three URLs are stored only when the reply's code is 1; any other code leaves the
            // previous values.
            case 5:
                if (result == null || result.toString().length() <= 0) {
                    return;
                }
                try {
                    JSONObject jsonObj = new JSONObject(result.toString());
                    int code = Utils.checkInt(jsonObj.get("code"));
                    if (code == 1) {
                        String bbsUrl = Utils.checkEmpty(jsonObj.get("bbsUrl"));
                        setBbsUrl(bbsUrl);
                        String moreappUrl = Utils.checkEmpty(jsonObj.get("moreappUrl"));
                        setMoreappUrl(moreappUrl);
                        String paylogUrl = Utils.checkEmpty(jsonObj.get("paylogUrl"));
                        setPaylogUrl(paylogUrl);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Fixed amount of 0.01 and product "TestProduct", sent to PayActivity with the configured app
     * and coop ids.
     */
    public final void pay(Context context) {
        Intent intent = new Intent();
        float rmb = 0.01f;
        intent.putExtra("rmb", rmb);// 支付金额
        String productName = "TestProduct";
        intent.putExtra("productname", productName);// 商品名称。
        intent.putExtra("appid", configInfo.getAppId());
        intent.putExtra("coopid", configInfo.getCoopId());
        intent.setClass(context, PayActivity.class);
        context.startActivity(intent);
    }

    /**
     * Starts PayActivity directly with the caller's amount and product name; unlike the full
     * overload, it does not read the getAgeGuard flag.
     */
    public final void pay(Context context, float rmb, String productName) {
        Intent intent = new Intent();
        intent.putExtra("rmb", rmb);// 支付金额
        intent.putExtra("productname", productName);// 商品名称。
        intent.putExtra("appid", configInfo.getAppId());
        intent.putExtra("coopid", configInfo.getCoopId());
        intent.setClass(context, PayActivity.class);
        context.startActivity(intent);

    }

    /**
     * When the flag read from getAgeGuard is 1, only a toast is shown and the listener is not
     * stored. Otherwise the listener is stored statically for getPayListener, and PayPage is shown
     * on mActivity with a PayDismissListener tied to this instance.
     */
    public final void pay(Context context, float rmb, String productName,String serverId, String charId, String cpOrderId, String callbackInfo, PayListener payListener) {
        int payclose = configInfo.getAgeGuard();
        if (payclose == 1) {
            Utils.E("PAY CLOSE");
            AccountSecurityWindow.showShortToast(mActivity, "抱歉,您当前版本不支持充值，请安装最新版或联系客服");
        } else {
            setPayListeners(payListener);
            PayPage payPage = PayPage.createInstance(mActivity);
            payPage.showPayPageWithListener("pay", 1, rmb, productName, serverId, charId, cpOrderId, callbackInfo,
                    new PayDismissListener(this));
        }
    }

    public final void setBbsUrl(String bbsUrl) {
        this.bbsUrl = bbsUrl;
    }

    public final void setISNOTIPS(String nOTIPS) {
        ISNOTIPS = nOTIPS;
    }

    public final void setInitListener(InitListener initListener) {
        this.initListener = initListener;
    }

    public final void setIsLogin(int isLogin) {
        this.isLogin = isLogin;
    }

    public final void setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public final void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public final void setLogoutListener(LogoutListener logoutListener) {
        this.logoutListener = logoutListener;
    }

    public final void setMoreappUrl(String moreappUrl) {
        this.moreappUrl = moreappUrl;
    }

    public final void setPayListeners(PayListener payListeners) {
        GMcenter.payListeners = payListeners;
    }

    public final void setPaylogUrl(String paylogUrl) {
        this.paylogUrl = paylogUrl;
    }

    public final void setUUid(int uuid) {
        this.uuid = uuid;
    }

    public final void setUid(int userid) {
        this.uid = userid;
    }

    public final void setUsername(String username) {
        this.username = username;
    }

    /**
     * Shown only for a logged-in user with the service bound and connected. Without overlay
     * permission, it asks for permission instead. If showing the view throws, exitGame tears the
     * service down.
     */
    public final void showFloatingView() {
        if (uid == 0 || uuid == 0) {
            return;
        }
        if (serviceBound == 1 && mFloatViewService != null) {
            if (!OverlayManager.canDrawOverlays(mActivity)) {
                Utils.E("showFloatingView mFloatViewService check");
                OverlayManager.requestOverlayPermission(mActivity);
            } else {
                try {
                    mFloatViewService.showFloatView();
                } catch (Exception e) {
                    exitGame();
                }
            }
        }

    }

    /**
     * Builds a full-screen splash image inside a new layout. The dialog, though, is created only
     * on the first call, so later calls show it with the layout from that first call.
     */
    public final void showSplash() {

        splashView = new ImageView(GMcenter.mContext);
        LinearLayout.LayoutParams linearParams0 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        splashView.setLayoutParams(linearParams0);
        splashView.setBackgroundResource(ConfigInfo.getIdByName(mContext, "drawable",
                "yyjia_splash"));
        splashView.setVisibility(View.VISIBLE);

        linear = new LinearLayout(mContext);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        linear.setLayoutParams(linearParams);
        linear.addView(splashView);
        if (dialog == null) {
            dialog = new Dialog(GMcenter.mContext,
                    ConfigInfo.getIdByName(mContext, "style", "game_sdk_plugin_splash"));
            dialog.setContentView(linear);
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialog.getWindow().setGravity(Gravity.TOP);
            // Picks the window type by API level: TYPE_APPLICATION_OVERLAY from Android O,
            // TYPE_TOAST from KitKat, and TYPE_PHONE below that.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
            } else {
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_PHONE);
            }

        }
        if (dialog.getWindow() != null) {
            dialog.show();
        }

    }

    public final void submitRoleInfo(String serverId, String roleName, String roleLevel, String roleId, String serverName, String roleCreateTime) {
        //提交 角色信息
        Utils.E("submitRoleInfo");
        // A fresh ClientConfig replaces the previous role info on every call and is sent together
        // with the URL-encoded session id from getSid.
        roleInfo = new ClientConfig();
        roleInfo.setAppId(configInfo.getAppId());
        roleInfo.setServerId(serverId);
        roleInfo.setRoleName(roleName);
        roleInfo.setRoleLevel(roleLevel);
        roleInfo.setServerName(serverName);
        roleInfo.setRoleId(roleId);
        roleInfo.setRoleCreateTime(roleCreateTime);
        SdkApiClient.submitRoleInfo(mContext, this, roleInfo, getSid());

    }

}
