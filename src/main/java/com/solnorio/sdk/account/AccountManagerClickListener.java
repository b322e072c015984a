package com.solnorio.sdk.account;

import android.view.View;

/**
 * Listener that handles the account management button click.
 */
final class AccountManagerClickListener implements View.OnClickListener {
    /**
     * Package-visible and final so AccountManagerCallback and DismissAccountListener can reach the
     * window as owner.owner.
     */
    final AccountSecurityWindow owner;

    /**
     * Constructor for the listener.
     *
     * @param owner The AccountSecurityWindow instance.
     */
    AccountManagerClickListener(AccountSecurityWindow owner) {
        this.owner = owner;
    }

    /**
     * Handles the click event for the account manager button.
     * Launches the AccountSecurityDialog to manage account settings.
     *
     * @param v The view that was clicked.
     */
    @Override
    public final void onClick(View v) {
        // Start the dialog for managing account details
        new AccountSecurityDialog(this.owner.activity, 
                                  new AccountManagerCallback(this), 
                                  new DismissAccountListener(this));
    }
}
