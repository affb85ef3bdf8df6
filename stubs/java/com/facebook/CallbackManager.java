// Stand-in for the Facebook SDK's com.facebook.CallbackManager (routes activity results to Facebook callbacks).
package com.facebook;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class CallbackManager {

	/** Every onActivityResult call, in order, as {requestCode, resultCode}. */
	public final List<int[]> results = new ArrayList<int[]>();
	public final List<Intent> resultData = new ArrayList<Intent>();

	public static class Factory {
		public static CallbackManager create() {
			return new CallbackManager();
		}
	}

	/** Only records: the stand-ins answer logins, shares and invites themselves. */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		results.add(new int[]{requestCode, resultCode});
		resultData.add(data);
		return false;
	}
}
