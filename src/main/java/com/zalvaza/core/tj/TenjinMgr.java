/*
 * Sends a named event through the Tenjin instance for tenjinApiKey, doing nothing while
 * tenjinSwitch is off.
 */
package com.zalvaza.core.tj;

import android.app.Activity;
import android.util.Log;

import com.tenjin.android.TenjinSDK;
import com.zalvaza.core.sdk.AdConstants;

/**
 * tenjin事件统计
 */
public class TenjinMgr {

    public static void tenjinEvent(Activity activity, String eventName) {
        if (!AdConstants.tenjinSwitch) {
            return;
        }
        Log.d(AdConstants.LOGTAG, "tenjin统计：" + eventName);
        TenjinSDK.getInstance(activity, AdConstants.tenjinApiKey).eventWithName(eventName);
    }
}
