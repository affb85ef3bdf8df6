// Stand-in for the Snail mobile SDK's app upgrade: checks a small JSON version file at the given URL
// ({"version": <versionCode>, "url": "<package URL, may be relative to the check URL>"}) and
// downloads the package to the app's cache folder. Both run synchronously on the caller's thread.
package com.snail.mobilesdk.upgrade;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.snail.mobilesdk.core.MobileSDK;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class UpgradeUtil {
	private static final String TAG = "UpgradeUtil";
	/** The file the last successful download wrote (null until one succeeds). */
	public static File downloadedFile;

	public static void reset() {
		downloadedFile = null;
	}

	/** Answers hasNewVersion when the offered version is above MobileSDK's context's versionCode; a failed check answers (false, null). */
	public static void checkNewVersion(String url, CheckUpgradeListener listener) {
		UpgradeInfo info;
		boolean hasNewVersion;
		try {
			URL checkUrl = new URL(url);
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			try (InputStream in = checkUrl.openStream()) {
				copy(in, body);
			}
			JSONObject json = new JSONObject(body.toString("UTF-8"));
			info = new UpgradeInfo(json.getInt("version"), new URL(checkUrl, json.getString("url")).toString());
			Context context = MobileSDK.getContext();
			long installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
			hasNewVersion = info.getVersion() > installed;
		} catch (Exception e) {
			Log.e(TAG, "check failed: " + url, e);
			listener.onCheckFinished(false, null);
			return;
		}
		listener.onCheckFinished(hasNewVersion, info);
	}

	/** Fetches info's package to <cache>/upgrade.apk; any failure goes to onDownloadStop. */
	public static void startDownloadAPK(Activity activity, UpgradeInfo info, DownloadStatusListener listener) {
		if (info == null) {
			listener.onDownloadStop("no upgrade info");
			return;
		}
		File file = new File(activity.getCacheDir(), "upgrade.apk");
		try (InputStream in = new URL(info.getUrl()).openStream();
				OutputStream out = new FileOutputStream(file)) {
			copy(in, out);
		} catch (Exception e) {
			Log.e(TAG, "download failed: " + info.getUrl(), e);
			file.delete();
			listener.onDownloadStop(String.valueOf(e));
			return;
		}
		downloadedFile = file;
	}

	private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
	}
}
