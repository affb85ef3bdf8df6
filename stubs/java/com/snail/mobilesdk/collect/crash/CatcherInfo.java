// Stand-in for the Snail mobile SDK's crash catcher settings: the values CrashLog uses. Channel and
// game ids are taken and not kept, as nothing here uploads a report.
package com.snail.mobilesdk.collect.crash;

public class CatcherInfo {
	private static final CatcherInfo INSTANCE = new CatcherInfo();

	private String gameFilePath;

	public static CatcherInfo getInstance() {
		return INSTANCE;
	}

	public void setChannelName(String channelName) {
	}

	public void setGameId(String gameId) {
	}

	public void setChannelID(String channelID) {
	}

	/** The file an uncaught error's stack trace is written to. */
	public String getGameFilePath() {
		return gameFilePath;
	}

	public void setGameFilePath(String gameFilePath) {
		this.gameFilePath = gameFilePath;
	}
}
