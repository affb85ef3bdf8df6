/*
 * Wraps VK SDK calls for one host Activity. The constructor stores the activity and a single
 * VKRequestCallback and sets up ImageUtil's dialog, so sharing and requests depend on it being
 * built first. Login asks for a fixed permission scope, and the result comes back through
 * onActivityResult, which passes it to a VKLoginCallback. Friend, app-user, group and invite calls
 * each build a VKRequest and run it with requestListener, which tags every event with the caller's
 * callType. Sharing opens the SDK share dialog with one PNG image, read from a local file or first
 * downloaded through ImageUtil.
 */
package com.snail.vk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKCallback;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKApi;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;
import com.vk.sdk.api.photo.VKImageParameters;
import com.vk.sdk.api.photo.VKUploadImage;
import com.vk.sdk.dialogs.VKShareDialog;
import com.vk.sdk.dialogs.VKShareDialogBuilder;

public class VkUtil extends Activity {
    private final String TAG = "VkUtil";
    private Activity mActivity;
    // 后面登录的时候会用到这个权限列表
    private final String sMyScope[] = new String[]{"friends", "wall", "photos", "nohttps", "messages", "docs", "groups"};
    /**
     * One callback serves every request; it is set only in the constructor and may be null.
     */
    private VKRequestCallback requestCallback;

    public interface VKLoginCallback {
        void vkLoginComplete(VKAccessToken res);

        void vkLoginError(VKError error);
    }

    public interface VKRequestCallback {
        void onComplete(int callType, VKResponse response);

        void onError(int callType, VKError error);

        void onProgress(int callType, VKRequest.VKProgressType progressType, long loaded, long total);

        void attemptFailed(int callType, VKRequest request, int attemptNumber, int totalAttempts);
    }

    /**
     * Forwards every listener event with the callType of the request it is made for, so requests
     * that overlap keep their own tags; with a null requestCallback the events are only logged.
     */
    VKRequest.VKRequestListener requestListener(final int callType) {
        return new VKRequest.VKRequestListener() {
            @Override
            public void onComplete(VKResponse response) {
                Log.d(TAG, "========>onComplete: " + response.json.toString());
                if (requestCallback != null) {
                    requestCallback.onComplete(callType, response);
                }
            }

            @Override
            public void onError(VKError error) {
                Log.d(TAG, "========>onError: " + error.toString());
                if (requestCallback != null) {
                    requestCallback.onError(callType, error);
                }
            }

            @Override
            public void onProgress(VKRequest.VKProgressType progressType, long loaded, long total) {
                Log.d(TAG, "========>onProgress: progressType " + progressType + ", " + loaded + ", " + total);
                if (requestCallback != null) {
                    requestCallback.onProgress(callType, progressType, loaded, total);
                }
            }

            @Override
            public void attemptFailed(VKRequest request, int attemptNumber, int totalAttempts) {
                Log.d(TAG, "========>onError: Attempt " + attemptNumber + ", " + totalAttempts);
                if (requestCallback != null) {
                    requestCallback.attemptFailed(callType, request, attemptNumber, totalAttempts);
                }
            }
        };
    }

    /**
     * Because initUtil is static, ImageUtil's context and dialog belong to the activity of the
     * most recently built VkUtil.
     */
    public VkUtil(Activity activity, String dialogTitle, VKRequestCallback callback) {
        mActivity = activity;
        ImageUtil.initUtil(mActivity, dialogTitle);
        requestCallback = callback;
    }

    /**
     * Static, so it needs no VkUtil instance; it initializes the SDK with an application-level
     * context.
     */
    public static void applicationInit(Context context) {
        VKSdk.initialize(context).withPayments();
    }

    /**
     * The login result comes back to the host activity's onActivityResult, which has to forward it
     * to onActivityResult below.
     */
    public void vkLogin() {
        VKSdk.login(mActivity, sMyScope);
    }

