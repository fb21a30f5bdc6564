/*
 * The contract an ad platform implementation fulfils: as the tests check, the SDK forwards
 * initialisation, banner, interstitial and video requests, the Activity lifecycle events and
 * onActivityResult to the single factory given to initSdk.
 */
package com.zalvaza.core.sdk;

import android.app.Activity;
import android.content.Intent;

/**
 * 广告平台实现，由游戏在initSdk时传入（OPEN_MEDIATION、MAX、MOBILE_ADS各一个）
 */
public interface AdFactory {

    void adPlatformInit(Activity activity);

    void showBanner();

    void hideBanner();

    void showInterstitial();

    void showInterstitialByStartCd();

    void showInterstitialByInterval();

    void showInterstitialByGameTime();

    void showRewardedInterstitial();

    void playVideo();

    //========Activity生命周期========

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onRestart(Activity activity);

    void onDestroy(Activity activity);

    void onBackPressed(Activity activity);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
