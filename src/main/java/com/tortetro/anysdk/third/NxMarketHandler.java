/*
 * Reports game milestones to AppsFlyer and the Facebook app-events logger from an Activity's
 * lifecycle and game callbacks. onCreate starts AppsFlyer tracking with USD as the currency, and
 * onResume and onPause bracket Facebook activation for each screen. Milestones that should count
 * once per install are guarded by boolean flags in the private SharedPreferences file
 * "MarketCollect", which the registration, login, level and VIP methods read through their
 * activity. A flag is written with a synchronous commit the first time its condition holds, and it
 * suppresses that event afterwards. Logins, VIP levels and purchases also send events that no flag
 * guards, so these go out on every call.
 */
package com.tortetro.anysdk.third;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.sdk.utils.log.Logger;
import com.sdk.utils.log.LoggerFactory;

import java.util.HashMap;
import java.util.Map;

public class NxMarketHandler {

    //构造
    private static class NxMarketSelf {
        /**
         * The holder class is loaded on the first getInstance call, so the instance is created
         * lazily, and JVM class initialization makes that creation happen once.
         */
        private static final NxMarketHandler INSTANCE = new NxMarketHandler();
    }

    public static NxMarketHandler getInstance() {
        return NxMarketSelf.INSTANCE;
    }

    private static final Logger LOGGER = LoggerFactory.getLogger(NxMarketHandler.class);

    public NxMarketHandler(){

    }

    public void onCreate(Activity activity) {
        LOGGER.debug("NxMarketHandler onCreate");

        // Tracking is started on the Application rather than on the Activity, and the currency
        // code set next applies to revenue values such as the af_revenue that onPay sends.
        AppsFlyerLib.getInstance().startTracking(activity.getApplication(), "YOUR_APPSFLYER_DEV_KEY");
        AppsFlyerLib.getInstance().setCurrencyCode("USD");
        AppsFlyerLib.getInstance().sendDeepLinkData(activity);

    }

    public void onStart(Activity activity) {
        LOGGER.debug("onStart");
    }

    public void onStop(Activity activity) {
        LOGGER.debug("onStop");
    }

    public void onDestroy(Activity activity) {
        LOGGER.debug("onDestroy");
    }

    public void onResume(Activity activity) {
        LOGGER.debug("onResume");
        // activateApp here and deactivateApp in onPause work as a pair, so both must be forwarded
        // for each Activity.
        AppEventsLogger.activateApp(activity);
    }

    public void onPause(Activity activity) {
        LOGGER.debug("onPause");
        AppEventsLogger.deactivateApp(activity);
    }

    public boolean onBackPressed() {
        return false;
    }

    /**
     * 游戏注册时调用方法
     * @param activity
     * @param reg
     * @param isFacebook
     */
    public void onPlatformRegister(Activity activity, String reg, boolean isFacebook){
        // Registration is reported once per install. The isRegistration flag is read first and
        // written only after the events are sent, so a second call sends nothing, even with a
        // different reg. The Facebook event is added only when isFacebook is true, but the flag is
        // set either way.
        LOGGER.debug("onPlatformRegister","reg:"+ reg);

        SharedPreferences sp = activity.getSharedPreferences("MarketCollect",Context.MODE_PRIVATE);
        boolean isRegistration = sp.getBoolean("isRegistration", false);
        if (!isRegistration){
            Map<String, Object> eventValue = new HashMap<String, Object>();
            eventValue.put("registrationInfo",reg);
            AppsFlyerLib.getInstance().trackEvent(activity, "registration", eventValue);

            if (isFacebook){
                Bundle param = new Bundle();
                param.putString("name",reg);
                AppEventsLogger
                        .newLogger(activity)
                        .logEvent("registration_android", param);
            }

            Editor editor = sp.edit();
            editor.putBoolean("isRegistration", true);
            editor.commit();
        }
    }

