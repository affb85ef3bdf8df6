// Stand-in for the Snail mobile SDK's core: holds the context given to MobileSDKUtil.init or SnailApp.initialize.
package com.snail.mobilesdk.core;

import android.content.Context;

public class MobileSDK {
	private static Context sContext;

	public static Context getContext() {
		return sContext;
	}

	/** Kept by MobileSDKUtil.init and SnailApp.initialize. */
	public static void setContext(Context context) {
		sContext = context;
	}
}
