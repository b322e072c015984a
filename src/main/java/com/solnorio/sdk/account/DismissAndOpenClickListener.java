package com.solnorio.sdk.account;

import android.view.View;

/**
 * Handles the forgot-password click. The login popup is dismissed before PasswordRecoverView is
 * constructed.
 */
final class DismissAndOpenClickListener implements View.OnClickListener {
    private LoginPopup dialog;

    /**
     * Constructor for the listener.
     *
     * @param dialog The LoginPopup instance to be dismissed.
     */
    DismissAndOpenClickListener(LoginPopup dialog) {
        this.dialog = dialog;
    }

    /**
     * Handles the click event.
     * Dismisses the login popup window and opens the password recovery view.
     *
     * @param v The view that was clicked.
     */
    @Override
    public final void onClick(View v) {
        // Dismiss the current login popup window.
        this.dialog.popupWindow.dismiss();
        // Open the password recovery interface.
        new PasswordRecoverView(this.dialog.activity);
    }
}
