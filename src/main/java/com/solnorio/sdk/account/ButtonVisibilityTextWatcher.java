/*
 * Watches a text field on the password recovery screen. After each edit it sets the owner's
 * last-code-sent time to -1, then shows the given button only while the field holds text.
 */
package com.solnorio.sdk.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

final class ButtonVisibilityTextWatcher implements TextWatcher {
    private Button button;
    private PasswordRecoverView owner;

    ButtonVisibilityTextWatcher(PasswordRecoverView view, Button cleanButton) {
        this.owner = view;
        this.button = cleanButton;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // This runs on every change, deletions included, and always before the visibility step.
        this.owner.lastCodeSentTime = -1L;
        // An empty field hides the button with GONE, which also frees its layout space; one or
        // more characters bring it back as VISIBLE.
        if (editable.length() <= 0) {
            button.setVisibility(View.GONE);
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
