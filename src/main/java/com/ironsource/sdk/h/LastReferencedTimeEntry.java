/*
 * JSON object whose only key, lastReferencedTime, holds the wall-clock milliseconds at
 * construction time.
 */
package com.ironsource.sdk.h;

import org.json.JSONException;
import org.json.JSONObject;

final class LastReferencedTimeEntry extends JSONObject {
	LastReferencedTimeEntry(CacheManager.MetadataCacheListener metadataCacheListener) throws JSONException {
		this.put("lastReferencedTime", System.currentTimeMillis());
	}
}