    /**
     * The bitmap is uploaded as a PNG, title becomes the post text, and link with des forms the
     * link attachment. Exceptions while building or showing the dialog are only printed, and the
     * listener is not told about them.
     */
    private void shareImages(Bitmap bitmap, String title, String link, String des, VKShareDialog.VKShareDialogListener listener) {
        try {
            new VKShareDialogBuilder()
                    .setText(title)
                    .setAttachmentImages(new VKUploadImage[]{
                            new VKUploadImage(bitmap, VKImageParameters.pngImage()),
                    })
                    .setAttachmentLink(link, des)
                    .setShareDialogListener(listener)
                    .show(mActivity.getFragmentManager(), "VK_SHARE_DIALOG");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void shareLocalImage(String imagePath, String title, String link, String des, VKShareDialog.VKShareDialogListener listener) {
        try {
            Log.d(TAG, "========>shareLocalImage");
            // getBitmap returns null when decoding fails, and that null is passed on to
            // shareImages as it is.
            shareImages(ImageUtil.getBitmap(imagePath), title, link, des, listener);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The spinner is shown before the download starts and dismissed in either callback. Both
     * callbacks run on ImageUtil's download thread.
     */
    public void shareNetImage(String imageUrl, final String title, final String link, final String des, final VKShareDialog.VKShareDialogListener listener) {
        try {
            Log.d(TAG, "========>shareNetImage");
            ImageUtil.showDialog();
            ImageUtil.downLoadImage(imageUrl, new DownLoadImageListener() {
                @Override
                public void OnDownLoadImageSuccess(String imgPath) {
                    ImageUtil.dismissDialog();
                    Log.d(TAG, "imagepath is " + imgPath);
                    shareImages(ImageUtil.getBitmap(imgPath), title, link, des, listener);
                    // The file is deleted right after it is decoded and handed to the share
                    // dialog, so sharing the same URL again downloads it anew instead of reusing
                    // the file.
                    ImageUtil.deleteBitmap(imgPath);
                }

                @Override
                public void OnDownLoadImageFailure(String error) {
                    // The dialog is closed and the caller's share listener learns that the share
                    // failed.
                    ImageUtil.dismissDialog();
                    listener.onVkShareError(new VKError(VKError.VK_REQUEST_HTTP_FAILED));
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * VKSdk.onActivityResult returns true when the result belongs to VK login; the token or error
     * then goes to callback. Any other result goes to the Activity default.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data, final VKLoginCallback callback) {
        if (!VKSdk.onActivityResult(requestCode, resultCode, data, new VKCallback<VKAccessToken>() {
            @Override
            public void onResult(VKAccessToken res) {
                callback.vkLoginComplete(res);
            }

            @Override
            public void onError(VKError error) {
                callback.vkLoginError(error);
            }
        })) {
            super.onActivityResult(requestCode, resultCode, data);

        }
    }

    public void getFriends(int callType) {
        try {
            Log.d(TAG, "========>getFriends");
            // Each friend entry asks for id, names, sex and photo URLs in several sizes.
            VKRequest mRequest = VKApi.friends().get(VKParameters.from("fields", "id,first_name,last_name,sex,photo_50,photo_100,photo_200,photo_400_orig"));
            mRequest.executeWithListener(requestListener(callType));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void getAppUsers(int callType) {
        try {
            Log.d(TAG, "========>getAppUsers");
            // Sends no real parameters; the request is made with the default call.
            VKRequest mRequest = VKApi.friends().getAppUsers(VKParameters.from(""));
            mRequest.executeWithListener(requestListener(callType));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void groupJoin(int callType, String appGroupId) {
        try {
            Log.d(TAG, "========>groupJoin");
            // The group id is sent under the "from_group" key, the same key that groupLeave uses.
            VKRequest mRequest = new VKRequest("groups.join", VKParameters.from("from_group", appGroupId));
            mRequest.executeWithListener(requestListener(callType));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void groupLeave(int callType, String appGroupId) {
        try {
            Log.d(TAG, "========>groupLeave");
            VKRequest mRequest = new VKRequest("groups.leave", VKParameters.from("from_group", appGroupId));
            mRequest.executeWithListener(requestListener(callType));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void invite(int callType, String to_id, String text) {
        try {
            Log.d(TAG, "========>invite");
            // Parameters for apps.sendRequest are the recipient id and text plus fixed values for
            // type, name, key and separate. Results and errors are tagged with callType.
            VKRequest mRequest = new VKRequest("apps.sendRequest", VKParameters.from("user_id", to_id,
                    "text", text,
                    "type", "request",
                    "name", "name",
                    "key", "_brainfucker",
                    "separate", true));
            mRequest.executeWithListener(requestListener(callType));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
