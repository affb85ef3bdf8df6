package com.sdk.utils;

import android.content.Context;
import android.os.StatFs;

import com.sdk.define.PlatFromDefine;

import java.io.File;

/**
 * The game's writable folder, from PlatFromDefine.getContext(): the app's external files folder,
 * or its internal files folder when there is no external storage.
 */
public class SDCardScanner {

	private static File getDiskFile() {
		Context tContext = PlatFromDefine.getContext();
		File tDir = tContext.getExternalFilesDir(null);
		if (tDir == null) {
			tDir = tContext.getFilesDir();
		}
		if (!tDir.exists()) {
			tDir.mkdirs();
		}
		return tDir;
	}

	/**
	 * @return the folder's absolute path, ending in "/"
	 */
	public static String getDiskDir() {
		return getDiskFile().getAbsolutePath() + "/";
	}

	/**
	 * @return the free space in the folder, in MB, as a decimal string
	 */
	public static String getAllMemorySize() {
		StatFs tStat = new StatFs(getDiskFile().getPath());
		return String.valueOf(tStat.getAvailableBytes() / (1024 * 1024));
	}
}
