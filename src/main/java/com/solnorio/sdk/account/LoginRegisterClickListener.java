/*
 * Chooses on click between a toast and the registration flow, based on sdkConfig.getCloseReg().
 * The registration path closes the login popup and builds a RegisterDialog with the popup's
 * activity, loginListener and sdkConfig.
 */
package com.solnorio.sdk.account;

import android.view.View;

/**
 * Register button handler. When registration is blocked, the login popup stays open and only a
 * toast appears.
 */
final class LoginRegisterClickListener implements View.OnClickListener {
    /**
     * All popup fields are read at click time, so changes made to them after construction take
     * effect.
     */
    private LoginPopup dialog;

    /**
     * Constructor for the listener.
     * 
     * @param dialog The LoginPopup instance containing the registration elements.
     */
    LoginRegisterClickListener(LoginPopup dialog) {
        this.dialog = dialog;
    }

    /**
     * Handles the click event for the registration button.
     * Checks the configuration and opens the registration dialog if allowed.
     * 
     * @param v The view that was clicked.
     */
    @Override
    public final void onClick(View v) {
        // Registration is not supported by this version: tell the user
        if (this.dialog.sdkConfig.getCloseReg() == 1) {
            // getCloseReg() == 1 blocks registration. Any other value dismisses the popup and
            // opens RegisterDialog.
            AccountSecurityWindow.showShortToast(this.dialog.activity, "抱歉,您当前版本不支持注册，请安装最新版或联系客服");
        } else {
            // Dismiss the current popup
            this.dialog.popupWindow.dismiss();
            // Open registration dialog
            new RegisterDialog(this.dialog.activity, this.dialog.loginListener, this.dialog.sdkConfig);
        }
    }
}
