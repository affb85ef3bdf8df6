// Stand-in for the Snail mobile SDK's Application base class: initialize keeps the context for MobileSDK.getContext.
package com.snail;

import android.app.Application;
import android.content.Context;

import com.snail.mobilesdk.core.MobileSDK;

public class SnailApp extends Application {
	/** The context the last initialize call was given (null until called). */
	public static Context initializedWith;

	public static void initialize(Context context) {
		initializedWith = context;
		MobileSDK.setContext(context);
	}
}
