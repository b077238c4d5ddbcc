/*
 * Checks the Recent tab of MainActivity under Robolectric. Each test seeds the recent and
 * favourite tables on the worker thread and launches the activity on tab 1 through TabScreen. It
 * then drives rows, the ⋮ sheet, the toolbar menu, search and the viewer, and checks the adapter,
 * the toolbar title, files on storage, MediaStore rows and database rows. Tables are seeded before
 * launch because the fragment reads them while it loads. Every UI step is followed by a
 * main-looper idle or a waitFor poll, since loading, deleting and starring finish on worker
 * threads and post back.
 */
package app.ui;

import static elvibex.office.reader.documentapp.filemanager.TestSupport.onWorker;
import static elvibex.office.reader.documentapp.filemanager.TestSupport.waitFor;
import static app.ui.TabScreen.click;
import static app.ui.TabScreen.dialog;
import static app.ui.TabScreen.text;
import static app.ui.TabScreen.waitForData;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;

import app.recent.BookmarkRecord;
import app.recent.FileDao;
import app.recent.FileRecord;
import app.recent.RecentFilesDao;
import elvibex.office.reader.documentapp.filemanager.DisplayActivity;
import elvibex.office.reader.documentapp.filemanager.R;
import elvibex.office.reader.documentapp.filemanager.TestSupport;

/** The Recent tab, started as MainActivity reads it (extra numb 1), with storage access granted. */
@RunWith(RobolectricTestRunner.class)
public class RecentFilesFragmentTest {

    /**
     * One TabScreen per test instance. Its constructor grants storage access, creates the
     * Documents folder and resets shared support state, so it exists before any document is
     * written.
     */
    private final TabScreen screen = new TabScreen();

    @After
    public void close() {
        // Tears down the activity and closes the database, so the next test starts from an empty
        // store.
        screen.close();
    }

    private static BookmarkRecord recent(File f, int type, long modified, long viewed) {
        // Name, path and byte length come from the file, and modified fills both time slots.
        // Viewed is the key the list sorts on, largest first: in the first test, viewed 300 puts
        // newer above older with viewed 100.
        return new BookmarkRecord(f.getName(), null, type, modified, modified,
                f.getAbsolutePath(), (double) f.length(), false, false, true, viewed, 0);
    }

    private RecentFilesDao recents() {
        // The DAO holding the rows the Recent tab lists; every recent-table check below goes
        // through it.
        return screen.db().getFavouriteFilesDao();
    }

    private FileDao favourites() {
        // The DAO of the favourites table, looked up by path to see whether a star reached it.
        return screen.db().getRecentFilesDao();
    }

    /** Stores the documents as opened before, the first one viewed last. */
    private RecentFilesFragment open(File... files) throws Exception {
        RecentFilesDao dao = recents();
        onWorker(() -> {
            // For files[i], viewed is 1000 - i and modified is 1700000000 + i. So open(a, b) gives
            // a viewed 1000 and b viewed 999, placing a at row 0 with the date of 1700000000
            // seconds.
            for (int i = 0; i < files.length; i++) dao.insertFile(recent(files[i], 5, 1700000000L + i, 1000L - i));
            return null;
        });
        // Launched only after the rows are committed, because the fragment loads the table as it
        // starts.
        RecentFilesFragment fragment = screen.launch(1);
        // Loading is asynchronous; this waits only for the first row, which is enough for the
        // callers that read row 0.
        waitFor(() -> fragment.adapter.getItemCount() > 0);
        return fragment;
    }

