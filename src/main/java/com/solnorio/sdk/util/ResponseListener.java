/*
 * Volley success callback for one ApiRequestTask. It writes a non-null response into the task's
 * cache under cacheKey, unless the task's requestCode is listed in UncachedActions.uncachedCodes.
 * It then stores the text in responseText and hands it to handleResponse.
 */
package com.solnorio.sdk.util;

import com.android.volley.Response;

final class ResponseListener implements Response.Listener {
	private ApiRequestTask request;

	ResponseListener(ApiRequestTask r) {
		this.request = r;
	}

	private void deliverResponse(String response) {
		Utils.E("onResponse  " + response);
		if (response != null) {
			// requestCode is joined to an empty string because the skip list is checked against
			// text values.
			if (!UncachedActions.uncachedCodes.contains("" + request.requestCode))// 不在忽略列表中则写入缓存
				request.cache.put(request.cacheKey, response);
		}
		request.responseText = response;
		request.handleResponse(request.responseText);// 交给请求自身处理响应
	}

	@Override
	public final void onResponse(Object response) {
		// The cast assumes the request delivers String results; any other type throws here.
		String str = (String) response;
		Utils.E("onResponse  " + str);
		if (str != null) {
			if (!UncachedActions.uncachedCodes.contains("" + request.requestCode))// 不在忽略列表中则写入缓存
				request.cache.put(request.cacheKey, str);
		}
		// A null response is still stored and passed on; it is only kept out of the cache.
		request.responseText = str;
		request.handleResponse(request.responseText);// 交给请求自身处理响应
	}
}
