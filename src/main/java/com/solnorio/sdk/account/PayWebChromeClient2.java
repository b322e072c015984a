package com.solnorio.sdk.account;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class PayWebChromeClient2  extends WebChromeClient {
    private PayDialog owner;

	PayWebChromeClient2(PayDialog payDialog){
		owner = payDialog;
	}

	  @Override
	  public final void onProgressChanged(WebView view, int newProgress)
	  {
		  owner.updateProgress(newProgress);
	  }
}
