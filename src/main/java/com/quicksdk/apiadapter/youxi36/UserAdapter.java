/*
 * Bridges a game-center SDK's account events to QuickSDK's notifiers for one channel. login and
 * logout call into the object returned by SdkAdapter's getGMcenter(), and results come back
 * through the public success, failure and cancel callbacks. Those callbacks report to the login,
 * logout or switch-account notifier when one is registered. The one shared instance holds the
 * current UserInfo: a successful login or account switch replaces it and passes it to Connect, and
 * a successful logout clears it.
 */
package com.quicksdk.apiadapter.youxi36;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.net.Connect;

public class UserAdapter implements IUserAdapter {
    /**
     * Stays null until a login or account switch succeeds, so getUserInfo returns null before that
     * and after a successful logout.
     */
    private UserInfo userInfo = null;
    private String logTag = ActivityAdapter.channelTag;

    /**
     * The instance is built when AdapterHolder is first loaded, which is the first call here, and
     * the JVM runs that class initialisation once.
     */
    public static UserAdapter getInstance() {
        return AdapterHolder.instance;
    }

    @Override
    public UserInfo getUserInfo(Activity activity) {
        return userInfo;
    }

    @Override
    public void login(Activity activity) {
        Log.d(this.logTag, "login");
        try {
            // Only exceptions thrown during this call land in the catch below, where they are
            // reported under the LOGIN node and sent to the login notifier as a failure.
            SdkAdapter.getInstance().getGMcenter().checkLogin();
        } catch (Exception e) {
            ExCollector.reportError(e, ExNode.LOGIN);
            loginFailed(e);
        }

    }

    public void loginCanceled() {
        Log.d(this.logTag, "login canceled");
        if (QuickSDK.getInstance().getLoginNotifier() != null) {
            QuickSDK.getInstance().getLoginNotifier().onCancel();
        }
    }

    public void loginFailed(String content) {
        Log.e(this.logTag, "login failed content：" + content);
        if (QuickSDK.getInstance().getLoginNotifier() != null) {
            // A null message becomes an empty string before it reaches the notifier, and the
            // second argument is always empty.
            if (content == null) {
                content = "";
            }
            QuickSDK.getInstance().getLoginNotifier().onFailed(content, "");
        }
    }

    public void loginFailed(Throwable e) {
        Log.e(this.logTag, "login failed");
        SdkAdapter.printThrowableInfo(e);
        if (QuickSDK.getInstance().getLoginNotifier() != null) {
            // Unlike the String overload, the exception message is passed without a null check.
            QuickSDK.getInstance().getLoginNotifier().onFailed(e.getMessage(), "");
        }

    }

    public void loginSuccessed(Activity activity, String uid, String userName, String token) {
        Log.d(this.logTag, "login successed");
        // A fresh object replaces the old one, so a UserInfo already returned by getUserInfo keeps
        // the previous account's values.
        this.userInfo = new UserInfo();
        this.userInfo.setUID(uid);
        this.userInfo.setUserName(userName);
        this.userInfo.setToken(token);
        // Connect receives the login notifier here, rather than this method calling onSuccess
        // itself.
        Connect.getInstance().login(activity, this.userInfo, QuickSDK.getInstance()
                .getLoginNotifier());
    }

    @Override
    public void logout(Activity activity) {
        Log.d(this.logTag, "logout");
        try {
            SdkAdapter.getInstance().getGMcenter().logout();
        } catch (Exception e) {
            // Same path as in login, but reported under the LOGOUT node and sent to the logout
            // notifier.
            ExCollector.reportError(e, ExNode.LOGOUT);
            logoutFailed(e);
        }
    }

    public void logoutFailed(String content) {
        Log.e(this.logTag, "logout failed content：" + content);
        if (QuickSDK.getInstance().getLogoutNotifier() != null) {
            if (content == null) {
                content = "";
            }
            QuickSDK.getInstance().getLogoutNotifier().onFailed(content, "");
        }
    }

    public void logoutFailed(Throwable e) {
        Log.e(this.logTag, "logout failed");
        SdkAdapter.printThrowableInfo(e);
        if (QuickSDK.getInstance().getLogoutNotifier() != null) {
            QuickSDK.getInstance().getLogoutNotifier().onFailed(e.getMessage(), "");
        }
    }

    public void logoutSuccessed() {
        Log.d(this.logTag, "logout successed");
        // The field is cleared before the notifier runs, so getUserInfo already returns null
        // inside onSuccess.
        this.userInfo = null;
        if (QuickSDK.getInstance().getLogoutNotifier() != null)
            QuickSDK.getInstance().getLogoutNotifier().onSuccess();
    }

    @Override
    public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, boolean isCreate) {
        Log.d(this.logTag, "setGameRoleInfo");
        // The role is stored in CheckGameRoleInfo first, because the getters below read their
        // values back from it; only the creation time comes straight from gameRoleInfo.
        CheckGameRoleInfo.setGameRoleInfo(gameRoleInfo);
        SdkAdapter.getInstance().getGMcenter()
                .submitRoleInfo(
                        CheckGameRoleInfo.getServerID(),
                        CheckGameRoleInfo.getGameRoleName(),
                        CheckGameRoleInfo.getGameRoleLevel(),
                        CheckGameRoleInfo.getGameRoleID(),
                        CheckGameRoleInfo.getServerName(),
                        gameRoleInfo.getRoleCreateTime());
    }

    private static class AdapterHolder {
        static UserAdapter instance = new UserAdapter();

        private AdapterHolder() {}
    }

    public void switchAccountCanceled() {
        Log.d(this.logTag, "login canceled");
        if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
            QuickSDK.getInstance().getSwitchAccountNotifier().onCancel();
        }
    }

    public void switchAccountFailed(String content) {
        Log.e(this.logTag, "login failed content：" + content);
        if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
            if (content == null) {
                content = "";
            }
            QuickSDK.getInstance().getSwitchAccountNotifier().onFailed(content, "");
        }
    }

    public void switchAccountSuccessed(Activity activity, String uid, String userName, String token) {
        Log.d(this.logTag, "switchAccount successed");
        this.userInfo = new UserInfo();
        this.userInfo.setUID(uid);
        this.userInfo.setUserName(userName);
        this.userInfo.setToken(token);
        // Same steps as loginSuccessed, except that Connect reports to the switch-account
        // notifier.
        Connect.getInstance().login(activity, this.userInfo, QuickSDK.getInstance()
                .getSwitchAccountNotifier());
    }
}
