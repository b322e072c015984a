/*
 * Forwards download progress and completion to the PayDialog reached through the web view client's
 * owner field.
 */
package com.solnorio.sdk.account;

import com.solnorio.sdk.util.DownloadListener;

final class PayDownloadCallback  implements DownloadListener{
    private PayDialogWebViewClient owner;
	
	PayDownloadCallback(PayDialogWebViewClient webViewClient) {
		owner = webViewClient;
	}

	@Override
	public final void onDownloadComplete()
	  {
		 owner.owner.hideProgress();
	  }

	  @Override
	  public final void onProgress(int progress)
	  {
		  // The progress value passes through unchanged.
		  owner.owner.updateProgress(progress);
	  }

}
