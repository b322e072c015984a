/*
 * Chrome client of ToolBarWebPopWindow. It turns JavaScript alerts into either a game login
 * request or a toast, and lifts the image block once a page has fully loaded.
 */
package com.solnorio.sdk.account;

import android.net.Uri;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.solnorio.sdk.center.GMcenter;
import com.solnorio.sdk.util.SdkApiClient;
import com.solnorio.sdk.util.Utils;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

final class ToolBarWebChromeClient extends WebChromeClient {
    private ToolBarWebPopWindow owner;
    ToolBarWebChromeClient(ToolBarWebPopWindow popWindow) {
        owner = popWindow;
    }
    @Override
    public final boolean onJsAlert(WebView view, String url, String message,
                                   JsResult result) {
        // Only the SDK's own pages (the host ToolBarWebPopWindow loads) may log a game account in.
        Uri origin = Uri.parse(url);
        if (message.indexOf("uuid=") != -1 && "https".equals(origin.getScheme())
                && "api.gamecenter.example".equals(origin.getHost())) {
            // The uuid is everything after the last "uuid=", so a message "bind&uuid=42" gives
            // "42".
            String uuid = message.substring(message.lastIndexOf("uuid=") + 5);
            String sid = owner.gmCenter.getSid();
            JSONObject dataMap = new JSONObject();
            try {
                dataMap.put("ac", "logingame");
                dataMap.put("time", Long.toString(System.currentTimeMillis()));
                dataMap.put("sessionid", sid);
                dataMap.put("appid", GMcenter.getConfigInfo().getAppId());
                dataMap.put("uuid", uuid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The JSON is passed through Utils.toEncode and then URL-encoded. The result goes to
            // SdkApiClient.sendSdkParams with the popup as its second argument.
            String OpenapiParams = Utils.toEncode(dataMap.toString());
            OpenapiParams = URLEncoder.encode(OpenapiParams);
            SdkApiClient.sendSdkParams(ToolBarWebPopWindow.appContext, owner, OpenapiParams);
        } else {
        	AccountSecurityWindow.showShortToast(ToolBarWebPopWindow.context, message);
        }
        // Confirming and returning true suppresses the WebView's native alert dialog and lets the
        // page's script continue.
        result.confirm();
        return true;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            // Any network-image block is lifted only at 100; lower progress values change nothing.
            owner.webView.getSettings().setBlockNetworkImage(false);
        }
    }
}