    /**
     * 游戏登录时调用接口
     * @param activity
     * @param account
     * @param roleName
     */
    public void onGameLogin (Activity activity, String account, String roleName){
        LOGGER.debug("onGameLogin","account:"+account+",roleName:"+roleName);
        // The pipe joins both values into one event field. For example, account "a1" and roleName
        // "Hero" give "a1|Hero", and a null part becomes the text "null".
        String loginInfo = account + "|" + roleName;
        LOGGER.debug("onGameLogin","loginInfo:"+loginInfo);
        SharedPreferences sp = activity.getSharedPreferences("MarketCollect",Context.MODE_PRIVATE);

        //判断是否是第一次登录
        boolean isFirstLogin = sp.getBoolean("isFirstLogin", false);
        // Only the AppsFlyer "Login" event is one-time here, guarded by its own isFirstLogin flag.
        if (!isFirstLogin){
            Map<String, Object> eventValue = new HashMap<String, Object>();
            eventValue.put("LoginInfo", loginInfo);
            AppsFlyerLib.getInstance().trackEvent(activity, "Login", eventValue);

            Editor editor = sp.edit();
            editor.putBoolean("isFirstLogin", true);
            editor.commit();
        }

        // This sits outside the flag check, so every login logs login_android, carrying only the
        // role name.
        Bundle param = new Bundle();
        param.putString("roleName",roleName);
        AppEventsLogger
                .newLogger(activity)
                .logEvent("login_android", param);

    }

    /**
     * 角色等级提升
     * @param activity
     * @param roleLevel
     */
    public void onRoleLevelUp(Activity activity, int roleLevel){
        LOGGER.debug("onRoleLevelUp","roleLevel："+roleLevel);
        // Each milestone below has its own flag and threshold and is tested independently, so one
        // call can fire several of them. For example, a first call with roleLevel 25 fires
        // tutorialcompletion, lvl 17, lvl 20 and level21 and sets those four flags. A later call
        // with 31 then fires only lvl 30.
        boolean completion = false;
        SharedPreferences sp = activity.getSharedPreferences("MarketCollect", Context.MODE_PRIVATE);
        completion = sp.getBoolean("TutorialCompletion", false);
        AppEventsLogger logger = AppEventsLogger
                .newLogger(activity);

        if (!completion){
            // Reaching level 5 records tutorial completion. The flag is committed before the
            // AppsFlyer event is sent, and the event carries no values.
            if (roleLevel >= 5){
                Editor editor = sp.edit();
                editor.putBoolean("TutorialCompletion", true);
                editor.commit();

                AppsFlyerLib.getInstance().trackEvent(activity, "tutorialcompletion",null);

            }
        }

        // Thresholds 17, 20, 30 and 40 log to Facebook only, while level 21 below goes to
        // AppsFlyer only. For these Facebook thresholds, the flag is committed after the event is
        // logged.
        boolean level17 = sp.getBoolean("level_reach17",false);
        if (! level17){
            if (roleLevel >= 17){
                logger.logEvent("lvl 17_android");
                Editor editor = sp.edit();
                editor.putBoolean("level_reach17", true);
                editor.commit();
            }
        }

        boolean level20 = sp.getBoolean("level_reach20",false);
        if (! level20){
            if (roleLevel >= 20){
                logger.logEvent("lvl 20_android");
                Editor editor = sp.edit();
                editor.putBoolean("level_reach20", true);
                editor.commit();
            }
        }

        boolean level30 = sp.getBoolean("level_reach30",false);
        if (! level30){
            if (roleLevel >= 30){
                logger.logEvent("lvl 30_android");
                Editor editor = sp.edit();
                editor.putBoolean("level_reach30", true);
                editor.commit();
            }
        }

        boolean level40 = sp.getBoolean("level_reach40",false);
        if (! level40){
            if (roleLevel >= 40){
                logger.logEvent("lvl 40_android");
                Editor editor = sp.edit();
                editor.putBoolean("level_reach40", true);
                editor.commit();
            }
        }


        boolean level21 = sp.getBoolean("level_reach21",false);
        if (! level21){
            if (roleLevel >= 21){
                Editor editor = sp.edit();
                editor.putBoolean("level_reach21", true);
                editor.commit();
                // This AppsFlyer event is given the application context, unlike the tutorial
                // event, which passes the activity.
                AppsFlyerLib.getInstance().trackEvent(activity.getApplicationContext(), "level21", null);

            }
        }
    }



