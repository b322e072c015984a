/*
 * Builds the form fields for each SDK server request and starts it. Every method follows one path:
 * it fills a HashMap of string fields, usually with an "ac" entry naming the server operation,
 * then creates an ApiRequestTask with the context, an ACTION_ number and the caller's
 * ResultCallback and calls execute. The methods return nothing, so any outcome can come back only
 * through the callback. The ACTION_ numbers also index the static API_URLS table and appear in the
 * package-visible ALLOWED_ACTIONS and UNCACHED_ACTIONS lists. Some methods read user, session and
 * app id values from GMcenter and its global config instead of taking them as arguments.
 */
package com.solnorio.sdk.util;

import android.content.Context;

import com.solnorio.sdk.center.GMcenter;
import com.solnorio.sdk.data.ClientConfig;
import com.solnorio.sdk.data.ResultCallback;

import java.util.HashMap;

public final class SdkApiClient {

    /**
     * Each ACTION_ value is its request's index in API_URLS. The arrays below copy them when the class
     * initializes, so reassigning a field later leaves the arrays unchanged.
     */
    private static int ACTION_LOGIN_KEY = 0;
    private static int ACTION_VERSION = 1;
    private static int ACTION_PAY = 2;
    private static int ACTION_LOGIN = 3;
    private static int ACTION_LOGOUT = 4;
    private static int ACTION_BAR_URL = 5;
    private static int ACTION_ROLE_INFO = 6;
    private static int ACTION_BIND_ACCOUNT = 7;
    private static int ACTION_EMAIL_CHECK_CODE = 8;
    private static int ACTION_BIND_USER = 9;
    private static int ACTION_CHECK_CODE = 10;
    private static int ACTION_RESET_PASSWORD = 11;
    private static int ACTION_FIND_ACCOUNT = 12;
    private static int ACTION_CHANGE_PASSWORD = 13;
    private static int ACTION_ONE_TAP_REGISTER = 14;
    private static int ACTION_PHONE_REGISTER = 15;
    private static int ACTION_REGISTER = 16;
    /**
     * Index 17 is the one ACTION_ value whose API_URLS entry is a third-party OAuth token endpoint
     * instead of the shared SDK endpoint.
     */
    private static int ACTION_WEIBO_TOKEN = 17;
    private static int ACTION_HEEPAY_WX_ORDER = 18;
    private static int ACTION_HEEPAY_ZFB_ORDER = 19;
    private static int ACTION_SHENGPAY_ORDER = 20;
    private static int ACTION_ALIPAY_ORDER = 21;
    private static int ACTION_ZFWX_ORDER = 22;
    private static int ACTION_INIT_LOGIN_KEY = 23;
    /**
     * Numbering jumps after 23 to 30, then 33, 34 and 35; API_URLS entries 30, 33, 34 and 35 all
     * hold the shared SDK endpoint.
     */
    private static int ACTION_BALANCE = 30;
    private static int ACTION_REAL_NAME = 33;
    private static int ACTION_CHECK_ORDER = 34;
    private static int ACTION_LOGIN_GAME = 35;

