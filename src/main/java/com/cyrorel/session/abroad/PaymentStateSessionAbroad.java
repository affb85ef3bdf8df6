/*
 * Builds an HTTP session that targets the payment script under the abroad host, which it reads
 * from the shared data cache.
 */
package com.cyrorel.session.abroad;

import com.cyrorel.data.DataCache;
import com.cyrorel.net.http.HttpSession;

/**
 * Http会话类，请求订单支付状态
 */
public class PaymentStateSessionAbroad extends HttpSession {

	public PaymentStateSessionAbroad() {
		String host = DataCache.getInstance().hostParams.hostAbroad;
		// When the test-payment flag is set, a fixed test host replaces the cached abroad host.
		if (DataCache.getInstance().isTestOnlinePayment) {
			host = "http://203.0.113.36:90";
		}
		String address = String.format(
			"%s/dny-mol-payment-android-1.0.js",
			host
		);
		this.setAddress(address);
	}
}
