package com.ironsource.sdk.k;

/**
 * Told the result of caching a file: a(file) when it is in the cache, a(file, error) otherwise.
 */
public interface c_2 {
	void a(com.ironsource.sdk.h.c_2 cacheFile);

	void a(com.ironsource.sdk.h.c_2 cacheFile, com.ironsource.sdk.g.e_2 errorInfo);
}
