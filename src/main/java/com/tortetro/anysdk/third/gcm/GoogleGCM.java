package com.tortetro.anysdk.third.gcm;

import android.app.Activity;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.sdk.utils.log.Logger;
import com.sdk.utils.log.LoggerFactory;

import java.io.IOException;

/**
 * Registers the game for Google push messages with the project's sender id, and unregisters it.
 * The registration is done at once on the calling thread.
 */
public class GoogleGCM {
	private static final Logger LOGGER = LoggerFactory.getLogger(GoogleGCM.class);
	private static GoogleGCM sInstance;

	private GoogleCloudMessaging mGcm;
	private String mRegistrationId;
	// The activity a push notification opens.
	private Class<?> mNotifyClass;

	private GoogleGCM() {
	}

	public static synchronized GoogleGCM getInstance() {
		if (sInstance == null) {
			sInstance = new GoogleGCM();
		}
		return sInstance;
	}

	public void startGCM(Activity activity, String projectId, Class<?> cls) {
		LOGGER.debug("startGCM", projectId, cls);
		mNotifyClass = cls;
		mGcm = GoogleCloudMessaging.getInstance(activity);
		try {
			mRegistrationId = mGcm.register(projectId);
			LOGGER.debug("registrationId", mRegistrationId);
		} catch (IOException e) {
			LOGGER.error(e, "GCM register failed");
		}
	}

	public void stopGCM() {
		LOGGER.debug("stopGCM");
		// callLogin stops it whether it was started or not.
		if (mGcm == null) {
			return;
		}
		try {
			mGcm.unregister();
			mGcm = null;
			mRegistrationId = null;
		} catch (IOException e) {
			LOGGER.error(e, "GCM unregister failed");
		}
	}
}
