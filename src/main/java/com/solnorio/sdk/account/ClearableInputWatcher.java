/*
 * Watches an input field and resets the dialog's lastSendTime on every edit. It also shows its
 * clear button while any text remains and hides it when the field is empty.
 */
package com.solnorio.sdk.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

final class ClearableInputWatcher implements TextWatcher {
    private AccountSecurityDialog owner;
    private Button button;

    ClearableInputWatcher(AccountSecurityDialog dialog, Button clearButton) {
        owner = dialog;
        button = clearButton;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs before the length check, so every edit sets lastSendTime to -1, deletions and
        // clearing to empty included.
        owner.lastSendTime = -1L;
        if (s.length() > 0) {
            button.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
