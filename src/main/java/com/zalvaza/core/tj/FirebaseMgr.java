/*
 * Wraps Firebase Analytics event logging and Firebase Remote Config reads behind a lazily created
 * singleton. InitMgr must run before the remote fetch, because it fills the threshold key and
 * default arrays that the fetch callback reads. It then applies a one-hour minimum fetch interval
 * and starts two independent fetch-and-activate tasks. Their callbacks, on success, copy non-zero
 * remote numbers into threadValueList and into AdConstants. Event logging reads the application
 * context from CoreApplication.
 */
package com.zalvaza.core.tj;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.zalvaza.core.sdk.AdConstants;
import com.zalvaza.core.sdk.CoreApplication;

/**
 * firebase事件统计
 */
public class FirebaseMgr {

    private static FirebaseMgr instance = null;

    /**
     * Created on the first call and reused after that; the instance holds the threshold arrays
     * filled by InitMgr.
     */
    public static FirebaseMgr getInstance() {
        if (instance == null) {
            instance = new FirebaseMgr();
        }
        return instance;
    }

    public void InitMgr(Context context) {
        Log.d(AdConstants.LOGTAG, "初始化firebase");
        /** topxThreshold 远程配置键及默认值 */
        threadKeyList = new String[]{
                "top100Threshold",
                "top90Threshold",
                "top80Threshold",
                "top70Threshold",
                "top60Threshold",
                "top50Threshold",
                "top40Threshold",
                "top30Threshold",
                "top20Threshold",
                "top10Threshold",
        };
        // Defaults by position: key i pairs with value i, so top50Threshold starts at 0.5; both
        // arrays must keep the same length and order.
        threadValueList = new double[]{1,0.9,0.8,0.7,0.6,0.5,0.4,0.3,0.2,0.1};

        // Settings are applied before the fetch is started.
        SetFirebaseRemoteConfigSetting();
        GetFirebaseRemoteParam();
        // The fetch completes asynchronously, so this loop normally logs the defaults, not remote
        // values.
        for (int i = 0; i < threadValueList.length; i++) {
            Log.d(AdConstants.LOGTAG, "thread:" + threadValueList[i]);
        }
    }


    /**
     * Filled by InitMgr; the fetch callback indexes both arrays in parallel, so they must be set
     * before it runs.
     */
    public String[] threadKeyList;
    public double[] threadValueList;

    public void SetFirebaseRemoteConfigSetting() {
        // Within 3600 seconds of the last successful fetch, Remote Config serves cached values
        // instead of contacting the server.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build();
        FirebaseRemoteConfig.getInstance().setConfigSettingsAsync(configSettings);
    }

    public void GetFirebaseRemoteParam() {
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
                .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            // True only when newly fetched values were activated; the reads below
                            // run either way and use whatever is active.
                            boolean updated = task.getResult();
                            Log.d(AdConstants.LOGTAG, "Config params updated:" + updated);
                            for (int i = 0; i < threadKeyList.length; i++) {
                                // Remote Config yields 0 for an absent key, so 0 counts as unset:
                                // a remote 0.45 for top50Threshold replaces index 5, while 0 keeps
                                // the default 0.5.
                                if(FirebaseRemoteConfig.getInstance().getDouble(threadKeyList[i])!= 0){
                                    threadValueList[i] = FirebaseRemoteConfig.getInstance().getDouble(threadKeyList[i]);
                                    Log.d(AdConstants.LOGTAG, "firebase远程配置"+i+":" + threadValueList[i]);
                                }
                            }
                            // Set with no zero check and truncated by the cast, so 2.9 becomes 2
                            // and an absent key becomes 0.
                            AdConstants.closechaping =(int) FirebaseRemoteConfig.getInstance().getDouble("closechaping");

                        } else {
                            Log.d(AdConstants.LOGTAG, "Config param update error");
                        }
                    }
                });

        // A second, separate fetch whose callback sets the AdConstants counters; the two callbacks
        // may finish in either order.
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
                .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            Log.d(AdConstants.LOGTAG, "FirebaseMgr中获取远程firebase的配置");

                            // Same zero-as-unset rule as the thresholds: 0 leaves the current
                            // AdConstants value unchanged.
                            if (FirebaseRemoteConfig.getInstance().getDouble("chaping_game") != 0) {
                                AdConstants.chaping_game = (int) FirebaseRemoteConfig.getInstance().getDouble("chaping_game");
                                Log.d(AdConstants.LOGTAG, "FirebaseMgr中获取chaping_game:" + AdConstants.chaping_game);
                            }

                            if (FirebaseRemoteConfig.getInstance().getDouble("chaping_game_start") != 0) {
                                AdConstants.chaping_game_start = (int) FirebaseRemoteConfig.getInstance().getDouble("chaping_game_start");
                                Log.d(AdConstants.LOGTAG, "FirebaseMgr中获取chaping_game_start:" + AdConstants.chaping_game_start);
                            }

                            if (FirebaseRemoteConfig.getInstance().getDouble("chaping_time") != 0) {
                                // The remote key chaping_time is stored in
                                // AdConstants.interstitialCd.
                                AdConstants.interstitialCd = (int) FirebaseRemoteConfig.getInstance().getDouble("chaping_time");
                                Log.d(AdConstants.LOGTAG, "FirebaseMgr中获取chaping_time:" + AdConstants.interstitialCd);
                            }

                        }
                    }
                });
    }

    public void FireBaseTackEvent(String eventName) {
        Log.d(AdConstants.LOGTAG, "firebase统计：" + eventName);
        // Uses the application context stored in CoreApplication, not an activity. Logged with no
        // parameter bundle; the name is passed through unchanged.
        FirebaseAnalytics.getInstance(CoreApplication.coreApplication).logEvent(eventName, null);
    }


    public void FireBaseTackEventWithParam(String eventName, Bundle params) {
        // params is dereferenced here for the log message, so it must be non-null.
        Log.d(AdConstants.LOGTAG, "firebase带参数的统计：" + eventName+"参数："+params.toString());
        FirebaseAnalytics.getInstance(CoreApplication.coreApplication).logEvent(eventName, params);
    }

}
