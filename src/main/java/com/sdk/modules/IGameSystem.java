/*
 * Declares game-side hooks that an implementation supplies: two queries answered with a CVarList,
 * a set/get pair for paste content, and void handlers for brightness, bulletins, exit, crash, push
 * requests and an HTML panel.
 */
package com.sdk.modules;

import com.sdk.utils.CVarList;

public interface IGameSystem {
    CVarList invokeCheckRunningIllegalApp();
    CVarList invokeGameUserCentenrIsEnabled();
    void onSetBrightness(float value);
    void onGameBulletinBoard(String boardContent);
    void onExitApp(int exitCode);
    void onGMCrash();
    void onGooglePushRequest();
    void setPastContent(String pastContent);
    CVarList getPastContent();
    void onShowHtmlPanel(String url, double position, float widthRatio, float heightRatio);
}
