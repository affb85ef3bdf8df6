/*
 * Robolectric tests that start GL2JNIActivity through GameRun and drive it the way the system and
 * the engine do: lifecycle steps, key, touch and joystick events, broadcasts, and engine calls
 * encoded as CVarList bytes. Results are read back from recorded native calls, dialogs, logs,
 * files in the game folder and counters on library classes. Static state survives between tests,
 * so setUp resets it first. Build fields and system properties that a test changes are put back in
 * finally blocks.
 */
package com.tortetro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.android.gl2jni.GL2JNIActivity;
import com.android.gl2jni.GL2JNILib;
import com.android.gl2jni.GL2JNIView;
import com.android.gl2jni.MyEdit;
import com.android.gl2jni.ShadowGL2JNILib;
import com.cyrorel.BillingService;
import com.facebook.appevents.AppEventsLogger;
import com.pelverel.monitorstudiolib.broad.Broadcast;
import com.pelverel.monitorstudiolib.broad.CollectWork;
import com.pelverel.monitorstudiolib.broad.ShadowMonitorStudio;
import com.sdk.define.LogConfig;
import com.sdk.define.ShowUsercenterFormGame;
import com.sdk.handle.NxGameSystem;
import com.sdk.handle.NxPlatForm;
import com.sdk.jni.AndroidToCProject;
import com.sdk.jni.CProjectInvokeMessage;
import com.sdk.jni.CProjectToAndroid;
import com.sdk.utils.CVarList;
import com.sdk.utils.DeviceInfo;
import com.snail.mobilesdk.collect.action.ActionLog;
import com.snail.mobilesdk.collect.ads.AdsLog;
import com.vk.sdk.VKSdk;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import snail.fb.share.SnailFBShare;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameShellTest {
	private static final CProjectToAndroid EXIT = CProjectToAndroid.PLATFORM_FUNC_EXITAPPLICATION;

	/**
	 * GameRun.fresh clears the JNI manager's fields and sets 1 GB free. The other resets clear
	 * what these classes record in static fields, so each test sees only its own calls.
	 */
	@Before
	public void setUp() throws Exception {
		GameRun.fresh();
		BillingService.reset();
		VKSdk.reset();
		SnailFBShare.reset();
		AppEventsLogger.reset();
		ActionLog.calls.clear();
		AdsLog.calls.clear();
	}

	/**
	 * Free space below the resource size stops the first run at an alert before any file is
	 * copied, and the alert's positive button finishes the activity.
	 */
	@Test
	public void firstRunWithTooLittleSpaceAsksToFinishAndCopiesNothing() throws Exception {
		GameRun.freeSpace(9); // config.ini's [ResourceSize] is 10 MB
		GL2JNIActivity activity = GameRun.start().get();

		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		// The expected text is the game's low-storage message.
		assertEquals("SD卡空间不足！", shadowOf(alert).getMessage().toString());
		assertFalse(GameRun.diskFile("ResFileList.dat").exists());
		assertFalse(GameRun.diskFile("version.ini").exists());
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets anything the click posted run before finishing is checked.
		GameRun.idle();
		assertTrue(activity.isFinishing());
	}

	/**
	 * Later starts copy the assets again only when version.ini on disk differs from the shipped
	 * one.
	 */
	@Test
	public void laterStartCopiesAgainOnlyWhenAssetsVersionDiffers() throws Exception {
		GameRun.freeSpace(10); // exactly the resource size is enough
		GameRun.start();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		File config = GameRun.diskFile("config.ini");
		// Kept to tell a fresh copy from the edited file later.
		String shipped = read(config);

		// Editing the copied file shows whether the next start overwrites it.
		write(config, "[ResourceSize]\nvalue=10\n");
		GameRun.freeSpace(1); // the storage check belongs to the first run
		GameRun.start();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// With the same version on disk, the edit survives.
		assertEquals("[ResourceSize]\nvalue=10\n", read(config));

		// An older version on disk makes the third start copy again, which brings back the shipped
		// config.ini.
		write(GameRun.diskFile("version.ini"), "[app]\nversion=0.9.0\n");
		GameRun.freeSpace(1024);
		GameRun.start();
		assertEquals(shipped, read(config));
	}

	/**
	 * Exit with 0 finishes the game and leaves so.tmp holding TAG. The next Application.onCreate
	 * starts GL2JNIActivity with CLEAR_TOP and deletes the file, so a second onCreate starts
	 * nothing.
	 */
	@Test
	public void exitWithZeroLeavesTagThatRelaunchesTheGameOnceAtNextApplicationStart() throws Exception {
		GL2JNIActivity activity = GameRun.start().get();
		GameRun.send(EXIT, GameRun.args(0));
		assertTrue(activity.isFinishing());
		assertEquals("TAG", read(GameRun.diskFile("so.tmp")));

		Application application = RuntimeEnvironment.getApplication();
		// Cleared so that the only started activity left is the one onCreate asks for.
		shadowOf(application).clearNextStartedActivities();
		application.onCreate();
		Intent relaunch = shadowOf(application).getNextStartedActivity();
		assertEquals(GL2JNIActivity.class.getName(), relaunch.getComponent().getClassName());
		assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertFalse(GameRun.diskFile("so.tmp").exists());
		application.onCreate();
		assertNull(shadowOf(application).getNextStartedActivity());
	}

	/**
	 * A non-zero exit code asks for confirmation only when the channel name is official, and a
	 * repeat while the dialog is open adds no second one.
	 */
	@Test
	public void exitWithOtherCodeConfirmsOnceAtATimeOnOfficialChannelOnly() throws Exception {
		GL2JNIActivity activity = GameRun.start().get();
		// Baseline, since starting may already have shown dialogs.
		int shown = ShadowDialog.getShownDialogs().size();
		GameRun.send(EXIT, GameRun.args(1)); // manifest channel "google" logs in by platform
		assertEquals(shown, ShadowDialog.getShownDialogs().size());

		metaData().putString("SNAIL_CHANNEL_NAME", "official");
		GameRun.send(EXIT, GameRun.args(1));
		// This repeat comes while the first dialog is still open.
		GameRun.send(EXIT, GameRun.args(1));
		assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定退出游戏", shadowOf(confirm).getMessage().toString());
		// Negative closes the dialog and leaves the game running.
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		GameRun.idle();
		assertFalse(confirm.isShowing());
		assertFalse(activity.isFinishing());

		// Once the first dialog is closed, a new request shows a new dialog.
		GameRun.send(EXIT, GameRun.args(1));
		assertEquals(shown + 2, ShadowDialog.getShownDialogs().size());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		GameRun.idle();
		assertTrue(activity.isFinishing());
	}

	/**
	 * Lifecycle steps reach the view's log, ActionLog, AdsLog and AppEventsLogger. Back goes to
	 * the engine instead of finishing, activity results reach the share, VK and billing handlers,
	 * and binding a third-party account waits for the storage permission answer.
	 */
	@Test
	public void lifecycleBackKeyAndResultsReachViewAnalyticsAndHandlers() throws Exception {
		ActivityController<GL2JNIActivity> controller = GameRun.start();
		GL2JNIActivity activity = controller.get();
		assertEquals(1, AppEventsLogger.activateCount);
		// Cleared so that only logs from pause and stop are read.
		ShadowLog.clear();
		controller.pause().stop();
		assertTrue(logs("GL2JNIView").contains("onPause"));
		assertEquals("onStop", last(logs("GL2JNIView")));
		assertArrayEquals(new Object[] { "onStop" }, last(ActionLog.calls));
		assertArrayEquals(new Object[] { "onStop", "0", LogConfig.getAccount(), 98 }, last(AdsLog.calls));
		// Only checks that at least one deactivation happened.
		assertTrue(AppEventsLogger.deactivateCount > 0);

		ShadowLog.clear();
		controller.restart().resume();
		// On the way back, the view logs onStart and onResume and nothing else.
		assertEquals(Arrays.asList("onStart", "onResume"), logs("GL2JNIView"));
		assertArrayEquals(new Object[] { "onStart" }, last(ActionLog.calls));
		assertArrayEquals(new Object[] { "onStart", "0", LogConfig.getAccount(), 98 }, last(AdsLog.calls));
		assertEquals(2, AppEventsLogger.activateCount);

		// isSystemKey hands back to the activity, which reports it to the engine rather than
		// finishing.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		List<CVarList> back = GameRun.received(AndroidToCProject.PLATFORM_CALLBACK_GAME_ON_BACKP_RESSED);
		assertEquals(1, back.size());
		assertEquals("[]", back.get(0).toString());
		assertFalse(activity.isFinishing());

		// -1 is Activity.RESULT_OK; the same request code and result reach all three handlers.
		shadowOf(activity).callOnActivityResult(64206, -1, new Intent());
		assertArrayEquals(new int[] { 64206, -1 }, last(SnailFBShare.initCallbackManager.results));
		assertArrayEquals(new int[] { 64206, -1 }, last(VKSdk.activityResults));
		assertEquals(64206, BillingService.lastArgs.get("onActivityResultForLoginDirect")[2]);

		GameRun.send(CProjectToAndroid.PLATFORM_FUNC_BIND_THIRD_ACCOUNT, GameRun.args("type.facebook"));
		// The bind is held until the storage permission is answered.
		assertFalse(BillingService.calls.contains("snailAccountBindThird"));
		activity.onRequestPermissionsResult(10000, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
				new int[] { PackageManager.PERMISSION_GRANTED });
		// A granted answer with the matching request code releases the held bind.
		assertTrue(BillingService.calls.contains("snailAccountBindThird"));
	}

	/**
	 * The view's renderer, touch, key and text paths and the activity's joystick path each reach
	 * the engine's natives as recorded calls. A rotation resets the view to fill its parent.
	 */
	@Test
	public void gameViewFeedsEngineSizeFramesInputTextAxesAndRotation() throws Exception {
		ActivityController<GL2JNIActivity> controller = GameRun.start();
		// The content root's first child is a frame holding MyEdit at index 0 and GL2JNIView at
		// index 1.
		ViewGroup frame = (ViewGroup) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
		MyEdit edit = (MyEdit) frame.getChildAt(0);
		GL2JNIView view = (GL2JNIView) frame.getChildAt(1);
		GLSurfaceView.Renderer renderer = view.getRenderer();
		// The renderer callbacks are called directly here, on the test thread.
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, 720, 1280); // portrait surface: the engine renders landscape
		renderer.onSurfaceChanged(null, 500, 300); // the size is fixed by the first change
		renderer.onDrawFrame(null);
		assertEquals("[[1280, 720], [1280, 720]]", calls("init"));
		assertEquals(1, ShadowGL2JNILib.callsTo("step").size());

		view.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_DOWN, 10f, 20f, 0));
		// The index 1 shifted into the action bits makes getActionIndex return 1, so pointer id 7
		// begins at (10, 50).
		view.dispatchTouchEvent(pointers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				InputDevice.SOURCE_TOUCHSCREEN, new int[] { 0, 7 }, 10f, 50f));
		// A move reports every pointer, so both ids get the new position.
		view.dispatchTouchEvent(pointers(MotionEvent.ACTION_MOVE, InputDevice.SOURCE_TOUCHSCREEN, new int[] { 0, 7 }, 11f, 51f));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 6, MotionEvent.ACTION_UP, 12f, 22f, 0));
		// Cancel ends each pointer through touchup with the event time, which is 9 here.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_CANCEL, 12f, 22f, 0));
		assertEquals("[[0, 10.0, 20.0], [7, 10.0, 50.0]]", calls("touchbegin"));
		assertEquals("[[0, 11.0, 51.0], [7, 11.0, 51.0]]", calls("touchmove"));
		assertEquals("[[0, 12.0, 22.0]]", calls("touchend"));
		assertEquals("[[0, 9]]", calls("touchup"));

		for (int action : new int[] { KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP }) {
			// Down time 3, event time 4. KEYCODE_A is 29 and reaches the engine, while volume-up
			// goes to the system.
			view.dispatchKeyEvent(new KeyEvent(3, 4, action, KeyEvent.KEYCODE_A, 0));
			view.dispatchKeyEvent(new KeyEvent(3, 4, action, KeyEvent.KEYCODE_VOLUME_UP, 0));
		}
		assertEquals("[[29, 4]]", calls("keydown"));
		assertEquals("[[29, 4]]", calls("keyup"));

		// setText and append each insert only their new text. Deleting the three characters sends
		// three backspaces, and the delete key on the now empty box sends one more, four in all.
		edit.setText("hi");
		edit.append("!");
		edit.getText().delete(0, 3);
		edit.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
		assertEquals("[[hi], [!]]", calls("inserttext"));
		assertEquals(4, ShadowGL2JNILib.callsTo("backspace").size());

		// The helper's device id is 3. Only AXIS_X (0) at 0.5 and AXIS_Y (1) at -1 differ from the
		// zeros a new device starts with, so exactly two axis calls result.
		MotionEvent stick = pointers(MotionEvent.ACTION_MOVE, InputDevice.SOURCE_JOYSTICK, new int[] { 0 }, 0.5f, -1f);
		controller.get().dispatchGenericMotionEvent(stick);
		controller.get().dispatchGenericMotionEvent(stick); // unchanged axes are not sent again
		assertEquals("[[3, 0, 0.5], [3, 1, -1.0]]", calls("axis"));

		// A fixed size is set first, so the reset to MATCH_PARENT below is visible.
		view.setLayoutParams(new ViewGroup.LayoutParams(1280, 720));
		Configuration landscape = new Configuration(controller.get().getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(landscape);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, view.getLayoutParams().width);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, view.getLayoutParams().height);
		renderer.onSurfaceChanged(null, 1280, 720);
		// The third init, after the rotation, is again 1280×720.
		assertEquals("[1280, 720]", Arrays.toString(ShadowGL2JNILib.callsTo("init").get(2)));
	}

	/**
	 * Covers the CVarList round trip, async engine calls that run only when the main looper idles,
	 * ids past the end of the enums, and the answers to synchronous queries.
	 */
	@Test
	public void jniWireDefersAsyncCallsDropsUnknownIdsAndAnswersSyncCalls() throws Exception {
		GL2JNIActivity activity = GameRun.start().get();
		// An int, a float, a non-ASCII string and an empty string survive encoding and decoding
		// unchanged.
		CVarList values = CVarList.decodeByteArray(CVarList.encodeByteArray(GameRun.args(7, 0.25f, "名字", "")));
		assertEquals("[7, 0.25, 名字, ]", values.toString());
		assertEquals(0.25f, values.getFloat(1), 0f);
		// A null list encodes as a zero count and decodes as empty.
		assertEquals("[]", CVarList.decodeByteArray(CVarList.encodeByteArray(null)).toString());

		// The call returns true at once, while the finish waits for the next idle.
		assertTrue(GL2JNILib.MessageFromCProject(CProjectToAndroid.PLATFORM_FUNC_FINISH_GAME.ordinal(),
				CVarList.encodeByteArray(null)));
		assertFalse(activity.isFinishing());
		GameRun.idle();
		assertTrue(activity.isFinishing());
		// One past the last id is still accepted; the failure shows up only in NxJNIManager's log
		// once the call is handled.
		assertTrue(GL2JNILib.MessageFromCProject(CProjectToAndroid.values().length, null));
		GameRun.idle();
		assertTrue(logs("NxJNIManager").contains("JIN handleMessage error"));
		// An unknown synchronous id answers null.
		assertNull(GL2JNILib.InvokePlatFuncSync(CProjectInvokeMessage.values().length, null));

		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
		process.processName = "com.tortetro";
		ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
		service.process = "com.tortetro:push";
		ActivityManager manager = activity.getSystemService(ActivityManager.class);
		shadowOf(manager).setProcesses(Arrays.asList(process));
		shadowOf(manager).setServices(Arrays.asList(service));
		// The answer is the count, then each process name, then each service's process.
		assertEquals("[2, com.tortetro, com.tortetro:push]",
				sync(CProjectInvokeMessage.PLATFORM_SYNC_CALL_ANDROID_ENUMPROCESSES).toString());

		ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
		clipboard.setPrimaryClip(ClipData.newPlainText("label", "copied"));
		assertEquals("[copied]", sync(CProjectInvokeMessage.PLATFORM_SYNC_CALL_GET_PASTEPAD_CONTENT).toString());
		// An HTML clip answers an empty list, unlike the plain-text one above.
		clipboard.setPrimaryClip(ClipData.newHtmlText("label", "bold", "<b>bold</b>"));
		assertEquals("[]", sync(CProjectInvokeMessage.PLATFORM_SYNC_CALL_GET_PASTEPAD_CONTENT).toString());
		// The app version query answers an empty list in this setup.
		assertEquals("[]", sync(CProjectInvokeMessage.PLATFORM_SYNC_CALL_GET_APP_VER).toString());
	}

	/**
	 * The simulated crash throws out of the looper idle, and the default uncaught handler then
	 * writes its trace to trace.log in the game folder.
	 */
	@Test
	public void simulatedCrashThrowsAndTheCrashCatcherWritesItsTrace() throws Exception {
		GameRun.start();
		Error crash = assertThrows(Error.class,
				() -> GameRun.send(CProjectToAndroid.PLATFORM_FUNC_ANDROID_SIMULATED_CRASH, GameRun.args()));
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
		String trace = read(GameRun.diskFile("trace.log"));
		// The trace starts with the error's class and message and names the throwing method.
		assertTrue(trace, trace.startsWith("java.lang.Error: 测试崩溃") && trace.contains("NxGameSystem.onGMCrash"));
	}

	@Test
	public void brightnessFromEngineSetsTheWindowBrightness() throws Exception {
		GL2JNIActivity activity = GameRun.start().get();
		GameRun.send(CProjectToAndroid.PLATFORM_FUNC_ANDROID_SET_BRIGHTNESS, GameRun.args(0.3f));
		// The float from the engine goes into the window's screenBrightness unchanged.
		assertEquals(0.3f, activity.getWindow().getAttributes().screenBrightness, 0f);
	}

	/**
	 * Device and config values come from Build, system properties, storage state, manifest
	 * meta-data and /proc/meminfo.
	 */
	@Test
	public void deviceAndConfigQueriesComeFromMachineAndManifest() throws Exception {
		for (String name : new String[] { "ChannelID", "ChannelName", "MediaID" }) {
			ReflectionHelpers.setStaticField(LogConfig.class, name, null); // filled once a process
		}
		GL2JNIActivity activity = GameRun.start().get();
		NxPlatForm platform = new NxPlatForm();
		// The CPU type is the first supported ABI.
		assertEquals(Build.SUPPORTED_ABIS[0], platform.GetCpuTypeInfo());
		String[] abis = Build.SUPPORTED_ABIS;
		String arch = System.getProperty("os.arch");
		// With no ABI and no os.arch, the query falls back to a fixed name; the finally block
		// restores both for later tests.
		ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_ABIS", new String[0]);
		System.clearProperty("os.arch");
		try {
			assertEquals("offical", platform.GetCpuTypeInfo());
		} finally {
			ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_ABIS", abis);
			System.setProperty("os.arch", arch);
		}
		assertEquals("/TorteTro/com_tortetro/", platform.GetSDConfigPath()); // no storage mounted here
		assertEquals(Locale.getDefault().getLanguage(), platform.GetSystemLanguage());
		// A null GL config reads back as official.
		LogConfig.SetGLConfig(null);
		assertEquals("official", platform.GetGLConfig());
		// There is no OBB path until the isSupportObb meta-data is true.
		assertEquals("", platform.GetObbPath());
		metaData().putBoolean("isSupportObb", true);
		ShadowEnvironment.addExternalDir("sdcard"); // the volume of the OBB folder
		// This is Helpers' main file name for version code 1, inside the OBB folder.
		assertEquals(activity.getObbDir() + "/main.1.com.tortetro.obb", platform.GetObbPath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// SetConfigPath picks up the mounted state and moves the config path under external
		// storage.
		LogConfig.SetConfigPath();
		assertEquals(Environment.getExternalStorageDirectory() + "/TorteTro/com_tortetro/", platform.GetSDConfigPath());

		NxGameSystem gameSystem = new NxGameSystem();
		// Without the meta-data the user-center button shows (ordinal 0); with it set, the button
		// hides (ordinal 1).
		assertEquals(ShowUsercenterFormGame.USER_CENTER_BTN_SHOW.ordinal(), gameSystem.invokeGameUserCentenrIsEnabled().getInt(0));
		metaData().putString("IS_SHOW_USERCENTER_FORM_GAME", "yes");
		assertEquals(ShowUsercenterFormGame.USER_CENTER_BTN_HIDE.ordinal(), gameSystem.invokeGameUserCentenrIsEnabled().getInt(0));

		assertEquals(activity.getExternalFilesDir(null) + "/", GL2JNIActivity.getSetUpPath());
		assertEquals(activity.getPackageResourcePath(), GL2JNIActivity.getPackagePath());
		assertEquals(activity.getResources().getDisplayMetrics().widthPixels, DeviceInfo.getScreenWidth());
		try (BufferedReader meminfo = new BufferedReader(new FileReader("/proc/meminfo"))) {
			// The first line of /proc/meminfo gives the total in kB, so keeping its digits and
			// multiplying by 1024 gives bytes.
			long kilobytes = Long.parseLong(meminfo.readLine().replaceAll("\\D", ""));
			assertEquals(kilobytes * 1024, DeviceInfo.getRAMTotalMemoryInfo());
		}
		// These values are filled again after the cached fields were cleared above.
		assertEquals("[631, google, 0, 10, http://127.0.0.1:8080/crashlogs]", Arrays.toString(new Object[] {
				LogConfig.getChannelID(), LogConfig.getChannelName(), LogConfig.getMediaID(), LogConfig.getMaxFileSize(),
				LogConfig.getCollectUrl() }));
	}

	/**
	 * Profiler and texture requests sent as broadcasts are answered by response broadcasts that
	 * carry JSON in the data extra.
	 */
	@Test
	public void profilerBroadcastsAnswerWithEngineValuesAndTextureData() throws Exception {
		GameRun.start();
		Application application = RuntimeEnvironment.getApplication();
		// The values the engine reports for fps, draw calls and triangles.
		ShadowMonitorStudio.fps = 58.5f;
		ShadowMonitorStudio.drawCalls = 120;
		ShadowMonitorStudio.triangles = 3400;
		List<String> answers = new CopyOnWriteArrayList<>();
		application.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				answers.add(intent.getStringExtra("data"));
			}
		}, new IntentFilter(Broadcast.RESPONSE_GAME_DATA));

		// A type 1 request starts periodic collection with the given interval and profiler list.
		ask(application, "{\"type\":1,\"interval\":20,\"profilers\":[6,7,9]}");
		Method stop = CollectWork.class.getDeclaredMethod("stopCollect");
		stop.setAccessible(true);
		try {
			// Polls for up to 5 seconds, idling the looper every 20 ms, until two answers have
			// arrived.
			for (long end = System.currentTimeMillis() + 5000; answers.size() < 2 && System.currentTimeMillis() < end;) {
				Thread.sleep(20);
				GameRun.idle();
			}
		} finally {
			// stopCollect is private and static; it is invoked so that collection does not run on
			// into later tests.
			stop.invoke(null);
		}
		// The second answer is the profile: type 2, draw calls as batch, triangles as patch, and
		// fps.
		JSONObject profile = new JSONObject(answers.get(1));
		assertEquals("[2, 120.0, 3400.0, 58.5]", Arrays.toString(new Object[] { profile.getInt("type"),
				profile.getDouble("batch"), profile.getDouble("patch"), profile.getDouble("fps") }));

		// The file's lines come back joined with no separator, so first and second give
		// firstsecond.
		write(new File(application.getExternalFilesDir("texture_data"), "texture_data.txt"), "first\nsecond\n");
		answers.clear();
		// A type 3 request is answered with type 4 and the texture text.
		ask(application, "{\"type\":3}");
		// a profiler answer that the cancelled timer had already begun may still arrive; only the texture answer counts
		answers.removeIf(answer -> !answer.contains("texture_data"));
		assertEquals("[{\"type\":4,\"texture_data\":\"firstsecond\"}]", answers.toString());
	}

	/**
	 * Screen-off hides the soft keyboard only when SDK_INT is 21, and screen-on never hides it.
	 */
	@Test
	public void screenOffHidesTheKeyboardOnlyOnApi21() throws Exception {
		GL2JNIActivity activity = GameRun.start().get();
		InputMethodManager keyboard = activity.getSystemService(InputMethodManager.class);
		keyboard.showSoftInput(activity.getWindow().getDecorView(), 0);
		// At the runner's own SDK level, screen-off leaves the keyboard up.
		screen(activity, Intent.ACTION_SCREEN_OFF);
		assertTrue(shadowOf(keyboard).isSoftInputVisible());
		int sdk = Build.VERSION.SDK_INT;
		// Forced for this block and restored in finally.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 21);
		try {
			screen(activity, Intent.ACTION_SCREEN_ON);
			assertTrue(shadowOf(keyboard).isSoftInputVisible());
			screen(activity, Intent.ACTION_SCREEN_OFF);
			assertFalse(shadowOf(keyboard).isSoftInputVisible());
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
	}

	/**
	 * Idling runs the game's receiver before the caller checks the result.
	 */
	private static void screen(Context context, String action) {
		context.sendBroadcast(new Intent(action));
		GameRun.idle();
	}

	private static void ask(Context context, String data) {
		context.sendBroadcast(new Intent(Broadcast.GET_GAME_DATA).putExtra("data", data));
		GameRun.idle();
	}

	/** The manifest's meta-data as the package manager gives it out; changes are seen at once. */
	private static Bundle metaData() {
		return shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("com.tortetro").applicationInfo.metaData;
	}

	/**
	 * Sends no arguments and decodes the byte[] answer.
	 */
	private static CVarList sync(CProjectInvokeMessage id) throws Exception {
		return CVarList.decodeByteArray((byte[]) GL2JNILib.InvokePlatFuncSync(id.ordinal(), null));
	}

	/** One view of a motion with the given pointers, all at (x, y). */
	private static MotionEvent pointers(int action, int source, int[] ids, float x, float y) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[ids.length];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[ids.length];
		for (int i = 0; i < ids.length; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = ids[i];
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = x;
			coords[i].y = y;
		}
		// Device id 3 and the given source, with x and y precision 1.
		return MotionEvent.obtain(0, 5, action, ids.length, properties, coords, 0, 0, 1f, 1f, 3, 0, source, 0);
	}

	/**
	 * Lists each recorded call of that native as array text, joined like a list, for example [[0,
	 * 9]].
	 */
	private static String calls(String nativeName) {
		StringBuilder text = new StringBuilder();
		for (Object[] call : ShadowGL2JNILib.callsTo(nativeName)) {
			text.append(text.length() == 0 ? "" : ", ").append(Arrays.toString(call));
		}
		return "[" + text + "]";
	}

	private static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(java.util.stream.Collectors.toList());
	}

	/**
	 * Throws on an empty list.
	 */
	private static <T> T last(List<T> list) {
		return list.get(list.size() - 1);
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	private static void write(File file, String text) throws Exception {
		// Creates missing parent folders, such as texture_data's.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}
}
