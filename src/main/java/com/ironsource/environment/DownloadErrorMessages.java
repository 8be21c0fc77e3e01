package com.ironsource.environment;

/**
 * The messages for the download result codes that com.ironsource.sdk.k.DownloadWorker posts.
 */
public final class DownloadErrorMessages {
	public static String messageFor(int code) {
		switch (code) {
			case 1017:
				return "malformed url";
			case 1018:
				return "server did not answer 200";
			case 1019:
				return "connection or write failed";
			case 1020:
				return "could not move the file into the cache";
			default:
				return "unknown error " + code;
		}
	}
}
