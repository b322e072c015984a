/*
 * Send-code button handler of AccountSecurityDialog; each click calls checkAndSendCode on the
 * dialog.
 */
package com.solnorio.sdk.account;

import android.view.View;

final class SendCodeClickListener implements View.OnClickListener {
    private AccountSecurityDialog owner;

    SendCodeClickListener(AccountSecurityDialog dialog) {
        owner = dialog;
    }

    @Override
    public final void onClick(View v) {
        owner.checkAndSendCode();
    }
}
