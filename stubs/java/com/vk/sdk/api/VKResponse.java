// Stand-in for the VK SDK's com.vk.sdk.api.VKResponse (a VK API reply).
package com.vk.sdk.api;

import org.json.JSONObject;

public class VKResponse {

    public final JSONObject json;

    public VKResponse(JSONObject json) {
        this.json = json;
    }
}
