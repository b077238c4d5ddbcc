/*
 * Checks that PDF bytes reach the print manager, both from a PDF sent to PrintPdfActivity and from
 * the viewer's own print item. RecordingPrintManager, installed through Config, keeps each
 * adapter, and printed replays it into a temp file so the test can compare bytes with the source.
 * The sent-PDF test follows the chain of started activities by hand with next.
 */
package elvibex.office.reader.documentapp.filemanager;

import static elvibex.office.reader.documentapp.filemanager.TestSupport.waitFor;
import static elvibex.office.reader.documentapp.filemanager.PdfFixtures.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;


/** Printing: a PDF sent to the app's "print" entry, and the viewer's own print item; the print manager gets the document's bytes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PdfFixtures.RecordingPrintManager.class)
public class PrintPdfActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        grantStorage();
        // The job list is static and shared across tests, so it is cleared here.
        RecordingPrintManager.jobs.clear();
    }

    @After
    public void closeDatabase() {
        TestSupport.closeDatabase();
    }

    /** Starts the activity that the given one started, as the system would, and gives it focus. */
    private static Activity next(Activity from) throws Exception {
        // Polls up to 100 times, each advancing the main looper 200 ms and sleeping 20 ms for
        // background work. If nothing was started, getNextStartedActivity returns null and the
        // component lookup throws.
        for (int i = 0; i < 100 && shadowOf(from).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().windowFocusChanged(true).get();
    }

    @Test
    public void sentPdfIsPrintedThroughWelcomeAndMainScreens() throws Exception {
        // Marks IS_FIRST_VIEW false in the preferences file the app reads, so the chain runs
        // welcome then main.
        app.getSharedPreferences("ApplicationPreferences", 0).edit().putBoolean("IS_FIRST_VIEW", false).commit();
        byte[] bytes = Files.readAllBytes(writePdf(File.createTempFile("statement", ".pdf"), "total due").toPath());
        Uri sent = Uri.parse("content://com.example.mail/attachments/statement.pdf");
        shadowOf(app.getContentResolver()).registerInputStream(sent, new ByteArrayInputStream(bytes));
        Intent send = new Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, sent);

        // The chain is PrintPdfActivity, then WelcomeActivity, then MainActivity; exactly one
        // print job exists once the main screen has started.
        Activity welcome = next(Robolectric.buildActivity(PrintPdfActivity.class, send).setup().get());
        assertTrue(welcome instanceof WelcomeActivity);
        Activity main = next(welcome);
        assertTrue(main instanceof MainActivity);
        assertEquals(1, RecordingPrintManager.jobs.size());
        assertArrayEquals(bytes, printed(RecordingPrintManager.jobs.get(0)));
    }

    @Test
    public void viewerPrintsTheOpenDocumentFromItsToolbar() throws Exception {
        File pdf = writePdf(new File(app.getFilesDir(), "ticket.pdf"), "seat 12");
        // Opened from a file URI together with its real path; the print item is asserted visible
        // before it is clicked.
        PdfDisplayActivity a = Robolectric.buildActivity(PdfDisplayActivity.class,
                fromOutside(Uri.fromFile(pdf), pdf.getPath())).setup().get();
        waitFor(() -> a.core != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.optionsMenu.findItem(R.id.print).isVisible());
        shadowOf(a).clickMenuItem(R.id.print);
        assertEquals(1, RecordingPrintManager.jobs.size());
        assertArrayEquals(Files.readAllBytes(pdf.toPath()), printed(RecordingPrintManager.jobs.get(0)));
    }
}
