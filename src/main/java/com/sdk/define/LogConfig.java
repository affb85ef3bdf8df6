/*
 * Holds static, process-wide settings. Channel, channel name and media ID come from manifest
 * metadata. The size limit, crash-upload URL and language come from two ini files in the disk
 * directory. LoadConfig loads in a fixed order: metadata, then config.ini, then system_set.ini. If
 * a file fails to open, loading stops, and later values keep their defaults. The account, GL
 * config and config path are set separately by callers, and every value is read through static
 * getters.
 */
package com.sdk.define;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import com.sdk.utils.IniReader;
import com.sdk.utils.SDCardScanner;
import com.sdk.utils.log.Logger;
import com.sdk.utils.log.LoggerFactory;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class LogConfig {
    private static final Logger LOGGER = LoggerFactory.getLogger(LogConfig.class);
    /**
     * Default used unless config.ini supplies a non-empty ResourceSize value.
     */
    private static long MaxFileSize = 50;
    private static String CollectFileUrl = "http://crashlogs.example/crashlogs";

    private static String APPLICATION_CHANNEL_ID_PROPERTY =
            "SNAIL_CHANNEL_ID";

    private static String APPLICATION_CHANNEL_NAME_PROPERTY =
            "SNAIL_CHANNEL_NAME";

    private static String APPLICATION_MEDIA_ID_PROPERTY =
            "media_id";

    private static String ChannelID = null;
    private static String ChannelName = null;
    private static String MediaID = null;
    private static String Language = "english";
    private static int GameID = 98;
    private static String Account = "";

    private static String GLConfig = "";
    private static String smStrConfigPath = "";

    /**
     * If config.ini cannot be opened, only the metadata defaults get loaded. If system_set.ini
     * fails, Language keeps its earlier value and the default read from config.ini is thrown away.
     */
    public static void LoadConfig(Context con) {
        loadDefaultsFromMetadata(con);
        IniReader tConfig;
        String nResourceSize;
        try {
            tConfig = new IniReader(con, SDCardScanner.getDiskDir() + "config.ini", false);
        } catch (IOException e) {
            return;
        }
        nResourceSize = tConfig.getValue("ResourceSize", "value");
        if (nResourceSize != null && !nResourceSize.isEmpty()) {
            // Long.valueOf throws NumberFormatException on text that is not a number; that
            // exception is not caught here and reaches the caller.
            MaxFileSize = Long.valueOf(nResourceSize);
        }

        String CollectUrl = tConfig.getValue("dump_config", "url");
        if (CollectUrl != null && !CollectUrl.isEmpty()) {
            CollectFileUrl = CollectUrl;
        }

        String DefLanguage = tConfig.getValue("DefLanguage", "language");
        if (DefLanguage == null || DefLanguage.isEmpty()) {
            DefLanguage = "english";  //默认
        }

        try {
            tConfig = new IniReader(con, SDCardScanner.getDiskDir() + "system_set.ini", false);
        } catch (IOException e) {
            return;
        }

        // A language in system_set.ini overrides config.ini's DefLanguage, which itself falls back
        // to "english".
        String NowLanguage = tConfig.getValue("system", "language");
        if (NowLanguage != null && !NowLanguage.isEmpty()) {
            Language = NowLanguage;
        } else {
            Language = DefLanguage;  //默认
        }
    }

    /**
     * Each field is filled only while it is still null, so the first call that finds metadata
     * fixes the values. Integer metadata becomes text; for example 630 becomes "630". Other types
     * fall through to the defaults "", "0" and "official". If the package lookup fails, the method
     * returns and leaves the fields null.
     */
    static void loadDefaultsFromMetadata(final Context context) {
        if (context != null) {

            ApplicationInfo ai =null;
            try {
                ai = context.getPackageManager().
                        getApplicationInfo(context.getPackageName(),
                                PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                return;
            }

            if (ai != null && ai.metaData != null) {
                if (ChannelID == null){
                    Object ID = ai.metaData.get(APPLICATION_CHANNEL_ID_PROPERTY);
                    if (ID instanceof String) {
                        ChannelID = (String) ID;
                    }
                    else if (ID instanceof Integer) {
                        ChannelID = ID.toString();
                    }

                    if (ChannelID == null){
                        ChannelID = "";
                    }
                }

                if (MediaID == null){
                    Object ID = ai.metaData.get(APPLICATION_MEDIA_ID_PROPERTY);
                    if (ID instanceof String) {
                        MediaID = (String) ID;
                    }
                    else if (ID instanceof Integer) {
                        MediaID = ID.toString();
                    }

                    if (MediaID == null){
                        MediaID = "0";
                    }
                }

                if (ChannelName == null){
                    ChannelName = ai.metaData.getString(APPLICATION_CHANNEL_NAME_PROPERTY);
                    if (ChannelName == null || ChannelName.isEmpty()){
                        ChannelName = "official";
                    }
                }
            }else {
                // When the manifest has no metadata bundle, all three values are overwritten
                // unconditionally, even ones already set.
                ChannelID = "630";
                ChannelName = "official";
                MediaID = "0";
            }
        }
    }

    public static long getMaxFileSize() {
        return MaxFileSize;
    }

    public static String getCollectUrl() {
        return CollectFileUrl;
    }

    public static String getChannelID() {
        return ChannelID;
    }

    public static String getChannelName() {
        return ChannelName;
    }

    public static String getMediaID(){
        return MediaID;
    }

    public static int getGameID() {
        return GameID;
    }

    public static String getLanguage() {
        return Language;
    }

    public static String getAccount() {
        return Account;
    }

    public static void setAccount(String strAccount) {
        // A null account is stored as "", so getAccount never returns null after this call.
        Account = strAccount == null ? "" : strAccount;
    }

    public static void SetGLConfig(String strGLConfig){
        // Null or empty input stores "official"; the value is logged at error level either way.
        if(strGLConfig != null && !strGLConfig.isEmpty()) {
            GLConfig = strGLConfig;
        }
        else {
            GLConfig = "official";
        }
        Log.e("fm", "GLConfig==:"+GLConfig);
    }

    public static String GetGLConfig(){
        return GLConfig;
    }

    /**
     * Depends on PlatFromDefine.Init having run, because getPackageName reads the stored context.
     */
    public  static  void SetConfigPath(){

        // SD卡路径
        String strSDCardPath = "";
        final boolean hassd = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);

        if (hassd) {
            strSDCardPath = Environment.getExternalStorageDirectory().toString();
        }

        // Without mounted external storage the prefix is empty and the path starts at the root.
        // For example, package "com.a.b" gives "/TorteTro/com_a_b/" after the storage prefix.
        smStrConfigPath = strSDCardPath + "/TorteTro/"+ PlatFromDefine.getPackageName().replace(".", "_") +"/";
    }

    public static String GetConfigPath() {
        return smStrConfigPath;
    }

    /**
     * 获取cpu最大频率 和cpu型号
     * @return 数组0号：型号，数组1号：频率
     */
    public static String[] getCpuInfo(){
        String cpuInfoPath = "/proc/cpuinfo";
        String[] cpuInfo = { "" , ""};
        String[] cpuInfo2 = null;

        try{
            FileReader fr = new FileReader(cpuInfoPath);
            BufferedReader bufferedReader = new BufferedReader(fr, 8192);
            cpuInfo2 = bufferedReader.readLine().split("\\s+");
            for(int i = 2 ; i < cpuInfo2.length ; i++)
            {
                cpuInfo[0] = cpuInfo[0] + cpuInfo2[i] + " ";
            }

            cpuInfo2 = bufferedReader.readLine().split("\\s+");
            cpuInfo[1] = cpuInfo[1] + cpuInfo2[2];

            bufferedReader.close();
        }
        catch(IOException e){
            Log.e("TAG",e.getMessage(),e);
        }
        Log.d("TAG", "cpu : " + cpuInfo[0] + " ,  cpu pinlv: " +cpuInfo[1]);
        return cpuInfo;
    }
}
