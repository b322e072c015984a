/*
 * On click, reports result code 7001 with two empty strings to the owning PayDialog through
 * sendResult.
 */
package com.solnorio.sdk.account;

import android.view.View;

final class PaybackClickListener implements View.OnClickListener {
    private PayDialog owner;

    PaybackClickListener(PayDialog payDialog) {
        owner = payDialog;
    }

    @Override
    public final void onClick(View v) {
        owner.sendResult(7001, "", "");
    }
}
