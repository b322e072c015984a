/*
 * Holds the UpdateManager it was built with and ignores which button was pressed, so every button
 * it is set on leads to owner.showDownloadDialog.
 */
package com.solnorio.sdk.util;

import android.content.DialogInterface;

final class StartUpdateListener implements DialogInterface.OnClickListener {
    private UpdateManager owner;
    StartUpdateListener(UpdateManager outer){this.owner=outer;}
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Closes the prompt first, then starts the download through the owner.
        dialog.dismiss();
        owner.showDownloadDialog();
    }
}