    /**
     * 动作对应的Url地址映射
     */
    static final String[] API_URLS = {
            //0：获取loginKey
            "https://api.gamesdk.example/sdkapi.php?sdkversion=1.3",
            //1：版本检测
            "https://api.gamesdk.example/sdkapi.php?sdkversion=1.3",
            //2：发送参数
            "https://api.gamesdk.example/sdkapi.php?sdkversion=1.3",
            //3：发送参数
            "https://api.gamesdk.example/sdkapi.php?sdkversion=1.3",
            //4：登出
            "https://api.gamesdk.example/sdkapi.php?sdkversion=1.3",
            //5：获取barurl
            "https://api.gamesdk.example/sdkapi.php?sdkversion=1.3",
            //6：发送角色信息
            "https://api.gamesdk.example/sdkapi.php?sdkversion=1.3",
            //7：绑定账号
            "https://api.gamesdk.example/sdkapi.php?sdkversion=1.3",
            //8：发送验证码
            "https://api.gamesdk.example/sdkapi.php?sdkversion=1.3",
            //9：绑定用户
            "https://api.gamesdk.example/sdkapi.php?sdkversion=1.3",
            //10：发送验证码
            "https://api.gamesdk.example/sdkapi.php?sdkversion=1.3",
            //11：重置密码动作
            "https://api.gamesdk.example/sdkapi.php?sdkversion=1.3",
            //12：找回帐号
            "https://api.gamesdk.example/sdkapi.php?sdkversion=1.3",
            //13：修改密码
            "https://api.gamesdk.example/sdkapi.php?sdkversion=1.3",
            //14
            "https://api.gamesdk.example/sdkapi.php?sdkversion=1.3",
            //15
            "https://api.gamesdk.example/sdkapi.php?sdkversion=1.3",
            //16
            "https://api.gamesdk.example/sdkapi.php?sdkversion=1.3",
            //17
            "https://api.weibo.com/oauth2/access_token",
            "https://api.gamesdk.example/sdkapi.php?sdkversion=1.3",
            "https://api.gamesdk.example/sdkapi.php?sdkversion=1.3",
            "https://api.gamesdk.example/sdkapi.php?sdkversion=1.3",
            "https://api.gamesdk.example/sdkapi.php?sdkversion=1.3",
            "https://api.gamesdk.example/sdkapi.php?sdkversion=1.3",
            "https://api.gamesdk.example/sdkapi.php?sdkversion=1.3",
            "https://api.gamesdk.example/sdkapi.php?sdkversion=1.3",
            "https://api.gamesdk.example/sdkapi.php?sdkversion=1.3",
            "https://api.gamesdk.example/sdkapi.php?sdkversion=1.3",
            "https://api.gamesdk.example/sdkapi.php?sdkversion=1.3",
            "https://api.gamesdk.example/sdkapi.php?sdkversion=1.3",
            "https://api.gamesdk.example/sdkapi.php?sdkversion=1.3",
            "https://api.gamesdk.example/sdkapi.php?sdkversion=1.3",
            //31
            "https://graph.qq.com/oauth2.0/token",
            //32
            "https://graph.qq.com/oauth2.0/me",
            "https://api.gamesdk.example/sdkapi.php?sdkversion=1.3",
            "https://api.gamesdk.example/sdkapi.php?sdkversion=1.3",
            "https://api.gamesdk.example/sdkapi.php?sdkversion=1.3",
            "https://api.gamesdk.example/sdkapi.php?sdkversion=1.3",
            "https://api.gamesdk.example/sdkapi.php?sdkversion=1.3",
            "https://api.gamesdk.example/sdkapi.php?sdkversion=1.3",
            "https://api.gamesdk.example/sdkapi.php?sdkversion=1.3",
            "https://api.gamesdk.example/sdkapi.php?sdkversion=1.3",
            "https://api.gamesdk.example/sdkapi.php?sdkversion=1.3",
            "https://api.gamesdk.example/sdkapi.php?sdkversion=1.3",
            "https://api.gamesdk.example/sdkapi.php?sdkversion=1.3",
            "https://api.gamesdk.example/sdkapi.php?sdkversion=1.3",
            "https://api.gamesdk.example/sdkapi.php?sdkversion=1.3",
            "https://api.gamesdk.example/sdkapi.php?sdkversion=1.3",
            "https://api.gamesdk.example/sdkapi.php?sdkversion=1.3",
            "https://api.gamesdk.example/sdkapi.php?sdkversion=1.3",
            "https://api.gamesdk.example/sdkapi.php?sdkversion=1.3",
            "https://api.gamesdk.example/sdkapi.php?sdkversion=1.3",
            "https://api.gamesdk.example/sdkapi.php?sdkversion=1.3",
            "https://api.gamesdk.example/sdkapi.php?sdkversion=1.3",
            "https://api.gamesdk.example/sdkapi.php?sdkversion=1.3",
            "https://api.gamesdk.example/sdkapi.php?sdkversion=1.3",
            "https://api.gamesdk.example/sdkapi.php?sdkversion=1.3",
            "https://api.gamesdk.example/sdkapi.php?sdkversion=1.3",
            "https://api.gamesdk.example/sdkapi.php?sdkversion=1.3",
            "https://api.gamesdk.example/sdkapi.php?sdkversion=1.3",
            "https://api.gamesdk.example/sdkapi.php?sdkversion=1.3",
            "https://api.gamesdk.example/sdkapi.php?sdkversion=1.3",
            "https://api.gamesdk.example/sdkapi.php?sdkversion=1.3",
            "https://api.gamesdk.example/sdkapi.php?sdkversion=1.3",
            "https://api.gamesdk.example/sdkapi.php?sdkversion=1.3"

    };


