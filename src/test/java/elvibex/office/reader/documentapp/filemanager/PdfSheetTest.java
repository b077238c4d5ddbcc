/*
 * Covers each row of the bottom sheet opened from the viewer's overflow action: details, go to
 * page, swipe direction, favourite, print, share, shortcut, rename and delete. Setup writes a
 * three-page PDF in external Documents, gives it a media store row, opens it from the list and
 * waits for core. Every row is tapped in a freshly opened sheet; the test checks the sheet closed,
 * then inspects the dialog or state the row produced. In the first test the steps depend on each
 * other, since rename changes the file that the delete step later removes.
 */
package elvibex.office.reader.documentapp.filemanager;

import static elvibex.office.reader.documentapp.filemanager.TestSupport.waitFor;
import static elvibex.office.reader.documentapp.filemanager.PdfFixtures.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Executors;

import elvibex.office.reader.documentapp.filemanager.DataBase.DocumentsDataBase;

/** The PDF viewer's bottom sheet (toolbar "more" action): each row does its own action. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PdfFixtures.RecordingPrintManager.class)
public class PdfSheetTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private File pdf;
    private PdfDisplayActivity a;

    @Before
    public void openFromList() throws Exception {
        // The job list is static, so it is cleared before anything can print.
        RecordingPrintManager.jobs.clear();
        grantStorage();
        // Registers the media store rows and adds one for the new file, as the device's scanner
        // would.
        MediaStoreRows.register();
        File dir = new File(Environment.getExternalStorageDirectory(), "Documents");
        dir.mkdirs();
        pdf = writePdf(new File(dir, "plan.pdf"), "one", "two", "three");
        MediaStoreRows.add(pdf);
        a = Robolectric.buildActivity(PdfDisplayActivity.class, fromList(pdf, 3)).setup().get();
        waitFor(() -> a.core != null);
    }

    @After
    public void closeDatabase() {
        TestSupport.closeDatabase();
    }

    private Dialog openSheet() throws Exception {
        // Clicks the item's action view rather than the menu item, then idles so the sheet is
        // shown and is the latest dialog.
        a.optionsMenu.findItem(R.id.vert).getActionView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the row in a fresh sheet; the sheet closes, and the dialog the row opened (if any) is returned. */
    private Dialog tapRow(int row) throws Exception {
        Dialog sheet = openSheet();
        sheet.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sheet.isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private String label(int id) throws Exception {
        // Opens a sheet only to read one row's text, then dismisses it and idles so the sheet does
        // not stay on screen.
        Dialog sheet = openSheet();
        String text = ((TextView) sheet.findViewById(id)).getText().toString();
        sheet.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        return text;
    }

    private boolean favourite(File file) {
        try {
            // Queries getRecentFilesDao by path on its own thread; any failure becomes
            // AssertionError, and a null result means false.
            return Executors.newSingleThreadExecutor().submit(() ->
                    DocumentsDataBase.getInstance(app).getRecentFilesDao().getByPath(file.getPath())).get() != null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void eachRowDoesItsOwnAction() throws Exception {
        Dialog details = tapRow(R.id.rl_info);
        // The details show the name without its extension and the full path.
        assertEquals("plan", ((TextView) details.findViewById(R.id.file_name_tv)).getText().toString());
        assertEquals(pdf.getPath(), ((TextView) details.findViewById(R.id.tv_path_val)).getText().toString());
        details.dismiss();

        Dialog gotoPage = tapRow(R.id.rl_goto_page);
        ((EditText) gotoPage.findViewById(R.id.edit_text)).setText("3");
        gotoPage.findViewById(R.id.ok_but).performClick();
        assertEquals("3 / 3", ((TextView) a.findViewById(R.id.page_view)).getText().toString());

        // The row's label names the mode it switches to: swipe_Horizontal before the tap; after it
        // the reader scrolls horizontally and the label reads swipe_vertical.
        assertEquals(app.getString(R.string.swipe_Horizontal), label(R.id.tv_swipe));
        tapRow(R.id.rl_swipe_dir);
        assertTrue(a.readerView.getHorizontalScrolling());
        assertEquals(app.getString(R.string.swipe_vertical), label(R.id.tv_swipe));

        tapRow(R.id.rl_fav);
        waitFor(() -> favourite(pdf));
        assertTrue(favourite(pdf));

        tapRow(R.id.rl_print);
        assertEquals(1, RecordingPrintManager.jobs.size());
        // The printed bytes equal the file's bytes, so the file is printed as it is on disk.
        assertArrayEquals(Files.readAllBytes(pdf.toPath()), printed(RecordingPrintManager.jobs.get(0)));

        tapRow(R.id.rl_google_drive);
        // The row starts a wrapper intent; the send intent aimed at the named package is its
        // EXTRA_INTENT.
        Intent drive = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, drive.getAction());
        assertEquals("com.google.android.apps.docs", drive.getPackage());

        tapRow(R.id.rl_shortcut);
        // The pinned shortcut's id is the file's path.
        assertEquals(pdf.getPath(), a.getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0).getId());

        Dialog rename = tapRow(R.id.rl_rename);
        EditText name = rename.findViewById(R.id.edit_text);
        // The field is prefilled with the name without its extension, and ".pdf" is added back to
        // the new name.
        assertEquals("plan", name.getText().toString());
        name.setText("budget");
        rename.findViewById(R.id.ok_but).performClick();
        File renamed = new File(pdf.getParent(), "budget.pdf");
        assertTrue(renamed.exists());
        assertFalse(pdf.exists());
        MediaStoreRows.add(renamed); // the media scanner's part on a device, after the rename asks for a scan

        Dialog delete = tapRow(R.id.rl_delete);
        delete.findViewById(R.id.delete_but).performClick();
        waitFor(a::isFinishing);
        assertTrue(a.isFinishing());
        // Delete runs after rename, so it removes budget.pdf, finishes the viewer and toasts
        // successfully_deleted.
        assertFalse(renamed.exists());
        assertEquals(app.getString(R.string.successfully_deleted), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void goToPageRefusesNumbersOutsideTheDocument() throws Exception {
        // "0" is below the first page and "4" is past the last of three, while 99999999999 is more
        // than the largest int, 2147483647. Each gives please_enter_valid and the page stays at "1
        // / 3".
        for (String page : new String[]{"0", "4", "99999999999"}) {
            Dialog gotoPage = tapRow(R.id.rl_goto_page);
            ((EditText) gotoPage.findViewById(R.id.edit_text)).setText(page);
            gotoPage.findViewById(R.id.ok_but).performClick();
            assertEquals(app.getString(R.string.please_enter_valid), ShadowToast.getTextOfLatestToast());
            assertEquals("1 / 3", ((TextView) a.findViewById(R.id.page_view)).getText().toString());
        }
    }

    @Test
    public void renameRefusesTheNameOfAnotherFile() throws Exception {
        // An existing budget.pdf makes the rename fail with same_file_exists, and neither file
        // changes.
        File other = writePdf(new File(pdf.getParent(), "budget.pdf"), "kept");
        byte[] kept = Files.readAllBytes(other.toPath());
        Dialog rename = tapRow(R.id.rl_rename);
        ((EditText) rename.findViewById(R.id.edit_text)).setText("budget");
        rename.findViewById(R.id.ok_but).performClick();
        assertEquals(app.getString(R.string.same_file_exists), ShadowToast.getTextOfLatestToast());
        assertTrue(pdf.exists());
        assertArrayEquals(kept, Files.readAllBytes(other.toPath()));
    }
}
