/*
 * Robolectric tests of Google sign-in and backend login against a local LoginServer on a free
 * port. A sign-in result under request code 100 stores the Google id and token and starts the
 * backend login, whose uid the tests poll for. Request code 101 carries the gender-scope
 * permission, after which a profile fetch follows when peopleApiSwitch is on. A cancelled sign-in,
 * a refused backend login and the language lookup are covered as well.
 */
package com.zalvaza.core;

import android.app.Activity;
import android.content.Intent;

import com.zalvaza.core.common.GoogleLogin;
import com.zalvaza.core.http.LoginThread;
import com.zalvaza.core.sdk.AdConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.net.ServerSocket;

import backend.LoginServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends SdkTest {

    private LoginServer backend;
    private String loginApi;
    private final GoogleLogin login = GoogleLogin.getInstance();

    @Before
    public void startBackend() throws Exception {
        // Port 0 lets the system choose a port; start returns the one actually bound, which goes
        // into loginApi.
        backend = new LoginServer(0);
        loginApi = "http://localhost:" + backend.start() + "/login";
        // GoogleLogin is a shared singleton whose fields outlive a test, so each test starts with
        // no Google id, no uid and the profile fetch off.
        AdConstants.peopleApiSwitch = false;
        login.googleId = null;
        login.uid = 0;
        initSdk();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void signInLogsInToBackendAndAsksGenderScope() throws Exception {
        ShadowActivity host = shadowOf(activity);
        ZalvazaSdk.googleLogin(loginApi, "http://localhost/purchase");
        ShadowActivity.IntentForResult signIn = host.getNextStartedActivityForResult();
        assertEquals(100, signIn.requestCode);
        assertEquals(loginApi, AdConstants.loginApi);

        // The backend is new for each test and numbers new ids from 1, so this first id must
        // receive uid 1.
        String googleId = "g-" + System.nanoTime();
        Intent account = new Intent().putExtra("id", googleId).putExtra("idToken", "token-1").putExtra("email", "p@example.com");
        ZalvazaSdk.onActivityResult(100, Activity.RESULT_OK, account);
        assertEquals(googleId, login.googleId);
        assertEquals("token-1", login.googleIdToken);
        // The login runs on a background thread, so uid is polled up to 100 times at 100 ms each,
        // about 10 seconds, before the assertion fails.
        for (int i = 0; i < 100 && login.uid == 0; i++) {
            Thread.sleep(100);
        }
        assertEquals(1, login.uid);
        assertEquals(101, host.getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void grantedGenderScopeFetchesProfile() throws Exception {
        AdConstants.peopleApiSwitch = true;
        // The People request goes through a proxy on a closed port of this machine, not to Google.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        // Routing HTTPS through a closed local port makes the profile request fail at once, so the
        // test waits for the failure log instead of a profile.
        System.setProperty("https.proxyHost", "localhost");
        System.setProperty("https.proxyPort", String.valueOf(closed.getLocalPort()));
        try {
            ZalvazaSdk.googleLogin(loginApi, "http://localhost/purchase");
            Intent account = new Intent().putExtra("id", "g-" + System.nanoTime()).putExtra("idToken", "token-2").putExtra("email", "q@example.com");
            ZalvazaSdk.onActivityResult(100, Activity.RESULT_OK, account);
            ZalvazaSdk.onActivityResult(101, Activity.RESULT_OK, null);
            for (int i = 0; i < 100 && !logs("zalvaza_app_print").contains("获取用户个人信息失败"); i++) {
                Thread.sleep(100);
            }
            assertTrue(logs("zalvaza_app_print").contains("获取用户个人信息失败"));
        } finally {
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
    }

    @Test
    public void cancelledSignInLogsInNobody() {
        ZalvazaSdk.googleLogin(loginApi, "http://localhost/purchase");
        // A cancelled result carries no id, so sign-in fails and neither googleId nor uid is set.
        ZalvazaSdk.onActivityResult(100, Activity.RESULT_CANCELED, null);
        assertNull(login.googleId);
        assertEquals(0, login.uid);
    }

    @Test
    public void refusedBackendLoginKeepsNoUid() {
        AdConstants.loginApi = loginApi;
        // run is called directly on the test thread; googleId is still null, so the body carries
        // an empty googleId, which the local server answers with 400.
        new LoginThread().run();
        assertEquals(0, login.uid);
        assertTrue(logs(AdConstants.LOGTAG).contains("后台登录失败：HTTP 400"));
    }

    @Test
    @Config(qualifiers = "fr")
    public void getLanguageGivesDeviceLanguage() {
        assertEquals("fr", ZalvazaSdk.getLanguage(activity));
    }
}