    /**
     * A static field cannot be named in an earlier field's initializer, so the ACTION_ fields have
     * to stay declared above these arrays. This list holds 0 to 17, 23, 33 and 35; actions 18 to
     * 22, 30 and 34 are absent.
     */
    static final int[] ALLOWED_ACTIONS = {
            ACTION_LOGIN_KEY,
            ACTION_VERSION,
            ACTION_PAY,
            ACTION_LOGIN,
            ACTION_LOGOUT,
            ACTION_BAR_URL,
            ACTION_ROLE_INFO,
            ACTION_BIND_ACCOUNT,
            ACTION_EMAIL_CHECK_CODE,
            ACTION_BIND_USER,
            ACTION_CHECK_CODE,
            ACTION_RESET_PASSWORD,
            ACTION_FIND_ACCOUNT,
            ACTION_CHANGE_PASSWORD,
            ACTION_ONE_TAP_REGISTER,
            ACTION_PHONE_REGISTER,
            ACTION_REGISTER,
            ACTION_WEIBO_TOKEN,
            ACTION_INIT_LOGIN_KEY,
            ACTION_REAL_NAME,
            ACTION_LOGIN_GAME

    };

    /**
     * Holds actions 18 to 21, 30 and 34; action 22 is in neither this list nor ALLOWED_ACTIONS.
     */
    static final int[] UNCACHED_ACTIONS = {
            ACTION_HEEPAY_WX_ORDER,
            ACTION_ALIPAY_ORDER,
            ACTION_HEEPAY_WX_ORDER,
            ACTION_HEEPAY_ZFB_ORDER,
            ACTION_SHENGPAY_ORDER,
            ACTION_BALANCE,
            ACTION_CHECK_ORDER,


    };

    /**
     * A zero-length array, so any loop over it runs no iterations and any search in it finds
     * nothing.
     */
    static final int[] EMPTY_ACTIONS = new int[]{
    };


    /**
     * Request the version check
     */
    public static void checkVersion(Context context, ResultCallback resultCallback,
                                    String appid, String coopid, String version) {
        // The capacity argument is only an initial size hint; a HashMap grows as needed, so a
        // larger count, as in submitRoleInfo, still works. A null appid, coopid or version is
        // stored as a null value, since HashMap accepts null values.
        HashMap<String, String> params = new HashMap<String, String>(4);
        params.put("ac", "version");
        params.put("appid", appid);
        params.put("coopid", coopid);
        params.put("version", version);

        final ApiRequestTask apiRequestTask = new ApiRequestTask(context, ACTION_VERSION, resultCallback, params);
        apiRequestTask.execute();
    }


    /**
     * send params to server
     */
    public static void sendParams(Context context, ResultCallback resultCallback, String paramsStr) {
        // This map carries only the caller's string under "params", with no "ac" key, and is sent
        // as action 2.
        HashMap<String, String> params = new HashMap<String, String>(2);
        params.put("params", paramsStr);
        final ApiRequestTask apiRequestTask = new ApiRequestTask(context, ACTION_PAY, resultCallback, params);
        apiRequestTask.execute();
    }


