/*
 * Runs one HTTP GET per instance on a new thread and always reports on the main thread. execute
 * checks connectivity and builds the URL on the calling thread. The worker then connects, reads a
 * body only for status 200, and posts either the body to ResponseListener or the status to
 * callback.onError. handleResponse passes a body to callback.onSuccess with the action code.
 */
package com.solnorio.sdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.solnorio.sdk.data.ResultCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * One request to the SDK's server: GET API_URLS[action] with the parameters appended. "ac" and
 * "params" go as given (callers build and URL-encode them, and a pay "ac" carries a query of its
 * own); the other values are URL-encoded here. The reply reaches the callback on the main thread
 * through ResponseListener: onSuccess(action, body), or onError(action, HTTP status or -1). With
 * no network the callback gets onSuccess(action, "网络连接失败") and nothing is sent.
 * <p>
 * The system property sdk.api.url, when set, replaces the scheme and host of every URL (a test
 * or the example points it at the server stand-in).
 */
public final class ApiRequestTask {
	/**
	 * The last reply of each action, but for those in UncachedActions.uncachedCodes.
	 */
	static final Map<String, String> cache = new HashMap<String, String>();

	/**
	 * Both the index into SdkApiClient.API_URLS and the code passed back in every callback.
	 */
	final int requestCode;
	final String cacheKey;
	String responseText;
	private final Context context;
	private final ResultCallback callback;
	private final HashMap<String, String> params;

	public ApiRequestTask(Context context, int action, ResultCallback callback, HashMap<String, String> params) {
		this.context = context;
		this.requestCode = action;
		this.callback = callback;
		this.params = params;
		// The action number as text, so action 7 gives "7".
		this.cacheKey = "" + action;
	}

	public void execute() {
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		if (!ImageUtils.isNetworkAvailable(context)) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					callback.onSuccess(requestCode, "网络连接失败");
				}
			});
			return;
		}
		// buildUrl runs on the calling thread, so an action outside API_URLS throws from execute
		// instead of reaching the callback.
		final String url = buildUrl();
		final ResponseListener listener = new ResponseListener(this);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// status stays -1 if the connection fails before a response code. A read failure
				// after a 200 leaves status 200 and no body, so onError receives 200.
				int status = -1;
				String body = null;
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setConnectTimeout(10000);
					connection.setReadTimeout(20000);
					status = connection.getResponseCode();
					if (status == HttpURLConnection.HTTP_OK) {
						body = read(connection.getInputStream());
					}
					connection.disconnect();
				} catch (IOException e) {
					Utils.E("request " + requestCode + " failed: " + e);
				}
				final String reply = body;
				final int code = status;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// An empty body still counts as a reply; only a missing one goes to
						// onError.
						if (reply != null) {
							listener.onResponse(reply);
						} else {
							callback.onError(requestCode, code);
						}
					}
				});
			}
		}).start();
	}

	void handleResponse(String response) {
		callback.onSuccess(requestCode, response);
	}

	private String buildUrl() {
		String url = SdkApiClient.API_URLS[requestCode];
		String host = System.getProperty("sdk.api.url");
		if (host != null && host.length() > 0) {
			int path = url.indexOf('/', url.indexOf("://") + 3);
			url = host + (path < 0 ? "" : url.substring(path));
		}
		StringBuilder query = new StringBuilder(url);
		// params must not be null. HashMap order decides the parameter order, and entries with
		// null values are left out.
		for (Map.Entry<String, String> param : params.entrySet()) {
			String value = param.getValue();
			if (value == null) {
				continue;
			}
			// '?' opens the query only if the base URL has none, so a base already holding "?x=1"
			// gets '&' before every parameter.
			query.append(query.indexOf("?") < 0 ? '?' : '&').append(param.getKey()).append('=');
			if (param.getKey().equals("ac") || param.getKey().equals("params")) {
				query.append(value);
			} else {
				query.append(encode(value));
			}
		}
		return query.toString();
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The stream is closed even when reading fails, and the bytes are decoded as UTF-8 whatever
	 * charset the server declares.
	 */
	private static String read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
