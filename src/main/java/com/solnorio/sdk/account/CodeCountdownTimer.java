/*
 * Drives the countdown shown on the owner's send-code button. Each one-second tick disables the
 * button and shows the remaining seconds, and on finish the button becomes clickable again with
 * its retry label.
 */
package com.solnorio.sdk.account;

import android.os.CountDownTimer;

final class CodeCountdownTimer extends CountDownTimer {
    private PasswordRecoverView owner;

    // The passed durations are ignored; the timer always runs 60 s in 1 s steps
    public CodeCountdownTimer(PasswordRecoverView view, long millis, long interval) {
        super(60000L, 1000L);
        this.owner = view;
    }

    @Override
    public final void onFinish() {
        owner.sendCodeButton.setText("重新验证");
        owner.sendCodeButton.setClickable(true);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        owner.sendCodeButton.setClickable(false);
        // Integer division truncates, so 59,400 ms left shows as 59 followed by the seconds
        // character.
        owner.sendCodeButton.setText((millisUntilFinished / 1000L) + "秒");
    }
}
