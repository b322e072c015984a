/*
 * Title-bar handler for the account retrieval popup, working through the popupWindow and gmCenter
 * fields of the PasswordRecoverView given at construction.
 */
package com.solnorio.sdk.account;

import com.solnorio.sdk.listener.PopWindowInterface;

final class RetrieveAccountCloseListener implements PopWindowInterface {
    private PasswordRecoverView owner;

    RetrieveAccountCloseListener(PasswordRecoverView view) {
        this.owner = view;
    }

    /**
     * popupWindow must be non-null here. Closing only dismisses, while back also runs checkLogin.
     */
    @Override
    public final void closewindow() {
        this.owner.popupWindow.dismiss();
    }

    @Override
    public final void backbuttonclick() {
        this.owner.popupWindow.dismiss();
        // Runs after the dismiss, so the login check starts with the retrieval popup already
        // closed.
        this.owner.gmCenter.checkLogin();
    }
}
