/*
 * Takes a snapshot of the device when constructed with a Context: network type, an IMEI-like
 * identifier, subscriber ID, model, screen size, CPU ABI, Android ID, serial number, MAC address
 * and IP address. Collection runs inside one try block, so an exception stops it partway and
 * leaves the remaining fields at their defaults. Getters then return the stored values. getImei
 * and getImsi substitute a zero-filled string for null, and the private getters substitute "". The
 * class also holds many private string, colour and integer constants.
 */
package com.solnorio.sdk.info;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.lang.reflect.Method;

public class DeviceInfo
{
	/**
	 * These values are exact literals, and several repeat each other: roleNameKey and
	 * payRoleNameKey are both "rolename", and uidKey and serviceUidKey are both "uid".
	 */
	private static String appIdKey = "appid";
	private static String oldPasswordKey = "oldpassword";
	private static String coopIdKey = "coopid";
	private static String emailKey = "email";
	private static String typeKey = "type";
	private static String getYueKey = "getyue";
	private static String uidKey = "uid";
	private static String paramsKey = "params";
	private static String resetKey = "reset";
	private static String password2Key = "password2";
	private static String sdkVersionKey = "sdkversion";
	private static String sessionIdKey = "sessionid";
	private static String versionKey = "version";
	private static String serverIdKey = "serverid";
	private static String serverNameKey = "servername";
	private static String roleIdKey = "roleid";
	private static String roleNameKey = "rolename";
	private static String roleLevelKey = "rolelevel";
	private static String roleCreateTimeKey = "rolectime";
	private static String userInfoKey = "userInfo";
	private static String orderIdKey = "orderid";
	private static String moneyKey = "money";
	private static String tokenIdKey = "token_id";
	private static String agentIdKey = "agent_id";
	private static String billNoKey = "billno";
	private static String payTypeKey = "paytype";
	
	private static String rmbKey = "rmb";
	private static String charIdKey = "charId";
	private static String callbackInfoKey = "callbackInfo";
	private static String cpOrderIdKey = "cporderid";
	private static String layoutType = "layout";
	private static String accessTokenKey = "access_token";
	private static String accountTypeKey = "accountType";
	private static String productNameKey = "productname";
	private static String payRoleNameKey = "rolename";
	private static String idKey = "id";
	private static String channelKey = "dhjtchannel";
	private static String bbsKey = "bbs";
	private static String bbsUrlKey = "bbsUrl";
	private static String moreAppUrlKey = "moreappUrl";
	private static String payLogUrlKey = "paylogUrl";
	private static String alternateKey = "alternate";
	private static String kefuKey = "kefu";
	private static String regKey = "reg";
	private static String shimingKey = "shiming";
	private static String oneRegisterKey = "oneregister";
	private static String phoneRegisterKey = "phoneregister";
	private static String loginKey = "login";
	private static String loginGameKey = "logingame";
	private static String qqLoginKey = "qqlogin";
	private static String qqPrefix = "qq_";
	private static String sinaPrefix = "sina_";
	
	private static String respCodeKey = "respCode";
	private static String respMessageKey = "respMessage";
	private static String urlKey = "url";
	private static String styleKey = "style";
	private static String modelKey = "model";
	private static String heightKey = "height";
	private static String cellIdKey = "cellId";
	private static String smsCenterKey = "smsCenter";
	private static String widthKey = "width";
	private static String imeiKey = "imei";
	private static String cpuKey = "cpu";
	private static String languageKey = "language";
	private static String imsiKey = "imsi";
	private static String apnKey = "apn";
	private static String countryKey = "country";
	private static String osVersionKey = "osversion";
	private static String phoneKey = "phone";
	private static String subCoopIdKey = "subCoopId";
	private static String editionIdKey = "editionId";
	private static String platformIdKey = "platformId";
	private static String productIdKey = "productId";
	private static String timeKey = "time";
	private static String mobileInfoKey = "mobileInfo";
	private static String clientInfoKey = "clientInfo";
	private static String gameInfoKey = "gameInfo";
	private static String payKey = "pay";
	
