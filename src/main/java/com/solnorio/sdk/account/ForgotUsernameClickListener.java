/*
 * Sends a click to the owning PasswordRecoverView so it shows its retrieve-account page.
 */
package com.solnorio.sdk.account;

import android.view.View;

final class ForgotUsernameClickListener implements View.OnClickListener {
    private PasswordRecoverView owner;

    ForgotUsernameClickListener(PasswordRecoverView view) {
        this.owner = view;
    }

    @Override
    public final void onClick(View v) {
        // The click is passed to the owner; the clicked view is not used.
        owner.showRetrieveAccountPage();
    }
}