    @Test
    public void listShowsRecentDocumentsLatestFirstAndDropsOnesDeletedOutside() throws Exception {
        File older = screen.document("older.txt", 2048);
        File newer = screen.document("newer.txt", 10);
        File gone = screen.document("gone.txt", 5);
        RecentFilesDao dao = recents();
        onWorker(() -> {
            dao.insertFile(recent(older, 5, 1700000000L, 100L));
            // Type 1 with an older modified time still comes first, because its viewed value of
            // 300 is the largest.
            dao.insertFile(recent(newer, 1, 1600000000L, 300L));
            dao.insertFile(recent(gone, 5, 1700000000L, 200L));
            return null;
        });
        // Deleted after its row was stored but before launch, so the loader must drop the row
        // rather than show a missing file.
        assertTrue(gone.delete());

        RecentFilesFragment fragment = screen.launch(1);
        waitFor(() -> fragment.adapter.getItemCount() == 2);

        View first = screen.row(fragment, 0);
        assertEquals("newer", text(first, R.id.file_name_tv));
        // A 10-byte file is shown in bytes; the 2048-byte file below shows as 2 KB, being 2048 /
        // 1024.
        assertEquals("10 B", text(first, R.id.size_tv));
        // Modified is stored in seconds and shown as the date of that value times 1000 in
        // milliseconds: 1600000000 becomes 1600000000000.
        assertEquals(new SimpleDateFormat("MMM dd,yyyy").format(1600000000000L), text(first, R.id.tv_date));
        // A type 1 row gets the small PDF icon, read back through the drawable's resource id.
        assertEquals(R.drawable.ic_pdf_small, shadowOf(((android.widget.ImageView) first.findViewById(R.id.type_image))
                .getDrawable()).getCreatedFromResId());
        View second = screen.row(fragment, 1);
        assertEquals("older", text(second, R.id.file_name_tv));
        assertEquals("2 KB", text(second, R.id.size_tv));
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.no_rec_layout).getVisibility());
        assertEquals(screen.context.getString(R.string.recent_files), TestSupport.shownTitle(screen.activity().getToolbar()));
        // The missing file's row is deleted from the table, not just hidden, leaving 2 of the 3
        // stored rows.
        assertNull(onWorker(() -> dao.findFileByPath(gone.getAbsolutePath())));
        assertEquals(2, onWorker(() -> dao.getAllRecentFiles().size()).intValue());
    }

    @Test
    public void noRecentDocumentsShowsTheEmptyState() throws Exception {
        File favourite = screen.document("starred.txt", 3);
        FileDao fav = favourites();
        onWorker(() -> {
            // Only a favourite row exists, so the Recent list must stay empty; favourites do not
            // leak into it.
            fav.insert(new FileRecord("starred.txt", null, 5, 1L, 1L, favourite.getAbsolutePath(), 3.0, true, false, false, 1L));
            return null;
        });
        RecentFilesFragment fragment = screen.launch(1);
        waitFor(() -> fragment.getView().findViewById(R.id.no_rec_layout).getVisibility() == View.VISIBLE);

        assertEquals(0, fragment.adapter.getItemCount());
        // With nothing to select, the check action is hidden.
        assertFalse(screen.shown(fragment.menu, R.id.check));
    }

    @Test
    public void tappingARowOpensTheViewerAndTheReturnKeepsTheRowInStep() throws Exception {
        File notes = screen.document("notes.txt", 40);
        RecentFilesFragment fragment = open(notes);

        screen.row(fragment, 0).performClick();
        // The viewer is started for a result, which is how the list learns of changes made there.
        ShadowActivity.IntentForResult started = shadowOf(screen.activity()).getNextStartedActivityForResult();
        assertEquals(DisplayActivity.class.getName(), started.intent.getComponent().getClassName());
        // The intent carries the row's position and a true flag marking it as opened from a list;
        // both come back with the result.
        assertEquals(0, started.intent.getIntExtra("position_of_item", -1));
        assertTrue(started.intent.getBooleanExtra("fav_or_recent", false));

        DisplayActivity viewer = Robolectric.buildActivity(DisplayActivity.class, started.intent).setup().get();
        // The row was seeded with viewed 1000, so a larger value shows the viewer has recorded the
        // open on its worker.
        waitFor(() -> {
            try {
                return onWorker(() -> recents().findFileByPath(notes.getAbsolutePath()).viewedTime) > 1000L;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        viewer.onBackPressed();
        // Robolectric does not deliver results between activities by itself, so the viewer's
        // result is handed to the main activity here.
        shadowOf(screen.activity()).receiveResult(started.intent, shadowOf(viewer).getResultCode(),
                shadowOf(viewer).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        // After the return the list still holds one row with the same name, so the update by
        // position did not shift or duplicate it.
        assertEquals(1, fragment.adapter.getItemCount());
        assertEquals("notes", text(screen.row(fragment, 0), R.id.file_name_tv));
    }

    @Test
    public void sheetRenameMovesTheFileAndItsDatabaseRows() throws Exception {
        File report = screen.document("report.txt", 12);
        // Opening and starring in the viewer first puts the document in both tables, so the rename
        // must update both.
        screen.openAndStarInTheViewer(report);
        RecentFilesFragment fragment = screen.launch(1);
        waitFor(() -> fragment.adapter.getItemCount() > 0);

        screen.sheetRenameMovesTheFileAndItsRows(fragment, report);
    }

    @Test
    public void sheetRenameRefusesABlankOrTakenNameAndKeepsTheSameName() throws Exception {
        File report = screen.document("report.txt", 12);
        RecentFilesFragment fragment = open(report);

        click(screen.sheet(fragment, 0), R.id.rl_rename);
        Dialog rename = dialog();
        ((EditText) rename.findViewById(R.id.edit_text)).setText("   ");
        click(rename, R.id.ok_but);
        assertEquals(screen.context.getString(R.string.please_enter_some_text), ShadowToast.getTextOfLatestToast());
        assertTrue(rename.isShowing());

        // Uses the same open dialog: a name already taken in the folder is refused with both files
        // unchanged.
        screen.renameOntoATakenNameKeepsBothFiles(rename, report);

        ((EditText) rename.findViewById(R.id.edit_text)).setText("report");
        click(rename, R.id.ok_but);
        assertFalse(rename.isShowing());
        assertTrue(report.exists());
        assertNotNull(onWorker(() -> recents().findFileByPath(report.getAbsolutePath())));
    }

    @Test
    public void sheetDeleteAfterConfirmRemovesFileMediaRowAndDatabaseRows() throws Exception {
        File keep = screen.document("keep.txt", 1);
        File doomed = screen.document("doomed.txt", 2);
        FileDao fav = favourites();
        onWorker(() -> {
            // A favourite row for the same path, so deletion has to clear both tables.
            fav.insert(new FileRecord("doomed.txt", null, 5, 1L, 1L, doomed.getAbsolutePath(), 2.0, true, false, true, 1L));
            return null;
        });
        // Order gives doomed viewed 1000, so it is row 0 and keep is row 1.
        RecentFilesFragment fragment = open(doomed, keep);

        click(screen.sheet(fragment, 0), R.id.rl_delete);
        Dialog confirm = dialog();
        // Opening the confirmation deletes nothing; only the delete button does.
        assertTrue(doomed.exists());
        click(confirm, R.id.delete_but);
        waitFor(() -> fragment.adapter.getItemCount() == 1);

        assertFalse(doomed.exists());
        // The MediaStore row goes too, not just the file and the table rows.
        assertEquals(0, screen.mediaRows(doomed));
        assertNull(onWorker(() -> recents().findFileByPath(doomed.getAbsolutePath())));
        assertNull(onWorker(() -> fav.getByPath(doomed.getAbsolutePath())));
        assertEquals("keep", text(screen.row(fragment, 0), R.id.file_name_tv));
        assertTrue(keep.exists());
    }

    @Test
    public void sheetSharesShowsDetailsAndPinsAShortcut() throws Exception {
        File notes = screen.document("notes.txt", 1500);
        RecentFilesFragment fragment = open(notes);

        screen.sheetSharesShowsDetailsAndPins(fragment, notes, "text/*");
    }

    @Test
    public void starAddsTheDocumentToFavouritesAndTakesItOff() throws Exception {
        File notes = screen.document("notes.txt", 5);
        RecentFilesFragment fragment = open(notes);
        FileDao fav = favourites();

        // img2 is the row's star; each tap toggles it.
        screen.row(fragment, 0).findViewById(R.id.img2).performClick();
        // The flag in the recent row, the favourites table and the adapter item must all agree
        // after each tap.
        waitForData(() -> recents().findFileByPath(notes.getAbsolutePath()).isFileFav);
        assertNotNull(onWorker(() -> fav.getByPath(notes.getAbsolutePath())));
        assertTrue(fragment.adapter.files.get(0).favourite);

        // The second tap reverses all three.
        screen.row(fragment, 0).findViewById(R.id.img2).performClick();
        waitForData(() -> !recents().findFileByPath(notes.getAbsolutePath()).isFileFav);
        assertNull(onWorker(() -> fav.getByPath(notes.getAbsolutePath())));
        assertFalse(fragment.adapter.files.get(0).favourite);
    }

    @Test
    public void longPressSelectsThenSelectAllSharesAndDeletesTheSelection() throws Exception {
        File a = screen.document("a.txt", 1);
        File b = screen.document("b.txt", 2);
        RecentFilesFragment fragment = open(a, b);

        // A long press enters selection mode with that row selected; the idle lets the toolbar
        // title update.
        screen.row(fragment, 0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1 " + screen.context.getString(R.string.selected), screen.title());
        assertTrue(screen.shown(fragment.menu, R.id.delete));

        // Select all counts every row: 2 selected.
        screen.tapMenu(fragment.menu, R.id.select_all);
        assertEquals("2 " + screen.context.getString(R.string.selected), screen.title());

        screen.tapMenu(fragment.menu, R.id.share);
        // Sharing several files posts a chooser whose EXTRA_INTENT is a SEND_MULTIPLE with one
        // stream URI per selected file.
        waitFor(() -> shadowOf(screen.activity()).peekNextStartedActivity() != null);
        Intent send = shadowOf(screen.activity()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());

        // Delete goes through a confirmation, then runs on a worker and reports progress.
        screen.tapMenu(fragment.menu, R.id.delete);
        click(dialog(), R.id.delete_but);
        waitFor(() -> fragment.adapter.getItemCount() == 0 && !fragment.adapter.isSelectionMode);
        // The counter reads done/total and the percentage 100% once both files are gone.
        assertEquals("2/2", fragment.totalText.getText().toString());
        assertEquals("100%", fragment.percentText.getText().toString());
        // The progress dialog closes only after a delay, so the clock is advanced 2 seconds before
        // checking it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(fragment.progressDialog.isShowing());

        assertFalse(a.exists());
        assertFalse(b.exists());
        assertEquals(0, screen.mediaRows(a));
        assertTrue(onWorker(() -> recents().getAllRecentFiles().isEmpty()));
        // Emptying the list leaves selection mode, restores the tab title and shows the empty
        // state.
        assertEquals(screen.context.getString(R.string.recent_files), screen.title());
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.no_rec_layout).getVisibility());
    }

    @Test
    public void aDocumentGoneSinceTheListLoadedIsDroppedOnTapOrMenuWithTheMessage() throws Exception {
        File a = screen.document("a.txt", 1);
        File b = screen.document("b.txt", 2);
        File c = screen.document("c.txt", 3);
        // a is row 0, b row 1 and c row 2; a and b are then deleted after the list has loaded.
        RecentFilesFragment fragment = open(a, b, c);
        assertTrue(a.delete());
        assertTrue(b.delete());

        // Tapping a missing file shows the message, starts nothing and drops that row, leaving 2.
        screen.row(fragment, 0).performClick();
        assertEquals(screen.context.getString(R.string.file_does_not_exist), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen.activity()).getNextStartedActivity());
        assertEquals(2, fragment.adapter.getItemCount());

        // Clears the recorded toast so the next check sees a new message, not the previous one.
        ShadowToast.reset();
        // Row 0 is now b; its ⋮ button checks the file too and drops it, leaving only c.
        screen.row(fragment, 0).findViewById(R.id.img1).performClick();
        assertEquals(screen.context.getString(R.string.file_does_not_exist), ShadowToast.getTextOfLatestToast());
        assertEquals(1, fragment.adapter.getItemCount());
        assertEquals("c", text(screen.row(fragment, 0), R.id.file_name_tv));
    }

    @Test
    public void aDocumentDeletedInTheViewerLeavesTheListOnReturn() throws Exception {
        File notes = screen.document("notes.txt", 40);
        RecentFilesFragment fragment = open(notes);

        screen.row(fragment, 0).performClick();
        ShadowActivity.IntentForResult started = shadowOf(screen.activity()).getNextStartedActivityForResult();
        DisplayActivity viewer = Robolectric.buildActivity(DisplayActivity.class, started.intent).setup().get();
        // The viewer loads the document on a worker; its menu is used only once the control's view
        // exists.
        waitFor(() -> viewer.officeControl.getView() != null);
        shadowOf(viewer).clickMenuItem(R.id.vert);
        // The viewer's own sheet and confirmation delete the file, after which the viewer finishes
        // itself.
        click(dialog(), R.id.rl_delete);
        click(dialog(), R.id.delete_but);
        waitFor(viewer::isFinishing);
        // The viewer's result tells the list the file is gone, so the row leaves and the empty
        // state shows on return.
        shadowOf(screen.activity()).receiveResult(started.intent, shadowOf(viewer).getResultCode(),
                shadowOf(viewer).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(notes.exists());
        assertEquals(0, fragment.adapter.getItemCount());
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.no_rec_layout).getVisibility());
        assertFalse(screen.shown(fragment.menu, R.id.check));
    }

    @Test
    public void whileSearchingRowPositionsReferToTheFilteredList() throws Exception {
        File report = screen.document("report.txt", 1);
        File notes = screen.document("notes.txt", 2);
        File memo = screen.document("memo.txt", 3);
        // Full-list order is report 0, notes 1, memo 2.
        RecentFilesFragment fragment = open(report, notes, memo);

        screen.tapMenu(fragment.menu, R.id.search);
        // "not" matches only notes, which becomes row 0 of the filtered list.
        screen.activity().getSearchEditText().setText("not");
        waitFor(() -> fragment.adapter.getItemCount() == 1);
        assertEquals("notes", text(screen.row(fragment, 0), R.id.file_name_tv));

        screen.row(fragment, 0).performClick();
        waitFor(() -> shadowOf(screen.activity()).peekNextStartedActivity() != null);
        Intent open = shadowOf(screen.activity()).getNextStartedActivity();
        assertEquals(notes.getAbsolutePath(), ((app.model.FileItem) open.getSerializableExtra("Serializable_Extra")).path);
        // position_of_item is the row in the filtered list (0), while search_position_of_item is
        // its index in the full list (1).
        assertEquals(0, open.getIntExtra("position_of_item", -1));
        assertEquals(1, open.getIntExtra("search_position_of_item", -1));
        // Resumes the main activity through its controller before the list is used again.
        screen.controller.resume();

        // Filtered row 0 is notes, so the delete must remove notes and not report, which is
        // full-list row 0.
        click(screen.sheet(fragment, 0), R.id.rl_delete);
        click(dialog(), R.id.delete_but);
        // Deleting during search ends the search, after which the two remaining rows return in
        // their original order.
        waitFor(() -> !notes.exists() && !fragment.adapter.isSearchActive);
        waitFor(() -> fragment.adapter.getItemCount() == 2);
        assertTrue(report.exists());
        assertTrue(memo.exists());
        assertEquals("report", text(screen.row(fragment, 0), R.id.file_name_tv));
        assertEquals("memo", text(screen.row(fragment, 1), R.id.file_name_tv));
        assertEquals(screen.context.getString(R.string.recent_files), screen.title());
    }

    @Test
    public void selectionCountsEachTapAndTheBackArrowLeavesIt() throws Exception {
        File a = screen.document("a.txt", 1);
        File b = screen.document("b.txt", 2);
        RecentFilesFragment fragment = open(a, b);

        // The check action enters selection mode with nothing selected.
        screen.tapMenu(fragment.menu, R.id.check);
        assertEquals("0 " + screen.context.getString(R.string.selected), screen.title());
        // In selection mode a tap toggles the row instead of opening it, so no activity is
        // started.
        screen.row(fragment, 1).performClick();
        assertEquals("1 " + screen.context.getString(R.string.selected), screen.title());
        assertNull(shadowOf(screen.activity()).getNextStartedActivity());
        screen.row(fragment, 0).performClick();
        assertEquals("2 " + screen.context.getString(R.string.selected), screen.title());
        // Once every row is selected, unselect all is offered and clears the count to 0.
        assertTrue(screen.shown(fragment.menu, R.id.unselect_all));
        screen.tapMenu(fragment.menu, R.id.unselect_all);
        assertEquals("0 " + screen.context.getString(R.string.selected), screen.title());
        screen.row(fragment, 0).performClick();
        assertEquals("1 " + screen.context.getString(R.string.selected), screen.title());

        // The toolbar's navigation arrow is an ImageButton child, so each such child is clicked to
        // press it.
        for (int i = 0; i < screen.activity().getToolbar().getChildCount(); i++) {
            View child = screen.activity().getToolbar().getChildAt(i);
            if (child instanceof android.widget.ImageButton) child.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Leaving clears the mode and every row's selected flag, and brings back the title and the
        // check action.
        assertFalse(fragment.adapter.isSelectionMode);
        assertEquals(screen.context.getString(R.string.recent_files), screen.title());
        assertTrue(screen.shown(fragment.menu, R.id.check));
        assertFalse(fragment.adapter.files.get(0).selected);
    }

    @Test
    public void removeFromRecentsKeepsTheFilesAndDropsOnlyTheRecentRows() throws Exception {
        File a = screen.document("a.txt", 1);
        File b = screen.document("b.txt", 2);
        File c = screen.document("c.txt", 3);
        RecentFilesFragment fragment = open(a, b, c);

        // Remove from recents on row 0 (a) drops only its table row; the file stays on storage.
        click(screen.sheet(fragment, 0), R.id.rl_remove_rec);
        waitFor(() -> fragment.adapter.getItemCount() == 2);
        assertTrue(a.exists());
        assertNull(onWorker(() -> recents().findFileByPath(a.getAbsolutePath())));

        // Multi-select removal uses the same done/total counter as delete, ending at 2/2, yet
        // keeps both files.
        screen.row(fragment, 0).performLongClick();
        screen.tapMenu(fragment.menu, R.id.select_all);
        screen.tapMenu(fragment.menu, R.id.remove);
        waitFor(() -> fragment.adapter.getItemCount() == 0 && !fragment.adapter.isSelectionMode);
        assertEquals("2/2", fragment.totalText.getText().toString());
        assertTrue(b.exists());
        assertTrue(c.exists());
        assertTrue(onWorker(() -> recents().getAllRecentFiles().isEmpty()));
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.no_rec_layout).getVisibility());
    }

    @Test
    public void withoutStorageAccessThePanelSendsToSettingsAndTheGrantLoadsTheList() throws Exception {
        File notes = screen.document("notes.txt", 4);
        RecentFilesDao dao = recents();
        onWorker(() -> {
            // The row is stored with access still granted; access is denied only before launch, so
            // the fragment shows its panel instead.
            dao.insertFile(recent(notes, 5, 1L, 1L));
            return null;
        });
        screen.storageAccess(false);
        RecentFilesFragment fragment = screen.launch(1);
        screen.panelSendsToSettingsAndTheGrantLoadsTheList(fragment, "notes");
    }

    @Test
    public void aPdfRowOpensInThePdfViewer() throws Exception {
        File paper = screen.document("paper.pdf", 4);
        RecentFilesDao dao = recents();
        onWorker(() -> {
            // Type 1 selects the PDF viewer, and the intent has no list flag, unlike rows opened
            // in DisplayActivity.
            dao.insertFile(recent(paper, 1, 1L, 1L));
            return null;
        });
        RecentFilesFragment fragment = screen.launch(1);
        waitFor(() -> fragment.adapter.getItemCount() == 1);

        screen.row(fragment, 0).performClick();
        Intent open = shadowOf(screen.activity()).getNextStartedActivity();
        assertEquals(elvibex.office.reader.documentapp.filemanager.PdfDisplayActivity.class.getName(),
                open.getComponent().getClassName());
        assertEquals(paper.getAbsolutePath(), ((app.model.FileItem) open.getSerializableExtra("Serializable_Extra")).path);
        assertFalse(open.hasExtra("fav_or_recent"));
    }

    @Test
    public void whileSearchingTheStarAndRemoveActOnTheFilteredRow() throws Exception {
        File report = screen.document("report.txt", 1);
        File notes = screen.document("notes.txt", 2);
        // report is full-list index 0 and notes index 1.
        RecentFilesFragment fragment = open(report, notes);

        screen.tapMenu(fragment.menu, R.id.search);
        screen.activity().getSearchEditText().setText("not");
        waitFor(() -> fragment.adapter.getItemCount() == 1);
        // The star on filtered row 0 must reach notes, not report at full-list position 0.
        screen.row(fragment, 0).findViewById(R.id.img2).performClick();
        waitForData(() -> favourites().getByPath(notes.getAbsolutePath()) != null);
        // adapter.files holds the full list, so notes' item sits at index 1 even while filtered.
        waitFor(() -> Boolean.TRUE.equals(fragment.adapter.files.get(1).favourite));
        assertNull(onWorker(() -> favourites().getByPath(report.getAbsolutePath())));

        // Removing the filtered row removes notes, ends the search, hides the search field and
        // leaves report as the only row.
        click(screen.sheet(fragment, 0), R.id.rl_remove_rec);
        waitFor(() -> !fragment.adapter.isSearchActive && fragment.adapter.getItemCount() == 1);
        assertEquals(View.GONE, screen.activity().getSearchEditText().getVisibility());
        assertNull(onWorker(() -> recents().findFileByPath(notes.getAbsolutePath())));
        assertNotNull(onWorker(() -> recents().findFileByPath(report.getAbsolutePath())));
        assertEquals("report", text(screen.row(fragment, 0), R.id.file_name_tv));
        assertEquals(screen.context.getString(R.string.recent_files), screen.title());
    }
}
