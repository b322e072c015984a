package com.solnorio.sdk.account;

import android.view.View;

final class SwitchAccountClickListener implements View.OnClickListener {
    private PasswordRecoverView owner;

    SwitchAccountClickListener(PasswordRecoverView view) {
        this.owner = view;
    }

    @Override
    public final void onClick(View view) {
        // The click is passed to the owner; the clicked view is not used.
        this.owner.requestAccountRecovery();
    }
}
