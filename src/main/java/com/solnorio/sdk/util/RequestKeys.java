/*
 * Holds string and int constants that name request and response keys, commands, resources, colors
 * and numeric codes. All are private static and not final, so they can be read only inside this
 * class and could be reassigned there. Several values repeat under different names, so the same
 * text can be reached through more than one constant.
 */
package com.solnorio.sdk.util;

/**
 * description:请求的key
 */
public final class RequestKeys {
    // 角色名称
    private static String ROLE_NAME = "rolename";
    // 角色等级
    private static String ROLE_LEVEL = "rolelevel";
    // 角色创建时间
    private static String ROLE_CTIME = "rolectime";

    // 用户信息
    private static String USER_INFO = "userInfo";
    // 订单ID
    private static String ORDER_ID = "orderid";
    // 金额
    private static String MONEY = "money";
    // token_id
    private static String TOKEN_ID = "token_id";
    // agent_id
    private static String AGENT_ID = "agent_id";
    // billno
    private static String BILL_NO = "billno";
    // paytype
    private static String PAY_TYPE = "paytype";
    // respCode
    private static String RESP_CODE = "respCode";
    // respMessage
    private static String RESP_MESSAGE = "respMessage";
    private static String URL = "url";
    private static String STYLE = "style";
    /**
     * Keys named after device and network properties; each value is the literal key text, so case
     * matters, as in "cellId" and "smsCenter".
     */
    private static String MODEL = "model";
    private static String HEIGHT = "height";
    private static String CELL_ID = "cellId";
    private static String SMS_CENTER = "smsCenter";
    private static String WIDTH = "width";
    private static String IMEI = "imei";
    private static String CPU = "cpu";
    private static String LANGUAGE = "language";
    private static String IMSI = "imsi";
    private static String APN = "apn";
    private static String COUNTRY = "country";
    private static String OS_VERSION = "osversion";
    private static String GET_LOGIN_KEY = "getloginkey";
    private static String KEFU = "kefu";
    // 注册
    private static String REG = "reg";
    private static String SHIMING = "shiming";
    private static String ONE_REGISTER = "oneregister";
    private static String PHONE_REGISTER = "phoneregister";
    private static String LOGIN = "login";
    /**
     * Holds the same text as LOGIN_GAME_ACTION further down.
     */
    private static String LOGIN_GAME = "logingame";

    //qq登录
    private static String QQ_LOGIN = "qqlogin";
    /**
     * Ends in an underscore, so it reads as a prefix placed in front of another name; SINA_PREFIX
     * follows the same pattern.
     */
    private static String QQ_PREFIX = "qq_";
    private static String SINA_PREFIX = "sina_";
    //ｓｉｎａ登录
    private static String SINA_LOGIN = "sinalogin";
    private static String CACHE = "cache";
    /**
     * A charset name in the form Java's encoding APIs accept, such as URLEncoder.encode or
     * String.getBytes.
     */
    private static String UTF_8 = "UTF-8";
    private static String COMMAND = "command";
    private static String RESULT = "result";
    private static String CODE = "code";
    private static String MSG = "msg";
    private static String COUNTRY_CODE = "countryCode";
    // 提示
    private static String TIPS = "tips";
    /**
     * These key names are in camelCase, unlike the all-lowercase command names elsewhere in this
     * class; each must match its counterpart text exactly.
     */
    private static String SERVICE_INFO = "serviceInfo";
    private static String RESOURCE_UPDATE_TIME = "resourceUpdateTime";
    private static String ACTIVE_TIME = "activeTime";
    /**
     * Same value as UID_KEY.
     */
    private static String UID = "uid";
    private static String PROPERTIES = "properties";
    private static String ACCOUNT_BOUND = "accountBound";
    private static String IS_CHECKED = "isChecked";
    private static String PHONE = "phone";
    private static String SUB_COOP_ID = "subCoopId";
    private static String EDITION_ID = "editionId";
    private static String PLATFORM_ID = "platformId";
    private static String PRODUCT_ID = "productId";
    private static String TIME = "time";
    private static String MOBILE_INFO = "mobileInfo";
    private static String CLIENT_INFO = "clientInfo";
    private static String GAME_INFO = "gameInfo";
    /**
     * PAY and RMB are plain keys; PAY's text "pay" differs from PAY_ORDER ("payorder") and
     * PAY_TYPE ("paytype").
     */
    private static String PAY = "pay";
    private static String RMB = "rmb";
    private static String CHAR_ID = "charId";
    private static String CALLBACK_INFO = "callbackInfo";
    /** 商户订单号 */
    private static String CP_ORDER_ID = "cporderid";
    /** 布局名称 */
    private static String LAYOUT = "layout";
    // 访问令牌
    private static String ACCESS_TOKEN = "access_token";
    // 账号类型
    private static String ACCOUNT_TYPE = "accountType";
    // 商品名称
    private static String PRODUCT_NAME = "productname";
    // 角色名称
    private static String ROLE_NAME_ALT = "rolename";
    // ID
    private static String ID = "id";
    // 渠道号
    private static String CHANNEL = "dhjtchannel";
    // 论坛
    private static String BBS = "bbs";
    // 论坛URL
    private static String BBS_URL = "bbsUrl";
    // 更多游戏URL
    private static String MORE_APP_URL = "moreappUrl";
    // 充值记录URL
    private static String PAYLOG_URL = "paylogUrl";
    private static String ALTERNATE = "alternate";
    private static String LOGOUT = "logout";
    // 登录方式
    private static String LOGIN_TYPE = "logintype";

