// Stand-in for the VK SDK's com.vk.sdk.dialogs.VKShareDialogBuilder (VK wall-post dialog): records what was shown, answers cancelled unless a test sets a result.
package com.vk.sdk.dialogs;

import android.app.FragmentManager;
import android.os.Handler;
import android.os.Looper;

import com.sdk.utils.log.Logger;
import com.sdk.utils.log.LoggerFactory;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.photo.VKUploadImage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VKShareDialogBuilder {

    private static final Logger LOGGER = LoggerFactory.getLogger(VKShareDialogBuilder.class);

    /** Every dialog shown, in order (show may run on a download thread). */
    public static final List<VKShareDialogBuilder> shown = new CopyOnWriteArrayList<VKShareDialogBuilder>();
    private static Integer sPostId = null;
    private static VKError sError = null;

    public CharSequence text;
    public VKUploadImage[] images;
    public String linkUrl;
    public String linkDescription;
    public String tag;
    private VKShareDialog.VKShareDialogListener mListener;

    /** Later dialogs answer completed with this post id. */
    public static void setCompleted(int postId) {
        sPostId = postId;
        sError = null;
    }

    /** Later dialogs answer this error. */
    public static void setError(VKError error) {
        sPostId = null;
        sError = error;
    }

    /** Back to the defaults: nothing recorded, dialogs cancelled. */
    public static void reset() {
        shown.clear();
        sPostId = null;
        sError = null;
    }

    public VKShareDialogBuilder setText(CharSequence text) {
        this.text = text;
        return this;
    }

    public VKShareDialogBuilder setAttachmentImages(VKUploadImage[] images) {
        this.images = images;
        return this;
    }

    public VKShareDialogBuilder setAttachmentLink(String linkUrl, String linkDescription) {
        this.linkUrl = linkUrl;
        this.linkDescription = linkDescription;
        return this;
    }

    public VKShareDialogBuilder setShareDialogListener(VKShareDialog.VKShareDialogListener listener) {
        mListener = listener;
        return this;
    }

    /** Records the dialog and answers its listener on the main thread, as the user's choice would. */
    public void show(FragmentManager manager, String tag) {
        LOGGER.debug("show", tag, text, linkUrl, linkDescription);
        this.tag = tag;
        shown.add(this);
        final Integer postId = sPostId;
        final VKError error = sError;
        final VKShareDialog.VKShareDialogListener listener = mListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (listener == null) {
                    return;
                }
                if (postId != null) {
                    listener.onVkShareComplete(postId);
                } else if (error != null) {
                    listener.onVkShareError(error);
                } else {
                    listener.onVkShareCancel();
                }
            }
        });
    }
}
