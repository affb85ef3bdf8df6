/*
 * Bridges the game to a billing and account service. init stores the activity and listener, loads
 * metadata defaults, sets the language and game id, registers the shared login callback, and
 * builds the permission helper and the product-price table. Login, account switch and direct login
 * all send their results through one shared callback, m_loginResult, which cleans up the result,
 * records an account tag in m_account and reports to the listener. Order creation, payment,
 * payment-state selection and bind checks each build a fresh callback for every call. init must
 * run first, because the other methods depend on the listener, the permission helper and the price
 * table it sets up.
 */
package com.tortetro.joinutil.abroad;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.sdk.define.LogConfig;
import com.sdk.define.PlatFromDefine;
import com.cyrorel.BillingCallback;
import com.cyrorel.BillingCallbackResult;
import com.cyrorel.BillingLanguage;
import com.cyrorel.BillingService;
import com.cyrorel.BillingVersion;
import com.cyrorel.data.DataCache;
import com.cyrorel.os.MyEngine;
import com.cyrorel.util.PermissionRequest;
import com.tortetro.anysdk.third.NxMarketHandler;
import com.sdk.utils.log.Logger;
import com.sdk.utils.log.LoggerFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public  class NxBillingHandler {
	private final static Logger LOGGER					= LoggerFactory.getLogger(NxBillingHandler.class);
	/**
	 * Set in init. It is read only when a successful login registers the platform account.
	 */
	private Activity m_activity = null; 
	private SnailAbroadSDKListener m_listener; 
	/**
	 * Account tag made of a type prefix, a pipe and the user name, written by the login result. It
	 * stays null until a login succeeds, and submitLoginInfo forwards it as it is.
	 */
	private String m_account; 
	/**
	 * Maps each product id to its price string. initPayInfo fills it, and createOrderNo reads it
	 * for type-1 orders.
	 */
	private Map<String, String> m_productMap = new HashMap<String, String>();
	/**
	 * Holder idiom: the JVM initializes this nested class once, on the first getInstance call, so
	 * every caller shares one instance.
	 */
	private static class NxBillingHandlerSelf
	{
		private static final NxBillingHandler INSTANCE = new NxBillingHandler();
	}
	public static NxBillingHandler getInstance()
	{
		return NxBillingHandlerSelf.INSTANCE;
	}
	
	public NxBillingHandler()
	{
		
	}
	
	/**
	 * Order matters here. The Tools statics must be loaded before setGameId and before any login
	 * bundle reads s_channelId. The shared login result must be attached before any login call
	 * hands m_loginCallback to the service.
	 */
	public void init(Activity activity,boolean  is_debug,SnailAbroadSDKListener listener){
		
		m_listener =  listener; 
		m_activity = activity;
		// Gives the engine its context before any other service call in this method.
		MyEngine.getEngine().setContext(activity);
		LOGGER.debug("callInit:===========");
		LOGGER.debug("isDebug", is_debug);
		if (is_debug) {
			DataCache.getInstance().isSandbox = true;
			BillingService.setSandBox(false);
		} 
		
		// Fills Tools.s_gameID, s_channelId and s_channelName. Every later login, switch and
		// login-form bundle reads the channel id from here.
		Tools.loadDefaultsFromMetadata(activity);
		LOGGER.debug("gameID", Tools.s_gameID);
		LOGGER.debug("channelId", Tools.s_channelId);
		LOGGER.debug("channelName", Tools.s_channelName);
		 
		// Uses the language from LogConfig. setLanguage also picks the billing version, so the
		// language has to be known at init time.
		setLanguage(LogConfig.getLanguage());
		
		BillingService.setGameId(Tools.s_gameID);
		// Only "action.login" is registered. login, switchAccount and LoginDirect all pass this
		// same callback, so all three end up in m_loginResult.
		m_loginCallback.addAction("action.login", m_loginResult);
		// Created only here. LoginDirect, AccountBindThird and onRequestPermissionsResult
		// dereference it, so calling them before init throws NullPointerException.
		permissionRequest = new PermissionRequest(activity);
		/**初始化充值信息*/
		initPayInfo();
		LOGGER.debug("callInit:===========end");
	}
	
	/**
	 * Reports through the listener passed in, not m_listener. State 1 calls LoginSuccess, and
	 * every other state code, including the ones the service may use for cancel, calls LoginFail.
	 */
	public void startGoogleLogin(Activity activity,final SnailAbroadGoogleListener listener)
	{
		BillingCallback callback =new BillingCallback();
		callback.addAction("action.start", new BillingCallbackResult() {
			public void onResult(int state_code, String action, String[] params) {
		        if (state_code == 1) {
		        	listener.LoginSuccess();
		        } else {
		        	listener.LoginFail();
		        }
		    }
		});
		BillingService.start(activity, callback);
	}

	/**
	 * Sets the language, then the billing version from it. For example, "korean" gives KOREAN and
	 * GOOGLE_KOREA, while an unknown name like "italian" falls back to ENGLISH and the default
	 * GOOGLE version.
	 */
	public void setLanguage(String language_package){
		BillingLanguage billingLanguage = switchLoc(language_package);
		BillingService.setLanguage(billingLanguage);
		
		if(billingLanguage.equals(BillingLanguage.RUSSIAN)){
			BillingService.setVersion(BillingVersion.GOOGLE_RUSSIA);
		} else if(billingLanguage.equals(BillingLanguage.KOREAN)){
			BillingService.setVersion(BillingVersion.GOOGLE_KOREA);
		}else{
			BillingService.setVersion(BillingVersion.GOOGLE);
		}
	}
	
	public void changeLanguage(Activity activity,String language_package){
	}
	
	/**
	 * Checks the names in order with an exact, case-sensitive equals. Any other string maps to
	 * ENGLISH, and a null argument throws NullPointerException because equals is called on it.
	 */
	public BillingLanguage switchLoc(String language_package) {
		return language_package.equals("arabic") ? BillingLanguage.ARABIC
				: language_package.equals("english") ? BillingLanguage.ENGLISH
						: language_package.equals("french") ? BillingLanguage.FRENCH
								: language_package.equals("german") ? BillingLanguage.GERMAN
										: language_package.equals("indonesian") ? BillingLanguage.INDONESIAN
												: language_package.equals("japanese") ? BillingLanguage.JAPANESE
														: language_package.equals("korean") ? BillingLanguage.KOREAN
																: language_package.equals("russian") ? BillingLanguage.RUSSIAN
																		: language_package.equals("thai") ? BillingLanguage.THAI
																				: language_package.equals("turkic") ? BillingLanguage.TURKIC
																						: language_package.equals("chineses") ? BillingLanguage.CHINESE_SIMPLIFIED
																								: language_package.equals("chineset") ? BillingLanguage.CHINESE_TRADITIONAL
																										: language_package.equals("spanish") ? BillingLanguage.SPANISH
																												: language_package.equals("portuguese") ? BillingLanguage.PORTUGUESE
																														: BillingLanguage.ENGLISH;
	}
	/**
	 * Replaces the listener. The result callbacks read m_listener when they fire, so results still
	 * pending will also go to the new listener.
	 */
	public void setListener(SnailAbroadSDKListener listener){
		m_listener = listener;
	}
	
	/**
	 * The options carry only the channel id. The outcome arrives later in m_loginResult, not as a
	 * return value.
	 */
	public void login(Activity activity,int nLoginType)
	{
		 Bundle options = new Bundle();
		 options.putString("channelId", Tools.s_channelId);
         BillingService.login(activity, options, m_loginCallback);
	}
	
	/**
	 * Uses the same shared callback as login, so a switch is reported through onLoginFinished like
	 * any other login.
	 */
	public void switchAccount(Activity activity){
		LOGGER.debug("callSwitchAccount");
		Bundle options = new Bundle();
		options.putString("channelId", Tools.s_channelId);

		BillingService.loginChange(activity, options, m_loginCallback); 	
	}
	
	/**
	 * Sets the account and server on the service, then requests an order. type 1 sends the coin
	 * platform id with a price from m_productMap. Any other type sends the store id with no price
	 * or name. The order number is returned only through onPaymentCreateNoOrderCallback.
	 */
	public void createOrderNo(Activity activity, String serverId, String accountId,
			String productId,String productName, int type) {
		LOGGER.debug("callCreateOrderNo:===========");
		LOGGER.debug("productId", productId);
		LOGGER.debug("serverId", serverId);
		LOGGER.debug("accountId", accountId);
		LOGGER.debug("=============callCreateOrderNo end");
		BillingService.setAccountId(activity, accountId);
				
		BillingService.setServerId(serverId); 
		 
		BillingCallback orderNoCallback = new  BillingCallback();
		orderNoCallback.addAction("action.create.order", new BillingCallbackResult() {
			public void onResult(int state_code, String action, String[] params) {
				// Both the state and the action name must match. Any other result is dropped
				// without calling the listener, so a failed order never reaches the game.
				if ((state_code == 1) && "action.create.order".equals(action)) {
					LOGGER.debug("OrderNo  ", params[0]);
					m_listener.onPaymentCreateNoOrderCallback(params[0]);
				}
			}
		});
		
		// For example, type 1 with the id ending in product_point.30 sends "300" and price "4.99".
		// An id that is not in the map sends a null price.
		if (type == ORDER_NO_TYPE) {
			String SNAILPAY_PRICE = m_productMap.get(productId);
			BillingService.createOrderAbroad(activity, String.valueOf(Consts.PLATFORM_ID_SNAIL_COIN), productId,
					SNAILPAY_PRICE, productName, null, null, null, orderNoCallback);
		} else {
			BillingService.createOrderAbroad(activity, String.valueOf(Consts.PLATFORM_ID_GOOGLE_PLAY), productId, null, null, null, null, null,
					orderNoCallback);
		}
	}
	
	/**
	 * On success, the purchase is forwarded only to NxMarketHandler with the productId and price
	 * given here. m_listener is never told the payment result.
	 */
	public void pay(Activity activity, String serial, String productId, String price) {
		LOGGER.debug("callPay:===========");
		LOGGER.debug("serial", serial);
		LOGGER.debug("productId", productId);
		LOGGER.debug("price", price);
		LOGGER.debug("=============callPay end");
		BillingCallback payCallback = new BillingCallback();
		// The anonymous class captures activity, productId and price from this call, so every
		// payment reports its own values.
		payCallback.addAction("action.payment", new BillingCallbackResult() {
			public void onResult(int state_code, String action,
					String[] params) {
				if ((state_code == 1)
						&& "action.payment".equals(action)) {
					LOGGER.debug("payClllback");
					NxMarketHandler.getInstance().onPay(activity, productId, price);
				}
			}
		});
		BillingService.paymentAbroad(activity, serial, payCallback);
		
	}
	
	/**
	 * Permission helper shared by LoginDirect and AccountBindThird. onRequestPermissionsResult
	 * routes the system's answer back to it.
	 */
	PermissionRequest permissionRequest;
	
	/**
	 * Reports through the listener argument rather than m_listener. Only state 1 with the matching
	 * action reaches it, and params must hold at least two elements: the payment id and then its
	 * type.
	 */
	public void selectPaymentState(Activity activity,final SnailAbroadSDKListener listener){
		 BillingCallback callback = new BillingCallback();
	     callback.addAction("action.select.payment", new BillingCallbackResult() {
	         public void onResult(int state_code, String action, String[] params) {
	              if (("action.select.payment".equals(action)) && (state_code == 1)) {
	            	  String payment_id = params[0];
	            	  String payment_type = params[1];
	            	  listener.onSelectPaymentState(payment_id, payment_type);
	              }
	         }
	    });
	    BillingService.selectPaymentStateAbroad(activity, null, callback);
	}
	
	/**
	 * Marks the login as successful, sets the server and account, sends the login form with the
	 * channel id, shows the user-center float view, and finally reports the game login together
	 * with m_account from the last platform login.
	 */
	public void submitLoginInfo(Activity activity,int roleLevel,String roleName,String serverID,String serverName,String accountId){
		LOGGER.debug("callSubmitLogin:===========");
		LOGGER.debug("roleLevel", roleLevel);
		LOGGER.debug("roleName", roleName);
		LOGGER.debug("serverID", serverID);
		LOGGER.debug("serverName", serverName);
		LOGGER.debug("accountId", accountId);
		LOGGER.debug("=============callSubmitLogin end");

		BillingService.loginSuccess(activity);
		
	    BillingService.setServerId(serverID); 
	    BillingService.setAccountId(activity, accountId);
		
	    Bundle options = new Bundle();
	    options.putString("channelId", Tools.s_channelId);
	    BillingService.sendLoginForm(activity, options);
	    
		 BillingCallback floatCallback = new BillingCallback();
		 BillingCallbackResult resCallBack = new BillingCallbackResult() {
			public void onResult(int state_code, String action, String[] params) {
				if ((state_code == 1) && "action.bind.email".equals(action)) {
					
				}
			}
		};
		
		floatCallback.addAction("action.bind.email", resCallBack);
		BillingService.userCenterFloatViewShow(activity, null, floatCallback);
		
		// m_account comes from m_loginResult, not from the accountId argument. Before any
		// successful login it is null.
		NxMarketHandler.getInstance().onGameLogin(activity, m_account, roleName);
	}
	
	//直充
	public void snailCoinPay(Activity activity)
	{
		// Passes no callback, so no recharge result reaches the listener from here.
		BillingService.imprestSnailCoin(activity, null);
	}
	
	
	public void loginSuccess(Activity activity) {
		LOGGER.debug("callLaunchSuccess");

		BillingService.loginSuccess(activity);

	}

	public void loginFail(Activity activity) {
		LOGGER.debug("callLaunchFail");

		BillingService.loginFail(activity);
	}
	
	
	/**
	 * Fills 15 fixed entries. Several products share a price; for example, 0.99 appears for two
	 * ids.
	 */
	private void initPayInfo() {
		 
		 m_productMap.put("com.snailgamesusa.darkandlight.product_point.6", "0.99");
		 m_productMap.put("com.snailgamesusa.darkandlight.product_point.30", "4.99");
		 m_productMap.put("com.snailgamesusa.darkandlight.product_point.98", "14.99");
		 m_productMap.put("com.snailgamesusa.darkandlight.product_point.198", "29.99");
		 m_productMap.put("com.snailgamesusa.darkandlight.product_point.328", "49.99");
		 m_productMap.put("com.snailgamesusa.darkandlight.product_point.648", "99.99");
		 m_productMap.put("com.snailgamesusa.darkandlight.product_point.31", "5.99");
		 m_productMap.put("com.snailgamesusa.darkandlight.product_point.32", "14.99");
		 m_productMap.put("com.snailgamesusa.darkandlight.product_point.33", "39.99");
		 m_productMap.put("com.snailgamesusa.darkandlight.product_point.34", "0.99");
		 m_productMap.put("com.snailgamesusa.darkandlight.product_point.35", "4.99");
		 m_productMap.put("com.snailgamesusa.darkandlight.product_point.36", "14.99");
		 m_productMap.put("com.snailgamesusa.darkandlight.product_point.37", "29.99");
		 m_productMap.put("com.snailgamesusa.darkandlight.product_point.38", "49.99");
		 m_productMap.put("com.snailgamesusa.darkandlight.product_point.39", "99.99");
	  }
	/**
	 * Selects the priced coin-order path in createOrderNo. Any other int selects the store path.
	 */
	private final int ORDER_NO_TYPE = 1;
	/**
	 * Defaults to "type.google". LoginDirect and AccountBindThird overwrite it, and
	 * onActivityResult forwards whatever value was written last.
	 */
	private String LoginType =  "type.google";
	//登陆返回结果
	private  BillingCallback m_loginCallback = new  BillingCallback();
	
	/**
	 * Handles only "action.login". On state 1 it branches on the login type in params[0], builds
	 * the account tag and a login string, and calls onLoginFinished. On any other state it reports
	 * FAIL with empty strings.
	 */
	private BillingCallbackResult m_loginResult = new  BillingCallbackResult() {
				
		public void onResult(int state_code, String action, String[] params) { 
            if ("action.login".equals(action)) {
              if (state_code == 1) { 
                // Turns nulls in the first four slots into empty strings in place, so the equals
                // checks on params[0] cannot throw. params must still have at least four elements,
                // or indexing throws.
                params[0] = (params[0] == null ? "" : params[0]);
                
                params[1] = (params[1] == null ? "" : params[1]);
                params[2] = (params[2] == null ? "" : params[2]);
                params[3] = (params[3] == null ? "" : params[3]);

                boolean isFacebook = false;
                //普通登陆 + 一键登陆
                if (params[0].equals("type.common") || params[0].equals("type.random")){
	       			String userName = params[1];
	       			String userId = params[2];
		       		m_account = "snail|" + params[1];
		       		LOGGER.debug("BillingCallbackResult begin=========");
		       		LOGGER.debug("account", userName);
		       		LOGGER.debug("BillingCallbackResult end=============");
		       		m_listener.onLoginFinished(Consts.SNAIL_ABROAD_LOGIN_STATUS_SUCCESS, userName, userId, "LoginByPass");
                }else if (params[0].equals("type.facebook")) { 
                	String userName = params[1];
                	String userId = params[2];
	       			String userToken = params[3]; 
	       			// This branch reads a fifth element as well, so the array must have at least
	       			// five entries here.
	       			params[4] = (params[4] == null ? "" : params[4]);
	       			String otherLoginInfo = params[4];
	       			m_account = "FaceBook" + "|" + params[1];
	       			isFacebook = true;
	       			// no token from the platform: use a random placeholder so the login string stays valid
	       			if (TextUtils.isEmpty(userToken) ) { 
	       				 // When the token is empty, it is replaced with a random UUID without
	       				 // hyphens. That is 36 characters minus 4, so 32 hex digits after the
	       				 // fixed prefix.
	       				 UUID uid = UUID.randomUUID(); 
	       				 userToken = "FUCKFBNONEUID" + uid.toString().replaceAll("-", "");  
	       			}
	       			// Built as prefix, token, comma, id, then "$", the extra info and ",2,v2.0".
	       			// For token t1, id 42 and extra x, that gives the prefix followed by
	       			// t1,42$x,2,v2.0.
	       			String loginStr = "#facebook_gmid" + userToken + "," + userId + "$" + otherLoginInfo + ",2,v2.0" ; 
		       		 LOGGER.debug("BillingCallbackResult begin=========");
		       		 LOGGER.debug("userName", userName);
		       		 LOGGER.debug("userId", userId);
		       		 LOGGER.debug("BillingCallbackResult end=============");
	       			 // The listener slots differ by branch: this one passes id, token and login
	       			 // string, while the plain branch passes name, id and marker.
	       			 m_listener.onLoginFinished(Consts.SNAIL_ABROAD_LOGIN_STATUS_SUCCESS, userId,userToken,loginStr);	
	       		} else if (params[0].equals("type.google")) { 
	       			String userName = params[1];
	       			String userId = params[2];
		       		String token = params[3];
		       		// Built as prefix, token, comma and user id. For token t1 and id 42, that
		       		// gives the prefix followed by t1,42.
		       		String loginStr = "#google_gmid" + token + "," + userId; 
		       		m_account = "Google" + "|" + params[1];
		       		LOGGER.debug("BillingCallbackResult begin=========");
		       		LOGGER.debug("userName", userName);
		       		LOGGER.debug("userId", userId);
		       		LOGGER.debug("BillingCallbackResult end=============");
		       		m_listener.onLoginFinished(Consts.SNAIL_ABROAD_LOGIN_STATUS_SUCCESS, userId, token, loginStr);
	       		} else if ("type.vk".equals(params[0])){
	       			// Uses equals on the literal, so a null type cannot throw here. This branch
	       			// passes uid, then userName, then the login string to the listener.
	       			String userName = "";
	       			if(params[1] != null) userName = params[1];
	       			String uid = "";
	       			if(params[2] != null) uid = params[2];
	       			String token = "";
	       			if(params[3] != null) token = params[3];
	       			String loginStr = "#vk_gmid" + token + "," + uid; 
		       		m_account = "Vk" + "|" + params[1];
		       		LOGGER.debug("BillingCallbackResult begin=========");
		       		LOGGER.debug("account", userName);
		       		LOGGER.debug("userID", uid);
		       		LOGGER.debug("BillingCallbackResult end=============");
		       		m_listener.onLoginFinished(Consts.SNAIL_ABROAD_LOGIN_STATUS_SUCCESS, uid, userName, loginStr);
	       		}
                // Runs after every successful login, even when params[0] matches no branch. In
                // that case m_account keeps its previous value and no onLoginFinished is sent.
                NxMarketHandler.getInstance().onPlatformRegister(m_activity, m_account, isFacebook);
              } else {
            	LOGGER.debug("BillingCallbackResult SNAIL_ABROAD_LOGIN_STATUS_FAIL=============args " + params);
                // Any state other than 1 becomes FAIL with three empty strings, including cancels.
                m_listener.onLoginFinished(Consts.SNAIL_ABROAD_LOGIN_STATUS_FAIL, "", "", "");
              }
            }
        } 
	};
	
	
	/**
	 * Forwards the result with the current LoginType, so it must match the flow that started the
	 * activity. It uses the activity from PlatFromDefine, not m_activity.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		LOGGER.debug("onActivityResultForLoginDirect LoginType" + LoginType);
		BillingService.onActivityResultForLoginDirect(PlatFromDefine.getmGameActivity(), LoginType, requestCode, resultCode, data); 
	}
	
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		LOGGER.debug("onRequestPermissionsResult");
		// Hands the system answer to the helper that made the request, which then calls the
		// pending callback.
		permissionRequest.onResponse(requestCode, permissions, grantResults);		
	}
	
	/**
	 * Stores the type, asks for storage permission with request code 10000, and only starts the
	 * direct login if permission is granted. If it is denied, nothing is reported to the listener.
	 */
	public void LoginDirect(final Activity activity,String strType)
	{
		// Logs before the assignment below, so the log shows the previous type.
		LOGGER.debug("LoginDirect LoginType" + LoginType);
		LoginType = strType;

		permissionRequest.startRequest(Manifest.permission.WRITE_EXTERNAL_STORAGE, 10000, new PermissionRequest.Callback(){
			public void onCallback(boolean isAllowed){
				if (isAllowed){
					Bundle options = new Bundle();
        			options.putString("channelId", Tools.s_channelId);
        			BillingService.loginDirect(activity, options, LoginType, m_loginCallback);	
				}
			}
		});	
	}
	
	/**
	 * Reports through onBindThirdAccountState only on state 1 with the matching action. Other
	 * results are dropped.
	 */
	public  void CheckCurrentAccountBindThird(Activity activity){
				
		BillingCallback callback = new BillingCallback();
	     callback.addAction("action.bind.third.check", new BillingCallbackResult() {
	         public void onResult(int state_code, String action, String[] params) {
	              if (("action.bind.third.check".equals(action)) && (state_code == 1)) {
	            	  LOGGER.debug("CheckCurrentAccountBindThird:isBindGoogle: " + params[0] + "isBindFB: " + params[1] + "isBindVK: " + params[2]);
					  // Each of the first three params is parsed with Integer.valueOf and unboxed.
					  // A null or non-numeric value throws NumberFormatException inside the
					  // callback.
					  m_listener.onBindThirdAccountState(Integer.valueOf(params[0]), Integer.valueOf(params[1]), Integer.valueOf(params[2]));
	              }
	         }
	    });
		BillingService.checkCurrentAccountBindThird(activity, callback);
	}
	
	/**
	 * Sets LoginType so that onActivityResult forwards with this account type, then asks for
	 * storage permission. If permission is granted, it starts the bind with its own callback.
	 */
	public void AccountBindThird(final Activity activity, String szAccountType){
		LoginType = szAccountType;

		permissionRequest.startRequest(Manifest.permission.WRITE_EXTERNAL_STORAGE, 10000, new PermissionRequest.Callback(){
			public void onCallback(boolean isAllowed){
				LOGGER.debug("startRequest:onCallback isAllowed: " + isAllowed);
				
				if(isAllowed){
					BillingCallback callback = new BillingCallback();
					callback.addAction("action.bind.third", new BillingCallbackResult() {
						public void onResult(int state_code, String action, String[] params) {
							LOGGER.debug("startRequest:onCallback:onResult: resultCode: " + state_code);
							LOGGER.debug("startRequest:onCallback:onResult: args" + params);
							
							if (state_code == 1){
								Toast.makeText(activity, "绑定谷歌账号成功", Toast.LENGTH_LONG).show();
								// After a successful bind, it queries the bind state again, so the
								// listener receives fresh flags through onBindThirdAccountState.
								CheckCurrentAccountBindThird(activity);
								
							}
						}
					});
					 
					BillingService.snailAccountBindThird(activity, LoginType, callback);
				}
			}
		});
	}
	
	 

}
