/*
 * Stand-in for Google Play's in-app update AppUpdateManager (not served here). The store's version
 * code is the system property stub.playstore.versionCode (none: the store has no newer version),
 * compared with the app's own; a started update opens the store's update screen for result and
 * stays in progress.
 */
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.install.model.UpdateAvailability;

public class AppUpdateManager {

    private final Context context;
    private boolean inProgress;

    AppUpdateManager(Context context) {
        this.context = context;
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        if (inProgress) {
            return new Task<>(new AppUpdateInfo(UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS), null);
        }
        try {
            long own = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
            long store = Long.parseLong(System.getProperty("stub.playstore.versionCode", "-1"));
            return new Task<>(new AppUpdateInfo(store > own
                    ? UpdateAvailability.UPDATE_AVAILABLE : UpdateAvailability.UPDATE_NOT_AVAILABLE), null);
        } catch (PackageManager.NameNotFoundException | NumberFormatException e) {
            return new Task<>(null, e);
        }
    }

    public boolean startUpdateFlowForResult(AppUpdateInfo info, int appUpdateType, Activity activity, int requestCode) {
        if (!info.isUpdateTypeAllowed(appUpdateType)) {
            return false;
        }
        inProgress = true;
        activity.startActivityForResult(new Intent("com.google.android.play.core.appupdate.UPDATE")
                .putExtra("appUpdateType", appUpdateType), requestCode);
        return true;
    }
}
