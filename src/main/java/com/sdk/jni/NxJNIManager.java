/*
 * Bridges Java and the native library in both directions. Outgoing calls encode a CVarList to
 * bytes and pass an AndroidToCProject ordinal to GL2JNILib. Incoming synchronous calls are decoded
 * and dispatched on the calling thread, and the result returns as encoded bytes. Incoming
 * asynchronous calls are wrapped in a Message and posted to the Handler built by InitJniHandler,
 * which decodes and dispatches them on that Looper's thread. Dispatch routes to the single
 * IGameSystem and IPlatForm registered through addJNIModule. If InitJniHandler has not run,
 * asynchronous calls are rejected. If a module has not been registered, its calls end in a logged
 * NullPointerException and are dropped.
 */
package com.sdk.jni;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.gl2jni.GL2JNILib;
import com.sdk.handle.NxPlatForm;
import com.sdk.modules.IGameSystem;
import com.sdk.modules.IPlatForm;
import com.sdk.utils.CVarList;
import com.sdk.utils.log.Logger;
import com.sdk.utils.log.LoggerFactory;

import java.lang.reflect.Field;

/**
 * C++与安卓JNI接口封装。JAVA只需调用该类接口完成功能调用
 *
 */
public class NxJNIManager {
	
	/**
	 * Bundle key that receiveAsynchronousCall writes the raw bytes under and handleMessage reads
	 * them back from. Both sides must use this same key.
	 */
	private static final String ANDROID_MESSAGE_PARAMS_KEY  = "ParamsOfMessage";
	
	private static final Logger LOGGER = LoggerFactory.getLogger(NxJNIManager.class);
	
	/**
	 * Holder idiom: INSTANCE is created the first time getInstance touches this nested class.
	 * Class initialization guarantees it is built once, even with concurrent callers.
	 */
	private static class JNIManagerSelf {

		private static final NxJNIManager INSTANCE = new NxJNIManager();
	}
	
	public static NxJNIManager getInstance(){
		return JNIManagerSelf.INSTANCE;
	}
	
	/**
	 * 主动调用接口，安卓调用C++库.
	 * 
	 * @param msgID
	 *            -消息id
	 * @param parems
	 *            -参数集
	 * @return true-成功；false-失败
	 */
	public boolean CallCProject(AndroidToCProject msgID, CVarList parems) {
		try {
			LOGGER.debug("CallCProject->" , msgID.name() , (parems == null ? "null" : parems.toString()));
			// The enum ordinal is the ID. For example, PLATFORM_CALLBACK_LOGIN, the second
			// constant, is sent as 1. A return of true only means the native call came back
			// without throwing.
			GL2JNILib.MessageFromAndroidProject(msgID.ordinal(), CVarList.encodeByteArray(parems));
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			LOGGER.error(e, "CallCProject error.");
		}
		return false;
	}
	
	/* =========================异步调用处理队列=========================== */
	
	private Handler _JNIHandler = null;

