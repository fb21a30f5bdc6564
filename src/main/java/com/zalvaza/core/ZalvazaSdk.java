/*
 * Static entry point that the host game calls into, keeping the chosen ad factory, activity and
 * app identifiers in public static fields. It then forwards each call to the ad, Google Play,
 * login and analytics singletons. initSdk must run first: it stores the factory and activity that
 * the review, Tenjin and lifecycle methods later read, starts the ad manager and the Google Play
 * helpers, and schedules fixed play-time events. The lifecycle methods are meant to be called from
 * the host Activity's matching callbacks and pass each one to the current ad factory.
 */
package com.zalvaza.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.zalvaza.core.common.GoogleLogin;
import com.zalvaza.core.common.GooglePlayDemands;
import com.zalvaza.core.common.Tools;
import com.zalvaza.core.sdk.AdConstants;
import com.zalvaza.core.sdk.AdFactory;
import com.zalvaza.core.sdk.AdManager;
import com.zalvaza.core.sdk.CoreApplication;
import com.zalvaza.core.sdk.CsCallBack;
import com.zalvaza.core.sdk.JsCallBack;
import com.zalvaza.core.sdk.JsManager;
import com.zalvaza.core.tj.FirebaseMgr;
import com.zalvaza.core.tj.TenjinMgr;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sdk的核心管理类，主要负责SDK的初始化，获取广告实例等方法的提供
 */
public class ZalvazaSdk {

    /**
     * Set only by initSdk; every lifecycle method dereferences it, so calling one before initSdk
     * throws NullPointerException.
     */
    public static AdFactory curAdFactory;

    public static String curAdPlatform;
    public static String curApkVersion;
    public static String curApplicationId;
    public static String curBannerId;
    public static String curInterstitialId;
    public static String curRewardedVideoId;

    /**
     * The activity given to initSdk, reused by googleReview and tenjinEvent; it is not updated if
     * the host activity is later recreated.
     */
    public static Activity curActivity;

    public static long lastVideoTime;


