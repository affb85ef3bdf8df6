// Stand-in for the Snail mobile SDK's ad attribution analytics: records every call, sends nothing.
package com.snail.mobilesdk.collect.ads;

import java.util.ArrayList;
import java.util.List;

public class AdsLog {
	/** One entry a call: the method's name, then its arguments. */
	public static final List<Object[]> calls = new ArrayList<>();

	public static void onStart(String mediaId, String account, int gameId) {
		calls.add(new Object[] {"onStart", mediaId, account, gameId});
	}

	public static void onStop(String mediaId, String account, int gameId) {
		calls.add(new Object[] {"onStop", mediaId, account, gameId});
	}
}
