/*
 * Shows a clear button while a watched text field holds any text and hides it once the field is
 * empty. It reacts only in afterTextChanged, after each edit has been applied, and the other two
 * callbacks do nothing.
 */
package com.solnorio.sdk.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

final class ButtonVisibilityWatcher implements TextWatcher
{
    private AccountSecurityDialog owner;
    private Button button;

    ButtonVisibilityWatcher(AccountSecurityDialog dialog, Button clearButton) {
        button = clearButton;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            button.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so an empty field leaves no layout space for the button.
            button.setVisibility(View.GONE);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
                                        int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
                                    int count) {
    }

}
