// Stand-in for the Facebook SDK's com.facebook.GraphRequest (a Graph API call): records the request, answers with a test's JSON.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sdk.utils.log.Logger;
import com.sdk.utils.log.LoggerFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GraphRequest {

	private static final Logger LOGGER = LoggerFactory.getLogger(GraphRequest.class);

	/** Every request executed, in order. */
	public static final List<GraphRequest> executed = new ArrayList<GraphRequest>();
	private static final Map<String, JSONObject> s_answers = new HashMap<String, JSONObject>();

	public interface Callback {
		void onCompleted(GraphResponse response);
	}

	public final AccessToken accessToken;
	public final String graphPath;
	public final Bundle parameters;
	public final HttpMethod httpMethod;
	private final Callback m_callback;

	public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		this.accessToken = accessToken;
		this.graphPath = graphPath;
		this.parameters = parameters;
		this.httpMethod = httpMethod;
		m_callback = callback;
	}

	/** Sets the reply for a graph path; a path with no reply set answers an empty response. */
	public static void setResponse(String graphPath, JSONObject json) {
		s_answers.put(graphPath, json);
	}

	public static void reset() {
		executed.clear();
		s_answers.clear();
	}

	/** Records the request and answers on the main thread, as the SDK does. */
	public void executeAsync() {
		LOGGER.debug("executeAsync", httpMethod, graphPath, parameters);
		executed.add(this);
		final GraphResponse response = new GraphResponse(s_answers.get(graphPath));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (m_callback != null) {
					m_callback.onCompleted(response);
				}
			}
		});
	}
}
