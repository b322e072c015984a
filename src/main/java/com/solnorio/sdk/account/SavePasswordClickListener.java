/*
 * Connects the save-password button to AccountSecurityWindow. The window keeps all form state, and
 * this listener holds only the reference to it.
 */
package com.solnorio.sdk.account;

import android.view.View;

/**
 * Forwards every click to AccountSecurityWindow.submitPasswordReset. The clicked view is not used.
 */
final class SavePasswordClickListener implements View.OnClickListener {
    private AccountSecurityWindow owner;

    /**
     * Constructor for the listener.
     * 
     * @param owner The AccountSecurityWindow instance to manage.
     */
    SavePasswordClickListener(AccountSecurityWindow owner) {
        // Kept for the listener's lifetime, so every later click reaches this same window.
        this.owner = owner;
    }

    /**
     * Handles click events by delegating to the owning window.
     * 
     * @param v The View that was clicked.
     */
    @Override
    public final void onClick(View v) {
        this.owner.submitPasswordReset();
    }
}
