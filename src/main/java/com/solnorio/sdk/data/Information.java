/*
 * Holds the SDK's user-facing Chinese text and its result codes as interface constants, which any
 * class can read by name or inherit by implementing the interface. The strings cover update
 * prompts, login, registration, real-name verification, payment, account binding, password change
 * and recovery. The ints and numeric strings at the end report initialization, login, logout and
 * payment outcomes. Every field is a compile-time constant, so its value is copied into the
 * classes that use it, and a changed value reaches those classes only when they are recompiled.
 */
package com.solnorio.sdk.data;

public interface Information {

    /**
     * WIN_TOOL_NETWORKERR reports a network failure in other words; each is a separate constant,
     * so editing one leaves the other unchanged.
     */
    public final static String WIN_NET_ERROR = "网络连接失败";

    public final static String DATA_LOADING = "加载中...";

    // 软件更新
    public final static String SOFT_UPDATING = "更新中";
    public final static String SOFT_UPDATE_TITLE = "游戏更新";
    public final static String SOFT_UPDATE_INFO = "检查到新版本,立即更新";
    public final static String SOFT_UPDATE_UPDATEBTN = "更新";
    /**
     * Holds the same text as WIN_ALERT_CANCEL, and WIN_PASS_GETCODE matches WIN_ACCOUNT_GETCODE in
     * the same way; duplicates are independent, so a wording change has to be made in each.
     */
    public final static String SOFT_UPDATE_CANCEL = "取消";
    public final static String SOFT_UPDATE_LATER = "稍后更新";

    public final static String TIME_SECOND = "秒";

    /**
     * One long sentence with no embedded line break, unlike the tips below, so its wrapping
     * depends entirely on the view that shows it.
     */
    public final static String WIN_NEEDSHIMING = "根据文化部规定,必须实名认证才能进入游戏,请先实名认证";

    /**
     * Ends in a comma with nothing after it, so it reads as complete only when further text is
     * appended.
     */
    public final static String WIN_LOGIN_BACK = "欢迎回来,";

    public final static String WIN_LOGIN_TIPTITLE = "安全提醒";
    /**
     * The embedded \n fixes where this tip breaks regardless of view width.
     */
    public final static String WIN_LOGIN_TIPS = "您的账号安全等级低。避免游戏账号和装备\n被盗,建议您把游戏账号绑定您的手机号码";
    /**
     * Starts with \n, so when appended after WIN_LOGIN_TIPS it begins on its own line; its second
     * \n splits it again before the last clause.
     */
    public final static String WIN_LOGIN_TIPSM = "\n根据文化部的规定，用户必须进行实名认证\n，方可充值以及保存游戏进度";
    public final static String WIN_LOGIN_NOTIP = "不再提醒";

    public final static String WIN_LOGIN_FORGETPASSANDACC = "忘记密码？";

    public final static String WIN_LOGIN_LOGIN = "登录";
    public final static String WIN_LOGIN_MOBILEREGISTER = "手机号注册";
    public final static String WIN_LOGIN_ONEREGISTER = "一键注册";
    public final static String WIN_LOGIN_FASTREGISTER = "立即注册";
    public final static String WIN_LOGIN_ACCOUNT = "账号/手机号";
    public final static String WIN_LOGIN_PASS = "密码";
    public final static String WIN_LOGIN_FAIL = "账号或密码有误";
    public final static String WIN_LOGIN_LOGINED = "当前已有账号登录";

    public final static String WIN_REGISTER_ACCOUNT_PHONEEXIST = "手机号码已经绑定账号,请直接使用手机号码登录";
    public final static String WIN_REGISTER_SUCCESS = "注册成功";
    public final static String WIN_REGISTER_REGISTER = "注册";
    public final static String WIN_REGISTER_ERROR = "注册失败";
    public final static String WIN_REGISTER_ACCOUNTEXIST = "用户名已经存在";

    public final static String WIN_SHIMING_ERROR = "真实姓名或身份证号有误";
    public final static String WIN_SHIMING_SUCCESS = "实名认证成功";

    // tools
    public final static String WIN_TOOL_NETWORKERR = "网络不通,请检查你的网络！";
    public final static String WIN_TOOL_DOWNERR = "你的系统版本低于Android 3.0 不能下载！";
    public final static String WIN_TOOL_CHECKINFO = "检查结果为:";
    /**
     * The trailing space is part of the value and shows up in any text concatenated after it.
     */
    public final static String WIN_TOOL_DOWN_SUCCESS = "下载成功,开始安装 ";
    public final static String WIN_TOOL_DOWN_ING = "开始下载";
    public final static String WIN_TOOL_DOWN_ERROR = "下载失败";

