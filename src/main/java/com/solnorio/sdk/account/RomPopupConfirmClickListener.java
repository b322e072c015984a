/*
 * Confirm button handler for RomPopupDialog, built on the dialog's popupWindow and callback
 * fields.
 */
package com.solnorio.sdk.account;

import android.view.View;

/**
 * Handles the confirm button: closes the popup first, then notifies the callback.
 */
final class RomPopupConfirmClickListener implements View.OnClickListener {

    RomPopupConfirmClickListener(RomPopupDialog dlg) {
        this.dialog = dlg;
    }

    private RomPopupDialog dialog;

    @Override
    public final void onClick(View v) {
        // Because the dismiss comes first, the popup is closed even if onConfirm throws.
        dialog.popupWindow.dismiss();
        // setCallback must have been called before confirm is clicked.
        dialog.callback.onConfirm();
    }

}
