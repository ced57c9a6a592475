/*
 * Builds cache-based paths as strings: picture folders under the external or internal cache, and
 * the File of a test result in the internal cache. Nothing here creates directories or files.
 */
package com.sylato.personal.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class DirectoryUtils {

	public static String getExternalPicturesPath(Context context, String folder) {
		return getExternalCachePath(context) + "/" + Environment.DIRECTORY_PICTURES + "/" + folder;
	}

	public static String getExternalCachePath(Context context) {
		String cachePath;
		File cacheDir = context.getExternalCacheDir();
		// When getExternalCacheDir returns null, a path built from the package name is used
		// instead.
		if (cacheDir != null) {
			cachePath = cacheDir.getPath();
		} else {
			cachePath = "/Android/data/" + context.getPackageName() + "/cache";
		}
		return cachePath;
	}

	public static String getInternalPicturesPath(Context context, String folder) {
		return getInternalCachePath(context) + "/" + Environment.DIRECTORY_PICTURES + "/" + folder;
	}

	private static String getInternalCachePath(Context context) {
		String cachePath;
		File cacheDir = context.getCacheDir();
		// Falls back to a path built from the package name when getCacheDir returns null.
		if (cacheDir != null) {
			cachePath = cacheDir.getPath();
		} else {
			cachePath = "/data/data/" + context.getPackageName() + "/cache";
		}
		return cachePath;
	}

	public static File getTestResultFile(Context context) {
		final String cachePath = getInternalCachePath(context);
		File testFile = new File(cachePath + "/test_result");
		return testFile;
	}

}
