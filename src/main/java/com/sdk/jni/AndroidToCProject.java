/*
 * Message IDs that the Android side sends into the native C++ library. NxJNIManager.CallCProject
 * passes each constant's ordinal() as the integer ID, so what crosses the boundary is a constant's
 * position, not its name. Adding, removing or reordering constants shifts the ID of every constant
 * after that point, so the native side must list them in exactly this order. Two back-press
 * constants are declared, and each one has its own ordinal.
 */
package com.sdk.jni;

/**
 * 安卓调用C++主动调用消息ID。
 * 
 */
public enum AndroidToCProject {
	
	/**
	 * 平台初始化结果回调
	 */
	PLATFORM_CALLBACK_INIT,
	
	/**
	 * 平台登录结果回调
	 */
	PLATFORM_CALLBACK_LOGIN,
	
	/**
	 * 平台注册结果回调
	 */
	PLATFORM_CALLBACK_REGISTER,
	
	/**
	 * 平台交易结果回调
	 */
	PLATFORM_CALLBACK_PAY,
	
	/**
	 * 平台游戏暂停结果回调
	 */
	PLATFORM_CALLBACK_GAME_PAUSED,
	
	/**
	 * 平台游戏恢复结果回调
	 */
	PLATFORM_CALLBACK_GAME_RESUME,
	
	/**
	 * 海外版提交订单回调
	 */
	PLATFORM_CALLBACK_TRACE_ORDER,
	
	/**
	 * 平台绑定手机号回调
	 */
	PLATFORM_CALLBACK_BINDPHONENUM,
	
	/**
	 * 平台分享微信结果回调
	 */
	PLATFORM_CALLBACK_SHAREWEIXIN,
	
	/**
	 * 平台IOS商店内购商品信息回调
	 */
	PLATFORM_CALLBACK_REQUESTAPPSTOREPRODUCTINFO,
	
	/**
	 * 安卓按键响应
	 */
	PLATFORM_CALLBACK_GAME_ON_BACKPRESSED,
	
	/**
	 * 安卓按键响应
	 */
	PLATFORM_CALLBACK_GAME_ON_BACKP_RESSED,
	
	/**
	 * 回调防沉迷服务器时间
	 */
	PLATFORM_CALLBACK_CHECKLIMITPROGRESS,
	
	/**
	 * 平台用户账号禁用或其它情况提示通知
	 */
	PLATFORM_CALLBACK_ANDROID,
	
	/**
	 * 平台请求设备信息回调
	 */
	PLATFORM_CALLBACK_DEVICE_INFO,
	
	/**
	 * 检查更新回调
	 */
	PLATFORM_CALLBACK_CHECKAPPUPDATE,
	
	/**
	 * 语音服务登录
	 */
	PLATFORM_CALLBACK_VOICE_LOGIN,
	
	/**
	 * 语音服务登出
	 */
	PLATFORM_CALLBACK_VOICE_LOGOUT,
	/**
	 * 语音服务添加好友
	 */
	PLATFORM_CALLBACK_VOICE_ADD_FRIEND,
	
	/**
	 * 语音服务删除好友
	 */
	PLATFORM_CALLBACK_VOICE_DEL_FIREND,
	
	/**
	 * 语音服务搜索好友
	 */
	PLATFORM_CALLBACK_VOICE_SEARCH_FRIEND,
	
	/**
	 * 语音服务录制消息
	 */
	PLATFORM_CALLBACK_VOICE_RECORD_MSG,
	
	/**
	 * 语音服务停止录制消息
	 */
	PLATFORM_CALLBACK_VOICE_STOP_RECORD_MSG,
	
	/**
	 * 语音服务播放消息
	 */
	PLATFORM_CALLBACK_VOICE_PLAY_MSG,
	
	/**
	 * 语音服务停止播放消息
	 */
	PLATFORM_CALLBACK_VOICE_STOP_PLAY_MSG,
	
	/**
	 * 语音服务发送消息
	 */
	PLATFORM_CALLBACK_VOICE_SEND_MSG,
	
	/**
	 * 语音服务获取消息
	 */
	PLATFORM_CALLBACK_VOICE_GET_MSG,

	/**
	 * 语音服务下载消息
	 */
	PLATFORM_CALLBACK_VOICE_DOWN_MSG,

	/**
	 * 语音服务加入频道
	 */
	PLATFORM_CALLBACK_VOICE_JOIN_CHANNEL,

	/**
	 * 语音服务离开频道
	 */
	PLATFORM_CALLBACK_VOICE_EXIT_CHANNEL,
	/**
	 * 语音服务开始说话
	 */
	PLATFORM_CALLBACK_VOICE_START_TALK,
	
