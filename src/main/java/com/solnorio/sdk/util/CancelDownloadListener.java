package com.solnorio.sdk.util;

import android.content.DialogInterface;

final class CancelDownloadListener implements DialogInterface.OnClickListener {
    private UpdateManager owner;
    CancelDownloadListener(UpdateManager outer){this.owner=outer;}

    @Override
    public final void onClick(DialogInterface dialog, int which) { // 取消更新
        dialog.dismiss();
        // Only raises downloadCancelled on the owner; stopping the transfer is left to code that reads
        // that flag.
        owner.downloadCancelled = true;
    }
}
