/*
 * Covers the edge cases of the files list. These are: tapping a search result and applying the
 * viewer's answer, a row whose file vanished after loading, the order in which back unwinds
 * search, selection and the screen, a cancelled delete, the star toggle, the type sort offered
 * only on All files, and names with several dots. It uses the same FilesScreen setup and reset as
 * the main list test. Its row helper reads views from the laid-out RecyclerView by child index.
 */
package elvibex.office.reader.documentapp.filemanager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import app.model.FileItem;
import app.ui.FilesFragment;
import elvibex.office.reader.documentapp.filemanager.DataBase.DocumentsDataBase;

/** The rules and error paths the files-list jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class FilesListRulesTest {

    @Before
    public void setUp() {
        FilesScreen.prepare();
    }

    @After
    public void tearDown() {
        FilesScreen.reset();
    }

    /**
     * Treats the child index as the adapter position, which holds while every row fits the fixed
     * layout from FilesScreen.list.
     */
    private static View row(FilesActivity activity, int position, int id) {
        return FilesScreen.list(activity).getChildAt(position).findViewById(id);
    }

    @Test
    public void tapDuringSearchOpensTheFoundDocumentAndTheViewerResultIsApplied() throws Exception {
        MediaStoreRows.add("alpha.txt", "text/plain", "a".getBytes(), 100, 300);
        File beta = MediaStoreRows.add("beta.txt", "text/plain", "b".getBytes(), 100, 200);
        FilesActivity activity = FilesScreen.open(R.id.rl_txt_files);
        FilesFragment fragment = FilesScreen.fragment(activity);
        shadowOf(activity).clickMenuItem(R.id.search);
        // The filtered list holds beta alone, so row 0 is beta even though alpha is row 0 of the
        // full list.
        fragment.searchEditText.setText("bet");
        TestSupport.waitFor(() -> fragment.adapter.filteredFiles != null && fragment.adapter.filteredFiles.size() == 1);

        row(activity, 0, R.id.parent_layout).performClick();
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent viewer = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A txt file opens in DisplayActivity, started for a result and carrying its FileItem.
        assertEquals(DisplayActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(beta.getAbsolutePath(), ((FileItem) viewer.getSerializableExtra("Serializable_Extra")).path);

        // the viewer deleted the document: it answers with no item
        Intent result = new Intent(viewer).putExtra("Serializable_Extra", (FileItem) null);
        // A RESULT_OK answer with a null FileItem removes the tapped document from files, leaving
        // only alpha, even though the tap came from the filtered list.
        shadowOf(activity).receiveResult(viewer, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, fragment.adapter.files.size());
        assertEquals("alpha.txt", fragment.adapter.files.get(0).name);
    }

    @Test
    public void aRowWhoseFileVanishedIsDroppedOnTapWithAMessage() throws Exception {
        File gone = MediaStoreRows.add("gone.txt", "text/plain", "g".getBytes(), 100, 300);
        MediaStoreRows.add("kept.txt", "text/plain", "k".getBytes(), 100, 200);
        FilesActivity activity = FilesScreen.open(R.id.rl_txt_files);
        // The file is deleted after the list has loaded, so its row is still shown when tapped.
        assertTrue(gone.delete());

        // No viewer starts. The row is dropped and a file_does_not_exist toast is shown.
        row(activity, 0, R.id.parent_layout).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.file_does_not_exist), ShadowToast.getTextOfLatestToast());
        assertEquals("kept.txt", FilesScreen.fragment(activity).adapter.files.get(0).name);
        assertEquals(1, FilesScreen.fragment(activity).adapter.files.size());
    }

    @Test
    public void backLeavesSearchThenSelectionThenTheScreen() throws Exception {
        MediaStoreRows.add("a.txt", "text/plain", "a".getBytes(), 100, 300);
        FilesActivity activity = FilesScreen.open(R.id.rl_txt_files);
        FilesFragment fragment = FilesScreen.fragment(activity);

        // The toolbar home item unwinds one layer per press. The first press leaves search and
        // hides the edit text.
        shadowOf(activity).clickMenuItem(R.id.search);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertFalse(fragment.adapter.isSearchActive);
        assertEquals(View.GONE, activity.findViewById(R.id.searchEditText).getVisibility());

        // The second press leaves selection mode: it clears the item's selected flag and sets the
        // title back from the count to the list name, without finishing.
        row(activity, 0, R.id.parent_layout).performLongClick();
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertFalse(fragment.adapter.isSelectionMode);
        assertFalse(fragment.adapter.files.get(0).selected);
        assertEquals(activity.getString(R.string.txt_files), activity.getToolbar().getTitle().toString());
        assertFalse(activity.isFinishing());

        // Only when nothing is left to unwind does home finish the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancellingTheDeleteConfirmLetsTrashAskAgainAndDeletesNothing() throws Exception {
        File a = MediaStoreRows.add("a.txt", "text/plain", "a".getBytes(), 100, 300);
        FilesActivity activity = FilesScreen.open(R.id.rl_txt_files);
        row(activity, 0, R.id.parent_layout).performLongClick();

        // Two rounds prove that a cancelled confirm leaves trash able to open a new dialog. before
        // is captured so the wait only ends on a dialog different from the last one.
        for (int attempt = 0; attempt < 2; attempt++) {
            android.app.Dialog before = ShadowDialog.getLatestDialog();
            shadowOf(activity).clickMenuItem(R.id.trash);
            TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != before);
            AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
            confirm.findViewById(R.id.cancel_but).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(confirm.isShowing());
        }
        // With both rounds cancelled, the file and its list row remain.
        assertTrue(a.exists());
        assertEquals(1, FilesScreen.fragment(activity).adapter.files.size());
    }

    @Test
    public void starTogglesTheFavouriteRowOnAndOff() throws Exception {
        File a = MediaStoreRows.add("a.pdf", "application/pdf", "%PDF".getBytes(), 100, 300);
        FilesActivity activity = FilesScreen.open(R.id.rl_pdf_files);
        DocumentsDataBase db = DocumentsDataBase.getInstance(RuntimeEnvironment.getApplication());
        FileItem item = FilesScreen.fragment(activity).adapter.files.get(0);

        // The first tap stars the file: the flag turns true, the add_to_favourites toast appears,
        // and a row becomes reachable through getRecentFilesDao.
        row(activity, 0, R.id.img2).performClick();
        TestSupport.waitFor(() -> Boolean.TRUE.equals(item.favourite));
        assertEquals(activity.getString(R.string.add_to_favourites), ShadowToast.getTextOfLatestToast());
        assertNotNull(TestSupport.onWorker(() -> db.getRecentFilesDao().getByPath(a.getAbsolutePath())));

        // A second tap on the same row unstars it and removes the DAO row.
        row(activity, 0, R.id.img2).performClick();
        TestSupport.waitFor(() -> Boolean.FALSE.equals(item.favourite));
        assertNull(TestSupport.onWorker(() -> db.getRecentFilesDao().getByPath(a.getAbsolutePath())));
    }

    @Test
    public void sortingByTypeIsOfferedOnlyOnTheAllFilesList() throws Exception {
        MediaStoreRows.add("a.txt", "text/plain", "a".getBytes(), 100, 300);
        MediaStoreRows.add("b.pdf", "application/pdf", "%PDF".getBytes(), 100, 100);
        // The sort preferences are stored before the list opens, so All files starts sorted by
        // type, ascending.
        RuntimeEnvironment.getApplication().getSharedPreferences("ApplicationPreferences", 0).edit()
                .putString("SORT_TYPE_KEY", "type").putBoolean("IS_ASCENDING_KEY", true).commit();
        FilesActivity all = FilesScreen.open(R.id.rl_all_files);
        // b.pdf comes before a.txt although a.txt has the higher last number, which shows the type
        // ordering really applies.
        assertEquals(Arrays.asList("b.pdf", "a.txt"), Arrays.asList(
                FilesScreen.fragment(all).adapter.files.get(0).name, FilesScreen.fragment(all).adapter.files.get(1).name));
        shadowOf(all).clickMenuItem(R.id.sort);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.button3).isEnabled());

        FilesActivity txt = FilesScreen.open(R.id.rl_txt_files);
        // On the txt list the type radio is disabled. Despite the stored type choice, the dialog
        // checks button4 and button6 instead.
        shadowOf(txt).clickMenuItem(R.id.sort);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(dialog.findViewById(R.id.button3).isEnabled());
        assertTrue(((android.widget.RadioButton) dialog.findViewById(R.id.button4)).isChecked());
        assertTrue(((android.widget.RadioButton) dialog.findViewById(R.id.button6)).isChecked());
    }

    @Test
    public void aDottedNameShowsUpToItsLastDotInTheRowTheSheetAndTheDetails() throws Exception {
        // Only the text after the last dot is dropped, and this holds in the row, the sheet and
        // the details dialog alike.
        MediaStoreRows.add("report.v2.txt", "text/plain", "r".getBytes(), 100, 300);
        FilesActivity activity = FilesScreen.open(R.id.rl_txt_files);
        assertEquals("report.v2", ((android.widget.TextView) row(activity, 0, R.id.file_name_tv)).getText().toString());

        row(activity, 0, R.id.img1).performClick();
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("report.v2", ((android.widget.TextView) sheet.findViewById(R.id.file_name_tv)).getText().toString());
        sheet.findViewById(R.id.rl_info).performClick();
        android.app.Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("report.v2", ((android.widget.TextView) details.findViewById(R.id.file_name_tv)).getText().toString());
    }
}
