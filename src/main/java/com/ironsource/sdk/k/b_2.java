package com.ironsource.sdk.k;

import android.os.Handler;

import com.ironsource.sdk.utils.IronSourceStorageUtils;

/**
 * Process-wide singleton. The first rootDir wins, and later arguments are ignored until a() resets
 * it.
 */
public final class b_2 {
	private static b_2 c = null;
	public final String b;
	public a_2 a;
	private Thread d;

	/**
	 * Each new instance empties and recreates the temp folder, deleting files left from earlier
	 * downloads.
	 */
	private b_2(String rootDir) {
		this.b = rootDir;
		this.a = new a_2();
		IronSourceStorageUtils.deleteFolder(this.c());
		IronSourceStorageUtils.makeDir(c());
	}

	public static synchronized b_2 a(String rootDir) {
		if (c == null) {
			c = new b_2(rootDir);
		}

		return c;
	}

	private String c() {
		String root = this.b;
		return IronSourceStorageUtils.buildAbsolutePathToDirInCache(root, "temp");
	}

	/**
	 * After this, the next a(String) builds a new instance and wipes the temp folder again.
	 */
	public final synchronized void a() {
		c = null;
		if (null != this.a) {
			this.a.a = null;
			this.a = null;
		}

	}

	/**
	 * Only the thread started here is tracked by b(). The overload with a handler is not tracked.
	 */
	public final void a(com.ironsource.sdk.h.c_2 cacheFile, String url) {
		f_2 downloadWorker = new f_2(cacheFile, url, this.a, this.c());
		this.d = new Thread(downloadWorker);
		this.d.start();
	}

	public final void a(com.ironsource.sdk.h.c_2 cacheFile, String url, Handler h) {
		f_2 downloadWorker = new f_2(cacheFile, url, h, this.c());
		new Thread(downloadWorker).start();
	}

	public final boolean b() {
		Thread worker = this.d;
		boolean isRunning = worker != null && worker.isAlive();
		return isRunning;
	}
}
