/*
 * These tests drive a game activity under Robolectric by sending engine commands through GameRun.
 * They then check what the billing service, AppsFlyer and the Facebook event logger recorded, and
 * which callbacks went back to the engine. setUp resets all shared static recorders before each
 * test. start() then launches the activity and clears the service call list, so each test sees
 * only the calls its own commands cause. Answers are primed on BillingService before the command
 * that uses them is sent, and the account a login sets is cleared after each test.
 */
package com.tortetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.android.gl2jni.GL2JNIActivity;
import com.appsflyer.AppsFlyerLib;
import com.cyrorel.BillingLanguage;
import com.cyrorel.BillingService;
import com.cyrorel.BillingVersion;
import com.cyrorel.data.DataCache;
import com.facebook.appevents.AppEventsLogger;
import com.sdk.define.LogConfig;
import com.sdk.define.PlatFromDefine;
import com.sdk.jni.AndroidToCProject;
import com.sdk.jni.CProjectToAndroid;
import com.sdk.utils.CVarList;
import com.tortetro.joinutil.abroad.NxBillingHandler;
import com.tortetro.joinutil.abroad.SnailAbroadGoogleListener;
import com.tortetro.joinutil.abroad.SnailAbroadSDKListener;
import com.tortetro.joinutil.abroad.SnailAbroadSDKMain;

import java.io.FileWriter;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Platform login, account switch, role reports, orders and payment, pay type, binding, language. */
@RunWith(RobolectricTestRunner.class)
public class PlatformBillingTest {
	/**
	 * Product id used for orders and payments; on the priced order path it is expected to cost
	 * "4.99".
	 */
	private static final String PRODUCT = "com.snailgamesusa.darkandlight.product_point.30";
	/**
	 * Status code that every primed answer in these tests reports as success.
	 */
	private static final int SUCCESS = BillingService.STATE_SUCCESS;
	private GL2JNIActivity activity;

	/**
	 * Resets the static recorders of the runner, the billing service, AppsFlyer and the Facebook
	 * logger, so events left over from an earlier test cannot change exact list comparisons.
	 */
	@Before
	public void setUp() throws Exception {
		GameRun.fresh();
		BillingService.reset();
		AppsFlyerLib.reset();
		AppEventsLogger.reset();
	}

	/**
	 * LogConfig keeps the account statically, so emptying it stops a login in one test from
	 * showing up as the account in the next.
	 */
	@After
	public void forgetAccount() {
		LogConfig.setAccount("");
	}

	/**
	 * Clearing the call list after launch drops service calls made during startup, so an assertion
	 * like the exact single "login" entry counts only the test's own commands.
	 */
	private void start() {
		activity = GameRun.start().get();
		BillingService.calls.clear();
	}

	/**
	 * Packs the values into an engine argument list and delivers it as command id, as the game
	 * engine would.
	 */
	private static void send(CProjectToAndroid id, Object... values) throws Exception {
		GameRun.send(id, GameRun.args(values));
	}

	/**
	 * Gives the whole list of callbacks the engine received for id as text, for example "[]" when
	 * none came and "[[ORD1, 0]]" after one.
	 */
	private static String received(AndroidToCProject id) throws Exception {
		return GameRun.received(id).toString();
	}

	/** A platform login with that answer; what reached the engine last, or "nothing" when no new callback came. */
	private static String login(String... answer) throws Exception {
		// The answer must be primed before the send because the login command uses it during the
		// send; the counts before and after tell a new callback from an old one.
		BillingService.setLoginAnswer(SUCCESS, answer);
		List<CVarList> before = GameRun.received(AndroidToCProject.PLATFORM_CALLBACK_LOGIN);
		send(CProjectToAndroid.PLATFORM_FUNC_LOGIN, 0);
		List<CVarList> after = GameRun.received(AndroidToCProject.PLATFORM_CALLBACK_LOGIN);
		// The newest callback is the last element, so with three earlier callbacks and four now,
		// index 3 is returned.
		return after.size() == before.size() ? "nothing" : after.get(after.size() - 1).toString();
	}

	/**
	 * Keeps only element 0 of each recorded event, so the order and count of event names can be
	 * compared as one list.
	 */
	private static List<String> appsFlyerEvents() {
		List<String> names = new ArrayList<>();
		for (Object[] event : AppsFlyerLib.events) {
			names.add((String) event[0]);
		}
		return names;
	}

