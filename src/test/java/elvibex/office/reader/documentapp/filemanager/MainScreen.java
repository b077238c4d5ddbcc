/*
 * Sets up a device and launches MainActivity for tests. prepare() resets static state, mounts
 * external storage, sets the all-files-access app-op and permission, marks the first view done and
 * goes offline. launch() runs the activity through setup() and then idle(), which alternates short
 * real sleeps with simulated looper time. release() must run between tests because the preferences
 * singleton, the database and AppCompat's delegate set are static and carry over otherwise.
 */
package elvibex.office.reader.documentapp.filemanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.os.Process;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Set;

import androidx.appcompat.app.AppCompatDelegate;

import app.fileopen.AppPreferences;

/** Test helper: a returning user's device, and MainActivity started the way WelcomeActivity starts it. */
public final class MainScreen {
    private MainScreen() {
    }

    /** Shared storage present, the language already chosen (not a first run); all-files access as given. */
    public static void prepare(boolean storageAccess) {
        Application app = RuntimeEnvironment.getApplication();
        // Releasing first means no cached preferences object or open database from an earlier test
        // reads the settings written below.
        release();
        ShadowEnvironment.addExternalDir("sdcard");
        // All-files access follows the MANAGE_EXTERNAL_STORAGE grant, as on a device where the user has not set it.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_DEFAULT);
        if (storageAccess) {
            shadowOf(app).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        }
        // commit writes synchronously, so the flag is stored before any activity reads it.
        app.getSharedPreferences("ApplicationPreferences", 0).edit().putBoolean("IS_FIRST_VIEW", false).commit();
        online(false);
    }

    /**
     * Drops what outlives a test in static fields (preferences and database of its application, its
     * activities); called before and after each test, so neighbouring tests start clean.
     */
    public static void release() {
        AppPreferences.instance = null;
        forgetEarlierActivities();
        TestSupport.closeDatabase();
    }

    /**
     * Activities of earlier tests stay registered with AppCompat; a night-mode change would recreate
     * them in this test. Called before a test starts its screens and before it resets the night mode.
     */
    public static void forgetEarlierActivities() {
        // The set is a private static field of AppCompatDelegate, reached by reflection; clearing
        // it drops every registered delegate at once.
        Set<?> delegates = ReflectionHelpers.getStaticField(AppCompatDelegate.class, "sActivityDelegates");
        delegates.clear();
    }

    /** The device is online (Wi-Fi) or offline, as MainActivity.isNetworkAvailable reads it; prepare() leaves it offline. */
    public static void online(boolean online) {
        // Frames then follow the clock, so the purchase dialog's endless pulse runs only while time passes.
        ShadowChoreographer.setPaused(online);
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A new capabilities object has no transport, which reads as offline; online adds only
        // Wi-Fi.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        if (online) {
            shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        }
        // The capabilities are attached to the current active network, the one the activity's
        // check looks at.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** WelcomeActivity.openNextScreen's intent for a launch from the home screen. */
    public static Intent intent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    public static ActivityController<MainActivity> launch(Intent intent) {
        // setup() runs create, start, post-create, resume and visible; the idle after it lets
        // posted work and dialogs appear before the caller inspects the activity.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        return controller;
    }

    /** Runs the main looper after letting the activity's worker threads (SKU read, cleanup) finish. */
    public static void idle() {
        // Ten rounds of 20 ms real sleep and 100 ms simulated time, about 200 ms real and 1 s on
        // the looper clock. The sleep lets worker threads post; the looper then runs their posts
        // and any timed callbacks due.
        for (int i = 0; i < 10; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored for the caller, and the loop carries on.
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
