package com.solnorio.sdk.account;

import com.solnorio.sdk.util.DownloadListener;

final class MainDownloadCallback implements DownloadListener {
    private MainWebViewClient owner;

    MainDownloadCallback(MainWebViewClient webViewClient) {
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
