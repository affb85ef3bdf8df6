// Stand-in for the Facebook SDK's com.facebook.AccessToken (the signed-in user's token).
package com.facebook;

import java.util.Set;

public class AccessToken {

	private static AccessToken s_current = null;

	private final String m_applicationId;
	private final String m_userId;
	private final Set<String> m_permissions;

	public AccessToken(String applicationId, String userId, Set<String> permissions) {
		m_applicationId = applicationId;
		m_userId = userId;
		m_permissions = permissions;
	}

	/** Null (not logged in) until a test or a successful login sets a token. */
	public static AccessToken getCurrentAccessToken() {
		return s_current;
	}

	public static void setCurrentAccessToken(AccessToken token) {
		s_current = token;
	}

	public Set<String> getPermissions() {
		return m_permissions;
	}

	public String getUserId() {
		return m_userId;
	}

	public String getApplicationId() {
		return m_applicationId;
	}
}
