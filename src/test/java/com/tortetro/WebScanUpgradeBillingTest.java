/*
 * Tests the web-page dialog and notice activity, the QR scanner bridge, the upgrade check and
 * download, and the billing helpers that read device, network and resource data. Each test resets
 * the run and the scanner and upgrade records. module reads NxJNIManager's private handler fields
 * by reflection so their methods can be called directly. lastPlatFormLog reads the newest
 * NxPlatForm log line to check upgrade outcomes. Tests that change DataCache fields or the engine
 * context restore them in finally blocks, so later tests see the defaults.
 */
package com.tortetro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import com.android.gl2jni.GL2JNIActivity;
import com.cyrorel.BillingVersion;
import com.cyrorel.data.DataCache;
import com.cyrorel.net.http.HttpSession;
import com.cyrorel.os.MyEngine;
import com.cyrorel.session.abroad.PaymentStateSessionAbroad;
import com.cyrorel.util.BillingConfiguration;
import com.cyrorel.util.BillingUtil;
import com.cyrorel.util.Res;
import com.sdk.handle.NxGameSystem;
import com.sdk.handle.NxPlatForm;
import com.sdk.jni.AndroidToCProject;
import com.sdk.jni.CProjectToAndroid;
import com.sdk.jni.NxJNIManager;
import com.sdk.utils.CVarList;
import com.sdk.utils.DeviceInfo;
import com.sdk.utils.WebManager;
import com.snail.mobilesdk.qrcode.QRCodeScanner;
import com.snail.mobilesdk.upgrade.UpgradeUtil;
import com.tortetro.joinutil.abroad.NoticeWebViewActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

