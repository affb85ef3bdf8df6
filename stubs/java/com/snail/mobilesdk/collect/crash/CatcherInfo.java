// Stand-in for the Snail mobile SDK's crash catcher settings: the values CrashLog uses.
package com.snail.mobilesdk.collect.crash;

public class CatcherInfo {
	private static final CatcherInfo INSTANCE = new CatcherInfo();

	private String channelName;
	private String gameId;
	private String channelID;
	private String gameFilePath;

	public static CatcherInfo getInstance() {
		return INSTANCE;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public String getChannelID() {
		return channelID;
	}

	public void setChannelID(String channelID) {
		this.channelID = channelID;
	}

	/** The file an uncaught error's stack trace is written to. */
	public String getGameFilePath() {
		return gameFilePath;
	}

	public void setGameFilePath(String gameFilePath) {
		this.gameFilePath = gameFilePath;
	}
}
