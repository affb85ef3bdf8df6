/*
 * Stand-in for the outside billing and sign-in service (com.cyrorel.BillingService): login,
 * account change and direct third-party login, order creation, payment, pay-type selection,
 * account binding and the user centre. It records every call in `calls` and its arguments in
 * `lastArgs`, and answers through the BillingCallback it is given. By default every answer is
 * STATE_FAIL with no params: login not done, order not created, payment unpaid, selection
 * cancelled, bind not done. A test's own set...Answer call sets the answer the next such call
 * gives (once); reset() clears everything.
 */
package com.cyrorel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cyrorel.data.DataCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingService {

	public static final int STATE_SUCCESS = 1;
	public static final int STATE_FAIL = 0;

	/** Method names in call order, e.g. "login", "createOrderAbroad". */
	public static final List<String> calls = new ArrayList<String>();
	/** Last arguments of each method, by method name. */
	public static final Map<String, Object[]> lastArgs = new HashMap<String, Object[]>();

	public static BillingLanguage language;
	public static String accountId;
	public static String serverId;

	private static final String START = "action.start";
	private static final String LOGIN = "action.login";
	private static final String ORDER = "action.create.order";
	private static final String PAYMENT = "action.payment";
	private static final String SELECT_PAYMENT = "action.select.payment";
	private static final String BIND_CHECK = "action.bind.third.check";
	private static final String BIND = "action.bind.third";

	/** One-shot answers by action name: [0] is the state (Integer), [1] the params (String[]). */
	private static final Map<String, Object[]> answers = new HashMap<String, Object[]>();

	public static void reset() {
		calls.clear();
		lastArgs.clear();
		answers.clear();
		language = null;
		accountId = null;
		serverId = null;
	}

	/** Next start (Google sign-in): STATE_SUCCESS or STATE_FAIL. */
	public static void setStartAnswer(int state) {
		answers.put(START, new Object[] { state, new String[0] });
	}

	/**
	 * Next login, loginChange or loginDirect. Success params: type ("type.common", "type.random",
	 * "type.facebook", "type.google", "type.vk"), name, user id, token, and for Facebook extra info.
	 */
	public static void setLoginAnswer(int state, String... params) {
		answers.put(LOGIN, new Object[] { state, params });
	}

	/** Next createOrderAbroad; success params: order number. */
	public static void setOrderAnswer(int state, String... params) {
		answers.put(ORDER, new Object[] { state, params });
	}

	/** Next paymentAbroad. */
	public static void setPaymentAnswer(int state, String... params) {
		answers.put(PAYMENT, new Object[] { state, params });
	}

	/** Next selectPaymentStateAbroad; success params: payment id, payment type. */
	public static void setSelectPaymentAnswer(int state, String... params) {
		answers.put(SELECT_PAYMENT, new Object[] { state, params });
	}

	/** Next checkCurrentAccountBindThird; success params: Google, Facebook, VK flags ("0"/"1"). */
	public static void setBindCheckAnswer(int state, String... params) {
		answers.put(BIND_CHECK, new Object[] { state, params });
	}

	/** Next snailAccountBindThird. */
	public static void setBindAnswer(int state, String... params) {
		answers.put(BIND, new Object[] { state, params });
	}

	private static void record(String name, Object... args) {
		calls.add(name);
		lastArgs.put(name, args);
	}

	/** Gives the set answer once (a copy of its params, which the caller may change), else STATE_FAIL. */
	private static void answer(BillingCallback callback, String action) {
		Object[] answer = answers.remove(action);
		int state = STATE_FAIL;
		String[] params = new String[0];
		if (answer != null) {
			state = (Integer) answer[0];
			params = ((String[]) answer[1]).clone();
		}
		callback.onResult(state, action, params);
	}

	public static void setSandBox(boolean sandbox) {
		record("setSandBox", sandbox);
	}

	public static void setGameId(String gameId) {
		record("setGameId", gameId);
		DataCache.getInstance().gameId = gameId;
	}

	public static void setLanguage(BillingLanguage billingLanguage) {
		record("setLanguage", billingLanguage);
		language = billingLanguage;
	}

	public static void setVersion(BillingVersion version) {
		record("setVersion", version);
		DataCache.getInstance().billingVersion = version;
	}

	public static void start(Activity activity, BillingCallback callback) {
		record("start", activity, callback);
		answer(callback, START);
	}

	public static void login(Activity activity, Bundle options, BillingCallback callback) {
		record("login", activity, options, callback);
		answer(callback, LOGIN);
	}

	public static void loginChange(Activity activity, Bundle options, BillingCallback callback) {
		record("loginChange", activity, options, callback);
		answer(callback, LOGIN);
	}

	public static void loginDirect(Activity activity, Bundle options, String loginType, BillingCallback callback) {
		record("loginDirect", activity, options, loginType, callback);
		answer(callback, LOGIN);
	}

	public static void onActivityResultForLoginDirect(Activity activity, String loginType, int requestCode,
			int resultCode, Intent data) {
		record("onActivityResultForLoginDirect", activity, loginType, requestCode, resultCode, data);
	}

	public static void loginSuccess(Activity activity) {
		record("loginSuccess", activity);
	}

	public static void loginFail(Activity activity) {
		record("loginFail", activity);
	}

	public static void setAccountId(Activity activity, String id) {
		record("setAccountId", activity, id);
		accountId = id;
	}

	public static void setServerId(String id) {
		record("setServerId", id);
		serverId = id;
	}

	public static void createOrderAbroad(Activity activity, String orderType, String productId, String price,
			String productName, String extra1, String extra2, String extra3, BillingCallback callback) {
		record("createOrderAbroad", activity, orderType, productId, price, productName, extra1, extra2, extra3,
				callback);
		answer(callback, ORDER);
	}

	public static void paymentAbroad(Activity activity, String serial, BillingCallback callback) {
		record("paymentAbroad", activity, serial, callback);
		answer(callback, PAYMENT);
	}

	public static void selectPaymentStateAbroad(Activity activity, Bundle options, BillingCallback callback) {
		record("selectPaymentStateAbroad", activity, options, callback);
		answer(callback, SELECT_PAYMENT);
	}

	public static void sendLoginForm(Activity activity, Bundle options) {
		record("sendLoginForm", activity, options);
	}

	/** Shows nothing and gives no answer; the callback is kept in lastArgs. */
	public static void userCenterFloatViewShow(Activity activity, Bundle options, BillingCallback callback) {
		record("userCenterFloatViewShow", activity, options, callback);
	}

	public static void imprestSnailCoin(Activity activity, Bundle options) {
		record("imprestSnailCoin", activity, options);
	}

	public static void checkCurrentAccountBindThird(Activity activity, BillingCallback callback) {
		record("checkCurrentAccountBindThird", activity, callback);
		answer(callback, BIND_CHECK);
	}

	public static void snailAccountBindThird(Activity activity, String accountType, BillingCallback callback) {
		record("snailAccountBindThird", activity, accountType, callback);
		answer(callback, BIND);
	}
}
