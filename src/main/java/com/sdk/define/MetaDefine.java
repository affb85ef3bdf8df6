package com.sdk.define;

/**
 * Manifest meta-data keys; PlatFromDefine.getMeta looks each up by its name().
 */
public enum MetaDefine {
    SNAIL_CHANNEL_NAME,
    IS_SHOW_USERCENTER_FORM_GAME
}
