package com.ironsource.sdk.h;

import java.io.File;

/**
 * A file in the cache: the name under the given directory.
 */
public class c_2 extends File {
	public c_2(String dir, String name) {
		super(dir, name);
	}
}
