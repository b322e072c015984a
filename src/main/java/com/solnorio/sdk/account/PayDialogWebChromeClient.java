/*
 * Forwards each change in the pay WebView's load progress, a value from 0 to 100, to
 * PayDialog.updateProgress.
 */
package com.solnorio.sdk.account;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class PayDialogWebChromeClient  extends WebChromeClient {
    private PayDialog owner;

	PayDialogWebChromeClient(PayDialog payDialog){
		owner = payDialog;
	}

	  @Override
	  public final void onProgressChanged(WebView view, int newProgress)
	  {
		  owner.updateProgress(newProgress);
	  }
}
