package com.solnorio.sdk.account;

import android.view.View;

/**
 * Click handler that shows or hides the account dropdown, depending on its visibility at click
 * time.
 */
final class ToggleVisibilityClickListener implements View.OnClickListener {
    private LoginPopup dialog;

    /**
     * Constructor for the listener.
     *
     * @param dialog The LoginPopup instance whose account dropdown visibility will
     *               be toggled.
     */
    ToggleVisibilityClickListener(LoginPopup dialog) {
        this.dialog = dialog;
    }

    /**
     * Toggles the visibility of the account dropdown list.
     * If the list is currently visible, it hides it. Otherwise, it asks the
     * popup to show the list.
     *
     * @param v The view that was clicked.
     */
    @Override
    public final void onClick(View v) {
        // If the dropdown is currently visible, hide it.
        if (this.dialog.accountDropdown.getVisibility() == View.VISIBLE) {
            // Only VISIBLE counts as shown. INVISIBLE and GONE both take the showAccountListAt path.
            this.dialog.hideAccountList();
        } else {
            // Otherwise, let the popup show the list.
            this.dialog.showAccountListAt();
        }
    }
}