/** Web pages, QR scan, app upgrade and the billing library helpers. */
@RunWith(RobolectricTestRunner.class)
public class WebScanUpgradeBillingTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Before
	public void setUp() throws Exception {
		GameRun.fresh();
		QRCodeScanner.reset();
		UpgradeUtil.reset();
	}

	@Test
	public void engineShowWebOpensPageDialogWhoseCloseButtonTellsTheEngine() throws Exception {
		GameRun.start();
		GameRun.send(CProjectToAndroid.PLATFORM_FUNC_SHOWWEB, GameRun.args("http://127.0.0.1/notice.html"));

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		WindowManager.LayoutParams window = dialog.getWindow().getAttributes();
		// The engine's page dialog fills the screen in both directions.
		assertEquals(DeviceInfo.getScreenWidth(), window.width);
		assertEquals(DeviceInfo.getScreenHeight(), window.height);
		assertEquals(Gravity.CENTER_HORIZONTAL, window.gravity); // align 6: the highest bit wins
		// The controls are reached through the close button's parent: child 0 is the page, 2 the
		// close button and 3 the refresh button.
		ViewGroup layout = (ViewGroup) dialog.findViewById(R.id.snail_webview_close).getParent();
		WebView page = (WebView) layout.getChildAt(0);
		assertEquals("http://127.0.0.1/notice.html", shadowOf(page).getLastLoadedUrl());
		// Finishing the page load must not count as closing.
		shadowOf(page).getWebViewClient().onPageFinished(page, "http://127.0.0.1/notice.html");
		assertEquals(0, GameRun.received(AndroidToCProject.PLATFORM_CALLBACK_CLOSE_WEB).size());
		assertEquals(R.drawable.snail_lineage_close, shadowOf(layout.getChildAt(2).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.snail_lineage_refresh, shadowOf(layout.getChildAt(3).getBackground()).getCreatedFromResId());

		// Refresh reloads the page once and leaves the dialog open. Only close dismisses it and
		// sends one CLOSE_WEB callback.
		layout.getChildAt(3).performClick();
		assertEquals(1, shadowOf(page).getReloadInvocations());
		layout.getChildAt(2).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(1, GameRun.received(AndroidToCProject.PLATFORM_CALLBACK_CLOSE_WEB).size());
	}

	@Test
	public void htmlPanelSizesFromFractionsAndNoticeAndBrowserOpenOnlyForAUrl() throws Exception {
		GL2JNIActivity game = GameRun.start().get();
		NxGameSystem gameSystem = module("_gameSystem");
		// Height comes before width in onShowHtmlPanel, each a fraction of the screen cut to int:
		// 0.5 of the height and 0.25 of the width.
		gameSystem.onShowHtmlPanel("http://127.0.0.1/panel.html", 9, 0.5f, 0.25f);
		Dialog panel = ShadowDialog.getLatestDialog();
		WindowManager.LayoutParams window = panel.getWindow().getAttributes();
		assertEquals((int) (DeviceInfo.getScreenHeight() * 0.5f), window.height);
		assertEquals((int) (DeviceInfo.getScreenWidth() * 0.25f), window.width);
		assertEquals(Gravity.TOP, window.gravity); // align 9 = LEFT | TOP
		gameSystem.onShowHtmlPanel("http://127.0.0.1/panel.html", 0, 0f, 0f);
		window = ShadowDialog.getLatestDialog().getWindow().getAttributes();
		assertEquals(DeviceInfo.getScreenHeight(), window.height); // exact 0 means full screen
		// WebManager.showWeb takes width before height, the reverse of onShowHtmlPanel, so 0.5
		// here sizes the width.
		WebManager.showWeb(game, "http://127.0.0.1/panel.html", 0, 0, 0, 0.5, 0.25);
		window = ShadowDialog.getLatestDialog().getWindow().getAttributes();
		assertEquals((int) (DeviceInfo.getScreenWidth() * 0.5f), window.width);
		assertEquals((int) (DeviceInfo.getScreenHeight() * 0.25f), window.height);

		NxPlatForm platForm = module("_plafForm");
		// A notice URL starts NoticeWebViewActivity. Building that activity from the intent shows
		// its first content child is a WebView loading the URL.
		platForm.onShowWebView("http://127.0.0.1/notice.html");
		Intent notice = shadowOf(game).getNextStartedActivity();
		assertEquals(NoticeWebViewActivity.class.getName(), notice.getComponent().getClassName());
		Activity noticeActivity = Robolectric.buildActivity(NoticeWebViewActivity.class, notice).setup().get();
		WebView noticePage = (WebView) ((ViewGroup) noticeActivity.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("http://127.0.0.1/notice.html", shadowOf(noticePage).getLastLoadedUrl());
		// Any other URL goes to the browser as an ACTION_VIEW intent.
		platForm.onOpenUrl("http://127.0.0.1/shop");
		Intent browser = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://127.0.0.1/shop", browser.getDataString());
		// Empty strings start nothing for either call.
		platForm.onShowWebView("");
		platForm.onOpenUrl("");
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void engineQrScanSendsScannedTextAndCancelSendsNothing() throws Exception {
		GL2JNIActivity game = GameRun.start().get();
		// The armed text arrives as the first string of one QRCORE callback, and the scanner is
		// opened from the game activity.
		QRCodeScanner.setScanResult("ticket-42");
		GameRun.send(CProjectToAndroid.PLATFORM_FUNC_QRCORE, GameRun.args());
		List<CVarList> scanned = GameRun.received(AndroidToCProject.PLATFORM_CALLBACK_QRCORE);
		assertEquals(1, scanned.size());
		assertEquals("ticket-42", scanned.get(0).getString(0));
		assertEquals(game, QRCodeScanner.requests.get(0));

		// After reset no result is armed, so the scan is recorded but sends nothing; the callback
		// count stays at 1.
		QRCodeScanner.reset();
		GameRun.send(CProjectToAndroid.PLATFORM_FUNC_QRCORE, GameRun.args());
		assertEquals(1, QRCodeScanner.requests.size());
		assertEquals(1, GameRun.received(AndroidToCProject.PLATFORM_CALLBACK_QRCORE).size());
	}

	@Test
	public void upgradeDownloadsThePackageTheCheckNamed() throws Exception {
		GameRun.start();
		// These bytes serve as the package. The version file names it by a path next to itself,
		// and the download must copy the bytes exactly.
		byte[] apk = { 'P', 'K', 3, 4 };
		Files.write(folder.newFile("game-2.apk").toPath(), apk);
		NxPlatForm platForm = module("_plafForm");
		platForm.onCheckNewVersion(versionFile("{\"version\": 2, \"url\": \"game-2.apk\"}"));
		platForm.onStartDownloadAPK();
		assertArrayEquals(apk, Files.readAllBytes(UpgradeUtil.downloadedFile.toPath()));
	}

	@Test
	public void downloadUsesOnlyTheLastCheckAndReportsItsError() throws Exception {
		GameRun.start();
		Files.write(folder.newFile("game-2.apk").toPath(), new byte[] { 1 });
		NxPlatForm platForm = module("_plafForm");
		platForm.onCheckNewVersion(versionFile("{\"version\": 2, \"url\": \"game-2.apk\"}"));
		// The second check replaces the first, so the download goes for missing.apk. It leaves no
		// file and logs the FileNotFoundException under onDownloadStop.
		platForm.onCheckNewVersion(versionFile("{\"version\": 1, \"url\": \"missing.apk\"}"));
		platForm.onStartDownloadAPK();
		assertNull(UpgradeUtil.downloadedFile);
		assertTrue(lastPlatFormLog().matches("onDownloadStop.*FileNotFoundException.*missing\\.apk.*"));

		// A version file that does not exist gives no upgrade info, and the download logs that and
		// stops.
		platForm.onCheckNewVersion(new File(folder.getRoot(), "absent.json").toURI().toString());
		platForm.onStartDownloadAPK();
		assertEquals("onDownloadStopno upgrade info", lastPlatFormLog());
	}

	@Test
	public void billingHelpersReadTheGameDevice() throws Exception {
		GameRun.start();
		Context context = MyEngine.getEngine().getContext();
		// With no stored UUID, getDeviceID uses Build.SERIAL. The serial is a static final field,
		// so it is set by reflection.
		new BillingConfiguration(context).setUUID("");
		ReflectionHelpers.setStaticField(Build.class, "SERIAL", "SERIAL-0042");
		assertEquals("SERIAL-0042", BillingUtil.getDeviceID());
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Telephony, Wi-Fi and connectivity shadows supply the IMEI, subscriber id, MAC address
		// and a connected Wi-Fi network that the helpers read.
		shadowOf(telephony).setDeviceId("356938035643809");
		shadowOf(telephony).setSubscriberId("460011234567890");
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setMacAddress("02:11:22:33:44:55");
		shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));

		assertEquals("356938035643809", BillingUtil.getIMEICode());
		// The provider name is a code taken from the subscriber id. This id gives "1"; the next
		// test shows another giving "2" and one giving "".
		assertEquals("1", BillingUtil.getProviderName());
		assertEquals("02:11:22:33:44:55", BillingUtil.getLocalMac());
		assertTrue(BillingUtil.isNetworkAvailable());
		assertEquals("1.0", BillingUtil.getAppVersion());
	}

	@Test
	public void shortSerialGivesKeptRandomIdAndUnknownNetworkOrProviderGiveNothing() throws Exception {
		GameRun.start();
		Context context = MyEngine.getEngine().getContext();
		new BillingConfiguration(context).setUUID("");
		// A serial this short is not used. A random UUID is made instead, stored in
		// BillingConfiguration, and still returned after a usable serial is set.
		ReflectionHelpers.setStaticField(Build.class, "SERIAL", "0042");
		String deviceId = BillingUtil.getDeviceID();
		assertEquals(deviceId, UUID.fromString(deviceId).toString());
		ReflectionHelpers.setStaticField(Build.class, "SERIAL", "SERIAL-0042");
		assertEquals(deviceId, BillingUtil.getUUID());
		assertEquals(deviceId, new BillingConfiguration(context).getUUID());

		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setSubscriberId("460021234567890");
		assertEquals("2", BillingUtil.getProviderName());
		shadowOf(telephony).setSubscriberId("310260000000000");
		assertEquals("", BillingUtil.getProviderName());
		// No active network makes isNetworkAvailable false.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(BillingUtil.isNetworkAvailable());
	}

	@Test
	public void resourceNamesFollowBillingVersionAndGame109() throws Exception {
		GameRun.start();
		Context game = MyEngine.getEngine().getContext();
		// An unknown layout name resolves to 0.
		assertEquals(0, Res.getLayoutId("missing"));
		DataCache cache = DataCache.getInstance();
		List<String> asked = new ArrayList<>();
		Resources real = game.getResources();
		// Records every resource name looked up and answers each lookup with app_name, so names
		// can be checked without real resources.
		Resources recording = new Resources(real.getAssets(), real.getDisplayMetrics(), real.getConfiguration()) {
			@Override
			public int getIdentifier(String name, String type, String packageName) {
				asked.add(name);
				return R.string.app_name;
			}
		};
		// Swapping the engine context makes Res look up names in the recording resources.
		MyEngine.getEngine().setContext(new ContextWrapper(game) {
			@Override
			public Resources getResources() {
				return recording;
			}
		});
		try {
			// Under game 109, strings carry the id (cyrorel_109_ok, then cyrorel_b_109_ok under
			// BUTTERFLY_GOOGLE) but layouts do not (cyrorel_pay). Under game 110 the id leaves
			// strings and string ids (cyrorel_b_ok twice) and appears in the config layout name
			// (cyrorel_110_pay).
			assertEquals("109", cache.gameId);
			assertEquals("TorteTro", Res.getString("ok"));
			cache.billingVersion = BillingVersion.BUTTERFLY_GOOGLE;
			Res.getString("ok");
			Res.getLayoutId("pay");
			cache.gameId = "110";
			Res.getString("ok");
			Res.getStringId("ok");
			Res.getConfigLayoutId("pay");
			assertEquals(List.of("cyrorel_109_ok", "cyrorel_b_109_ok", "cyrorel_pay", "cyrorel_b_ok", "cyrorel_b_ok",
					"cyrorel_110_pay"), asked);
		} finally {
			MyEngine.getEngine().setContext(game);
			cache.billingVersion = BillingVersion.GOOGLE;
			cache.gameId = "109";
		}
	}

	@Test
	public void paymentStateAddressUsesTestHostOnlyForTestPayment() throws Exception {
		DataCache cache = DataCache.getInstance();
		// Normally the address is the abroad host plus the script path. The test-payment flag
		// switches to a fixed test host with the same path.
		cache.hostParams.hostAbroad = "http://127.0.0.1:8080";
		assertEquals("http://127.0.0.1:8080/dny-mol-payment-android-1.0.js", address(new PaymentStateSessionAbroad()));
		cache.isTestOnlinePayment = true;
		try {
			assertEquals("http://203.0.113.36:90/dny-mol-payment-android-1.0.js", address(new PaymentStateSessionAbroad()));
		} finally {
			cache.isTestOnlinePayment = false;
			cache.hostParams.hostAbroad = "";
		}
	}

	@SuppressWarnings("unchecked")
	private static <T> T module(String name) throws Exception {
		Field field = NxJNIManager.class.getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(NxJNIManager.getInstance());
	}

	/**
	 * Writes the JSON to a new temp file and returns its file URI, the form onCheckNewVersion is
	 * given.
	 */
	private String versionFile(String json) throws Exception {
		File file = folder.newFile();
		Files.writeString(file.toPath(), json);
		return file.toURI().toString();
	}

	/**
	 * Returns the last message logged under the NxPlatForm tag; it throws if nothing was logged.
	 */
	private static String lastPlatFormLog() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("NxPlatForm");
		return logs.get(logs.size() - 1).msg;
	}

	/**
	 * Reads the private address field of a newly constructed session.
	 */
	private static String address(HttpSession session) throws Exception {
		Field field = HttpSession.class.getDeclaredField("address");
		field.setAccessible(true);
		return (String) field.get(session);
	}
}
