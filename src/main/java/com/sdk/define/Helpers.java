package com.sdk.define;

import android.content.Context;

/**
 * Names and places of the APK expansion (OBB) files.
 */
public class Helpers {

    /**
     * @return "main.&lt;versionCode&gt;.&lt;package&gt;.obb" or "patch.&lt;versionCode&gt;.&lt;package&gt;.obb"
     */
    public static String getExpansionAPKFileName(Context c, boolean mainFile, int versionCode) {
        return (mainFile ? "main." : "patch.") + versionCode + "." + c.getPackageName() + ".obb";
    }

    /**
     * @return the file's path in the app's OBB folder
     */
    public static String generateSaveFileName(Context c, String fileName) {
        return c.getObbDir().getPath() + "/" + fileName;
    }
}
