/*
 * Streams one URL into a file, reporting to the owning UpdateManager through two of its fields and
 * through messages on its handler. owner.downloadCancelled is read before every read, and
 * owner.downloadProgress is written only when the whole percent changes. A run ends in exactly one
 * of three ways. It sends message 2 after a complete read. It sends -2 after any IOException.
 * After a cancel it sends nothing and deletes the file.
 */
package com.solnorio.sdk.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the update's APK to a file, run on its own thread. It keeps the percentage done in
 * owner.downloadProgress and sends owner.handler 1 for each new percentage, 2 when the file is
 * complete (install) and -2 when the download fails; it stops, keeping no file, once the player
 * cancels (owner.downloadCancelled).
 */
final class DownloadTask implements Runnable {
	private final UpdateManager owner;
	private final String filePath;
	private final int timeoutSeconds;
	private final String url;

	DownloadTask(UpdateManager owner, String filePath, int timeoutSeconds, String url) {
		this.owner = owner;
		this.filePath = filePath;
		this.timeoutSeconds = timeoutSeconds;
		this.url = url;
	}

	@Override
	public void run() {
		File file = new File(filePath);
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// Both timeouts take milliseconds, so a value of 30 gives 30000 ms to connect and
			// 30000 ms for any read that stalls.
			connection.setConnectTimeout(timeoutSeconds * 1000);
			connection.setReadTimeout(timeoutSeconds * 1000);
			// Any status but 200 is thrown into the catch below, which deletes the file and sends
			// -2.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode());
			}
			// getContentLength gives -1 when the server sends no length; the percent then stays 0
			// for the whole download.
			long total = connection.getContentLength();
			file.getParentFile().mkdirs();
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				long done = 0;
				int n;
				// The cancel flag is checked before each read, so a cancel stops the loop after at
				// most one more buffer has been written.
				while (!owner.downloadCancelled && (n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
					done += n;
					// Example: 4096 of 16384 bytes gives 409600 / 16384 = 25. done is a long so
					// done * 100 stays exact past the int range, about 21 MB.
					int percent = total > 0 ? (int) (done * 100 / total) : 0;
					// Only a change of whole percent is posted, so the handler gets at most one
					// message per percent rather than one per 8 KB read.
					if (percent != owner.downloadProgress) {
						owner.downloadProgress = percent;
						owner.handler.sendEmptyMessage(1);
					}
				}
			} finally {
				out.close();
				in.close();
				connection.disconnect();
			}
			// A cancel that lands after the last read still deletes the finished file and sends no
			// message.
			if (owner.downloadCancelled) {
				file.delete();
			} else {
				owner.handler.sendEmptyMessage(2);
			}
		} catch (IOException e) {
			Utils.E("download failed: " + e);
			// The failure may come from connecting, the status check, reading or writing; any
			// partial file is removed either way.
			file.delete();
			owner.handler.sendEmptyMessage(-2);
		}
	}
}
