// Stand-in for the AppsFlyer attribution SDK: records every call and tracked event, sends nothing.
package com.appsflyer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {
	/** One entry a call: the method's name, then its arguments. */
	public static final List<Object[]> calls = new ArrayList<>();
	/** One entry a trackEvent: the event name, then its values (may be null). */
	public static final List<Object[]> events = new ArrayList<>();

	private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

	public static void reset() {
		calls.clear();
		events.clear();
	}

	public static AppsFlyerLib getInstance() {
		return INSTANCE;
	}

	public void startTracking(Application application, String devKey) {
		calls.add(new Object[] {"startTracking", application, devKey});
	}

	public void setCurrencyCode(String currencyCode) {
		calls.add(new Object[] {"setCurrencyCode", currencyCode});
	}

	public void sendDeepLinkData(Activity activity) {
		calls.add(new Object[] {"sendDeepLinkData", activity});
	}

	public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
		calls.add(new Object[] {"trackEvent", context, eventName, eventValues});
		events.add(new Object[] {eventName, eventValues});
	}
}
