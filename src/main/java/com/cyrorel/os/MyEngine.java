package com.cyrorel.os;

import android.content.Context;

/**
 * Holds the context the billing code works with: the activity NxBillingHandler.init receives.
 */
public class MyEngine {

	private static final MyEngine ENGINE = new MyEngine();

	private Context context;

	public static MyEngine getEngine() {
		return ENGINE;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}
}
