/*
 * Drives the payment WebView by inspecting each URL and sending page.postResult codes for the
 * payment and logout markers it finds. It starts APK downloads, and it loads ordinary URLs itself.
 * The client also toggles the page's progress indicator as loads start and finish, and it clears
 * history once after a pending login.
 */
package com.solnorio.sdk.account;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solnorio.sdk.util.ApkDownloader;
import com.solnorio.sdk.util.Utils;

import java.util.HashMap;
import java.util.Map;

final class PayWebViewClient extends WebViewClient {

	final PayPage page;
	
	
	PayWebViewClient(PayPage page) {
		this.page = page;
	}

	@Override
	public void doUpdateVisitedHistory(WebView webview, String url, boolean flag) {
		super.doUpdateVisitedHistory(webview, url, flag);
		// Clears history only on the first history update after loginPending is set, so the back
		// stack starts fresh after login.
		if(page.loginPending) {
			page.loginPending = false;
			page.webView.clearHistory();
		}
	}

	@Override
	public void onLoadResource(WebView view, String url) {
		Utils.E("onLoadResource:" + url);
		int iCode = url.indexOf("code=");
		int iState = url.indexOf("state=");
		// The super call is skipped only when the URL contains both code= and state=.
		if (iCode != -1) {
			if (iState != -1) {
			} else {
				super.onLoadResource(view, url);
			}
		} else {
			super.onLoadResource(view, url);
		}
	}
	
	@Override
	public void onPageFinished(WebView webview, String url) {
		page.hideProgress();
		super.onPageFinished(webview, url);
	}

	@Override
	public void onPageStarted(WebView webview, String url, Bitmap bitmap) {
		Utils.E("onPageStarted:" + url);
		page.showProgress();
		super.onPageStarted(webview, url, bitmap);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		// Replaces the failed page with empty HTML.
		view.loadData("", "text/html", "UTF-8");
	}

	@Override
	public void onReceivedSslError(WebView webview, SslErrorHandler sslerrorhandler, SslError sslerror) {
		// Every SSL error cancels the load.
		sslerrorhandler.cancel();
	}

	@Override
	public boolean shouldOverrideKeyEvent(WebView webview, KeyEvent keyevent) {
		return super.shouldOverrideKeyEvent(webview, keyevent);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webview, String url) {
		Utils.E("WebView: " + url);
		// 下载文件
		int apk = url.indexOf(".apk");
		int iCode = url.indexOf("code=");
		int iState = url.indexOf("state=");
		int zfbCallBack = url.indexOf("zfb_callback-cporderid");
		int pureLogin = url.indexOf("wapcashier_pure_login");
		int result = url.indexOf("result=success");
		int op = url.indexOf("op=logout");
		int sdkapi = url.indexOf("https://api.sdkhost.example/sdkapi.php?sdkversion=1.3");
		int alipay = url.indexOf("quickpay_alipay");
		int shengpay = url.indexOf("quickpay_shengpay");
		int heepayWx = url.indexOf("quickpay_heepaywx");
		int heepayZfb = url.indexOf("quickpay_heepayzfb");
		int zfwx = url.indexOf("http://quickpay_18zfwx:");
		int weixin = url.indexOf("weixin://wap/pay");
		int zfbapp = url.indexOf("alipays://platformapi/startApp");
		int qqApi = url.indexOf("mqqapi://forward");
		
		// Each marker is tested on its own, so one URL can post several codes. The weixin, alipays
		// and mqqapi schemes all post 10001.
		if (heepayWx != -1) {
			page.postResult(1001, url, null);
		}
		if (heepayZfb != -1) {
			page.postResult(3001, url, null);
		}
		if (shengpay != -1) {
			page.postResult(6001, url, null);
		}
		if (alipay != -1) {
			page.postResult(5001, url, null);
		}
		if(op!=-1){
			page.postResult(9001, url, null);
		}
		
		if(zfwx!=-1){
			page.postResult(5003, url, null);
		}
		if(weixin!=-1){
			page.postResult(10001, url, null);
		}

		if(zfbapp!=-1){
			page.postResult(10001, url, null);
		}

		if(qqApi!=-1){
			page.postResult(10001, url, null);
		}

		if (zfbCallBack!=-1){
			// A callback URL that also carries the alipay, shengpay or pure-login marker posts
			// nothing here.
			if (alipay!=-1 || shengpay!=-1 || pureLogin!=-1){
			}else if (result!=-1){
				// Takes the text after the first callback marker, up to "&out_trade_no=". For
				// example, "...zfb_callback-cporderid-A12&out_trade_no=9" gives "A12".
				String[] split = url.split("zfb_callback-cporderid-");
				String billNo = split[1].split("&out_trade_no=")[0];
				page.postResult(4001,billNo,null);
			}else if (sdkapi==0) {
				page.postResult(4002,null,null);
			}
		}

		if (apk != -1) {
			page.showProgress();
			ApkDownloader downloader = ApkDownloader.getInstance(PayPage.appContext);
			downloader.setListener(new DownloadListenerAdapter(this));
			long id = downloader.download(url);
			if (id == -1) {
				AccountSecurityWindow.showShortToast(PayPage.appContext, "下载失败");
			} else {
				url = url.substring(url.lastIndexOf("/", url.indexOf(".apk")) + 1, url.indexOf(".apk"));
				url += ".apk";
				AccountSecurityWindow.showShortToast(PayPage.appContext, "开始下载 " + url);
			}
			page.hideProgress();
		} else {
			// URLs with code= or any quickpay or app-scheme marker are never loaded in the view.
			// Logout and callback URLs still load.
			if (iCode == -1 && alipay==-1 && shengpay==-1 && heepayWx==-1 && heepayZfb==-1 && zfwx == -1 && weixin== -1 && zfbapp== -1 && qqApi== -1) {
				// Only wx.tenpay.com URLs get an explicit Referer header.
				if (url.indexOf("wx.tenpay.com") != -1) {
					Map<String, String> header = new HashMap<String, String>();
					header.put("Referer", "https://api.sdkhost.example/");// 设置referer 即是这个域下面的url地址都会带上这个来路
					Utils.E("Referer");
					webview.loadUrl(url, header);
				} else {
					webview.loadUrl(url);
				}
			}
		}
		// Always returns true, so the WebView never navigates on its own; every load goes through
		// the loadUrl calls above.
		return true;
	}
}
