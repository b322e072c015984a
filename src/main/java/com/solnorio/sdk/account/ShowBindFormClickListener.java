/*
 * Click listener that opens the bind form by calling showBindForm on the BindAccountPopup it was
 * built with.
 */
package com.solnorio.sdk.account;

import android.view.View;

final class ShowBindFormClickListener implements View.OnClickListener {
    private BindAccountPopup panel;

    ShowBindFormClickListener(BindAccountPopup bind) {
        this.panel = bind;
    }

    @Override
    public final void onClick(View view) {
        // The whole click is passed to the popup; the clicked view is not used.
        this.panel.showBindForm();
    }
}
