/*
 * Holds one game's SDK settings: ids given at construction, plus integer switches and strings
 * filled in later through setters, all also reachable as public fields. ToolBar reads moreApp,
 * payLog, manage, bbs and pack and shows a button only when the value is exactly 1. LoginHandler
 * reads shimingStatus and shimingOpen to decide whether to open the security window after login.
 * Static helpers look up resource ids by name in the app's own package and supply the phone
 * country lists.
 */
package com.solnorio.sdk.center;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import com.solnorio.sdk.util.Utils;

import java.util.ArrayList;

/**
 * 配置信息
 *
 */
public class ConfigInfo
{
	public String gameId;
	public int appId = 0;
	public int coopId = 0;
	public int payType = 0;

	/**
	 * The QQ and Sina strings are filled from the qq_appid, qq_appsecret, sina_appid and
	 * sina_appsecret keys in ToolBar.onSuccess.
	 */
	public String sinaAppId;
	public String sinaAppSecret;
	public String qqAppId;
	public String qqAppSecret;
	/**
	 * Set from the thirdstatus key of the same toolbar reply.
	 */
	public int thirdStatus = 0;
	/**
	 * bbs, moreApp, manage, payLog and pack each show a toolbar button only when equal to 1, so
	 * the default 0, or any other value, hides it.
	 */
	public int bbs = 0;
	public int moreApp = 0;
	public int manage = 0;
	public int payLog = 0;
	public int pack = 0;
	public int closeReg = 0;
	public int closeLogin = 0;
	public int ageGuard = 0;
	public int phoneBound = 0;
	public int oneRegister = 0;
	public int phoneRegister = 0;
	public int shimingStatus = 0;
	/**
	 * On login LoginHandler opens the account security window when shimingStatus is 0 and this
	 * value is above 1, unless GMcenter's ISNOTIPS is set.
	 */
	public int shimingOpen = 0;
	public int extraFlag = 0;
	public String customerService;
	/**
	 * Read once by the side-aware ToolBar constructor; a value above 0 selects the badged manage
	 * icon.
	 */
	public int letterNum = 0;
	public int uuid = 0;
	  /**
	   * Leaves every String field null, unlike the three-argument constructor.
	   */
	  public ConfigInfo()
	  {
	  }

	  /**
	   * Sets the String fields to "" first, so only gameId can end up null, and only when null is
	   * passed in.
	   */
	  public ConfigInfo(String gameId, int appId, int coopId) {
	    this.gameId = "";
	    this.sinaAppId = "";
	    this.sinaAppSecret = "";
	    this.qqAppId = "";
	    this.qqAppSecret = "";
	    this.customerService = "";
	    this.gameId = gameId;
	    this.appId = appId;
	    this.coopId = coopId;
	  }

	  /**
	   * Resolves a resource id by type and name in the app's own package, going through the
	   * application context, e.g. ("drawable", "game_sdk_toastbackground"). Returns 0 and logs the
	   * name and type when nothing matches.
	   */
	  public static int getIdByName(Activity activity, String type, String name)
	  {
		  Context context =  activity.getApplication().getApplicationContext();
		  String packageName =  context.getPackageName();
		  Resources resources = context.getResources();
		  int ResourceId   = resources.getIdentifier(name, type, packageName);
		  if(ResourceId==0){
			  Utils.E("getIdByName err=>  name  "+name+"  className  " + type);
		  }
		  return ResourceId;
	  }

	  /**
	   * Same lookup, using the given context's package and resources directly.
	   */
	  public static int getIdByName(Context context, String type, String name)
	  {
		  String packageName =  context.getPackageName();
		  Resources resources = context.getResources();
		  int ResourceId   = resources.getIdentifier(name, type, packageName);
		  if(ResourceId==0){
			  Utils.E("getIdByName err=>  name  "+name+"  className  " + type);
		  }
		  return ResourceId;
	  }

	  /**
	   * Each call returns a new one-entry list that lines up by index with getCountryCodes, so
	   * entry 0 goes with code 86.
	   */
	  public static ArrayList getCountryNames() {
	    ArrayList countryNames = new ArrayList();
	    countryNames.add("大陆");

	    return countryNames;
	  }

	  /**
	   * New one-entry list, index-matched to getCountryNames.
	   */
	  public static ArrayList getCountryCodes() {
	    ArrayList countryCodes = new ArrayList();
	    countryCodes.add("86");

	    return countryCodes;
	  }

	  public String getGameId() {
	    return this.gameId;
	  }

	  public void setGameId(String gameId)
	  {
	    this.gameId = gameId;
	  }

