// Stand-in for the Facebook SDK's com.facebook.GraphResponse (a Graph API reply).
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {

	private final JSONObject m_json;

	/** A null json is an empty (failed) reply. */
	public GraphResponse(JSONObject json) {
		m_json = json;
	}

	public JSONObject getJSONObject() {
		return m_json;
	}

	@Override
	public String toString() {
		return "GraphResponse{" + m_json + "}";
	}
}
