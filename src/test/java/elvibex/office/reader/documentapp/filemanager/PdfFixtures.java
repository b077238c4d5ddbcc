/*
 * Static helpers shared by the PDF viewer tests: PDFBox writers for plain and password-protected
 * documents plus a reader for annotation subtypes, the intents that start PdfDisplayActivity,
 * storage permission setup, touch gestures, and a print manager shadow with a way to pull the
 * bytes a print adapter writes. Tests call grantStorage in their setup, build the activity with
 * fromList or fromOutside, drive it with drag and backArrow, then check results on disk with
 * annotationsOnFirstPage or printed. RecordingPrintManager keeps its jobs in a static list, so
 * tests that install it must clear it before each run.
 */
package elvibex.office.reader.documentapp.filemanager;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.model.FileItem;

/** Test helpers for the PDF viewer's tests: documents written with PDFBox, the intents the app puts, gestures. */
public final class PdfFixtures {
    private PdfFixtures() {
    }

    /** One page per text, the text on one line near the top. */
    public static File writePdf(File file, String... pageTexts) throws Exception {
        try (PDDocument doc = new PDDocument()) {
            for (String text : pageTexts) {
                PDPage page = new PDPage();
                doc.addPage(page);
                try (PDPageContentStream s = new PDPageContentStream(doc, page)) {
                    s.beginText();
                    // Helvetica is one of the standard 14 fonts, so nothing is embedded. The line
                    // starts 72 points from the left edge and 700 points up from the bottom of the
                    // default 612 by 792 page, about 92 points below the top.
                    s.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 14);
                    s.newLineAtOffset(72, 700);
                    s.showText(text);
                    s.endText();
                }
            }
            doc.save(file);
        }
        return file;
    }

    static File writeLockedPdf(File file, String password, String... pageTexts) throws Exception {
        // Writes the plain document first, then reloads it and encrypts it in place with a 128-bit
        // key. The owner password is "owner-" plus the user password, so only the user password
        // given here opens it for reading.
        writePdf(file, pageTexts);
        try (PDDocument doc = Loader.loadPDF(file)) {
            StandardProtectionPolicy policy = new StandardProtectionPolicy("owner-" + password, password, new AccessPermission());
            policy.setEncryptionKeyLength(128);
            doc.protect(policy);
            doc.save(file);
        }
        return file;
    }

    /**
     * Returns subtypes in the page's annotation order and an empty list when the first page has
     * none; Loader throws if the file is not a PDF.
     */
    static List<String> annotationsOnFirstPage(File pdf) throws Exception {
        List<String> out = new ArrayList<>();
        try (PDDocument doc = Loader.loadPDF(pdf)) {
            doc.getPage(0).getAnnotations().forEach(a -> out.add(a.getSubtype()));
        }
        return out;
    }

    /**
     * All-files access, as a user who allowed it (the external dir is what Environment checks it against).
     * Also drops the preferences singleton a former test left, bound to that test's application.
     */
    static void grantStorage() throws Exception {
        TestSupport.reset();
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
    }

    /** The intent the files list (OpenFileRunnable) starts the viewer with. */
    static Intent fromList(File pdf, int position) {
        // Built from the file's name, path and length; the extra keys below must match the ones
        // the viewer reads.
        FileItem item = new FileItem(pdf.getName(), pdf.getName(), 1, 1700000000L, 1700000000L, pdf.getPath(),
                (double) pdf.length(), false, false, false, 0L, false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PdfDisplayActivity.class);
        intent.putExtra("Serializable_Extra", item);
        intent.putExtra("position_of_item", position);
        intent.putExtra("search_position_of_item", -1);
        return intent;
    }

    /** The intent MainActivity starts the viewer with for a document from outside. */
    static Intent fromOutside(Uri fileUri, String realPath) {
        // realPath may be null, as in the shared-content test, in which case the viewer has only
        // the URI to read from.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PdfDisplayActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra("file_uri", fileUri);
        intent.putExtra("realPath", realPath);
        intent.putExtra("isOutside", true);
        return intent;
    }

    /** The toolbar's back arrow. */
    static View backArrow(Toolbar toolbar) {
        // Returns the first ImageButton child, which is the navigation icon; throws AssertionError
        // when the toolbar has none.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) return toolbar.getChildAt(i);
        }
        throw new AssertionError("no navigation button");
    }
    /**
     * Sends a down, one move at the midpoint and an up, 10 ms apart and sharing one down time;
     * drag(v, 200, 400, 200, 100) moves through (200, 250). Idling the main looper afterwards lets
     * gesture handlers and page changes run before the caller asserts.
     */
    static void drag(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x1, y1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Robolectric has no print service: the print manager records each job's adapter. */
    @Implements(PrintManager.class)
    public static class RecordingPrintManager {
        /**
         * Static so every shadow instance adds to the same list; it outlives each test, so setup
         * must clear it.
         */
        static final List<PrintDocumentAdapter> jobs = new ArrayList<>();

        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter adapter, PrintAttributes attributes) {
            jobs.add(adapter);
            return null;
        }
    }

    /** What a print job's adapter writes to the printer's file. */
    static byte[] printed(PrintDocumentAdapter adapter) throws Exception {
        // Assumes onWrite writes synchronously, since the file is read straight after it returns
        // and the callback does nothing.
        File out = File.createTempFile("printed", ".pdf");
        // The adapter closes what it writes to; closing the descriptor again fails on the JVM.
        ParcelFileDescriptor fd = ParcelFileDescriptor.open(out, ParcelFileDescriptor.MODE_READ_WRITE);
        adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, fd, new CancellationSignal(),
                new PrintDocumentAdapter.WriteResultCallback() {});
        return Files.readAllBytes(out.toPath());
    }
}
