/*
 * Drives the Facebook, VK, Google achievement and push-registration paths through the engine
 * message bridge under Robolectric, and checks what comes back to the engine. setUp clears the
 * static results and call records of the SDK classes before starting the game activity, because
 * static state would otherwise carry one test's calls into the next. A test arms a result, sends
 * an engine function id with GameRun.send or post, then reads the callbacks recorded for an
 * AndroidToCProject id through ints or strings. Background work is awaited with waitFor, which
 * keeps idling the main looper.
 */
package com.tortetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.android.gl2jni.GL2JNIActivity;
import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.widget.AppInviteDialog;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.sdk.jni.AndroidToCProject;
import com.sdk.jni.CProjectToAndroid;
import com.snail.google.gameservice.PlayGame;
import com.tortetro.anysdk.third.NxFacebookHandler;
import com.tortetro.joinutil.abroad.SnailAbroadSDKMain;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.dialogs.VKShareDialogBuilder;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import snail.fb.share.SnailFBShare;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SocialAndPushTest {
	/**
	 * The three permissions a full token holds. The state check reports 1 only when all three are
	 * present; the second test shows that two of them give 0.
	 */
	private static final String ALL_FACEBOOK_PERMISSIONS = "public_profile,user_friends,publish_actions";

	/**
	 * Gives each test its own directory for share images, removed afterwards.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private GL2JNIActivity activity;

	@Before
	public void setUp() throws Exception {
		// The run is reset before the SDK records are cleared and the activity is started.
		GameRun.fresh();
		LoginManager.reset();
		SnailFBShare.reset();
		GraphRequest.reset();
		VKSdk.reset();
		VKRequest.reset();
		VKShareDialogBuilder.reset();
		PlayGame.Achievements.calls.clear();
		GoogleCloudMessaging.registeredSenderIds.clear();
		GoogleCloudMessaging.unregisterCount = 0;
		// The started activity is kept as the context for leaderboard requests and for reading the
		// intents it starts.
		activity = GameRun.start().get();
	}

	@Test
	public void facebookLoginShareInviteLikeScoreAndLeaderboardReachTheEngine() throws Exception {
		// Login succeeds with all three permissions, so the login and the state query that follows
		// each report 1, giving [1, 1].
		LoginManager.setLoginResult(new LoginResult(facebookToken(ALL_FACEBOOK_PERMISSIONS)));
		GameRun.send(CProjectToAndroid.PLATFORM_FUNC_FACEBOOK_LOGINER, GameRun.args());
		GameRun.send(CProjectToAndroid.PLATFORM_FUNC_FACEBOOK_STATE, GameRun.args());
		assertEquals(Arrays.asList(1, 1), ints(AndroidToCProject.PLATFORM_CALLBACK_FACKBOOK_STATE));

		// Share and invite are each armed with a success result before their call, and each
		// reports 1 exactly once.
		SnailFBShare.setShareResult(new Sharer.Result("post"));
		GameRun.send(CProjectToAndroid.PLATFORM_FUNC_FACEBOOK_SHARE, GameRun.args("title", "text", "image", "link"));
		SnailFBShare.setInviteResult(new AppInviteDialog.Result());
		GameRun.send(CProjectToAndroid.PLATFORM_FUNC_FACEBOOK_INVITE, GameRun.args("app link", "preview"));
		assertEquals(Arrays.asList(1), ints(AndroidToCProject.PLATFORM_CALLBACK_FACEBOOK_SHARE));
		assertEquals(Arrays.asList(1), ints(AndroidToCProject.PLATFORM_CALLBACK_FACEBOOK_INVITE));

		// Like opens the given URL as an ACTION_VIEW intent from the activity.
		GameRun.send(CProjectToAndroid.PLATFORM_FUNC_FACEBOOK_LIKE, GameRun.args("https://example.org/page"));
		Intent like = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, like.getAction());
		assertEquals("https://example.org/page", like.getDataString());

		// The score goes out as a POST to /user/scores with the value in the score parameter.
		// executed keeps requests in order, so index 0 is this one.
		GraphRequest.setResponse("/user/scores", new JSONObject("{\"success\":true}"));
		GameRun.send(CProjectToAndroid.PLATFORM_FUNC_FACEBOOK_SUBMIT_SCORE, GameRun.args(77));
		GraphRequest score = GraphRequest.executed.get(0);
		assertEquals(HttpMethod.POST, score.httpMethod);
		assertEquals("/user/scores", score.graphPath);
		assertEquals(77, score.parameters.getInt("score"));

		// An entry whose user is an object gets a 256x256 picture URL built from its id, as 42
		// here. The second entry's user is a plain string, so it gets no url key.
		GraphRequest.setResponse("/app/scores", new JSONObject(
				"{\"data\":[{\"user\":{\"id\":\"42\"},\"score\":9},{\"user\":\"hidden\",\"score\":3}]}"));
		NxFacebookHandler.getInstance().onGetLeaderBoard(activity);
		// Idling the main looper lets the leaderboard answer reach the engine before the callback
		// is read.
		GameRun.idle();
		JSONArray board = new JSONArray(strings(AndroidToCProject.PLATFORM_CALLBACK_FACEBOOK_FRIEND_RNAK_LIST).get(0));
		assertEquals("https://graph.facebook.com/42/picture?width=256&height=256", board.getJSONObject(0).getString("url"));
		assertFalse(board.getJSONObject(1).has("url"));
	}

	@Test
	public void facebookStateNeedsAllThreePermissionsAndResultsReportCancelAsTwoErrorAsZero() throws Exception {
		// No login result is armed, so this login takes the cancel path.
		GameRun.send(CProjectToAndroid.PLATFORM_FUNC_FACEBOOK_LOGINER, GameRun.args());
		GameRun.send(CProjectToAndroid.PLATFORM_FUNC_FACEBOOK_STATE, GameRun.args());
		AccessToken.setCurrentAccessToken(facebookToken("public_profile,user_friends"));
		GameRun.send(CProjectToAndroid.PLATFORM_FUNC_FACEBOOK_STATE, GameRun.args());
		AccessToken.setCurrentAccessToken(facebookToken(ALL_FACEBOOK_PERMISSIONS));
		// Logout reports 0 and also clears the current token, as the assertion below checks.
		GameRun.send(CProjectToAndroid.PLATFORM_FUNC_FACEBOOK_LOGINOUT, GameRun.args());
		// A cancelled login tells nothing; no token, a missing permission and logout each report 0.
		assertEquals(Arrays.asList(0, 0, 0), ints(AndroidToCProject.PLATFORM_CALLBACK_FACKBOOK_STATE));
		assertNull(AccessToken.getCurrentAccessToken());

		// With neither a result nor an error armed, share and invite report 2. Once an error is
		// armed they report 0, giving [2, 0] for each.
		GameRun.send(CProjectToAndroid.PLATFORM_FUNC_FACEBOOK_SHARE, GameRun.args("title", "text", "image", "link"));
		GameRun.send(CProjectToAndroid.PLATFORM_FUNC_FACEBOOK_INVITE, GameRun.args("app link", "preview"));
		SnailFBShare.setShareError(new FacebookException("share failed"));
		SnailFBShare.setInviteError(new FacebookException("invite failed"));
		GameRun.send(CProjectToAndroid.PLATFORM_FUNC_FACEBOOK_SHARE, GameRun.args("title", "text", "image", "link"));
		GameRun.send(CProjectToAndroid.PLATFORM_FUNC_FACEBOOK_INVITE, GameRun.args("app link", "preview"));
		assertEquals(Arrays.asList(2, 0), ints(AndroidToCProject.PLATFORM_CALLBACK_FACEBOOK_SHARE));
		assertEquals(Arrays.asList(2, 0), ints(AndroidToCProject.PLATFORM_CALLBACK_FACEBOOK_INVITE));
	}

	@Test
	public void facebookWithoutPermissionOnlyAsksItAndEmptyLikeIsIgnored() throws Exception {
		// With no token, a score submit asks only for publish_actions and a leaderboard request
		// asks only for user_friends. Neither sends a Graph request.
		GameRun.send(CProjectToAndroid.PLATFORM_FUNC_FACEBOOK_SUBMIT_SCORE, GameRun.args(5));
		NxFacebookHandler.getInstance().onGetLeaderBoard(activity);
		// A token holding just public_profile lacks both permissions, so the same two requests
		// repeat, making the four recorded logins.
		AccessToken.setCurrentAccessToken(facebookToken("public_profile"));
		GameRun.send(CProjectToAndroid.PLATFORM_FUNC_FACEBOOK_SUBMIT_SCORE, GameRun.args(5));
		NxFacebookHandler.getInstance().onGetLeaderBoard(activity);
		GameRun.idle();
		assertEquals(Arrays.asList("publish:[publish_actions]", "read:[user_friends]",
				"publish:[publish_actions]", "read:[user_friends]"), LoginManager.logins);
		assertTrue(GraphRequest.executed.isEmpty());
		assertTrue(strings(AndroidToCProject.PLATFORM_CALLBACK_FACEBOOK_FRIEND_RNAK_LIST).isEmpty());

		// An empty URL starts no activity.
		GameRun.send(CProjectToAndroid.PLATFORM_FUNC_FACEBOOK_LIKE, GameRun.args(""));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void vkFriendsInstalledFriendsInviteAndShareReachTheEngine() throws Exception {
		// A current token counts as logged in, so the requests below go out instead of a login
		// prompt.
		VKAccessToken.setCurrentToken(new VKAccessToken("token", "7"));
		// Each friends.get item is reshaped for the engine: first and last name are joined with a
		// space into name, photo_100 becomes photo, and id is kept.
		VKRequest.setResponse("friends.get", new JSONObject("{\"response\":{\"count\":1,\"items\":[{\"id\":5,"
				+ "\"first_name\":\"Ivan\",\"last_name\":\"Petrov\",\"photo_100\":\"http://photo/5\"}]}}"));
		// The app-user id list reaches the engine as one comma-joined string, so [5,9] becomes
		// "5,9".
		VKRequest.setResponse("friends.getAppUsers", new JSONObject("{\"response\":[5,9]}"));
		VKRequest.setResponse("apps.sendRequest", new JSONObject("{\"response\":1}"));
		// All three are asked before any answer arrives; each answer keeps its own request's tag.
		GameRun.post(CProjectToAndroid.PLATFORM_FUNC_VK_FRIENDS_LIST, GameRun.args());
		GameRun.post(CProjectToAndroid.PLATFORM_FUNC_VK_INSTALL_FRIENDS_LIST, GameRun.args());
		GameRun.send(CProjectToAndroid.PLATFORM_FUNC_VK_INVITE_FRIENDS, GameRun.args("5", "come"));

		JSONObject friends = new JSONObject(strings(AndroidToCProject.PLATFORM_CALLBACK_VK_FRIENDS_LIST).get(0));
		assertEquals(1, friends.getInt("count"));
		JSONObject friend = friends.getJSONArray("items").getJSONObject(0);
		assertEquals("Ivan Petrov", friend.getString("name"));
		assertEquals("http://photo/5", friend.getString("photo"));
		assertEquals(5, friend.getInt("id"));
		assertEquals(Arrays.asList("5,9"), strings(AndroidToCProject.PLATFORM_CALLBACK_VK_INSTALL_FRIENDS_LIST));
		// The invite is the third executed request, after the two friend lists, and carries the
		// user id and text as parameters.
		assertEquals("5", VKRequest.executed.get(2).parameters.get("user_id"));
		assertEquals("come", VKRequest.executed.get(2).parameters.get("text"));
		assertEquals(Arrays.asList(1), ints(AndroidToCProject.PLATFORM_CALLBACK_VK_INVITE_FRIENDS));

		// A real 2x2 PNG is written so the share path has an image to load from a file URI.
		File image = folder.newFile("share.png");
		ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", image);
		// The share dialog is armed to complete, which the engine sees as 1.
		VKShareDialogBuilder.setCompleted(3);
		GameRun.send(CProjectToAndroid.PLATFORM_FUNC_VK_SHARE,
				GameRun.args("title", "text", image.toURI().toString(), "http://game/link"));
		// The image is loaded off the main thread, so the callback is polled for instead of read
		// at once.
		waitFor(() -> !ints(AndroidToCProject.PLATFORM_CALLBACK_VK_SHARE).isEmpty());
		assertEquals(Arrays.asList(1), ints(AndroidToCProject.PLATFORM_CALLBACK_VK_SHARE));
		// The dialog that was shown holds the decoded image, so the file was loaded before the
		// dialog opened.
		assertNotNull(VKShareDialogBuilder.shown.get(0).images[0].image);
	}

	@Test
	public void vkAsksLoginWhenLoggedOutAndReportsFailuresAsZeroOrEmpty() throws Exception {
		// While logged out, each of the four VK calls asks for a login and sends no request.
		GameRun.send(CProjectToAndroid.PLATFORM_FUNC_VK_FRIENDS_LIST, GameRun.args());
		GameRun.send(CProjectToAndroid.PLATFORM_FUNC_VK_INSTALL_FRIENDS_LIST, GameRun.args());
		GameRun.send(CProjectToAndroid.PLATFORM_FUNC_VK_INVITE_FRIENDS, GameRun.args("5", "come"));
		GameRun.send(CProjectToAndroid.PLATFORM_FUNC_VK_SHARE, GameRun.args("title", "text", "file:/none.png", "link"));
		assertEquals(4, VKSdk.logins.size());
		assertTrue(VKRequest.executed.isEmpty());

		// With a token but no armed responses, both friend lists report an empty string and the
		// invite reports 0.
		VKAccessToken.setCurrentToken(new VKAccessToken("token", "7"));
		GameRun.send(CProjectToAndroid.PLATFORM_FUNC_VK_FRIENDS_LIST, GameRun.args());
		GameRun.send(CProjectToAndroid.PLATFORM_FUNC_VK_INSTALL_FRIENDS_LIST, GameRun.args());
		GameRun.send(CProjectToAndroid.PLATFORM_FUNC_VK_INVITE_FRIENDS, GameRun.args("5", "come"));
		assertEquals(Arrays.asList(""), strings(AndroidToCProject.PLATFORM_CALLBACK_VK_FRIENDS_LIST));
		assertEquals(Arrays.asList(""), strings(AndroidToCProject.PLATFORM_CALLBACK_VK_INSTALL_FRIENDS_LIST));
		assertEquals(Arrays.asList(0), ints(AndroidToCProject.PLATFORM_CALLBACK_VK_INVITE_FRIENDS));

		// A missing image closes the progress dialog, shows no share dialog and reports 0.
		GameRun.send(CProjectToAndroid.PLATFORM_FUNC_VK_SHARE,
				GameRun.args("title", "text", new File(folder.getRoot(), "missing.png").toURI().toString(), "link"));
		waitFor(() -> !ints(AndroidToCProject.PLATFORM_CALLBACK_VK_SHARE).isEmpty());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		File image = folder.newFile("share.png");
		ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", image);
		// A download that breaks off fails and leaves nothing behind, so sharing it again fetches it whole.
		try (ServerSocket server = new ServerSocket(0)) {
			// The server cuts its first chunked answer in half and serves later answers whole.
			// requests counts how many downloads reached it.
			AtomicInteger requests = serveBreakingFirstAnswer(server, Files.readAllBytes(image.toPath()));
			String imageUrl = "http://127.0.0.1:" + server.getLocalPort() + "/net.png";
			GameRun.send(CProjectToAndroid.PLATFORM_FUNC_VK_SHARE, GameRun.args("title", "text", imageUrl, "link"));
			// The broken download reports 0. The whole download then opens the share dialog, which
			// has no outcome armed and so reports 2.
			waitFor(() -> ints(AndroidToCProject.PLATFORM_CALLBACK_VK_SHARE).size() == 2);
			GameRun.send(CProjectToAndroid.PLATFORM_FUNC_VK_SHARE, GameRun.args("title", "text", imageUrl, "link"));
			waitFor(() -> ints(AndroidToCProject.PLATFORM_CALLBACK_VK_SHARE).size() == 3);
			assertEquals(2, requests.get());
		}
		// An API error from the dialog reports 0 after the dialog was shown. That makes two shown
		// dialogs in all, this one and the earlier whole download.
		VKShareDialogBuilder.setError(new VKError(VKError.VK_API_ERROR, "wall closed"));
		GameRun.send(CProjectToAndroid.PLATFORM_FUNC_VK_SHARE, GameRun.args("title", "text", image.toURI().toString(), "link"));
		waitFor(() -> ints(AndroidToCProject.PLATFORM_CALLBACK_VK_SHARE).size() == 4);
		// In order: missing file 0, broken download 0, whole download with no outcome armed 2,
		// dialog error 0.
		assertEquals(Arrays.asList(0, 0, 2, 0), ints(AndroidToCProject.PLATFORM_CALLBACK_VK_SHARE));
		assertEquals(2, VKShareDialogBuilder.shown.size());
	}

	/** Answers each request with the bytes, chunked; the first answer ends halfway through them. */
	private static AtomicInteger serveBreakingFirstAnswer(ServerSocket server, byte[] bytes) {
		// Counts accepted requests so the test can tell that the second share downloaded again.
		AtomicInteger requests = new AtomicInteger();
		Thread thread = new Thread(() -> {
			// Serves one connection at a time. Closing the server makes accept throw; that is
			// caught, and the loop then sees the closed socket and ends.
			while (!server.isClosed()) {
				try (Socket socket = server.accept()) {
					BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream()));
					// Reads and drops the request headers up to the blank line before answering.
					for (String line = request.readLine(); line != null && !line.isEmpty(); line = request.readLine()) {
					}
					boolean first = requests.incrementAndGet() == 1;
					OutputStream out = socket.getOutputStream();
					// One chunk is announced with the full length in hex. For 100 bytes the header
					// says 64, and the first answer writes only 50 bytes and no closing chunk, so
					// the client meets a cut-off body when the connection closes.
					out.write(("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\nConnection: close\r\n\r\n"
							+ Integer.toHexString(bytes.length) + "\r\n").getBytes());
					out.write(bytes, 0, first ? bytes.length / 2 : bytes.length);
					// Later answers close the chunk and send the zero-length last chunk that
					// completes the body.
					out.write((first ? "" : "\r\n0\r\n\r\n").getBytes());
				} catch (IOException closed) {
				}
			}
		});
		// A daemon thread, so the accept loop cannot keep the JVM alive after the tests.
		thread.setDaemon(true);
		thread.start();
		return requests;
	}

	@Test
	public void googleAchievementsShownAndUnlockedById() throws Exception {
		// Each achievement call is recorded as an array whose first element is the method name.
		// Show passes the activity, and unlock passes the id string unchanged.
		GameRun.send(CProjectToAndroid.PLATFORM_FUNC_GOOGLE_SHOW_ACHIEVEMENT, GameRun.args());
		GameRun.send(CProjectToAndroid.PLATFORM_FUNC_GOOGLE_REPORT_ACHIEVEMENT, GameRun.args("achievement_first_win"));
		assertEquals("showAllAchievements", PlayGame.Achievements.calls.get(0)[0]);
		assertEquals(activity, PlayGame.Achievements.calls.get(0)[1]);
		assertEquals(Arrays.asList("unlock", "achievement_first_win"), Arrays.asList(PlayGame.Achievements.calls.get(1)));
	}

	@Test
	public void pushRegistersWithProjectIdAndLoginStopsItOnce() throws Exception {
		// Registration runs in the background with the given project number as the sender id.
		SnailAbroadSDKMain.getInstance().callStartGCM(activity, "123456789", GL2JNIActivity.class);
		waitFor(() -> !GoogleCloudMessaging.registeredSenderIds.isEmpty());
		assertEquals(Arrays.asList("123456789"), GoogleCloudMessaging.registeredSenderIds);
		GameRun.send(CProjectToAndroid.PLATFORM_FUNC_LOGIN, GameRun.args(0));
		GameRun.send(CProjectToAndroid.PLATFORM_FUNC_LOGIN, GameRun.args(0));
		// Unregistering happens off the main thread. After waiting for it, exactly one is counted,
		// although login was sent twice.
		waitFor(() -> GoogleCloudMessaging.unregisterCount > 0);
		assertEquals(1, GoogleCloudMessaging.unregisterCount);
	}

	/**
	 * Builds a token with fixed app and user ids whose permission set is the comma-separated list.
	 */
	private static AccessToken facebookToken(String permissions) {
		return new AccessToken("app", "user", new HashSet<>(Arrays.asList(permissions.split(","))));
	}

	/**
	 * Collects the first int of each recorded callback for the id, in arrival order.
	 */
	private static List<Integer> ints(AndroidToCProject id) {
		List<Integer> values = new ArrayList<>();
		try {
			GameRun.received(id).forEach(list -> values.add(list.getInt(0)));
		} catch (Exception e) {
			// Checked exceptions are rethrown unchecked because this runs inside the
			// BooleanSupplier lambdas given to waitFor, which cannot throw them.
			throw new AssertionError(e);
		}
		return values;
	}

	/**
	 * Like ints but reads strings, and it may throw checked exceptions because it is never called
	 * inside waitFor.
	 */
	private static List<String> strings(AndroidToCProject id) throws Exception {
		List<String> values = new ArrayList<>();
		GameRun.received(id).forEach(list -> values.add(list.getString(0)));
		return values;
	}

	/** Lets the main looper run until what the background threads do has arrived. */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Polls up to 500 times with 10 ms sleeps, about 5 s, idling the looper each round. The
		// final assert fails the test if the condition never held.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			GameRun.idle();
		}
		assertTrue(done.getAsBoolean());
	}
}
