// Stand-in for the Snail mobile SDK's behaviour analytics: records every call, sends nothing.
package com.snail.mobilesdk.collect.action;

import java.util.ArrayList;
import java.util.List;

public class ActionLog {
	/** One entry a call: the method's name, then its arguments. */
	public static final List<Object[]> calls = new ArrayList<>();

	public static void init(int gameId, String channelId) {
		calls.add(new Object[] {"init", gameId, channelId});
	}

	public static void activate() {
		calls.add(new Object[] {"activate"});
	}

	public static void launch() {
		calls.add(new Object[] {"launch"});
	}

	public static void onStart() {
		calls.add(new Object[] {"onStart"});
	}

	public static void onStop() {
		calls.add(new Object[] {"onStop"});
	}
}
