/*
 * Singleton that records per-day launch data in SharedPreferences and sets the interstitial
 * start-cooldown timestamp. It then hands ad platform setup to the supplied AdFactory unless pure
 * mode is on. Every show, hide and play method hands a runnable to mActivity's runOnUiThread that
 * calls the matching method on ZalvazaSdk.curAdFactory, so initSDK must have set mActivity first.
 * playVideo also reports success to JsManager straight away.
 */
package com.zalvaza.core.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.zalvaza.core.ZalvazaSdk;
import com.zalvaza.core.ad.RewardVideo;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class AdManager {


    private static AdManager instance = null;
    private RewardVideo rewardVideo;
    public Activity mActivity;
    public Application mApplication;
    /**
     * Holds either the current time at launch or a negative value meaning the start cooldown was
     * already served earlier the same day.
     */
    public long appStartTime;//app启动时间戳

    private int openAppTimes; //打开app的次数

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public AdManager() {
        this.mActivity = null;
        this.mApplication = null;
    }

    /**
     * SDK激活，主要用来启动广告相关的服务
     * SDK进行统计。
     * ADSDK的初始化
     * InitSDK中必须先设置好 this.mActivity
     */
    public void initSDK(Activity activity, AdFactory adFactory) {
        Log.d("zalvaza_app_print", "OMAdManager InitSDK--------------");
        this.mActivity = activity;

        //记录app打开的次数
        String dateStr = new SimpleDateFormat("yyyy年MM月dd日").format(new Date(System.currentTimeMillis()));
        SharedPreferences sharedPreferences = mActivity.getSharedPreferences(AdConstants.appKey+dateStr, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // new Handler() binds to the calling thread's Looper, so initSDK must run on a thread that
        // has one. After startInterstitialCd seconds (for example, 30 gives 30000 ms) it marks the
        // cooldown as served, provided the process is still alive.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Log.d("zalvaza_app_print","启动CD条件已达到，插屏不再需要启动CD");
                editor.putString("startCd", "true");
                editor.commit();
            }
        }, AdConstants.startInterstitialCd * 1000);
        //启动CD时间已经过了的标志
        String startCdState = sharedPreferences.getString("startCd", "");
        if(AdConstants.everyStartWaitInterstitial){
            //记录app启动的时间(每次都等待)
            appStartTime = System.currentTimeMillis();
        }else{
            if(startCdState.equals("true")){
                //启动CD时间到了, 时间变成负数
                appStartTime = -(AdConstants.startInterstitialCd * 1000);
            }else{
                //需要等待启动CD时间
                appStartTime = System.currentTimeMillis();
            }
        }

        //记录启动次数
        openAppTimes = sharedPreferences.getInt("openAppTimes", 0);
        // Per-day count: the third launch today reads 2 and stores 3.
        openAppTimes++;

        editor.putInt("openAppTimes", openAppTimes);

        //标志: 今日是否启动过
        editor.putString("todayLuanch"+dateStr, "true");

        // commit() writes synchronously, and the delayed runnable commits the same editor again
        // later.
        editor.commit();

        // The launch count and flags are already saved, so pure mode only skips the ad platform
        // setup.
        if(AdConstants.pureMode){
            //纯净模式, 不需要初始化广告
            Log.d("zalvaza_app_print","纯净模式，不需要初始化广告");
            return;
        }

        //各个NATAL层中, 实现此函数
        adFactory.adPlatformInit(activity);
    }

    /**
     * runOnUiThread runs the runnable at once when called on the UI thread and queues it
     * otherwise.
     */
    public void showBanner() {
        mActivity.runOnUiThread(new ShowBannerRunnable(this));
    }

    public void hideBanner() {

        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                ZalvazaSdk.curAdFactory.hideBanner();
            }
        });

    }


    public void showInterstitial() {
        mActivity.runOnUiThread(new ShowInterstitialRunnable(this));
    }

    public void showInterstitialByStartCd() {
        mActivity.runOnUiThread(new ShowInterstitialByStartCdRunnable(this));
    }

    public void showInterstitialByInterval() {
        mActivity.runOnUiThread(new ShowInterstitialByIntervalRunnable(this));
    }

    public void showInterstitialByGameTime() {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                ZalvazaSdk.curAdFactory.showInterstitialByGameTime();
            }
        });
    }

    public void showRewardedInterstitial() {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                ZalvazaSdk.curAdFactory.showRewardedInterstitial();
            }
        });
    }


    /**
     * onVideoSucc runs on the caller's thread right after runOnUiThread. The factory's playVideo
     * may or may not have run by then, and its outcome is never waited for.
     */
    public void playVideo(final JSONObject data) {
        mActivity.runOnUiThread(new PlayVideoRunnable(this));
        //直接给与奖励
        JsManager.getInstance().onVideoSucc();
    }

    /**
     * These runnables keep the AdManager they are given, but their run only forwards to
     * ZalvazaSdk.curAdFactory on the UI thread.
     */
    static class ShowBannerRunnable implements Runnable {
        final AdManager adManager;

        ShowBannerRunnable(AdManager adManager) {
            this.adManager = adManager;
        }

        public void run() {
            ZalvazaSdk.curAdFactory.showBanner();
        }
    }

    static class ShowInterstitialRunnable implements Runnable {
        final AdManager adManager;

        ShowInterstitialRunnable(AdManager adManager) {
            this.adManager = adManager;
        }

        public void run() {
            ZalvazaSdk.curAdFactory.showInterstitial();
        }
    }

    static class ShowInterstitialByStartCdRunnable implements Runnable {
        final AdManager adManager;

        ShowInterstitialByStartCdRunnable(AdManager adManager) {
            this.adManager = adManager;
        }

        public void run() {
            ZalvazaSdk.curAdFactory.showInterstitialByStartCd();
        }
    }

    static class ShowInterstitialByIntervalRunnable implements Runnable {
        final AdManager adManager;

        ShowInterstitialByIntervalRunnable(AdManager adManager) {
            this.adManager = adManager;
        }

        public void run() {
            ZalvazaSdk.curAdFactory.showInterstitialByInterval();
        }
    }

    static class PlayVideoRunnable implements Runnable {
        final AdManager adManager;

        PlayVideoRunnable(AdManager adManager) {
            this.adManager = adManager;
        }

        public void run() {
            ZalvazaSdk.curAdFactory.playVideo();
        }
    }
}
