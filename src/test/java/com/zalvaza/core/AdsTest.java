/*
 * Robolectric tests of the ad side of ZalvazaSdk, run against SdkTest's recording factory. They
 * cover daily launch counting in preferences, the delayed start interstitial flag and playtime
 * events, pure mode, the move of show calls onto the UI thread, video rewards and lifecycle
 * forwarding. Timed behaviour is checked by advancing the main looper's clock with idle rather
 * than by waiting.
 */
package com.zalvaza.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalvaza.core.sdk.AdConstants;
import com.zalvaza.core.sdk.CoreApplication;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdsTest extends SdkTest {

    /**
     * The file name is appKey followed by today's date, so the launch count and flags read here
     * begin again with each date.
     */
    private SharedPreferences todayPrefs() {
        String dateStr = new SimpleDateFormat("yyyy年MM月dd日").format(new Date());
        return activity.getSharedPreferences(AdConstants.appKey + dateStr, Context.MODE_PRIVATE);
    }

    @Test
    public void appStartSetsCoreApplication() {
        // CoreApplication stores itself when Robolectric creates the application, before the test
        // runs, so initSdk must not log its missing-application error.
        assertSame(RuntimeEnvironment.getApplication(), CoreApplication.coreApplication);
        initSdk();
        assertFalse(logs(AdConstants.LOGTAG).contains("Application为空！！！"));
    }

    @Test
    public void initSdkCountsLaunchesInitialisesAdsAndStartsStatistics() {
        initSdk();
        String dateStr = new SimpleDateFormat("yyyy年MM月dd日").format(new Date());
        assertEquals(1, todayPrefs().getInt("openAppTimes", 0));
        assertEquals("true", todayPrefs().getString("todayLuanch" + dateStr, ""));
        assertEquals(Collections.singletonList("adPlatformInit"), calls);
        // setUpHost turned tenjinSwitch on, so the launch also connects Tenjin.
        assertTrue(logs("TenjinSDK").contains("connect null"));

        // One second short of startInterstitialCd leaves startCd unset and the last second sets
        // it; for a cd of 30 it appears at exactly 30 seconds.
        idle(Duration.ofSeconds(AdConstants.startInterstitialCd - 1));
        assertEquals("", todayPrefs().getString("startCd", ""));
        idle(Duration.ofSeconds(1));
        assertEquals("true", todayPrefs().getString("startCd", ""));

        // 1200 seconds reaches the largest playtime milestone, so all four Firebase events, at
        // 120, 300, 600 and 1200 s, must be logged by then.
        idle(Duration.ofSeconds(1200));
        for (int seconds : new int[]{120, 300, 600, 1200}) {
            assertTrue(logs("FirebaseAnalytics").contains("logEvent 单次进入游戏游玩" + seconds + "s"));
        }

        // A second init on the same day raises the counter to 2 rather than starting again.
        initSdk();
        assertEquals(2, todayPrefs().getInt("openAppTimes", 0));
    }

    @Test
    public void pureModeCountsLaunchButSkipsAdPlatform() {
        ZalvazaSdk.setPureMode(true);
        initSdk();
        assertEquals(1, todayPrefs().getInt("openAppTimes", 0));
        assertEquals(Collections.emptyList(), calls);
    }

    @Test
    public void showAndHideReachFactoryOnUiThread() throws InterruptedException {
        initSdk();
        calls.clear();
        // Calls come from a non-UI thread, and nothing is recorded until the main looper runs;
        // this shows the SDK posts each call to the UI thread in order, since no entry carries the
        // @background suffix.
        Thread game = new Thread(() -> {
            ZalvazaSdk.showBanner();
            ZalvazaSdk.hideBanner();
            ZalvazaSdk.showInterstitial();
            ZalvazaSdk.showInterstitialByStartCd();
            ZalvazaSdk.showInterstitialByInterval();
            ZalvazaSdk.showInterstitialByGameTime();
            ZalvazaSdk.showRewardedInterstitial();
        });
        game.start();
        game.join();
        assertEquals(Collections.emptyList(), calls);
        idle(Duration.ZERO);
        assertEquals(Arrays.asList("showBanner", "hideBanner", "showInterstitial", "showInterstitialByStartCd",
                "showInterstitialByInterval", "showInterstitialByGameTime", "showRewardedInterstitial"), calls);
    }

    @Test
    public void playVideoPlaysAndRewardsEveryCallback() throws JSONException {
        initSdk();
        calls.clear();
        int[] rewards = new int[2];
        ZalvazaSdk.onJSEvent(() -> rewards[0]++);
        ZalvazaSdk.onCSEvent(() -> rewards[1]++);

        ZalvazaSdk.playVideo("{\"place\":\"shop\"}");
        // Both a JSON argument and null play a video, and each play rewards every registered
        // callback once.
        ZalvazaSdk.playVideo(null);
        idle(Duration.ZERO);
        assertEquals(Arrays.asList("playVideo", "playVideo"), calls);
        assertEquals(2, rewards[0]);
        assertEquals(2, rewards[1]);

        // Malformed JSON throws out of playVideo before any reward, so the JS count stays at 2.
        assertThrows(JSONException.class, () -> ZalvazaSdk.playVideo("not json"));
        assertEquals(2, rewards[0]);
    }

    @Test
    public void lifecycleReachesFactory() {
        initSdk();
        calls.clear();
        ZalvazaSdk.onCreate(activity);
        ZalvazaSdk.onStart(activity);
        ZalvazaSdk.onResume(activity);
        ZalvazaSdk.onPause(activity);
        ZalvazaSdk.onStop(activity);
        ZalvazaSdk.onRestart(activity);
        ZalvazaSdk.onDestroy(activity);
        ZalvazaSdk.onBackPressed(activity);
        ZalvazaSdk.onActivityResult(7, 0, null);
        assertEquals(Arrays.asList("onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart",
                "onDestroy", "onBackPressed", "onActivityResult"), calls);
    }
}