    /**
     * send params with sdk version to server
     */
    public static void sendParamsWithVersion(Context context, ResultCallback resultCallback, String paramsStr) {
        HashMap<String, String> params = new HashMap<String, String>(2);
        params.put("params", paramsStr);
        // The "1.3" matches the sdkversion already in the API_URLS query strings; this request
        // goes out as action 3 (ACTION_LOGIN) rather than ACTION_PAY.
        params.put("sdkversion","1.3");
        final ApiRequestTask apiRequestTask = new ApiRequestTask(context, ACTION_LOGIN, resultCallback, params);
        apiRequestTask.execute();
    }
    /**
     * send params with sdk version to server
     */
    public static void sendSdkParams(Context context, ResultCallback resultCallback, String paramsStr) {
        HashMap<String, String> params = new HashMap<String, String>(2);
        params.put("params", paramsStr);
        params.put("sdkversion","1.3");
        // Same two fields as sendParamsWithVersion; only the action differs, 35 instead of 3.
        final ApiRequestTask apiRequestTask = new ApiRequestTask(context, ACTION_LOGIN_GAME, resultCallback, params);
        apiRequestTask.execute();
    }

    /**
     * sendOneTapRegister, sendRegister, sendPhoneRegister, sendRealName and sendCheckCode share one
     * shape: a single "params" entry under a fixed action.
     */
    public static void sendOneTapRegister(Context context, ResultCallback resultCallback, String paramsStr) {
        HashMap<String, String> params = new HashMap<String, String>(2);
        params.put("params", paramsStr);
        // Action 14; the sibling methods below use 16, 15, 33 and 10 in that order.
        final ApiRequestTask apiRequestTask = new ApiRequestTask(context, ACTION_ONE_TAP_REGISTER, resultCallback, params);
        apiRequestTask.execute();
    }

    public static void sendRegister(Context context, ResultCallback resultCallback, String paramsStr) {
        HashMap<String, String> params = new HashMap<String, String>(2);
        params.put("params", paramsStr);
        final ApiRequestTask apiRequestTask = new ApiRequestTask(context, ACTION_REGISTER, resultCallback, params);
        apiRequestTask.execute();
    }

    public static void sendPhoneRegister(Context context, ResultCallback resultCallback, String paramsStr) {
        HashMap<String, String> params = new HashMap<String, String>(2);
        params.put("params", paramsStr);
        final ApiRequestTask apiRequestTask = new ApiRequestTask(context, ACTION_PHONE_REGISTER, resultCallback, params);
        apiRequestTask.execute();
    }

    public static void sendRealName(Context context, ResultCallback resultCallback, String paramsStr) {
        HashMap<String, String> params = new HashMap<String, String>(2);
        params.put("params", paramsStr);
        final ApiRequestTask apiRequestTask = new ApiRequestTask(context, ACTION_REAL_NAME, resultCallback, params);
        apiRequestTask.execute();
    }

    public static void sendCheckCode(Context context, ResultCallback resultCallback, String paramsStr) {
        HashMap<String, String> params = new HashMap<String, String>(2);
        params.put("params", paramsStr);
        // Shares action 10 with requestCheckCode, which builds its fields one by one instead of
        // passing a single params string.
        final ApiRequestTask apiRequestTask = new ApiRequestTask(context, ACTION_CHECK_CODE, resultCallback, params);
        apiRequestTask.execute();
    }



    /**
     * Request the login key
     */

    public static void getLoginKey(Context context, ResultCallback resultCallback, String uid, String paramsStr) {
        HashMap<String, String> params = new HashMap<String, String>(4);
        params.put("ac", "getloginkey");


        // uid must not be null because equals is called on it. An empty uid leaves the key out
        // entirely. paramsStr may also be null, in which case it is skipped.
        if (!uid.equals("")) {
            params.put("uid", uid);
        }
        if (paramsStr != null&&!paramsStr.equals("")) {
            params.put("params", paramsStr);
        }
        // Example: uid "42" and paramsStr "" give {ac=getloginkey, uid=42, sdkversion=1.3}.
        params.put("sdkversion","1.3");
        // This public variant uses ACTION_INIT_LOGIN_KEY (23), while the private getLoginKeyByApp
        // and getLoginKeyWithRight send the same "getloginkey" ac as ACTION_LOGIN_KEY (0).
        new ApiRequestTask(context, ACTION_INIT_LOGIN_KEY, resultCallback, params).execute();
    }


