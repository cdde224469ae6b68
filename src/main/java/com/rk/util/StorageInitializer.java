/*
 * Prepares local storage: creates the database and downloaded-picture directories when they are
 * absent, and copies the bundled video_index.jpg asset into the database directory once, only when
 * external storage is mounted.
 */
package com.rk.util;

import android.content.Context;
import android.util.Log;

import com.rk.AppConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class StorageInitializer {
	public static void createDataDir() {
		File dbdir = new File(AppConstants.dbDir);
		if (!dbdir.exists()) {
			// mkdirs also creates any missing parent directories.
			dbdir.mkdirs();
		}
	}

	public static void createImageDir() {
		File imgDir = new File(AppConstants.zvingDownPicDir);
		if (!imgDir.exists()) {
			imgDir.mkdirs();
		}
	}

	public static void copyVideoIndexAsset(Context context) {
		if (SdCardUtils.isMounted()) {
			// The file name is appended directly to dbDir, so that path must end with a separator.
			String iconPath = AppConstants.dbDir + "video_index.jpg";
			try {
				File targetFile = new File(iconPath);
				if (targetFile.exists() == false) {
					InputStream is = context.getAssets().open("video_index.jpg");// 打开资源文件
					FileOutputStream fos = new FileOutputStream(iconPath);
					byte[] buffer = new byte[1024];
					int count = 0;
					// Copies in 1024-byte chunks until read signals the end of the stream.
					while ((count = is.read(buffer)) > 0) {
						fos.write(buffer, 0, count);
					}

					fos.close();
					is.close();
				}
			} catch (Exception e) {
				Log.i(null, e.getMessage());
				e.printStackTrace();
				// a part-written copy would stop the next start from copying again
				new File(iconPath).delete();
			}
		}
	}
}
