/*
 * Copies the game id, channel id and channel name from the application's manifest meta-data into
 * static fields, which stay null until a load succeeds.
 */
package com.tortetro.joinutil.abroad;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.sdk.utils.log.Logger;
import com.sdk.utils.log.LoggerFactory;

/**
 * Game and channel values read from the manifest's meta-data (NxBillingHandler.init loads them).
 */
public class Tools {
	private static final Logger LOGGER = LoggerFactory.getLogger(Tools.class);

	public static String s_gameID;
	public static String s_channelId;
	public static String s_channelName;

	public static void loadDefaultsFromMetadata(Context context) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle metaData = ai.metaData;
			if (metaData == null) {
				LOGGER.error("no meta-data in the manifest");
				return;
			}
			// aapt stores numeric values as Integer, the others as String.
			s_gameID = String.valueOf(metaData.get("SNAIL_GAME_ID"));
			// String.valueOf turns a missing key into the text "null" rather than a null
			// reference.
			s_channelId = String.valueOf(metaData.get("SNAIL_CHANNEL_ID"));
			s_channelName = String.valueOf(metaData.get("SNAIL_CHANNEL_NAME"));
		} catch (PackageManager.NameNotFoundException e) {
			// An unknown own package is only logged, and the fields keep whatever they held.
			LOGGER.error(e, "loadDefaultsFromMetadata");
		}
	}
}
