package com.sdk.jni;

/**
 * C++调用安卓主动消息ID。
 * 
 */
public enum CProjectToAndroid {

	/**
	 * 初始化
	 */
	PLATFORM_FUNC_INIT,
	
	/**
	 * 更新完成后初始化信息
	 */
	PLATFORM_FUNC_INIT_AFTER_UPDATE,
	
	/**
	 * 启动登录界面
	 */
	PLATFORM_FUNC_LOGIN,
	
	/**
	 * 启动注册界面
	 */
	PLATFORM_FUNC_REGISTER,
	
	/**
	 * 平台充值接口
	 */
	PLATFORM_FUNC_PAY,
	
	/**
	 * 统计的初始化
	 */
	PLATFORM_FUNC_COLLECT_INIT,
	
	/**
	 * 统计信息
	 */
	PLATFORM_FUNC_COLLECT,
	
	/**
	 * 上传角色信息
	 */
	PLATFORM_FUNC_COLLECTROLEINFO,
	
	/**
	 * 统计角色登录
	 */
	PLATFORM_FUNC_LOGINGAMEROLEINFO,
	
	/**
	 * 统计角色创建及信息
	 */
	PLATFORM_FUNC_CREATEROLE,
	
	/**
	 * 进入个人中心
	 */
	PLATFORM_FUNC_ENTER_USER_CENTER,
	
	/**
	 * 进入论坛
	 */
	PLATFORM_FUNC_ENTER_BBS,
	
	/**
	 * 发起订单
	 */
	PLATFORM_FUNC_TRACE_ORDER_REQUEST,
	
	/**
	 * 启动推送
	 */
	PLATFORM_FUNC_ENABLE_PUSH,
	
	/**
	 * 启动推送通知功能
	 */
	PLATFORM_FUNC_STARTANOTFI,
	
	/**
	 * 启动定时器通知
	 */
	PLATFORM_FUNC_STARTANOTFIWITHDAY,
	
	/**
	 * 清空信息
	 */
	PLATFORM_FUNC_REMOVESAVEORDER,
	
	/**
	 * 检查异常订单
	 */
	PLATFORM_FUNC_CHECKFILEORDER,
	
	/**
	 * 推广平台游戏开始
	 */
	PLATFORM_FUNC_COLLECTADGAMESTART,
	
	/**
	 * 推广平台结束
	 */
	PLATFORM_FUNC_COLLECTADGAMEEND,
	
	/**
	 * 推广平台事件监听
	 */
	PLATFORM_FUNC_COLLECTADCUSTOMEVENT,
	
	/**
	 * 平台通知微信分享
	 */
	PLATFORM_FUNC_SHAREWEIXIN,
	
	/**
	 * 上传trace日志
	 */
	PLATFORM_FUNC_UPLOADTRACELOG,
	
	/**
	 * 绑定手机号
	 */
	PLATFORM_FUNC_BINDPHONENUM,
	
	/**
	 * 通知平台退出
	 */
	PLATFORM_FUNC_EXITAPPLICATION,
	
	/**
	 * 通知渠道统计运行日志
	 */
	PLATFORM_FUNC_UPLOADPACKAGEUPDATORLOG,
	
	/**
	 * 检查防沉迷
	 */
	PLATFORM_FUNC_CHECKLIMITPROGRESS,

	/**
	 * 通知平台IOS向商店请求商品信息
	 */
	PLATFORM_FUNC_REQUESTAPPSTOREPRODUCTINFO,
	
	/**
	 * 检查更新
	 */
	PLATFORM_FUNC_CHECKAPPUPDATE,
	
	/**
	 * 请求设备信息
	 */
	PLATFORM_FUNC_REQUEST_DEVICE_INFO,
	
	/**
	 * 传送文件
	 */
	PLATFORM_FUNC_UPLOAD_FILE,
	
	/**
	 * 状态通知界面已经登出
	 */
	PLATFORM_FUNC_LOGOUT,

	/**
	 *登录界面登录，只有海外版通知平台用
	 */
    PLATFORM_FUNC_SWITCHACCOUNT,
	
	/**
	 * 保存官方登录信息
	 */
	PLATFORM_FUNC_SAVESNAILOFFICALLOGININFO,
	
	/**
	 * 启动推送通知功能
	 */
	 PLATFORM_FUNC_STARTANOTFIWITHWEEK,
	
	/**
	 * 设置亮度
	 */
	PLATFORM_FUNC_ANDROID_SET_BRIGHTNESS,
	
	/**
	 * 更改场景ID
	 */
	PLATFORM_FUNC_ANDROID_ON_CHANGE_SCENEID,
	
	/**
	 * 模拟崩溃Dump
	 */
	PLATFORM_FUNC_ANDROID_SIMULATED_CRASH,
	
	/**
	 * IOS微信分享
	 */
	PLATFORM_FUNC_IOS_WX_SHARE,
	
	/**
	 * IOS请求计费
	 */
	PLATFORM_FUNC_IOS_REQ_PRODUCTS_PRICE,
	
