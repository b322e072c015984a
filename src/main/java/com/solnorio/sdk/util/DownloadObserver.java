/*
 * Turns every change notification from the downloads provider into an updateProgress call,
 * delivered on progressHandler's thread.
 */
package com.solnorio.sdk.util;

import android.database.ContentObserver;

final class DownloadObserver extends ContentObserver {
	
	private ApkDownloader downloader;
	
	public DownloadObserver(ApkDownloader downloader) {
		super(downloader.progressHandler);
		this.downloader = downloader;
	}

	@Override
	public final void onChange(boolean selfChange) {
		downloader.updateProgress();
	}

}