	/**
	 * 初始化Handler接收回调消息
	 * @param looper -Looper
	 */
	public void InitJniHandler(Looper looper) {
		// Only the first call creates the handler. Later calls with another Looper are ignored, so
		// asynchronous work always runs on the first Looper's thread.
		if (null == _JNIHandler) {
			_JNIHandler = new Handler(looper){
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					Bundle msgParams = msg.getData();
					try {
						// msg.what carries the native CProjectToAndroid ordinal. An out-of-range
						// value throws ArrayIndexOutOfBoundsException, which the catch below logs,
						// and the message is dropped.
						CProjectToAndroid msgID = CProjectToAndroid.values()[msg.what]; 
						CVarList msgParems = CVarList.decodeByteArray(msgParams.getByteArray(ANDROID_MESSAGE_PARAMS_KEY));
						dispatchJNIAsynchronousCall(msgID, msgParems);
					} catch (Exception e) {
						LOGGER.error(e, "JIN handleMessage error");
					}
				}
			};
		}
	}
	
	/**
	 * Both fields are private and are also found by getJNIModule through reflection.
	 */
	private IGameSystem _gameSystem;
	private IPlatForm _plafForm;
	
	/**
	 * 添加C++回调功能类实现接口
	 * 
	 * @param module -游戏模块接口实现类
	 */
	public void addJNIModule(IGameSystem module){
		// The first registration wins and later calls are ignored. Passing null leaves the slot
		// empty, so a later call can still fill it.
		if(_gameSystem == null){
			_gameSystem = module;
		}
	}
	
	/**
	 * 添加C++回调功能类实现接口
	 * 
	 * @param module -平台模块接口实现类
	 */
	public void addJNIModule(IPlatForm module) {
		if(_plafForm == null){
			_plafForm = module;
		}	
	}
	
	/**
	 * 获取C++回调功能类实现接口
	 * 
	 * @param module -接口Class对象
	 * @return 接口实现类
	 */
	public Object getJNIModule(Class<?> module) {
		// 反射机制实现取出接口
		Field[] tFields = getClass().getDeclaredFields();
		int tSize = tFields.length;
		for (int i = 0; i < tSize; i++) {
			// Required because the scanned fields are private. Static fields such as the logger
			// and the key string are scanned too.
			tFields[i].setAccessible(true);
			try {
				Object res = tFields[i].get(this);
				// Compares the exact runtime class, so passing an interface such as
				// IPlatForm.class never matches. The caller must pass the implementation's
				// concrete class.
				if (res != null && module.equals(res.getClass())) {
					return res;
				}
			} catch (IllegalAccessException e) {
				LOGGER.error(e , "getJNIModule error -> 反射失效");
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				LOGGER.error(e , "getJNIModule error -> 反射失效");
				e.printStackTrace();
			}
		}

		// Reached when no field holds an instance of exactly that class.
		return null;
	}
	
	/**
	 * 接收C++同步调用接口.
	 * 
	 * @param callID
	 *                  -调用表示
	 * @param callStream
	 *                  -调用参数
	 * @return 返回值
	 */
	public Object receiveSynchronousCall(int callID , byte[] callStream) {
		LOGGER.debug("onSynchronousCall->" ,callID);
		
		Object res = null;
		try {
			// callID indexes the enum's declaration order. For example, 8 selects
			// PLATFORM_SYNC_CALL_ANDROID_ENUMPROCESSES.
			CProjectInvokeMessage tInvokeID = 
					CProjectInvokeMessage.values()[callID];
			CVarList tInvokeParems = CVarList.decodeByteArray(callStream);
			CVarList tRes = dispatchJNISynchronousCall(tInvokeID, tInvokeParems);
			// Encoding failures get their own log message. In that case, and on any other failure,
			// res stays null and native receives null.
			try {
				res = CVarList.encodeByteArray(tRes);
			} catch (Exception e) {
				LOGGER.error(e , "receiveSynchronousCall error -> 参数编码失败：");
			}
		} catch (Exception e) {	
			LOGGER.error(e , "JIN invokeMenthod error");
		}
		return res;
	}
	
	/**
	 * 接收C++异步调用接口.
	 * 
	 * @param callID
	 *              -调用表示
	 * @param callStream  
	 *              -调用参数
	 * @return true | false 处理是否成功
	 */
	public boolean receiveAsynchronousCall(int callID, byte[] callStream){
		LOGGER.debug("onAsynchronousCall->",callID);
		
		// Without InitJniHandler there is nowhere to post the message, so the call is refused
		// rather than queued.
		if(null == _JNIHandler){
			LOGGER.error("receiveAsynchronousCall error.Is not InitJniHandler");
			return false;
		}
		
		try {
			Bundle msgParams = new Bundle();
			// The bytes are stored undecoded. Decoding and ID lookup are deferred to handleMessage
			// on the Looper thread.
			msgParams.putByteArray(ANDROID_MESSAGE_PARAMS_KEY, callStream);
			Message msg = Message.obtain();
			msg.what = callID;
			msg.setData(msgParams);
			// Returning true here means the message was handed to the Handler without an
			// exception, not that it was processed.
			_JNIHandler.sendMessage(msg);	
			return true;
		} catch (Exception e) {			
			LOGGER.error(e , "receiveAsynchronousCall error.sendMessage error.");
		}
		
		return false;
	}
	
	/**
	 * C++同步调用JAVA接口实现.
	 * 
	 * @param msgID
	 *              -调用表示
	 * @param msgParems  
	 *              -调用参数
	 * @return 返回结果 JAVA->C++（用于处理C++需要从JAVA同步获取数据的请求）
	 */
	private CVarList dispatchJNISynchronousCall(CProjectInvokeMessage msgID, CVarList msgParems) {
		LOGGER.debug("Get JNI SynchronousCall success!msgID:" + msgID.name(), 
				"msgParems:{" + msgParems.toString() + "}");
		// IDs with no case fall through to default, so native receives an encoded empty list
		// rather than null.
		CVarList res  = new CVarList();
		
		try {
			switch (msgID) {
			case PLATFORM_SYNC_CALL_ANDROID_ENUMPROCESSES:// 获取安卓进程列表
				// If _gameSystem is unset, the NullPointerException is caught and res stays the
				// empty list.
				res = _gameSystem.invokeCheckRunningIllegalApp();
				break;
				
			case PLATFORM_SYNC_CALL_GET_PASTEPAD_CONTENT:// 获取剪贴板内容
				res = _gameSystem.getPastContent();
				break;
				
			default:
				break;
			}
		} catch (NullPointerException e) {
			LOGGER.error(e, "dispatchJNISynchronousCall error.");
		}
		
		// If a module returned null, res.toString() throws outside the try.
		// receiveSynchronousCall's outer catch then returns null to native.
		LOGGER.debug("Get JNI SynchronousCall success!msgID:" + msgID.name(), "return:{" + res.toString() + "}");
			
		return res;
	}
		
	/**
	 * C++异步调用JAVA接口实现，无返回值.
	 * 
	 * @param msgID
	 *              -调用表示
	 * @param msgParems  
	 *              -调用参数
	 */
	private void dispatchJNIAsynchronousCall(CProjectToAndroid msgID, CVarList msgParems){		
		LOGGER.debug("Get JNI AsynchronousCall success!msgID:" + msgID.name(), 
				"msgParems:{" + msgParems.toString() + "}");
		
		try {
			// IDs without a case below are accepted and silently ignored.
			switch ( msgID ) {	
			case PLATFORM_FUNC_ANDROID_SIMULATED_CRASH:// 模拟Native Crash
				_gameSystem.onGMCrash();
				break;
			case PLATFORM_FUNC_ANDROID_SET_BRIGHTNESS:// 设置屏幕亮度
				// Brightness is read as a float from field 0.
				_gameSystem.onSetBrightness(msgParems.getFloat(0));
				break;
			case PLATFORM_FUNC_CREATEROLE: // 角色创建时，上人物信息
				_plafForm.onCreateRole(msgParems.getString(0), msgParems.getString(1), msgParems.getString(2), 
						msgParems.getString(3), msgParems.getString(4));
				break;
			case PLATFORM_FUNC_EXITAPPLICATION: // 通知平台退出
				_gameSystem.onExitApp(msgParems.getInt(0));
				break;
			case PLATFORM_FUNC_LOGIN: // 启动平台登录
				_plafForm.onLoginPlatForm(msgParems.getInt(0));
				break;
			case PLATFORM_FUNC_COLLECTROLEINFO:
				// Field 0 selects the subtype: 0 means a level change with fields 1–6, and 5 means
				// a VIP level taken from field 1. Any other value does nothing.
				if( msgParems.getInt(0) == 0 ){ // 玩家信息改变(等级)
					_plafForm.onLevelUp(msgParems.getInt(1), msgParems.getString(2), msgParems.getString(3), 
							msgParems.getString(4), msgParems.getString(5), msgParems.getString(6));
				}else if( msgParems.getInt(0) == 5 ){ // 玩家信息改变(VIP等级)
					_plafForm.onRoleVipLevelUp(msgParems.getInt(1));
				}
				break; 
			case PLATFORM_FUNC_LOGINGAMEROLEINFO: // 角色登录
				_plafForm.onLogin(msgParems.getInt(0), msgParems.getString(1), msgParems.getString(2), 
						msgParems.getInt(3), msgParems.getString(4), msgParems.getString(5), msgParems.getString(6), 
						msgParems.getString(7));
				break;
			case PLATFORM_FUNC_LOGOUT: // 通知平台登出
				_plafForm.onLogoutPlatForm();
				break;
			case PLATFORM_FUNC_PAY: // 通知平台充值
				// Reads 14 positional fields, 0–13, with ints at 2 and 3. The native encoder must
				// keep this exact layout.
				_plafForm.onPayOrder(msgParems.getString(0), msgParems.getString(1), msgParems.getInt(2), 
						msgParems.getInt(3), msgParems.getString(4), msgParems.getString(5), msgParems.getString(6), 
						msgParems.getString(7), msgParems.getString(8), msgParems.getString(9), msgParems.getString(10), 
						msgParems.getString(11), msgParems.getString(12), msgParems.getString(13));
				break;
			case PLATFORM_FUNC_SWITCHACCOUNT: // 切换账号
				_plafForm.onSwitchAccount();
				break;
			case PLATFORM_FUNC_TRACE_ORDER_REQUEST:// 生成订单
				// Reads only fields 1, 2, 5, 6 and 7. Fields 0, 3 and 4 are present in the list
				// but skipped.
				_plafForm.onCreateOrderAbroad(msgParems.getString(1), msgParems.getString(2), 
						msgParems.getString(5), msgParems.getString(6), msgParems.getString(7));
				break;
			case PLATFORM_FUNC_LOGIN_SUCCESS:// 通知平台登录成功
				_plafForm.onLoginSuccess();
				break;
			case PLATFORM_FUNC_QRCORE:// 扫描二维码
				_plafForm.onStartQrcode();
				break;
			case PLATFORM_FUNC_SHOWWEB:
				// A static call, so it works even when no IPlatForm is registered.
				NxPlatForm.onShowWeb(msgParems.getString(0));
				break;
			case PLATFORM_FUNC_FINISH_GAME:
				_plafForm.finishGame();
				break;
				//facebook邀请好友
			case PLATFORM_FUNC_FACEBOOK_INVITE:
				_plafForm.onFacebookInvite(msgParems.getString(0),msgParems.getString(1));
				break;
					//facebook分享
			case PLATFORM_FUNC_FACEBOOK_SHARE:
				_plafForm.onFacebookShare(msgParems.getString(0),msgParems.getString(1),msgParems.getString(2),msgParems.getString(3));
				break;
					//facebook like某个内空
			case PLATFORM_FUNC_FACEBOOK_LIKE:
				_plafForm.onFacebookLike(msgParems.getString(0));
				break;
					//提交分数
			case  PLATFORM_FUNC_FACEBOOK_SUBMIT_SCORE:
				// Field 0 is read as an int and passed to onFacebookLikeScore.
				_plafForm.onFacebookLikeScore(msgParems.getInt(0));
				break;

			//vk相关
			//请求好友列表
			case PLATFORM_FUNC_VK_FRIENDS_LIST:
				_plafForm.onRequestVkFriendsList();
				break;
			//请求已经安装好的好友列表
			case PLATFORM_FUNC_VK_INSTALL_FRIENDS_LIST:
				_plafForm.onRequestInstallVKList();
				break;
				//邀请好友
			case PLATFORM_FUNC_VK_INVITE_FRIENDS:
					_plafForm.onVKInviteFriends(msgParems.getString(0),msgParems.getString(1));
					break;
				//vk分享
			case PLATFORM_FUNC_VK_SHARE:
					_plafForm.onVKShare(msgParems.getString(0),msgParems.getString(1),msgParems.getString(2),msgParems.getString(3));
					break;

			case PLATFORM_FUNC_GOOGLE_SHOW_ACHIEVEMENT: // googel play 显示成就列表面板
				_plafForm.onShowAchievement();
				break;
			case PLATFORM_FUNC_GOOGLE_REPORT_ACHIEVEMENT: // 提交成就上报成功
				_plafForm.onReportAchievement(msgParems.getString(0));
				break;
			case PLATFORM_FUNC_GOOGLE_SUBMIT_ACHIEVEMENT: // 提交积分
				// Field 0 is a string and field 1 an int.
				_plafForm.onSubmitScore(msgParems.getString(0), msgParems.getInt(1));
				break;
			case PLATFORM_FUNC_SELECT_PAY_TYPE:
				_plafForm.onSelectPayType();
				break;
			case PLATFORM_FUNC_CHECK_BIND_THIRD:
				_plafForm.onCheckBindThirdAccount();
				break;
			case PLATFORM_FUNC_BIND_THIRD_ACCOUNT:
				_plafForm.onBindThirdAccount(msgParems.getString(0));
				break;
			case PLATFORM_FUNC_SET_LANGUAGE:
				_plafForm.onSetLanguage(msgParems.getString(0));
				break;
			case PLATFORM_FUNC_PAY_SNAIL_COIN:
				_plafForm.onSnailCoin();
				break;
			case PLATFORM_FUNC_FACEBOOK_LOGINER: //facebook 登录
				_plafForm.onFaceBookLogin();
				break;
			case PLATFORM_FUNC_FACEBOOK_LOGINOUT: //facebook 登出
				_plafForm.onFaceBookLoginOut();
				break;
			case PLATFORM_FUNC_FACEBOOK_STATE: //facebook 状态
				_plafForm.onFaceBookState();
				break;
	
			default:
				break;
			}
			
		} catch (NullPointerException e) {
			// Only NullPointerException is caught here. Wrong indices or types from CVarList
			// propagate to handleMessage's catch and are logged there.
			LOGGER.error(e, "dispatchJNIAsynchronousCall error.");
		}
	}		 	
}