    private static String DEBUG_TYPE = "debug_type";
    
    private static String LEFT = "left";

    private static String PAY_ORDER = "payorder";

    
    private static String MANAGE_LETTER = "manage_letter";
    
    /**
     * Same text as Android's resource type name for drawables.
     */
    private static String DRAWABLE = "drawable";

    /**
     * Holds the four-character text "null", which is a real string and not a null reference, so
     * comparisons against it must use equals.
     */
    private static String NULL_STR = "null";
    
    private static String EMPTY = "";

    /**
     * Ends in an underscore, so it reads as a prefix to which a suffix is appended to form a full
     * name.
     */
    private static String TOOLBAR_ICON_PREFIX = "game_sdk_toolbaricon_";
    
    private static String YYJIA_SPLASH = "yyjia_splash";
    
    private static String PLUGIN_SPLASH = "game_sdk_plugin_splash";
    
    private static String CLOSE_LOGIN = "closelogin";
    
    private static String CLOSE_PAY = "closepay";
    
    private static String CLOSE_REG = "closereg";
    
    private static String IS_SHIMING = "isshiming";
    
    private static String SHIMING_RENZHENG = "shimingrenzheng";
    
    private static String ABC = "abc";
    
    /**
     * String forms of -1 and 1 through 7; CODE_NONE and the TYPE_ constants below hold int forms
     * of -1 and 1 through 5, and the two sets cannot stand in for each other in equals checks.
     */
    private static String MINUS_ONE = "-1";
    
    private static String ONE = "1";
    
    private static String TWO = "2";
    
    private static String THREE = "3";
    
    private static String FOUR = "4";
    
    private static String FIVE = "5";
    
    private static String SIX = "6";
    
    private static String SEVEN = "7";
    
    private static String U_KEY = "u";
    
    private static String SOURCE_ID = "sourceid";
    
    /**
     * The text is spelled "stauts", so any key matched through this constant uses that exact
     * spelling.
     */
    private static String STATUS = "stauts";
    
    private static String UUID = "uuid";

    private static String SIGN = "sign";
    
    private static String TIMESTAMP = "timestamp";
    
    private static String CHECK_CODE = "checkcode";
    
    private static String LETTER_NUM = "letternum";
    
    private static String MORE_APP = "moreapp";
    
    private static String MANAGE = "manage";
    
    private static String PACK = "pack";
    
    private static String PAYLOG = "paylog";
    
