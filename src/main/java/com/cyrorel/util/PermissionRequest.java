package com.cyrorel.util;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Asks for one runtime permission at a time. A permission already held is answered at once;
 * otherwise the answer comes when the activity passes the result to onResponse.
 */
public class PermissionRequest {

	public interface Callback {
		void onCallback(boolean isAllowed);
	}

	private final Activity activity;
	private int requestCode;
	private Callback callback;

	public PermissionRequest(Activity activity) {
		this.activity = activity;
	}

	public void startRequest(String permission, int code, Callback callback) {
		if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
			callback.onCallback(true);
			return;
		}
		this.requestCode = code;
		this.callback = callback;
		activity.requestPermissions(new String[] { permission }, code);
	}

	/**
	 * Answers the waiting callback once; granted only when every result is granted.
	 */
	public void onResponse(int code, String[] permissions, int[] results) {
		if (callback == null || code != requestCode) {
			return;
		}
		Callback waiting = callback;
		callback = null;
		boolean granted = results != null && results.length > 0;
		if (granted) {
			for (int result : results) {
				if (result != PackageManager.PERMISSION_GRANTED) {
					granted = false;
					break;
				}
			}
		}
		waiting.onCallback(granted);
	}
}
