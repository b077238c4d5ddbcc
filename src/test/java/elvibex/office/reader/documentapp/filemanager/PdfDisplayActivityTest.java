/*
 * Exercises PdfDisplayActivity on real PDFs written by PdfFixtures: opening from the files list
 * and from shared content bytes, the cannot-open dialog, the password prompt, text search, and
 * annotations that are saved or discarded. Each test first grants storage access, which also
 * resets shared singletons, and closes the database afterwards so the next test gets a fresh one.
 * Loading finishes off the main thread, so tests poll with waitFor until core is set or a dialog
 * appears before touching the UI. Page position is read from the page_view counter text, which has
 * the form "current / total".
 */
package elvibex.office.reader.documentapp.filemanager;

import static elvibex.office.reader.documentapp.filemanager.TestSupport.waitFor;
import static elvibex.office.reader.documentapp.filemanager.PdfFixtures.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.artifex.mupdfdemo.SearchTaskResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Executors;

import app.fileopen.AppPreferences;
import elvibex.office.reader.documentapp.filemanager.DataBase.DocumentsDataBase;

/** The PDF viewer: open (path, bytes), password, search, annotations with save or discard. */
@RunWith(RobolectricTestRunner.class)
public class PdfDisplayActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        grantStorage();
    }

    @After
    public void closeDatabase() {
        TestSupport.closeDatabase();
    }

    /**
     * Builds the viewer from the files list intent at position 0 and runs setup; it waits for
     * either a loaded core or any dialog, so success tests and error or password tests can all use
     * it.
     */
    private PdfDisplayActivity open(File pdf) throws Exception {
        PdfDisplayActivity a = Robolectric.buildActivity(PdfDisplayActivity.class, fromList(pdf, 0)).setup().get();
        waitFor(() -> a.core != null || ShadowDialog.getLatestDialog() != null);
        return a;
    }

    private static String counter(PdfDisplayActivity a) {
        // Returns text such as "2 / 3": one-based current page over page count.
        return ((TextView) a.findViewById(R.id.page_view)).getText().toString();
    }

    private static void swipeUp(PdfDisplayActivity a) {
        // Drags upward from y 400 to y 100 at x 200; the tests expect one such drag to advance
        // exactly one page.
        drag(a.readerView, 200, 400, 200, 100);
    }

    /**
     * Runs the DAO query on its own thread and blocks on the Future. A missing row makes the
     * lambda throw on pageNum, get rethrows that as ExecutionException, and here it becomes
     * AssertionError.
     */
    private Integer savedPage(File pdf) {
        try {
            return Executors.newSingleThreadExecutor().submit(() ->
                    DocumentsDataBase.getInstance(app).getFavouriteFilesDao().findFileByPath(pdf.getPath()).pageNum).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void opensFromListCountsPagesAndReopensAtPageLastRead() throws Exception {
        File pdf = writePdf(new File(app.getFilesDir(), "report.pdf"), "one", "two", "three");
        new AppPreferences(app).setAnnoDialogCount(1); // what the files list does before opening a PDF
        ActivityController<PdfDisplayActivity> first = Robolectric.buildActivity(PdfDisplayActivity.class, fromList(pdf, 0)).setup();
        PdfDisplayActivity a = first.get();
        waitFor(() -> "1 / 3".equals(counter(a)));
        assertEquals("1 / 3", counter(a));
        android.app.Dialog hint = ShadowDialog.getLatestDialog(); // the tools hint, once
        // The hint appears only once, so it is closed by its button only when it is there, before
        // the drags start.
        if (hint != null) hint.findViewById(R.id.ad_call_to_action).performClick();
        swipeUp(a);
        assertEquals("2 / 3", counter(a));
        swipeUp(a);
        assertEquals("3 / 3", counter(a));
        // Tearing the activity down stores the last page; the counter showed "3 / 3" but the
        // stored pageNum is 2, so the stored value is zero-based.
        first.pause().stop().destroy();
        waitFor(() -> Integer.valueOf(2).equals(savedPage(pdf)));
        assertEquals(Integer.valueOf(2), savedPage(pdf));

        PdfDisplayActivity again = open(pdf);
        // Reopening with the same list position 0 shows the third page, so the start page comes
        // from the stored pageNum and not from the intent.
        assertEquals("3 / 3", counter(again));
    }

    @Test
    public void opensSharedContentFromItsBytes() throws Exception {
        // The two-page PDF is written to a temp file only to get its bytes; the viewer then reads
        // them through a content URI with no path behind it, because realPath is null.
        byte[] bytes = Files.readAllBytes(writePdf(File.createTempFile("shared", ".pdf"), "a", "b").toPath());
        Uri shared = Uri.parse("content://com.example.mail/attachments/minutes.pdf");
        shadowOf(app.getContentResolver()).registerInputStream(shared, new ByteArrayInputStream(bytes));
        PdfDisplayActivity a = Robolectric.buildActivity(PdfDisplayActivity.class, fromOutside(shared, null)).setup().get();
        waitFor(() -> a.core != null);
        assertEquals("1 / 2", counter(a));
        // The title is taken from the URI's last segment without its extension: "minutes.pdf"
        // gives "minutes".
        assertEquals("minutes", a.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void unreadableFileShowsCannotOpenAndItsOkLeaves() throws Exception {
        File broken = new File(app.getFilesDir(), "broken.pdf");
        Files.write(broken.toPath(), "not a pdf".getBytes());
        PdfDisplayActivity a = open(broken);
        Dialog error = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string._cannot_open_document),
                ((TextView) error.findViewById(R.id.sub_delete_tv)).getText().toString());
        // delete_but is this dialog's OK button; pressing it dismisses the dialog and finishes the
        // activity.
        error.findViewById(R.id.delete_but).performClick();
        assertFalse(error.isShowing());
        assertTrue(a.isFinishing());
    }

    @Test
    public void passwordAskedUntilRightThenPrintingRefused() throws Exception {
        // open returns as soon as the password dialog is the latest dialog.
        PdfDisplayActivity a = open(writeLockedPdf(new File(app.getFilesDir(), "locked.pdf"), "s3cret", "alpha", "beta"));
        Dialog ask = ShadowDialog.getLatestDialog();
        EditText password = ask.findViewById(R.id.edit_text);
        password.setText("wrong");
        ask.findViewById(R.id.ok_but).performClick();
        assertEquals(app.getString(R.string.please_type_correct_pasw), ShadowToast.getTextOfLatestToast());
        // A wrong password leaves the same dialog open with a toast, so the user retries in place.
        assertTrue(ask.isShowing());
        password.setText("s3cret");
        ask.findViewById(R.id.ok_but).performClick();
        // Lets posted main-thread work run, such as the dismissal and the first page layout,
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
        assertEquals("1 / 2", counter(a));

        // Once unlocked, the print row of the protected document gives a cannot_be_printed toast
        // instead of starting a print job.
        a.optionsMenu.findItem(R.id.vert).getActionView().performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_print).performClick();
        assertEquals(app.getString(R.string.cannot_be_printed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchMovesToLaterPageMarksItNextPreviousAndMissing() throws Exception {
        // "apple" is on pages 2 and 4 of four. Searching forward from page 1 moves to page 2,
        // which SearchTaskResult reports as zero-based 1; the next forward search skips page 3 and
        // stops at index 3, and back returns to page 2.
        PdfDisplayActivity a = open(writePdf(new File(app.getFilesDir(), "fruit.pdf"), "intro", "the apple tree", "none", "apple pie"));
        shadowOf(a).clickMenuItem(R.id.search);
        assertEquals(View.VISIBLE, a.findViewById(R.id.topBar1Search).getVisibility());
        a.searchEditText.setText("apple");
        a.findViewById(R.id.searchForward).performClick();
        waitFor(() -> "2 / 4".equals(counter(a)));
        assertEquals("2 / 4", counter(a));
        assertEquals(1, SearchTaskResult.get().pageNumber);
        a.findViewById(R.id.searchForward).performClick();
        waitFor(() -> "4 / 4".equals(counter(a)));
        assertEquals(3, SearchTaskResult.get().pageNumber);
        a.findViewById(R.id.searchBack).performClick();
        waitFor(() -> "2 / 4".equals(counter(a)));
        assertEquals("2 / 4", counter(a));

        a.searchEditText.setText("banana");
        a.findViewById(R.id.searchForward).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // A term that is not found toasts the quoted term and leaves the page where it was.
        assertEquals("\"banana\" not found", ShadowToast.getTextOfLatestToast());
        assertEquals("2 / 4", counter(a));
    }

    /** Picks a tool from the bottom bar, drags over the page's text line (or draws there), and taps done. */
    private static void markWith(PdfDisplayActivity a, int tool) {
        // The drag runs from 5% of the page width, 2 px below its top, to 60% width and 30%
        // height. writePdf puts the text baseline 700 points up a 792-point page, about 12% down
        // from the top, so it falls inside that band.
        a.findViewById(tool).performClick();
        View page = a.readerView.getDisplayedView();
        drag(a.readerView, page.getLeft() + page.getWidth() * 0.05f, page.getTop() + 2,
                page.getLeft() + page.getWidth() * 0.6f, page.getTop() + page.getHeight() * 0.3f);
        a.findViewById(R.id.done_icon).performClick();
    }

    @Test
    public void markupAndInkAreSavedIntoTheFileOnBack() throws Exception {
        File pdf = writePdf(new File(app.getFilesDir(), "notes.pdf"), "first page text", "second");
        PdfDisplayActivity a = open(pdf);
        // The expected list ties l_2, l_4, l_3 and l_5 to highlight, underline, strike-out and
        // ink, in the order they are made.
        markWith(a, R.id.l_2);
        markWith(a, R.id.l_4);
        markWith(a, R.id.l_3);
        markWith(a, R.id.l_5);
        // The back arrow asks whether to save; delete_but confirms saving, which completes
        // asynchronously, so the test waits for isFinishing.
        backArrow(a.toolbar).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.delete_but).performClick();
        waitFor(a::isFinishing);
        assertEquals(app.getString(R.string.saved_successfully), ShadowToast.getTextOfLatestToast());
        // annotationsOnFirstPage reloads the file from disk, so this checks the marks were written
        // into the file itself.
        assertEquals(Arrays.asList("Highlight", "Underline", "StrikeOut", "Ink"), annotationsOnFirstPage(pdf));
    }

    @Test
    public void discardLeavesTheFileAsItWas() throws Exception {
        File pdf = writePdf(new File(app.getFilesDir(), "keep.pdf"), "some words here");
        byte[] before = Files.readAllBytes(pdf.toPath());
        PdfDisplayActivity a = open(pdf);
        markWith(a, R.id.l_2);
        // The system back press raises the same question; cancel_but discards, and the byte
        // comparison shows the file is unchanged.
        a.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_but).performClick();
        assertTrue(a.isFinishing());
        assertArrayEquals(before, Files.readAllBytes(pdf.toPath()));
    }
}
