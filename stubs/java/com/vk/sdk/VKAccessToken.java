// Stand-in for the VK SDK's com.vk.sdk.VKAccessToken (the signed-in VK user's token).
package com.vk.sdk;

public class VKAccessToken {

    private static VKAccessToken sCurrent = null;

    public final String accessToken;
    public final String userId;

    public VKAccessToken(String accessToken, String userId) {
        this.accessToken = accessToken;
        this.userId = userId;
    }

    /** Null (not logged in) until a test or a successful login sets a token. */
    public static VKAccessToken currentToken() {
        return sCurrent;
    }

    public static void setCurrentToken(VKAccessToken token) {
        sCurrent = token;
    }
}
