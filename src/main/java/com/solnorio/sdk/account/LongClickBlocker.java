/*
 * Consumes every long click on the view it is attached to, so no default long-press action runs.
 */
package com.solnorio.sdk.account;

import android.view.View;

final class LongClickBlocker  implements View.OnLongClickListener {
    private PayDialog owner;

    LongClickBlocker(PayDialog dialog) {
    }

    @Override
    public final boolean onLongClick(View v) {
        return true;
    }
}