	  public int getAppId() {
	    return this.appId;
	  }

	  public void setAppId(int appId)

	  {
	    this.appId = appId;
	  }

	  public int getCoopId() {
	    return this.coopId;
	  }

	  public void setCoopId(int coopId)

	  {
	    this.coopId = coopId;
	  }

	  public int getPayType() {
	    return this.payType;
	  }

	  public void setPayType(int payType)

	  {
	    this.payType = payType;
	  }

	  public void setQqAppId(String qqAppId)
	  {
	    this.qqAppId = qqAppId;
	  }

	  public void setSinaAppId(String sinaAppId)
	  {
	    this.sinaAppId = sinaAppId;
	  }

	  public void setQqAppSecret(String qqAppSecret)
	  {
	    this.qqAppSecret = qqAppSecret;
	  }

	  public void setSinaAppSecret(String sinaAppSecret)
	  {
	    this.sinaAppSecret = sinaAppSecret;
	  }

	  public void setThirdStatus(int thirdStatus)
	  {
	    this.thirdStatus = thirdStatus;
	  }

	  public void setShimingStatus(int shimingStatus)
	  {
	    this.shimingStatus = shimingStatus;
	  }

	  public void setShimingOpen(int shimingOpen)
	  {
	    this.shimingOpen = shimingOpen;
	  }

	  public void setBbs(int bbs)
	  {
	    this.bbs = bbs;
	  }

	  /**
	   * Writes bbs exactly as setBbs does.
	   */
	  public void setBbsValue(int bbs)
	  {
	    this.bbs = bbs;
	  }

	  public String getQqAppId()
	  {
	    return this.qqAppId;
	  }

	  public String getSinaAppId()
	  {
	    return this.sinaAppId;
	  }

	  public String getQqAppSecret()
	  {
	    return this.qqAppSecret;
	  }

	  public String getSinaAppSecret()
	  {
	    return this.sinaAppSecret;
	  }

	  public int getThirdStatus()
	  {
	    return this.thirdStatus;
	  }

	  public int getShimingStatus()
	  {
	    return this.shimingStatus;
	  }

	  public int getShimingOpen()
	  {
	    return this.shimingOpen;
	  }

	  public void setLetterNum(int letterNum)
	  {
	    this.letterNum = letterNum;
	  }

	  public int getLetterNum()
	  {
	    return this.letterNum;
	  }

	  /**
	   * The game account id of the saved session, sent with an auto-login.
	   */
	  public void setUuid(int uuid)
	  {
	    this.uuid = uuid;
	  }

	  public int getUuid()
	  {
	    return this.uuid;
	  }

	  public int getBbs()
	  {
	    return this.bbs;
	  }

	  public void setMoreApp(int moreApp)
	  {
	    this.moreApp = moreApp;
	  }

	  public void setManage(int manage)
	  {
	    this.manage = manage;
	  }

	  public void setPayLog(int payLog)
	  {
	    this.payLog = payLog;
	  }

	  public void setPack(int pack)
	  {
	    this.pack = pack;
	  }

	  public int getMoreApp()
	  {
	    return this.moreApp;
	  }

	  public int getManage()
	  {
	    return this.manage;
	  }

	  public int getPayLog()
	  {
	    return this.payLog;
	  }

	  public int getPack()
	  {
	    return this.pack;
	  }

	  public void setCustomerService(String customerService)
	  {
	    this.customerService = customerService;
	  }

	  public String getCustomerService()
	  {
	    return this.customerService;
	  }

	  public void setCloseReg(int val)
	  {
	    this.closeReg = val;
	  }

	  public void setCloseLogin(int val)
	  {
	    this.closeLogin = val;
	  }

	  public void setAgeGuard(int val)
	  {
	    this.ageGuard = val;
	  }

	  public int getCloseReg()
	  {
	    return this.closeReg;
	  }

	  public int getCloseLogin()
	  {
	    return this.closeLogin;
	  }

	  public int getAgeGuard()
	  {
	    return this.ageGuard;
	  }

	  public void setPhoneBound(int phoneBound)
	  {
	    this.phoneBound = phoneBound;
	  }

	  public int getPhoneBound()
	  {
	    return this.phoneBound;
	  }

	  public void setOneRegister(int flag)
	  {
	    this.oneRegister = flag;
	  }

	  public int getOneRegister()
	  {
	    return this.oneRegister;
	  }

	  public void setPhoneRegister(int flag)
	  {
	    this.phoneRegister = flag;
	  }

	  public int getPhoneRegister()
	  {
	    return this.phoneRegister;
	  }
}
