/*
 * Resend button handler for PasswordRecoverView. Each click calls checkPhoneAndSend on the owning
 * view, so repeated clicks repeat the call.
 */
package com.solnorio.sdk.account;

import android.view.View;

final class ResendCodeClickListener implements View.OnClickListener {
    private PasswordRecoverView owner;

    ResendCodeClickListener(PasswordRecoverView view) {
        this.owner = view;
    }

    @Override
    public final void onClick(View v) {
        // This makes the same call as GetCodeClickListener but does not start the countdown.
        owner.checkPhoneAndSend();
    }
}
