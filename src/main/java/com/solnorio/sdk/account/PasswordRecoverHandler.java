/*
 * Turns result codes from the password recovery flow into UI updates on the owning
 * PasswordRecoverView. Every known code shows obj as a short toast through AccountSecurityWindow.
 * 2001 also moves to the reset page the first time, and 3001 and 4001 close and forget the popup
 * and return to gmCenter's login check. 2002, 3002 and 4002 only toast.
 */
package com.solnorio.sdk.account;

import android.os.Handler;
import android.os.Message;

/**
 * Built without a Looper, so it is tied to the thread that creates it, and that thread must have a
 * Looper.
 */
final class PasswordRecoverHandler extends Handler {
    /**
     * The handler reads and writes owner's phonecode and popupWindow, so those fields are shared
     * with the view.
     */
    private PasswordRecoverView owner;

    PasswordRecoverHandler(PasswordRecoverView view) {
        this.owner = view;
    }

    @Override
    public final void handleMessage(Message message) {
        // obj must be a String or null; it is the text shown in the toast.
        String msg = (String) message.obj;
        switch (message.what) {
            case 2001:
                AccountSecurityWindow.showShortToast(owner.activity, msg);
                // The extra steps for 2001 run only while the code is not yet verified, so a
                // repeated 2001 only shows the toast.
                if (!owner.phonecode) {
                    // phonecode is set before showResetPage runs, so it is already true whatever
                    // that call does.
                    owner.phonecode = true;
                    owner.showResetPage();
                }
                break;
            case 2002:
                AccountSecurityWindow.showShortToast(owner.activity, msg);
                break;
            case 3001:
                AccountSecurityWindow.showShortToast(owner.activity, msg);
                // The popup may already be gone. checkLogin below runs whether or not one is held.
                if (owner.popupWindow != null) {
                    if (owner.popupWindow.isShowing()) {
                        owner.popupWindow.dismiss();
                    }
                    // With the reference cleared, a later 3001 or 4001 skips the dismiss and only
                    // toasts and calls checkLogin.
                    owner.popupWindow = null;
                }
                owner.gmCenter.checkLogin();
                break;
            case 3002:
                AccountSecurityWindow.showShortToast(owner.activity, msg);
                break;
            // 4001 runs the same steps as 3001.
            case 4001:
                AccountSecurityWindow.showShortToast(owner.activity, msg);
                if (owner.popupWindow != null) {
                    if (owner.popupWindow.isShowing()) {
                        owner.popupWindow.dismiss();
                    }
                    owner.popupWindow = null;
                }
                owner.gmCenter.checkLogin();
                break;
            case 4002:
                AccountSecurityWindow.showShortToast(owner.activity, msg);
                break;
            // Unknown codes are ignored, and no toast is shown for them.
            default:
                break;
        }
    }
}
