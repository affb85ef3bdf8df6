package com.cyrorel.data;

import com.cyrorel.BillingVersion;

/**
 * Settings shared by the billing code: hosts, sandbox and test flags, billing version and game id.
 */
public class DataCache {

	public static class HostParams {
		public String hostAbroad = "";
	}

	private static final DataCache INSTANCE = new DataCache();

	public HostParams hostParams = new HostParams();
	public boolean isTestOnlinePayment = false;
	public boolean isSandbox = false;
	public BillingVersion billingVersion = BillingVersion.GOOGLE;
	public String gameId = "";

	public static DataCache getInstance() {
		return INSTANCE;
	}
}
