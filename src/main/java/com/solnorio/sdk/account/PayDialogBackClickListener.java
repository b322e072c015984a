/*
 * Sends any click to the owning PayDialog's goBackOrDismiss; the clicked view is ignored.
 */
package com.solnorio.sdk.account;

import android.view.View;

final class PayDialogBackClickListener implements View.OnClickListener {
    private PayDialog owner;

    PayDialogBackClickListener(PayDialog payDialog) {
        owner = payDialog;
    }

    @Override
    public final void onClick(View v) {
        owner.goBackOrDismiss();
    }
}
