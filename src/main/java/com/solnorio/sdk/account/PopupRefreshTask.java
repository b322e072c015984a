package com.solnorio.sdk.account;

/**
 * Runnable that shows the login popup (LoginPopup.showPopup) when it runs.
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
        this.dialog.showPopup();
    }
}