	private static String payLogKey = "paylog";
	private static String passwordKey = "password";
	private static String qqAppIdKey = "qq_appid";
	private static String qqAppSecretKey = "qq_appsecret";
	private static String sinaAppIdKey = "sina_appid";
	private static String sinaAppSecretKey = "sina_appsecret";
	private static String thirdStatusKey = "thirdstatus";
	private static String userNameKey = "username";
	private static String realNameKey = "realname";
	private static String idCardKey = "sfz";
	private static String registTypeKey = "registType";
	private static String memoKey = "memo";
	private static String resultStatusKey = "resultStatus";
	private static String endKey = "end";
	private static String logoKey = "logo";
	private static String appIdSuffix = "_APPID";
	private static String loginTypeKey = "logintype";
	private static String debugTypeKey = "debug_type";
	private static String leftKey = "left";
	private static String payOrderKey = "payorder";
	private static String manageLetterKey = "manage_letter";
	private static String drawableType = "drawable";
	private static String nullString = "null";
	private static String emptyString = "";
	
	private static String toolbarIconPrefix = "game_sdk_toolbaricon_";
	private static String splashName = "yyjia_splash";
	
	private static String sinaLoginKey = "sinalogin";
	private static String cacheKey = "cache";
	private static String charsetName = "UTF-8";
	private static String commandKey = "command";
	private static String resultKey = "result";
	private static String codeKey = "code";
	private static String msgKey = "msg";
	private static String countryCodeKey = "countryCode";
	private static String tipsKey = "tips";
	private static String serviceInfoKey = "serviceInfo";
	private static String resourceUpdateTimeKey = "resourceUpdateTime";
	private static String activeTimeKey = "activeTime";
	private static String serviceUidKey = "uid";
	private static String propertiesKey = "properties";
	private static String accountBoundKey = "accountBound";
	private static String isCheckedKey = "isChecked";
	private static String sourceIdKey = "sourceid";
	private static String statusKey = "stauts";
	private static String uuidKey = "uuid";
	private static String signKey = "sign";
	private static String timestampKey = "timestamp";
	private static String checkCodeKey = "checkcode";
	private static String letterNumKey = "letternum";
	private static String moreAppKey = "moreapp";
	private static String manageKey = "manage";
	private static String packKey = "pack";
	
	private static String pluginSplashName = "game_sdk_plugin_splash";
	private static String closeLoginKey = "closelogin";
	private static String closePayKey = "closepay";
	private static String closeRegKey = "closereg";
	private static String isShimingKey = "isshiming";
	private static String shimingRenzhengKey = "shimingrenzheng";
	private static String abcKey = "abc";
	private static String stringMinusOne = "-1";
	private static String stringOne = "1";
	private static String stringTwo = "2";
	private static String stringThree = "3";
	private static String stringFour = "4";
	private static String stringFive = "5";
	private static String stringSix = "6";
	private static String stringSeven = "7";
	private static String uKey = "u";
	private static String lKey = "l";
	private static String fKey = "f";
	private static String bKey = "b";
	private static String aKey = "a";
	private static String mKey = "m";
	private static String pKey  = "p";
	private static String psKey = "ps";
	private static String eKey = "e";
	
	/**
	 * Colour constants are hex RGB strings in "#rrggbb" form.
	 */
	private static String blueColor = "#0086ff";
	private static String darkBlueColor = "#047fef";
	
	private static String darkGrayColor = "#363439";
	private static String grayColor = "#999999";
	private static String whiteColor = "#ffffff";
	
	private static int stateMinusOne = -1;
	private static int stateZero = 0;
	private static int stateOne = 1;
	private static int stateTwo = 2;
	private static int stateThree = 3;
	private static int stateFour = 4;
	private static int stateFive = 5;
	private static int code200 = 200;
	private static int code2001 = 2001;
	private static int code2002 = 2002;
	private static int code2003 = 2003;
	private static int code3001 = 3001;

