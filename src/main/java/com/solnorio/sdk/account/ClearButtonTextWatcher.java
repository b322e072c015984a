/*
 * Watches a text field on the password recovery screen. After every edit it sets the owner's
 * last-code-sent time to -1 and toggles the given button, showing it only while the field holds
 * text.
 */
package com.solnorio.sdk.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

final class ClearButtonTextWatcher implements TextWatcher {
    private Button button;
    private PasswordRecoverView owner;

    ClearButtonTextWatcher(PasswordRecoverView view, Button cleanButton) {
        this.owner = view;
        this.button = cleanButton;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // The reset happens on every change, deletions included, and before the visibility step.
        this.owner.lastCodeSentTime = -1L;
        // A length of zero hides the button with GONE, so it takes no layout space; any text makes
        // it VISIBLE again.
        if (editable.length() <= 0) {
            this.button.setVisibility(View.GONE);
        } else {
            this.button.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int i1, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int i1, int i2, int i3) {
    }
}
