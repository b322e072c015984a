package com.solnorio.sdk.account;

import android.view.View;

/**
 * OnClickListener that lets the owning window act and then starts the resend countdown.
 */
final class StartCountdownClickListener implements View.OnClickListener {
    private AccountSecurityWindow owner;

    /**
     * Constructor for the listener.
     *
     * @param owner The AccountSecurityWindow instance holding the countdown timer.
     */
    StartCountdownClickListener(AccountSecurityWindow owner) {
        this.owner = owner;
    }

    /**
     * Handles the click action for the "get code" button.
     */
    @Override
    public final void onClick(View v) {
        // The window action runs first. The countdown starts only if that call returns normally.
        this.owner.checkAndSendCode();
        // resendTimer is read after checkAndSendCode returns and must be non-null by then.
        this.owner.resendTimer.start();
    }
}
