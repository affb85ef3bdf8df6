/*
 * Runs at application start, before any activity. It first stores the base context in
 * PlatFromDefine, and everything later depends on that context. Then it checks for the tag file
 * that the exit path with code 0 writes in the disk directory. If the file is there, it starts the
 * launcher activity again and deletes the file. Only after that does it run the parent
 * initialisation and the overseas SDK's application hook.
 */
package com.sdk;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.sdk.define.PlatFromDefine;
import com.sdk.utils.SDCardScanner;
import com.sdk.utils.log.Logger;
import com.sdk.utils.log.LoggerFactory;
import com.snail.SnailApp;
import com.tortetro.joinutil.abroad.SnailAbroadSDKMain;

import java.io.File;

public class SnailApplication extends SnailApp {
    private static final Logger LOGGER = LoggerFactory.getLogger(SnailApplication.class);

    @Override
    public void onCreate() {
        LOGGER.debug("onCreate");
        // Must run first: getPackageName and getContext on the next lines read the context stored
        // here.
        PlatFromDefine.Init(this.getBaseContext());

        // A tag file left by the previous exit triggers a relaunch of the main activity
        String tagPath = SDCardScanner.getDiskDir() + PlatFromDefine.ANDROID_SO_TAG_FILE;
        File f = new File(tagPath);
        if (f.exists()) {
            LOGGER.debug("onCreate", "check so tag true");

            Intent launchIntent = PlatFromDefine.getContext().getPackageManager().getLaunchIntentForPackage(PlatFromDefine.getPackageName());
            // CLEAR_TOP brings any existing instance of the launcher activity to the top instead
            // of stacking a second one on it.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(launchIntent);

            // Deleting the tag after starting the activity means a tag causes one relaunch and no
            // more.
            f.delete();
            LOGGER.debug("onCreate", "delete tag");
        } else {
            LOGGER.debug("onCreate", "check so tag false");
        }
        super.onCreate();
        SnailApp.initialize(this.getApplicationContext());//调用初始化，传入Context
        SnailAbroadSDKMain.getInstance().ApplicationOnCreate((Application) this.getApplicationContext());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
}
