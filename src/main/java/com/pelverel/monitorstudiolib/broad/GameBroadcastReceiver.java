/*
 * Receives request broadcasts that carry a JSON string in the "data" extra and dispatches on its
 * type field. A type 1 request reads an interval and a list of metric codes and restarts
 * CollectWork with them; its samples then flow out through Broadcast.send. A type 3 request asks
 * native code for a file path, reads that file and broadcasts its contents once as type 4. Other
 * types are ignored, and a missing key or bad JSON only prints a stack trace, with no reply sent.
 */
package com.pelverel.monitorstudiolib.broad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "GameBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents with any other action fall through and are ignored.
        if (Broadcast.GET_GAME_DATA.equals(intent.getAction())) {
            String data = intent.getStringExtra("data");
            try {
                JSONObject json = new JSONObject(data);
                // getInt throws JSONException when the key is missing or is not numeric, and the
                // catch below handles it.
                int type = json.getInt(Broadcast.TYPE);
                switch (type) {
                    case Broadcast.TYPE_GET_PROFILERS:
                        // 取得采集时间
                        int interval = json.getInt(Broadcast.INTERVAL);
                        // 取得数据项
                        JSONArray array = json.getJSONArray(Broadcast.PROFILERS);
                        // Copies the codes in order, so {"profilers":[6,9]} becomes the list [6,
                        // 9], and each entry must convert to an int.
                        List<Integer> profilers = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            profilers.add(array.getInt(i));
                        }

                        // 若之前的采集线程未停止则重启动一个线程。
                        if (CollectWork.isRunning()) CollectWork.stopCollect();

                        CollectWork.startToCollect(interval, profilers);
                        break;
                    case Broadcast.TYPE_GET_TEXTURE_DATA:
                        // 取得texture相关数据
                        dealAndResponseTextureData();
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Passes the app-specific external directory "texture_data" to native code, which returns the
     * file to read. Any exception is printed and no reply is sent; this includes
     * getExternalFilesDir returning null when storage is unavailable.
     */
    private void dealAndResponseTextureData() {
        BufferedReader br = null;
        try {
            StringBuilder sb = new StringBuilder();
            String path = MonitorStudio.getContext().getExternalFilesDir("texture_data").getPath();
            String filePath = MonitorStudio.nativeGetRenderResourcePath(path);
            FileReader fr = new FileReader(filePath);
            br = new BufferedReader(fr);
            String line;
            while ((line = br.readLine()) != null) {
                // readLine drops line terminators, so a file holding "a", newline, "b" is sent as
                // "ab".
                sb.append(line);
            }
            Log.d(TAG, "onReceive texture data: " + sb.toString());

            JSONObject json = new JSONObject();
            json.put(Broadcast.TYPE, Broadcast.TYPE_RESPONSE_TEXTURE_DATA);
            // The file contents go out as a plain string value and are not parsed as JSON.
            json.put(Broadcast.TEXTURE_DATA, sb.toString());
            Broadcast.send(json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // br stays null if opening failed. Closing the BufferedReader also closes the wrapped
            // FileReader.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
