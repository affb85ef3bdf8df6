package com.sdk.define;

/**
 * Whether the game shows the user-center button; sent to the engine as the ordinal (show 0, hide 1).
 */
public enum ShowUsercenterFormGame {
    USER_CENTER_BTN_SHOW,
    USER_CENTER_BTN_HIDE
}
