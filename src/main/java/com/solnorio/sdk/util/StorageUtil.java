/*
 * Pairs of path getters and free-space getters. The path getters only build strings and never
 * check that the folder exists. The size getters probe the mount root, not the data folder beneath
 * it. For example, /mnt/sdcard2 is measured for /mnt/sdcard2/data. getSdcardFreeSize has no
 * matching path getter.
 */
package com.solnorio.sdk.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * The storage roots UpdateManager may keep its files under, in the order it tries them: the
 * external storage, the second and third card mounts, then the app-independent data folder.
 * A root's free size is 0 when it is not there.
 */
final class StorageUtil {
	/**
	 * Read once, when the class is first used.
	 */
	static String sdcardPath = Environment.getExternalStorageDirectory().getPath();

	static String getPrimaryDir() {
		return sdcardPath + File.separator + "data";
	}

	static String getSecondaryDir() {
		return "/mnt/sdcard2/data";
	}

	static String getTertiaryDir() {
		return "/mnt/extSdCard/data";
	}

	static String getFallbackDir() {
		// Built under the system data directory, for example /data/local/tmp where that directory
		// is /data.
		return Environment.getDataDirectory().getPath() + File.separator + "local" + File.separator + "tmp";
	}

	static long getPrimaryFreeSize() {
		return freeSize(sdcardPath);
	}

	static long getSecondaryFreeSize() {
		return freeSize("/mnt/sdcard2");
	}

	/**
	 * Probes /sdcard, a path none of the folder getters return.
	 */
	static long getSdcardFreeSize() {
		return freeSize("/sdcard");
	}

	static long getTertiaryFreeSize() {
		return freeSize("/mnt/extSdCard");
	}

	static long getFallbackFreeSize() {
		return freeSize(Environment.getDataDirectory().getPath());
	}

	private static long freeSize(String path) {
		// A missing path, or a plain file, counts as 0 before StatFs is ever built.
		if (!new File(path).isDirectory()) {
			return 0;
		}
		try {
			StatFs stat = new StatFs(path);
			// Example: 1000 free blocks of 4096 bytes gives 4096000. The Long getters need API 18.
			return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
		} catch (IllegalArgumentException e) {
			// StatFs throws IllegalArgumentException for a path it cannot read; that also counts
			// as 0.
			return 0;
		}
	}
}
