/*
 * Turns result codes posted for the owning AccountSecurityWindow into toasts and follow-up
 * actions. Each listed code toasts the message text; 2001 also opens the reset-password view once,
 * tracked by the owner's resetDone flag. Codes 3001 and 4001 also close and clear the owner's
 * popup window, then call checkLogin. Codes 2002, 3002 and 4002 only toast, and any other code
 * does nothing.
 */
package com.solnorio.sdk.account;

import android.os.Handler;
import android.os.Message;

final class ResultHandler extends Handler {
    private AccountSecurityWindow owner;

    /**
     * Constructor for the final Handler subclass.
     *
     * @param owner The AccountSecurityWindow instance that owns this handler.
     */
    ResultHandler(AccountSecurityWindow owner) {
        this.owner = owner;
    }

    /**
     * Handles messages containing results from security operations.
     *
     * @param msg The message containing the result code and text.
     */
    @Override
    public final void handleMessage(Message msg) {
        // A null obj stays null, but a non-String obj makes this cast throw ClassCastException
        // before any case runs.
        String desc = (String) msg.obj;

        switch (msg.what) {
            case 2001:
                AccountSecurityWindow.showShortToast(this.owner.activity, desc);
                if (!this.owner.resetDone) {
                    // The flag is set before the view opens, so a repeated 2001 only toasts.
                    this.owner.resetDone = true;
                    this.owner.showResetPasswordView();
                }
                break;
            case 2002:
                AccountSecurityWindow.showShortToast(this.owner.activity, desc);
                break;
            case 3001:
                AccountSecurityWindow.showShortToast(this.owner.activity, desc);
                if (this.owner.popupWindow != null) {
                    // The isShowing check means dismiss is only called on a window that is still
                    // showing.
                    if (this.owner.popupWindow.isShowing()) {
                        this.owner.popupWindow.dismiss();
                    }
                    // The field is cleared even when the window was already hidden, so a later
                    // 3001 or 4001 skips straight to checkLogin.
                    this.owner.popupWindow = null;
                }
                this.owner.gameCenter.checkLogin();
                break;
            case 3002:
                AccountSecurityWindow.showShortToast(this.owner.activity, desc);
                break;
            case 4001:
                AccountSecurityWindow.showShortToast(this.owner.activity, desc);
                if (this.owner.popupWindow != null) {
                    if (this.owner.popupWindow.isShowing()) {
                        this.owner.popupWindow.dismiss();
                    }
                    this.owner.popupWindow = null;
                }
                this.owner.gameCenter.checkLogin();
                break;
            case 4002:
                AccountSecurityWindow.showShortToast(this.owner.activity, desc);
                break;
        }
    }
}
