// Stand-in for the Snail mobile SDK's platform utilities: init keeps the context and records its
// arguments, the CPU comes from the machine, scan is recorded.
package com.snail.mobilesdk.platform;

import android.content.Context;
import android.os.Build;

import com.snail.mobilesdk.core.MobileSDK;

import java.util.ArrayList;
import java.util.List;

public class MobileSDKUtil {
	/** One entry a call: the method's name, then its arguments. */
	public static final List<Object[]> calls = new ArrayList<>();

	public static void init(String appKey, int mode, boolean debug, Context context) {
		calls.add(new Object[] {"init", appKey, mode, debug, context});
		MobileSDK.setContext(context);
	}

	/** The device's first ABI, or the JVM's architecture when the system names none. */
	public static String getCpuFramework() {
		if (Build.SUPPORTED_ABIS.length > 0 && !Build.SUPPORTED_ABIS[0].isEmpty()) {
			return Build.SUPPORTED_ABIS[0];
		}
		return System.getProperty("os.arch");
	}

	public static void scan() {
		calls.add(new Object[] {"scan"});
	}
}
