package com.ironsource.sdk.k;

import android.os.Handler;
import android.os.Message;

import com.ironsource.sdk.h.CacheFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Downloads url into the cache file. The body is written to a file of the same name in the temp
 * folder, which is then moved onto the cache file. Posts 1016 with the file when done, else an
 * error code (1017 malformed url, 1018 not 200, 1019 connection or write failed, 1020 move failed).
 */
final class DownloadWorker implements Runnable {
	private final CacheFile cacheFile;
	private final String url;
	private final Handler handler;
	private final String tempDir;

	DownloadWorker(CacheFile cacheFile, String url, Handler handler, String tempDir) {
		this.cacheFile = cacheFile;
		this.url = url;
		this.handler = handler;
		this.tempDir = tempDir;
	}

	@Override
	public final void run() {
		Message.obtain(handler, download(), cacheFile).sendToTarget();
	}

	private int download() {
		File tempFile = new File(tempDir, cacheFile.getName());
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return 1018;
			}
			try (InputStream in = connection.getInputStream();
				 OutputStream out = new FileOutputStream(tempFile)) {
				byte[] buffer = new byte[8192];
				int count;
				while ((count = in.read(buffer)) != -1) {
					out.write(buffer, 0, count);
				}
			}
		} catch (MalformedURLException e) {
			return 1017;
		} catch (IOException e) {
			return 1019;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		return tempFile.renameTo(cacheFile) ? 1016 : 1020;
	}
}
