/*
 * Shared set-up for the SDK tests: each test gets a fresh Robolectric activity, pure mode off,
 * Tenjin on, and an AdFactory proxy that records method names instead of showing ads. initSdk
 * initialises the SDK against that factory on the MAX platform and then runs the main-looper tasks
 * already due. idle moves the paused main looper's clock forward and runs whatever becomes due,
 * and logs returns the messages Robolectric captured for one tag.
 */
package com.zalvaza.core;

import android.app.Activity;
import android.os.Looper;

import com.zalvaza.core.sdk.AdConstants;
import com.zalvaza.core.sdk.AdFactory;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The host game's part: an activity and an ad factory that records what reaches it. */
public abstract class SdkTest {

    protected Activity activity;
    /** Each factory call, by method name, with "@background" when it ran off the UI thread. */
    protected final List<String> calls = new ArrayList<>();
    protected final AdFactory factory = (AdFactory) Proxy.newProxyInstance(AdFactory.class.getClassLoader(),
            new Class<?>[]{AdFactory.class}, (proxy, method, args) -> {
                // The suffix shows whether the SDK moved a call onto the UI thread; returning null
                // suits the interface's void methods.
                calls.add(method.getName() + (Looper.myLooper() == Looper.getMainLooper() ? "" : "@background"));
                return null;
            });

    @Before
    public void setUpHost() {
        AdConstants.pureMode = false;
        AdConstants.tenjinSwitch = true;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    protected void initSdk() {
        ZalvazaSdk.initSdk(activity, "com.zalvaza.game", "1.0", factory, AdConstants.MAX);
        idle(Duration.ZERO);
    }

    protected static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
