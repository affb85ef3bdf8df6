// Stand-in for the VK SDK's com.vk.sdk.api.VKApi (typed VK API methods).
package com.vk.sdk.api;

public class VKApi {

    public static Friends friends() {
        return new Friends();
    }

    public static class Friends {
        public VKRequest get(VKParameters params) {
            return new VKRequest("friends.get", params);
        }

        public VKRequest getAppUsers(VKParameters params) {
            return new VKRequest("friends.getAppUsers", params);
        }
    }
}
