/*
 * Keeps one device id in a private preferences file. getUUID gives "" until setUUID stores a
 * value, and apply writes to disk in the background while later reads already see the new value.
 */
package com.cyrorel.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The device id kept in SharedPreferences; empty until set.
 */
public class BillingConfiguration {

	private static final String PREFS_NAME = "cyrorel_billing_configuration";
	private static final String KEY_UUID = "uuid";

	private final SharedPreferences preferences;

	public BillingConfiguration(Context context) {
		preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public String getUUID() {
		return preferences.getString(KEY_UUID, "");
	}

	public void setUUID(String uuid) {
		preferences.edit().putString(KEY_UUID, uuid).apply();
	}
}
