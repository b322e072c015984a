/*
 * Handles presses of the login popup's main button using the popup's shared fields: sdkConfig
 * gates the action, accountInput and passwordInput give the credentials, and the loggingIn flag
 * stops repeats. The stored login type for the typed account picks one of three request names. The
 * payload is then built and encoded, and SdkApiClient receives it together with the popup itself.
 * loggingIn is only ever set to true in this class, never cleared.
 */
package com.solnorio.sdk.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.solnorio.sdk.util.LoadingDialog;
import com.solnorio.sdk.util.SdkApiClient;
import com.solnorio.sdk.util.Utils;

import java.net.URLEncoder;

/**
 * Login button handler. It checks the config gate and empty fields, builds the payload for the
 * stored login type, and sends it unless a login is already pending.
 */
final class LoginButtonClickListener implements View.OnClickListener {
    /**
     * The popup whose fields are read, and whose loggingIn flag is written, on every click.
     */
    private LoginPopup dialog;

    /**
     * Constructor for the login click listener.
     *
     * @param dialog The LoginPopup instance where the login action occurs.
     */
    LoginButtonClickListener(LoginPopup dialog) {
        this.dialog = dialog;
    }

    /**
     * Handles the click event on the main login button.
     * Initiates the login process via network request based on selected login
     * type.
     *
     * @param v The view that was clicked.
     */
    @Override
    public final void onClick(View v) {
        Utils.E(" loginButton click"); // Logging click event for debugging.
        // Declared up front and assigned in whichever of the three branches runs.
        String jsonInfo;
        String encodedJson;

        // Login is not supported by this version.
        if (this.dialog.sdkConfig.getCloseLogin() == 1) {
            // getCloseLogin() == 1 blocks login before either field is read.
            AccountSecurityWindow.showShortToast(this.dialog.activity, "抱歉,您当前版本不支持登录，请安装最新版或联系客服");
            return;
        }

        // Read once for the empty check; the branches below read the inputs again.
        String username = this.dialog.accountInput.getText().toString();
        // The password is taken as typed, without trimming, so leading or trailing spaces are sent
        // as part of it.
        String password = this.dialog.passwordInput.getText().toString();

        // Validate input fields are not empty.
        if (username == null || username.equals("") || password == null || password.equals("")) {
            // An empty account or password stops here. Whitespace-only input passes the check.
            AccountSecurityWindow.showShortToast(this.dialog.activity, "账号密码不能为空");
            return;
        }

        // Prevent duplicate login requests.
        if (!this.dialog.loggingIn) {
            // Determine login type (account, sina, qq).
            SharedPreferences sharedPref = this.dialog.activity.getSharedPreferences("abc", Context.MODE_PRIVATE);
            // The login type is stored per account in the "abc" preferences. For example, account
            // "tom" reads key "tom_logintype".
            String loginType = sharedPref.getString(this.dialog.accountInput.getText().toString() + "_logintype", null);

            if (loginType == null) {
                // A missing key becomes "1". Any value other than "2" or "3" also falls through to
                // the plain "login" branch.
                loginType = "1"; // Default to account login.
            }

            // Every branch assigns this, so it is always set before the send.
            String urlParams;

            // Only the request name differs between branches: "2" gives "sinalogin", "3" gives
            // "qqlogin", and anything else, such as the default "1", gives "login".
            if (loginType.equals("2")) { // Sina login
                // The fields are read again here. The values match username and password because
                // nothing between the two reads changes the inputs.
                jsonInfo = Utils.getJsonInfo("sinalogin", this.dialog.activity, this.dialog.accountInput.getText().toString(), this.dialog.passwordInput.getText().toString(), this.dialog.sdkConfig);
                encodedJson = Utils.toEncode(jsonInfo);
                // The payload is encoded twice: first Utils.toEncode, then form-URL encoding so it
                // fits in a request parameter.
                urlParams = URLEncoder.encode(encodedJson);
            } else if (loginType.equals("3")) { // QQ login
                jsonInfo = Utils.getJsonInfo("qqlogin", this.dialog.activity, this.dialog.accountInput.getText().toString(), this.dialog.passwordInput.getText().toString(), this.dialog.sdkConfig);
                encodedJson = Utils.toEncode(jsonInfo);
                // The one-argument URLEncoder.encode uses the platform default charset, as in the
                // other two branches.
                urlParams = URLEncoder.encode(encodedJson);
            } else { // Standard account login (Type 1)
                jsonInfo = Utils.getJsonInfo("login", this.dialog.activity, this.dialog.accountInput.getText().toString(), this.dialog.passwordInput.getText().toString(), this.dialog.sdkConfig);
                encodedJson = Utils.toEncode(jsonInfo);
                urlParams = URLEncoder.encode(encodedJson);
            }

            // The loading dialog is shown before the request so feedback appears at once.
            LoadingDialog.show(this.dialog.activity, "");

            // Send the login parameters via network client.
            SdkApiClient.sendParamsWithVersion(this.dialog.activity, this.dialog, urlParams);
            // This runs only after the request has been handed off. While dialog.loggingIn is
            // true, later clicks send nothing.
            this.dialog.loggingIn = true;
        }
    }
}
