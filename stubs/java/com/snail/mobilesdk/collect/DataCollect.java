// Stand-in for the Snail mobile SDK's data collection setup: records the collect URL, sends nothing.
package com.snail.mobilesdk.collect;

public class DataCollect {
	/** The URL the last init was given (null until called). */
	public static String collectUrl;

	public static void init(String url) {
		collectUrl = url;
	}
}
