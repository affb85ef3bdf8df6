/*
 * Hosts a native game inside one activity: onCreate shows a timed welcome dialog, starts the audio
 * and SDK layers, copies game assets to the disk directory on a first run, loads the native
 * libraries, builds a text field with a GL2JNIView over it and registers the JNI modules.
 * Lifecycle callbacks forward to SnailAbroadSDKMain and, once the view exists, to the view and to
 * the action and ads logs. A first run is decided by comparing the version.ini in assets with the
 * version.ini in the disk directory, which also holds the copied resources, the dll library copies
 * and the crash trace.
 */
package com.android.gl2jni;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.sdk.define.LogConfig;
import com.sdk.define.PlatFromDefine;
import com.sdk.handle.NxGameSystem;
import com.sdk.handle.NxPlatForm;
import com.sdk.jni.AndroidToCProject;
import com.sdk.jni.NxJNIManager;
import com.sdk.utils.DeviceInfo;
import com.sdk.utils.IniReader;
import com.sdk.utils.SDCardScanner;
import com.sdk.utils.ScreenObserver;
import com.sdk.utils.log.Logger;
import com.sdk.utils.log.LoggerFactory;
import com.snail.mobilesdk.collect.DataCollect;
import com.snail.mobilesdk.collect.action.ActionLog;
import com.snail.mobilesdk.collect.ads.AdsLog;
import com.snail.mobilesdk.collect.crash.CatcherInfo;
import com.snail.mobilesdk.collect.crash.CrashLog;
import com.snail.mobilesdk.platform.MobileSDKUtil;
import com.pelverel.monitorstudiolib.broad.MonitorStudio;
import com.tortetro.R;
import com.tortetro.joinutil.abroad.SnailAbroadSDKMain;
import com.soLibraryManager.FileUtils;
import com.soLibraryManager.LibraryManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

import org.fmod.FMOD;

public class GL2JNIActivity extends Activity {
	private static final Logger LOGGER = LoggerFactory.getLogger(GL2JNIActivity.class);

	public static void openScreenKeepOn() {

	}

	public static void closeScreenKeepOn() {

	}

	/**
	 * Returns the disk directory under which the copied resources, the dll library copies,
	 * version.ini and trace.log are placed.
	 */
	public static String getSetUpPath() {
		String tPath = SDCardScanner.getDiskDir();
		LOGGER.debug("getSetUpPath:" + tPath);
		return tPath;
	}

	public static String getPackagePath() {
		// Relies on the activity registered with PlatFromDefine in onCreate, and returns the APK
		// path of that activity.
		String tPath = PlatFromDefine.getmGameActivity().getPackageResourcePath();
		LOGGER.debug( "getPackagePath:" + tPath);
		return tPath;
	}

	public static void OnStep(float dt) {

	}

