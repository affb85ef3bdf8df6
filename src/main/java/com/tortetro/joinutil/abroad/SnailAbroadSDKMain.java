/*
 * Acts as a single facade that forwards the game's lifecycle, login, payment, social, achievement,
 * push and web-page calls to separate handler singletons. It keeps no state beyond its one
 * instance; each method logs where shown and delegates, so any ordering rules belong to the
 * handlers. ActivityOnCreate initializes the billing, Facebook, market and VK handlers, with the
 * listener going to billing, Facebook and VK. Later lifecycle hooks reach the market handler and,
 * on resume and destroy, the VK handler.
 */
package com.tortetro.joinutil.abroad;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.tortetro.anysdk.third.NxFacebookHandler;
import com.tortetro.anysdk.third.NxGoogleHandler;
import com.tortetro.anysdk.third.NxMarketHandler;
import com.tortetro.anysdk.third.NxVKHandler;
import com.tortetro.anysdk.third.gcm.GoogleGCM;
import com.sdk.utils.log.Logger;
import com.sdk.utils.log.LoggerFactory;

public class SnailAbroadSDKMain {

	private final static Logger _LOGGER = LoggerFactory.getLogger(SnailAbroadSDKMain.class);

	
	/**
	 * The holder class is initialized on the first getInstance call, and JVM class initialization
	 * creates exactly one instance even under concurrent first calls.
	 */
	private static class SnailAbroadSDKMainSelf {
		private static final SnailAbroadSDKMain INSTANCE = new SnailAbroadSDKMain();
	}
	public static SnailAbroadSDKMain getInstance() {
		return SnailAbroadSDKMainSelf.INSTANCE;
	}
	/**
	 * Only the VK handler receives the Application.
	 */
	public void ApplicationOnCreate(Application pApplication) {
		_LOGGER.debug("ApplicationOnCreate");
		NxVKHandler.getInstance().initVK(pApplication);
	}
	/**
	 * Billing gets the debug flag and the listener, Facebook and VK get the listener, and the
	 * market handler gets only the activity.
	 */
	public void ActivityOnCreate(Activity pActivity, boolean isDebug, SnailAbroadSDKListener pListener) {
		_LOGGER.debug("ActivityOnCreate");
		NxBillingHandler.getInstance().init(pActivity, isDebug, pListener);
		NxFacebookHandler.getInstance().onCreate(pActivity, pListener);
		NxMarketHandler.getInstance().onCreate(pActivity);
		NxVKHandler.getInstance().onCreate(pActivity, pListener);
	}

	public void ActivityOnStart(Activity pActivity) {
		_LOGGER.debug("ActivityOnStart");
		NxMarketHandler.getInstance().onStart(pActivity);
	}
	public void ActivityOnStop(Activity pActivity) {
		_LOGGER.debug("ActivityOnStop");
		NxMarketHandler.getInstance().onStop(pActivity);
	}
	/**
	 * Only logs; no handler is notified on restart.
	 */
	public void ActivityOnRestart(Activity pActivity) {
		_LOGGER.debug("ActivityonRestart");
	}
	public void ActivityOnPause(Activity pActivity) {
		_LOGGER.debug("ActivityOnPause");
		NxMarketHandler.getInstance().onPause(pActivity);
	}
	public void ActivityOnResume(Activity pActivity) {
		_LOGGER.debug("ActivityOnResume");
		NxMarketHandler.getInstance().onResume(pActivity);
        NxVKHandler.getInstance().onResume(pActivity);
	}
	public void ActivityOnDestroy(Activity pActivity) {
		_LOGGER.debug("ActivityOnDestroy");
		NxMarketHandler.getInstance().onDestroy(pActivity);
		NxVKHandler.getInstance().onDestroy(pActivity);
	}
	
	/**
	 * Every result goes to the Facebook, VK and billing handlers in that order, whatever the
	 * requestCode, so each handler must ignore codes that are not its own.
	 */
	public void callOnActivityResult(int requestCode, int resultCode, Intent data) {
		_LOGGER.debug("callOnActivityResult");
		NxFacebookHandler.getInstance().onActivityResult(requestCode, resultCode, data);
		NxVKHandler.getInstance().onActivityResult(requestCode, resultCode, data);
		NxBillingHandler.getInstance().onActivityResult(requestCode, resultCode, data);	
	}
	
	/**
	 * Replaces the listener in the billing, Facebook and VK handlers; the market and Google
	 * handlers are not given one here.
	 */
	public void setListener(SnailAbroadSDKListener listener){
		NxBillingHandler.getInstance().setListener(listener);
		NxFacebookHandler.getInstance().setListener(listener);
		NxVKHandler.getInstance().setListener(listener);
	}
	
	/**
	 * Only the billing handler receives the language.
	 */
	public void setLanguage(Activity activity, String language){
		NxBillingHandler.getInstance().setLanguage(language);
	}
	
	public void startGoogleLogin(Activity pActivity, SnailAbroadGoogleListener pListener){
		NxBillingHandler.getInstance().startGoogleLogin(pActivity, pListener);
	}
	
