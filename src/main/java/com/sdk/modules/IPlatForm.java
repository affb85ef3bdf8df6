package com.sdk.modules;

import android.app.Activity;

/**
 * Calls from the game into the platform SDK. onLogin and onPayOrder take long runs of positional
 * Strings, so callers must keep the declared order; a swapped pair still compiles.
 */
public interface IPlatForm {
    //sdkSystem
    void onAnySDKInit(Activity activity);
    void onSelectPayType();

    //for login
    void onLogin(int loginType,String hallId,String serverId,int gameId,String serverIp,String openId,String openToken,String roleName);
    void onSwitchAccount();
    void onLoginPlatForm(int loginType);
    void onLogoutPlatForm();
    void onLoginSuccess();
    void onBindThirdAccount(String curJsonData);
    void onCheckBindThirdAccount();

    //for pay
    void onPayOrder(String orderId, String productId, int productAmount, int paymentChannel, String productName, String particulars, String purchaser, String accountId, String particulars2, String particulars3, String userid, String productUrl, String serverId, String roleName);
    /**
     * Price and product code travel as Strings here, unlike the int amount and channel of
     * onPayOrder.
     */
    void onCreateOrderAbroad(String orderId, String productCode, String productName, String productPrice, String ext);
    void onStartGCM(String GCM_PROJECT_NUM, Class<?> gameActivityClass);
    void onSnailCoin();

    //for setLevelUp
    void onLevelUp(int roleLevel,String roleName,String roleId,String serverName,String serverId,String partyName);
    void onRoleVipLevelUp(int roleLevel);

    //for FaceBook
    void onFaceBookState();
    void onFaceBookLogin();
    void onFacebookInvite(String title, String message);
    void onFacebookLike(String likename);
    void onFaceBookLoginOut();
    void onFacebookShare(String productId, String productName, String productDescription, String imageUrl);
    void onFacebookLikeScore(int nScore);

    //for vk
    void onVKInviteFriends(String title, String message);
    void onVKShare(String productId, String productName, String productDescription, String imageUrl);
    void onRequestInstallVKList();
    void onRequestVkFriendsList();

    //for role
    void onCreateRole(String openId, String accountKey, String nickName, String partyId, String serverId);
    void onStartQrcode();

    //for googlePlay service
    void onSatrtGoogleLogin();
    void onShowLeaderBoards();
    void onShowAchievement();
    void onReportAchievement(String googleId);
    void onSubmitScore(String googleScore, int score);

    //for video
    void onShowWebView(String args);
    void onOpenUrl(String url);

    //for handOver
    void onBackPressed();
    void finishGame();
    void onSetLanguage(String languageId);
    /**
     * These three are the only members that return a value; every other call gives nothing back to
     * the caller.
     */
    String GetCpuTypeInfo();
    String GetGLConfig();
    String GetSDConfigPath();

}
