// Stand-in for Google Play services' push registration (GoogleCloudMessaging): no Google service
// is reachable here, so register() hands back a token made from the sender ids and every call is
// recorded in the public static fields for a test to read.
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GoogleCloudMessaging {
	/** Sender ids of every register() call, in order. */
	public static final List<String> registeredSenderIds = new ArrayList<String>();
	/** How many times unregister() was called. */
	public static int unregisterCount = 0;

	private static GoogleCloudMessaging sInstance;

	private GoogleCloudMessaging() {
	}

	public static synchronized GoogleCloudMessaging getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new GoogleCloudMessaging();
		}
		return sInstance;
	}

	public String register(String... senderIds) throws IOException {
		registeredSenderIds.addAll(Arrays.asList(senderIds));
		return "stand-in-token:" + String.join(",", senderIds);
	}

	public void unregister() throws IOException {
		unregisterCount++;
	}
}
