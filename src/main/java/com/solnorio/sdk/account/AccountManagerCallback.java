package com.solnorio.sdk.account;

import com.solnorio.sdk.center.GMcenter;
import com.solnorio.sdk.listener.OnAccountManagerListener;

/**
 * Bridges account-manager results back to the security window.
 */
final class AccountManagerCallback implements OnAccountManagerListener {
    private AccountManagerClickListener owner;

    /**
     * Constructor for the callback class.
     * 
     * @param owner The AccountManagerClickListener instance that owns this
     *              callback.
     */
    AccountManagerCallback(AccountManagerClickListener owner) {
        this.owner = owner;
    }

    /**
     * Implements the method to handle account logout events from the account
     * manager.
     */
    @Override
    public final void OnLogout() {
        // Logout closes the security window whatever the verification state.
        this.owner.owner.popupWindow.dismiss();
    }

    /**
     * Implements the method to handle completion of account settings.
     * 
     * @param result The result code (1 for success).
     */
    @Override
    public final void OnSettingComplete(int result) {
        // Only result 1 sets phone-bound 1. The window then stays open only when getShimingOpen() is
        // above 1 and the status is still 0.
        if (result == 1) {
            // If the setting was successful, update configuration
            GMcenter.getConfigInfo().setPhoneBound(1);
        }

        // Check if mandatory verification requirement has been met
        if (GMcenter.getConfigInfo().getShimingOpen() <= 1
                || GMcenter.getConfigInfo().getShimingStatus() != 0) {
            // Dismiss the main window if verification is complete or not mandatory
            this.owner.owner.popupWindow.dismiss();
        }
    }
}
