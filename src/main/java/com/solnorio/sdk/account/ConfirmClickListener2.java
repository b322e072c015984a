package com.solnorio.sdk.account;

import android.view.View;

final class ConfirmClickListener2 implements View.OnClickListener {
    private AccountSecurityDialog owner;

    ConfirmClickListener2(AccountSecurityDialog dialog) {
        owner = dialog;
    }

    @Override
    public final void onClick(View v) {
        owner.checkAndSendCode();
    }
}
