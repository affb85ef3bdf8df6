package com.sdk.define;

/**
 * Login status sent to the engine as the ordinal, so the order is part of the protocol.
 */
public enum PlatformLoginResult {
    SNAIL_LOGIN_STATUS_SUCCESS
}
