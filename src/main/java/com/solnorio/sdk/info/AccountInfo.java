/*
 * Holds the signed-in account's fields, with loading and clearing going through ProfilePrefs.
 * Login state depends only on whether userId is set.
 */
package com.solnorio.sdk.info;

import android.content.Context;
import android.text.TextUtils;

import com.solnorio.sdk.data.ProfilePrefs;

public final class AccountInfo
{
	private String nickname;
	private String userId;
	private int loginType;
	private String token;
	private String userName;
	private String password;
	private String email;

	/**
	 * Returns the stored account as ProfilePrefs loads it, whereas restore copies those values
	 * into this instance.
	 */
	private static AccountInfo loadAccount(Context context)
	{
		return ProfilePrefs.loadAccountInfo(context);
	}

	/**
	 * Copies every field from the stored record onto this instance, replacing whatever it held.
	 */
	private void restore(Context context)
	{
		AccountInfo info = ProfilePrefs.loadAccountInfo(context);
		this.userId   = info.userId;
		this.loginType= info.loginType;
		this.token	  = info.token;
		this.userName = info.userName;
		this.password = info.password;
		this.email    = info.email;
		this.nickname = info.nickname;
	}

	/**
	 * Saves a blank record: the strings become empty and login type becomes 0. userId stays null,
	 * as on any new instance.
	 */
	private static void clearAccount(Context context)
	{
		AccountInfo info = new AccountInfo();
		info.loginType	 = 0;
		info.token		 = "";
		info.userName	 = "";
		info.password	 = "";
		info.email		 = "";
		info.nickname	 = "";
		ProfilePrefs.saveAccountInfo(context, info);
	}

	public final String getUserId()
	{
		return this.userId;
	}

	public final void setLoginType(int loginType)
	{
		this.loginType = loginType;
	}

	public final void setUserId(String userId)
	{
		this.userId = userId;
	}

	public final String getEmail()
	{
		return this.email;
	}

	public final void setEmail(String email)
	{
		this.email = email;
	}

	public final int getLoginType()
	{
		return this.loginType;
	}

	public final void setToken(String token)
	{
		this.token = token;
	}

	public final String getToken()
	{
		return this.token;
	}

	public final void setUserName(String userName)
	{
		this.userName = userName;
	}

	public final String getUserName()
	{
		return this.userName;
	}

	public final void setPassword(String password)
	{
		this.password = password;
	}

	public final String getPassword()
	{
		return this.password;
	}

	public final void setNickname(String nickname)
	{
		this.nickname = nickname;
	}

	/**
	 * Returns 1 when userId holds text and 0 when it is null or empty, so setting a userId alone
	 * marks the account as signed in.
	 */
	public final int getLoginState()
	{
		return !TextUtils.isEmpty(this.userId) ? 1 : 0;
	}

	public final String getNickname()
	{
		return this.nickname;
	}
}
