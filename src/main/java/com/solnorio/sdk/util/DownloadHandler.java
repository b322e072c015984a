/*
 * Receives the progress messages that updateProgress posts, then, on the looper of the thread that
 * created it, shows a percentage toast and forwards the value to the listener.
 */
package com.solnorio.sdk.util;

import android.os.Handler;
import android.os.Message;

import com.solnorio.sdk.account.AccountSecurityWindow;

final class DownloadHandler extends Handler {
    private ApkDownloader downloader;
    
    DownloadHandler(ApkDownloader downloader) {
        this.downloader = downloader;
    }
    
    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0: 
            	int pct = (Integer) message.obj;
            	// At 100 percent the toast is skipped, but the listener still receives the value.
            	if (pct < 100) {
            		AccountSecurityWindow.showShortToast(downloader.context, "开始下载 "+ pct + "%");
                }
                if (downloader.listener != null)
                    downloader.listener.onProgress(pct);
                break;
        }
    }
}
