/*
 * Implements PopWindowInterface for PasswordRecoverView, acting on the owner's popupWindow and
 * gmCenter as they are at call time.
 */
package com.solnorio.sdk.account;

import com.solnorio.sdk.listener.PopWindowInterface;

final class FindPasswordCloseListener implements PopWindowInterface {
    private PasswordRecoverView owner;

    FindPasswordCloseListener(PasswordRecoverView view) {
        this.owner = view;
    }

    @Override
    public final void closewindow() {
        // popupWindow must be non-null. Closing only dismisses, while back also runs checkLogin.
        this.owner.popupWindow.dismiss();
    }

    @Override
    public final void backbuttonclick() {
        // The popup is dismissed before checkLogin is called.
        this.owner.popupWindow.dismiss();
        this.owner.gmCenter.checkLogin();
    }
}
