/*
 * A click listener whose constructor and handler both do nothing, so a click on its view has no
 * effect.
 */
package com.solnorio.sdk.account;

import android.view.View;

final class EmptyClickListener
        implements View.OnClickListener
{
    private BindAccountPopup dialog;

    EmptyClickListener(BindAccountPopup bindAccountPopup)
    {
    }

    @Override
    public final void onClick(View view)
    {
    }
}
