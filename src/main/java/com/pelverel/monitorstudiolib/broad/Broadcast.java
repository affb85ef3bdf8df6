/*
 * Defines the shared message vocabulary (intent actions, JSON keys and numeric message types) and
 * sends JSON replies as broadcasts.
 */
package com.pelverel.monitorstudiolib.broad;

import android.content.Intent;

/**
 * 专门用于发送数据。
 */
public class Broadcast {
    /**
     * Requests and replies come in pairs: type 1 asks for profiler samples and is answered by type
     * 2, and type 3 asks for texture data and is answered by type 4.
     */
    public static final int TYPE_GET_PROFILERS = 1;
    public static final int TYPE_RESPONSE_PROFILERS = 2;
    public static final int TYPE_GET_TEXTURE_DATA = 3;
    public static final int TYPE_RESPONSE_TEXTURE_DATA = 4;

    public static final String RESPONSE_GAME_DATA = "com.pelverel.monitorstudio.RESPONSE_GAME_DATA";
    public static final String GET_GAME_DATA = "com.pelverel.monitorstudio.GET_GAME_DATA";
    
    public static final String TYPE = "type";
    public static final String INTERVAL = "interval";
    public static final String PROFILERS = "profilers";
    public static final String TEXTURE_DATA = "texture_data";
    public static final String FPS = "fps";
    public static final String PATCH = "patch";
    public static final String BATCH = "batch";
   
    /**
     * Puts the string under the extra "data" of a reply-action intent. MonitorStudio.init must
     * have run first, because getContext returns null until then.
     */
    public static void send(String data) {
        Intent intent = new Intent(RESPONSE_GAME_DATA);
        intent.putExtra("data", data);
        MonitorStudio.getContext().sendBroadcast(intent);
    }
}
