// Stand-in for the Snail mobile SDK's upgrade info: what a version check found.
package com.snail.mobilesdk.upgrade;

public class UpgradeInfo {
	private final int version;
	private final String url;

	public UpgradeInfo(int version, String url) {
		this.version = version;
		this.url = url;
	}

	/** The version code offered. */
	public int getVersion() {
		return version;
	}

	/** The full URL of the new package. */
	public String getUrl() {
		return url;
	}
}
