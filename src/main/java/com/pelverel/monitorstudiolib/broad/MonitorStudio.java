/*
 * Holds the application context, registers the receiver for data requests, and declares the native
 * calls that the collector and the receiver use to read metrics and the texture file path.
 */
package com.pelverel.monitorstudiolib.broad;

import android.content.Context;
import android.content.IntentFilter;

public class MonitorStudio {
    private static Context sContext;

    public static void init(Context context) {
        // Keeping the application context lets the registration and later broadcasts outlive the
        // activity that was passed in.
        sContext = context.getApplicationContext();
        // Create the broadcast receiver object
        GameBroadcastReceiver broadcastReceiver = new GameBroadcastReceiver();
        sContext.registerReceiver(broadcastReceiver, new IntentFilter(Broadcast.GET_GAME_DATA));
    }

    public static Context getContext() {
        return sContext;
    }

    public static native float nativeGetGameFPS();

    public static native double nativeGetGamePerDrawCallNum();

    public static native double nativeGetGamePerDrawTriangleNum();

    /**
     * @param path external files dir.
     */
    public static native String nativeGetRenderResourcePath(String path);
}