    /**
     * Init sdk.
     *
     * @param activity      当前Activity
     * @param applicationId 应用包名
     * @param apk_version   应用版本
     * @param adFactory     广告平台实现
     * @param adPlatform    广告平台名称
     */
    public static void initSdk(Activity activity, String applicationId, String apk_version,AdFactory adFactory, String adPlatform) {

        // The statics are stored before any helper is started, so code reached from the calls
        // below can already read them.
        ZalvazaSdk.curAdFactory = adFactory;
        ZalvazaSdk.curActivity = activity;
        ZalvazaSdk.curAdPlatform = adPlatform;
        ZalvazaSdk.curApkVersion = apk_version;
        ZalvazaSdk.curApplicationId = applicationId;

        // A missing application is only logged and initialisation carries on; FirebaseMgr builds
        // its analytics instance from this same field.
        if (CoreApplication.coreApplication == null) {
            Log.e(AdConstants.LOGTAG , "Application为空！！！");
        }
        // Ads are initialised before the Tenjin, update-check and review helpers, all of which
        // receive the same activity.
        AdManager.getInstance().initSDK(activity, adFactory);
        GooglePlayDemands.getInstance().initTjSdk(activity);
        GooglePlayDemands.getInstance().googlePlayCheckUpdate(applicationId,apk_version);
        GooglePlayDemands.getInstance().googleReview(activity);

        // 统计单次游玩时长
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Delays are in milliseconds and count from the initSdk call, so this fires about
                // 120000 ms (2 minutes) later; new Handler() binds to the calling thread's Looper,
                // so initSdk must run on a Looper thread such as the UI thread.
                FirebaseMgr.getInstance().FireBaseTackEvent("单次进入游戏游玩120s");
            }
        }, 120 * 1000);

        // Each call to initSdk posts all four timers again, so a second call logs every play-time
        // event twice.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                FirebaseMgr.getInstance().FireBaseTackEvent("单次进入游戏游玩300s");
            }
        }, 300 * 1000);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                FirebaseMgr.getInstance().FireBaseTackEvent("单次进入游戏游玩600s");
            }
        }, 600 * 1000);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 1200 * 1000 = 1,200,000 ms, i.e. 20 minutes, still inside int range.
                FirebaseMgr.getInstance().FireBaseTackEvent("单次进入游戏游玩1200s");
            }
        }, 1200 * 1000);

    }


    /**
     * 调用GPS登录
     */
    public static void googleLogin(String loginApi,String purchaseApi) {
        AdConstants.loginApi = loginApi;
        AdConstants.purchaseApi = purchaseApi;
        GoogleLogin.getInstance().googleSignIn(AdConstants.identid,AdConstants.clientid);
    }

    public static String getLanguage(Activity activity) { return Tools.GetLanguage(activity); }

    /**
     * 调用GPS好评
     */
    public static void googleReview() {
        // Needs initSdk to have set curActivity first.
        GooglePlayDemands.getInstance().reviewApp(curActivity);
    }


    /**
     * Set pure mode. 纯粹模式，默认不开启
     */
    public static void setPureMode(boolean value) {
        // Only sets the shared flag; whatever reads AdConstants.pureMode decides its effect.
        AdConstants.pureMode = value;
    }

    /**
     * Show banner.
     */
    public static void showBanner() {
        AdManager.getInstance().showBanner();
    }

    /**
     * Hide banner.
     */
    public static void hideBanner() {
        AdManager.getInstance().hideBanner();
    }

    /**
     * Show interstitial.
     */
    public static void showInterstitial() {
        AdManager.getInstance().showInterstitial();
    }


    /**
     * 根据启动时间显示插屏广告
     */
    public static void showInterstitialByStartCd() {
        AdManager.getInstance().showInterstitialByStartCd();
    }


    /**
     * 根据上次播放插屏时间显示
     */
    public static void showInterstitialByInterval() {
        AdManager.getInstance().showInterstitialByInterval();
    }


    /**
     * 根据游戏时间播放插屏广告
     */
    public static void showInterstitialByGameTime() {
        AdManager.getInstance().showInterstitialByGameTime();
    }


    /**
     * 显示interstitial激励插屏.
     */
    public static void showRewardedInterstitial() {
        AdManager.getInstance().showRewardedInterstitial();
    }

    /**
     * Play video.
     * @throws JSONException the json exception
     */
    public static void playVideo(String videoAtt) throws JSONException {
        if(videoAtt != null){
            // A non-null string must be valid JSON; otherwise JSONException is thrown here and
            // AdManager is never called.
            JSONObject attJson =  new JSONObject(videoAtt);
            AdManager.getInstance().playVideo(attJson);
        }else {
            // A null argument is still forwarded, as a null JSONObject, rather than being ignored.
            AdManager.getInstance().playVideo(null);
        }
    }

    /**
     * 添加JsListener
     */
    public static void onJSEvent(JsCallBack callBack) {
        JsManager.getInstance().onJSEvent(callBack);
    }


    /**
     * 添加CsListener
     */
    public static void onCSEvent(CsCallBack callBack) {
        JsManager.getInstance().onCSEvent(callBack);
    }

    /**
     * fireBase事件统计
     */
    public static void firebaseEvent(String eventName){
        FirebaseMgr.getInstance().FireBaseTackEvent(eventName);
    }


    /**
     * tenjin事件统计
     */
    public static void tenjinEvent(String eventName){
        // Uses the activity stored by initSdk, not one passed in.
        TenjinMgr.tenjinEvent(curActivity,eventName);
    }



    //========Activity生命周期========

    public static void onResume(Activity activity) {
        // Google Play helpers are resumed before the ad factory.
        GooglePlayDemands.getInstance().onResume(activity);
        curAdFactory.onResume(activity);
    }

    public static void onCreate(Activity activity) {
        curAdFactory.onCreate(activity);
    }

    public static void onDestroy(Activity activity) {
        curAdFactory.onDestroy(activity);
    }

    public static void onStart(Activity activity) {
        curAdFactory.onStart(activity);
    }

    public static void onStop(Activity activity) {
        curAdFactory.onStop(activity);
    }

    public static void onBackPressed(Activity activity) {
        curAdFactory.onBackPressed(activity);
    }

    public static void onPause(Activity activity) {
        curAdFactory.onPause(activity);
    }

    public static void onRestart(Activity activity) {
        curAdFactory.onRestart(activity);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes to the Google login handler first, then to the ad factory, so both see
        // every result.
        GoogleLogin.getInstance().onGoogleLoginActivtiyResult(requestCode,resultCode,data);
        curAdFactory.onActivityResult(requestCode,resultCode,data);
    }

}
