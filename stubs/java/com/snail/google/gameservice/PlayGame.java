// Stand-in for the Snail wrapper of Google Play Games services: records achievement requests.
package com.snail.google.gameservice;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PlayGame {

	public static class Achievements {
		/** One entry a call: the method's name, then its arguments. */
		public static final List<Object[]> calls = new ArrayList<>();

		public static void showAllAchievements(Activity activity) {
			calls.add(new Object[] {"showAllAchievements", activity});
		}

		public static void unlock(String achievementId) {
			calls.add(new Object[] {"unlock", achievementId});
		}
	}
}
