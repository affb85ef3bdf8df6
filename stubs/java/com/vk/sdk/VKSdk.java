// Stand-in for the VK SDK's com.vk.sdk.VKSdk (VK set-up and sign-in): records calls; a login answers cancelled unless a test sets a token.
package com.vk.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sdk.utils.log.Logger;
import com.sdk.utils.log.LoggerFactory;
import com.vk.sdk.api.VKError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VKSdk {

    private static final Logger LOGGER = LoggerFactory.getLogger(VKSdk.class);

    public static Context initializedWith = null;
    public static boolean withPayments = false;
    /** The scopes of every login asked, in order. */
    public static final List<List<String>> logins = new ArrayList<List<String>>();
    /** Every onActivityResult call as {requestCode, resultCode}. */
    public static final List<int[]> activityResults = new ArrayList<int[]>();

    private static boolean sLoginPending = false;
    private static VKAccessToken sLoginToken = null;
    private static VKError sLoginError = null;

    public static VKSdk initialize(Context context) {
        initializedWith = context;
        return new VKSdk();
    }

    public VKSdk withPayments() {
        withPayments = true;
        return this;
    }

    public static boolean isLoggedIn() {
        return VKAccessToken.currentToken() != null;
    }

    public static void login(Activity activity, String... scope) {
        LOGGER.debug("login", Arrays.toString(scope));
        logins.add(Arrays.asList(scope));
        sLoginPending = true;
    }

    /** The next login's activity result succeeds with this token (it becomes the current one). */
    public static void setLoginResult(VKAccessToken token) {
        sLoginToken = token;
        sLoginError = null;
    }

    /** The next login's activity result fails with this error. */
    public static void setLoginError(VKError error) {
        sLoginToken = null;
        sLoginError = error;
    }

    /** Back to the defaults: nothing recorded, not logged in, logins cancelled. */
    public static void reset() {
        initializedWith = null;
        withPayments = false;
        logins.clear();
        activityResults.clear();
        sLoginPending = false;
        sLoginToken = null;
        sLoginError = null;
        VKAccessToken.setCurrentToken(null);
    }

    /**
     * The first activity result after a login is taken as that login's answer (true); any other
     * result is not VK's (false).
     */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data, VKCallback<VKAccessToken> callback) {
        activityResults.add(new int[]{requestCode, resultCode});
        if (!sLoginPending) {
            return false;
        }
        sLoginPending = false;
        if (sLoginToken != null) {
            VKAccessToken.setCurrentToken(sLoginToken);
            callback.onResult(sLoginToken);
        } else if (sLoginError != null) {
            callback.onError(sLoginError);
        } else {
            callback.onError(new VKError(VKError.VK_CANCELED, "login canceled"));
        }
        return true;
    }
}