    public final static String WIN_TOOL_MANAGE = "账户中心";
    public final static String WIN_TOOL_PACK = "游戏礼包";

    public final static String WIN_TOOL_PAY = "充值";
    public final static String WIN_TOOL_QUERY_BALANCE_ERROR = "余额查询失败";
    /**
     * Like WIN_TOOL_PRODUCTNAME, WIN_TOOL_PRODUCTPRICE and WIN_TOOL_PAYPRICE, this ends in a
     * colon, so each serves as a label with its value placed after it.
     */
    public final static String WIN_TOOL_ACCOUNTMONEY = "账户余额:";
    public final static String WIN_TOOL_PRODUCTNAME = "商品名称:";
    public final static String WIN_TOOL_PRODUCTPRICE = "商品价格:";
    public final static String WIN_TOOL_PAYPRICE = "还需支付:";
    /**
     * A currency unit with no amount; it follows a number, e.g. 6 then this unit.
     */
    public final static String WIN_TOOL_DANWEI = "元";
    public final static String WIN_TOOL_PAYLOG = "充值查询";
    public final static String WIN_TOOL_SHEQU = "游戏专区";
    public final static String WIN_TOOL_MOREAPP = "更多游戏";
    public final static String WIN_TOOL_ALTERNATE = "游戏小号";

    public final static String WIN_TOOL_ALERT_PERMISSION = "申请悬浮窗窗口显示";
    public final static String WIN_TOOL_ALERT_PERMISSION_INFO = "由于系统新版本要求悬浮窗需要单独申请才能显示。如果要显示悬浮窗，请点击申请到系统那边申请";
    public final static String WIN_TOOL_ALERT_PERMISSION_BUTTON = "申请";
    public final static String WIN_TOOL_ALERT_PERMISSION_LATER_BUTTON = "稍后申请";

    public final static String WIN_TOOL_NOLOGIN = "未登录";
    public final static String WIN_TOOL_QQLOGIN = "QQ登录";
    public final static String WIN_TOOL_SINALOGIN = "微博登录";

    public final static String WIN_TOOL_PAYRESULT = "支付结果";
    public final static String WIN_TOOL_PAYERR = "支付失败";
    public final static String WIN_TOOL_PAYSUC = "支付成功";
    /**
     * Same wording as the comment on the string code PAY_ING below, the state of a payment that is
     * still being confirmed.
     */
    public final static String WIN_TOOL_PAYING = "支付结果确认中";

    // account alert
    public final static String WIN_ALERT_SURE = "确定";
    public final static String WIN_ALERT_CANCEL = "取消";

    //account
    public final static String WIN_ACCOUNT_SHIMING_TIPS = "根据文化部的规定，用户必须进行实名认证，方可充值以及\n保存游戏进度，请输入您的身份证号码及姓名进行身份确认！";
    public final static String WIN_ACCOUNT_NULL = "邮箱或手机号不能为空";
    /**
     * The text speaks of a phone number even though the name says MAIL; WIN_ACCOUNT_INPMAIL and
     * WIN_ACCOUNT_INPPHONE likewise hold the same phone prompt.
     */
    public final static String WIN_ACCOUNT_MAILERR = "手机号有误";
    public final static String WIN_ACCOUNT_INPMAIL = "请输入手机号";
    public final static String WIN_ACCOUNT_GETCODE = "获取验证码";
    public final static String WIN_ACCOUNT_INPSFZ = "请输入身份证号";
    public final static String WIN_ACCOUNT_INPNAME = "请输入真实姓名";
    public final static String WIN_ACCOUNT_KEFUTEXT = "联系客服:";
    public final static String WIN_ACCOUNT_SHIMING = "实名认证";
    public final static String WIN_ACCOUNT_CLOSEPAY = "抱歉,您当前版本不支持充值，请安装最新版或联系客服";
    public final static String WIN_ACCOUNT_CLOSEREG = "抱歉,您当前版本不支持注册，请安装最新版或联系客服";
    public final static String WIN_ACCOUNT_CLOSELOGIN = "抱歉,您当前版本不支持登录，请安装最新版或联系客服";
    public final static String WIN_ACCOUNT_GOBIND = "去绑定手机号";
    public final static String WIN_ACCOUNT_REALNAME = "请填写正确的真实姓名";
    public final static String WIN_ACCOUNT_SFZINFO = "请填写正确的身份证号";
    public final static String WIN_ACCOUNT_CHECKOVER = "绑定";

