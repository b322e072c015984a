package com.solnorio.sdk.util;

import android.content.DialogInterface;

final class OwnerDismissListener implements DialogInterface.OnClickListener {
    private UpdateManager owner;
    OwnerDismissListener(UpdateManager outer){this.owner=outer;}
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Closes the prompt first, then starts the download through the owner.
        dialog.dismiss();
        owner.showDownloadDialog();
    }
}
