/*
 * Hands the bind form's three inputs to BindAccountPopup.validateAndSubmit; all checking happens
 * there, and this listener only reads and trims.
 */
package com.solnorio.sdk.account;

import android.view.View;

// Submits the trimmed contents of the three input fields
final class BindClickListener implements View.OnClickListener {
    /**
     * The fields are read from the popup when clicked, so the current text is used.
     */
    private BindAccountPopup panel;

    BindClickListener(BindAccountPopup bind) {
        this.panel = bind;
    }

    @Override
    public final void onClick(View view) {
        // Arguments go in order: username, password, confirmation. A field holding only spaces
        // arrives as an empty string.
        this.panel.validateAndSubmit( this.panel.usernameInput.getText().toString().trim(), this.panel.passwordInput.getText().toString().trim(), this.panel.confirmInput.getText().toString().trim());
    }
}
