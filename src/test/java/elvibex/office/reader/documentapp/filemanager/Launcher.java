/*
 * Drives the app's startup under Robolectric as a device would. The intent is either the package's
 * launch intent or a VIEW intent for an absolute file URI aimed at PreWelcomeActivity. The loop
 * builds the activity the current intent names. It polls that activity for the next one it starts
 * and feeds the result into the next round. The last activity reached is drawn into a bitmap and
 * written out as a PNG.
 */
package elvibex.office.reader.documentapp.filemanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the program in Robolectric (not part of the test suite; README: "Start the program"):
 * sends the manifest's launcher intent, or a VIEW intent for the file named by -Dfile=..., follows
 * the activities that get started, prints the screen that shows and saves it as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {

    @Test
    public void start() throws Exception {
        // An empty default means no document, and the launch intent is used unchanged.
        String file = System.getProperty("file", "");
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        if (!file.isEmpty()) {
            // setClassName gives the intent a component, which the loop requires. The path is made
            // absolute so the file URI does not depend on the working directory.
            intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(file).getAbsoluteFile()))
                    .setClassName(RuntimeEnvironment.getApplication(), "elvibex.office.reader.documentapp.filemanager.PreWelcomeActivity");
        }
        // A device has primary external storage; the screens ask it for all-files access.
        ShadowEnvironment.addExternalDir("sdcard");
        Activity shown = null;
        // At most eight hops end a chain of activities that keep starting one another. The loop
        // also stops when a screen starts nothing, or starts an intent with no component; shown
        // then stays at the last activity built.
        for (int hop = 0; hop < 8 && intent != null && intent.getComponent() != null; hop++) {
            // The component's class is loaded by name, and asSubclass throws ClassCastException if
            // it is not an Activity.
            Class<? extends Activity> screen =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // The window gains focus once shown, as on a device (MainActivity opens an incoming
            // document then).
            shown = Robolectric.buildActivity(screen, intent).setup().windowFocusChanged(true).get();
            System.out.println("started " + screen.getSimpleName());
            // Given a document, the first-run language screen is confirmed as a user would, with
            // the language it offers checked, so the document goes on to its viewer.
            if (!file.isEmpty() && shown instanceof LanguageSelectionActivity) {
                // Pending main-looper work runs first, so the toolbar menu and its action view
                // exist before the click.
                shadowOf(Looper.getMainLooper()).idle();
                Toolbar toolbar = shown.findViewById(R.id.my_toolbar);
                toolbar.getMenu().findItem(R.id.tick).getActionView().performClick();
            }
            // Copies of content URIs run on a background thread, so the next screen is waited for.
            intent = null;
            // Up to 40 rounds, each advancing simulated time by 500 ms (20 s in all) and sleeping
            // 25 ms of real time so worker threads can post their results.
            for (int wait = 0; wait < 40 && intent == null; wait++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                // getNextStartedActivity removes the intent it returns, so each started activity
                // is seen once.
                intent = shadowOf(shown).getNextStartedActivity();
                if (intent == null) {
                    Thread.sleep(25);
                }
            }
        }
        System.out.println("screen shown: " + shown.getClass().getSimpleName());
        View root = shown.getWindow().getDecorView().getRootView();
        // createBitmap rejects a zero width or height, which a view not yet laid out has, so each
        // side is at least 1.
        Bitmap picture = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The path is relative to the working directory; FileOutputStream does not create the
        // target folder.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + png.getAbsolutePath());
    }
}
