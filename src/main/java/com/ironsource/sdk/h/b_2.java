package com.ironsource.sdk.h;

/**
 * The cache manager of one cache folder: owns its metadata store (d) and the handler that routes
 * download results (c). Each listener is handed on wrapped in b$1, which stamps the file's
 * lastReferencedTime when it is cached.
 */
public final class b_2 {
	final d_2 d;
	private final a_2 c;
	private final String a;

	public b_2(String cacheDir) {
		this.a = cacheDir;
		this.d = new d_2(cacheDir);
		this.c = new a_2();
	}

	/**
	 * Downloads url into cacheFile. The listener hears the result once, on the handler's thread.
	 */
	public final void a(c_2 cacheFile, String url, com.ironsource.sdk.k.c_2 listener) {
		c.a.put(cacheFile.getPath(), new b$1(this, listener));
		com.ironsource.sdk.k.b_2.a(a).a(cacheFile, url, c);
	}
}
