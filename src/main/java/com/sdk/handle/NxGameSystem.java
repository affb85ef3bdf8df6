/*
 * Implements the game-system callbacks and returns results to the caller as CVarList values. These
 * cover exit handling, a test crash, the user-centre flag, web panels, clipboard reading, listing
 * running processes and screen brightness. Almost every method reaches Android through the game
 * activity held in PlatFromDefine, so that activity must be set first. Exit with code 0 writes the
 * tag file that the application's onCreate later reads.
 */
package com.sdk.handle;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.ClipboardManager;
import android.view.WindowManager;

import com.android.gl2jni.GL2JNIActivity;
import com.sdk.define.MetaDefine;
import com.sdk.define.PlatFromDefine;
import com.sdk.define.ShowUsercenterFormGame;
import com.sdk.jni.NxJNIManager;
import com.sdk.modules.IGameSystem;
import com.sdk.utils.CVarList;
import com.sdk.utils.SDCardScanner;
import com.sdk.utils.WebManager;
import com.sdk.utils.log.Logger;
import com.sdk.utils.log.LoggerFactory;

import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NxGameSystem implements IGameSystem {
    private static final Logger LOGGER = LoggerFactory.getLogger(NxGameSystem.class);
    private NxJNIManager _jni;
    /**
     * Static flag that keeps a second exit dialog from opening while one is showing; either dialog
     * button resets it.
     */
    private static boolean _dialogIsShow = false;

    public NxGameSystem() {
        super();
        _jni = NxJNIManager.getInstance();
    }

    /**
     * Exit code 0 writes the tag, finishes the activity and kills the process; the next start then
     * relaunches the launcher activity. Any other code asks the user first. If writing the tag
     * fails, the error is only printed and the exit still goes ahead without a tag.
     */
    @Override
    public void onExitApp(int exitCode) {

        //退出客户端
        if (exitCode == 0) {
            //把退出标志写入文件
            try {
                FileWriter tFW = new FileWriter(SDCardScanner.getDiskDir() + PlatFromDefine.ANDROID_SO_TAG_FILE);
                tFW.write("TAG");
                tFW.flush();
                tFW.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            PlatFromDefine.getmGameActivity().finish();
            // Killing the process right after finish ends the app at once instead of waiting for
            // the activity lifecycle.
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            doExitGame();
        }
    }

    private void doExitGame() {
        final GL2JNIActivity tGameActivity = PlatFromDefine.getmGameActivity();
        // When the channel is not "official", no dialog is shown and nothing happens here.
        if (PlatFromDefine.getIsLoginByPlatForm()) {

        } else {
            if (!_dialogIsShow) {
                AlertDialog.Builder builder = new AlertDialog.Builder(tGameActivity);
                builder.setMessage("确定退出游戏")
                        .setCancelable(false)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                PlatFromDefine.getmGameActivity().finish();
                                _dialogIsShow = false;
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                _dialogIsShow = false;
                            }
                        });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();

                // Set after show; a later exit request made before a button is pressed finds the
                // flag true and is ignored.
                _dialogIsShow = true;
            }
        }
    }

    @Override
    public void onGMCrash() {
        LOGGER.debug("测试崩溃");
        throw new Error("测试崩溃");
    }

    @Override
    public CVarList invokeGameUserCentenrIsEnabled() {
        CVarList res = new CVarList();
        res.addInt(PlatFromDefine.getMeta(MetaDefine.IS_SHOW_USERCENTER_FORM_GAME).equals("true")
                ? ShowUsercenterFormGame.USER_CENTER_BTN_SHOW.ordinal()
                : ShowUsercenterFormGame.USER_CENTER_BTN_HIDE.ordinal());
        return res;
    }

    @Override
    public void onGameBulletinBoard(String boardContent) {

    }

    @Override
    public void onShowHtmlPanel(String url, double position,
                                float widthRatio, float heightRatio) {
        // The double position is truncated by the cast, so 2.7 becomes 2.
        WebManager.showWebPage(PlatFromDefine.getmGameActivity(), url, (int)position,0, 0, widthRatio, heightRatio);
    }

    @Override
    public void onGooglePushRequest() {
    }

    @Override
    public void setPastContent(String pastContent) {

    }

    /**
     * Always returns exactly one string. It is "" when there is no activity, no text, a
     * non-plain-text clip, or any exception. Before Honeycomb the legacy text clipboard is used;
     * otherwise only the first item of the primary clip is read.
     */
    @Override
    public CVarList getPastContent() {
        final GL2JNIActivity activity = PlatFromDefine.getmGameActivity();
        CVarList res = new CVarList();
        if(activity == null) {
            res.addString("");
        }
        else {
            String pastText = "";
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                try {
                    ClipboardManager clm = (ClipboardManager) PlatFromDefine.getClipboardMgr();
                    if (clm.hasText()) {
                        pastText = clm.getText().toString();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    android.content.ClipboardManager clm = (android.content.ClipboardManager) PlatFromDefine.getClipboardMgr();
                    // With no clip present the description is null, and the resulting exception is
                    // caught, leaving "".
                    if (clm.getPrimaryClipDescription().hasMimeType(android.content.ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                        ClipData.Item item = clm.getPrimaryClip().getItemAt(0);
                        if (item != null) {
                            if (item.getText() != null) {
                                pastText = item.getText().toString();
                            } else {
                                pastText = "";
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            res.addString(pastText);
        }
        return res;
    }
    /**
     * The result is a count followed by that many names. App process names come first, then the
     * process names of up to 100 running services, so one process can appear twice. For example, 3
     * processes and 2 services give [5, p1, p2, p3, s1, s2]. An exception while gathering leaves a
     * single 0 instead.
     */
    @Override
    public CVarList invokeCheckRunningIllegalApp() {
        CVarList res = new CVarList();
        try{
            // 保存返回的结果列表
            List<String> packageList = new ArrayList<String>();

            ActivityManager activityManager = (ActivityManager) PlatFromDefine.getmGameActivity().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> procList = activityManager
                    .getRunningAppProcesses();
            if (procList != null) {
                for (int i = 0; i < procList.size(); i++) {
                    packageList.add(procList.get(i).processName);
                }
            }

            List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(100);

            if (serviceList != null)
            {
                for (int i = 0; i < serviceList.size(); i++)
                {
                    packageList.add(serviceList.get(i).process);
                }
            }
            res.addInt(packageList.size());
            Iterator<String> it = packageList.iterator();
            while (it.hasNext()) {
                res.addString(it.next());
            }
        }catch (Exception ex) {
            res.addInt(0);
            LOGGER.error(ex, "invokeCheckRunningIllegalApp 获取验证进程失败");
        }
        return res;
    }


    @Override
    public void onSetBrightness(float value) {
        // The attributes are read outside the try, so a missing activity throws to the caller;
        // only the update itself is guarded. Android treats a negative brightness as the system
        // default and values from 0 to 1 as explicit levels.
        WindowManager.LayoutParams lp = PlatFromDefine.getmGameActivity().getWindow().getAttributes();

        try {
            lp.screenBrightness = value;
            PlatFromDefine.getmGameActivity().getWindow().setAttributes(lp);
        } catch (Exception e) {
        }
    }
}
