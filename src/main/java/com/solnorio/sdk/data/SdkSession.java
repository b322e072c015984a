/*
 * Groups one Context with lazily built service, device and SDK info objects plus account and
 * announcement state. Account records pass straight through to ProfilePrefs, and the announcement
 * id is cached in memory and written through to the same store. The DeviceInfo used here comes
 * from the info package, not the preference store of the same name in util.
 */
package com.solnorio.sdk.data;

import android.content.Context;

import com.solnorio.sdk.info.DeviceInfo;
import com.solnorio.sdk.info.GameInfo;
import com.solnorio.sdk.info.SdkInfo;
import com.solnorio.sdk.info.ServiceInfo;
import com.solnorio.sdk.util.TextLayout;

public class SdkSession {
    private Context context = null;
    private ServiceInfo serviceInfo = null;
    private DeviceInfo deviceInfo = null;
    private SdkInfo sdkInfo = null;
    private GameInfo gameInfo = null;
    public String accountName;
    private String announceAid;
    public int rc;
    public String token;
    public String nickname;

    /**
     * Leaves context null; the lazy getters and ProfilePrefs calls then receive null as their
     * Context.
     */
    public SdkSession() {
    }

    public SdkSession(Context context) {
        this.context = context;
    }

    public final Context getContext() {
        return this.context;
    }

    public final void saveAccount(AccountRecord accountRecord) {
        ProfilePrefs.saveAccountRecord(this.context, accountRecord);
    }

    public final AccountRecord loadAccount() {
        AccountRecord accountRecord = new AccountRecord();
        ProfilePrefs.loadAccountRecord(this.context, accountRecord);
        return accountRecord;
    }

    public final ServiceInfo getServiceInfo() {
        // Built once on the first call and reused afterwards; device and SDK info below follow the
        // same pattern.
        if (this.serviceInfo == null) {
            this.serviceInfo = new ServiceInfo(this.context);
        }

        return this.serviceInfo;
    }

    public final DeviceInfo getDeviceInfo() {
        if (this.deviceInfo == null) {
            this.deviceInfo = new DeviceInfo(this.context);
        }

        return this.deviceInfo;
    }

    public final SdkInfo getSdkInfo() {
        if (this.sdkInfo == null) {
            this.sdkInfo = new SdkInfo();
        }

        return this.sdkInfo;
    }

    public final GameInfo getGameInfo() {
        // Game info has no lazy creation, so this returns null until setGameInfo stores a value.
        return this.gameInfo;
    }

    private void setServiceInfo(ServiceInfo serviceInfo) {
        this.serviceInfo = serviceInfo;
    }

    private void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    private void setSdkInfo(SdkInfo sdkInfo) {
        this.sdkInfo = sdkInfo;
    }

    private void setGameInfo(GameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    private void setAnnounceAid(String announceAid) {
        // Blank ids, as judged by TextLayout.isBlank, are ignored, so they neither overwrite the
        // stored id nor clear the cached one.
        if (!TextLayout.isBlank(announceAid)) {
            ProfilePrefs.saveAnnounceAid(this.context, announceAid);
            this.announceAid = announceAid;
        }

    }

    private String getAnnounceAid() {
        // When the cached id is blank the stored value is loaded, with "0" passed as the fallback,
        // and kept for later calls.
        if (TextLayout.isBlank(this.announceAid)) {
            this.announceAid = ProfilePrefs.getAnnounceAid(this.context);
        }

        return this.announceAid;
    }
}
