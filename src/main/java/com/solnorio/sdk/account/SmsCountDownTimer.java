package com.solnorio.sdk.account;

import android.os.CountDownTimer;

/**
 * Resend countdown shown on unbindButton. The button stays disabled while the timer counts and is
 * re-enabled when it finishes.
 */
final class SmsCountDownTimer extends CountDownTimer {
    private AccountSecurityWindow owner;

    /**
     * Constructs a SmsCountDownTimer object.
     *
     * @param owner         The AccountSecurityWindow instance to manage the timer display.
     * @param millisInFuture The total time to count down (ignored).
     * @param countDownInterval The interval to receive onTick notifications (ignored).
     * The timer always runs 60000 ms with a 1000 ms interval.
     */
    public SmsCountDownTimer(AccountSecurityWindow owner, long millisInFuture, long countDownInterval) {
        // Fixed values: 60s total, 1s interval
        super(60000, 1000);
        // Both constructor arguments are ignored, so every instance runs 60 s in 1 s steps.
        this.owner = owner;
    }

    /**
     * Called when the countdown is complete.
     * Enables the button and resets its text to "重新验证".
     */
    @Override
    public final void onFinish() {
        // Text and clickability are restored together once the full 60 s have passed.
        this.owner.unbindButton.setText("重新验证");
        this.owner.unbindButton.setClickable(true);
    }

    /**
     * Called at each tick of the countdown.
     * Disables the button and updates its text with remaining seconds.
     *
     * @param millisUntilFinished The amount of time remaining in milliseconds.
     */
    @Override
    public final void onTick(long millisUntilFinished) {
        // Set on every tick. The first tick fires right after start(), so the button is disabled
        // immediately.
        this.owner.unbindButton.setClickable(false);
        // Integer division truncates. For example, 59999 ms shows "59秒".
        this.owner.unbindButton.setText((millisUntilFinished / 1000) + "秒");
    }
}
