/*
 * Connects the game to VK sharing, friend lists and invites through one VkUtil, and reports each
 * outcome to a SnailAbroadSDKListener. onCreate builds the VkUtil with a single request callback.
 * Each request method passes a call-type code, and the callback uses that code to choose which
 * listener method receives the result. initVK does the application-wide VK setup. onCreate must
 * have run before any request, share or onActivityResult call, because each of them uses m_vkUtil.
 * Each action first checks VKSdk.isLoggedIn; if not logged in, it starts a VK login instead and
 * returns without making the request.
 */
package com.tortetro.anysdk.third;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.snail.vk.VkUtil;
import com.sdk.utils.log.Logger;
import com.sdk.utils.log.LoggerFactory;
import com.tortetro.joinutil.abroad.SnailAbroadSDKListener;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;
import com.vk.sdk.dialogs.VKShareDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NxVKHandler {
    /**
     * These codes are passed into each VkUtil request and come back as callType in the callbacks,
     * which is how results are routed.
     */
    private static final int INVITE_FRIENDS = 10000;
    private static final int REQUEST_FRIENDS_LIST = 10001;
    private static final int REQUEST_INSTALLVK_FRIENDS_LIST = 10002;

    private static final Logger LOGGER = LoggerFactory.getLogger(NxVKHandler.class);

    //构造
    private static class NxVKHandlerSelf {
        private static final NxVKHandler INSTANCE = new NxVKHandler();
    }

    public static NxVKHandler getInstance() {
        return NxVKHandlerSelf.INSTANCE;
    }

    /**
     * This is null until onCreate runs; a later onCreate replaces it with a new VkUtil and a new
     * callback.
     */
    private VkUtil m_vkUtil ;
    /**
     * The callbacks read this field when they fire rather than when the request is made, so
     * setListener also redirects results of requests already in flight.
     */
    private SnailAbroadSDKListener m_listener = null;
    public NxVKHandler(){

    }

    public void onCreate(Activity activity, SnailAbroadSDKListener listener){
        // Every callback dereferences m_listener, so a listener must be set before any request
        // completes. Until the last line of this method runs, m_listener still holds the previous
        // listener, or null on the first call.
        m_vkUtil = new VkUtil(activity, "", new VkUtil.VKRequestCallback(){

            // A call type other than the three codes is ignored, and the listener is not called.
            @Override
            public void onComplete(int callType, VKResponse vkResponse) {
                if (callType == INVITE_FRIENDS){//VK邀请回调
                    // A successful invite is reported as 1; onError and attemptFailed report
                    // failure as 0.
                    m_listener.onVKInviteFriends(1);
                }else if(callType == REQUEST_FRIENDS_LIST){//请求VK所有好友列表回调
                    try {
                        // Reshapes the reply into {"count":N,"items":[{"name":"First
                        // Last","photo":url,"id":id}]}. Count is copied from VK rather than
                        // recounted, so it can differ from items when non-object entries are
                        // skipped. A missing field throws JSONException, which is caught and
                        // reported as an empty string, as a failed request is.
                        if (vkResponse.json.has("response")) {
                            Object resp = vkResponse.json.get("response");
                            if (resp != null && resp instanceof  JSONObject) {
                                JSONObject respObject = (JSONObject)resp;
                                int count = respObject.getInt("count");
                                JSONArray items = respObject.getJSONArray("items");

                                JSONObject friendList = new JSONObject();
                                JSONArray itemsTemp = new JSONArray();
                                friendList.put("count", count);
                                friendList.put("items", itemsTemp);

                                for (int i = 0; i < items.length(); i++) {
                                    Object objTemp = items.get(i);
                                    if (objTemp instanceof JSONObject) {
                                        JSONObject jsonTemp = (JSONObject)objTemp;
                                        int id = jsonTemp.getInt("id");
                                        String first_name = jsonTemp.getString("first_name");
                                        String last_name = jsonTemp.getString("last_name");
                                        String photo_100 = jsonTemp.getString("photo_100");

                                        JSONObject jsonObjTemp = new JSONObject();
                                        // First and last names are joined with one space, so
                                        // "Ivan" and "Petrov" become "Ivan Petrov". The photo_100
                                        // URL is stored under "photo".
                                        jsonObjTemp.put("name", first_name + " " + last_name);
                                        jsonObjTemp.put("photo", photo_100);
                                        jsonObjTemp.put("id", id);

                                        itemsTemp.put(jsonObjTemp);
                                    }
                                }

                                m_listener.onVKRequestFriendsList( friendList.toString());
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        m_listener.onVKRequestFriendsList( "");
                    }

                }else if(callType == REQUEST_INSTALLVK_FRIENDS_LIST){//请求已安装VK好友列表回调
                    String response = "";
                    try {
                        // When the reply has no "response" key, response stays empty, and the
                        // listener gets an empty string, the same value an error produces.
                        if (vkResponse.json.has("response")) {
                            response = vkResponse.json.get("response").toString();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // strip the surrounding brackets of the JSON array text
                    String ids = "";
                    if (response != null && !"".equals(response)){
                        // This drops the first and last characters of the array text, so "[12,34]"
                        // gives "12,34" and "[]" gives an empty string.
                        ids = response.substring(1,response.length()-1);
                    }

                    m_listener.onVKRequestInsatllVKList(ids);
                }
            }

            @Override
            public void onError(int callType, VKError vkError) {
                if (callType == INVITE_FRIENDS){
                    m_listener.onVKInviteFriends(0);
                }else if(callType == REQUEST_FRIENDS_LIST){
                    m_listener.onVKRequestFriendsList( "");
                }else if(callType == REQUEST_INSTALLVK_FRIENDS_LIST){
                    m_listener.onVKRequestInsatllVKList( "");
                }
            }

            @Override
            public void onProgress(int callType, VKRequest.VKProgressType progressType, long bytesDone, long bytesTotal) {


            }

            @Override
            public void attemptFailed(int callType, VKRequest vkRequest, int attemptNumber, int maxAttempts) {
                if (callType == INVITE_FRIENDS){
                    m_listener.onVKInviteFriends(0);
                }else if(callType == REQUEST_FRIENDS_LIST){
                    m_listener.onVKRequestFriendsList( "");
                }else if(callType == REQUEST_INSTALLVK_FRIENDS_LIST){
                    m_listener.onVKRequestInsatllVKList( "");
                }
            }
        });
        m_listener = listener;
    }

    public void setListener(SnailAbroadSDKListener listener){
        m_listener = listener;
    }

    /**
     * This is static, application-wide VK setup, separate from the per-Activity VkUtil that
     * onCreate creates.
     */
    public void initVK(Application application){
        VkUtil.applicationInit(application);
    }

    /**
     * These fields hold the latest onVKShare arguments for ShareVK. They keep their values when a
     * login is started instead of a share.
     */
    String vk_title = "";
    String vk_imgUrl = "";
    String vk_linkUrl = "";
    String vk_linkDesc = "";

    /**
     * VK分享
     * @param activity
     * @param title
     * @param content
     * @param imgURL 分享网络图片时的链接
     * @param contentLink
     */
    public void onVKShare(Activity activity, String title, String content, String imgURL, String contentLink){
        LOGGER.debug("onVKShare:===========");
        LOGGER.debug("title",title);
        LOGGER.debug("content",content);
        LOGGER.debug("imgURL",imgURL);
        LOGGER.debug("contentLink",contentLink);
        LOGGER.debug("=============onShare end");

        vk_title = title;
        vk_imgUrl = imgURL;
        vk_linkUrl = contentLink;
        vk_linkDesc = content;

        // Sharing happens only when already logged in; otherwise only the login starts, and the
        // stored fields wait for a later call.
        if (VKSdk.isLoggedIn()){
            ShareVK();
        }else {
            m_vkUtil.vkLogin();
        }
    }

    private void ShareVK(){
        // The content is passed as the link description, next to the image URL, title and link.
        // The listener then receives 1 on completion, 2 on cancel and 0 on error.
        m_vkUtil.shareNetImage(vk_imgUrl, vk_linkDesc,vk_title, vk_linkUrl, new VKShareDialog.VKShareDialogListener() {
            @Override
            public void onVkShareComplete(int i) {
                LOGGER.debug("vkShare onVkShareComplete");

                m_listener.onVKShareResult(1);
            }

            @Override
            public void onVkShareCancel() {
                LOGGER.debug("vkShare onVkShareCancel");

                m_listener.onVKShareResult(2);
            }

            @Override
            public void onVkShareError(VKError vkError) {
                LOGGER.debug("vkShare onVkShareError");

                m_listener.onVKShareResult(0);
            }
        });
    }

    public void onRequestVkFriendsList(){
        if (VKSdk.isLoggedIn()){
            LOGGER.debug("onRequestVkFriendsList");
            // The REQUEST_FRIENDS_LIST code routes the reply to the branch in onComplete that
            // reshapes the friend list.
            m_vkUtil.getFriends(REQUEST_FRIENDS_LIST);
        }else{
            m_vkUtil.vkLogin();
        }
    }

    /**
     * 请求已安装VK好友列表
     */
    public void onRequestInstallVKList(){
        if (VKSdk.isLoggedIn()){
            LOGGER.debug("onRequestInstallVKList");
            // This returns only user ids; onComplete turns the JSON array into a comma-separated
            // id string.
            m_vkUtil.getAppUsers(REQUEST_INSTALLVK_FRIENDS_LIST);
        }else{
            m_vkUtil.vkLogin();
        }
    }

    public void onVKInviteFriends(String id, String message){
        if (VKSdk.isLoggedIn()){
            LOGGER.debug("onVKInviteFriends:"+ id);
            // The id and message go to VkUtil unchanged, and the outcome comes back as
            // onVKInviteFriends with 1 or 0.
            m_vkUtil.invite(INVITE_FRIENDS, id, message);
        }else{
            m_vkUtil.vkLogin();
        }
    }

    public void onDestroy(Activity activity){

    }

    public void onResume(Activity activity){

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data){
        LOGGER.debug("onActivityResult:===========");
        // Each activity result is forwarded to VkUtil along with login callbacks whose bodies are
        // empty, so the token or error does not reach m_listener.
        m_vkUtil.onActivityResult(requestCode, resultCode, data, new VkUtil.VKLoginCallback() {
            @Override
            public void vkLoginComplete(VKAccessToken vkAccessToken) {
            }

            @Override
            public void vkLoginError(VKError vkError) {
            }
        });
    }
}
