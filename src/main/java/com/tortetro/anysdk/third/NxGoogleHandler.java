/*
 * A singleton that logs achievement requests and then forwards them to the PlayGame helper. One
 * method opens the full achievements list for an activity, and another unlocks an achievement by
 * id.
 */
package com.tortetro.anysdk.third;

import android.app.Activity;

import com.snail.google.gameservice.PlayGame;
import com.sdk.utils.log.Logger;
import com.sdk.utils.log.LoggerFactory;

public class NxGoogleHandler {

	private static final Logger _LOGGER = LoggerFactory.getLogger(NxGoogleHandler.class);
	public static NxGoogleHandler getInstance()
	{
		return NxGoogleHandlerSelf.INSTANCE;
	}

	public void ShowAchievement(Activity activity) {
		_LOGGER.debug("ShowAchievement");
 		PlayGame.Achievements.showAllAchievements(activity);
	}

	public void ShowLeaderBoards(Activity activity) {
	}

	public void ReportAchievement(Activity activity,String achievementID)
	{
		_LOGGER.debug("ReportAchievement:",achievementID);
		// The id is passed to PlayGame as given, with no check for null or empty.
		PlayGame.Achievements.unlock(achievementID);


	}

	public void SubmitScore(String leaderBoardId, long score) {
		_LOGGER.debug("score:",score);

	}

	/**
	 * Holder class, so the instance is created on the first getInstance call.
	 */
	private static class NxGoogleHandlerSelf {
		private static final NxGoogleHandler INSTANCE = new NxGoogleHandler();
	}

}
