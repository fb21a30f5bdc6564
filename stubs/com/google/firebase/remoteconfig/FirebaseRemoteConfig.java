/*
 * Stand-in for Firebase Remote Config (not served here). The server's values are read, as
 * key=value lines, from the file that the system property stub.remoteconfig.file names; with no
 * such setting the server has no values, and getDouble gives 0 as the real one does for a missing
 * key.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;
    private final Properties active = new Properties();

    public static FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return new Task<>(null, null);
    }

    public synchronized Task<Boolean> fetchAndActivate() {
        Properties fetched = new Properties();
        String file = System.getProperty("stub.remoteconfig.file");
        if (file != null) {
            try (Reader reader = new FileReader(file)) {
                fetched.load(reader);
            } catch (IOException e) {
                return new Task<>(null, e);
            }
        }
        boolean updated = !fetched.equals(active);
        active.clear();
        active.putAll(fetched);
        return new Task<>(updated, null);
    }

    public synchronized double getDouble(String key) {
        try {
            return Double.parseDouble(active.getProperty(key, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