    public final static String WIN_ACCOUNT_INPUSER = "请输入用户名";
    public final static String WIN_ACCOUNT_LOGINERRORINFO = "账号密码不能为空";
    public final static String WIN_ACCOUNT_LOGINFAIL = "登录失败,请联系网站";
    /**
     * States the account-name rule of 6 to 20 letters and digits, not all digits: abc123 fits,
     * 123456 does not. The text enforces nothing, so it has to be kept in step with whatever check
     * rejects the input.
     */
    public final static String WIN_ACCOUNT_ACCINFO = "账号为6-20位英文+数字,不能是纯数字";
    public final static String WIN_ACCOUNT_INPPASS = "请输入密码";
    public final static String WIN_ACCOUNT_INPSUREPASS = "请确认密码";
    /**
     * Promises a length of 6 to 20, so a 21-character password is outside the stated range; this
     * text and any length check have to change together.
     */
    public final static String WIN_ACCOUNT_PASSINFO = "密码长度为6-20位,不含非法字符";
    public final static String WIN_ACCOUNT_PASSSUREINFO = "输入的两次密码不一致";
    public final static String WIN_ACCOUNT_AGREE = "我已阅读并同意";
    public final static String WIN_ACCOUNT_AGREEINFO = "星河互娱服务条款";
    public final static String WIN_ACCOUNT_AGREENAME = "《星河互娱-服务条款》";
    public final static String WIN_ACCOUNT_CODEERR = "验证码有误";

    public final static String WIN_ACCOUNT_MAILINFO = "输入的手机号用于找回密码！";
    public final static String WIN_ACCOUNT_CODENULL = "验证码不能为空";
    /**
     * Covers both an empty code and one shorter than 6 digits, e.g. a 5-digit entry gets the same
     * message as no entry.
     */
    public final static String WIN_ACCOUNT_CODENULLS = "验证码不能为空或少于6位数";
    public final static String WIN_ACCOUNT_INPPHONE = "请输入手机号";
    public final static String WIN_ACCOUNT_PHONENOBIND = "该密保手机不存在";
    public final static String WIN_ACCOUNT_INPCODE = "请输入验证码";
    public final static String WIN_ACCOUNT_INPCOUNTRY = "选择区号";
    public final static String WIN_ACCOUNT_PHONEERR = "手机号码有误";
    public final static String WIN_ACCOUNT_COUNTRY_CODENULLS = "请选择手机号码所在国家";
    /**
     * The 60 seconds are part of the literal, so a different resend delay would need this text
     * edited too.
     */
    public final static String WIN_ACCOUNT_WAITSEND = "请在60秒后重新发送";
    /**
     * Ends at "sent to" with no target, so the destination is appended after it;
     * WIN_PASS_FINDACCOUNTSUC is open-ended in the same way.
     */
    public final static String WIN_ACCOUNT_SENDSUC = "验证码已发送到";
    public final static String WIN_ACCOUNT_SENDERR = "验证码发送失败";
    public final static String WIN_ACCOUNT_BINDLOGINACC = "绑定通行证帐号";
    public final static String WIN_ACCOUNT_BINDACC = "绑定账号";
    public final static String WIN_ACCOUNT_BINDSUC = "成功绑定";
    public final static String WIN_ACCOUNT_BINDERR = "绑定失败";
    public final static String WIN_ACCOUNT_COUNTRY_TAIWAN = "台湾";
    public final static String WIN_ACCOUNT_COUNTRY_DALU = "大陆";
    /**
     * Dialing prefixes kept as bare digits without a plus sign, each paired with a region name
     * above: 86 with WIN_ACCOUNT_COUNTRY_DALU, 886 with WIN_ACCOUNT_COUNTRY_TAIWAN.
     */
    public final static String WIN_ACCOUNT_COUNTRY_DALU_CODE = "86";
    public final static String WIN_ACCOUNT_COUNTRY_TAIWAN_CODE = "886";
    public final static String WIN_ACCOUNT_BIND = "绑定";
    public final static String WIN_ACCOUNT_PHONEBINDED = "该手机号码已经绑定其他账号";
    public final static String WIN_ACCOUNT_EMAILNOBIND = "该密保邮箱不存在";

