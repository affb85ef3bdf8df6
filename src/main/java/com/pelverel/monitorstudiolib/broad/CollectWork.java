/*
 * Samples native rendering metrics on a repeating timer and broadcasts each sample as JSON.
 * startToCollect creates a Timer that runs the task at a fixed rate and stores it in shared static
 * state. stopCollect and isRunning read that same state, so a caller checks and stops the old
 * timer before starting a new one, as the receiver does.
 */
package com.pelverel.monitorstudiolib.broad;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectWork {

    private static Timer timer;
    private static boolean isRunning = false;

    /**
     * interval is the period in milliseconds. The first sample is taken at once, and Timer rejects
     * a period of zero or less with IllegalArgumentException.
     */
    public static void startToCollect(int interval, List<Integer> profilers) {
        timer = new Timer();
        timer.scheduleAtFixedRate(new CollectTimerTask(profilers), 0, interval);
        isRunning = true;
    }

    /**
     * Cancelling lets a sample that is already running finish, but schedules no more.
     */
    static void stopCollect() {
        timer.cancel();
        isRunning = false;
    }

    static boolean isRunning() {
        return isRunning;
    }

    private static class CollectTimerTask extends TimerTask {
        List<Integer> profilers;

        CollectTimerTask(List<Integer> profilers) {
            this.profilers = profilers;
        }

        @Override
        public void run() {
            try {
                JSONObject json = new JSONObject();
                json.put(Broadcast.TYPE, Broadcast.TYPE_RESPONSE_PROFILERS);
                // Only codes 6, 7 and 9 produce values (batch, patch and fps). Other codes are
                // skipped, and a repeated code overwrites the same key. For example, [9, 6] yields
                // type 2 plus fps and batch, while an empty list sends only the type.
                for (Integer i : profilers) {
                    if (i == 6) {
                        double batch = MonitorStudio.nativeGetGamePerDrawCallNum();
                        json.put(Broadcast.BATCH, batch);
                    } else if (i == 7) {
                        double patch = MonitorStudio.nativeGetGamePerDrawTriangleNum();
                        json.put(Broadcast.PATCH, patch);
                    } else if (i == 9) {
                        double fps = MonitorStudio.nativeGetGameFPS();
                        json.put(Broadcast.FPS, fps);
                    }
                }
                Broadcast.send(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
