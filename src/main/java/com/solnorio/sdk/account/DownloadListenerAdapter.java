/*
 * Connects downloader callbacks to the pay page: progress is ignored, and completion hides the
 * page's progress indicator.
 */
package com.solnorio.sdk.account;

import com.solnorio.sdk.util.DownloadListener;

final class DownloadListenerAdapter implements DownloadListener {

	private PayWebViewClient client;
	
	DownloadListenerAdapter(PayWebViewClient client) {
		this.client = client;
	}
	
	@Override
	public void onProgress(int progress) {

	}
	
	@Override
	public void onDownloadComplete() {
		client.page.hideProgress();
	}
}