	/**
	 * The login request is issued first, and push messaging is stopped afterwards.
	 */
	public void callLogin(Activity pActivity, int nLoginType) {
		_LOGGER.debug("callLogin nLoginType:" + nLoginType);
		NxBillingHandler.getInstance().login(pActivity, nLoginType);
		GoogleGCM.getInstance().stopGCM();
	}
	
	public void callSwitchAccount(Activity pActivity) {
		_LOGGER.debug("callSwitchAccount");
		NxBillingHandler.getInstance().switchAccount(pActivity);
	}
	
	public void callSnailCoin(Activity pActivity) {
		_LOGGER.debug("callSnailCoin");
		NxBillingHandler.getInstance().snailCoinPay(pActivity);
	}
	
	/**
	 * Each value is logged separately before the order request is forwarded to billing.
	 */
	public void callCreateOrderNo(Activity pActivity, String serverId, String accountID
     		,String productId, String productName, int type, String extra) {
		_LOGGER.debug("callCreateOrderNo:===========");
		_LOGGER.debug("serverId", serverId);
		_LOGGER.debug("accountID", accountID);
		_LOGGER.debug("productId", productId);
		_LOGGER.debug("productName", productName);
		_LOGGER.debug("type", type);
		_LOGGER.debug("extra", extra);
		_LOGGER.debug("=============callCreateOrderNo end");
		
		NxBillingHandler.getInstance().createOrderNo(pActivity, serverId, accountID, productId, productName, type);
	}
	 
	/**
	 * The serial number, product id and price are passed to billing as strings.
	 */
	public void callPay(Activity pActivity, String serialNo, String productId, String price) {
		_LOGGER.debug("callPay:===========");
		_LOGGER.debug("serial", serialNo);
		_LOGGER.debug("productId", productId);
		_LOGGER.debug("price", price);
		_LOGGER.debug("=============callPay end");
		NxBillingHandler.getInstance().pay(pActivity, serialNo, productId, price);
	}
	
	public void callLoginSuccess(Activity pActivity) {
		_LOGGER.debug("callLaunchSuccess");
		NxBillingHandler.getInstance().loginSuccess(pActivity);
	}
	
	public void callLoginFail(Activity pActivity, String log) {
		_LOGGER.debug("callLaunchFail");
		NxBillingHandler.getInstance().loginFail(pActivity);
	}
	
	public void callSubmitLoginInfo(Activity pActivity, int level, String userName, 
			String serverID, String serverName, String accountId){
		_LOGGER.debug("callSubmitLogin:===========");
		_LOGGER.debug("roleLevel", level);
		_LOGGER.debug("roleName", userName);
		_LOGGER.debug("serverID", serverID);
		_LOGGER.debug("serverName", serverName);
		_LOGGER.debug("accountId", accountId);
		_LOGGER.debug("=============callSubmitLogin end");
		NxBillingHandler.getInstance().submitLoginInfo(pActivity, level, userName, serverID, serverName, accountId);
	}
	
	/**
	 * Level changes go to the market handler, not to billing.
	 */
	public void callRoleLevelUp(Activity pActivity, int nRoleLevel) {
		_LOGGER.debug("callRoleLevelUp:===========");
		_LOGGER.debug("roleLevel", nRoleLevel);
		_LOGGER.debug("=============callRoleLevelUp end");
		NxMarketHandler.getInstance().onRoleLevelUp(pActivity, nRoleLevel);
	}

	public void callFacebookInvite(Activity acti, String imgLink, String imgURL) {
		_LOGGER.debug("callFacebookInvite:===========");
		_LOGGER.debug("imgLink", imgLink);
		_LOGGER.debug("imgURL", imgURL);
		_LOGGER.debug("=============callFacebookInvite end");
		NxFacebookHandler.getInstance().onInvite(acti, imgLink, imgURL);
	}

	public void callFacebookLike(Activity acti, String url) {
		_LOGGER.debug("callFacebookPraise:===========");
		_LOGGER.debug("url", url);
		_LOGGER.debug("=============callFacebookPraise end");
		NxFacebookHandler.getInstance().onLike(acti, url);
	}

	public void callFacebookShare(Activity acti, String title, String content, String imgURL, String contentLink){
		_LOGGER.debug("callFacebookShare:===========");
		_LOGGER.debug("title", title);
		_LOGGER.debug("content", content);
		_LOGGER.debug("imgURL", imgURL);
		_LOGGER.debug("contentLink", contentLink);
		_LOGGER.debug("=============callFacebookShare end");
		NxFacebookHandler.getInstance().onFacebookShare(acti, title, content, imgURL, contentLink);
	}
	
	public void callFacebookonPublishScore(Activity acti, int score){
		_LOGGER.debug("callFacebookonPublishScore:===========");
		_LOGGER.debug("score", score);
		_LOGGER.debug("=============callFacebookonPublishScore end");
		NxFacebookHandler.getInstance().onPublishScore(acti, score);
	}
	
