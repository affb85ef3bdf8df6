// Stand-in for the Snail Facebook share library snail.fb.share.SnailFBShare (Facebook share and app invite dialogs): records requests, answers cancelled unless a test sets a result.
package snail.fb.share;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.widget.AppInviteDialog;
import com.sdk.utils.log.Logger;
import com.sdk.utils.log.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

public class SnailFBShare {

	private static final Logger LOGGER = LoggerFactory.getLogger(SnailFBShare.class);

	public static CallbackManager initCallbackManager = null;
	private static FacebookCallback<Sharer.Result> s_shareCallback = null;

	/** Every shareText call as {title, message, imgPath, linkUrl}. */
	public static final List<String[]> shares = new ArrayList<String[]>();
	/** Every facebookInvlte call as {imgLink, imgURL}. */
	public static final List<String[]> invites = new ArrayList<String[]>();

	private static Sharer.Result s_shareResult = null;
	private static FacebookException s_shareError = null;
	private static AppInviteDialog.Result s_inviteResult = null;
	private static FacebookException s_inviteError = null;

	/** Later shares succeed with this result. */
	public static void setShareResult(Sharer.Result result) {
		s_shareResult = result;
		s_shareError = null;
	}

	/** Later shares fail with this error. */
	public static void setShareError(FacebookException error) {
		s_shareResult = null;
		s_shareError = error;
	}

	/** Later invites succeed with this result. */
	public static void setInviteResult(AppInviteDialog.Result result) {
		s_inviteResult = result;
		s_inviteError = null;
	}

	/** Later invites fail with this error. */
	public static void setInviteError(FacebookException error) {
		s_inviteResult = null;
		s_inviteError = error;
	}

	/** Back to the defaults: nothing recorded, shares and invites cancelled. */
	public static void reset() {
		shares.clear();
		invites.clear();
		s_shareResult = null;
		s_shareError = null;
		s_inviteResult = null;
		s_inviteError = null;
	}

	/** Keeps the callback that every later shareText answers through. */
	public static void initFB(Activity activity, CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
		initCallbackManager = callbackManager;
		s_shareCallback = callback;
	}

	public static void facebookInvlte(Activity activity, String imgLink, String imgURL, CallbackManager callbackManager, FacebookCallback<AppInviteDialog.Result> callback) {
		LOGGER.debug("facebookInvlte", imgLink, imgURL);
		invites.add(new String[]{imgLink, imgURL});
		answer(callback, s_inviteResult, s_inviteError);
	}

	public static void shareText(String title, String message, String imgPath, String linkUrl) {
		LOGGER.debug("shareText", title, message, imgPath, linkUrl);
		shares.add(new String[]{title, message, imgPath, linkUrl});
		answer(s_shareCallback, s_shareResult, s_shareError);
	}

	/** Answers on the main thread, as the dialog's result would. */
	private static <T> void answer(final FacebookCallback<T> callback, final T result, final FacebookException error) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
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
