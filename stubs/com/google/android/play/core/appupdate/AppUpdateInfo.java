/* Stand-in for Google Play's in-app update AppUpdateInfo (not served here). */
package com.google.android.play.core.appupdate;

import com.google.android.play.core.install.model.UpdateAvailability;

public class AppUpdateInfo {

    private final int updateAvailability;

    AppUpdateInfo(int updateAvailability) {
        this.updateAvailability = updateAvailability;
    }

    public int updateAvailability() {
        return updateAvailability;
    }

    /**
     * Ignores appUpdateType, unlike the real class, which checks it.
     */
    public boolean isUpdateTypeAllowed(int appUpdateType) {
        return updateAvailability != UpdateAvailability.UPDATE_NOT_AVAILABLE;
    }
}
