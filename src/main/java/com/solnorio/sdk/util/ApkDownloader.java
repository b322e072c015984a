/*
 * Runs one APK download at a time through the system DownloadManager and reports its progress.
 * download() enqueues a request and stores its ID. A ContentObserver on the downloads provider
 * calls updateProgress on every change; that method queries the stored ID and posts a message to
 * DownloadHandler, which shows toasts and informs the listener. A DownloadReceiver registered for
 * completion broadcasts notifies the listener and opens the installer when the download succeeded.
 * The singleton keeps its context, observer and receiver registered for as long as it lives.
 */
package com.solnorio.sdk.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;

import com.solnorio.sdk.account.AccountManagerPopup;
import com.solnorio.sdk.account.AccountSecurityWindow;

import java.io.File;

public final class ApkDownloader {
	
    /**
     * Observed with descendants included, so a change to any single download row also triggers the
     * observer.
     */
    private static final Uri DOWNLOADS_URI = Uri.parse("content://downloads/my_downloads");
    
    private final String downloadDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator ; //sdcard/
    
    private static ApkDownloader instance;
    
    Context context;
    
    DownloadManager downloadManager;
    
    /**
     * ID of the request last enqueued, or -1 when none was enqueued or enqueueing failed;
     * updateProgress queries this ID.
     */
    private long downloadId = -1;
    
    private DownloadObserver observer;
    
    private BroadcastReceiver completeReceiver = new DownloadReceiver(this);
    
    /**
     * Package-private so DownloadHandler and DownloadReceiver can read it; it may be null, and
     * both check before use.
     */
    DownloadListener listener;

    protected Handler progressHandler = new DownloadHandler(this);

    private ApkDownloader(Context context) {
        this.context = context;
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Field initializers run before the constructor body, so progressHandler already exists
        // when DownloadObserver is built and hands it to its superclass.
        observer = new DownloadObserver(this);
        context.getContentResolver().registerContentObserver(DOWNLOADS_URI, true, observer);
        registerReceiver();
    }

    /**
     * Not synchronized; only the first call's context is kept, and contexts passed later are
     * ignored.
     */
    public static ApkDownloader getInstance(Context context) {
        if (instance == null) {
            instance = new ApkDownloader(context);
        }
        return instance;
    }

    

    /**
     * Returns {bytes downloaded, total bytes, status} for one ID; every slot stays -1 when the
     * query yields no row.
     */
    private int[] queryStatus(long downloadId) {
        int[] result = new int[3];
        result[0] = -1;
        result[1] = -1;
        result[2] = -1;

        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = null;
        try {
            cursor = downloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                result[0] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                result[1] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                result[2] = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    private void registerReceiver() {
        // The filter matches only completion broadcasts, and DownloadReceiver checks the action
        // again.
        context.registerReceiver(completeReceiver, new IntentFilter(
                DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    private void installApk(String localPath) {
        String str = localPath.substring(localPath.indexOf("///") + 2);
        Intent localIntent = new Intent("android.intent.action.VIEW");
        Uri uri = Uri.fromFile(new File(str));
        localIntent.setDataAndType(uri, "application/vnd.android.package-archive");
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(localIntent);
    }


    /**
     * Creates each parent directory of filePath one level at a time with mkdir, skipping the last
     * segment and any segment containing ":" or "."; for "a/b/c.apk" it makes "a", then "a/b".
     * Failures are swallowed.
     */
    private void mkdirs(String filePath) {
        String path[] = filePath.split("/");
        String parentPath = "";
        for (int i = 0; i < path.length - 1; i++) {
            if (parentPath.equals("")) {
                parentPath = path[i];
            } else {
                parentPath += "/" + path[i];
            }
            if (path[i].indexOf(":") == -1) {
                if (path[i].indexOf(".") == -1 && !parentPath.equals("")){
                    try {
                        File dir = new File(parentPath);
                        if (!dir.exists()) {
                            dir.mkdir();
                        }
                    } catch (Exception ex) {
                    }
                }
            }
        }
    }

    private static void mkdir(String filePath) {
        try {
            File dir = new File(filePath);
            if (!dir.exists()) {
                dir.mkdir();
            }
        } catch (Exception ex) {
        }
    }

    public final long download(String apkUrl) {
        if (AccountManagerPopup.getSdkVersion() >= Build.VERSION_CODES.HONEYCOMB) {
            try {
                // Takes the text between the last "/" before ".apk" and ".apk" itself, so a URL
                // ending in "/x/game.apk?v=1" yields "game.apk". A URL without ".apk" makes
                // substring throw, and the catch turns that into -1.
                String name = apkUrl.substring(apkUrl.lastIndexOf("/", apkUrl.indexOf(".apk")) + 1, apkUrl.indexOf(".apk")) + ".apk";
                mkdirs(downloadDir + "yyjiasdkdownload" + "/" + name);
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));
                
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "yyjiasdkdownload/" + name);
                request.setTitle("DHYX_" + name);
                request.setDescription("DHYX " + name + " download");
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                request.setMimeType("application/vnd.android.package-archive");
                // From here on, the observer-driven updateProgress tracks the ID that enqueue
                // returns.
                downloadId = downloadManager.enqueue(request);
            } catch (Exception ex) {
                Utils.E("download apk Exception:" + ex.toString());
                downloadId = -1;
            }
        } else { // Android系统版本低于3.0不能下载
            AccountSecurityWindow.showShortToast(context, "你的系统版本低于Android 3.0 不能下载！");
            downloadId = -1;
        }
        return downloadId;
    }

    public final void updateProgress() {
        int[] downloadStatus = queryStatus(downloadId);
        int downloadedBytes = downloadStatus[0];
        int totalBytes = downloadStatus[1];
        // Float division keeps the fraction: 512 of 2048 bytes gives 0.25 * 100 = 25.
        int pct = (int) (((float) downloadedBytes) / totalBytes * 100);
        // DownloadHandler handles only what 0; arg1 and arg2 carry the byte counts and obj the
        // boxed percentage.
        progressHandler.sendMessage(progressHandler.obtainMessage(0, downloadedBytes, totalBytes, Integer.valueOf(pct)));
    }

    /**
     * Holds one listener; a new call replaces the previous one.
     */
    public final void setListener(DownloadListener listener) {
        this.listener = listener;
    }
}