	/**
	 * Reads the first event with that name, so when a name repeats only the earliest map is read;
	 * null when no such event exists or its map lacks the key.
	 */
	private static Object appsFlyerValue(String event, String key) {
		for (Object[] found : AppsFlyerLib.events) {
			if (found[0].equals(event)) {
				return ((Map<?, ?>) found[1]).get(key);
			}
		}
		return null;
	}

	/**
	 * Element 1 of the recorded arguments is read as a Bundle; the tests expect its channelId to
	 * be "631" on every login-type call.
	 */
	private static String channelIdOf(String call) {
		return ((Bundle) BillingService.lastArgs.get(call)[1]).getString("channelId");
	}

	/** A listener that writes each call it hears as "name[arguments]". */
	private static <T> T recorder(Class<T> type, List<String> heard) {
		// The proxy answers every method of the interface; each call is appended as its name plus
		// the bracketed arguments, for example "onSelectPaymentState[p7, card]", or the bare name
		// when there are none.
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
				(proxy, method, args) -> {
					heard.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
					return null;
				}));
	}

	/**
	 * Delivers a result for request code 10000 with the storage-write permission, as the activity
	 * would get after its prompt, to resume or stop a login or binding waiting on it.
	 */
	private void answerPermission(int result) {
		activity.onRequestPermissionsResult(10000, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
				new int[] { result });
	}

	@Test
	public void platformLoginSendsGoogleLoginToEngineRecordsAccountAndRegistration() throws Exception {
		start();
		// Answer fields are type, name, uid and token; for Google the callback carries uid, token
		// and a string built from both, and the name appears only in the registration info.
		assertEquals("[0, 14, gtk, #google_gmidgtk,14]", login("type.google", "Gus", "14", "gtk"));
		assertEquals(Arrays.asList("login"), BillingService.calls);
		assertEquals("631", channelIdOf("login"));
		assertEquals("14", LogConfig.getAccount());
		assertEquals(Arrays.asList("registration"), appsFlyerEvents());
		assertEquals("Google|Gus", appsFlyerValue("registration", "registrationInfo"));
	}

	@Test
	public void eachLoginTypeHasItsArgumentOrderFailureSendsNothingAndRegistrationComesOnce() throws Exception {
		start();
		// Common and random logins report the name plus "LoginByPass" and make the name the
		// account; Facebook and VK report the uid first, with Facebook appending the extra field
		// and VK putting the name third.
		assertEquals("[0, Tom, 11, LoginByPass]", login("type.common", "Tom", "11", "tk"));
		assertEquals("Tom", LogConfig.getAccount());
		assertEquals("[0, Ann, 12, LoginByPass]", login("type.random", "Ann", "12", "tk"));
		assertEquals("[0, 13, fbtk, #facebook_gmidfbtk,13$more,2,v2.0]", login("type.facebook", "Fay", "13", "fbtk", "more"));
		assertEquals("[0, 15, Vic, #vk_gmidvtk,15]", login("type.vk", "Vic", "15", "vtk"));
		assertEquals("15", LogConfig.getAccount());

		// A fifth login with no newly primed answer leaves the count at four callbacks and keeps
		// the account "15".
		send(CProjectToAndroid.PLATFORM_FUNC_LOGIN, 0);
		assertEquals(4, GameRun.received(AndroidToCProject.PLATFORM_CALLBACK_LOGIN).size());
		assertEquals("15", LogConfig.getAccount());

		// Registration is logged once, with the first login's "snail|Tom", and none of these
		// logins logs the Facebook registration event.
		assertEquals(Arrays.asList("registration"), appsFlyerEvents());
		assertEquals("snail|Tom", appsFlyerValue("registration", "registrationInfo"));
		assertFalse(AppEventsLogger.events.contains("registration_android"));
	}

	@Test
	public void officialChannelLeavesLoginSwitchAndRoleReportsToTheGame() throws Exception {
		start();
		// Setting SNAIL_CHANNEL_NAME to "official" in the package metadata after launch is enough
		// to make all four following commands skip the service, the engine callback and AppsFlyer.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
				.applicationInfo.metaData.putString("SNAIL_CHANNEL_NAME", "official");
		BillingService.setLoginAnswer(SUCCESS, "type.google", "Gus", "14", "gtk");
		send(CProjectToAndroid.PLATFORM_FUNC_LOGIN, 0);
		send(CProjectToAndroid.PLATFORM_FUNC_SWITCHACCOUNT);
		send(CProjectToAndroid.PLATFORM_FUNC_LOGINGAMEROLEINFO, 10, "r1", "Hero", 2, "s9", "Nine", "acc9", "x");
		send(CProjectToAndroid.PLATFORM_FUNC_COLLECTROLEINFO, 0, 25, "Hero", "r1", "s9", "Nine", "x");
		assertEquals(Arrays.asList(), BillingService.calls);
		assertEquals("[]", received(AndroidToCProject.PLATFORM_CALLBACK_LOGIN));
		assertEquals(Arrays.asList(), appsFlyerEvents());
	}

	@Test
	public void switchAccountTakesTheLoginPathAndLoginSuccessReachesTheService() throws Exception {
		start();
		BillingService.setLoginAnswer(SUCCESS, "type.vk", "Vic", "15", "vtk");
		send(CProjectToAndroid.PLATFORM_FUNC_SWITCHACCOUNT);
		assertEquals("[[0, 15, Vic, #vk_gmidvtk,15]]", received(AndroidToCProject.PLATFORM_CALLBACK_LOGIN));
		assertEquals("631", channelIdOf("loginChange"));
		send(CProjectToAndroid.PLATFORM_FUNC_LOGIN_SUCCESS);
		assertEquals(Arrays.asList("loginChange", "loginSuccess"), BillingService.calls);
		// loginSuccess receives the activity itself as its first argument.
		assertSame(activity, BillingService.lastArgs.get("loginSuccess")[0]);
	}

	@Test
	public void googleStartLoginFailAndLoginDirectReachTheirReceivers() throws Exception {
		start();
		List<String> heard = new ArrayList<>();
		SnailAbroadGoogleListener google = recorder(SnailAbroadGoogleListener.class, heard);
		BillingService.setStartAnswer(SUCCESS);
		// One primed success answer serves only one start: the first start reaches LoginSuccess
		// and the second reaches LoginFail.
		SnailAbroadSDKMain.getInstance().startGoogleLogin(activity, google);
		SnailAbroadSDKMain.getInstance().startGoogleLogin(activity, google);
		assertEquals(Arrays.asList("LoginSuccess", "LoginFail"), heard);

		SnailAbroadSDKMain.getInstance().callLoginFail(activity, "why");
		// loginFail is expected third in the call list, after the calls made by the two starts.
		assertEquals("loginFail", BillingService.calls.get(2));

		BillingService.setLoginAnswer(SUCCESS, "type.facebook", "Fay", "13", "fbtk", "more");
		NxBillingHandler.getInstance().LoginDirect(activity, "type.facebook");
		// LoginDirect waits for the storage permission; only the granted answer lets loginDirect
		// reach the service with the login type as argument 2, after which the Facebook
		// registration event appears.
		assertFalse(BillingService.calls.contains("loginDirect"));
		answerPermission(PackageManager.PERMISSION_GRANTED);
		assertEquals("type.facebook", BillingService.lastArgs.get("loginDirect")[2]);
		assertEquals("631", channelIdOf("loginDirect"));
		assertEquals("[[0, 13, fbtk, #facebook_gmidfbtk,13$more,2,v2.0]]", received(AndroidToCProject.PLATFORM_CALLBACK_LOGIN));
		assertTrue(AppEventsLogger.events.contains("registration_android"));
	}

	@Test
	public void roleLoginSubmitsInOrderAndReportsLoginOnceAndLoginAndroidEachTime() throws Exception {
		start();
		login("type.common", "Tom", "11", "tk");
		BillingService.calls.clear();
		send(CProjectToAndroid.PLATFORM_FUNC_LOGINGAMEROLEINFO, 10, "r1", "Hero", 2, "s9", "Nine", "acc9", "x");
		// A role login submits to the service in this exact order, passing the server and account
		// ids from the engine arguments.
		assertEquals(Arrays.asList("loginSuccess", "setServerId", "setAccountId", "sendLoginForm", "userCenterFloatViewShow"),
				BillingService.calls);
		assertEquals("s9", BillingService.serverId);
		assertEquals("acc9", BillingService.accountId);
		assertEquals("631", channelIdOf("sendLoginForm"));
		// Login info joins the login type label, the account name and the role name with "|".
		assertEquals("snail|Tom|Hero", appsFlyerValue("Login", "LoginInfo"));

		send(CProjectToAndroid.PLATFORM_FUNC_LOGINGAMEROLEINFO, 10, "r1", "Hero", 2, "s9", "Nine", "acc9", "x");
		// After the same role report is sent again, AppsFlyer still holds one Login event while
		// Facebook gets login_android each time, and the second carries the role name.
		assertEquals(Arrays.asList("registration", "Login"), appsFlyerEvents());
		assertEquals(Arrays.asList("login_android", "login_android"), AppEventsLogger.events);
		assertEquals("Hero", AppEventsLogger.eventParams.get(1).getString("roleName"));
	}

	@Test
	public void levelMilestonesAndVipEventsComeOnceEach() throws Exception {
		start();
		send(CProjectToAndroid.PLATFORM_FUNC_CREATEROLE, "r1", "Hero", "s9", "Nine", "x");
		// Creating a role alone logs no AppsFlyer event.
		assertEquals(Arrays.asList(), appsFlyerEvents());
		for (int level : new int[] { 25, 25 }) {
			send(CProjectToAndroid.PLATFORM_FUNC_COLLECTROLEINFO, 0, level, "Hero", "r1", "s9", "Nine", "x");
		}
		// Sending level 25 twice logs each milestone at or below it once: tutorialcompletion and
		// level21 on AppsFlyer, lvl 17 and lvl 20 on Facebook.
		assertEquals(Arrays.asList("tutorialcompletion", "level21"), appsFlyerEvents());
		assertEquals(Arrays.asList("lvl 17_android", "lvl 20_android"), AppEventsLogger.events);
		for (int level : new int[] { 45, 50 }) {
			send(CProjectToAndroid.PLATFORM_FUNC_COLLECTROLEINFO, 0, level, "Hero", "r1", "s9", "Nine", "x");
		}
		// Jumping from 25 to 45 and then 50 adds the lvl 30 and lvl 40 Facebook milestones, each
		// once.
		assertEquals(Arrays.asList("lvl 17_android", "lvl 20_android", "lvl 30_android", "lvl 40_android"),
				AppEventsLogger.events);
		AppsFlyerLib.reset();
		AppEventsLogger.reset();

		for (int vip : new int[] { 0, 3, 3, 16 }) {
			// A first argument of 5 makes this a VIP report; for 0, 3, 3 and 16, AppsFlyer gets
			// one VIP event while Facebook gets VIP3_android twice.
			send(CProjectToAndroid.PLATFORM_FUNC_COLLECTROLEINFO, 5, vip);
		}
		assertEquals(Arrays.asList("VIP"), appsFlyerEvents());
		assertEquals(Arrays.asList("VIP3_android", "VIP3_android"), AppEventsLogger.events);
	}

	@Test
	public void orderRequestCreatesPricedOrderAndPaidPaymentSendsPurchases() throws Exception {
		start();
		BillingService.setOrderAnswer(SUCCESS, "ORD1");
		send(CProjectToAndroid.PLATFORM_FUNC_TRACE_ORDER_REQUEST, "-", "s9", "acc9", "-", "-", PRODUCT, "Gems", "1");
		// Type "1" is the priced path: the order gets amount "300", the product, price "4.99" and
		// the item name, and the server and account ids are stored.
		assertEquals(Arrays.asList(activity, "300", PRODUCT, "4.99", "Gems", null, null, null),
				Arrays.asList(BillingService.lastArgs.get("createOrderAbroad")).subList(0, 8));
		assertEquals("s9", BillingService.serverId);
		assertEquals("acc9", BillingService.accountId);
		// The order callback pairs the order id from the answer with 0.
		assertEquals("[[ORD1, 0]]", received(AndroidToCProject.PLATFORM_CALLBACK_TRACE_ORDER));

		BillingService.setPaymentAnswer(SUCCESS);
		send(CProjectToAndroid.PLATFORM_FUNC_PAY, "ORD1", PRODUCT, 1, 5, "Gems", "d", "acc9", "f", "b", "t", "e", "e2", "5", "u");
		assertEquals("ORD1", BillingService.lastArgs.get("paymentAbroad")[1]);
		assertEquals(Arrays.asList("af_purchase", "purchase"), appsFlyerEvents());
		// The payment amount 5 becomes revenue 5.0f, and the purchase event is the product id
		// prefixed with "sales_".
		assertEquals(5.0f, appsFlyerValue("af_purchase", "af_revenue"));
		assertEquals("sales_" + PRODUCT, appsFlyerValue("purchase", "purchase"));
		assertEquals(Arrays.asList("purchase_android"), AppEventsLogger.events);
	}

	@Test
	public void otherOrdersUseGooglePlayEmptyServerFallsBackAndFailuresSendNothing() throws Exception {
		start();
		// A server id of "0" or empty falls back to the stored temporary id "77"; the finally
		// block empties it again for later tests.
		PlatFromDefine.setStrTempServerID("77");
		try {
			for (String server : new String[] { "0", "" }) {
				BillingService.serverId = null;
				send(CProjectToAndroid.PLATFORM_FUNC_TRACE_ORDER_REQUEST, "-", server, "acc9", "-", "-", PRODUCT, "Gems", "2");
				assertEquals("77", BillingService.serverId);
			}
		} finally {
			PlatFromDefine.setStrTempServerID("");
		}
		// Type "2" gives amount "100" and leaves price and item name null.
		assertEquals(Arrays.asList(activity, "100", PRODUCT, null, null, null, null, null),
				Arrays.asList(BillingService.lastArgs.get("createOrderAbroad")).subList(0, 8));
		// No order answer was primed here, so no order callback reaches the engine.
		assertEquals("[]", received(AndroidToCProject.PLATFORM_CALLBACK_TRACE_ORDER));

		// Without a primed payment answer, paymentAbroad is still called but no purchase event is
		// logged.
		send(CProjectToAndroid.PLATFORM_FUNC_PAY, "ORD1", PRODUCT, 1, 5, "Gems", "d", "acc9", "f", "b", "t", "e", "e2", "5", "u");
		assertTrue(BillingService.calls.contains("paymentAbroad"));
		assertEquals(Arrays.asList(), appsFlyerEvents());
		assertEquals(Arrays.asList(), AppEventsLogger.events);
	}

	@Test
	public void payTypeSelectionAndPlatformCoinReachTheService() throws Exception {
		start();
		send(CProjectToAndroid.PLATFORM_FUNC_SELECT_PAY_TYPE);
		send(CProjectToAndroid.PLATFORM_FUNC_PAY_SNAIL_COIN);
		assertEquals(Arrays.asList("selectPaymentStateAbroad", "imprestSnailCoin"), BillingService.calls);
		// Platform coin top-up hands the activity itself to the service.
		assertSame(activity, BillingService.lastArgs.get("imprestSnailCoin")[0]);
	}

	@Test
	public void selectedPayTypeReachesTheListenerAndCancelledSelectionDoesNot() throws Exception {
		start();
		List<String> heard = new ArrayList<>();
		SnailAbroadSDKListener listener = recorder(SnailAbroadSDKListener.class, heard);
		BillingService.setSelectPaymentAnswer(SUCCESS, "p7", "card");
		// The second selection has no primed answer, so only the first reaches the listener, with
		// the answer's two values as arguments.
		SnailAbroadSDKMain.getInstance().callSelectPayType(activity, listener);
		SnailAbroadSDKMain.getInstance().callSelectPayType(activity, listener);
		assertEquals(Arrays.asList("onSelectPaymentState[p7, card]"), heard);
	}

	@Test
	public void bindThirdAccountWithPermissionBindsToastsAndChecksAgain() throws Exception {
		start();
		// Granting the storage permission before the command lets binding run at once, without the
		// permission prompt.
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		BillingService.setBindAnswer(SUCCESS);
		BillingService.setBindCheckAnswer(SUCCESS, "1", "0", "0");
		send(CProjectToAndroid.PLATFORM_FUNC_BIND_THIRD_ACCOUNT, "type.google");
		assertEquals(Arrays.asList("snailAccountBindThird", "checkCurrentAccountBindThird"), BillingService.calls);
		assertEquals("type.google", BillingService.lastArgs.get("snailAccountBindThird")[1]);
		assertEquals("绑定谷歌账号成功", ShadowToast.getTextOfLatestToast());
		// After a successful bind, the service is asked to check again, and its three flags reach
		// the engine in answer order.
		assertEquals("[[1, 0, 0]]", received(AndroidToCProject.PLATFORM_CALLBACK_BIND_THIRD_TYPE));
	}

	@Test
	public void bindCheckSendsFlagsInOrderAndRefusedPermissionOrFailedBindDoesNothing() throws Exception {
		start();
		BillingService.setBindCheckAnswer(SUCCESS, "0", "1", "1");
		send(CProjectToAndroid.PLATFORM_FUNC_CHECK_BIND_THIRD);
		// The second check has no new answer, so the engine still holds only one flag callback.
		send(CProjectToAndroid.PLATFORM_FUNC_CHECK_BIND_THIRD);
		assertEquals("[[0, 1, 1]]", received(AndroidToCProject.PLATFORM_CALLBACK_BIND_THIRD_TYPE));
		BillingService.calls.clear();

		send(CProjectToAndroid.PLATFORM_FUNC_BIND_THIRD_ACCOUNT, "type.vk");
		assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE),
				Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
		// Without the permission the bind asks for storage-write, and a denied answer leaves the
		// service uncalled.
		answerPermission(PackageManager.PERMISSION_DENIED);
		assertEquals(Arrays.asList(), BillingService.calls);

		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		send(CProjectToAndroid.PLATFORM_FUNC_BIND_THIRD_ACCOUNT, "type.vk");
		assertEquals(Arrays.asList("snailAccountBindThird"), BillingService.calls);
		assertEquals("type.vk", BillingService.lastArgs.get("snailAccountBindThird")[1]);
		// No bind answer was primed in this test, so the bind call shows no toast.
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void setLanguageChoosesBillingLanguageAndVersion() throws Exception {
		start();
		send(CProjectToAndroid.PLATFORM_FUNC_SET_LANGUAGE, "russian");
		// Russian selects both the Russian billing language and the Russia billing version.
		assertEquals(BillingLanguage.RUSSIAN, BillingService.language);
		assertEquals(BillingVersion.GOOGLE_RUSSIA, DataCache.getInstance().billingVersion);
	}

	@Test
	public void languageNamesMatchExactlyUnknownGivesEnglishAndStartUsesTheConfiguredLanguage() throws Exception {
		// Writing system_set.ini before launch makes start read "korean"; the finally block writes
		// "english" back and reloads the config so later tests start in English.
		try (FileWriter settings = new FileWriter(GameRun.diskFile("system_set.ini"))) {
			settings.write("[system]\nlanguage=korean\n");
		}
		try {
			start();
			assertEquals("korean", LogConfig.getLanguage());
			assertEquals(BillingLanguage.KOREAN, BillingService.language);
			assertEquals(BillingVersion.GOOGLE_KOREA, DataCache.getInstance().billingVersion);
		} finally {
			try (FileWriter settings = new FileWriter(GameRun.diskFile("system_set.ini"))) {
				settings.write("[system]\nlanguage=english\n");
			}
			LogConfig.LoadConfig(activity);
		}

		// Names follow the order of the BillingLanguage constants, so index i pairs each name with
		// its constant; only Russian and Korean get their own billing version.
		String[] names = { "arabic", "english", "french", "german", "indonesian", "japanese", "korean", "russian", "thai",
				"turkic", "chineses", "chineset", "spanish", "portuguese" };
		for (int i = 0; i < names.length; i++) {
			send(CProjectToAndroid.PLATFORM_FUNC_SET_LANGUAGE, names[i]);
			BillingLanguage language = BillingLanguage.values()[i];
			assertEquals(names[i], language, BillingService.language);
			assertEquals(names[i], language == BillingLanguage.RUSSIAN ? BillingVersion.GOOGLE_RUSSIA
					: language == BillingLanguage.KOREAN ? BillingVersion.GOOGLE_KOREA : BillingVersion.GOOGLE,
					DataCache.getInstance().billingVersion);
		}
		// Matching is case-sensitive, so "Korean" and the unknown "klingon" both fall back to
		// English and the plain Google version.
		for (String name : new String[] { "Korean", "klingon" }) {
			send(CProjectToAndroid.PLATFORM_FUNC_SET_LANGUAGE, name);
			assertEquals(BillingLanguage.ENGLISH, BillingService.language);
			assertEquals(BillingVersion.GOOGLE, DataCache.getInstance().billingVersion);
		}
	}
}