    public final static String WIN_ACCOUNT_MANAGE = "帐号管理";
    public final static String WIN_ACCOUNT_SECSET = "账号安全设置";
    public final static String WIN_ACCOUNT_CURACC = "当前账号:";
    public final static String WIN_ACCOUNT_FINDUSERNAMETEXT = "如您忘记密保邮箱及密保手机,请联系客服进行申诉";
    public final static String WIN_ACCOUNT_ALREDYREG = "登录已有星河互娱帐号";
    public final static String WIN_ACCOUNT_ONEREGISTER_TIPS = "系统已经自动分配了帐号，为了方便记忆，可自行设置。";

    // manage
    public final static String WIN_MANAGE_INPOLDPASS = "请输入原密码";
    public final static String WIN_MANAGE_INPNEWPASS = "请输入新密码";
    public final static String WIN_MANAGE_INPSURENEWPASS = "请确认新密码";
    public final static String WIN_MANAGE_OLDPASS = "原始密码不能为空";
    public final static String WIN_MANAGE_NEWPASS = "新密码不能为空";
    /**
     * The success text also asks the user to log in again after the password change.
     */
    public final static String WIN_MANAGE_PASSSUC = "密码修改成功,请重新登录";
    public final static String WIN_MANAGE_PASSERR = "密码修改失败";
    public final static String WIN_MANAGE_ZHUXIAO = "注销/切换帐号";
    public final static String WIN_MANAGE_ZHUXIAOINFO = "注销当前登陆可以切换账号,确认要注销吗？";
    public final static String WIN_MANAGE_EDITPASS = "修改密码";
    public final static String WIN_MANAGE_ZHUXIAO2 = "注销账号";

    //find
    public final static String WIN_PASS_INPNEWPASS = "请输入新密码";
    public final static String WIN_PASS_INPSURENEWPASS = "确认新密码";
    public final static String WIN_PASS_FINDACCOUNT = "找回账号";
    public final static String WIN_PASS_FORGETUSERNAME = "忘记用户名";
    public final static String WIN_PASS_FINDPASS = "找回密码";
    public final static String WIN_PASS_GETCODE = "获取验证码";
    public final static String WIN_PASS_RECHECK = "重新验证";
    public final static String WIN_PASS_RESETERR = "密码重置失败";
    public final static String WIN_PASS_RESETSUC = "密码已重置";
    public final static String WIN_PASS_SAVE = "保存";
    public final static String WIN_PASS_RESET = "重置密码";
    public final static String WIN_PASS_RESENDCODE = "重新获取验证码";
    public final static String WIN_PASS_FINDACCOUNTERR = "找回账号失败";
    public final static String WIN_PASS_FINDACCOUNTSUC = "用户名已发送到您的";


//return data

    public static final String HINT_ERROR_APPID = "AppId有误,请检查";
    public static final String HINT_NO_LOGIN = "请先登录";
    // SDK初始化成功
    public static final int INITSUCCESSED = 5;

    // SDK初始化失败
    public static final int INITFAILURE = 4;

    // 登陆成功
    public static final int LOGIN_SUSECCED = 1;

    // 登陆失败
    public static final int LOGIN_FAILED = 2;

    // 通行证登陆成功
    public static final int LOGIN_CHECK_SUSECCED = 3;

    // 通行证登陆失败
    public static final int LOGIN_CHECK_FAILED = 4;

    // 登陆失败, 请检查网络
    public static final int LOGIN_ERROR = -1;

    // 登陆失败, 请检查网络
    public static final String LOGIN_ERRORS = "-1";

    // 登陆成功
    public static final String LOGIN_SUSECCEDS = "1";

    // 初始化成功
    public static final String INITSUCCESSEDS = "1";
    // 初始化失败
    public static final String INITFAILURES = "4";

    // 登出成功
    public static final String LOGOUT_SUSECCED = "1";

    // 登出失败
    public static final String LOGOUT_FAILED = "-1";

    // 支付结果确认中
    public static final String PAY_ING = "2";

    // 支付成功
    public static final String PAY_SUSECCED = "1";

    // 支付失败
    public static final String PAY_FAILED = "-1";

    // 支付取消,返回上一页
    public static final String PAY_GOBACK = "3";

    // 取消登录成功
    public static final String LOGCANCEL_SUSECCED = "1";
}
