/*
 * Gives a new Logger on each call, tagged with the class's simple name.
 */
package com.sdk.utils.log;

public class LoggerFactory {

	public static Logger getLogger(Class<?> clazz) {
		return new Logger(clazz.getSimpleName());
	}
}
