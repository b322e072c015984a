package com.solnorio.sdk.data;

import android.content.Context;

import com.solnorio.sdk.info.DeviceInfo;
import com.solnorio.sdk.info.GameInfo;
import com.solnorio.sdk.info.SdkInfo;
import com.solnorio.sdk.info.ServiceInfo;
import com.solnorio.sdk.util.TextLayout;

public class SdkSession {
    private Context context = null;
    private ServiceInfo accountManager = null;
    private DeviceInfo deviceManager = null;
    private SdkInfo configManager = null;
    private GameInfo sessionHolder = null;
    public String accountName;
    private String announceAid;
    public int rc;
    public String token;
    public String nickname;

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

    public final ServiceInfo getAccountManager() {
        if (this.accountManager == null) {
            this.accountManager = new ServiceInfo(this.context);
        }

        return this.accountManager;
    }

    public final DeviceInfo getDeviceManager() {
        if (this.deviceManager == null) {
            this.deviceManager = new DeviceInfo(this.context);
        }

        return this.deviceManager;
    }

    public final SdkInfo getConfigManager() {
        if (this.configManager == null) {
            this.configManager = new SdkInfo();
        }

        return this.configManager;
    }

    public final GameInfo getSessionHolder() {
        return this.sessionHolder;
    }

    private void setAccountManager(ServiceInfo accountManager) {
        this.accountManager = accountManager;
    }

    private void setDeviceManager(DeviceInfo deviceManager) {
        this.deviceManager = deviceManager;
    }

    private void setConfigManager(SdkInfo configManager) {
        this.configManager = configManager;
    }

    private void setSessionHolder(GameInfo sessionHolder) {
        this.sessionHolder = sessionHolder;
    }

    private void setAnnounceAid(String announceAid) {
        if (!TextLayout.isBlank(announceAid)) {
            ProfilePrefs.saveAnnounceAid(this.context, announceAid);
            this.announceAid = announceAid;
        }

    }

    private String getAnnounceAid() {
        if (TextLayout.isBlank(this.announceAid)) {
            this.announceAid = ProfilePrefs.getAnnounceAid(this.context);
        }

        return this.announceAid;
    }
}
