// Stand-in for the Snail mobile SDK's package download callback.
package com.snail.mobilesdk.upgrade;

public interface DownloadStatusListener {
	/** The download stopped; error says why. */
	void onDownloadStop(String error);
}
