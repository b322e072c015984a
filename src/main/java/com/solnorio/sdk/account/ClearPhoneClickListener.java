/*
 * Empties phoneInput of the owning PasswordRecoverView on click; recoverPhoneInput is cleared
 * separately by ClearRecoverPhoneClickListener.
 */
package com.solnorio.sdk.account;

import android.view.View;

final class ClearPhoneClickListener implements View.OnClickListener {
    private PasswordRecoverView owner;

    ClearPhoneClickListener(PasswordRecoverView view) {
        this.owner = view;
    }

    @Override
    public final void onClick(View view) {
        // Empty text still triggers attached TextWatchers, just as user input would.
        this.owner.phoneInput.setText("");
    }
}
