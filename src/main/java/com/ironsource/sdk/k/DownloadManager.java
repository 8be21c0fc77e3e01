package com.ironsource.sdk.k;

import android.os.Handler;

import com.ironsource.sdk.h.CacheFile;
import com.ironsource.sdk.utils.IronSourceStorageUtils;

/**
 * Process-wide singleton. The first rootDir wins, and later arguments are ignored until release()
 * resets it.
 */
public final class DownloadManager {
	private static DownloadManager instance = null;
	public final String rootDir;
	public DownloadHandler handler;
	private Thread worker;

	/**
	 * Each new instance empties and recreates the temp folder, deleting files left from earlier
	 * downloads.
	 */
	private DownloadManager(String rootDir) {
		this.rootDir = rootDir;
		this.handler = new DownloadHandler();
		IronSourceStorageUtils.deleteFolder(this.getTempFolder());
		IronSourceStorageUtils.makeDir(getTempFolder());
	}

	public static synchronized DownloadManager getInstance(String rootDir) {
		if (instance == null) {
			instance = new DownloadManager(rootDir);
		}

		return instance;
	}

	private String getTempFolder() {
		return IronSourceStorageUtils.buildAbsolutePathToDirInCache(this.rootDir, "temp");
	}

	/**
	 * After this, the next getInstance(String) builds a new instance and wipes the temp folder
	 * again.
	 */
	public final synchronized void release() {
		instance = null;
		if (null != this.handler) {
			this.handler.listener = null;
			this.handler = null;
		}

	}

	/**
	 * Only the thread started here is tracked by isDownloading(). The overload with a handler is
	 * not tracked.
	 */
	public final void download(CacheFile cacheFile, String url) {
		DownloadWorker downloadWorker = new DownloadWorker(cacheFile, url, this.handler, this.getTempFolder());
		this.worker = new Thread(downloadWorker);
		this.worker.start();
	}

	public final void download(CacheFile cacheFile, String url, Handler h) {
		DownloadWorker downloadWorker = new DownloadWorker(cacheFile, url, h, this.getTempFolder());
		new Thread(downloadWorker).start();
	}

	public final boolean isDownloading() {
		Thread worker = this.worker;
		return worker != null && worker.isAlive();
	}
}
