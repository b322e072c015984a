package com.solnorio.sdk.data;

public final class ClientConfig {

    private String channelId;
    private String serverUrl;

    private String loginUrl;

    private String payUrl;

    private String logUrl;

    private String updateUrl;

    private String helpUrl;

    private String appKey;

    private int platform;

    private int clientType;

    private void setClientType(int clientType) {
        this.clientType = clientType;
    }

    private void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    private String getChannelId() {
        return this.channelId;
    }

    private void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    private String getAppKey() {
        return this.appKey;
    }

    private int getClientType() {
        return this.clientType;
    }

    public final int getPlatform() {
        return this.platform;
    }

    public final void setPlatform(int platform) {
        this.platform = platform;
    }

    public final void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public final String getServerUrl() {
        return this.serverUrl;
    }

    public final void setLoginUrl(String loginUrl) {
        this.loginUrl = loginUrl;
    }

    public final String getLoginUrl() {
        return this.loginUrl;
    }

    public final void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public final String getPayUrl() {
        return this.payUrl;
    }

    public final void setLogUrl(String logUrl) {
        this.logUrl = logUrl;
    }

    public final String getLogUrl() {
        return this.logUrl;
    }

    public final void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public final String getUpdateUrl() {
        return this.updateUrl;
    }

    public final void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }

    public final String getHelpUrl() {
        return this.helpUrl;
    }

    public ClientConfig() {
    }
}
