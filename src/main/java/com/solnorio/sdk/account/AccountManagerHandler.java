package com.solnorio.sdk.account;

import android.os.Handler;
import android.os.Message;

/**
 * Runs account-dialog results on the handler's thread. Unknown codes are ignored.
 */
final class AccountManagerHandler extends Handler {
    private AccountSecurityDialog owner;

    /**
     * Constructor for the handler.
     *
     * @param owner The AccountSecurityDialog instance that owns this handler.
     */
    AccountManagerHandler(AccountSecurityDialog owner) {
        this.owner = owner;
    }

    /**
     * Handles messages posted to the handler, used for displaying Toast messages
     * and managing the state of the account management dialog.
     *
     * @param msg The message containing the operation code and data.
     */
    @Override
    public final void handleMessage(Message msg) {
        // msg.obj must be a String or null for every code. Code 2018 also needs it non-null
        // because of toString().
        String message = (String) msg.obj;
        switch (msg.what) {
            case 2018:
                this.owner.selectArea(msg.obj.toString());
                return;
            case 3001:
                // Show toast with the result message.
                AccountSecurityWindow.showShortToast(this.owner.context, message);
                return;
            case 2001: // Success
                // Show toast with the result message.
                AccountSecurityWindow.showShortToast(this.owner.context, message);
                // Notify the listener that the setting is complete.
                this.owner.accountListener.OnSettingComplete(1);
                // Close the dialog.
                this.owner.popup.dismiss();
                // The order is toast, then OnSettingComplete(1), then dismiss, so the listener
                // runs while the dialog is still showing.
                break;
            case 2002: // Failure
                // Show toast with the error message.
                AccountSecurityWindow.showShortToast(this.owner.context, message);
                break;
        }
    }
}