    /**
     * phone is sent as "email", as everywhere in the protocol, and countryCode as "countryCode".
     * sharedInstance must be non-null.
     */
    public static void bindAccount(Context context, ResultCallback resultCallback, final GMcenter sharedInstance, String
            checkCode,String phone, String countryCode) {
        // Eight entries go into a map created with capacity 8; with the default 0.75 load factor
        // it resizes once after the sixth, which costs time only.
        HashMap<String, String> params = new HashMap<String, String>(8);
        params.put("ac", "bindaccount");
        // username and sessionid are read from sharedInstance while the map is built, so they
        // reflect its state at this call.
        params.put("username", sharedInstance.getUsername());
        params.put("code", checkCode);
        params.put("email",phone);
        params.put("countryCode", countryCode);
        params.put("sessionid", sharedInstance.getSid());
        // The appid field carries the configured app id as decimal text.
        params.put("appid", "" + GMcenter.getConfigInfo().getAppId());
        // type is the fixed text "2", the same as in sendEmailCheckCode.
        params.put("type","2");
        new ApiRequestTask(context, ACTION_BIND_ACCOUNT, resultCallback, params).execute();
    }


    /**
     * Same ac "checkcode" as requestCheckCode, but sent as action 8, with username and sessionid
     * taken from sharedInstance and appid from the global config; sharedInstance must be non-null.
     */
    private static void sendEmailCheckCode(Context context, ResultCallback resultCallback, final GMcenter sharedInstance, String email,String countryCode) {
        HashMap<String, String> params = new HashMap<String, String>(8);
        params.put("ac", "checkcode");
        params.put("username", sharedInstance.getUsername());
        params.put("email", email);
        params.put("sessionid", sharedInstance.getSid());
        params.put("appid", "" + GMcenter.getConfigInfo().getAppId());
        params.put("countryCode", countryCode);
        params.put("type","2");
        new ApiRequestTask(context, ACTION_EMAIL_CHECK_CODE, resultCallback, params).execute();
    }

    /**
     * 要求发送验证码
     *
     * @param context
     * @param resultCallback
     * @param phone
     * @param username
     */
    public static void requestCheckCode(Context context, ResultCallback resultCallback, String phone, String username,String type, String countryCode) {
        // phone goes under "email" and username under "username". countryCode is always put, even
        // when null.
        HashMap<String, String> params = new HashMap<String, String>(4);
        params.put("ac", "checkcode");
        params.put("email", phone);
        params.put("countryCode",countryCode);
        if (username != null && !username.equals("")) {
            params.put("username", username);
        }
        // type, unlike username, has no null check, so callers must pass a non-null value, and ""
        // leaves the key out. Example: username null and type "1" give {ac, email, countryCode,
        // type}.
        if (!type.equals(""))
        {
            params.put("type", type);
        }
        new ApiRequestTask(context, ACTION_CHECK_CODE, resultCallback, params).execute();
    }

    /**
     * 重置密码
     *
     * @param context
     * @param resultCallback
     * @param checkcode
     * @param username
     * @param password
     * @param password2
     */
    public static void resetPassword(Context context, ResultCallback resultCallback, String checkcode, String username, String password, String password2) {
        HashMap<String, String> params = new HashMap<String, String>(5);
        params.put("ac", "reset");
        params.put("checkcode", checkcode);
        // The username argument is sent under "email"; no field is checked here, so all five are
        // always put, nulls included.
        params.put("email", username);
        params.put("password", password);
        params.put("password2", password2);
        new ApiRequestTask(context, ACTION_RESET_PASSWORD, resultCallback, params).execute();
    }

    /**
     * 使用用户信息进行绑定
     *
     * @param context
     * @param resultCallback
     * @param sid            sid
     * @param userInfo            userInfo
     */
    public static void bindUser(Context context, ResultCallback resultCallback, String sid, String userInfo) {
        HashMap<String, String> params = new HashMap<String, String>(5);
        params.put("ac", "binduser");
        // appid comes from the global config, not from an argument, and the "" + concatenation
        // turns it into text; userInfo goes under the mixed-case key "userInfo".
        params.put("appid", "" + GMcenter.getConfigInfo().getAppId());
        params.put("sessionid", sid);
        params.put("userInfo",userInfo);

        new ApiRequestTask(context, ACTION_BIND_USER, resultCallback, params).execute();
    }


