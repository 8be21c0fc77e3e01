package com.ironsource.sdk.h;

import com.ironsource.sdk.g.ErrorInfo;
import com.ironsource.sdk.k.DownloadManager;
import com.ironsource.sdk.k.OnPreCacheCompletion;

/**
 * The cache manager of one cache folder: owns its metadata store and the handler that routes
 * download results. Each listener is handed on wrapped in MetadataCacheListener, which stamps
 * the file's lastReferencedTime when it is cached.
 */
public final class CacheManager {
	final MetadataStore metadataStore;
	private final CacheResultHandler resultHandler;
	private final String cacheDir;

	public CacheManager(String cacheDir) {
		this.cacheDir = cacheDir;
		this.metadataStore = new MetadataStore(cacheDir);
		this.resultHandler = new CacheResultHandler();
	}

	/**
	 * Downloads url into cacheFile. The listener hears the result once, on the handler's thread.
	 */
	public final void downloadFile(CacheFile cacheFile, String url, OnPreCacheCompletion listener) {
		resultHandler.listeners.put(cacheFile.getPath(), new MetadataCacheListener(this, listener));
		DownloadManager.getInstance(cacheDir).download(cacheFile, url, resultHandler);
	}

	/**
	 * Forwards both outcomes to the client listener. On success it also writes a lastReferencedTime
	 * entry through manager.metadataStore.
	 */
	static final class MetadataCacheListener implements OnPreCacheCompletion {
		private CacheManager manager;
		private OnPreCacheCompletion clientListener;

		public MetadataCacheListener(CacheManager manager, OnPreCacheCompletion clientListener) {
			this.manager = manager;
			this.clientListener = clientListener;
		}

		@Override
		public final void onCached(CacheFile cacheFile) {
			clientListener.onCached(cacheFile);
			// store when the cached file was last referenced
			try {
				// The client is notified first, so a failed metadata write never reaches it.
				LastReferencedTimeEntry json = new LastReferencedTimeEntry(this);
				manager.metadataStore.replace(cacheFile.getName(), json);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public final void onCacheFailed(CacheFile cacheFile, ErrorInfo errorInfo) {
			clientListener.onCacheFailed(cacheFile, errorInfo);
		}
	}
}
