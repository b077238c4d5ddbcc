// Stand-in for Firebase Analytics' FirebaseAnalytics: nothing is sent; each event is written to
// the local log (tag "FirebaseAnalytics").
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        // Event names are not checked here, unlike Firebase, which rejects invalid names.
        Log.d("FirebaseAnalytics", params == null ? name : name + " " + params);
    }

    public void logEvent(String name) {
        logEvent(name, null);
    }
}
