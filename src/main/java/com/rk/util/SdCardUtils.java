/*
 * Reports whether external storage is mounted; StorageInitializer uses this check before copying
 * the asset.
 */
package com.rk.util;

import android.os.Environment;

public class SdCardUtils {
	
	public static boolean isMounted() {
		return Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED);
	}
}
