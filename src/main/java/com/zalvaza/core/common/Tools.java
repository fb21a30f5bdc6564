/*
 * Returns the device's first preferred language code, such as "fr", from the resource
 * configuration, and logs it.
 */
package com.zalvaza.core.common;

import android.app.Activity;
import android.util.Log;

import com.zalvaza.core.sdk.AdConstants;

/**
 * 工具类
 */
public class Tools {

    /**
     * 获取设备语言
     */
    public static String GetLanguage(Activity activity) {
        String language = activity.getResources().getConfiguration().getLocales().get(0).getLanguage();
        Log.d(AdConstants.LOGTAG, "设备语言：" + language);
        return language;
    }
}
