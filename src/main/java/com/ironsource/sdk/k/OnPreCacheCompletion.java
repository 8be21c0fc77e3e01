package com.ironsource.sdk.k;

import com.ironsource.sdk.g.ErrorInfo;
import com.ironsource.sdk.h.CacheFile;

/**
 * Told the result of caching a file: onCached(file) when it is in the cache,
 * onCacheFailed(file, error) otherwise.
 */
public interface OnPreCacheCompletion {
	void onCached(CacheFile cacheFile);

	void onCacheFailed(CacheFile cacheFile, ErrorInfo errorInfo);
}
