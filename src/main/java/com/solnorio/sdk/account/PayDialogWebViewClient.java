/*
 * Drives the pay dialog's WebView. Page start and finish switch PayDialog's progress indicator, a
 * load error blanks the page and a certificate error stops the load. Every navigation goes through
 * shouldOverrideUrlLoading, which reports marker substrings to PayDialog.sendResult as numeric
 * codes, downloads ".apk" URLs and loads the rest itself. It shares the loginPending flag and
 * webView with the dialog.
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

final class PayDialogWebViewClient extends WebViewClient{
	final PayDialog owner;

	PayDialogWebViewClient(PayDialog payDialog) {
		owner = payDialog;
	}

	@Override
	public final void doUpdateVisitedHistory(WebView view, String url, boolean isReload)
	{
			super.doUpdateVisitedHistory(view, url, isReload);
		    // loginPending acts once: the first history update after it is set wipes the back
		    // stack and clears the flag, so pages visited later keep their history.
		    if (owner.loginPending) {
		    	owner.loginPending = false;
		    	owner.webView.clearHistory();
		    }
		  }

		  @Override
		  public final void onLoadResource(WebView view, String url)
		  {
		    // A resource URL holding both "code=" and "state=" skips the superclass call. Every
		    // other combination, "state=" alone included, is passed on.
		    int i = url.indexOf("code=");
		    int j = url.indexOf("state=");
		    if (i != -1) {
		      if (j == -1) {
		        super.onLoadResource(view, url);
		      }
		    }
		    else {
		      super.onLoadResource(view, url);
		    }
		  }

		  @Override
		  public final void onPageFinished(WebView view, String url)
		  {
		    owner.hideProgress();
		    super.onPageFinished(view, url);
		  }

		  @Override
		  public final void onPageStarted(WebView view, String url, Bitmap favicon)
		  {
		    owner.showProgress();
		    super.onPageStarted(view, url, favicon);
		  }

		  @Override
		  public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
		  {
			  // The failed page is replaced with blank HTML instead of the WebView's own error
			  // page, and no message is shown.
			  view.loadData("" , "text/html", "UTF-8");
		  }

		  @Override
		  public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
		  {
		    // 证书无效时不继续加载
		    handler.cancel();
		  }

		  @Override
		  public final boolean shouldOverrideKeyEvent(WebView view, KeyEvent event)
		  {
		    return super.shouldOverrideKeyEvent(view, event);
		  }

		  @Override
		  public final boolean shouldOverrideUrlLoading(WebView view, String url)
		  {
		    int i = url.indexOf(".apk");
		    int j = url.indexOf("code=");
		    int k = url.indexOf("state=");
		        
		        int zfb_callback = url.indexOf("zfb_callback-cporderid");//支付成功返回的URL
		        int zfbWapOrderLogin = url.indexOf("wapcashier_pure_login");//支付宝wap支付跳转登陆
		        int payResult = url.indexOf("result=success"); //支付结果
		        int logout = url.indexOf("op=logout");//注销登陆
		        int sdkapi = url.indexOf("https://api.gamesdk.example/sdkapi.php?sdkversion=1.3");
		        int trdalipy = url.indexOf("quickpay_alipay");//支付宝支付跳转
		        
		        int trdshengpay = url.indexOf("quickpay_shengpay");//盛付通支付跳转
		        
		        int heepaywxstatus =  url.indexOf("quickpay_heepaywx");//heepay 微信
		        int heepayzfbstatus = url.indexOf("quickpay_heepayzfb");//heepay 支付宝
		        int zfwx = url.indexOf("http://quickpay_18zfwx:");//微信支付跳转
		        int weixin = url.indexOf("weixin://wap/pay");//微信wap支付
		        // The marker checks are independent, so a URL carrying two markers sends two
		        // results. All of them run before the download or load decision below.
		        if (heepaywxstatus != -1) {//heepay 微信
	                owner.sendResult(1001,
	                        url, null);
	            }
		       
		        if (heepayzfbstatus != -1) {//heepay 支付宝
	                owner.sendResult(3001,
	                        url,null);
	                 }
		        if (trdshengpay != -1) {//盛付通支付跳转
	                owner.sendResult(6001,
	                		 url,null);
	            }
		        if (trdalipy != -1) {//支付宝支付跳转
	                owner.sendResult(5001,
	                        url,null);
	            }
		        if (logout != -1) {//退出登录
	                owner.sendResult(9001,
	                         url,null);
	            }
		        if (zfwx != -1) { //微信支付跳转
		        	owner.sendResult(5003,
		        			url,null);
		        }
		        if (weixin != -1) { //微信wap支付
		        	owner.sendResult(10001,
		        			url,null);
		        }
                
		        // The zfb_callback return is handled only when the URL is not also a
		        // quickpay_alipay, quickpay_shengpay or wapcashier_pure_login redirect.
		        if ((zfb_callback != -1) && ((trdalipy == -1) && (trdshengpay == -1) && (zfbWapOrderLogin == -1))){//支付宝wap 支付成功返回的URL
					
				if(payResult != -1){
					// Takes the order id between "zfb_callback-cporderid-" and "&out_trade_no=",
					// so "...zfb_callback-cporderid-A12&out_trade_no=9&result=success" gives
					// "A12". The dash after cporderid is required: without it split returns one
					// element and [1] throws.
					String sub_str = url.split("zfb_callback-cporderid-")[1].split("&out_trade_no=")[0];
					owner.sendResult(4001, sub_str,null);  	
				}else if(sdkapi == 0){
					owner.sendResult(4002, null, null);  	
				}	
				
			}
		    
		    // ".apk" anywhere in the URL takes precedence over the code= and load branches.
		    // Progress is hidden as soon as download() returns, and an id of -1 counts as a failed
		    // start.
		    if (i != -1)
		    {
		    	owner.showProgress();
				      ApkDownloader downloader = ApkDownloader.getInstance(
				          PayDialog.appContext);
				      downloader.setListener(new PayDownloadCallback(this));
				      long downloadId = downloader.download(url);
				      if (downloadId == -1L) {
				        AccountSecurityWindow.showShortToast(PayDialog.appContext, "下载失败");
				      } else {
				        // The name runs from the last slash before ".apk" up to ".apk", so a path
				        // ending "/dl/game.apk?v=2" gives "game.apk".
				        String fileName = url.substring(url.lastIndexOf("/", url.indexOf(".apk")) + 1, url.indexOf(".apk")) + ".apk";
				        
				        AccountSecurityWindow.showShortToast(PayDialog.appContext, "开始下载 " + fileName);
				      }
				      owner.hideProgress();
		    } else
		        if (j != -1) {
		            if (k != -1) {
		                Utils.E("shouldOverrideUrlLoading url=" + url);
		            }
		        } else
		        	if ((trdalipy == -1) && (trdshengpay == -1) && (heepaywxstatus == -1)&&(heepayzfbstatus == -1)&&(zfwx==-1)&&(weixin==-1)) {
		                // Only URLs with none of the pay-redirect markers are loaded here. Because
		                // the method returns true on every path, the WebView never follows a link
		                // on its own.
		                Utils.E("aibeiWx_status: "+weixin);
		                 view.loadUrl(url);
		            }else{
		            	Utils.E("aibeiWx_status: "+weixin);
		            }

		    return true;
		  }
}