	/**
	 * 录音
	 */
	PLATFORM_FUNC_RECORD,
	
	/**
	 * IOS Game Center授权结果回调函数
	 */
	PLATFORM_SYNC_CALL_IOS_GAME_CENTER_AUTHED,
	
	/**
	 * IOS Game Center上报积分
	 */
	PLATFORM_FUNC_IOS_GAMECENTER_REPORT_SCORE,

	/**
	 * IOS Game Center上报成就
	 */
	PLATFORM_FUNC_IOS_GAMECENTER_REPORT_ACHIEVMENT,
	
	/**
	 * IOS截屏
	 */
	PLATFORM_FUNC_TAKE_SCREENSHOT,
	
	/**
	 * 请求防沉迷认证
	 */
	PLATFORM_FUNC_ATTESTATION,
	
	/**
	 * 参数填充
	 */
	PLATFORM_FUNC_REALNAMESET,
	
	/**
	 * 登录成功
	 */
	PLATFORM_FUNC_LOGIN_SUCCESS,
	/**
	 * ReplayKit 录屏初始化
	 */
	PLATFORM_FUNC_REPLAYKIT_INIT,
	/*录制分享文字等开始录制*/
	PLATFORM_FUNC_REPLAYKIT_START,
	/**
	 * PAUSE and RESUME have no case in dispatchJNIAsynchronousCall, so they reach the default
	 * branch and do nothing. They still use up ordinals that every later constant depends on.
	 */
	PLATFORM_FUNC_REPLAYKIT_PAUSE,
	PLATFORM_FUNC_REPLAYKIT_RESUME,
	/*分享文字等停止录制*/
	PLATFORM_FUNC_REPLAYKIT_STOP,
	/**
	 * These three also fall to the default branch when received. Removing them would shift every
	 * later ID that the handler resolves through values()[msg.what].
	 */
	PLATFORM_FUNC_REPLAYKIT_ISBROADCAST,
	PLATFORM_FUNC_REPLAYKIT_VIDEO,
	PLATFORM_FUNC_REPLAYKIT_CHAT,
	/*扫描二维码*/
	PLATFORM_FUNC_QRCORE,

	/*显示网页*/
	PLATFORM_FUNC_SHOWWEB,

	/*关闭程序*/
    PLATFORM_FUNC_FINISH_GAME,

	/*提示操作*/
	PLATFORM_FUNC_PROMPT,

	//facebook相关
	//facebook邀请好友
	PLATFORM_FUNC_FACEBOOK_INVITE,
	//facebook 请求好友分数
	PLATFORM_FUNC_FACEBOOK_FRIENDS_RANK,
	//facebook分享
	PLATFORM_FUNC_FACEBOOK_SHARE,
	//facebook like某个内空
	PLATFORM_FUNC_FACEBOOK_LIKE,
	//提交分数
	PLATFORM_FUNC_FACEBOOK_SUBMIT_SCORE,
	//facebook登录
	PLATFORM_FUNC_FACEBOOK_LOGIN,
	//下载文件
	PLATFORM_FUNC_DOWNLOAD_FILE,

	//vk相关
	//陌生人账号情况下，请求好友列表
	PLATFORM_FUNC_VK_FRIENDS_LIST,
	//请求已经安装的好友列表
	PLATFORM_FUNC_VK_INSTALL_FRIENDS_LIST,
	//邀请好友
	PLATFORM_FUNC_VK_INVITE_FRIENDS,
	//分享
	PLATFORM_FUNC_VK_SHARE,

	// google play 相关
	// 显示成就列表面板
	PLATFORM_FUNC_GOOGLE_SHOW_ACHIEVEMENT,
	// 提交成就上报成功
	PLATFORM_FUNC_GOOGLE_REPORT_ACHIEVEMENT,
	// 提交积分
	PLATFORM_FUNC_GOOGLE_SUBMIT_ACHIEVEMENT,
	// 切换支付方式
	PLATFORM_FUNC_SELECT_PAY_TYPE,
	// 判断是否绑定第三方账号
	PLATFORM_FUNC_CHECK_BIND_THIRD,
	// 绑定第三方账号
	PLATFORM_FUNC_BIND_THIRD_ACCOUNT,
    // 切换语言
	PLATFORM_FUNC_SET_LANGUAGE,
	// 平台币支付
	PLATFORM_FUNC_PAY_SNAIL_COIN,
	// Facebook 登录
	PLATFORM_FUNC_FACEBOOK_LOGINER,
	/**
	 * New constants must be added after this one to keep existing IDs unchanged. The native side
	 * must send the new index.
	 */
	PLATFORM_FUNC_FACEBOOK_LOGINOUT,
    /**
     * This is the last constant. A message whose what exceeds its ordinal makes values()[msg.what]
     * throw, and the handler logs the error and drops the message.
     */
    PLATFORM_FUNC_FACEBOOK_STATE;
}