    /**
     * VIP等级提升
     * @param activity
     * @param vipLevel
     */
    public void RoleVipLevelUp(Activity activity, int vipLevel){
        LOGGER.debug("roleVipLevelUp","vipLevel:"+vipLevel);
        boolean isvip = false;
        SharedPreferences sp = activity.getSharedPreferences("MarketCollect",Context.MODE_PRIVATE);
        isvip = sp.getBoolean("isvip", false);
        // The AppsFlyer VIP event fires once, on the first call with a positive vipLevel. A level
        // of 0 or below leaves the flag unset.
        if (!isvip && vipLevel > 0){
            Editor editor = sp.edit();
            editor.putBoolean("isvip", true);
            editor.commit();
            AppsFlyerLib.getInstance().trackEvent(activity.getApplicationContext(), "VIP", null);
        }
        AppEventsLogger logger = AppEventsLogger
                .newLogger(activity);
        // The Facebook VIPn_android event is not flag-guarded: it is sent on every call whose
        // level is 1 to 15, so repeating a level repeats the event. Levels of 0, negatives and
        // anything above 15 log nothing here.
        switch (vipLevel){
            case 1:
                logger.logEvent("VIP1_android");
                break;
            case 2:
                logger.logEvent("VIP2_android");
                break;
            case 3:
                logger.logEvent("VIP3_android");
                break;
            case 4:
                logger.logEvent("VIP4_android");
                break;
            case 5:
                logger.logEvent("VIP5_android");
                break;
            case 6:
                logger.logEvent("VIP6_android");
                break;
            case 7:
                logger.logEvent("VIP7_android");
                break;
            case 8:
                logger.logEvent("VIP8_android");
                break;
            case 9:
                logger.logEvent("VIP9_android");
                break;
            case 10:
                logger.logEvent("VIP10_android");
                break;
            case 11:
                logger.logEvent("VIP11_android");
                break;
            case 12:
                logger.logEvent("VIP12_android");
                break;
            case 13:
                logger.logEvent("VIP13_android");
                break;
            case 14:
                logger.logEvent("VIP14_android");
                break;
            case 15:
                logger.logEvent("VIP15_android");
                break;
        }
    }

    /**
     * 订单支付成功时调用接口
     * @param activity
     * @param productId
     * @param price
     */
    public void onPay(Activity activity, String productId, String price){
        LOGGER.debug("onPay","productId:"+productId+",price:"+price);
        Map<String, Object> eventValue = new HashMap<String, Object>();
        // The price string is parsed to a Float for af_revenue, so "4.99" becomes 4.99f. A
        // non-numeric string throws NumberFormatException, and null throws NullPointerException,
        // before any event is sent.
        eventValue.put("af_revenue", Float.valueOf(price));
        AppsFlyerLib.getInstance().trackEvent(activity, "af_purchase", eventValue);

        Map<String, Object> eventValue1 = new HashMap<String, Object>();
        // The product id gets a prefix, so "gem100" becomes "sales_gem100". Every call sends both
        // AppsFlyer events and the Facebook purchase_android event, and none of them is guarded by
        // a flag.
        eventValue1.put("purchase","sales_" + productId);
        AppsFlyerLib.getInstance().trackEvent(activity, "purchase", eventValue1);
        AppEventsLogger.newLogger(activity).logEvent("purchase_android");
    }
}
