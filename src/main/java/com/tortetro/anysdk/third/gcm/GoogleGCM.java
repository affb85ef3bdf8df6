package com.tortetro.anysdk.third.gcm;

import android.app.Activity;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.sdk.utils.log.Logger;
import com.sdk.utils.log.LoggerFactory;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Registers the game for Google push messages with the project's sender id, and unregisters it.
 * Both are blocking network calls, so they run in order on one background thread, never on the
 * calling (main) thread.
 */
public class GoogleGCM {
	private static final Logger LOGGER = LoggerFactory.getLogger(GoogleGCM.class);
	private static GoogleGCM sInstance;

	private final ExecutorService mWorker = Executors.newSingleThreadExecutor();
	private GoogleCloudMessaging mGcm;

	private GoogleGCM() {
	}

	public static synchronized GoogleGCM getInstance() {
		if (sInstance == null) {
			sInstance = new GoogleGCM();
		}
		return sInstance;
	}

	public void startGCM(Activity activity, final String projectId, Class<?> cls) {
		LOGGER.debug("startGCM", projectId, cls);
		final GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(activity);
		mGcm = gcm;
		mWorker.execute(new Runnable() {
			public void run() {
				try {
					LOGGER.debug("registrationId", gcm.register(projectId));
				} catch (IOException e) {
					LOGGER.error(e, "GCM register failed");
				}
			}
		});
	}

	public void stopGCM() {
		LOGGER.debug("stopGCM");
		// callLogin stops it whether it was started or not.
		if (mGcm == null) {
			return;
		}
		final GoogleCloudMessaging gcm = mGcm;
		mGcm = null;
		mWorker.execute(new Runnable() {
			public void run() {
				try {
					gcm.unregister();
				} catch (IOException e) {
					LOGGER.error(e, "GCM unregister failed");
				}
			}
		});
	}
}
