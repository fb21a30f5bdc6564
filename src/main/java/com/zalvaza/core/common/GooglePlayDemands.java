/*
 * A lazily created singleton that groups Google Play and statistics work. initTjSdk starts
 * Firebase and, when tenjinSwitch is on, Tenjin. googlePlayCheckUpdate asks the store for update
 * info and starts an immediate update flow, and onResume restarts a flow already in progress.
 * googleReview waits googleReviewTime seconds and then runs reviewApp, which requests and launches
 * the in-app review. Only googlePlayCheckUpdate creates the update manager, so onResume does
 * nothing until that check has run, and every outcome arrives through asynchronous Play Core task
 * listeners.
 */
package com.zalvaza.core.common;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.tenjin.android.TenjinSDK;
import com.zalvaza.core.ZalvazaSdk;
import com.zalvaza.core.sdk.AdConstants;
import com.zalvaza.core.tj.FirebaseMgr;

/**
 * Google Play相关功能：统计SDK启动、应用内更新、应用内好评
 */
public class GooglePlayDemands {

    private static GooglePlayDemands instance = null;
    /**
     * Request code given to startUpdateFlowForResult on both update paths, so the host's
     * onActivityResult can recognise the update result by it.
     */
    final int UPDATE_CODE = 102;
    /**
     * Set only by googlePlayCheckUpdate; onResume returns early while it is still null.
     */
    private AppUpdateManager appUpdateManager;

    public static GooglePlayDemands getInstance() {
        if (instance == null) {
            instance = new GooglePlayDemands();
        }
        return instance;
    }

    /**
     * 启动统计SDK：firebase，以及tenjin(tenjinSwitch开启时)
     */
    public void initTjSdk(Activity activity) {
        FirebaseMgr.getInstance().InitMgr(activity);
        if (AdConstants.tenjinSwitch) {
            TenjinSDK.getInstance(activity, AdConstants.tenjinApiKey).connect();
        }
    }

    /**
     * 检查更新，商店有新版本时立即更新
     */
    public void googlePlayCheckUpdate(String applicationId, String apkVersion) {
        // With googleplayCheckSwitch off the whole check is skipped, which also leaves
        // appUpdateManager null, so onResume stays inactive.
        if (!AdConstants.googleplayCheckSwitch) {
            return;
        }
        Log.d(AdConstants.LOGTAG, "检查更新：" + applicationId + " " + apkVersion);
        // Uses the SDK's current activity rather than a parameter; applicationId and apkVersion
        // are only logged.
        final Activity activity = ZalvazaSdk.curActivity;
        appUpdateManager = AppUpdateManagerFactory.create(activity);
        appUpdateManager.getAppUpdateInfo().addOnCompleteListener(new OnCompleteListener<AppUpdateInfo>() {
            @Override
            public void onComplete(Task<AppUpdateInfo> task) {
                // isSuccessful is checked first so getResult is never read from a failed task; the
                // store must report an update and allow the immediate, blocking type, or nothing
                // happens.
                if (task.isSuccessful()
                        && task.getResult().updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                        && task.getResult().isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    Log.d(AdConstants.LOGTAG, "商店有新版本，开始更新");
                    appUpdateManager.startUpdateFlowForResult(task.getResult(), AppUpdateType.IMMEDIATE, activity, UPDATE_CODE);
                }
            }
        });
    }

    /**
     * 继续进行中的立即更新
     */
    public void onResume(final Activity activity) {
        if (appUpdateManager == null) {
            return;
        }
        appUpdateManager.getAppUpdateInfo().addOnCompleteListener(new OnCompleteListener<AppUpdateInfo>() {
            @Override
            public void onComplete(Task<AppUpdateInfo> task) {
                // This status means an immediate flow started earlier is still running, for
                // example after the user left the app; starting it again keeps the update
                // blocking.
                if (task.isSuccessful()
                        && task.getResult().updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    appUpdateManager.startUpdateFlowForResult(task.getResult(), AppUpdateType.IMMEDIATE, activity, UPDATE_CODE);
                }
            }
        });
    }

    /**
     * googleReviewTime秒后请求好评
     */
    public void googleReview(final Activity activity) {
        if (!AdConstants.googleReviewSwitch) {
            return;
        }
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, such as the UI thread; the delay is googleReviewTime seconds in
        // milliseconds, e.g. 30 gives 30000.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                reviewApp(activity);
            }
        }, AdConstants.googleReviewTime * 1000);
    }

    /**
     * 调起应用内好评
     */
    public void reviewApp(final Activity activity) {
        final ReviewManager manager = ReviewManagerFactory.create(activity);
        manager.requestReviewFlow().addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(Task<ReviewInfo> task) {
                // A failed request only logs; the result of launchReviewFlow is not awaited.
                if (task.isSuccessful()) {
                    manager.launchReviewFlow(activity, task.getResult());
                } else {
                    Log.d(AdConstants.LOGTAG, "好评请求失败");
                }
            }
        });
    }
}
