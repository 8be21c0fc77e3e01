package com.ironsource.sdk.h;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry whose lastReferencedTime is the epoch millisecond time at construction.
 */
final class f_2 extends JSONObject {
	f_2(b$1 metadataCacheListener) throws JSONException {
		this.put("lastReferencedTime", System.currentTimeMillis());
	}
}
