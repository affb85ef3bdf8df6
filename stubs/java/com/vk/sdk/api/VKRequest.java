// Stand-in for the VK SDK's com.vk.sdk.api.VKRequest (a VK API call): records the request, answers with a test's JSON or an error.
package com.vk.sdk.api;

import android.os.Handler;
import android.os.Looper;

import com.sdk.utils.log.Logger;
import com.sdk.utils.log.LoggerFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class VKRequest {

    private static final Logger LOGGER = LoggerFactory.getLogger(VKRequest.class);

    /** Every request executed, in order. */
    public static final List<VKRequest> executed = new ArrayList<VKRequest>();
    private static final Map<String, JSONObject> sAnswers = new HashMap<String, JSONObject>();

    public enum VKProgressType {
        Download, Upload
    }

    public interface VKRequestListener {
        void onComplete(VKResponse response);

        void onError(VKError error);

        void onProgress(VKProgressType progressType, long bytesLoaded, long bytesTotal);

        void attemptFailed(VKRequest request, int attemptNumber, int totalAttempts);
    }

    public final String methodName;
    public final VKParameters parameters;

    public VKRequest(String methodName, VKParameters parameters) {
        this.methodName = methodName;
        this.parameters = parameters;
    }

    /** Sets the reply for a method (e.g. "friends.get"); a method with no reply set answers an error. */
    public static void setResponse(String methodName, JSONObject json) {
        sAnswers.put(methodName, json);
    }

    public static void reset() {
        executed.clear();
        sAnswers.clear();
    }

    /** Records the request and answers on the main thread, as the SDK does. */
    public void executeWithListener(final VKRequestListener listener) {
        LOGGER.debug("executeWithListener", methodName, parameters);
        executed.add(this);
        final JSONObject json = sAnswers.get(methodName);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (json != null) {
                    listener.onComplete(new VKResponse(json));
                } else {
                    listener.onError(new VKError(VKError.VK_API_ERROR, "no answer for " + methodName));
                }
            }
        });
    }
}
