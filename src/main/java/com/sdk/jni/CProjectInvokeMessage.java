package com.sdk.jni;

/**
 * C++主动调用安卓消息ID。
 * 
 */
public enum CProjectInvokeMessage {

	/**
	 * 获得版本号
	 */
	PLATFORM_SYNC_CALL_GET_APP_VER,
	
	/**
	 * 获得可写区域路径
	 */
	PLATFORM_SYNC_CALL_GET_WRITABLE_PATH,
	
	/**
	 * 获得电量百分比
	 */
	PLATFORM_SYNC_CALL_GET_BATTERY_LEVEL,
	
	/**
	 * 获得语音服务登陆人
	 */
	PLATFORM_SYNC_CALL_GET_VOICE_LOGIN_USER,
	
	/**
	 * 获得消息列表
	 */
	PLATFORM_SYNC_CALL_GET_MSG_LIST,
	
	/**
	 * 查询是否在特定房间
	 */
	PLATFORM_SYNC_CALL_IS_IN_THIS_ROOM,
	
	/**
	 * 查找是否已接收该消息
	 */
	PLATFORM_SYNC_CALL_MSG_DID_DOWNLOAD,
	
	/**
	 * 查询本地存储第三方账号信息
	 */
	PLATFORM_SYNC_CALL_THIRDPARTYACCOUNTINFO,
	
	/**
	 * 枚举进程
	 */
	PLATFORM_SYNC_CALL_ANDROID_ENUMPROCESSES,
	
	/**
	 * 上传dump
	 */
	PLATFORM_SYNC_CALL_UPLOAD_DUMP_LOG_FILE,
	
	/**
	 * 检测是否支持语音
	 */
	PLATFORM_SYNC_CALL_ANDROID_CHECK_VOICE_SUPPORT,
	
	/**
	 * 检测当前内存
	 */
	PLATFORM_SYNC_CALL_START_CHECK_MEMORY,
	
	/**
	 * 当前是否正在录音
	 */
	PLATFORM_SYNC_CALL_IS_RECORDING,
	
	/**
	 * 获取剪贴板中的内容
	 */
	PLATFORM_SYNC_CALL_GET_PASTEPAD_CONTENT;
}
