/*
 * Title-bar handler for the password reset popup of PasswordRecoverView, reaching the SDK through
 * the view's gmCenter. Both buttons dismiss popupWindow first, so the popup is already gone when
 * the login listener or checkLogin is called.
 */
package com.solnorio.sdk.account;

import com.solnorio.sdk.listener.PopWindowInterface;

final class ResetPasswordCloseListener implements PopWindowInterface {
    private PasswordRecoverView owner;

    ResetPasswordCloseListener(PasswordRecoverView view) {
        this.owner = view;
    }

    @Override
    public final void closewindow() {
        // Unlike the other close listeners, closing here reports a cancel with "1", while back
        // runs checkLogin instead.
        this.owner.popupWindow.dismiss();
        this.owner.gmCenter.getLoginListener().logcancelSuccessed("1");
    }

    @Override
    public final void backbuttonclick() {
        this.owner.popupWindow.dismiss();
        this.owner.gmCenter.checkLogin();
    }
}
