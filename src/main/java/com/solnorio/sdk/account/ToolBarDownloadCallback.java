/*
 * Download listener for ToolBarWebViewClient. Through the client's owner field it hides the
 * popup's progress indicator when a download completes, and it ignores progress updates.
 */
package com.solnorio.sdk.account;

import com.solnorio.sdk.util.DownloadListener;

final class ToolBarDownloadCallback implements DownloadListener {
    private ToolBarWebViewClient owner;

    ToolBarDownloadCallback(ToolBarWebViewClient webViewClient) {
        owner = webViewClient;
    }

    @Override
    public final void onDownloadComplete() {
        owner.owner.hideProgress();
    }

    @Override
    public final void onProgress(int progress) {

    }

}
