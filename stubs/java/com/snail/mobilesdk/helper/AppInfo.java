// Stand-in for the Snail mobile SDK's app info helper: the package of MobileSDK's context.
package com.snail.mobilesdk.helper;

import com.snail.mobilesdk.core.MobileSDK;

public class AppInfo {
	public static String getAppPackage() {
		return MobileSDK.getContext().getPackageName();
	}
}
