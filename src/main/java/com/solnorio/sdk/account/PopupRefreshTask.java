package com.solnorio.sdk.account;

/**
 * Runnable that passes the popup and its activity to LoginPopup.access$2800 when it runs.
 */
final class PopupRefreshTask implements Runnable {
    private LoginPopup dialog;

    /**
     * Constructor for the task.
     *
     * @param dialog The LoginPopup instance this task works on.
     */
    PopupRefreshTask(LoginPopup dialog) {
        this.dialog = dialog;
    }

    /**
     * Runs the popup's update with its activity.
     */
    @Override
    public final void run() {
        // dialog.activity is read when the task runs, not when it is built.
        LoginPopup.access$2800(this.dialog, this.dialog.activity);
    }
}
