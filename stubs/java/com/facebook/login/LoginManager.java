// Stand-in for the Facebook SDK's com.facebook.login.LoginManager (Facebook sign-in): records logins, answers cancelled unless a test sets a result.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.sdk.utils.log.Logger;
import com.sdk.utils.log.LoggerFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class LoginManager {

	private static final Logger LOGGER = LoggerFactory.getLogger(LoginManager.class);
	private static final LoginManager INSTANCE = new LoginManager();

	/** Every login asked, in order: "read:" or "publish:" followed by the permissions. */
	public static final List<String> logins = new ArrayList<String>();
	public static int logOutCount = 0;
	private static LoginResult s_result = null;
	private static FacebookException s_error = null;

	private FacebookCallback<LoginResult> m_callback;

	public static LoginManager getInstance() {
		return INSTANCE;
	}

	/** Later logins succeed with this result (its token becomes the current one). */
	public static void setLoginResult(LoginResult result) {
		s_result = result;
		s_error = null;
	}

	/** Later logins fail with this error. */
	public static void setLoginError(FacebookException error) {
		s_result = null;
		s_error = error;
	}

	/** Back to the defaults: nothing recorded, not logged in, logins cancelled. */
	public static void reset() {
		AccessToken.setCurrentAccessToken(null);
		logins.clear();
		logOutCount = 0;
		s_result = null;
		s_error = null;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
		m_callback = callback;
	}

	public void logOut() {
		logOutCount++;
		AccessToken.setCurrentAccessToken(null);
	}

	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		logIn("read:" + permissions);
	}

	public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
		logIn("publish:" + permissions);
	}

	/** Answers the registered callback on the main thread, as the login activity's result would. */
	private void logIn(String request) {
		LOGGER.debug("logIn", request);
		logins.add(request);
		final LoginResult result = s_result;
		final FacebookException error = s_error;
		final FacebookCallback<LoginResult> callback = m_callback;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (result != null) {
					AccessToken.setCurrentAccessToken(result.getAccessToken());
				}
				if (callback == null) {
					return;
				}
				if (result != null) {
					callback.onSuccess(result);
				} else if (error != null) {
					callback.onError(error);
				} else {
					callback.onCancel();
				}
			}
		});
	}
}
