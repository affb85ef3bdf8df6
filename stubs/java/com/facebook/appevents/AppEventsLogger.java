// Stand-in for the Facebook SDK's com.facebook.appevents.AppEventsLogger (app event analytics): records only.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class AppEventsLogger {

	/** Every logged event name, in order; eventParams holds its parameters (null when none) at the same index. */
	public static final List<String> events = new ArrayList<String>();
	public static final List<Bundle> eventParams = new ArrayList<Bundle>();
	public static int activateCount = 0;
	public static int deactivateCount = 0;

	public static AppEventsLogger newLogger(Context context) {
		return new AppEventsLogger();
	}

	public static void activateApp(Context context) {
		activateCount++;
	}

	public static void deactivateApp(Context context) {
		deactivateCount++;
	}

	public static void reset() {
		events.clear();
		eventParams.clear();
		activateCount = 0;
		deactivateCount = 0;
	}

	public void logEvent(String eventName) {
		logEvent(eventName, null);
	}

	public void logEvent(String eventName, Bundle parameters) {
		events.add(eventName);
		eventParams.add(parameters);
	}
}