	/**
	 * Same arguments as callFacebookShare, but sent to the VK handler.
	 */
	public void callVKShare(Activity acti, String title, String content, String imgURL, String contentLink){
		_LOGGER.debug("callVKShare:===========");
		_LOGGER.debug("title", title);
		_LOGGER.debug("content", content);
		_LOGGER.debug("imgURL", imgURL);
		_LOGGER.debug("contentLink", contentLink);
		_LOGGER.debug("=============callFacebookShare end");
		NxVKHandler.getInstance().onVKShare(acti, title, content, imgURL, contentLink);
	}
	
	/**
	 * Only logs; the boolean back-press decision comes from onBackPressed below.
	 */
	public void ActivityOnBackPressed(Activity pActivity) {
		_LOGGER.debug("ActivityOnBackPressed");
	}
	
	/**
	 * The VIP level is forwarded to the market handler, like the role level.
	 */
	public void callroleVipLevelUp(Activity acti, int nVipLev) {
		_LOGGER.debug("callroleVipLevelUp");
		_LOGGER.debug("vipLevel", nVipLev);
		_LOGGER.debug("=============vipLevel end");
		NxMarketHandler.getInstance().RoleVipLevelUp(acti, nVipLev);
	}
	
	/**
	 * Achievement and leaderboard calls go to the Google handler with no logging.
	 */
	public void callShowAchievement(Activity activity) {
		NxGoogleHandler.getInstance().ShowAchievement(activity);
	}

	public void callReportAchievement(Activity activity, String achievementID) {
		NxGoogleHandler.getInstance().ReportAchievement(activity, achievementID);		
	}
	
	public void callShowLeaderBoards(Activity activity) {
		NxGoogleHandler.getInstance().ShowLeaderBoards(activity);
	}
	
	public void callSubmitScore(String ranking, int score){
		NxGoogleHandler.getInstance().SubmitScore(ranking,score);
	}

	/**
	 * The project id and class are passed through unchanged to start push messaging.
	 */
	public void callStartGCM(Activity activity, String projectID, Class<?> clazz) {
		GoogleGCM.getInstance().startGCM(activity, projectID, clazz);
	}
	
	/**
	 * A null or empty url returns without any effect; otherwise the in-app web view activity opens
	 * with the url in the "url" extra.
	 */
	public void callShowWebView(Activity activity, String url){
		if (url == null || "".equals(url)) { return; }
		Intent intent = new Intent(activity, NoticeWebViewActivity.class);
		intent.putExtra("url", url);
		activity.startActivity(intent);
	}

	/**
	 * Hands the url to any app that handles ACTION_VIEW; if none exists, startActivity throws
	 * ActivityNotFoundException.
	 */
	public void callOpenUrl(Activity activity, String url) {
		if(url == null || "".equals(url)) { return; }
		Intent intent=new Intent();    
		intent.setAction(Intent.ACTION_VIEW);    
		intent.setData(Uri.parse(url));
		activity.startActivity(intent);
	}

	/**
	 * Returns whatever the market handler decides, so the caller can tell whether the back press
	 * was consumed.
	 */
	public boolean onBackPressed() {
		return NxMarketHandler.getInstance().onBackPressed();
	}
	
	/**
	 * The VK list and invite calls are forwarded without an activity or any logging.
	 */
	public void callRequestVkFriendsList() {
		NxVKHandler.getInstance().onRequestVkFriendsList();
    }
	
	public void callRequestInstallVKList() {
		NxVKHandler.getInstance().onRequestInstallVKList();
    }

	public void callVKInviteFriends(String uids, String msg) {
		NxVKHandler.getInstance().onVKInviteFriends(uids, msg);
    }
	/**
	 * The listener is passed with each call rather than taken from setListener.
	 */
	public void callSelectPayType(Activity pActivity, SnailAbroadSDKListener listener) {
		NxBillingHandler.getInstance().selectPaymentState(pActivity, listener);
	}
	
	/**
	 * Permission results reach only the billing handler.
	 */
	public void callOnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		NxBillingHandler.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	/**
	 * Account binding checks and requests are handled entirely by billing.
	 */
	public void CallOnCheckBindThirdAccount(Activity pActivity)
	{
		NxBillingHandler.getInstance().CheckCurrentAccountBindThird(pActivity);
	}
	
	public void CallOnBindThirdAccount(Activity pActivity, final String szAccountType)
	{
		NxBillingHandler.getInstance().AccountBindThird(pActivity, szAccountType);
	}
	
	
	/**
	 * Facebook login, logout and state queries go straight to the Facebook handler.
	 */
	public void CallOnFaceBookLogin(Activity pActivity)
	{
		NxFacebookHandler.getInstance().onLogin(pActivity);
	}
	
	public void CallOnFaceBookLoginOut(Activity pActivity)
	{
		NxFacebookHandler.getInstance().onLoginOut(pActivity);
	}
	
	public void CallOnFaceBookState(Activity pActivity)
	{
		NxFacebookHandler.getInstance().onGetLoginState(pActivity);
	}
	
}
