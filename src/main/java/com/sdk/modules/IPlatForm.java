/*
 * Declares the calls the game makes into a platform layer. They cover SDK start-up with the host
 * Activity, login and account switching, payment orders, role creation and level reports, social
 * sharing and invites, leaderboards and achievements, in-app web pages, and device queries. Every
 * member is abstract, so the implementer decides threading and side effects; the interface itself
 * imposes no call order.
 */
package com.sdk.modules;

import android.app.Activity;

public interface IPlatForm {
    //sdkSystem
    void onAnySDKInit(Activity activity);
    void onSelectPayType();

    //for login
    void onLogin(int roleLevel, String roleId, String roleName, int vipLevel, String serverId, String serverName, String accountId, String extra);
    void onSwitchAccount();
    void onLoginPlatForm(int loginType);
    void onLogoutPlatForm();
    void onLoginSuccess();
    void onBindThirdAccount(String szAccountType);
    void onCheckBindThirdAccount();

    //for pay
    void onPayOrder(String orderNum, String productID, int amount, int price, String productName, String desc, String accountID, String fontURL, String backURL, String token, String extendInfo, String extendInfo2, String strPrice, String userId);
    /**
     * productCurrency travels as a String here and is read as an int, unlike the int amount and
     * price of onPayOrder.
     */
    void onCreateOrderAbroad(String strServerID, String strAccount, String productID, String productName, String productCurrency);
    /**
     * Receives a Class object rather than an instance, so the implementer chooses how the callback
     * type is created or referenced.
     */
    void onStartGCM(String projectId, Class<?> callbackClass);
    void onSnailCoin();

    //for setLevelUp
    void onLevelUp(int roleLevel, String roleName, String roleID, String serverID, String serverName, String extra);
    void onRoleVipLevelUp(int vipLevel);

    //for FaceBook
    void onFaceBookState();
    void onFaceBookLogin();
    void onFacebookInvite(String appLinkUrl, String previewImageUrl);
    void onFacebookLike(String url);
    void onFaceBookLoginOut();
    void onFacebookShare(String contentTitle, String contentDescription, String contentImageUrl, String contentUrl);
    void onFacebookLikeScore(int score);

    //for vk
    void onVKInviteFriends(String id, String message);
    void onVKShare(String contentTitle, String contentDescription, String contentImageUrl, String contentUrl);
    void onRequestInstallVKList();
    void onRequestVkFriendsList();

    //for role
    void onCreateRole(String roleId, String roleName, String serverId, String serverName, String extra);
    void onStartQrcode();

    //for googlePlay service
    void onStartGoogleLogin();
    void onShowLeaderBoards();
    void onShowAchievement();
    void onReportAchievement(String achievement);
    void onSubmitScore(String leaderboard, int score);

    //for video
    void onShowWebView(String url);
    void onOpenUrl(String url);

    //for handOver
    void onBackPressed();
    void finishGame();
    void onSetLanguage(String languageId);
    /**
     * These three Get queries are the only members that return a value, and each returns a String.
     */
    String GetCpuTypeInfo();
    String GetGLConfig();
    String GetSDConfigPath();

}
