/*
 * Dialog button handler whose only effect is to dismiss the dialog it belongs to.
 */
package com.solnorio.sdk.util;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface di, int i) {
        di.dismiss();
    }
}