	/**
	 * Command names are lowercase literals; loginGameCommand shares "logingame" with loginGameKey.
	 */
	private static String getLoginKeyCommand = "getloginkey";
	private static String logoutCommand = "logout";
	private static String barUrlCommand = "barurl";
	private static String bindUserCommand = "binduser";
	private static String changePasswordCommand = "changepassword";
	private static String roleInfoCommand = "roleinfo";
	private static String findAccountCommand = "findaccount";
	private static String bindAccountCommand = "bindaccount";
	private static String loginGameCommand = "logingame";
	private static String acCommand = "ac";
	
    /**
     * Instance fields are filled by the Context constructor or by collectDeviceInfo. The
     * no-argument constructor leaves all of them null or zero, including context.
     */
    private String model;
    private int width;
    private int height;
    private String imei;
    private String imsi;
    private String mcc;
    private String mnc;
    private String countryCode;
    private String networkType;
    private String ipAddress;
    private String uniqueId;
    private Context context;
    private String cpuAbi;
    private String androidId;
    private String macAddress;
    private String serialNo;

      
    /**
     * Creates an empty instance with a null context. getImei and getImsi still return their zero
     * defaults, getWidth and getHeight return 0, and getModel, getNetworkType and the other plain
     * public getters return null.
     */
    public DeviceInfo()
	{
	}