	/**
	 * 语音服务停止说话
	 */
	PLATFORM_CALLBACK_VOICE_STOP_TALK,
	
	/**
	 * 语音服务退出语音服务
	 */
	PLATFORM_CALLBACK_VOICE_EXIT,
	
	/**
	 * 移除频道消息
	 */
	PLATFORM_CALLBACK_VOICE_CHANNEL_REMOVE,
	
	/**
	 * 进入房间消息
	 */
	PLATFORM_CALLBACK_VOICE_ENTER_ROOM,
	
	/**
	 * 离开房间消息
	 */
	PLATFORM_CALLBACK_VOICE_LEAVE_ROOM,
	
	/**
	 * 客户端内存警告
	 */
	PLATFORM_CALLBACK_MEMORY_WARNING,
	
	/**
	 * 客户端登出
	 */
	PLATFORM_CALLBACK_LOGOUT,
	
	/**
	 * IOS微信分享
	 */
	PLATFORM_CALLBACK_IOS_WX_SHARE,
	
	/**
	 * IOS开始录音
	 */
	PLATFORM_CALLBACK_IOS_START_REC,
	
	/**
	 * IOS结束录音
	 */
	PLATFORM_CALLBACK_IOS_STOP_REC,
	
	/**
	 * IOS截屏
	 */
	PLATFORM_CALLBACK_TAKE_SCREENSHOT,

	/*客户端调用系统录屏结果*/
	PLATFORM_CALLBACK_REPLAYKIT_STATE,
	/**
	 * Declared right after PLATFORM_CALLBACK_REPLAYKIT_STATE, so its ordinal is one higher. The
	 * block comment above covers this screen-recording group of three.
	 */
	PLATFORM_CALLBACK_REPLAYKIT_VIDEO,
	/**
	 * Ends the screen-recording group. PLATFORM_CALLBACK_QRCORE takes the next ordinal.
	 */
	PLATFORM_CALLBACK_REPLAYKIT_CHAT,
	
	//二维码识别指令
	PLATFORM_CALLBACK_QRCORE,

	//关闭web视图
    PLATFORM_CALLBACK_CLOSE_WEB,

	/**
	 * Has no comment of its own. Its ordinal sits between PLATFORM_CALLBACK_CLOSE_WEB and
	 * PLATFORM_CALLBACK_TENCENT_PAY, so moving it changes the IDs of every constant after it.
	 */
	PLATFORM_CALLBACK_CHECK_TENCENT_PAY,

	/**
	 * Immediately follows PLATFORM_CALLBACK_CHECK_TENCENT_PAY, so the two IDs are consecutive.
	 */
	PLATFORM_CALLBACK_TENCENT_PAY,

	//请求facebook邀请朋友回调
	PLATFORM_CALLBACK_FACEBOOK_INVITE,

	//请求facebook分数排行数据回调
	PLATFORM_CALLBACK_FACEBOOK_FRIEND_RNAK_LIST,

	//请求facebook分享
	PLATFORM_CALLBACK_FACEBOOK_SHARE,

	//vk请求好友列表回调
	PLATFORM_CALLBACK_VK_FRIENDS_LIST,

	//vk请求已经安装游戏的好友
	PLATFORM_CALLBACK_VK_INSTALL_FRIENDS_LIST,

	/**
	 * One of four VK callbacks declared in a row. Its ID depends on this order.
	 */
	PLATFORM_CALLBACK_VK_INVITE_FRIENDS,

	/**
	 * The last VK callback. PLATFORM_CALLBACK_DOWNLOAD_FILE comes next.
	 */
	PLATFORM_CALLBACK_VK_SHARE,

	//下载文件
	PLATFORM_CALLBACK_DOWNLOAD_FILE,

	//海外版切换游戏账号
	PLATFORM_CALLBACK_OVERSEA_ACCOUNT_SWITHCED,
	//绑定第三方账号回调
	PLATFORM_CALLBACK_BIND_THIRD_TYPE,

	 /**
	  * The extra indentation has no effect. The ordinal comes only from the position between
	  * PLATFORM_CALLBACK_BIND_THIRD_TYPE and PLATFORM_FUNC_FIRST_INSTALL_COLLECT.
	  */
	 PLATFORM_CALLBACK_FACKBOOK_STATE,


	//首次安装到再次安装经过日志
	PLATFORM_FUNC_FIRST_INSTALL_COLLECT,
	//绑定手机回调
	PLATFORM_CALLBACK_BIND_MOBILE_NUM_STATE;
}
