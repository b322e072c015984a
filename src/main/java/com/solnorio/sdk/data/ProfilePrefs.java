/*
 * Stores and restores the signed-in account and the last announcement id as strings in one shared
 * preference store reached through getPrefs. Two shapes share the same keys: AccountRecord maps
 * its fields one to one, while AccountInfo maps onto them crosswise, so email goes under
 * "username", user name under "sign" and password under "timestamp". Every method first assigns
 * the static prefs field through getPrefs, which creates the store only once, so the store stays
 * bound to the first Context passed in.
 */
package com.solnorio.sdk.data;

import android.content.Context;

import com.solnorio.sdk.info.AccountInfo;
import com.solnorio.sdk.util.DeviceInfo;

public final class ProfilePrefs {
    /**
     * Shared by all static methods and created lazily; it is never reset, so once it exists later
     * Context arguments are not used to build a new store.
     */
    private static DeviceInfo prefs;
    private static String prefsName = "propertiesInfo";

    public static void saveAccountRecord(Context context, AccountRecord accountRecord) {
        prefs = getPrefs(context);
        prefs.putString("username", accountRecord.userName);
        prefs.putString("uuid", accountRecord.uuid);
        prefs.putString("accountType", accountRecord.accountType);
        prefs.putString("isChecked", accountRecord.isChecked);
        prefs.putString("sourceid", accountRecord.sourceId);
        // The key "stauts" is spelled this same way in every read and write in this class;
        // changing it in only one place would split the stored status across two keys.
        prefs.putString("stauts", accountRecord.status);
        prefs.putString("accountBound", accountRecord.accountBound);
        prefs.putString("sign", accountRecord.sign);
        prefs.putString("timestamp", accountRecord.timestamp);
    }

    public static void loadAccountRecord(Context context, AccountRecord accountRecord) {
        prefs = getPrefs(context);
        // Fallbacks passed here are "-1" for account type and "0" for most other keys; user name,
        // bound account and timestamp are read with no fallback argument.
        accountRecord.accountType = prefs.getString("accountType", "-1");
        accountRecord.isChecked = prefs.getString("isChecked", "0");
        accountRecord.sourceId = prefs.getString("sourceid", "0");
        accountRecord.status = prefs.getString("stauts", "0");
        accountRecord.userName = prefs.getString("username");
        accountRecord.uuid = prefs.getString("uuid", "0");
        accountRecord.accountBound = prefs.getString("accountBound");
        accountRecord.sign = prefs.getString("sign", "0");
        accountRecord.timestamp = prefs.getString("timestamp");
    }

    private static boolean isStatusEnabled(Context context) {
        prefs = getPrefs(context);
        String status = prefs.getString("stauts");
        // Only the exact text "1" gives true; "0", null or any other stored text gives false.
        return "0".equals(status)?false:"1".equals(status);
    }

    private static AccountRecord readAccountRecord(Context context) {
        prefs = getPrefs(context);
        AccountRecord accountRecord = new AccountRecord();
        accountRecord.accountType = prefs.getString("accountType", "-1");
        accountRecord.isChecked = prefs.getString("isChecked", "0");
        accountRecord.sourceId = prefs.getString("sourceid", "0");
        accountRecord.status = prefs.getString("stauts", "0");
        accountRecord.userName = prefs.getString("username");
        accountRecord.uuid = prefs.getString("uuid", "0");
        accountRecord.accountBound = prefs.getString("accountBound");
        accountRecord.sign = prefs.getString("sign", "0");
        accountRecord.timestamp = prefs.getString("timestamp");
        return accountRecord;
    }

    private static boolean isNotSameUuid(Context context, String uuid) {
        // A null argument counts as different, so this returns true even when no uuid is stored.
        return uuid == null?true:!uuid.equals(getUuid(context));
    }

    private static boolean isSameUuid(Context context, String uuid) {
        String storedUuid = getUuid(context);
        // When no uuid is stored this returns false for any argument; a null argument also gives
        // false when a uuid is stored.
        return storedUuid == null?false:storedUuid.equals(uuid);
    }

    private static String getUuid(Context context) {
        prefs = getPrefs(context);
        return prefs.getString("uuid");
    }

    private static String getSourceId(Context context) {
        prefs = getPrefs(context);
        return prefs.getString("sourceid");
    }

    private static String getFlNickname(Context context) {
        prefs = getPrefs(context);
        return prefs.getString("flnickname");
    }

    private static void saveFlNickname(Context context, String nickname) {
        prefs = getPrefs(context);
        prefs.putString("flnickname", nickname);
    }

    public static AccountInfo loadAccountInfo(Context context) {
        prefs = getPrefs(context);
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.setEmail(prefs.getString("username"));
        accountInfo.setUserId(prefs.getString("uuid", "0"));
        // The stored source id is parsed as a decimal int, so "3" gives login type 3, while
        // non-numeric stored text makes parseInt throw NumberFormatException.
        accountInfo.setLoginType(Integer.parseInt(prefs.getString("sourceid", "0")));
        accountInfo.setToken(prefs.getString("thirdtoken"));
        accountInfo.setUserName(prefs.getString("sign", "0"));
        accountInfo.setPassword(prefs.getString("timestamp"));
        accountInfo.setNickname(prefs.getString("flnickname"));
        return accountInfo;
    }

    public static void saveAnnounceAid(Context context, String announceAid) {
        prefs = getPrefs(context);
        prefs.putString("announce_aid", announceAid);
    }

    public static String getAnnounceAid(Context context) {
        prefs = getPrefs(context);
        return prefs.getString("announce_aid", "0");
    }

    /**
     * Writes only the keys AccountInfo maps to; account type, checked flag and bound account keep
     * whatever values were stored earlier.
     */
    public static void saveAccountInfo(Context context, AccountInfo accountInfo) {
        prefs = getPrefs(context);
        prefs.putString("username", accountInfo.getEmail());
        prefs.putString("uuid", accountInfo.getUserId());
        prefs.putString("sourceid", Integer.toString(accountInfo.getLoginType()));
        prefs.putString("sign", accountInfo.getUserName());
        prefs.putString("timestamp", accountInfo.getPassword());
        prefs.putString("flnickname", accountInfo.getNickname());
        // The login state int is stored as text, so 1 becomes "1", which isStatusEnabled then
        // reads as true.
        prefs.putString("stauts", String.valueOf(accountInfo.getLoginState()));
        // A null token leaves any earlier "thirdtoken" value in place rather than clearing it.
        if (accountInfo.getToken() != null) {
            prefs.putString("thirdtoken", accountInfo.getToken());
        }

    }

    private static DeviceInfo getPrefs(Context context) {
        // Created on first use with the literal name "propertiesInfo", the same name the prefsName
        // field holds.
        if (prefs == null) {
            prefs = new DeviceInfo(context, "propertiesInfo");
        }
        return prefs;
    }
}
