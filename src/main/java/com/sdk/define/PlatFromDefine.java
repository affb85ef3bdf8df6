/*
 * A static registry shared across the SDK. It holds the base context, the game activity, a
 * clipboard service handle and a temporary server ID, and it reads values from the manifest
 * metadata. Init must run before any method that uses the context, such as getPackageName, getMeta
 * or getContext. getVersionCode and getObbPath also need setmGameActivity to have been called.
 */
package com.sdk.define;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.android.gl2jni.GL2JNIActivity;
import com.sdk.utils.log.Logger;
import com.sdk.utils.log.LoggerFactory;

public class PlatFromDefine {
    private static final Logger LOGGER = LoggerFactory.getLogger(PlatFromDefine.class);
    /**
     * File name appended to the disk directory: written on exit with code 0 and read and deleted
     * by the application's onCreate.
     */
    public static final  String ANDROID_SO_TAG_FILE = "so.tmp";

    private static Context _gameBaseContext = null;
    private static GL2JNIActivity  _gameActivity = null;
    private static String _packageName = null;
    private static LogConfig _logConfig = new LogConfig();
    private static boolean _platformIsdebug = false;

    private static boolean _suBaoSDKIsOpend = false;
    private static String strTempServerID = "";

    /**
     * The clipboard service is kept as an untyped Object; getPastContent casts it to the matching
     * clipboard class for the SDK level.
     */
    public static void Init(Context initContext)
    {
        _gameBaseContext = initContext;
        m_clipboardMgr = initContext.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static Context getContext(){
        return _gameBaseContext;
    }

    public static String getStrTempServerID() {
        return strTempServerID;
    }

    public static void setStrTempServerID(String strTempServerID) {
        PlatFromDefine.strTempServerID = strTempServerID;
    }

    public static GL2JNIActivity getmGameActivity(){
        return _gameActivity;
    }
    public static void setmGameActivity(GL2JNIActivity gameActivity){
        _gameActivity = gameActivity;
    }

    public static String getPackageName() {
        // With no context stored by Init, getContext returns null and this call throws
        // NullPointerException.
        return getContext().getApplicationInfo().packageName;
    }

    /**
     * True only for a non-empty channel name other than "official". Because getMeta turns a
     * missing channel name into "official", an absent entry gives false.
     */
    public static boolean getIsLoginByPlatForm(){
        boolean tRet=false;

        String tChannelName= getMeta(MetaDefine.SNAIL_CHANNEL_NAME);
        if (tChannelName!=null && !tChannelName.isEmpty())
        {
            if (!"official".equals(tChannelName))
                tRet=true;
        }

        return tRet;
    }

    public String get_packageName() {
        return _packageName;
    }

    /**
     * Returns 0 when no game activity is set or the package is not found.
     */
    public static int getVersionCode(){
        int versionCode = 0;
        PackageInfo packageInfo;
        try {
            if (_gameActivity != null) {
                packageInfo = _gameActivity.getPackageManager().getPackageInfo(
                        getPackageName(), 0);
                versionCode = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {

        }
        return versionCode;
    }

    public static LogConfig getLogConfig() {
        return _logConfig;
    }

    /**
     * Looks up the key named by the enum constant's name(). String, Integer and Boolean values
     * become text, for example Integer 5 becomes "5" and true becomes "true". Any other type, a
     * missing key or a missing context gives "".
     */
    public static String getMeta(MetaDefine id){
        String tRet="";
        try {
            Context tContext = PlatFromDefine.getContext();

            if (tContext != null) {
                final ApplicationInfo ai = tContext.getPackageManager().
                        getApplicationInfo(tContext.getPackageName(),
                                PackageManager.GET_META_DATA);

                if (ai != null && ai.metaData != null) {
                    Object tObject  = ai.metaData.get(id.name());
                    if(tObject instanceof String) {
                        tRet = (String) tObject;
                    }
                    else if(tObject instanceof Integer) {
                        tRet = tObject.toString();
                    }
                    else if(tObject instanceof Boolean) {
                        tRet = String.valueOf(tObject);
                    }
                }

                // Only the channel name gets a non-empty fallback; every other key may come back
                // as "".
                if(id==MetaDefine.SNAIL_CHANNEL_NAME)
                {
                    if(tRet==null || tRet.isEmpty())
                    {
                        tRet="official";
                    }
                }
            }
        } catch (final PackageManager.NameNotFoundException e) {

            LOGGER.error(e, "getMeta error." );
        }

        return tRet;
    }

    private static Object m_clipboardMgr = null;

    public static Object getClipboardMgr() {
        return m_clipboardMgr;
    }

    /**
     * getBoolean gives false for a missing key. Any exception, including a null package manager
     * result, is printed and also gives false.
     */
    public static boolean isSupportObb(Context con){
        boolean isSupportObb = false;
        if(con!= null) {
            try {
                final ApplicationInfo ai = con.getPackageManager().
                        getApplicationInfo(con.getPackageName(),
                                PackageManager.GET_META_DATA);
                if (ai != null && ai.metaData != null) {
                    isSupportObb = ai.metaData.getBoolean("isSupportObb");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return isSupportObb;
    }

    /**
     * 获取OBB文件路径
     */
    public static String getObbPath() {
        String obbPath = "";
        // If no game activity has been set, isSupportObb receives null and returns false, so the
        // path stays "".
        boolean isSupportObb = PlatFromDefine.isSupportObb(PlatFromDefine._gameActivity);
        if (isSupportObb){
            // get the name of the main expansion file
            String obbName = Helpers.getExpansionAPKFileName(PlatFromDefine._gameActivity, true, PlatFromDefine.getVersionCode());
            obbPath = Helpers.generateSaveFileName(PlatFromDefine._gameBaseContext, obbName);
        }
        return  obbPath;
    }

}
