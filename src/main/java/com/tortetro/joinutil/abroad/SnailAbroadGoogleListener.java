package com.tortetro.joinutil.abroad;

/**
 * Callbacks for startGoogleLogin, called once BillingService.start reports back.
 */
public abstract  interface SnailAbroadGoogleListener {
	
	public abstract  void LoginSuccess();
	
	 public abstract  void LoginFail();
 
}
