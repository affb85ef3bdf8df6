/*
 * Connects game code to the Facebook SDK for login, sharing, invites, page likes, score posting
 * and friend leaderboards, and reports each outcome to one SnailAbroadSDKListener as an integer
 * code or a string. onCreate must run first, because it creates the CallbackManager that the
 * share, invite and login callbacks are tied to, and it stores the listener. The host activity
 * forwards its activity results to onActivityResult so that the SDK can deliver those callbacks.
 * Score and leaderboard calls first check the current token's permissions; when a permission is
 * missing, they start a login for it instead of sending the request.
 */
package com.tortetro.anysdk.third;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.widget.AppInviteDialog;
import com.sdk.utils.log.Logger;
import com.sdk.utils.log.LoggerFactory;
import com.tortetro.joinutil.abroad.SnailAbroadSDKListener;

import java.util.Arrays;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import snail.fb.share.SnailFBShare;

public class NxFacebookHandler {
	private static final String TAG = "NxFacebookHandler";

	private static final Logger LOGGER = LoggerFactory.getLogger(NxFacebookHandler.class);
	/**
	 * Null until onCreate runs. onActivityResult and onInvite pass it on, so both depend on
	 * onCreate having run first.
	 */
	private CallbackManager m_callbackManager = null;
	/**
	 * Must be non-null before any call that reports a result. onCreate or setListener replaces it.
	 */
	private SnailAbroadSDKListener m_listener = null;

	/**
	 * Returns the single shared instance, which is built when the holder class is first loaded.
	 */
	public static NxFacebookHandler getInstance()
	{
		return NxFacebookHandlerSelf.INSTANCE;
	}

	public void onCreate(final Activity activity,SnailAbroadSDKListener listener) {

		m_callbackManager = CallbackManager.Factory.create();
		m_listener = listener;
		// Share results are reported as 1 for success, 2 for cancel and 0 for error.
		SnailFBShare.initFB(activity,m_callbackManager,new FacebookCallback<Sharer.Result>() {
			@Override
			public void onError(FacebookException error) {
				LOGGER.error("FacebookCallback->onError:"+error);
				m_listener.onFacebookShareResult(0);
			}

			@Override
			public void onCancel() {
				LOGGER.debug("FacebookCallback->onCancel");
				m_listener.onFacebookShareResult(2);
			}

			@Override
			public void onSuccess(Sharer.Result result) {
				LOGGER.debug("FacebookCallback->onSuccess:"+result);
				m_listener.onFacebookShareResult(1);
			}
		});

		// The callback is registered on the same CallbackManager, so logins started in onLogin or
		// by the permission requests below also report through these callbacks.
		LoginManager.getInstance().registerCallback(m_callbackManager,
			new FacebookCallback<LoginResult>() {
				@Override
				public void onSuccess(LoginResult loginResult) {
					Log.d(TAG, "login onSuccess " + loginResult +" access token is " + loginResult.getAccessToken());
					// login_state is written synchronously with commit before the listener is
					// told. Cancel below notifies no one; an error reports 0.
					SharedPreferences sp = activity.getSharedPreferences("snailfacebook", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sp.edit();
					editor.putInt("login_state", 1);
					editor.commit();
					m_listener.onFacebookLoginStage(1);

				}

				@Override
				public void onCancel() {
					Log.d(TAG, "login onCancel");
				}

				@Override
				public void onError(FacebookException error) {
					Log.d(TAG, "login onError " + error);
					m_listener.onFacebookLoginStage(0);
				}
			});
	}

	/**
	 * Replaces only the listener. The callbacks made in onCreate read this field when they run, so
	 * they report to the new listener.
	 */
	public void setListener(SnailAbroadSDKListener listener)
	{
		m_listener = listener;
	}


	/**
	 * Invite results use the same codes as sharing: 1 for success, 2 for cancel and 0 for error.
	 */
	public void onInvite(Activity activity,String imgLink,String imgURL){
		SnailFBShare.facebookInvlte(activity,imgLink,imgURL,m_callbackManager,new FacebookCallback<AppInviteDialog.Result>() {
			@Override
			public void onSuccess(AppInviteDialog.Result result) {
				LOGGER.debug("facebookInvlte onSuccess");
				m_listener.onFacebookInviteResult(1);
			}

			@Override
			public void onCancel() {
				LOGGER.debug("facebookInvlte onCancel");
				m_listener.onFacebookInviteResult(2);
			}

			@Override
			public void onError(FacebookException e) {
				LOGGER.debug("facebookInvlte onError");
				m_listener.onFacebookInviteResult(0);
			}
		});
	}


	public void onLike(Activity activity,String uri){
		LOGGER.debug("onLike:"+uri);
		// A null or empty uri is ignored. Otherwise the uri is opened by whichever app handles
		// ACTION_VIEW for it.
		if(uri == null || uri.isEmpty())return ;
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(uri));
		activity.startActivity(intent);
	}