	/**
	 * Sets defaults first, so fields not reached after a failure still hold "" or 0. It then
	 * queries the system in order. imei and imsi start as null so that their getters can supply
	 * the zero fallback.
	 */
	public DeviceInfo(Context context)
	{
		this.androidId = "";
		this.serialNo = "";
		this.cpuAbi = "";
		this.macAddress = "";
		this.model = "";
		this.imei = null;
		this.imsi = null;
		this.width = 0;
		this.height = 0;
		this.ipAddress = "";
		this.context = context;

		try {
			//获取当前网络连接类型(如wifi,2g,3g等)
			NetworkInfo info = ((ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			// 用类型获取该类型的详情
			if (info != null) {
				// Starts from the type name and lets the per-type cases refine it. A mobile
				// connection with extra info "Internet" ends as "internet", while one with no
				// extra info keeps its type name.
				this.networkType = info.getTypeName();
				switch (info.getType()) {
				case ConnectivityManager.TYPE_MOBILE:
					if (info.getExtraInfo() != null) {
						this.networkType = info.getExtraInfo().toLowerCase();
					}
					// Falls back to "mobile" only when both the type name and the extra info were
					// null.
					if (this.networkType == null) {
						this.networkType = "mobile";
					}
					break;
				case ConnectivityManager.TYPE_WIFI:
					// For Wi-Fi the extra info is ignored, so the type name is kept unless it was
					// null.
					if (this.networkType == null) {
						this.networkType = "wifi";
					}
					break;
				default:
					// Other connection types prefer the lowercased extra info over the type name,
					// with no fallback when both are null.
					if (info.getExtraInfo() != null) {
						this.networkType = info.getExtraInfo().toLowerCase();
					}
					break;
				}
			} else {
				// With no active connection, networkType stays null and getNetworkType returns
				// null.
				this.networkType = null;
			}

			// When no device ID is available, the MAC address stands in for imei. If that read
			// throws, readMacAddress returns "", and getImei then hands back "" rather than its
			// zero-filled default, which only replaces null.
			String deviceId = com.solnorio.sdk.util.DeviceInfo.getDeviceId(this.context);
			if (deviceId == null) {
				this.imei = readMacAddress(this.context);
			} else {
				this.imei = deviceId;
			}
			this.imsi = com.solnorio.sdk.util.DeviceInfo.getSubscriberId(this.context);
			this.model = Build.MODEL;
			// mcc, mnc and countryCode are fixed literals, not read from the SIM or the network.
			this.mcc = "0";
			this.mnc = "0";
			this.countryCode = "86";
			// Computed on each construction; whether it repeats across instances depends on
			// SdkUtil.createUniqueId.
			this.uniqueId = SdkUtil.createUniqueId();

			//获得分辨率
			updateScreenSize(this.context);

			// readSerialNumber and readMacAddress catch their own exceptions and return "", as
			// updateScreenSize above also catches its own, so a failure inside them does not skip
			// the steps after them.
			this.cpuAbi = getCpuArchitecture();
			this.androidId = readAndroidId(this.context);
			this.serialNo = readSerialNumber();
			this.macAddress = readMacAddress(this.context);
			this.ipAddress = com.solnorio.sdk.util.DeviceInfo.getIpAddress();
		} catch (Exception e2) {
			// Any exception is printed here, leaving the later fields at the defaults set above;
			// no Exception escapes the constructor.
			e2.printStackTrace();
		}
	}
    
    /**
     * Repeats the constructor's collection into this instance's fields without resetting them
     * first, so a failure partway leaves earlier values in the skipped fields. With a null
     * context, as after the no-argument constructor, the first call throws NullPointerException,
     * which the catch prints, and nothing changes.
     */
    private void collectDeviceInfo(){
        try {
        	//获取当前网络连接类型(如wifi,2g,3g等)
            ConnectivityManager manager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            // 用类型获取该类型的详情
            if(info != null) {
	            this.networkType	= info.getTypeName();
	            switch(info.getType()){
	            	case ConnectivityManager.TYPE_MOBILE:
	            		if (info.getExtraInfo() != null) {
	            			this.networkType = info.getExtraInfo().toLowerCase();
	            		}
	            		if (this.networkType == null) {
	            			this.networkType = "mobile";
	            		}
	            		break;
	            	case ConnectivityManager.TYPE_WIFI:
	            		if (this.networkType == null) {
	            			this.networkType = "wifi";
	            		}
	            		break;
	            	default:
	            		if (info.getExtraInfo() != null) {
	            			this.networkType = info.getExtraInfo().toLowerCase();
	            		}
	            }
            }else {
            	this.networkType = null;
            }
            
            String deviceId = com.solnorio.sdk.util.DeviceInfo.getDeviceId(this.context);
            if(deviceId==null){
            	this.imei = readMacAddress(this.context);	//没有取到设备ID,使用MAC地址当IMEI使用
            }
			else{
				this.imei = deviceId;
			}

            this.imsi		=  com.solnorio.sdk.util.DeviceInfo.getSubscriberId(this.context);
            this.model		=  android.os.Build.MODEL;
            this.mcc		= "0";
            this.mnc		= "0";
            this.countryCode= "86";
			this.uniqueId = SdkUtil.createUniqueId();

            //获得分辨率
            updateScreenSize(this.context);

            this.cpuAbi = getCpuArchitecture();
            this.androidId = readAndroidId(this.context);
            this.serialNo = readSerialNumber();
            this.macAddress = readMacAddress(this.context);
            this.ipAddress = com.solnorio.sdk.util.DeviceInfo.getIpAddress();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
    
	/**
	 * Reads ANDROID_ID through Settings.System and returns "" when the setting is absent.
	 * Exceptions from the resolver are not caught here, so in the constructor they abort the
	 * remaining steps.
	 */
	private static String readAndroidId(Context context) {
		String androidId = Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID);
		if (androidId == null) {
			androidId = "";
		}
		return androidId;
	}
	
	/**
	 * Reads the "ro.serialno" system property by reflection on the hidden SystemProperties class.
	 * get is static, so the receiver passed to invoke is ignored. Any lookup or invocation
	 * failure, or a null result, gives "".
	 */
	private static String readSerialNumber() {
		String sn = null;
		try {
			Class<?> mSystemProperties = Class.forName("android.os.SystemProperties");
			Method get = mSystemProperties.getMethod("get", new Class[] { String.class });
			sn = (String) get.invoke(mSystemProperties, new Object[] { "ro.serialno" });
		} catch (Exception localException) {
		}

		if (sn == null) {
			sn = "";
		}
		return sn;
	}

	/**
	 * Build.CPU_ABI reports the primary ABI the platform was built for, such as "arm64-v8a".
	 */
	private static String getCpuArchitecture() {
		return Build.CPU_ABI;
	}

	/**
	 * Returns the connected Wi-Fi interface's MAC as WifiManager reports it. It returns "" when
	 * there is no connection info or when any exception is thrown, including for a null context or
	 * a missing service.
	 */
	private static String readMacAddress(Context context) {
		String mac = "";
		try {
			WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			mac = info == null ? "" : info.getMacAddress();
		} catch (Exception localException) {
		}

		return mac;
	}
	
	private void updateScreenSize(Context context){
		try {
			// On failure, width and height keep their earlier values, which is 0 after the Context
			// constructor.
			DisplayMetrics displayMetrics = context.getApplicationContext().getResources().getDisplayMetrics();
			// Values are in pixels, taken from the application context's display metrics.
			this.width = displayMetrics.widthPixels;
			this.height = displayMetrics.heightPixels;
		} catch (Exception localException) {
		}
	}

	/**
	 * Zero when the screen size could not be read or the instance came from the no-argument
	 * constructor.
	 */
	public final int getWidth()
	{
		return this.width;
	}

	private void setWidth(int value)
	{
		this.width = value;
	}

	public final int getHeight()
	{
		return this.height;
	}

	private void setHeight(int value)
	{
		this.height = value;
	}

	public final String getModel()
	{
		return this.model;
	}

	private void setModel(String value)
	{
		this.model = value;
	}

	/**
	 * Starts as "" in the Context constructor and stays "" if collection fails before the IP
	 * lookup.
	 */
	public final String getIpAddress()
	{
		return this.ipAddress;
	}

	private void setIpAddress(String value)
	{
		this.ipAddress = value;
	}

	/**
	 * Null if collection stopped before createUniqueId ran.
	 */
	public final String getUniqueId()
	{
		return this.uniqueId;
	}

	private void setUniqueId(String value)
	{
		this.uniqueId = value;
	}

	/**
	 * "86" after a full collection; null after the no-argument constructor or an early failure.
	 */
	public final String getCountryCode()
	{
		return this.countryCode;
	}

	private void setCountryCode(String value)
	{
		this.countryCode = value;
	}

	/**
	 * Replaces a null imei with fifteen zeros and stores it, so every later call returns that same
	 * string.
	 */
	public final String getImei()
	{
		if(this.imei==null)
			this.imei = "000000000000000";
		return this.imei;
	}

	private void setImei(String value)
	{
		this.imei = value;
	}

	/**
	 * Applies the same null fallback as getImei to the subscriber ID. That ID is null when
	 * getSubscriberId returned null or when collection stopped before it.
	 */
	public final String getImsi()
	{
		if(this.imsi==null)
			this.imsi = "000000000000000";
		return this.imsi;
	}

	private void setImsi(String value)
	{
		this.imsi = value;
	}

	/**
	 * "0" after construction, since it is set from a literal, or null if collection stopped before
	 * that point.
	 */
	public final String getMcc()
	{
		return this.mcc;
	}

	private void setMcc(String value)
	{
		this.mcc = value;
	}

	public final String getMnc()
	{
		return this.mnc;
	}

	private void setMnc(String value)
	{
		this.mnc = value;
	}

	/**
	 * May be null when there is no active connection, when a non-mobile, non-Wi-Fi type had
	 * neither a type name nor extra info, or when the instance was never collected.
	 */
	public final String getNetworkType()
	{
		return this.networkType;
	}

	private void setNetworkType(String value)
	{
		this.networkType = value;
	}

	/**
	 * The private getters from here on turn a null field into "", unlike getModel, getIpAddress
	 * and the other plain public getters, which return null as stored.
	 */
	private String getAndroidId()
	{
		return this.androidId == null ? "" : this.androidId;
	}

	private void setAndroidId(String value)
	{
		this.androidId = value;
	}

	private String getSerialNo()
	{
		return this.serialNo == null ? "" : this.serialNo;
	}

	private void setSerialNo(String value)
	{
		this.serialNo = value;
	}

	private String getCpuAbi()
	{
		return this.cpuAbi == null ? "" : this.cpuAbi;
	}

	private void setCpuAbi(String value)
	{
		this.cpuAbi = value;
	}

	private String getMacAddress()
	{
		return this.macAddress == null ? "" : this.macAddress;
	}

	private void setMacAddress(String value)
	{
		this.macAddress = value;
	}
}
