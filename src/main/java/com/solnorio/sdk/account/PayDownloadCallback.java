package com.solnorio.sdk.account;

import com.solnorio.sdk.util.DownloadListener;

final class PayDownloadCallback  implements DownloadListener{
    private PayWebViewClient2 owner;
	
	PayDownloadCallback(PayWebViewClient2 webViewClient) {
		owner = webViewClient;
	}

	@Override
	public final void onDownloadComplete()
	  {
		 PayDialog.hideProgress(owner.owner);
	  }

	  @Override
	  public final void onProgress(int progress)
	  {
		  PayDialog.updateProgress(owner.owner, progress);
	  }

}
