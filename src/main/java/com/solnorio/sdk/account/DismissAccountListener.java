package com.solnorio.sdk.account;

import android.widget.PopupWindow;

final class DismissAccountListener implements PopupWindow.OnDismissListener {
    private AccountManagerClickListener owner;

    /**
     * Constructor for the listener.
     *
     * @param owner The AccountManagerClickListener instance.
     */
    DismissAccountListener(AccountManagerClickListener owner) {
        this.owner = owner;
    }

    /**
     * Handles the dismissal event of the PopupWindow.
     * Dismisses the main account security window upon closing the management dialog.
     */
    @Override
    public final void onDismiss() {
        // When the management dialog closes by any path, the security window behind it closes too.
        this.owner.owner.popupWindow.dismiss();
    }
}
