/*
 * Connects the game's native layer to a third-party Android SDK by implementing IPlatForm. Calls
 * from the native side become calls on the _sdk singleton, nearly always with the game activity
 * taken from PlatFromDefine; role, login and account-switch calls are made only when
 * PlatFromDefine.getIsLoginByPlatForm() is true. Results come back through one shared listener,
 * which packs values into a CVarList and hands them to NxJNIManager.CallCProject with an
 * AndroidToCProject ID. onAnySDKInit must run before the rest, since it reads the debug flag and
 * registers that listener. onCheckNewVersion and onStartDownloadAPK share the static
 * szUpgradeInfo, so a version check has to finish before a download starts.
 */
package com.sdk.handle;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.sdk.define.LogConfig;
import com.sdk.define.PlatFromDefine;
import com.sdk.define.PlatformLoginResult;
import com.sdk.jni.AndroidToCProject;
import com.sdk.jni.NxJNIManager;
import com.sdk.modules.IPlatForm;
import com.sdk.utils.CVarList;
import com.sdk.utils.DeviceInfo;
import com.sdk.utils.WebManager;
import com.sdk.utils.log.Logger;
import com.sdk.utils.log.LoggerFactory;
import com.snail.mobilesdk.platform.MobileSDKUtil;
import com.snail.mobilesdk.qrcode.QRCodeScanner;
import com.snail.mobilesdk.upgrade.CheckUpgradeListener;
import com.snail.mobilesdk.upgrade.DownloadStatusListener;
import com.snail.mobilesdk.upgrade.UpgradeInfo;
import com.snail.mobilesdk.upgrade.UpgradeUtil;
import com.tortetro.joinutil.abroad.SnailAbroadGoogleListener;
import com.tortetro.joinutil.abroad.SnailAbroadSDKListener;
import com.tortetro.joinutil.abroad.SnailAbroadSDKMain;

import java.util.Locale;

public class NxPlatForm implements IPlatForm
{
    private static final Logger LOGGER = LoggerFactory.getLogger(NxPlatForm.class);
    /**
     * Static, so the value read at init stays for the process; it stays false unless the manifest
     * metadata lookup succeeds and the key is true (Bundle.getBoolean returns false for a missing
     * key).
     */
    private static boolean mDebugMode = false;
    /**
     * Both singletons are fetched once per instance, when it is constructed, and reused by every
     * forwarding method and callback.
     */
    private NxJNIManager _jni = NxJNIManager.getInstance();
    private SnailAbroadSDKMain _sdk = SnailAbroadSDKMain.getInstance();
    /**
     * Written only by the onCheckNewVersion callback and read by onStartDownloadAPK; it stays null
     * until a check completes.
     */
    private static UpgradeInfo szUpgradeInfo;

