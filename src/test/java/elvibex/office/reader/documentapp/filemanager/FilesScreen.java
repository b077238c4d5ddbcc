/*
 * Test helper that puts the app into a returning user's state and walks the real start path. That
 * path runs from the launcher intent to WelcomeActivity, on to MainActivity, then through a Home
 * tile click to FilesActivity. prepare must run before any screen is built, and reset must run
 * after each test. home, tile and open return live activities, whose fragment and RecyclerView the
 * tests then read through fragment and list.
 */
package elvibex.office.reader.documentapp.filemanager;

import static elvibex.office.reader.documentapp.filemanager.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.ui.FilesFragment;

/** Test helper: walks from the launcher through the Home tile to the files list, as a returning user. */
public final class FilesScreen {
    private FilesScreen() {
    }

    public static void prepare() {
        // Clears state first, so nothing left by an earlier test carries into this one.
        reset();
        // All-files access: Environment.isExternalStorageManager() reads the first external dir, then the app op.
        android.app.Application app = RuntimeEnvironment.getApplication();
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("emulated");
        shadowOf(app.getSystemService(android.app.AppOpsManager.class)).setMode(
                android.app.AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.getApplicationInfo().uid, app.getPackageName(),
                android.app.AppOpsManager.MODE_ALLOWED);
        // Installs the fake MediaStore that the tests fill with rows.
        MediaStoreRows.register();
        // Marks the first view as done. home() relies on this when it asserts that the welcome
        // screen starts MainActivity.
        RuntimeEnvironment.getApplication().getSharedPreferences("ApplicationPreferences", 0).edit()
                .putBoolean("IS_FIRST_VIEW", false).commit();
    }

    /** Launcher intent, WelcomeActivity, then the MainActivity it starts (Home tab showing). */
    public static ActivityController<MainActivity> home() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        // Twenty simulated seconds let the welcome screen's delayed start run before its started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertNotNull("the welcome screen routes on", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // MainActivity is built from the exact intent the welcome screen sent, and five more
        // simulated seconds let the Home tab settle.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return main;
    }

    /** Clicks a Home tile and starts the files screen it asks for; returns it once its list is loaded. */
    public static FilesActivity tile(ActivityController<MainActivity> main, int tileId) {
        // Pausing and resuming before each click lets one Home controller open several tiles in
        // turn.
        main.pause().resume();
        View tile = main.get().findViewById(tileId);
        assertNotNull("home tile", tile);
        tile.performClick();
        Intent files = shadowOf(main.get()).getNextStartedActivity();
        assertNotNull("the tile opens the files list", files);
        assertEquals(FilesActivity.class.getName(), files.getComponent().getClassName());
        // Clearing the started intents makes the next tile call read its own intent rather than
        // this one.
        shadowOf(main.get()).clearNextStartedActivities();
        FilesActivity activity = Robolectric.buildActivity(FilesActivity.class, files).setup().get();
        // The list counts as loaded once the fragment's adapter exists.
        waitFor(() -> fragment(activity).adapter != null);
        return activity;
    }

    public static FilesActivity open(int tileId) {
        // Every call starts from a fresh launch, so anything seen afterwards comes only from what
        // was stored.
        return tile(home(), tileId);
    }

    /** Drops the singletons that hold the previous test's application. */
    public static void reset() {
        TestSupport.closeDatabase();
        TestSupport.reset();
        MediaStoreRows.close();
    }

    public static FilesFragment fragment(FilesActivity activity) {
        return (FilesFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    public static RecyclerView list(FilesActivity activity) {
        // Measures and lays out the RecyclerView at a fixed 1080 by 4000 pixels on every call. Its
        // child rows then exist and reflect the latest adapter data before a test reads them.
        RecyclerView list = fragment(activity).getView().findViewById(R.id.recycler);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }
}
