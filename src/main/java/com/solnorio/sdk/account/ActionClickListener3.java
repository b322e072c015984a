package com.solnorio.sdk.account;

import android.view.View;

final class ActionClickListener3 implements View.OnClickListener {
    private PayDialog owner;

    ActionClickListener3(PayDialog payDialog) {
        owner = payDialog;
    }

    @Override
    public final void onClick(View v) {
        owner.goBackOrDismiss();
    }
}
