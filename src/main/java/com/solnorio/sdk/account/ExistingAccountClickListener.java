/*
 * Leaves the bind popup without reading any field: the popup's center runs its login check, and
 * then the popup is closed.
 */
package com.solnorio.sdk.account;

import android.view.View;

final class ExistingAccountClickListener
        implements View.OnClickListener
{
    private BindAccountPopup dialog;

    ExistingAccountClickListener(BindAccountPopup bindAccountPopup)
    {
        dialog = bindAccountPopup;
    }

    @Override
    public final void onClick(View view)
    {
        // checkLogin runs before the popup is dismissed, on any click.
        dialog.center.checkLogin();
        dialog.popupWindow.dismiss();
    }
}
