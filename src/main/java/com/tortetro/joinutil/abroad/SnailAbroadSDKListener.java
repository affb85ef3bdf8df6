/*
 * Callback interface the game implements to receive login, account, payment, social and binding
 * results as integer codes and strings. The billing handler here calls onLoginFinished,
 * onPaymentCreateNoOrderCallback, onSelectPaymentState and onBindThirdAccountState, each from a
 * service callback once a result arrives.
 */
package com.tortetro.joinutil.abroad;

public interface SnailAbroadSDKListener {
    /**
     * What the handler passes in the second and third slots depends on the login branch, so their
     * meaning is not fixed by these parameter names.
     */
    void onLoginFinished(int loginInfo,String userID,String userName,String loginToken);
    void onSwitchAccountFinished(int loginInfo,String name); 
    void onLogoutFinished(int logoutInfo,String param); //用户登出 
    void onPayCallback(int payInfo,String param); //支付通知统一接口
    void onBindAccountCallback(int bindInfo,String param); //绑定通知统一接口
    void onSelectPaymentState(String payment_id, String payment_type);
    void onPaymentCreateNoOrderCallback(String orderNo);
    /**
     * The handler parses each flag from a service string with Integer.valueOf before calling this.
     */
    void onBindThirdAccountState(int isBindGoogle,int isBindFacebook,int isBindVk);
    
    //vk 
    void onVKInviteFriends(int vkInviteInfo);
    void onVKRequestFriendsList(String result); //邀请信息
    void onVKRequestInsatllVKList(String result); //安装vk列表
    void onVKShareResult(int shareInfo);  

    //facebook 
    void onFacebookInviteResult(int inviteInfo);
    void onFacebookShareResult(int shareInfo);
    void onFacebookLoginStage(int isSuccess);
    void onFacebookFriendList(String result);  
    void onFacebookSubmitScoreResult(int isSuccess);

    
    //binding result
    void onBindEmailCallback(int stateCode, String resultMessage);
    void onBindMobileCallback(int stateCode, String resultMessage);

}
