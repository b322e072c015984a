/*
 * Empties recoverPhoneInput of the owning PasswordRecoverView on click, the counterpart of
 * ClearPhoneClickListener, which clears phoneInput.
 */
package com.solnorio.sdk.account;

import android.view.View;

final class ClearRecoverPhoneClickListener implements View.OnClickListener {
    private PasswordRecoverView owner;

    ClearRecoverPhoneClickListener(PasswordRecoverView view) {
        this.owner = view;
    }

    @Override
    public final void onClick(View view) {
        // Setting empty text still fires any attached TextWatcher, just as typing would.
        this.owner.recoverPhoneInput.setText("");
    }
}
