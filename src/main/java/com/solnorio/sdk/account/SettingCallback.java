package com.solnorio.sdk.account;

import com.solnorio.sdk.center.GMcenter;
import com.solnorio.sdk.listener.OnAccountManagerListener;

/**
 * Applies real-name results to the shared config and decides whether the security window closes.
 */
final class SettingCallback implements OnAccountManagerListener {
    private SettingClickListener owner;

    /**
     * Constructor for the callback class.
     *
     * @param owner The SettingClickListener instance that owns this callback.
     */
    SettingCallback(SettingClickListener owner) {
        this.owner = owner;
    }

    /**
     * Implements the method to handle account logout events.
     */
    @Override
    public final void OnLogout() {
        // Dismiss the main account security window on logout
        this.owner.owner.popupWindow.dismiss();
    }

    /**
     * Implements the method to handle completion of account settings.
     *
     * @param result The result code (1 for success).
     */
    @Override
    public final void OnSettingComplete(int result) {
        // On success the status is set to 1 and the window stays open only when phone-bound is 0. Any
        // other result closes it.
        if (result == 1) {
            // If the setting was successful, update the configuration status
            GMcenter.getConfigInfo().setShimingStatus(1);
            // Dismiss the main account security window only if the phone-bound flag is non-zero
            if (GMcenter.getConfigInfo().getPhoneBound() != 0) {
                this.owner.owner.popupWindow.dismiss();
            }
        } else {
            // Dismiss the main account security window for any other result
            this.owner.owner.popupWindow.dismiss();
        }
    }
}
