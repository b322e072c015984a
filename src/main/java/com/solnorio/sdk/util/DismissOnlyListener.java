/*
 * Click handler that only dismisses the dialog it belongs to and changes no other state.
 */
package com.solnorio.sdk.util;

import android.content.DialogInterface;

final class DismissOnlyListener implements DialogInterface.OnClickListener {
    private UpdateManager owner;
    DismissOnlyListener(UpdateManager outer){}
    @Override
    public  final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
