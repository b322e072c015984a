/*
 * Empties the owning AccountSecurityDialog's codeInput on click; the clicked view is not read.
 */
package com.solnorio.sdk.account;

import android.view.View;

final class ClearCodeClickListener implements View.OnClickListener {
    private AccountSecurityDialog owner;

    ClearCodeClickListener(AccountSecurityDialog dialog) {
        owner = dialog;
    }

    @Override
    public final void onClick(View v) {
        owner.codeInput.setText("");
    }
}
