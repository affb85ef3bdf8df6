/*
 * Handler that BillingCallback calls with a billing answer's state, action and parameters.
 */
package com.cyrorel;

public interface BillingCallbackResult {
	void onResult(int state, String action, String[] params);
}
