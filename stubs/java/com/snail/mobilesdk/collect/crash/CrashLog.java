// Stand-in for the Snail mobile SDK's crash catcher: an uncaught error's stack trace is written to
// CatcherInfo's game file path (overwriting it), then handed on to the handler that was there before.
package com.snail.mobilesdk.collect.crash;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class CrashLog {
	private static final String TAG = "CrashLog";

	public static void initExceptionCatcher(Context context, final CatcherInfo info, boolean upload) {
		final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable error) {
				File file = new File(info.getGameFilePath());
				file.getParentFile().mkdirs();
				try (PrintWriter out = new PrintWriter(new FileWriter(file, false))) {
					error.printStackTrace(out);
				} catch (IOException e) {
					Log.e(TAG, "cannot write " + file, e);
				}
				if (previous != null) {
					previous.uncaughtException(thread, error);
				}
			}
		});
	}
}