    public static void findAccount(Context context, ResultCallback responseCallback, String mail) {
        HashMap<String, String> params = new HashMap<String, String>(3);
        params.put("ac", "findaccount");
        // The mail argument, null included, is stored under "email".
        params.put("email", mail);
        new ApiRequestTask(context, ACTION_FIND_ACCOUNT, responseCallback, params).execute();
    }

    /**
     * 发送角色信息
     *
     * @param context
     * @param responseCallback
     * @param config           角色信息
     */
    public static void submitRoleInfo(Context context, ResultCallback responseCallback, ClientConfig config,String sk) {
        HashMap<String, String> params = new HashMap<String, String>(2);
        params.put("ac", "roleinfo");
        // The session id comes from the sk argument, while the server and role fields come from
        // config getters, so config must be non-null.
        params.put("sessionid",sk);
        params.put("serverid", config.getServerId());
        params.put("servername", config.getServerName());
        params.put("roleid", config.getRoleId());
        params.put("rolename", config.getRoleName());
        params.put("rolelevel", config.getRoleLevel());
        params.put("rolectime", config.getRoleCreateTime());
        // Here appid comes from the passed config, whereas bindUser and bindAccount read the
        // global one.
        params.put("appid", "" + config.getAppId());
        new ApiRequestTask(context, ACTION_ROLE_INFO, responseCallback, params).execute();
    }

    /**
     * @param context
     * @param responseCallback
     */
    public static void logout(Context context, ResultCallback responseCallback, String username) {
        HashMap<String, String> params = new HashMap<String, String>(2);
        params.put("ac", "logout");
        // The request carries only ac and username; no sessionid or appid is sent.
        params.put("username", username);
        new ApiRequestTask(context, ACTION_LOGOUT, responseCallback, params).execute();
    }

    /**
     * @param context
     * @param responseCallback
     */
    public static void requestBarUrl(Context context, ResultCallback responseCallback, String appid) {
        HashMap<String, String> params = new HashMap<String, String>(2);
        params.put("ac", "barurl");
        // appid arrives as text from the caller, unlike bindUser, which reads it from config.
        params.put("appid", appid);
        new ApiRequestTask(context, ACTION_BAR_URL, responseCallback, params).execute();
    }

    /**
     * change password
     *
     * @param context
     * @param responseCallback
     * @param appId            appId
     * @param oldPassword      旧密码
     * @param password         新密码
     * @param password2        password2
     * @param sid              sid
     */
    public static void changePassword(Context context, ResultCallback responseCallback, String appId,
                                      String oldPassword, String password, String password2, String sid) {
        // Six fields for a capacity hint of 6; password and password2 are both sent as given, with
        // no check here that they match.
        HashMap<String, String> params = new HashMap<String, String>(6);
        params.put("ac", "changepassword");
        params.put("oldpassword", oldPassword);
        params.put("password", password);
        params.put("password2", password2);
        params.put("sessionid", sid);
        params.put("appid", appId);
        new ApiRequestTask(context, ACTION_CHANGE_PASSWORD, responseCallback, params).execute();
    }

    /**
     * 获取余额
     *
     * @param context
     * @param responseCallback
     * @param appId            appId
     * @param sid              sid
     */
    public static void getBalance(Context context, ResultCallback responseCallback, String appId, String sid) {
        // Balance uses action 30, which is in UNCACHED_ACTIONS rather than ALLOWED_ACTIONS.
        HashMap<String, String> params = new HashMap<String, String>(3);
        // Both appid and sessionid are taken from the arguments as given.
        params.put("ac", "getyue");
        params.put("appid", appId);
        params.put("sessionid", sid);
        new ApiRequestTask(context, ACTION_BALANCE, responseCallback, params).execute();
    }