	@Override
	protected void onStart() {
		super.onStart();
		SnailAbroadSDKMain.getInstance().ActivityOnStart(this);
		// The view and the action and ads logs are started only once InitGL2View has created
		// mView.
		if (mView != null) {
			mView.onStart();
			ActionLog.onStart();
			AdsLog.onStart(LogConfig.getMediaID(), LogConfig.getAccount(),LogConfig.getGameID());

		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		SnailAbroadSDKMain.getInstance().ActivityOnRestart(this);
	}

	@Override
	protected void onStop() {
		LOGGER.debug("onStop");
		// Calls onPause itself before the stop handling, so the view and the SDK get a pause here,
		// in addition to the system's own onPause call.
		onPause();
		SnailAbroadSDKMain.getInstance().ActivityOnStop(this);
		if (mView != null) {
			mView.onStop();
			ActionLog.onStop();
			AdsLog.onStop(LogConfig.getMediaID(), LogConfig.getAccount(),LogConfig.getGameID());
		}
		super.onStop();
	}

	@Override
	protected void onPause() {
		LOGGER.debug("onPause");
		if (mView != null) {
			mView.onPause();
		}
		super.onPause();
		SnailAbroadSDKMain.getInstance().ActivityOnPause(this);
	}

	@Override
	protected void onResume() {
		LOGGER.debug("ongradeResume");
		super.onResume();
		SnailAbroadSDKMain.getInstance().ActivityOnResume(this);
		if (mView != null) {
			mView.onResume();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		LOGGER.debug( "onConfigurationChanged");
		if(mView!=null) {
			// Hands the new configuration to the view so it can resize its layout params.
			mView.changeLayoutParamsSize(newConfig);
		}
		

	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		LOGGER.debug( "onCreate");
		// Shown before all the setup below, and closed by its own timer three seconds later.
		showWelDialog(this);
		FMOD.init(this);
		MobileSDKUtil.init("", 2, true, this);
		// Registers this activity globally; getPackagePath reads it back from there.
		PlatFromDefine.setmGameActivity(this);
		MonitorStudio.init(this);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		DeviceInfo.hideNavbar();
		// Runs before loadSOLibrarys, so on a first run the old library copies are deleted before
		// any library is loaded.
		CopyFilesFromAPK();
		loadSOLibrarys();

		// The first native call comes after loadSOLibrarys, since a native method can run only
		// once its library is loaded.
		GL2JNILib.setActivity(this);
		// LogConfig is loaded before the collect, crash and action setup below, which all read
		// their ids and URL from it.
		LogConfig.LoadConfig(this);
		LogConfig.SetConfigPath();
		NxPlatForm nxPlatForm = new NxPlatForm();
		nxPlatForm.onAnySDKInit(this);
		//数据收集
		DataCollect.init(LogConfig.getCollectUrl());
		// 异常捕捉注册
		CrashInitExceptionCatcher();
		//行为收集
		ActionLog.init(LogConfig.getGameID(),LogConfig.getChannelID());
		ActionLog.activate();
		ActionLog.launch();

		// The view is built only after the platform SDK and the logs are set up, and m_Axis exists
		// only from this call on.
		InitGL2View();
		ScreenObserver mScreenObserver = new ScreenObserver(this);
		mScreenObserver.requestScreenStateUpdate(new ScreenObserver.ScreenStateListener() {
			@Override
			public void onScreenOn() {

			}

			@Override
			public void onScreenOff() {
				// Hides the soft keyboard on screen off only when the reported system version
				// equals the LOLLIPOP level exactly.
				if(DeviceInfo.getSystemVersion()==Build.VERSION_CODES.LOLLIPOP ) {
					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(mView.getWindowToken(), 0);
				}

			}

		});
		// The handler is bound to the main looper before any module is added; GL2JNILib's message
		// methods forward into this manager.
		NxJNIManager.getInstance().InitJniHandler(getMainLooper());
		NxJNIManager.getInstance().addJNIModule(new NxGameSystem());
		NxJNIManager.getInstance().addJNIModule(nxPlatForm);
	}

	@Override
	protected void onDestroy() {

		SnailAbroadSDKMain.getInstance().ActivityOnDestroy(this);
		super.onDestroy();
		FMOD.close();
		// Kills the whole process after the SDK and FMOD are shut down, so no native state stays
		// in memory for a later launch.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	public void onBackPressed() {

		LOGGER.debug("onBackPressed");
		// super is not called, so Back never finishes the activity here; what Back does is left to
		// the native side and the SDK.
		NxJNIManager.getInstance().CallCProject(AndroidToCProject.PLATFORM_CALLBACK_GAME_ON_BACKP_RESSED,null);
		SnailAbroadSDKMain.getInstance().onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LOGGER.debug("onActivityResult");
		super.onActivityResult(requestCode, resultCode, data);
		SnailAbroadSDKMain.getInstance().callOnActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		LOGGER.debug("onNewIntent");
		super.onNewIntent(intent);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			DeviceInfo.hideNavbar();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		SnailAbroadSDKMain.getInstance().callOnRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public boolean onGenericMotionEvent(MotionEvent event) {
		LOGGER.debug("onGenericMotionEvent");
		// Every generic motion event reaches m_Axis before the default handling, and the method
		// returns whatever that default handling returns.
		m_Axis.CheckChange(event);
		return super.onGenericMotionEvent(event);
	}

	private void loadSOLibrarys() {
		int tSize = _soLibs.length;
		for (int i = 0; i < tSize; ++i) {

			// For "fmod" the two paths are the disk directory plus dll/libfmod.so and, inside the
			// APK, libfmod.so.
			String tSDPathOfSo = SDCardScanner.getDiskDir() + "dll/lib" + _soLibs[i] + ".so";
			String tAPKPathOfSo = "lib" + _soLibs[i] + ".so";
			LibraryManager.loadFromSdCard(this, tSDPathOfSo, tAPKPathOfSo, _soLibs[i]);

		}
	}

	/**
	 * Removes each library copy from two places, the private libs directory and the dll folder in
	 * the disk directory.
	 */
	private void deleteSOLibrarys() {
		int tSize = _soLibs.length;
		for (int i = 0; i < tSize; ++i) {
			File dir = getDir("libs", Context.MODE_PRIVATE);
			File soFile = new File(dir, "lib" + _soLibs[i] + ".so");
			if (soFile.exists()) {
				soFile.delete();
			}
		}

		for (int i = 0; i < tSize; ++i) {

			String tLocationPath = SDCardScanner.getDiskDir() + "dll/lib" + _soLibs[i] + ".so";
			FileUtils.deleteFile(tLocationPath);

		}
	}

	private void CopyFilesFromAPK() {

		String tSDCardPath = SDCardScanner.getDiskDir();
		File tTagFile = new File(tSDCardPath + PlatFromDefine.ANDROID_SO_TAG_FILE);
		// The tag file is removed on every launch, whether or not this is a first run.
		if (tTagFile.exists()) {
			tTagFile.delete();
		}
		// On a first run the old library copies are deleted, free space is checked against
		// ResourceSize from config.ini, and then every asset named in ResFileList.dat is copied to
		// the same relative path on disk.
		if (this.isFirstRun()) {
			LOGGER.debug("isFirstRun");
			this.deleteSOLibrarys();
			try {
				IniReader apkReader = new IniReader(this, "config.ini", true);
				String strVerPkg = apkReader.getValue("ResourceSize", "value");
				String tSizeInfoStr = SDCardScanner.getAllMemorySize();
				long tAvailableSize = 0;
				// A null size string counts as zero available space, which fails the check below
				// for any positive ResourceSize.
				if (tSizeInfoStr != null) {
					tAvailableSize = Long.valueOf(tSizeInfoStr);
				}
				if (tAvailableSize < Long.valueOf(strVerPkg)) {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage("SD卡空间不足！")
							.setCancelable(false)
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									GL2JNIActivity.this.finish();
								}
							});
					AlertDialog alert = builder.create();
					alert.show();
					// Returns without copying anything; the activity finishes only when the user
					// confirms the dialog, and onCreate carries on meanwhile.
					return;
				}
			} catch (IOException e) {
				// A config.ini read failure is only logged, and copying goes ahead without a space
				// check.
				LOGGER.error(e, "config.ini 访问失败");
			}
			// The list file is itself copied from assets and then read back from disk; a null list
			// means no further files are copied.
			FileUtils.assetToFile(this, "ResFileList.dat", tSDCardPath + "ResFileList.dat");
			ArrayList<String> tFileList = FileUtils.readFileToList(tSDCardPath + "ResFileList.dat");

			if (tFileList != null) {
				Iterator<String> tIter = tFileList.iterator();
				while (tIter.hasNext()) {
					String tFileName = tIter.next();
					FileUtils.assetToFile(this, tFileName, tSDCardPath + tFileName);
				}
			}
		}
	}

