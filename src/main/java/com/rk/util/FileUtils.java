/*
 * File helpers: a check that a path names an existing regular file, and a byte-for-byte copy that
 * reports success as a boolean instead of throwing.
 */
package com.rk.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具类
 */
public class FileUtils {

	public static boolean fileExists(String path) {
		// Returns false for directories and missing paths alike.
		return new File(path).isFile();
	}

	/**
	 * 复制文件，成功返回true
	 */
	public static boolean copyFile(String src, String dst) {
		try {
			InputStream is = new FileInputStream(src);
			OutputStream os = new FileOutputStream(dst);
			byte[] buffer = new byte[1024];
			int count = 0;
			while ((count = is.read(buffer)) > 0) {
				os.write(buffer, 0, count);
			}
			os.close();
			is.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
