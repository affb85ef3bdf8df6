/*
 * Gathers device facts for the game: total memory from the kernel meminfo file, available memory
 * from ActivityManager, external storage state, screen size, SDK level and window brightness, plus
 * byte-count formatting and immersive full-screen mode. Most lookups go through the Activity
 * returned by PlatFromDefine.getmGameActivity(), and screen width and height fall back to 0 when
 * it is null. Brightness lives in a static cache: setScreenBrightness reads the window value into
 * it and getScreenBrightness only returns that cache, so a read before the first set yields 0.0f.
 */
package com.sdk.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.sdk.define.PlatFromDefine;
import com.sdk.utils.log.Logger;
import com.sdk.utils.log.LoggerFactory;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;

public class DeviceInfo {
	// ///////////////////////////////////////////////////////////////////////////////////////////////////////////
	// / CLASS OBJECT
	// ///////////////////////////////////////////////////////////////////////////////////////////////////////////
	private static final Logger LOGGER = LoggerFactory.getLogger(DeviceInfo.class);
	/**
	 * Written only by setScreenBrightness; keeps its previous value if reading the window
	 * attributes throws.
	 */
	private static float currScreenBrightness = 0.0f;
	public final static float spareScreeenBrightness = 0.1f;

	// ///////////////////////////////////////////////////////////////////////////////////////////////////////////
	// / CLASS METHOD
	// ///////////////////////////////////////////////////////////////////////////////////////////////////////////
	public static ActivityManager getActivityManager() {
		return (ActivityManager) PlatFromDefine.getmGameActivity().getSystemService(Context.ACTIVITY_SERVICE);
	}

	public static long getRAMTotalMemoryInfo() {
		String path = "/proc/meminfo";

		long initial_memory = 0;

		try {
			FileReader fr = new FileReader(path);

			BufferedReader bufferedReader = new BufferedReader(fr, 8192);

			String line = bufferedReader.readLine();
			if (line != null) {
				LOGGER.debug("ram:" + line);
			}

			// The first line of /proc/meminfo looks like "MemTotal:  3884512 kB", so the part
			// after ':' is trimmed and split on a space, leaving 3884512 in fields[0].
			String[] fields = line.split(":")[1].trim().split(" ");

			bufferedReader.close();

			// The figure is in kB, hence the multiply by 1024: 3884512 becomes 3977740288 bytes.
			initial_memory = Long.valueOf(fields[0]) * 1024L;
		} catch (IOException e) {
		}

		// A caught IOException leaves the result at 0.
		return initial_memory;
	}

	public static long getRAMAvailMemory(Context context) {// 获取android当前可用内存大小

		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		// availMem is the byte count reported by the system, not read from meminfo.
		return mi.availMem;
	}

	public static boolean externalMemoryAvailable() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Divides by 1024 up to three times, stopping at the first value under 1024, and prints two
	 * decimals plus the unit. For example, 1536 gives 1.50KB and 3221225472 gives 3.00GB. Values
	 * under 1024 get no unit, so 512 gives 512.00, and anything larger stays in GB: 2199023255552
	 * gives 2048.00GB.
	 */
	public static String formatSize(long size) {
		String suffix = "";
		float fSzie = size;
		if (size >= 1024) {
			suffix = "KB";
			fSzie /= 1024;
			if (fSzie >= 1024) {
				suffix = "MB";
				fSzie /= 1024;
				if (fSzie >= 1024) {
					suffix = "GB";
					fSzie /= 1024;
				}
			}
		}
		DecimalFormat df = new DecimalFormat("#0.00");
		df.setGroupingSize(3);
		StringBuilder resultBuffer = new StringBuilder(df.format(fSzie));
		if (suffix != null)
			resultBuffer.append(suffix);
		return resultBuffer.toString();
	}

	/**
	 * Works like formatSize, but the first division is labelled MB, so the input is read as
	 * kilobytes. For example, 2048 gives 2.00MB, 3145728 gives 3.00GB and 500 gives 500.00 with no
	 * unit.
	 */
	public static String formatMSize(long size) {
		String suffix = "";
		float fSzie = size;
		if (fSzie >= 1024) {
			suffix = "MB";
			fSzie /= 1024;
			if (fSzie >= 1024) {
				suffix = "GB";
				fSzie /= 1024;
			}
		}
		DecimalFormat df = new DecimalFormat("#0.00");
		df.setGroupingSize(3);
		StringBuilder resultBuffer = new StringBuilder(df.format(fSzie));
		if (suffix != null)
			resultBuffer.append(suffix);
		return resultBuffer.toString();
	}

	/**
	 * Joins the two numbers with '*', so 1920 and 1080 give "1920*1080".
	 */
	public static String getDeviceResolution(int width, int height) {
		StringBuffer sb = new StringBuffer();
		sb.append(width);
		sb.append("*");
		sb.append(height);
		return sb.toString();
	}

	@SuppressLint("InlinedApi")
	public static void hideNavbar() {
		View decorView = PlatFromDefine.getmGameActivity().getWindow().getDecorView();
		// Hide both the navigation bar and the status bar.
		if (getSystemVersion() >= Build.VERSION_CODES.KITKAT)
		{
			// Replaces the whole visibility flag set rather than adding to the current one, hiding
			// both bars and laying content out behind them.
			decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
		}
	}

	public static int getSystemVersion() {
		return Build.VERSION.SDK_INT;
	}

	/**
	 * Only reads the window's screenBrightness into the cache and returns it; nothing on the
	 * window changes. A value of -1 (BRIGHTNESS_OVERRIDE_NONE) means the window follows the system
	 * setting.
	 */
	public static float setScreenBrightness(Activity activity) {
		try {
			WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
			currScreenBrightness = lp.screenBrightness;
		} catch (Exception e) {
			LOGGER.debug(e, "setScreenBrightness error.");
		}

		LOGGER.debug("setScreenBrightness currScreenBrightness" + currScreenBrightness);
		return currScreenBrightness;
	}

	public static float getScreenBrightness(){
		return currScreenBrightness;
	}

	public static int getScreenWidth() {
		Display display = getDisplay();
		// The width is the default display size in pixels; getDisplay gives null without a game
		// Activity, which turns into 0 here.
		if (display != null) {
			return display.getWidth();
		}
		return 0;
	}

	public static int getScreenHeight() {
		Display display = getDisplay();
		if (display != null) {
			return display.getHeight();
		}
		return 0;
	}

	/**
	 * Returns null when PlatFromDefine holds no game Activity; the width and height getters depend
	 * on this check.
	 */
	private static Display getDisplay() {
		Display display = null;
		if (PlatFromDefine.getmGameActivity() != null) {
			WindowManager wm = PlatFromDefine.getmGameActivity().getWindowManager();
			display = wm.getDefaultDisplay();
		}
		return display;
	}
}