    /**
     * Reads SNAIL_DEBUG_MODE from the application's manifest metadata; if the package lookup
     * throws, the stack trace is printed and mDebugMode keeps its previous value. The same
     * listener is then given to both setListener and ActivityOnCreate before screen brightness is
     * applied.
     */
    public void onAnySDKInit(Activity activity) {
        try {
            ApplicationInfo ai = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            mDebugMode = ai.metaData.getBoolean("SNAIL_DEBUG_MODE");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        _sdk.setListener(mSnailAbroadSDKListener);
        _sdk.ActivityOnCreate(activity,mDebugMode,mSnailAbroadSDKListener);
        DeviceInfo.setScreenBrightness(activity);
    }

    /**
     * 触发登陆行为
     */
    public void onLoginPlatForm(int nLoginType) {
        // The navigation bar is hidden before login starts, whichever branch doLogin then takes.
        DeviceInfo.hideNavbar();
        doLogin(nLoginType);
    }

    /**
     * Only the platform-login branch calls the SDK; otherwise the method just logs, so no login
     * callback and no PLATFORM_CALLBACK_LOGIN will reach the native side.
     */
    private void doLogin(int nLoginType) {
		LOGGER.debug("登陆");
		if (PlatFromDefine.getIsLoginByPlatForm()) {
			//平台登陆
			LOGGER.debug("平台登录");
            _sdk.callLogin(PlatFromDefine.getmGameActivity(), nLoginType);
		} else {
			//非平台
			LOGGER.debug("非平台登陆");
		}
	}
	
	/**
	 * 登陆成功后各类信息回传
	 */
	public void onLogin(int roleLevel, String roleId, String roleName, int vipLevel, String serverId, String serverName, String accountId, String extra)
	{
		LOGGER.debug("登陆采集");
		LOGGER.debug("onLogin== roleLevel" + roleLevel);
		LOGGER.debug("onLogin== roleId" + roleId);
		LOGGER.debug("onLogin== roleName" + roleName);
		LOGGER.debug("onLogin== VipLevel" + vipLevel);
		LOGGER.debug("onLogin== servrId" + serverId);
		LOGGER.debug("onLogin== servrName" + serverName);
		LOGGER.debug("onLogin== accountId" + accountId);
		LOGGER.debug("onLogin== extra" + extra);
		// Without platform login the collected values are only logged.
		if (PlatFromDefine.getIsLoginByPlatForm()) {
            // roleId, vipLevel and extra are only logged and not sent to the SDK.
            _sdk.callSubmitLoginInfo(PlatFromDefine.getmGameActivity(), roleLevel, roleName, serverId, serverName, accountId);
		}
	}

	/**
	 * 创建角色
	 */
	public void onCreateRole(String roleId, String roleName, String serverId, String serverName, String extra)
	{
		LOGGER.debug("创建角色");
		LOGGER.debug("onCreateRole== roleId" + roleId);
		LOGGER.debug("onCreateRole== roleName" + roleName);
		LOGGER.debug("onCreateRole== servrId" + serverId);
		LOGGER.debug("onCreateRole== servrName" + serverName);
		LOGGER.debug("onCreateRole== extra" + extra);
		if (PlatFromDefine.getIsLoginByPlatForm()) {
            // Role creation is reported to the SDK as a level-up to level 1; the role, server and
            // extra arguments are only logged.
            _sdk.callRoleLevelUp(PlatFromDefine.getmGameActivity(), 1);
		}
	}

	/**
	 * 角色升级
	 */
	public void onLevelUp(int roleLevel, String roleName, String roleID, String serverID, String serverName, String extra)
	{
		LOGGER.debug("角色升级");
		LOGGER.debug("onLevelUp== roleLevel" + roleLevel);
		LOGGER.debug("onLevelUp== roleName" + roleName);
		LOGGER.debug("onLevelUp== roleID" + roleID);
		LOGGER.debug("onLevelUp== serverID" + serverID);
		LOGGER.debug("onLevelUp== serverName" + serverName);
		LOGGER.debug("onLevelUp== extra" + extra);
		if (PlatFromDefine.getIsLoginByPlatForm()) {
            // Of all the arguments, only roleLevel reaches the SDK.
            _sdk.callRoleLevelUp(PlatFromDefine.getmGameActivity(),roleLevel);
		}
	}

	/**
	 * 切换账户
	 */
	public void onSwitchAccount()
	{
		LOGGER.debug("切换账户");
		if (PlatFromDefine.getIsLoginByPlatForm()) {
            _sdk.callSwitchAccount(PlatFromDefine.getmGameActivity());
		}
	}

	/**
	 * 平台注销
	 */
	public void onLogoutPlatForm()
	{
		// Logout only logs here; no SDK call is made and no native callback follows.
		LOGGER.debug("平台登出");
	}
	
	/**
	 * This single listener is registered at init and also passed to callSelectPayType. Callbacks
	 * with empty bodies produce no native call; each result that has a callback ID is forwarded.
	 */
	private SnailAbroadSDKListener mSnailAbroadSDKListener = new SnailAbroadSDKListener(){
		@Override
		public void onLoginFinished(int ret,  String uin, String sessionid, String loginString){
			// ret 2 means success and 1 means failure; failure is only logged, and any other value
			// is ignored. On success the native side receives, in this order, the success ordinal,
			// uin, sessionid and loginString, so the order of the add calls has to match what the
			// receiver reads. The account is stored in LogConfig only after the native call.
			if(2 == ret){
				LOGGER.debug("登陆成功回调");
				CVarList arg = new CVarList();
				arg.addInt(PlatformLoginResult.SNAIL_LOGIN_STATUS_SUCCESS.ordinal());
				arg.addString(uin);
				arg.addString(sessionid);
				arg.addString(loginString);
				_jni.CallCProject(AndroidToCProject.PLATFORM_CALLBACK_LOGIN,arg);
                LogConfig.setAccount(uin);
			}else if(1 == ret){
				LOGGER.debug("登陆失败回调");
			}
		}
		@Override
		public void onLogoutFinished(int ret, String msg){
		}
		@Override
		public void onSwitchAccountFinished(int ret, String msg)  {
		}
		@Override
		public void onPaymentCreateNoOrderCallback(String order) {
			// The order number created by callCreateOrderNo arrives here and goes to the native
			// side followed by a fixed int 0.
			LOGGER.debug("创建订单成功");
			CVarList arg = new CVarList();
			arg.addString(order);
			arg.addInt(0);
			_jni.CallCProject(AndroidToCProject.PLATFORM_CALLBACK_TRACE_ORDER,arg);
		}

		@Override
		public void onPayCallback(int ret, String msg) {

		}

		@Override
		public void onBindMobileCallback(int ret, String msg) {

		}

		@Override
		public void onBindEmailCallback(int ret, String msg) {

		}

		@Override
		public void onBindAccountCallback(int ret, String msg) {

		}

		@Override
		public void onFacebookShareResult(int ret) {
			// The share result code is passed through unchanged as the only argument.
			CVarList cVarList = new CVarList();
			cVarList.addInt(ret);
            _jni.CallCProject(AndroidToCProject.PLATFORM_CALLBACK_FACEBOOK_SHARE,cVarList);
		}

		@Override
		public void onFacebookInviteResult(int ret) {
			CVarList cVarList = new CVarList();
			cVarList.addInt(ret);
            _jni.CallCProject(AndroidToCProject.PLATFORM_CALLBACK_FACEBOOK_INVITE,cVarList);
		}

		@Override
		public void onFacebookFriendList(String id) {
			// The id string is forwarded unchanged; no parsing is done on the Java side.
			CVarList cVarList = new CVarList();
			cVarList.addString(id);
            _jni.CallCProject(AndroidToCProject.PLATFORM_CALLBACK_FACEBOOK_FRIEND_RNAK_LIST,cVarList);
		}

		@Override
		public void onFacebookSubmitScoreResult(int ret) {

		}
		@Override
		public void onVKShareResult(int ret) {
			// The result code goes through unchanged, in the same single-int form as the Facebook
			// share result.
			CVarList cVarList = new CVarList();
			cVarList.addInt(ret);
            _jni.CallCProject(AndroidToCProject.PLATFORM_CALLBACK_VK_SHARE,cVarList);
        }
		@Override
		public void onVKRequestFriendsList(String ret){
			// The friends-list payload goes to the native side as one string.
			CVarList cVarList = new CVarList();
			cVarList.addString(ret);
            _jni.CallCProject(AndroidToCProject.PLATFORM_CALLBACK_VK_FRIENDS_LIST,cVarList);
        }
		@Override
		public void onVKRequestInsatllVKList(String ret){
			CVarList cVarList = new CVarList();
			cVarList.addString(ret);
            _jni.CallCProject(AndroidToCProject.PLATFORM_CALLBACK_VK_INSTALL_FRIENDS_LIST,cVarList);
        }
		@Override
		public void onVKInviteFriends(int ret){
			CVarList cVarList = new CVarList();
			cVarList.addInt(ret);
            _jni.CallCProject(AndroidToCProject.PLATFORM_CALLBACK_VK_INVITE_FRIENDS,cVarList);
        }

		@Override
		public void onSelectPaymentState(String id, String url) {

		}

		@Override
		public void onBindThirdAccountState(int isBindGoogle, int isBindFB, int isBindVK) {
			LOGGER.debug("检测账号状态成功");
			// The three flags are sent in the order Google, Facebook, VK; the receiver reads them
			// by position.
			CVarList arg = new CVarList();
			arg.addInt(isBindGoogle);
			arg.addInt(isBindFB);
			arg.addInt(isBindVK);
			_jni.CallCProject(AndroidToCProject.PLATFORM_CALLBACK_BIND_THIRD_TYPE, arg);
		}

		@Override
		public void onFacebookLoginStage(int nLoginStage) {
			LOGGER.debug("onFacebookLoginStage nLoginStage" + nLoginStage);
			// Every stage value is forwarded as-is; none is filtered on the Java side.
			CVarList arg = new CVarList();
			arg.addInt(nLoginStage);
			_jni.CallCProject(AndroidToCProject.PLATFORM_CALLBACK_FACKBOOK_STATE, arg);
		}
    };

	/**
	 * 获取gl配置
	 */
	public String GetGLConfig()
	{
		return LogConfig.GetGLConfig();
	}
	
	/**
	 * 获得SD卡配置路径
	 */
	public String GetSDConfigPath()
	{
		return LogConfig.GetConfigPath();
	}

	public String GetObbPath(){return PlatFromDefine.getObbPath();}
	/**
	 * 获取当前语言
	 */
	public String GetSystemLanguage()
	{
		// Returns only the language part of the default locale, for example "en" for English
		// (United States), with no country suffix.
		return Locale.getDefault().getLanguage();
	}

	/**
	 * 第三方获取CPU信息接口
	 */
	public String GetCpuTypeInfo()
	{
		// A null or empty answer from MobileSDKUtil is replaced by the fixed string "offical", so
		// callers never get null or empty here.
		String cpuInfo = MobileSDKUtil.getCpuFramework();
		if(cpuInfo == null || cpuInfo.isEmpty()){
			cpuInfo = "offical";
		}	
		return cpuInfo;
	}

	@Override
	public void onStartQrcode() {
		// The scan listener is set up before MobileSDKUtil.scan() is called; a success sends the
		// scanned text to the native side, while a cancel is only logged and sends nothing.
		QRCodeScanner.scan(PlatFromDefine.getmGameActivity(), new QRCodeScanner.ScanListener() {
			@Override
			public void onSuccess(String scanResult) {
				LOGGER.debug("onStartQrcode:onSuccess scanResult==" + scanResult);
				CVarList ret = new CVarList();
				ret.addString(scanResult);
				_jni.CallCProject(AndroidToCProject.PLATFORM_CALLBACK_QRCORE, ret);
			}
			@Override
			public void onCanceled() {
				LOGGER.debug("onStartQrcode:onCanceled");
			}
		});
		MobileSDKUtil.scan();
	}
	
	@Override
	public void onSetLanguage(String languageId) {
        _sdk.setLanguage(PlatFromDefine.getmGameActivity(), languageId);
	}

	/**
	 * 创建订单
	 */
	public void onCreateOrderAbroad(String strServerID, String strAccount, String productID, String productName, String productCurrency) {
		LOGGER.debug("创建订单");
		LOGGER.debug("onCreateOrderAbroad == strServerID" + strServerID);
		LOGGER.debug("onCreateOrderAbroad == strAccount" + strAccount);
		LOGGER.debug("onCreateOrderAbroad == productID" + productID);
		LOGGER.debug("onCreateOrderAbroad == productName" + productName);
		LOGGER.debug("onCreateOrderAbroad == productCurrency" + productCurrency);

		// A null, "0" or empty server ID is replaced by PlatFromDefine.getStrTempServerID(); for
		// example, strServerID "0" becomes the stored temporary ID, and "12" is kept as is.
		String serverID = strServerID;

		if (serverID == null
				|| "0".equals(serverID)
				|| "".equals(serverID)) {
			serverID = PlatFromDefine.getStrTempServerID();
		}

		// Java strings are immutable, so strOrder cannot receive the new order number; the order
		// comes back through onPaymentCreateNoOrderCallback instead. productCurrency must be a
		// decimal integer string, or Integer.valueOf throws NumberFormatException before the SDK
		// is called.
		String strOrder = "";
        _sdk.callCreateOrderNo(PlatFromDefine.getmGameActivity(),serverID,strAccount,productID,productName,Integer.valueOf(productCurrency),strOrder);
	}
	
	/**
	 * 支付
	 */
	public void onPayOrder(String orderNum, String productID, int amount, int price, String productName, String desc, String accountID, String fontURL, String backURL, String token, String extendInfo, String extendInfo2, String strPrice, String userId) {
		LOGGER.debug("进行支付");
        // Only orderNum, productID and price are forwarded, with price turned into a string (99
        // becomes "99"); the other arguments are unused.
        _sdk.callPay(PlatFromDefine.getmGameActivity(),orderNum,productID,String.valueOf(price));
	}

	@Override
	public void onStartGoogleLogin() {

        _sdk.startGoogleLogin(PlatFromDefine.getmGameActivity(), new SnailAbroadGoogleListener() {
			@Override
			public void LoginSuccess() {

			}

			@Override
			public void LoginFail() {

			}
		});
	}

	@Override
	public void onSnailCoin() {
        _sdk.callSnailCoin(PlatFromDefine.getmGameActivity());
	}
	
	@Override
	public void onFacebookInvite(String appLinkUrl, String previewImageUrl) {
        _sdk.callFacebookInvite(PlatFromDefine.getmGameActivity(),appLinkUrl,previewImageUrl);
	}

	@Override
	public void onFacebookLike(String url) {
        _sdk.callFacebookLike(PlatFromDefine.getmGameActivity(),url);
	}

	@Override
	public void onFacebookLikeScore(int score) {
        _sdk.callFacebookonPublishScore(PlatFromDefine.getmGameActivity(),score);
	}
	
	@Override
	public void onFacebookShare(String contentTitle,String contentDescription,String contentImageUrl,String contentUrl){
        _sdk.callFacebookShare(PlatFromDefine.getmGameActivity(),contentTitle,contentDescription,contentImageUrl,contentUrl);
	}

	@Override
	public void onVKShare(String contentTitle, String contentDescription, String contentImageUrl, String contentUrl) {
        _sdk.callVKShare(PlatFromDefine.getmGameActivity(),contentTitle,contentDescription,contentImageUrl,contentUrl);
	}
	
	@Override
	public void onBackPressed() {
        _sdk.ActivityOnBackPressed(PlatFromDefine.getmGameActivity());
	}
	@Override
	public void onRoleVipLevelUp(int vipLevel){
        _sdk.callroleVipLevelUp(PlatFromDefine.getmGameActivity(),vipLevel);
	}

	@Override
	public void onShowAchievement() {
		LOGGER.debug("===onShowAchievement===");
        _sdk.callShowAchievement(PlatFromDefine.getmGameActivity());
	}

	@Override
	public void onReportAchievement(String achievement) {
		LOGGER.debug("===onReportAchievement===" + achievement);
        _sdk.callReportAchievement(PlatFromDefine.getmGameActivity(),achievement);
	}

	/**
	 * Account switching is allowed exactly when platform login is on, the same condition that
	 * gates onSwitchAccount.
	 */
	public boolean isCanSwitchAccount() {
		return PlatFromDefine.getIsLoginByPlatForm();
	}
	
	@Override
	public void onShowLeaderBoards() {
        _sdk.callShowLeaderBoards(PlatFromDefine.getmGameActivity());
	}

	@Override
	public void onSubmitScore(String leaderboard, int score) {
        // Unlike most calls here, no activity is passed.
        _sdk.callSubmitScore(leaderboard,score);
	}
	
	@Override
	public void onStartGCM(String projectId, Class<?> callbackClass) {
        _sdk.callStartGCM(PlatFromDefine.getmGameActivity(),projectId, callbackClass);
	}

	@Override
	public void onShowWebView(String url) {
        _sdk.callShowWebView(PlatFromDefine.getmGameActivity(), url);
	}

	@Override
	public void onOpenUrl(String url){
        _sdk.callOpenUrl(PlatFromDefine.getmGameActivity(),url);
	}

	@Override
	public void onRequestVkFriendsList(){
        _sdk.callRequestVkFriendsList();
	}
	
	@Override
	public void onRequestInstallVKList(){
        _sdk.callRequestInstallVKList();
	}
	@Override
	public void onVKInviteFriends(String id, String message){
        _sdk.callVKInviteFriends(id,message);
	}

	@Override
	public void finishGame() {
		LOGGER.debug("finishGame");
		// Finishes the activity held by PlatFromDefine, not one passed in by the caller.
		PlatFromDefine.getmGameActivity().finish();
	}
	
	/**
	 * Static, so the native side can call it without an instance; the page is opened on the game
	 * activity with fixed layout arguments.
	 */
	@SuppressWarnings("unused")
	public static void onShowWeb(String Url)
	{
		WebManager.showWebPage(PlatFromDefine.getmGameActivity(), Url, 6, 0, 0, 1.0f, 1.0f);
	}

	@SuppressWarnings("unused")
	public static void onCloseWeb()
	{
		// An empty CVarList is enough here, since the callback ID alone tells the native side the
		// web page was closed.
		CVarList ret = new CVarList();
		NxJNIManager.getInstance().CallCProject(AndroidToCProject.PLATFORM_CALLBACK_CLOSE_WEB, ret);
	}

	@SuppressWarnings("unused")
	public void onCheckNewVersion(String url) {
		// The info is stored whether or not hasNewVersion is true, so a later download uses the
		// result of the most recent check.
		UpgradeUtil.checkNewVersion(url, new CheckUpgradeListener() {
			@Override
			public void onCheckFinished(boolean hasNewVersion, UpgradeInfo info) {
				szUpgradeInfo = info;
			}
		});
	}

	@SuppressWarnings("unused")
	public void onStartDownloadAPK() {
		// Passes whatever szUpgradeInfo holds when called, which is null if no check has finished
		// yet. Only download stops are observed, and they are logged but not forwarded.
		UpgradeUtil.startDownloadAPK(PlatFromDefine.getmGameActivity(), szUpgradeInfo, new DownloadStatusListener() {
           @Override
           public void onDownloadStop(String error) {
               LOGGER.debug("onDownloadStop" + error);
           }
		});
	}

	@Override
	public void onSelectPayType() {
		LOGGER.debug("onSelectPayType");
        // Pay-type results come back through the shared listener's onSelectPaymentState.
        _sdk.callSelectPayType(PlatFromDefine.getmGameActivity(), mSnailAbroadSDKListener);
	}

	@Override
	public void onLoginSuccess() {
		LOGGER.debug("onLoginSuccess");
		// Tells the SDK that login succeeded on the game side; unlike onLogin, it is not gated on
		// platform login.
		_sdk.callLoginSuccess(PlatFromDefine.getmGameActivity());
	}

	@Override
	public void onCheckBindThirdAccount() {
		LOGGER.debug("onCheckBindThirdAccount");
		// The answer arrives later through onBindThirdAccountState, which forwards the three bind
		// flags.
		_sdk.CallOnCheckBindThirdAccount(PlatFromDefine.getmGameActivity());
	}

	@Override
	public void onBindThirdAccount(String szAccountType) {
		LOGGER.debug("onBindThirdAccount: szAccountType:" + szAccountType);
		// The account type string is passed through unchanged, with no check on this side.
		_sdk.CallOnBindThirdAccount(PlatFromDefine.getmGameActivity(), szAccountType);
	}

	@Override
	public void onFaceBookState() {
		// Any stage reported back comes through onFacebookLoginStage and is forwarded as
		// PLATFORM_CALLBACK_FACKBOOK_STATE.
		_sdk.CallOnFaceBookState(PlatFromDefine.getmGameActivity());
	}

	@Override
	public void onFaceBookLogin() {
		_sdk.CallOnFaceBookLogin(PlatFromDefine.getmGameActivity());
	}

	@Override
	public void onFaceBookLoginOut() {
		_sdk.CallOnFaceBookLoginOut(PlatFromDefine.getmGameActivity());
	}
}
