/*
 * Handles a tap on the send-code button by asking the owner to check the phone number and send the
 * code, and then starting the owner's countdown timer.
 */
package com.solnorio.sdk.account;

import android.view.View;

final class GetCodeClickListener implements View.OnClickListener {
    private PasswordRecoverView owner;

    GetCodeClickListener(PasswordRecoverView view) {
        this.owner = view;
    }

    @Override
    public final void onClick(View v) {
        owner.checkPhoneAndSend();
        owner.countdownTimer.start();
    }
}
