/*
 * Chrome client tied to a pay page; its progress callback does nothing.
 */
package com.solnorio.sdk.account;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class PayWebChromeClient extends WebChromeClient {

	private PayPage page;
	
	PayWebChromeClient(PayPage page) {
		this.page = page;
	}
	
	@Override
	public void onProgressChanged(WebView webview, int i) {
	}
}