    /**
     * 获取loginKey
     *
     * @param context
     * @param responseCallback
     * @param uid              uid
     * @param appid            APPID
     * @param coopid           合作方ID
     */
    private static void getLoginKeyByApp(Context context, ResultCallback responseCallback, String uid, String appid, String coopid) {
        Utils.E("MarketAPI getLoginKey");
        HashMap<String, String> params = new HashMap<String, String>(4);
        params.put("ac", "getloginkey");
        // Each of uid, appid and coopid is left out when null or empty, unlike getLoginKey, which
        // calls equals on uid directly. Example: uid null, appid "5" and coopid "" give
        // {ac=getloginkey, appid=5, sdkversion=1.3}.
        if (uid != null && !uid.equals("")) {
            params.put("uid", uid);
        }
        if (appid != null && !appid.equals("")) {
            params.put("appid", appid);
        }
        if (coopid != null && !coopid.equals("")) {
            params.put("coopid", coopid);
        }
        params.put("sdkversion","1.3");
        new ApiRequestTask(context, ACTION_LOGIN_KEY, responseCallback, params).execute();
    }

    /**
     * 获取loginKey，附带isright参数
     */
    private static void getLoginKeyWithRight(Context context, ResultCallback responseCallback, String uid, boolean isRight,String appid) {
        HashMap<String, String> params = new HashMap<String, String>(4);
        params.put("ac", "getloginkey");
        if (uid != null && !uid.equals("")) {
            params.put("uid", uid);
        }
        // isRight becomes the text "true" or "false"; appid is always put, and a null appid
        // becomes the four-letter text "null" through string concatenation.
        params.put("isright", "" + isRight);
        params.put("appid", "" + appid);
        params.put("sdkversion","1.3");
        new ApiRequestTask(context, ACTION_LOGIN_KEY, responseCallback, params).execute();
    }

    /**
     * 以ac参数发送请求
     */
    public static void sendZfwxOrder(Context context, ResultCallback responseCallback, String ac) {
        // In sendZfwxOrder and its siblings the caller supplies the "ac" value, and the method
        // fixes only the action number.
        HashMap<String, String> params = new HashMap<String, String>(2);
        params.put("ac", ac);
        // Action 22 appears in neither ALLOWED_ACTIONS nor UNCACHED_ACTIONS, unlike the other
        // order methods below.
        new ApiRequestTask(context, ACTION_ZFWX_ORDER, responseCallback, params).execute();
    }

    /**
     * 以ac参数发送请求
     */
    public static void sendCheckOrder(Context context, ResultCallback responseCallback, String ac) {
        HashMap<String, String> params = new HashMap<String, String>(2);
        // Action 34, listed in UNCACHED_ACTIONS; ac is the only field sent, and a null ac is
        // stored as a null value.
        params.put("ac", ac);
        new ApiRequestTask(context, ACTION_CHECK_ORDER, responseCallback, params).execute();
    }

    /**
     * 以ac参数发送请求
     */
    public static void sendAlipayOrder(Context context, ResultCallback responseCallback, String ac) {
        HashMap<String, String> params = new HashMap<String, String>(2);
        params.put("ac", ac);
        // Action 21, listed in UNCACHED_ACTIONS.
        new ApiRequestTask(context, ACTION_ALIPAY_ORDER, responseCallback, params).execute();
    }

    /**
     * 以ac参数发送请求
     */
    public static void sendHeepayWxOrder(Context context, ResultCallback responseCallback, String ac) {
        HashMap<String, String> params = new HashMap<String, String>(2);
        params.put("ac", ac);
        // Action 18, listed in UNCACHED_ACTIONS.
        new ApiRequestTask(context, ACTION_HEEPAY_WX_ORDER, responseCallback, params).execute();
    }

    /**
     * 以ac参数发送请求
     */
    public static void sendHeepayZfbOrder(Context context, ResultCallback responseCallback, String ac) {
        HashMap<String, String> params = new HashMap<String, String>(2);
        params.put("ac", ac);
        // Action 19, listed in UNCACHED_ACTIONS.
        new ApiRequestTask(context, ACTION_HEEPAY_ZFB_ORDER, responseCallback, params).execute();
    }

    /**
     * 以ac参数发送请求
     */
    public static void sendShengpayOrder(Context context, ResultCallback responseCallback, String ac) {
        HashMap<String, String> params = new HashMap<String, String>(2);
        params.put("ac", ac);
        // Action 20, listed in UNCACHED_ACTIONS; like its siblings it sends nothing but the
        // caller's ac.
        new ApiRequestTask(context, ACTION_SHENGPAY_ORDER, responseCallback, params).execute();
    }

}
