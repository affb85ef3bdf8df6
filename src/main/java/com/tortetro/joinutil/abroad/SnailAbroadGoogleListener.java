package com.tortetro.joinutil.abroad;

/**
 * Callbacks for startGoogleLogin, called once BillingService.start reports back.
 */
public interface SnailAbroadGoogleListener {
	
	void LoginSuccess();
	
	void LoginFail();
 
}
