// Stand-in for the Snail mobile SDK's upgrade check callback.
package com.snail.mobilesdk.upgrade;

public interface CheckUpgradeListener {
	void onCheckFinished(boolean hasNewVersion, UpgradeInfo info);
}
