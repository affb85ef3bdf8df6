package com.cyrorel;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one result handler per action name; the billing service answers an action through
 * onResult, which passes it to the handler registered for that action (none: nothing happens).
 */
public class BillingCallback {

	private final Map<String, BillingCallbackResult> actions = new HashMap<String, BillingCallbackResult>();

	public void addAction(String action, BillingCallbackResult result) {
		actions.put(action, result);
	}

	public void onResult(int state, String action, String[] params) {
		BillingCallbackResult result = actions.get(action);
		if (result != null) {
			result.onResult(state, action, params);
		}
	}
}