	/**
	 * Returns false only when the disk version.ini exists and its app version equals the one in
	 * assets; a missing file, a different version such as 1.1 against 1.2, or any exception counts
	 * as a first run.
	 */
	private boolean isFirstRun() {
		try {
			File fileVersion = new File(SDCardScanner.getDiskDir() + "version.ini");
			if (fileVersion.exists()) {

				IniReader iniSDCard = new IniReader(this, SDCardScanner.getDiskDir() + "version.ini", false);
				IniReader iniAssests = new IniReader(this, "version.ini", true);
				String strVerSDCard = iniSDCard.getValue("app", "version");
				String strVerAssets = iniAssests.getValue("app", "version");

				if (strVerAssets.compareTo(strVerSDCard) == 0) {
					return false;
				}

			}

		} catch (Exception e) {
		}
		return true;

	}

	/**
	 * Builds a FrameLayout holding the edit field and then the game view, which is added after it
	 * and so is drawn on top; the field and the view are linked in both directions.
	 */
	private void InitGL2View() {
		mView = new GL2JNIView(this.getApplication());
		GL2JNILib.setasset(this.getAssets());

		ViewGroup.LayoutParams framelayout_params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		FrameLayout framelayout = new FrameLayout(this);

		ViewGroup.LayoutParams edittext_layout_params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		framelayout.setLayoutParams(framelayout_params);
		MyEdit edittext = new MyEdit(this);

		edittext.setLayoutParams(edittext_layout_params);
		edittext.setCocos2dxGLSurfaceView(mView);

		edittext.setImeOptions(EditorInfo.IME_ACTION_DONE);
		edittext.setInputType(InputType.TYPE_CLASS_TEXT);
		framelayout.addView(edittext);
		mView.SetEditText(edittext);
		framelayout.addView(mView);
		setContentView(framelayout);

		// Hides the navigation bar again whenever the game view regains focus.
		mView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					LOGGER.debug("gameViewfocus = " + hasFocus);
					DeviceInfo.hideNavbar();
				}
			}
		});

		
		mView.getViewTreeObserver().addOnGlobalLayoutListener(
			    new ViewTreeObserver.OnGlobalLayoutListener() {
			        @Override
			        public void onGlobalLayout() {
			            //获取当前根视图在屏幕上显示的大小
			            int heightDiff = mView.getRootView().getHeight() - mView.getHeight();

			            if(heightDiff > 100)
			            {
			            }
			        }
			    });

		// m_Axis is static and created last, so onGenericMotionEvent needs InitGL2View to have run
		// first.
		m_Axis = new EventAxis();
	}

	private void CrashInitExceptionCatcher() {
		// Fills the shared CatcherInfo from LogConfig before the crash catcher is registered;
		// crash traces go to trace.log in the disk directory.
		final CatcherInfo catcherInfo = CatcherInfo.getInstance();
		catcherInfo.setChannelName(LogConfig.getChannelName());
		catcherInfo.setGameId(String.valueOf(LogConfig.getGameID()));
		catcherInfo.setChannelID(LogConfig.getChannelID());
		catcherInfo.setGameFilePath(SDCardScanner.getDiskDir() + "trace.log");
		CrashLog.initExceptionCatcher(this, catcherInfo, false);
	}

	private void showWelDialog(Activity activity) {

		final Dialog channelWelDialog = new Dialog(activity, R.style.Channel_CustomDialog);
		channelWelDialog.setContentView(R.layout.channel_welcome);
		channelWelDialog.show();
		
		final Timer tTimer = new Timer();
		TimerTask tTask = new TimerTask() {

			public void run() {
				channelWelDialog.dismiss();
				tTimer.cancel();
			}
		};
		// The first run, after 3000 ms, dismisses the dialog and cancels the timer, so the 2000 ms
		// period never brings a second run.
		tTimer.schedule(tTask, 3000, 2000);
	}

	/**
	 * Library names in load order; each one maps to a file named lib plus the name plus .so.
	 */
	private final String[] _soLibs = { "fmod", "fmodstudio", "uuid_shared" ,"devicemonitor","fm_main"};

	private GL2JNIView mView;
	/**
	 * Static, so every instance shares it and each InitGL2View call replaces it.
	 */
	public static EventAxis m_Axis;

}
