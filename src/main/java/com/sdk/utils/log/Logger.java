package com.sdk.utils.log;

import android.util.Log;

/**
 * Writes to android.util.Log under the tag given by LoggerFactory (the class's simple name).
 */
public class Logger {

	private final String _tag;

	Logger(String tag) {
		_tag = tag;
	}

	/**
	 * The parts are joined with a space into one message; a Throwable part gives its stack trace.
	 */
	public void debug(Object... parts) {
		StringBuilder tMsg = new StringBuilder();
		for (int i = 0; i < parts.length; i++) {
			if (i > 0) {
				tMsg.append(' ');
			}
			if (parts[i] instanceof Throwable) {
				tMsg.append(Log.getStackTraceString((Throwable) parts[i]));
			} else {
				tMsg.append(parts[i]);
			}
		}
		Log.d(_tag, tMsg.toString());
	}

	public void error(Throwable e, String msg) {
		Log.e(_tag, msg, e);
	}

	public void error(String msg) {
		Log.e(_tag, msg);
	}
}
