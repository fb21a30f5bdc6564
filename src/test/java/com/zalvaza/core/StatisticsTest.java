/*
 * Robolectric tests of the statistics and Play features: remote config values applied at init,
 * Firebase and Tenjin events, the timed and the requested review, and the update flow. Remote
 * config contents and the store's version code come from system properties, which clearSettings
 * removes after each test along with the two constants that remote config changes.
 */
package com.zalvaza.core;

import android.content.Intent;

import com.zalvaza.core.sdk.AdConstants;
import com.zalvaza.core.tj.FirebaseMgr;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest extends SdkTest {

    @After
    public void clearSettings() {
        System.clearProperty("stub.remoteconfig.file");
        System.clearProperty("stub.playstore.versionCode");
        // interstitialCd and chaping_game are static, so values written by remote config would
        // carry into later tests unless restored here.
        AdConstants.interstitialCd = 5;
        AdConstants.chaping_game = 1;
    }

    @Test
    public void remoteConfigCopiesNonZeroValues() throws Exception {
        File config = File.createTempFile("remote", ".properties");
        config.deleteOnExit();
        // Zero entries are not copied: top90Threshold=0 leaves slot 1 at 0.9 and
        // chaping_game_start=0 leaves it at 1, while 0.45, 3 and 1 replace their values, and
        // chaping_time 2.9 becomes interstitialCd 2 after truncation.
        Files.write(config.toPath(), ("top50Threshold=0.45\ntop90Threshold=0\nchaping_time=2.9\n"
                + "chaping_game=3\nchaping_game_start=0\nclosechaping=1\n").getBytes("UTF-8"));
        System.setProperty("stub.remoteconfig.file", config.getPath());
        initSdk();

        double[] thresholds = FirebaseMgr.getInstance().threadValueList;
        assertEquals(0.45, thresholds[5], 0);
        assertEquals(0.9, thresholds[1], 0);
        assertEquals(2, AdConstants.interstitialCd);
        assertEquals(3, AdConstants.chaping_game);
        assertEquals(1, AdConstants.chaping_game_start);
        assertEquals(1, AdConstants.closechaping);
    }

    @Test
    public void eventsReachFirebaseAndTenjin() {
        initSdk();
        ZalvazaSdk.firebaseEvent("level_up");
        assertTrue(logs("FirebaseAnalytics").contains("logEvent level_up"));

        ZalvazaSdk.tenjinEvent("purchase");
        // Turning tenjinSwitch off between two calls shows that the switch is checked on each
        // event, not once at init.
        AdConstants.tenjinSwitch = false;
        ZalvazaSdk.tenjinEvent("muted");
        assertTrue(logs("TenjinSDK").contains("event purchase"));
        assertFalse(logs("TenjinSDK").contains("event muted"));
    }

    @Test
    public void reviewLaunchedAfterReviewTimeAndOnRequest() {
        initSdk();
        // The review fires once googleReviewTime seconds of looper time have passed and not a
        // second sooner; googleReview then asks for one more right away.
        idle(Duration.ofSeconds(AdConstants.googleReviewTime - 1));
        assertEquals(0, logs("ReviewManager").size());
        idle(Duration.ofSeconds(1));
        assertEquals(1, logs("ReviewManager").size());

        ZalvazaSdk.googleReview();
        idle(Duration.ZERO);
        assertEquals(2, logs("ReviewManager").size());
    }

    @Test
    public void immediateUpdateStartsOnlyForNewerStoreVersionAndResumes() {
        ShadowActivity host = shadowOf(activity);
        initSdk();
        // With no newer store version set, the check starts no update activity.
        assertNull(host.getNextStartedActivityForResult());

        System.setProperty("stub.playstore.versionCode", "5");
        initSdk();
        ShadowActivity.IntentForResult update = host.getNextStartedActivityForResult();
        assertEquals("com.google.android.play.core.appupdate.UPDATE", update.intent.getAction());
        // 1 is Play Core's value for the immediate update type.
        assertEquals(1, update.intent.getIntExtra("appUpdateType", -1));

        // onResume finds the update still in progress and starts the same flow again.
        ZalvazaSdk.onResume(activity);
        idle(Duration.ZERO);
        Intent resumed = host.getNextStartedActivityForResult().intent;
        assertEquals(update.intent.getAction(), resumed.getAction());
    }
}
