package com.solnorio.sdk.account;

import android.view.View;

final class ClearSecondFieldClickListener implements View.OnClickListener {
    private AccountSecurityDialog owner;

    ClearSecondFieldClickListener(AccountSecurityDialog dialog) {
        owner = dialog;
    }

    @Override
    public final void onClick(View v) {
        owner.codeInput.setText("");
    }
}
