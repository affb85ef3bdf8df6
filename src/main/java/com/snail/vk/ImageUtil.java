/*
 * Keeps one process-wide context, save directory and spinner dialog in static fields. initUtil
 * sets them and the other methods read them, so initUtil must run before showDialog,
 * dismissDialog, showToast or downLoadImage. downLoadImage fetches an image URL on a new thread
 * into that directory, naming the file after the last path segment of the URL. It reports the
 * saved path or an error message to a DownLoadImageListener from that thread. getBitmap and
 * deleteBitmap decode or remove a file by path, logging exceptions instead of throwing them.
 */
package com.snail.vk;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class ImageUtil {
    private static final String TAG = "ImageUtil";
    private static Context myContext;
    private static String path = null;
    private static ProgressDialog progressDialog = null;

    /**
     * Order matters: myContext must be stored before getPath reads it. The dialog cannot be
     * cancelled by the user, so it stays on screen until dismissDialog is called.
     */
    public static void initUtil(Context context, String title) {
        myContext = context;
        path = getPath("/snail/images/");
        progressDialog = new ProgressDialog(myContext);
        progressDialog.setCancelable(false);
        progressDialog.setTitle(title);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    }

    /**
     * Returns null for an empty path or a file BitmapFactory cannot decode. A null path throws
     * inside the try, is caught and logged, and also gives null.
     */
    public static Bitmap getBitmap(String path) {
        Bitmap cbitmap = null;
        try {
            if (!path.isEmpty()) {
                cbitmap = BitmapFactory.decodeFile(path);
            }
        } catch (Exception error) {
            Log.d(TAG, "getBitmap Exception " + error.getMessage());
            error.printStackTrace();
        }
        return cbitmap;
    }

    /**
     * Only an existing file is deleted, and the boolean result of delete is ignored.
     */
    public static void deleteBitmap(String path) {
        try {
            if (!path.isEmpty()) {
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (Exception error) {
            Log.d(TAG, "deleteBitmap Exception " + error.getMessage());
            error.printStackTrace();
        }
    }

    /**
     * Both listener callbacks run on the worker thread, not on the caller's thread, so a listener
     * that touches UI must switch threads itself.
     */
    public static void downLoadImage(final String imgUrl, final DownLoadImageListener listener) {
        new Thread(new Runnable() {
            public void run() {
                if (!imgUrl.isEmpty()) {
                    InputStream in = null;
                    OutputStream out = null;
                    File imgFile = null;
                    try {
                        String fileName = imgUrl.substring(imgUrl.lastIndexOf("/") + 1, imgUrl.length());
                        // path stays null until initUtil has run, or when getPath found no usable
                        // external directory.
                        if (path == null) {
                            listener.OnDownLoadImageFailure("download path is null");
                            return;
                        }
                        File saveDir = new File(path);
                        if (!saveDir.exists()) {
                            saveDir.mkdirs();
                        }
                        imgFile = new File(path + fileName);
                        // An existing file with the same name counts as already downloaded: no
                        // request is made, and success is reported with its path.
                        if (!imgFile.exists()) {
                            URL url = new URL(imgUrl);
                            URLConnection con = url.openConnection();
                            // Connecting and each read are limited to 10000 ms (10 s).
                            con.setConnectTimeout(10000);
                            con.setReadTimeout(10000);
                            in = con.getInputStream();
                            // Read bytes to the Buffer until there is nothing more to read(-1).
                            byte[] buffer = new byte[1024];
                            int len;
                            // The output file is opened only after the connection gives an input
                            // stream, so out is still null when connecting fails.
                            out = new FileOutputStream(path + fileName);
                            while ((len = in.read(buffer)) != -1) {
                                out.write(buffer, 0, len);
                            }
                        }
                        listener.OnDownLoadImageSuccess(path + fileName);
                    } catch (Exception error) {
                        error.printStackTrace();
                        // A partly written file would be reused as a finished download next time.
                        if (out != null) {
                            imgFile.delete();
                        }
                        listener.OnDownLoadImageFailure(error.getMessage());
                    } finally {
                        // Both streams are closed on success and on failure; close errors are only
                        // printed.
                        if (in != null) {
                            try {
                                in.close();
                            } catch (IOException error) {
                                error.printStackTrace();
                            }
                        }
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException error) {
                                error.printStackTrace();
                            }
                        }
                    }
                } else {
                    listener.OnDownLoadImageFailure("imgUrl is empity");
                }
            }
        }).start();
    }

    public static void showDialog() {
        // The check avoids calling show on a dialog that is already showing. Without initUtil,
        // progressDialog is null and this throws.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public static void dismissDialog() {
        progressDialog.dismiss();
    }


    // 获取下载目录
    private static String getPath(String relative) {
        String cacheDir = null;
        // With external storage mounted, the app-specific external directory for relative is used.
        // getExternalFilesDir can return null, which leaves cacheDir null.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {  //SD卡可用
            File external = myContext.getExternalFilesDir(relative);
            if (external != null) {
                if (!external.exists()) {
                    external.mkdirs();
                }
                // File.getPath has no trailing separator, so one is added and callers can append a
                // file name directly.
                cacheDir = external.getPath() + File.separator;
            }
        } else {
            // Internal fallback: the files directory plus relative, e.g. ".../files" +
            // "/snail/images/", which already ends in a separator.
            cacheDir = myContext.getFilesDir().getPath() + relative;
            File internal = new File(cacheDir);
            if (!internal.exists()) {
                internal.mkdirs();
            }
        }
        return cacheDir;
    }

    /**
     * Uses the context stored by initUtil; Toast.makeText needs a thread with a Looper, such as
     * the main thread.
     */
    public static void showToast(String tip) {
        Toast.makeText(myContext, tip, Toast.LENGTH_SHORT).show();
    }

}
