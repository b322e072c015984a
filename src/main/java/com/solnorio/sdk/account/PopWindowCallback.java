package com.solnorio.sdk.account;

import com.solnorio.sdk.listener.PopWindowInterface;

/**
 * Back and close differ only in that back also re-runs the login check.
 */
final class PopWindowCallback implements PopWindowInterface {
    private AccountSecurityWindow owner;

    /**
     * Constructor for the final callback class.
     * 
     * @param owner The AccountSecurityWindow instance to manage.
     */
    PopWindowCallback(AccountSecurityWindow owner) {
        this.owner = owner;
    }

    /**
     * Implementation of the backbuttonclick method from PopWindowInterface.
     * Dismisses the pop-up window and checks the login status.
     */
    @Override
    public final void backbuttonclick() {
        // Assumes popupWindow is set. A null field throws here.
        this.owner.popupWindow.dismiss();
        this.owner.gameCenter.checkLogin();
    }

    /**
     * Implementation of the closewindow method from PopWindowInterface.
     * Dismisses the pop-up window.
     */
    @Override
    public final void closewindow() {
        this.owner.popupWindow.dismiss();
    }
}
