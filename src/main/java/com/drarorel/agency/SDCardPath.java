/*
 * Resolves and creates storage directories, using app-specific external storage when it is mounted
 * and internal files otherwise. The two cache paths are computed once when the class loads, so
 * BWApplication must already exist by then.
 */
package com.drarorel.agency;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class SDCardPath {

	public static final String IMAGE_PATH_CACHE = getFilePath(BWApplication.getInstance(), Environment.DIRECTORY_PICTURES)
			+ "/imageTmp/";
	public static final String APK_PATH_CACHE = getFilePath(BWApplication.getInstance(), Environment.DIRECTORY_DOWNLOADS)
			+ "/apkTmp/";

	/**
	 * Creates the directory, including parents, if it is absent, and returns its path without a
	 * trailing separator.
	 */
	public static String getFilePath(Context context, String fileName) {
		String directoryPath = "";
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {// 判断外部存储是否可用
			directoryPath = context.getExternalFilesDir(fileName).getAbsolutePath();
		} else {// 没外部存储就使用内部存储
			directoryPath = context.getFilesDir() + File.separator + fileName;
		}
		File file = new File(directoryPath);
		if (!file.exists()) {// 判断文件目录是否存在
			file.mkdirs();
		}
		return directoryPath;
	}
}
