package com.solnorio.sdk.account;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A final TextWatcher implementation that performs no action when text changes.
 * The 'dialog' field is never assigned.
 */
final class EmptyTextWatcher implements TextWatcher {
    /**
     * Stays null because the constructor ignores its argument. A callback that read it would throw
     * NullPointerException.
     */
    private LoginPopup dialog;

    /**
     * Constructs a new EmptyTextWatcher.
     *
     * @param dialog The LoginPopup instance associated with this watcher (not stored).
     */
    EmptyTextWatcher(LoginPopup dialog) {
    }

    /**
     * Empty implementation.
     */
    @Override
    public final void afterTextChanged(Editable s) {
        // Does nothing after the text has been changed.
    }

    /**
     * Empty implementation.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Does nothing before the text is changed.
    }

    /**
     * Empty implementation.
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Does nothing when the text is changed.
    }
}
