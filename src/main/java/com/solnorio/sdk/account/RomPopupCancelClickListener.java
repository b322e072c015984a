/*
 * Cancel button handler for RomPopupDialog. It uses the same popupWindow field as the confirm
 * handler, so both close the same popup.
 */
package com.solnorio.sdk.account;

import android.view.View;

/**
 * Handles the cancel button: closes the popup without calling the callback.
 */
final class RomPopupCancelClickListener implements View.OnClickListener {

    RomPopupCancelClickListener(RomPopupDialog dlg) {
        this.dialog = dlg;
    }

    private RomPopupDialog dialog;

    @Override
    public final void onClick(View v) {
        dialog.popupWindow.dismiss();
    }
}