    private static String PASSWORD = "password";
    
    /**
     * Key names for per-provider app ID and secret entries; they hold only the key text, never an
     * ID or secret.
     */
    private static String QQ_APP_ID = "qq_appid";
    
    private static String QQ_APP_SECRET = "qq_appsecret";
    
    private static String SINA_APP_ID = "sina_appid";
    
    private static String SINA_APP_SECRET = "sina_appsecret";
    
    private static String THIRD_STATUS = "thirdstatus";
    
    private static String USERNAME = "username";
    
    private static String REAL_NAME = "realname";
    
    private static String SFZ = "sfz";
    
    private static String REGIST_TYPE = "registType";
    
    private static String MEMO = "memo";
    
    private static String RESULT_STATUS = "resultStatus";
    
    private static String END = "end";
    
    private static String LOGO = "logo";
    
    /**
     * Starts with an underscore, so it reads as a suffix appended to another name.
     */
    private static String APP_ID_SUFFIX = "_APPID";
    
    private static String BAR_URL = "barurl";
    
    private static String KEY_L = "l";
    
    private static String KEY_F = "f";
    
    private static String KEY_B = "b";
    
    private static String KEY_A = "a";
    
    private static String KEY_M = "m";
    
    private static String KEY_P = "p";
    
    private static String KEY_PS = "ps";
    
    private static String KEY_E = "e";
    
    /**
     * Colors in #RRGGBB form, which android.graphics.Color.parseColor accepts.
     */
    private static String COLOR_BLUE = "#0086ff";

    private static String COLOR_DARK_BLUE = "#047fef";
    
    private static String COLOR_DARK_GRAY = "#363439";
    
    private static String COLOR_GRAY = "#999999";
    
    private static String COLOR_WHITE = "#ffffff";
    
    private static int CODE_NONE = -1;
    
    private static int DEFAULT_CODE = 0;
    
    private static int TYPE_ONE = 1;
    
    private static int TYPE_TWO = 2;
    
    private static int TYPE_THREE = 3;
    
    private static int TYPE_FOUR = 4;
    
    private static int TYPE_FIVE = 5;
    
    /**
     * The standard HTTP success status.
     */
    private static int HTTP_OK = 200;
    
    private static int CODE_2001 = 2001;
    
    private static int CODE_2002 = 2002;
    
    private static int CODE_2003 = 2003;
    
    private static int CODE_3001 = 3001;
    
    private static String BIND_USER = "binduser";
    
    private static String CHANGE_PASSWORD = "changepassword";
    
    private static String ROLE_INFO = "roleinfo";
    
    private static String FIND_ACCOUNT = "findaccount";
    
    private static String BIND_ACCOUNT = "bindaccount";
    
    /**
     * Same value as LOGIN_GAME, so both constants yield one key.
     */
    private static String LOGIN_GAME_ACTION = "logingame";
    
    private static String AC = "ac";
    
    private static String APP_ID = "appid";
    
    /**
     * Distinct from PASSWORD and PASSWORD2, which gives three separate password key texts.
     */
    private static String OLD_PASSWORD = "oldpassword";
    
    private static String COOP_ID = "coopid";
    
    private static String EMAIL = "email";
    
    private static String TYPE = "type";
    
    private static String GET_YUE = "getyue";
    
    /**
     * Same value as UID, so either constant yields the key "uid".
     */
    private static String UID_KEY = "uid";
    
    private static String PARAMS = "params";
    
    private static String RESET = "reset";
    
    private static String PASSWORD2 = "password2";

    private static String SDK_VERSION = "sdkversion";
    
    private static String SESSION_ID = "sessionid";

    /**
     * VERSION ("version"), SDK_VERSION ("sdkversion") and OS_VERSION ("osversion") are three
     * separate keys.
     */
    private static String VERSION = "version";

    private static String SERVER_ID = "serverid";
    
    private static String SERVER_NAME = "servername";
    
    private static String ROLE_ID = "roleid";
    
}
