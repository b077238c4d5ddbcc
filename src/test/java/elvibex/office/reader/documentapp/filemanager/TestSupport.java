/*
 * Resets static state that outlives one test's application. It also lets tests wait on the main
 * looper, run work off the main thread and read a toolbar's visible title. StartFlow calls reset
 * and closeDatabase before and after each test. waitFor is the polling loop used where screens
 * load on worker threads.
 */
package elvibex.office.reader.documentapp.filemanager;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import app.fileopen.AppPreferences;
import elvibex.office.reader.documentapp.filemanager.DataBase.DocumentsDataBase;

/**
 * Test helper: what the app and FileProvider keep in static fields outlives a test's application; the
 * screens load on worker threads and post back to the main looper.
 */
public final class TestSupport {
    private TestSupport() {
    }

    /** Drops the preferences singleton and FileProvider's roots, which name the previous test's storage folder. */
    public static void reset() {
        // Nulling the field drops the singleton built for the previous test's application.
        AppPreferences.instance = null;
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /** Closes the database, which the next test reopens for its own application. */
    public static void closeDatabase() {
        // The field is set to null even when it was already null, so the next test always starts
        // with no instance.
        if (DocumentsDataBase.instance != null) DocumentsDataBase.instance.close();
        DocumentsDataBase.instance = null;
    }

    /** Runs the main looper (its clock too) until the condition holds, at most 20 s. */
    public static void waitFor(BooleanSupplier condition) {
        // The 20 s limit is wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Each round moves the looper clock 50 ms so delayed posts also fire, then sleeps 10
            // ms of real time so workers can post back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // A last idle runs whatever was posted alongside the change that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Room refuses the main thread; the app reads it from workers too. */
    public static <T> T onWorker(Callable<T> work) {
        // A new single thread per call, shut down in finally, so no worker outlives the call.
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            // get blocks until the work ends. An exception thrown by the work arrives wrapped in
            // ExecutionException and is rethrown inside a RuntimeException.
            return worker.submit(work).get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            worker.shutdown();
        }
    }

    /** The toolbar's title as it shows: its title view, if the bar leaves it any width. */
    public static String shownTitle(Toolbar bar) {
        for (int i = 0; i < bar.getChildCount(); i++) {
            View child = bar.getChildAt(i);
            // A title view with zero width has been given no room on the bar, so it is skipped; if
            // none has width, the result is the empty string.
            if (child instanceof TextView && child.getWidth() > 0) return ((TextView) child).getText().toString();
        }
        return "";
    }
}
