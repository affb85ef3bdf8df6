package com.snail.vk;

/**
 * Answer of ImageUtil.downLoadImage: the saved file's path, or why the download failed.
 */
public interface DownLoadImageListener {
    void OnDownLoadImageSuccess(String path);

    void OnDownLoadImageFailure(String error);
}
