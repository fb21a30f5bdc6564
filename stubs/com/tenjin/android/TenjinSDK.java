/* Stand-in for the Tenjin SDK (not served here): logs the session and each event it receives. */
package com.tenjin.android;

import android.content.Context;
import android.util.Log;

public class TenjinSDK {

    private final String apiKey;

    private TenjinSDK(String apiKey) {
        this.apiKey = apiKey;
    }

    public static TenjinSDK getInstance(Context context, String apiKey) {
        return new TenjinSDK(apiKey);
    }

    public void connect() {
        Log.i("TenjinSDK", "connect " + apiKey);
    }

    public void eventWithName(String name) {
        Log.i("TenjinSDK", "event " + name);
    }
}
