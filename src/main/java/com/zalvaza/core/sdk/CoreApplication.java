package com.zalvaza.core.sdk;

import android.app.Application;

/**
 * The Application that the manifest names; it keeps itself in coreApplication when created.
 */
public class CoreApplication extends Application {

    public static CoreApplication coreApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        coreApplication = this;
    }
}
