/*
 * DownloadHandler calls onProgress with an integer percentage; DownloadReceiver calls
 * onDownloadComplete on each completion broadcast, before it checks for success.
 */
package com.solnorio.sdk.util;

/** 
 * Download progress and completion listener. 
 */
public interface DownloadListener {

     void onProgress(int downloadPct);

     void onDownloadComplete();
}
