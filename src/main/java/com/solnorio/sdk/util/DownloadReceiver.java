/*
 * Handles DownloadManager completion broadcasts. It notifies the listener first, whatever the
 * outcome, then looks up the finished download and, if its status is successful, opens the package
 * installer on the downloaded file.
 */
package com.solnorio.sdk.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.solnorio.sdk.account.AccountSecurityWindow;

import java.io.File;

final class DownloadReceiver extends BroadcastReceiver {
	private ApkDownloader downloader;
	
	DownloadReceiver(ApkDownloader downloader) {
		this.downloader = downloader;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
			//下载完成后监听
			if (downloader.listener != null) {
				downloader.listener.onDownloadComplete();
			}
			
			// The ID comes from the broadcast rather than from downloader.downloadId, so the row
			// looked up is the one that finished.
			long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
			
			int downloadStatus[] = new int[3];
			downloadStatus[0] = -1;
			downloadStatus[1] = -1;
			downloadStatus[2] = -1;

			DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
			Cursor cursor = null;
			try {
				cursor = downloader.downloadManager.query(query);
				if (cursor != null && cursor.moveToFirst()) {
					downloadStatus[0] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
					downloadStatus[1] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
					downloadStatus[2] = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));

					// Only STATUS_SUCCESSFUL leads to installing; failed or other statuses end
					// here without a message.
					if (DownloadManager.STATUS_SUCCESSFUL == cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
						AccountSecurityWindow.showShortToast(context, "下载成功,开始安装 ");
						String uri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
						String str = uri.substring(uri.indexOf("///") + 2);
						Intent localIntent = new Intent("android.intent.action.VIEW");
						Uri uriFile = Uri.fromFile(new File(str));
						localIntent.setDataAndType(uriFile, "application/vnd.android.package-archive");
						// Needed when the stored context is not an Activity, since such a context
						// cannot otherwise start an activity.
						localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						downloader.context.startActivity(localIntent);
					}
				}
			} finally {
				// Closed in finally, so the cursor is released even if a column lookup throws.
				if (cursor != null) {
					cursor.close();
				}
			}
		}
	}
}
