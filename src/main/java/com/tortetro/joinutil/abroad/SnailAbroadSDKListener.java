package com.tortetro.joinutil.abroad;

/**
 * Game-side receiver for all billing events; NxBillingHandler calls it through m_listener.
 */
public abstract  interface SnailAbroadSDKListener {
    /**
     * loginInfo is one of the SNAIL_ABROAD_LOGIN_STATUS_* codes. The meaning of the three strings
     * depends on the login type, as set out in NxBillingHandler.m_loginResult.
     */
    public abstract  void onLoginFinished(int loginInfo,String userID,String userName,String loginToken);
    public abstract  void onSwitchAccountFinished(int loginInfo,String name); 
    public abstract  void  onLogoutFinished(int logoutInfo,String param); //用户登出 
    public abstract  void  onPayCallback(int payInfo,String param); //支付通知统一接口
    public abstract  void  onBindAccountCallback(int bindInfo,String param); //绑定通知统一接口
    public abstract  void  onSelectPaymentState(String payment_id, String payment_type);
    /**
     * Called only when order creation succeeds.
     */
    public abstract  void  onPaymentCreateNoOrderCallback(String orderNo);
    /**
     * Each flag is the integer parsed from the billing bind check result.
     */
    public abstract  void  onBindThirdAccountState(int isBindGoogle,int isBindFacebook,int isBindVk);
    
    //vk 
    public abstract  void  onVKInviteFriends(int vkInviteInfo);
    public abstract  void  onVKRequestFriendsList(String result); //邀请信息
    public abstract  void  onVKRequestInsatllVKList(String result); //安装vk列表
    public abstract  void  onVKShareResult(int shareInfo);  

    //facebook 
    public abstract  void  onFacebookInviteResult(int inviteInfo);
    public abstract  void  onFacebookShareResult(int shareInfo);
    public abstract  void  onFacebookLoginStage(int isSuccess);
    public abstract  void  onFacebookFriendList(String result);  
    public abstract  void  onFacebookSubmitScoreResult(int isSuccess);

    
    //binding result
    public abstract  void  onBindEmailCallback(int stateCode, String resultMessage);
    public abstract  void  onBindMobileCallback(int stateCode, String resultMessage);

}
