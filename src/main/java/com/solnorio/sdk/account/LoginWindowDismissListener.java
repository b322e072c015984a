package com.solnorio.sdk.account;

import android.widget.PopupWindow;

import com.solnorio.sdk.center.GMcenter;

final class LoginWindowDismissListener implements PopupWindow.OnDismissListener {
    private LoginPopup dialog;

    /**
     * Constructor for the dismiss listener.
     *
     * @param dialog The LoginPopup instance associated with this listener (not stored).
     */
    LoginWindowDismissListener(LoginPopup dialog) {
    }

    /**
     * Called when the PopupWindow is dismissed. Updates the global flag indicating
     * that the login window is closed.
     */
    @Override
    public final void onDismiss() {
        // Resets the shared flag on every dismissal, whatever closed the window. 0 is the closed
        // state.
        GMcenter.isopenloginwindow = 0;
    }
}