	public void onFacebookShare(Activity activity,String title,String message,String imgPath,String linkUrl){
		LOGGER.debug("onFacebookShare:===========");
		LOGGER.debug("title",title);
		LOGGER.debug("content",message);
		LOGGER.debug("imgURL",imgPath);
		LOGGER.debug("contentLink",linkUrl);
		LOGGER.debug("=============onShare end");
		// The listener is not called from this method itself.
		SnailFBShare.shareText(title,message,imgPath,linkUrl);
	}




	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		LOGGER.debug("onActivityResult:===========");
		// Passes the activity result to the SDK so that pending login, share or invite callbacks
		// can fire.
		m_callbackManager.onActivityResult(requestCode,resultCode,data);
	}


	public void onLogin(Activity activity)
	{
		// Logging out first makes each call start a fresh login that asks for all three
		// permissions again.
		LoginManager.getInstance().logOut();
		LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "user_friends", "publish_actions"));
		LOGGER.debug("Facebook onLogin");
	}

	public void onLoginOut(Activity activity)
	{
		LoginManager.getInstance().logOut();
		// Reports stage 0 directly. The stored login_state preference is not cleared here.
		m_listener.onFacebookLoginStage(0);
		LOGGER.debug("Facebook onLoginOut");
	}

	public void onGetLoginState(Activity activity)
	{
		int nLoginState = 0;
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		if (accessToken != null) {
			Set<String> permissions = accessToken.getPermissions();
			// Stage 1 requires a current token that holds all three permissions requested by
			// onLogin. A missing token or any missing permission reports 0.
			if (permissions != null && permissions.contains("public_profile") && permissions.contains("user_friends") && permissions.contains("publish_actions")) {
				nLoginState = 1;
			}
		}


		LOGGER.debug("Facebook login_state", nLoginState);
		m_listener.onFacebookLoginStage(nLoginState);
	}

	public void onPublishScore(final Activity activity, int score)
	{
		final GraphRequest.Callback callback = new GraphRequest.Callback() {

			public void onCompleted(GraphResponse response) {
				LOGGER.debug("Facebook publishScore: " + response.toString());
				try {
					// A missing body or missing "success" key throws, is caught, and reports 0.
					boolean bResult = response.getJSONObject().getBoolean("success");
					m_listener.onFacebookSubmitScoreResult(bResult ? 1 : 0);
				} catch (Exception ex) {
					ex.printStackTrace();
					m_listener.onFacebookSubmitScoreResult(0);
				}
			}

		};

		// The score is posted to /{userId}/scores only when the token has publish_actions.
		// Otherwise a publish-permission login starts, and this method does not resend the score
		// afterwards, so the caller must call it again.
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		if (accessToken != null) {
			Set<String> permissions = accessToken.getPermissions();
			if (permissions != null && permissions.contains("publish_actions")) {
				Bundle params = new Bundle();
				params.putInt("score", score);
				new GraphRequest(accessToken,
					"/" + accessToken.getUserId() + "/scores", params,
					HttpMethod.POST, callback
				).executeAsync();
			} else {
				LoginManager.getInstance().logInWithPublishPermissions(activity, Arrays.asList("publish_actions"));
			}
		} else {
			LoginManager.getInstance().logInWithPublishPermissions(activity, Arrays.asList("publish_actions"));
		}
	}

	public void onGetLeaderBoard(final Activity activity)
	{
		final GraphRequest.Callback callback = new GraphRequest.Callback() {
			public void onCompleted(GraphResponse response) {
				try {
					JSONArray arr = response.getJSONObject().getJSONArray("data");
					final int len = arr.length();
					for (int i = 0; i < len; ++i) {
						final Object obj = arr.get(i);
						// Array items that are not objects stay as they are and still appear in
						// the reported string.
						if (obj instanceof JSONObject) {
							final JSONObject score = (JSONObject)obj;
							// Entries whose "user" is missing or not an object are passed on without
							// a "url" field; others get a 256 by 256 picture URL built from the
							// user's id.
							final Object user = score.opt("user");
							if ( user instanceof JSONObject) {
								final JSONObject userJson = (JSONObject)user;
								// A user object without an "id" throws here, which abandons the
								// whole list and reports "".
								final String fbid = userJson.getString("id");
								String url = String.format(
									"https://graph.facebook.com/%s/picture?width=256&height=256",
									fbid
								);
								score.put("url", url);
							}
						}
					}
					LOGGER.debug("Facebook getLeaderBoard：",arr.toString());
					m_listener.onFacebookFriendList(arr.toString());
				} catch (Exception ex) {
					// A failed request or a reply that cannot be read reports an empty string.
					LOGGER.debug("Facebook LeaderBoard error",ex);
					m_listener.onFacebookFriendList("");
				}
			}
		};

		// The request needs user_friends. Without that permission, or without a token, a
		// read-permission login starts and this call reports no list.
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		if (accessToken != null) {
			Set<String> permissions = accessToken.getPermissions();
			if (permissions != null && permissions.contains("user_friends")) {
				new GraphRequest(accessToken,
					"/" + accessToken.getApplicationId() + "/scores",
					null, HttpMethod.GET, callback).executeAsync();
			} else {
				LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("user_friends"));
			}
		} else {
			LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("user_friends"));
		}
	}

	/**
	 * Holder class, so the instance is built on the first getInstance call and not when
	 * NxFacebookHandler itself loads.
	 */
	private static class NxFacebookHandlerSelf {
		private static final NxFacebookHandler INSTANCE = new NxFacebookHandler();
	}


}
