package com.ironsource.sdk.h;

/**
 * Forwards both outcomes to the client listener. On success it also writes a lastReferencedTime
 * entry through b.d.
 */
public final class b$1 implements com.ironsource.sdk.k.c_2 {
	private b_2 b;
	private com.ironsource.sdk.k.c_2 a;

	public b$1(b_2 manager, com.ironsource.sdk.k.c_2 clientListener) {
		this.b = manager;
		this.a = clientListener;
	}

	@Override
	public final void a(c_2 cacheFile) {
		a.a(cacheFile);
		// store when the cached file was last referenced
		try {
			// The client is notified first, so a failed metadata write never reaches it.
			f_2 json = new f_2(this);
			b.d.c(cacheFile.getName(), json);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void a(c_2 cacheFile, com.ironsource.sdk.g.e_2 errorInfo) {
		a.a(cacheFile, errorInfo);
	}
}
