/*
 * Empties the dialog's phone input on click, which also fires any text watchers attached to that
 * field.
 */
package com.solnorio.sdk.account;

import android.view.View;

final class ClearFieldClickListener implements View.OnClickListener
{
    private AccountSecurityDialog owner;

    ClearFieldClickListener(AccountSecurityDialog dialog) {
        owner = dialog;
    }

    @Override
    public final void onClick(View v) {
        owner.phoneInput.setText("");
    }
}
