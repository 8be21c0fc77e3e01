/*
 * Keeps per-key JSON metadata for one cache directory in a single metadata.json file, creating it
 * as an empty object on first access. Every change reads the whole file, edits the parsed object
 * in memory, and writes it all back. The public read, delete, merge and replace methods are
 * synchronized on the store, so two edits on the same instance cannot interleave between their
 * read and their save. deleteAll uses the cache file names as keys.
 */
package com.ironsource.sdk.h;

import com.ironsource.sdk.utils.IronSourceStorageUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class MetadataStore {
	private String cacheDir;

	public MetadataStore(String cacheDir) {
		this.cacheDir = cacheDir;
	}

	/**
	 * Treats a non-zero result from saveFile as success.
	 */
	private boolean save(JSONObject jsonObject) throws IOException {
		String filePath = getMetadataFile().getPath();
		return IronSourceStorageUtils.saveFile(jsonObject.toString().getBytes(), filePath) != 0;
	}

	private CacheFile getMetadataFile() throws IOException {
		CacheFile cacheFile = new CacheFile(cacheDir, "metadata.json");
		// Seeding a missing file with "{}" means read always has a JSON object to parse, even on
		// first use.
		if (!cacheFile.exists()) {
			byte[] buffer = new JSONObject().toString().getBytes();
			IronSourceStorageUtils.saveFile(buffer, cacheFile.getPath());
		}

		return cacheFile;
	}

	public final synchronized JSONObject read() throws IOException, JSONException {
		String contents = IronSourceStorageUtils.readFile(getMetadataFile());
		return new JSONObject(contents);
	}

	public final synchronized boolean delete(String key) throws IOException, JSONException {
		JSONObject jsonObject = this.read();
		// A key that is already absent counts as deleted, and nothing is written.
		if (!jsonObject.has(key)) {
			return true;
		} else {
			jsonObject.remove(key);
			return this.save(jsonObject);
		}
	}

	/**
	 * Not synchronized itself, but each delete is. A failure on one file does not stop the loop,
	 * and the result is false if any single delete returned false.
	 */
	public final boolean deleteAll(ArrayList<CacheFile> cacheFiles)
			throws IOException, JSONException {
		boolean allDeleted = true;
		for (CacheFile cacheFile : cacheFiles) {
			boolean isDeleted = this.delete(cacheFile.getName());
			if (!isDeleted) {
				allDeleted = false;
			}
		}

		return allDeleted;
	}

	public final synchronized boolean merge(String key, JSONObject newEntry)
			throws IOException, JSONException {
		JSONObject metadata = read();
		// optJSONObject also returns null when the stored value is not an object, so such a value
		// is replaced by newEntry.
		JSONObject oldEntry = metadata.optJSONObject(key);
		if (oldEntry != null) {
			// Shallow merge: keys of newEntry overwrite the same keys in the stored entry, and the
			// other keys stay. For example, stored {a:1,b:2} merged with {b:3} becomes {a:1,b:3}.
			Iterator<String> keysIterator = newEntry.keys();
			while (keysIterator.hasNext()) {
				String k = keysIterator.next();
				oldEntry.putOpt(k, newEntry.opt(k));
			}
		} else {
			metadata.putOpt(key, newEntry);
		}

		return save(metadata);
	}

	/**
	 * Unlike merge, this replaces the whole entry for the key.
	 */
	final synchronized boolean replace(String key, JSONObject jsonObject)
			throws IOException, JSONException {
		JSONObject jsonObject1 = this.read();
		jsonObject1.put(key, jsonObject);
		return this.save(jsonObject1);
	}
}
