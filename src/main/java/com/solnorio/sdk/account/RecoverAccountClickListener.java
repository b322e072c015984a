/*
 * Click listener that starts account recovery by calling requestAccountRecovery on the
 * PasswordRecoverView given at construction.
 */
package com.solnorio.sdk.account;

import android.view.View;

final class RecoverAccountClickListener implements View.OnClickListener {
    private PasswordRecoverView owner;

    RecoverAccountClickListener(PasswordRecoverView view) {
        this.owner = view;
    }

    @Override
    public final void onClick(View view) {
        // The click is passed to the owner; the clicked view is not used.
        this.owner.requestAccountRecovery();
    }
}
