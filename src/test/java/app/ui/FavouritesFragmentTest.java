/*
 * Robolectric tests of the Favourites tab. Each test is built on a TabScreen that creates document
 * files, launches MainActivity on a tab and reaches the Room database. A test seeds favourite rows
 * through FileDao (FileRecord rows) and recent rows through RecentFilesDao (BookmarkRecord rows)
 * on a worker thread, then launches tab 2 and waits for the adapter to fill. It then acts on rows,
 * sheets, dialogs and the options menu, and checks the rows shown, the files on disk, MediaStore
 * and both tables. Several cases hand the steps to shared TabScreen checks.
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
import android.widget.RadioButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import app.recent.BookmarkRecord;
import app.recent.FileDao;
import app.recent.FileRecord;
import app.recent.RecentFilesDao;
import elvibex.office.reader.documentapp.filemanager.DisplayActivity;
import elvibex.office.reader.documentapp.filemanager.R;

/** The Favourites tab, started as MainActivity reads it (extra numb 2), with storage access granted. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesFragmentTest {

    private final TabScreen screen = new TabScreen();

    @After
    public void close() {
        screen.close();
    }

    /**
     * Builds a starred FileRecord whose added and modified times are both the given seconds and
     * whose size is the file's current length.
     */
    private static FileRecord favourite(File f, int type, long modified) {
        return new FileRecord(f.getName(), null, type, modified, modified, f.getAbsolutePath(), (double) f.length(),
                true, false, false, 1L);
    }

    /**
     * The DAO these tests use for favourite rows; its insert takes FileRecord, the fav_files_table
     * entity.
     */
    private FileDao favourites() {
        return screen.db().getRecentFilesDao();
    }

    /**
     * The DAO that holds BookmarkRecord rows, the recent table.
     */
    private RecentFilesDao recents() {
        return screen.db().getFavouriteFilesDao();
    }

    /** Stars the documents, each modified a second after the one before. */
    private FavouritesFragment star(File... files) throws Exception {
        FileDao dao = favourites();
        onWorker(() -> {
            // Modified times rise with argument order, and the tab lists newest first by default,
            // so star(x, y) shows y before x.
            for (int i = 0; i < files.length; i++) dao.insert(favourite(files[i], 5, 1700000000L + i));
            return null;
        });
        // Launched after the rows are written, so the first load already sees them.
        FavouritesFragment fragment = screen.launch(2);
        waitFor(() -> fragment.adapter.getItemCount() > 0);
        return fragment;
    }

    private String names(FavouritesFragment fragment) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < fragment.adapter.getItemCount(); i++) {
            // Joins each row's shown name, with its extension dropped, using commas, for example
            // other,notes.
            b.append(i == 0 ? "" : ",").append(text(screen.row(fragment, i), R.id.file_name_tv));
        }
        return b.toString();
    }

    @Test
    public void listShowsStarredDocumentsAndDropsOnesDeletedOutside() throws Exception {
        File paper = screen.document("paper.pdf", 3000);
        File gone = screen.document("gone.txt", 5);
        FileDao dao = favourites();
        onWorker(() -> {
            dao.insert(favourite(paper, 1, 1600000000L));
            dao.insert(favourite(gone, 5, 1700000000L));
            return null;
        });
        // Deleted after its row is stored, so only the row's stale path remains for the tab to
        // find.
        assertTrue(gone.delete());

        FavouritesFragment fragment = screen.launch(2);
        waitFor(() -> fragment.adapter.getItemCount() == 1);

        View row = screen.row(fragment, 0);
        assertEquals("paper", text(row, R.id.file_name_tv));
        // 3000 bytes scale once by 1024 to 2.9296875, which is shown with two decimals.
        assertEquals("2.93 KB", text(row, R.id.size_tv));
        // The row stores seconds. The expected text formats those seconds times 1000 in the
        // default locale.
        assertEquals(new SimpleDateFormat("MMM dd,yyyy").format(1600000000000L), text(row, R.id.tv_date));
        assertEquals(R.drawable.ic_pdf_small, shadowOf(((android.widget.ImageView) row.findViewById(R.id.type_image))
                .getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_favourite_1, shadowOf(((android.widget.ImageView) row.findViewById(R.id.img2))
                .getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.no_fav_layout).getVisibility());
        assertEquals(screen.context.getString(R.string.favourties), screen.title());
        // Loading the tab deleted the favourite row of the missing file, not just hid it.
        assertNull(onWorker(() -> dao.getByPath(gone.getAbsolutePath())));
        assertEquals(1, onWorker(() -> dao.getAll().size()).intValue());
    }

    @Test
    public void noStarredDocumentsShowsTheEmptyState() throws Exception {
        File opened = screen.document("opened.txt", 3);
        RecentFilesDao recent = recents();
        onWorker(() -> {
            // A recent row alone, with isFileFav false, must not appear here.
            recent.insertFile(new BookmarkRecord("opened.txt", null, 5, 1L, 1L, opened.getAbsolutePath(), 3.0,
                    false, false, true, 1L, 0));
            return null;
        });
        FavouritesFragment fragment = screen.launch(2);
        waitFor(() -> fragment.getView().findViewById(R.id.no_fav_layout).getVisibility() == View.VISIBLE);

        assertEquals(0, fragment.adapter.getItemCount());
        // With nothing to sort, the sorting item is hidden.
        assertFalse(screen.shown(fragment.mOptionsMenu, R.id.sorting));
    }

    @Test
    public void tappingARowOpensTheViewerAndAnUnstarThereDropsTheRowOnReturn() throws Exception {
        File notes = screen.document("notes.txt", 40);
        File other = screen.document("other.txt", 4);
        FavouritesFragment fragment = star(notes, other);
        // other was modified a second after notes, so it comes first and notes is row 1.
        assertEquals("other,notes", names(fragment));

        screen.row(fragment, 1).performClick();
        // Started for a result, so the tab can refresh when the viewer returns.
        ShadowActivity.IntentForResult started = shadowOf(screen.activity()).getNextStartedActivityForResult();
        assertEquals(DisplayActivity.class.getName(), started.intent.getComponent().getClassName());
        // The extra carries the tapped row's position in the shown list.
        assertEquals(1, started.intent.getIntExtra("position_of_item", -1));

        DisplayActivity viewer = Robolectric.buildActivity(DisplayActivity.class, started.intent).setup().get();
        // Waiting for the recent row shows the viewer has finished recording the open before its
        // menu is used.
        waitForData(() -> recents().findFileByPath(notes.getAbsolutePath()) != null);
        waitFor(() -> viewer.officeControl.getView() != null);
        shadowOf(viewer).clickMenuItem(R.id.vert);
        // rl_fav in the viewer's overflow dialog turns the star off for this starred file.
        click(dialog(), R.id.rl_fav);
        waitForData(() -> favourites().getByPath(notes.getAbsolutePath()) == null);
        viewer.onBackPressed();
        // Robolectric does not pass the viewer's result to the caller by itself, so its code and
        // data are handed back by hand.
        shadowOf(screen.activity()).receiveResult(started.intent, shadowOf(viewer).getResultCode(),
                shadowOf(viewer).getResultIntent());
        waitFor(() -> fragment.adapter.getItemCount() == 1);

        assertEquals("other", names(fragment));
    }

    @Test
    public void sheetRenameMovesTheFileAndItsDatabaseRows() throws Exception {
        File report = screen.document("report.txt", 12);
        // The file is starred through the viewer rather than through a seeded row, so the rows the
        // rename must move are ones the app itself wrote.
        screen.openAndStarInTheViewer(report);
        FavouritesFragment fragment = screen.launch(2);
        waitFor(() -> fragment.adapter.getItemCount() > 0);

        screen.sheetRenameMovesTheFileAndItsRows(fragment, report);
    }

    @Test
    public void sheetRenameRefusesABlankOrTakenName() throws Exception {
        File report = screen.document("report.txt", 12);
        FavouritesFragment fragment = star(report);

        click(screen.sheet(fragment, 0), R.id.rl_rename);
        Dialog rename = dialog();
        ((EditText) rename.findViewById(R.id.edit_text)).setText("");
        click(rename, R.id.ok_but);

        assertEquals(screen.context.getString(R.string.please_enter_some_text), ShadowToast.getTextOfLatestToast());
        assertTrue(rename.isShowing());
        assertTrue(report.exists());

        // The same dialog is then reused to try a name that another file already has.
        screen.renameOntoATakenNameKeepsBothFiles(rename, report);
    }

    @Test
    public void sheetDeleteAfterConfirmRemovesFileMediaRowAndDatabaseRows() throws Exception {
        File keep = screen.document("keep.txt", 1);
        File doomed = screen.document("doomed.txt", 2);
        RecentFilesDao recent = recents();
        onWorker(() -> {
            // The doomed file also has a recent row, which the delete must remove as well.
            recent.insertFile(new BookmarkRecord("doomed.txt", null, 5, 1L, 1L, doomed.getAbsolutePath(), 2.0,
                    true, false, true, 1L, 0));
            return null;
        });
        FavouritesFragment fragment = star(keep, doomed);
        // doomed is starred a second after keep, so it is row 0.
        assertEquals("doomed,keep", names(fragment));

        click(screen.sheet(fragment, 0), R.id.rl_delete);
        Dialog confirm = dialog();
        // Nothing is deleted before the confirm button is pressed.
        assertTrue(doomed.exists());
        click(confirm, R.id.delete_but);
        // The tab refreshes itself after the delete, leaving one row.
        waitFor(() -> fragment.adapter.getItemCount() == 1);

        assertFalse(doomed.exists());
        // The file's MediaStore row is gone too, not only the file.
        assertEquals(0, screen.mediaRows(doomed));
        waitForData(() -> favourites().getByPath(doomed.getAbsolutePath()) == null);
        assertNull(onWorker(() -> recent.findFileByPath(doomed.getAbsolutePath())));
        assertEquals("keep", names(fragment));
        assertTrue(keep.exists());
    }

    @Test
    public void sheetSharesShowsDetailsAndPinsAShortcut() throws Exception {
        File paper = screen.document("paper.pdf", 1500);
        FileDao dao = favourites();
        onWorker(() -> {
            dao.insert(favourite(paper, 1, 1700000000L));
            return null;
        });
        FavouritesFragment fragment = screen.launch(2);
        waitFor(() -> fragment.adapter.getItemCount() == 1);

        screen.sheetSharesShowsDetailsAndPins(fragment, paper, "application/pdf");
    }

    @Test
    public void starOnInRecentListsTheDocumentHereAndStarOffHereDropsIt() throws Exception {
        File notes = screen.document("notes.txt", 5);
        RecentFilesDao recent = recents();
        onWorker(() -> {
            recent.insertFile(new BookmarkRecord("notes.txt", null, 5, 1L, 1L, notes.getAbsolutePath(), 5.0,
                    false, false, true, 1L, 0));
            return null;
        });
        RecentFilesFragment recentTab = screen.launch(1);
        // The star is pressed on the Recent tab (tab 1), so the Favourites tab later has to pick
        // up the new row.
        waitFor(() -> recentTab.adapter.getItemCount() == 1);
        screen.row(recentTab, 0).findViewById(R.id.img2).performClick();
        waitForData(() -> favourites().getByPath(notes.getAbsolutePath()) != null);

        // right_layout switches the activity to the Favourites tab; idling the looper runs the
        // fragment transaction.
        screen.activity().findViewById(R.id.right_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FavouritesFragment fragment = (FavouritesFragment) screen.activity().getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        // The new fragment's adapter is null until its view is made, hence the extra check.
        waitFor(() -> fragment.adapter != null && fragment.adapter.getItemCount() == 1);
        assertEquals("notes", names(fragment));

        screen.row(fragment, 0).findViewById(R.id.img2).performClick();
        waitFor(() -> fragment.adapter.getItemCount() == 0);
        assertNull(onWorker(() -> favourites().getByPath(notes.getAbsolutePath())));
        // Unstarring here also clears the flag on the recent row.
        assertFalse(onWorker(() -> recent.findFileByPath(notes.getAbsolutePath())).isFileFav);
    }

    @Test
    public void longPressSelectsThenSelectAllSharesAndDeletesTheSelection() throws Exception {
        File a = screen.document("a.txt", 1);
        File b = screen.document("b.txt", 2);
        FavouritesFragment fragment = star(a, b);

        // A long press enters selection mode with that row selected and shows the count as the
        // title.
        screen.row(fragment, 0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1 " + screen.context.getString(R.string.selected), screen.title());
        assertTrue(screen.shown(fragment.mOptionsMenu, R.id.delete));

        screen.tapMenu(fragment.mOptionsMenu, R.id.select_all);
        assertEquals("2 " + screen.context.getString(R.string.selected), screen.title());

        screen.tapMenu(fragment.mOptionsMenu, R.id.share);
        waitFor(() -> shadowOf(screen.activity()).peekNextStartedActivity() != null);
        // Share starts a chooser. The SEND_MULTIPLE intent sits inside it as EXTRA_INTENT, with
        // one URI per selected file.
        Intent send = shadowOf(screen.activity()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());

        screen.tapMenu(fragment.mOptionsMenu, R.id.delete);
        waitFor(() -> dialog() != null && dialog().findViewById(R.id.delete_but) != null);
        click(dialog(), R.id.delete_but);
        // Selection mode ends once the delete completes.
        waitFor(() -> fragment.adapter.getItemCount() == 0 && !fragment.adapter.isSelectionMode);
        // total_tv and per_tv show files deleted against files chosen, here two of two, at 100%.
        assertEquals("2/2", fragment.total_tv.getText().toString());
        assertEquals("100%", fragment.per_tv.getText().toString());

        assertFalse(a.exists());
        assertFalse(b.exists());
        assertEquals(0, screen.mediaRows(a));
        // The delete removes the favourite rows too, so the table ends empty.
        assertTrue(onWorker(() -> favourites().getAll().isEmpty()));
        assertEquals(screen.context.getString(R.string.favourties), screen.title());
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.no_fav_layout).getVisibility());
    }

    @Test
    public void sortDialogOrdersByNameDateOrSizeEachWayAndKeepsTheChoice() throws Exception {
        File big = screen.document("b-big.txt", 300);
        File small = screen.document("c-small.txt", 10);
        File mid = screen.document("a-mid.txt", 100);
        FavouritesFragment fragment = star(big, small, mid);
        // mid was starred last, so newest-first order gives a-mid,c-small,b-big.
        assertEquals("a-mid,c-small,b-big", names(fragment));

        // button1, button2 and button4 pick name, size and date; button5 and button6 pick
        // ascending and descending, as the orders below show. For example, sizes 10, 100 and 300
        // give c-small,a-mid,b-big when sorted by size ascending.
        sort(fragment, R.id.button1, R.id.button5);
        assertEquals("a-mid,b-big,c-small", names(fragment));
        sort(fragment, R.id.button1, R.id.button6);
        assertEquals("c-small,b-big,a-mid", names(fragment));
        sort(fragment, R.id.button2, R.id.button5);
        assertEquals("c-small,a-mid,b-big", names(fragment));
        sort(fragment, R.id.button2, R.id.button6);
        assertEquals("b-big,a-mid,c-small", names(fragment));
        sort(fragment, R.id.button4, R.id.button5);
        assertEquals("b-big,c-small,a-mid", names(fragment));
        // This final choice, name descending, is the one expected to survive a relaunch.
        sort(fragment, R.id.button1, R.id.button6);

        // Closing and relaunching builds a new fragment, so the order and the checked buttons must
        // come from the saved choice.
        screen.close();
        FavouritesFragment again = screen.launch(2);
        waitFor(() -> again.adapter.getItemCount() == 3);
        assertEquals("c-small,b-big,a-mid", names(again));
        screen.tapMenu(again.mOptionsMenu, R.id.sorting);
        assertTrue(((RadioButton) dialog().findViewById(R.id.button1)).isChecked());
        assertTrue(((RadioButton) dialog().findViewById(R.id.button6)).isChecked());
    }

    /**
     * Opens the sort dialog, picks a field and a direction, then applies them; the dialog must
     * close on apply.
     */
    private void sort(FavouritesFragment fragment, int by, int way) {
        screen.tapMenu(fragment.mOptionsMenu, R.id.sorting);
        Dialog sorting = dialog();
        click(sorting, by);
        click(sorting, way);
        click(sorting, R.id.apply_but);
        assertFalse(sorting.isShowing());
    }

    @Test
    public void aDocumentGoneSinceTheListLoadedIsDroppedOnTapOrMenuWithTheMessage() throws Exception {
        File a = screen.document("a.txt", 1);
        File b = screen.document("b.txt", 2);
        File c = screen.document("c.txt", 3);
        FavouritesFragment fragment = star(a, b, c);
        // Newest first gives c, b, a; then c and b go missing on disk while the list still holds
        // them.
        assertEquals("c,b,a", names(fragment));
        assertTrue(c.delete());
        assertTrue(b.delete());

        // Tapping the missing c shows the message, opens nothing and drops only that row.
        screen.row(fragment, 0).performClick();
        assertEquals(screen.context.getString(R.string.file_does_not_exist), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen.activity()).getNextStartedActivity());
        assertEquals(2, fragment.adapter.getItemCount());

        ShadowToast.reset();
        // img1, the row's menu, also shows the message for the missing b and drops its row.
        screen.row(fragment, 0).findViewById(R.id.img1).performClick();
        assertEquals(screen.context.getString(R.string.file_does_not_exist), ShadowToast.getTextOfLatestToast());
        assertEquals("a", names(fragment));
    }

    @Test
    public void whileSearchingRowPositionsReferToTheFilteredList() throws Exception {
        File report = screen.document("report.txt", 1);
        File notes = screen.document("notes.txt", 2);
        File memo = screen.document("memo.txt", 3);
        FavouritesFragment fragment = star(report, notes, memo);
        // Newest first gives memo, notes, report.
        assertEquals("memo,notes,report", names(fragment));

        screen.tapMenu(fragment.mOptionsMenu, R.id.search);
        screen.activity().getSearchEditText().setText("rep");
        // Filtering runs as the search text changes, and rep matches only report.
        waitFor(() -> fragment.adapter.getItemCount() == 1);
        assertEquals("report", names(fragment));

        screen.row(fragment, 0).performClick();
        waitFor(() -> shadowOf(screen.activity()).peekNextStartedActivity() != null);
        Intent open = shadowOf(screen.activity()).getNextStartedActivity();
        assertEquals(report.getAbsolutePath(), ((app.model.FileItem) open.getSerializableExtra("Serializable_Extra")).path);
        // position_of_item is the index in the filtered list, and search_position_of_item is the
        // index in the full one, where report is third.
        assertEquals(0, open.getIntExtra("position_of_item", -1));
        assertEquals(2, open.getIntExtra("search_position_of_item", -1));
        // Resuming brings the tab back to the front, as returning from the viewer would.
        screen.controller.resume();

        click(screen.sheet(fragment, 0), R.id.rl_rename);
        ((EditText) dialog().findViewById(R.id.edit_text)).setText("summary");
        click(dialog(), R.id.ok_but);
        File renamed = new File(screen.dir, "summary.txt");
        waitForData(() -> favourites().getByPath(renamed.getAbsolutePath()) != null);
        // The rename through the filtered row must update the full list's entry at index 2 and
        // leave the other files alone.
        waitFor(() -> renamed.getAbsolutePath().equals(fragment.adapter.files.get(2).path));
        assertTrue(renamed.exists());
        assertTrue(notes.exists());
        assertTrue(memo.exists());
        assertEquals("summary.txt", fragment.adapter.files.get(2).name);
    }

    @Test
    public void selectionCountsEachTapAndTheBackArrowLeavesIt() throws Exception {
        File a = screen.document("a.txt", 1);
        File b = screen.document("b.txt", 2);
        FavouritesFragment fragment = star(a, b);

        // The check item enters selection mode with nothing selected.
        screen.tapMenu(fragment.mOptionsMenu, R.id.check);
        assertEquals("0 " + screen.context.getString(R.string.selected), screen.title());
        screen.row(fragment, 1).performClick();
        assertEquals("1 " + screen.context.getString(R.string.selected), screen.title());
        // In selection mode a tap only toggles the row, and no viewer is started.
        assertNull(shadowOf(screen.activity()).getNextStartedActivity());
        screen.row(fragment, 0).performClick();
        assertEquals("2 " + screen.context.getString(R.string.selected), screen.title());
        assertTrue(screen.shown(fragment.mOptionsMenu, R.id.unselect_all));
        screen.tapMenu(fragment.mOptionsMenu, R.id.unselect_all);
        assertEquals("0 " + screen.context.getString(R.string.selected), screen.title());
        screen.row(fragment, 0).performClick();

        // Clicks every ImageButton in the toolbar, which should be only the navigation arrow that
        // leaves selection mode.
        for (int i = 0; i < screen.activity().getToolbar().getChildCount(); i++) {
            View child = screen.activity().getToolbar().getChildAt(i);
            if (child instanceof android.widget.ImageButton) child.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(fragment.adapter.isSelectionMode);
        assertEquals(screen.context.getString(R.string.favourties), screen.title());
        assertTrue(screen.shown(fragment.mOptionsMenu, R.id.sorting));
        // Leaving selection mode also clears the selected flags.
        assertFalse(fragment.adapter.files.get(0).selected);
    }

    @Test
    public void removeFromFavouritesKeepsTheFilesAndDropsOnlyTheFavouriteRows() throws Exception {
        File a = screen.document("a.txt", 1);
        File b = screen.document("b.txt", 2);
        File c = screen.document("c.txt", 3);
        RecentFilesDao recent = recents();
        onWorker(() -> {
            // c also has a starred recent row, so the test can check that the recent flag is
            // cleared.
            recent.insertFile(new BookmarkRecord("c.txt", null, 5, 1L, 1L, c.getAbsolutePath(), 3.0,
                    true, false, true, 1L, 0));
            return null;
        });
        FavouritesFragment fragment = star(a, b, c);
        assertEquals("c,b,a", names(fragment));

        click(screen.sheet(fragment, 0), R.id.rl_remove_rec);
        waitFor(() -> fragment.adapter.getItemCount() == 2);
        assertTrue(c.exists());
        assertNull(onWorker(() -> favourites().getByPath(c.getAbsolutePath())));
        assertFalse(onWorker(() -> recent.findFileByPath(c.getAbsolutePath())).isFileFav);

        screen.row(fragment, 0).performLongClick();
        screen.tapMenu(fragment.mOptionsMenu, R.id.select_all);
        // Removing the selection unstars both files without deleting them; the progress still
        // reads 2/2.
        screen.tapMenu(fragment.mOptionsMenu, R.id.remove);
        waitFor(() -> fragment.adapter.getItemCount() == 0 && !fragment.adapter.isSelectionMode);
        assertEquals("2/2", fragment.total_tv.getText().toString());
        assertTrue(a.exists());
        assertTrue(b.exists());
        assertTrue(onWorker(() -> favourites().getAll().isEmpty()));
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.no_fav_layout).getVisibility());
    }

    @Test
    public void withoutStorageAccessThePanelSendsToSettingsAndTheGrantLoadsTheList() throws Exception {
        File notes = screen.document("notes.txt", 4);
        FileDao dao = favourites();
        onWorker(() -> {
            dao.insert(favourite(notes, 5, 1L));
            return null;
        });
        // Storage access is denied before the tab launches, so the first load cannot list files.
        screen.storageAccess(false);
        FavouritesFragment fragment = screen.launch(2);
        screen.panelSendsToSettingsAndTheGrantLoadsTheList(fragment, "notes");
    }

    @Test
    public void aPdfRowOpensInThePdfViewer() throws Exception {
        File paper = screen.document("paper.pdf", 4);
        FileDao dao = favourites();
        onWorker(() -> {
            dao.insert(favourite(paper, 1, 1L));
            return null;
        });
        FavouritesFragment fragment = screen.launch(2);
        waitFor(() -> fragment.adapter.getItemCount() == 1);

        screen.row(fragment, 0).performClick();
        // Type 1 rows go to the PDF viewer rather than DisplayActivity.
        Intent open = shadowOf(screen.activity()).getNextStartedActivity();
        assertEquals(elvibex.office.reader.documentapp.filemanager.PdfDisplayActivity.class.getName(),
                open.getComponent().getClassName());
        assertEquals(paper.getAbsolutePath(), ((app.model.FileItem) open.getSerializableExtra("Serializable_Extra")).path);
        assertFalse(open.hasExtra("fav_or_recent"));
    }

    @Test
    public void whileSearchingRemoveActsOnTheFilteredRow() throws Exception {
        File report = screen.document("report.txt", 1);
        File notes = screen.document("notes.txt", 2);
        FavouritesFragment fragment = star(report, notes);

        screen.tapMenu(fragment.mOptionsMenu, R.id.search);
        screen.activity().getSearchEditText().setText("rep");
        waitFor(() -> fragment.adapter.getItemCount() == 1);
        click(screen.sheet(fragment, 0), R.id.rl_remove_rec);
        // Removing a searched row closes the search, so the count of 1 is the full list minus
        // report.
        waitFor(() -> !fragment.adapter.isSearchActive && fragment.adapter.getItemCount() == 1);
        assertEquals(View.GONE, screen.activity().getSearchEditText().getVisibility());
        assertNull(onWorker(() -> favourites().getByPath(report.getAbsolutePath())));
        assertNotNull(onWorker(() -> favourites().getByPath(notes.getAbsolutePath())));
        assertEquals("notes", names(fragment));
        assertEquals(screen.context.getString(R.string.favourties), screen.title());
    }
}
