package com.solnorio.sdk.account;

import android.view.View;

/**
 * Registration link handler that picks phone or standard registration from sdkConfig.
 */
final class RegisterDispatchClickListener implements View.OnClickListener {
    private LoginPopup dialog;

    /**
     * Constructor for the listener.
     *
     * @param dialog The LoginPopup instance containing the registration dispatcher.
     */
    RegisterDispatchClickListener(LoginPopup dialog) {
        this.dialog = dialog;
    }

    /**
     * Handles the click event for the registration link.
     * Dismisses the current popup and opens the appropriate registration window based on configuration.
     *
     * @param v The view that was clicked.
     */
    @Override
    public final void onClick(View v) {
        // As for one-click register, the popup stays open when registration is blocked.
        if (this.dialog.sdkConfig.getCloseReg() != 1) {
            this.dialog.popupWindow.dismiss();
        }

        // Registration is not supported by this version
        if (this.dialog.sdkConfig.getCloseReg() == 1) {
            AccountSecurityWindow.showShortToast(this.dialog.activity, "抱歉,您当前版本不支持注册，请安装最新版或联系客服");
        }
        // Decide between phone registration and standard registration
        else if (this.dialog.sdkConfig.getPhoneRegister() == 1) {
            // The closed-registration check takes precedence. After it, getPhoneRegister() == 1 selects phone
            // registration and any other value selects RegisterPopup.
            new PhoneRegisterDialog(this.dialog.activity, this.dialog.loginListener, this.dialog.sdkConfig);
        } else {
            new RegisterPopup(this.dialog.activity, this.dialog.loginListener, this.dialog.sdkConfig);
        }
    }
}
