package com.sdk.modules;

import com.sdk.utils.CVarList;

/**
 * Calls the game makes into the platform; query methods return results as a CVarList.
 */
public interface IGameSystem {
    CVarList invokeCheckRunningIllegalApp();
    CVarList invokeGameUserCentenrIsEnabled();
    void onSetBrightness(float light);
    void onGameBulletinBoard(String boardContent);
    void onExitApp(int type);
    void onGMCrash();
    void onGooglePushRequest();
    void setPastContent(String pastContent);
    CVarList getPastContent();
    void onShowHtmlPanel(String args, double xLocation, float yLocation, float panelType);
}
