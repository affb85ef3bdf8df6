// Stand-in for the soLibraryManager library's loader: the .so on the sd path if it is there, else
// the one packed with the app; a library that can't be loaded is logged and recorded, and the start goes on.
package com.soLibraryManager;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LibraryManager {
	private static final String TAG = "LibraryManager";
	/** Names of the libraries that loaded. */
	public static final List<String> loaded = new ArrayList<>();
	/** Names of the libraries that could not be loaded. */
	public static final List<String> failed = new ArrayList<>();

	public static void loadFromSdCard(Context context, String sdPath, String apkLib, String name) {
		try {
			if (new File(sdPath).exists()) {
				System.load(sdPath);
			} else {
				System.loadLibrary(name);
			}
			loaded.add(name);
		} catch (UnsatisfiedLinkError e) {
			Log.e(TAG, "cannot load " + name + " (" + sdPath + ", " + apkLib + ")", e);
			failed.add(name);
		}
	}
}
