// Stand-in for the VK SDK's com.vk.sdk.dialogs.VKShareDialog (holds the share dialog's listener type).
package com.vk.sdk.dialogs;

import com.vk.sdk.api.VKError;

public class VKShareDialog {

    public interface VKShareDialogListener {
        void onVkShareComplete(int postId);

        void onVkShareCancel();

        void onVkShareError(VKError error);
    }
}
