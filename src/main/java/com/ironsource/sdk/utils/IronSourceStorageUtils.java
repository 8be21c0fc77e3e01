package com.ironsource.sdk.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * File helpers for the SDK's cache folder.
 */
public class IronSourceStorageUtils {

	/**
	 * Writes the bytes to the file at path, replacing it. Returns the number of bytes written.
	 */
	public static int saveFile(byte[] bytes, String path) throws IOException {
		try (FileOutputStream out = new FileOutputStream(path)) {
			out.write(bytes);
		}
		return bytes.length;
	}

	public static String readFile(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	/**
	 * Deletes the folder with everything in it. Returns false when something stays.
	 */
	public static boolean deleteFolder(String path) {
		return deleteFile(new File(path));
	}

	private static boolean deleteFile(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFile(child);
			}
		}
		return file.delete();
	}

	public static boolean makeDir(String path) {
		return new File(path).mkdirs();
	}

	public static String buildAbsolutePathToDirInCache(String root, String dir) {
		return new File(root, dir).getAbsolutePath();
	}
}
