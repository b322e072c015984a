/*
 * Click listener that ToolBarPopWindow attaches to its top-left tile, the one holding bbsIcon.
 */
package com.solnorio.sdk.account;

import android.view.View;

final class BbsClickListener implements View.OnClickListener {

    BbsClickListener(ToolBarPopWindow toolBar) {
    }

    @Override
    public final void onClick(View v) {
    }

    private ToolBarPopWindow toolBar;
}
