/*
 * Gives tests one way to reset shared state, run an activity through its full start-up, and follow
 * the chain of activities that each screen starts. prepare runs before a test and release after
 * it. open creates a screen, and next advances the main looper until that screen starts another.
 * walk repeats open and next until no further screen starts, and returns the last one.
 */
package elvibex.office.reader.documentapp.filemanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.core.content.FileProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;


/** Test helper: starts screens the way the system does and follows the ones they start. */
public final class StartFlow {
    private StartFlow() {
    }

    /** A fresh install on a device with primary external storage; returning skips the first-run language screen. */
    public static void prepare(boolean returning) throws Exception {
        // The process-wide singletons of the app and FileProvider belong to the previous test's application.
        TestSupport.reset();
        // Calls release first, so a database left open by the previous test is closed before this
        // test's application uses it.
        release();
        // Registers a mounted external storage folder for this test's application.
        ShadowEnvironment.addExternalDir("sdcard");
        if (returning) {
            // StartTest shows that the welcome screen routes straight to MainActivity when this
            // flag is false; commit writes it before any screen reads it.
            RuntimeEnvironment.getApplication().getSharedPreferences("ApplicationPreferences", 0).edit()
                    .putBoolean("IS_FIRST_VIEW", false).commit();
        }
    }

    /** Lets the screens' background work end and closes the database, which the next test reopens. */
    public static void release() {
        // Idling first lets posted callbacks that may still use the database run before it is
        // closed.
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.closeDatabase();
    }

    /** Creates, shows and focuses the activity the intent names. */
    public static Activity open(Intent intent) throws Exception {
        // Only explicit intents work: getComponent must name a class, and a class that is not an
        // Activity throws ClassCastException.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start and resume and makes the screen visible; the window is then
        // given focus as well.
        return Robolectric.buildActivity(screen, intent).setup().windowFocusChanged(true).get();
    }

    /** The next activity the screen starts, waiting up to 20 s of main-looper time and for background copies. */
    public static Intent next(Activity from) throws InterruptedException {
        // 40 steps of 500 ms make up the 20 s of looper time. Each step also sleeps 10 ms of real
        // time so worker threads can post their results.
        for (int step = 0; step < 40; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(10);
        }
        // null means nothing was started within the limit, which is what ends walk's loop.
        return null;
    }

    /** Follows the started activities from the intent on and returns the last screen shown. */
    public static Activity walk(Intent intent) throws Exception {
        Activity shown = open(intent);
        // Each further start is polled from the newest screen, not from the first.
        for (Intent next = next(shown); next != null; next = next(shown)) {
            shown = open(next);
        }
        return shown;
    }
}
