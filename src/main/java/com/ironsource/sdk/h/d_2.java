package com.ironsource.sdk.h;

import com.ironsource.sdk.utils.IronSourceStorageUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps all entries as one JSON object in metadata.json in the cache directory, keyed by file
 * name. Every change rewrites the whole file.
 */
public final class d_2 {
	private String a;

	public d_2(String cacheDir) {
		this.a = cacheDir;
	}

	private boolean d(JSONObject jsonObject) throws IOException {
		String filePath = e().getPath();
		return IronSourceStorageUtils.saveFile(jsonObject.toString().getBytes(), filePath) != 0;
	}

	/**
	 * A missing file is first written as an empty object, so a first read parses it.
	 */
	private c_2 e() throws IOException {
		c_2 cacheFile = new c_2(a, "metadata.json");
		if (!cacheFile.exists()) {
			byte[] buffer = new JSONObject().toString().getBytes();
			IronSourceStorageUtils.saveFile(buffer, cacheFile.getPath());
		}

		return cacheFile;
	}

	public final synchronized JSONObject a() throws IOException, JSONException {
		String contents = IronSourceStorageUtils.readFile(e());
		return new JSONObject(contents);
	}

	/**
	 * A missing key counts as deleted and returns true without writing.
	 */
	public final synchronized boolean a(String key) throws IOException, JSONException {
		JSONObject jsonObject = this.a();
		if (!jsonObject.has(key)) {
			return true;
		} else {
			jsonObject.remove(key);
			boolean result = this.d(jsonObject);
			return result;
		}
	}

	/**
	 * Not synchronized as a whole, so other writes can run between removals. Every file is tried,
	 * even after a failure.
	 */
	public final boolean a(ArrayList<c_2> cacheFiles)
			throws IOException, JSONException {
		boolean allDeleted = true;
		for (c_2 cacheFile : cacheFiles) {
			boolean isDeleted = this.a(cacheFile.getName());
			if (!isDeleted) {
				allDeleted = false;
			}
		}

		return allDeleted;
	}

	/**
	 * Merges into an existing entry, so old {"a":1,"b":2} plus new {"b":3} gives {"a":1,"b":3}.
	 * Fields not in newEntry are kept.
	 */
	public final synchronized boolean b(String key, JSONObject newEntry)
			throws IOException, JSONException {
		JSONObject metadata = a();
		JSONObject oldEntry = metadata.optJSONObject(key);
		if (oldEntry != null) {
			Iterator<String> keysIterator = newEntry.keys();
			while (keysIterator.hasNext()) {
				String k = keysIterator.next();
				oldEntry.putOpt(k, newEntry.opt(k));
			}
		} else {
			metadata.putOpt(key, newEntry);
		}

		boolean result = d(metadata);
		return result;
	}

	/**
	 * Unlike b, this replaces the whole entry for the key.
	 */
	final synchronized boolean c(String key, JSONObject jsonObject)
			throws IOException, JSONException {
		JSONObject jsonObject1 = this.a();
		jsonObject1.put(key, jsonObject);
		boolean result = this.d(jsonObject1);
		return result;
	}
}
