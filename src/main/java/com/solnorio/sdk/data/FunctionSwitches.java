/*
 * Keeps five feature flags and a background image value, turning text statuses into booleans and
 * persisting them in a preference store. setAllStatus and the single setters make a flag true only
 * when the text equals "on" exactly; any other text, including "On", "off", empty or null, gives
 * false. saveToPrefs and loadFromPrefs both open the store named "key_function_status" and use the
 * same six keys, so a value saved under one key is read back under that same key.
 */
package com.solnorio.sdk.data;

import android.content.Context;
import android.text.TextUtils;

import com.solnorio.sdk.util.DeviceInfo;

public final class FunctionSwitches {

    private boolean announceEnabled;
    private boolean clientEnabled;
    private boolean inviteFriendEnabled;
    private boolean inviteCodeEnabled;
    private boolean accountEnabled;
    /**
     * Public and starts as an empty string; setBgImage stores whatever it is given, null included,
     * with no check.
     */
    public String bgImage = "";

    public final void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }

    /**
     * Replaces all five flags in one call; for example ("on", "off", null, "on", "") leaves
     * announce and invite code true and the other three false.
     */
    public final void setAllStatus(String announce, String client, String inviteFriend, String inviteCode, String account) {
        this.announceEnabled = TextUtils.equals("on", announce);
        this.clientEnabled = TextUtils.equals("on", client);
        this.inviteFriendEnabled = TextUtils.equals("on", inviteFriend);
        this.inviteCodeEnabled = TextUtils.equals("on", inviteCode);
        this.accountEnabled = TextUtils.equals("on", account);
    }

    private static boolean isOn(String value) {
        return TextUtils.equals("on", value);
    }

    private void saveToPrefs(Context context) {
        // A new store object is made on every save and load; only the store name ties the two
        // methods together, so it must match in both.
        DeviceInfo preferenceStore = new DeviceInfo(context, "key_function_status");
        preferenceStore.putBoolean("announceStatus", announceEnabled);
        preferenceStore.putBoolean("clientStatus", clientEnabled);
        preferenceStore.putBoolean("inviteFriendStatus", inviteFriendEnabled);
        preferenceStore.putBoolean("inviteCodeStatus", inviteCodeEnabled);
        preferenceStore.putBoolean("accountStatus", accountEnabled);
        preferenceStore.putString("bgImg", this.bgImage);
    }

    private void loadFromPrefs(Context context) {
        DeviceInfo preferenceStore = new DeviceInfo(context, "key_function_status");
        preferenceStore.getBooleanTrue("announceStatus");
        // Each flag is read back through getBooleanTrue under the key it was saved with, while the
        // image is read through getString with no fallback argument.
        this.announceEnabled = preferenceStore.getBooleanTrue("announceStatus");
        this.clientEnabled = preferenceStore.getBooleanTrue("clientStatus");
        this.inviteFriendEnabled = preferenceStore.getBooleanTrue("inviteFriendStatus");
        this.inviteCodeEnabled = preferenceStore.getBooleanTrue("inviteCodeStatus");
        this.accountEnabled = preferenceStore.getBooleanTrue("accountStatus");
        this.bgImage = preferenceStore.getString("bgImg");

    }

    private void setAnnounceStatus(String status) {
        this.announceEnabled = TextUtils.equals("on", status);
    }

    private boolean isAnnounceEnabled() {
        return this.announceEnabled;
    }

    private void setClientStatus(String status) {
        this.clientEnabled = TextUtils.equals("on", status);
    }

    private boolean isClientEnabled() {
        return this.clientEnabled;
    }

    private void setInviteFriendStatus(String status) {
        this.inviteFriendEnabled = TextUtils.equals("on", status);
    }

    private boolean isInviteFriendEnabled() {
        return this.inviteFriendEnabled;
    }

    private void setInviteCodeStatus(String status) {
        this.inviteCodeEnabled = TextUtils.equals("on", status);
    }

    private boolean isInviteCodeEnabled() {
        return this.inviteCodeEnabled;
    }

    private void setAccountStatus(String status) {
        this.accountEnabled = TextUtils.equals("on", status);
    }

    private boolean isAccountEnabled() {
        return this.accountEnabled;
    }

    private String getBgImage() {
        return this.bgImage;
    }
}
