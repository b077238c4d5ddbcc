// Stand-in for Firebase Remote Config's FirebaseRemoteConfig: nothing is fetched; fetchAndActivate
// succeeds at once with no change (false), and getters return the static defaults, since the app
// sets none.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Boolean> fetchAndActivate() {
        // This resolves at once, while Firebase first fetches over the network and may resolve
        // true or fail.
        return Tasks.forResult(Boolean.FALSE);
    }

    public String getString(String key) {
        return "";
    }

    public boolean getBoolean(String key) {
        return false;
    }
}
