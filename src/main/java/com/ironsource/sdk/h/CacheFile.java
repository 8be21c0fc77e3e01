package com.ironsource.sdk.h;

import java.io.File;

/**
 * A file in the cache: the name under the given directory.
 */
public class CacheFile extends File {
	public CacheFile(String dir, String name) {
		super(dir, name);
	}
}
