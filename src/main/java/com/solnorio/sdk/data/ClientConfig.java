/*
 * Holds client settings as plain mutable fields: channel and app identity, the service endpoint
 * URLs, platform and client type codes, and the current server and role details. Each value is set
 * and read through its own accessor with no validation or conversion, so whatever a caller stores,
 * null included, is returned unchanged. The constructor sets nothing, so strings start as null and
 * ints as 0 until a setter runs.
 */
package com.solnorio.sdk.data;

public final class ClientConfig {

    /**
     * Channel id, app key and client type have only private accessors, so code outside this class
     * can neither set nor read these three fields.
     */
    private String channelId;
    private String serverUrl;

    private String loginUrl;

    private String payUrl;

    private String logUrl;

    private String updateUrl;

    private String helpUrl;

    private String appKey;

    /**
     * Platform, client type and app id are ints with no range check; any value, negative included,
     * is kept exactly as given.
     */
    private int platform;

    private int clientType;

    private int appId;

    /**
     * Server and role details, role level and creation time included, are kept as strings, so no
     * numeric or date parsing happens in this class.
     */
    private String serverId;

    private String serverName;

    private String roleId;

    private String roleName;

    private String roleLevel;

    private String roleCreateTime;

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

    public final int getAppId() {
        return this.appId;
    }

    public final void setAppId(int appId) {
        this.appId = appId;
    }

    public final String getServerId() {
        return this.serverId;
    }

    public final void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public final String getServerName() {
        return this.serverName;
    }

    public final void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public final String getRoleId() {
        return this.roleId;
    }

    public final void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public final String getRoleName() {
        return this.roleName;
    }

    public final void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public final String getRoleLevel() {
        return this.roleLevel;
    }

    public final void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public final String getRoleCreateTime() {
        return this.roleCreateTime;
    }

    public final void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    /**
     * Leaves every field at its Java default; the object is filled in afterwards only through the
     * setters.
     */
    public ClientConfig() {
    }
}
