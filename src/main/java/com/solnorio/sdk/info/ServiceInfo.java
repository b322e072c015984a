/*
 * Keeps activeTime, uid and resourceUpdateTime in the private "serviceInfo" SharedPreferences
 * file. Loading reads all three, with "" for missing keys, and saving writes only the non-empty
 * ones. The date helpers format and split epoch milliseconds using the device's default time zone
 * and locale.
 */
package com.solnorio.sdk.info;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ServiceInfo
{
	private static String dateFormat;
	private static String dateTimeFormat;

	static
	{
		dateFormat = "yyyy-MM-dd";
		dateTimeFormat = "yyyy-MM-dd HH:mm:ss";
	}

	public String activeTime;
	public String uid;
	public String resourceUpdateTime;

	public ServiceInfo()
	{
	}

	/**
	 * Fields start as "" and are then overwritten by the stored values, which also default to "",
	 * so none ends up null.
	 */
	public ServiceInfo(Context context)
	{
		this.resourceUpdateTime = "";
		this.activeTime = "";
		this.uid = "";
		loadFrom(context, this);
	}

	private static int getYear(long millis)
	{
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(millis);
		return calendar.get(Calendar.YEAR);
	}

	private static int getDayOfMonth(long millis)
	{
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(millis);
		return calendar.get(Calendar.DAY_OF_MONTH);
	}

	private static int getMonth(long millis)
	{
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(millis);
		// MONTH is zero-based, so March gives 2.
		return calendar.get(Calendar.MONTH);
	}

	/**
	 * month is 1-based here and shifted to Calendar's zero-based month, so 3 selects March. Hour,
	 * minute, second and millisecond keep the current time's values, because set changes only the
	 * date fields.
	 */
	private static long toMillis(int year, int month, int day)
	{
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, month - 1, day);
		return calendar.getTimeInMillis();
	}

	/**
	 * Creating a SimpleDateFormat per call means no formatter instance is shared across threads;
	 * the pattern is applied in the default locale and time zone.
	 */
	private static String formatTime(long time, String format)
	{
		SimpleDateFormat dateFormat = new SimpleDateFormat(format);
		return dateFormat.format(new Date(time));
	}

	private static String formatNow(String format)
	{
		SimpleDateFormat dateFormat = new SimpleDateFormat(format);
		return dateFormat.format(new Date(System.currentTimeMillis()));
	}

	/**
	 * Equivalent to formatNow(dateTimeFormat).
	 */
	private static String currentDateTime()
	{
		SimpleDateFormat dateFormat = new SimpleDateFormat(dateTimeFormat);
		return dateFormat.format(new Date(System.currentTimeMillis()));
	}

	public static SharedPreferences getPreferences(Context context)
	{
		return context.getSharedPreferences("serviceInfo", Context.MODE_PRIVATE);
	}

	private static String getUid(Context context)
	{
		return getPreferences(context).getString("uid", "");
	}

	private static String getActiveTime(Context context)
	{
		return getPreferences(context).getString("activeTime", "");
	}

	public static void loadFrom(Context context, ServiceInfo info)
	{
		SharedPreferences preferences = getPreferences(context);

		info.activeTime = preferences.getString("activeTime", "");
		info.resourceUpdateTime = preferences.getString("resourceUpdateTime", "");
		info.uid = preferences.getString("uid", "");
	}

	public final void load(Context context)
	{
		loadFrom(context, this);
	}

	/**
	 * Empty or null fields are skipped rather than written, so save can add or replace values but
	 * never clear a stored one. commit writes synchronously.
	 */
	public final void save(Context context)
	{
		SharedPreferences.Editor editor = getPreferences(context).edit();
		if (!TextUtils.isEmpty(this.activeTime)) editor.putString("activeTime", this.activeTime);
		if (!TextUtils.isEmpty(this.resourceUpdateTime)) editor.putString("resourceUpdateTime", this.resourceUpdateTime);
		if (!TextUtils.isEmpty(this.uid)) editor.putString("uid", this.uid);
		editor.commit();
	}
}
