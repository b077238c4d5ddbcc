/*
 * Drives the files list end to end under Robolectric. Each test seeds fake MediaStore rows through
 * MediaStoreRows and reaches FilesActivity from a Home tile with FilesScreen. It then acts on the
 * RecyclerView rows, menus and dialogs, and checks the files on disk, the MediaStore rows, the
 * Room DAOs and the intents started. setUp and tearDown wrap every test in FilesScreen.prepare and
 * reset, so no database, MediaStore registration or preference carries from one test to the next.
 * The shown, row and item helpers read the adapter's lists and the laid-out rows. The sort, sheet
 * and renameTo helpers replay the dialog clicks that several tests share.
 */
package elvibex.office.reader.documentapp.filemanager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.actions.FileListAdapter;
import app.model.FileItem;
import app.ui.FilesFragment;
import elvibex.office.reader.documentapp.filemanager.DataBase.DocumentsDataBase;

/** The files list, reached from the Home tiles, on documents the tests make. */
@RunWith(RobolectricTestRunner.class)
public class FilesActivityTest {

    @Before
    public void setUp() {
        FilesScreen.prepare();
    }

    @After
    public void tearDown() {
        FilesScreen.reset();
    }

    /**
     * Builds a real one-page PDF in memory with PDFBox. The tap test needs a document the viewer
     * can parse, where the listing tests only need the bare %PDF bytes.
     */
    static byte[] pdf() throws Exception {
        try (PDDocument doc = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            doc.addPage(new PDPage());
            doc.save(out);
            return out.toByteArray();
        }
    }

    /**
     * Reads what the list currently shows, in adapter order. While a search has produced results
     * this is the adapter's filteredFiles; otherwise it is the full files list.
     */
    private static List<String> shown(FilesActivity activity) {
        FileListAdapter adapter = FilesScreen.fragment(activity).adapter;
        List<String> out = new ArrayList<>();
        for (FileItem f : adapter.filteredFiles != null ? adapter.filteredFiles : adapter.files) out.add(f.name);
        return out;
    }

    /**
     * Finds a view inside the row at a child index of the freshly laid-out RecyclerView. The tests
     * treat that child index as the adapter position, which relies on their few rows all fitting
     * in the fixed layout that FilesScreen.list applies.
     */
    private static View row(FilesActivity activity, int position, int id) {
        return FilesScreen.list(activity).getChildAt(position).findViewById(id);
    }

    /**
     * Sorted copy of the shown names, so the tile assertions do not depend on the order the list
     * loaded in.
     */
    private static List<String> typeNames(FilesActivity activity) {
        List<String> out = new ArrayList<>(shown(activity));
        java.util.Collections.sort(out);
        return out;
    }

    @Test
    public void eachHomeTileListsItsTypeFromMediaStoreWithoutVanishedFiles() throws Exception {
        // photo.jpg has an image MIME type, so it must stay off every tile, All files included.
        MediaStoreRows.add("a.pdf", "application/pdf", "%PDF".getBytes(), 100, 100);
        MediaStoreRows.add("b.doc", "application/msword", "doc".getBytes(), 100, 100);
        MediaStoreRows.add("c.docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "x".getBytes(), 100, 100);
        MediaStoreRows.add("d.xls", "application/vnd.ms-excel", "x".getBytes(), 100, 100);
        MediaStoreRows.add("e.xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "x".getBytes(), 100, 100);
        MediaStoreRows.add("f.ppt", "application/vnd.ms-powerpoint", "x".getBytes(), 100, 100);
        MediaStoreRows.add("g.pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation", "x".getBytes(), 100, 100);
        MediaStoreRows.add("h.txt", "text/plain", "hello".getBytes(), 100, 100);
        MediaStoreRows.add("photo.jpg", "image/jpeg", "jpg".getBytes(), 100, 100);
        // gone.pdf keeps its MediaStore row but loses its file on disk, so the list must skip rows
        // whose file no longer exists.
        assertTrue(MediaStoreRows.add("gone.pdf", "application/pdf", "%PDF".getBytes(), 100, 100).delete());

        ActivityController<MainActivity> home = FilesScreen.home();
        // All files must list every document row, but neither the image nor the vanished PDF.
        FilesActivity all = FilesScreen.tile(home, R.id.rl_all_files);
        assertEquals(Arrays.asList("a.pdf", "b.doc", "c.docx", "d.xls", "e.xlsx", "f.ppt", "g.pptx", "h.txt"), typeNames(all));
        List<Integer> types = new ArrayList<>();
        // Types are read from adapter.files, the unfiltered list, and then sorted. The eight files
        // fall into five codes, and three of those codes are held by two files each.
        for (FileItem f : FilesScreen.fragment(all).adapter.files) types.add(f.type);
        java.util.Collections.sort(types);
        assertEquals(Arrays.asList(1, 2, 2, 3, 3, 4, 4, 5), types);
        // Each typed tile must list only its own extensions, with the old and new formats of one
        // family together.
        assertEquals(Arrays.asList("a.pdf"), typeNames(FilesScreen.tile(home, R.id.rl_pdf_files)));
        assertEquals(Arrays.asList("b.doc", "c.docx"), typeNames(FilesScreen.tile(home, R.id.rl_doc_files)));
        assertEquals(Arrays.asList("d.xls", "e.xlsx"), typeNames(FilesScreen.tile(home, R.id.rl_excel_files)));
        assertEquals(Arrays.asList("f.ppt", "g.pptx"), typeNames(FilesScreen.tile(home, R.id.rl_ppt_files)));
        FilesActivity txt = FilesScreen.tile(home, R.id.rl_txt_files);
        assertEquals(Arrays.asList("h.txt"), typeNames(txt));
        // The txt tile also sets its toolbar title to the txt_files string. The child count checks
        // that the RecyclerView really lays out one row, not merely that the adapter holds one
        // item.
        assertEquals(txt.getString(R.string.txt_files), TestSupport.shownTitle(txt.getToolbar()));
        assertEquals(1, FilesScreen.list(txt).getChildCount());
    }

    @Test
    public void searchFiltersByNameAndClearingRestoresTheList() throws Exception {
        // The last number also drives the default order, highest first. That is why Report 2024
        // (300) is listed ahead of old report (100).
        MediaStoreRows.add("Report 2024.txt", "text/plain", "a".getBytes(), 100, 300);
        MediaStoreRows.add("notes.txt", "text/plain", "b".getBytes(), 100, 200);
        MediaStoreRows.add("old report.txt", "text/plain", "c".getBytes(), 100, 100);
        FilesActivity activity = FilesScreen.open(R.id.rl_txt_files);
        FilesFragment fragment = FilesScreen.fragment(activity);

        // The search field starts hidden behind the menu item, and clicking the item must make it
        // visible.
        shadowOf(activity).clickMenuItem(R.id.search);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.searchEditText).getVisibility());
        // An upper-case query is run against mixed-case names, so the filter must ignore case. The
        // filter runs asynchronously, so the check polls until filteredFiles holds exactly the two
        // matches.
        fragment.searchEditText.setText("REPORT");
        TestSupport.waitFor(() -> fragment.adapter.filteredFiles != null && fragment.adapter.filteredFiles.size() == 2);
        assertEquals(Arrays.asList("Report 2024.txt", "old report.txt"), shown(activity));
        assertEquals(2, FilesScreen.list(activity).getChildCount());

        // The cross icon clears the query. Waiting on shown() covers both outcomes: filteredFiles
        // being reset, or a filtered list that again holds all three items.
        activity.findViewById(R.id.cross_icon).performClick();
        TestSupport.waitFor(() -> shown(activity).size() == 3);
        assertEquals(3, FilesScreen.list(activity).getChildCount());
    }

    /**
     * Replays the sort dialog: pick a field radio, pick an order radio, then apply, which must
     * close the dialog. Idling the main looper afterwards lets the re-sorted list reach the
     * adapter before the caller reads it.
     */
    private static void sort(FilesActivity activity, int field, int order) {
        shadowOf(activity).clickMenuItem(R.id.sort);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(field).performClick();
        dialog.findViewById(order).performClick();
        dialog.findViewById(R.id.apply_but).performClick();
        assertFalse(dialog.isShowing());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void sortsByNameDateAndSizeEachWay() throws Exception {
        // Sizes of 5, 1 and 3 bytes and last numbers of 300, 100 and 200 give each field an order
        // that differs from the names. Each pair of assertions below therefore proves which field
        // a button picks.
        MediaStoreRows.add("b.txt", "text/plain", "12345".getBytes(), 100, 300);
        MediaStoreRows.add("a.txt", "text/plain", "1".getBytes(), 100, 100);
        MediaStoreRows.add("c.txt", "text/plain", "123".getBytes(), 100, 200);
        FilesActivity activity = FilesScreen.open(R.id.rl_txt_files);

        // button1 sorts by name; button5 is ascending and button6 is descending.
        sort(activity, R.id.button1, R.id.button5);
        assertEquals(Arrays.asList("a.txt", "b.txt", "c.txt"), shown(activity));
        sort(activity, R.id.button1, R.id.button6);
        assertEquals(Arrays.asList("c.txt", "b.txt", "a.txt"), shown(activity));
        // button4 follows the last number passed to add: a (100), c (200), b (300).
        sort(activity, R.id.button4, R.id.button5);
        assertEquals(Arrays.asList("a.txt", "c.txt", "b.txt"), shown(activity));
        sort(activity, R.id.button4, R.id.button6);
        assertEquals(Arrays.asList("b.txt", "c.txt", "a.txt"), shown(activity));
        // button2 follows size: a (1 byte), c (3), b (5). This happens to give the same order as
        // button4.
        sort(activity, R.id.button2, R.id.button5);
        assertEquals(Arrays.asList("a.txt", "c.txt", "b.txt"), shown(activity));
        sort(activity, R.id.button2, R.id.button6);
        assertEquals(Arrays.asList("b.txt", "c.txt", "a.txt"), shown(activity));
        // the choice is kept for the next visit
        assertEquals(Arrays.asList("b.txt", "c.txt", "a.txt"), shown(FilesScreen.open(R.id.rl_txt_files)));
    }

    @Test
    public void tappingOpensTheViewerForTheTypeWhichRecordsTheRecentFile() throws Exception {
        // The returned File is the one on disk that the tapped row must point to.
        File pdf = MediaStoreRows.add("manual.pdf", "application/pdf", pdf(), 100, 100);
        FilesActivity activity = FilesScreen.open(R.id.rl_pdf_files);

        row(activity, 0, R.id.parent_layout).performClick();
        // started for a result, so the viewer's changes come back to the list
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A PDF row maps to PdfDisplayActivity. It hands over its FileItem under the
        // Serializable_Extra key, carrying the file's absolute path.
        assertEquals(PdfDisplayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(pdf.getAbsolutePath(), ((FileItem) intent.getSerializableExtra("Serializable_Extra")).path);

        // Starting the viewer with that same intent is what writes the entry found through
        // getFavouriteFilesDao. The entry is polled for, because nothing here waits for the write
        // to finish.
        Robolectric.buildActivity(PdfDisplayActivity.class, intent).setup();
        DocumentsDataBase db = DocumentsDataBase.getInstance(RuntimeEnvironment.getApplication());
        TestSupport.waitFor(() -> TestSupport.onWorker(() -> db.getFavouriteFilesDao().findFileByPath(pdf.getAbsolutePath())) != null);
    }

    /** Opens the row's sheet with its three-dot icon and taps one of its rows. */
    private static void sheet(FilesActivity activity, int position, int action) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        row(activity, position, R.id.img1).performClick();
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof com.google.android.material.bottomsheet.BottomSheetDialog);
        assertTrue(sheet.isShowing());
        sheet.findViewById(action).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static FileItem item(FilesActivity activity, int position) {
        return FilesScreen.fragment(activity).adapter.files.get(position);
    }

    @Test
    public void rowSheetRenamesSharesShowsDetailsStarsPinsUploadsAndDeletes() throws Exception {
        // The first of the two numbers is what the details dialog later shows as its date, read as
        // seconds and multiplied by 1000.
        File doc = MediaStoreRows.add("plan.docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                "docx".getBytes(), 1700000000L, 1700000100L);
        FilesActivity activity = FilesScreen.open(R.id.rl_doc_files);
        DocumentsDataBase db = DocumentsDataBase.getInstance(RuntimeEnvironment.getApplication());

        // favourite star
        row(activity, 0, R.id.img2).performClick();
        // The star click saves a row, found by path through getRecentFilesDao, and sets the item's
        // favourite flag. Both happen asynchronously, so both are polled.
        TestSupport.waitFor(() -> TestSupport.onWorker(() -> db.getRecentFilesDao().getByPath(doc.getAbsolutePath())) != null);
        TestSupport.waitFor(() -> Boolean.TRUE.equals(item(activity, 0).favourite));

        // rename: the file, its MediaStore row and the favourite row follow
        sheet(activity, 0, R.id.rl_rename);
        // The rename dialog takes only the new base name.
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((android.widget.EditText) rename.findViewById(R.id.edit_text)).setText("budget");
        rename.findViewById(R.id.ok_but).performClick();
        // The extension is kept, so "budget" becomes budget.docx in the same folder.
        File renamed = new File(doc.getParentFile(), "budget.docx");
        TestSupport.waitFor(() -> !rename.isShowing());
        assertTrue(renamed.exists());
        assertFalse(doc.exists());
        // The MediaStore row for the old path is removed. The first broadcast sent is a media
        // scanner request for the new file's file URI.
        assertEquals(0, MediaStoreRows.count(doc));
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(android.net.Uri.fromFile(renamed), scan.getData());
        // The DAO row follows the file to its new path, and the list row shows the new name
        // without its extension.
        assertNotNull(TestSupport.onWorker(() -> db.getRecentFilesDao().getByPath(renamed.getAbsolutePath())));
        assertEquals("budget", ((android.widget.TextView) row(activity, 0, R.id.file_name_tv)).getText().toString());

        // share
        sheet(activity, 0, R.id.rl_share);
        // Share starts a chooser that wraps an ACTION_SEND. The type is application/msword even
        // for a .docx, and the stream is a content URI, not a file path.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("application/msword", share.getType());
        assertEquals("content", ((android.net.Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        // details
        sheet(activity, 0, R.id.rl_info);
        // Details repeat the bare name and the full path. The size is formatSize of the 4 bytes
        // written, and the date is the first number passed to add, formatted as MMM dd,yyyy.
        AlertDialog details = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("budget", ((android.widget.TextView) details.findViewById(R.id.file_name_tv)).getText().toString());
        assertEquals(renamed.getAbsolutePath(), ((android.widget.TextView) details.findViewById(R.id.tv_path_val)).getText().toString());
        assertEquals(app.fileopen.AppConstants.formatSize(4.0), ((android.widget.TextView) details.findViewById(R.id.tv_size_val)).getText().toString());
        assertEquals(new java.text.SimpleDateFormat("MMM dd,yyyy").format(1700000000000L),
                ((android.widget.TextView) details.findViewById(R.id.tv_date)).getText().toString());
        // Only that the modified value is non-empty is checked.
        assertFalse(((android.widget.TextView) details.findViewById(R.id.tv_modified_val)).getText().toString().isEmpty());
        details.findViewById(R.id.ok_but).performClick();

        // add to home screen
        sheet(activity, 0, R.id.rl_shortcut);
        // The pinned shortcut's id is the file's path.
        android.content.pm.ShortcutManager shortcuts = activity.getSystemService(android.content.pm.ShortcutManager.class);
        assertEquals(renamed.getPath(), shortcuts.getPinnedShortcuts().get(0).getId());

        // upload to Drive
        sheet(activity, 0, R.id.rl_google_drive);
        // Drive upload is a chooser around an ACTION_SEND whose package is set to the Drive app.
        Intent drive = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, drive.getAction());
        assertEquals("com.google.android.apps.docs", drive.getPackage());

        // delete after the confirm dialog
        sheet(activity, 0, R.id.rl_delete);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Deleting takes the confirm button. Afterwards the file, its MediaStore row and its DAO
        // row are all gone, and the list is empty.
        confirm.findViewById(R.id.delete_but).performClick();
        TestSupport.waitFor(() -> FilesScreen.fragment(activity).adapter.files.isEmpty());
        assertFalse(renamed.exists());
        assertEquals(0, MediaStoreRows.count(renamed));
        assertNull(TestSupport.onWorker(() -> db.getRecentFilesDao().getByPath(renamed.getAbsolutePath())));
    }

    @Test
    public void longPressSelectsThenSelectAllSharesAndDeletesTheSelectedWithProgress() throws Exception {
        // The default order puts a (300) first and c (100) last, so row 2 is c.
        File a = MediaStoreRows.add("a.txt", "text/plain", "a".getBytes(), 100, 300);
        File b = MediaStoreRows.add("b.txt", "text/plain", "b".getBytes(), 100, 200);
        File c = MediaStoreRows.add("c.txt", "text/plain", "c".getBytes(), 100, 100);
        FilesActivity activity = FilesScreen.open(R.id.rl_txt_files);
        FilesFragment fragment = FilesScreen.fragment(activity);

        // A long press enters selection mode with that row ticked, and the title shows a count of
        // 1. The other rows then show their img3 marker.
        row(activity, 0, R.id.parent_layout).performLongClick();
        assertTrue(fragment.adapter.isSelectionMode);
        assertEquals("1 " + activity.getString(R.string.selected), activity.getToolbar().getTitle().toString());
        assertEquals(View.VISIBLE, row(activity, 1, R.id.img3).getVisibility());

        shadowOf(activity).clickMenuItem(R.id.select_all);
        assertEquals("3 " + activity.getString(R.string.selected), activity.getToolbar().getTitle().toString());

        // The multi-file intent is started after the click returns, so it is polled for. It must
        // carry all three selected files as streams.
        shadowOf(activity).clickMenuItem(R.id.share);
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals(3, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        // untick one row, then delete the other two
        row(activity, 2, R.id.parent_layout).performClick();
        // Trash opens the confirm dialog asynchronously, hence the wait for a dialog that contains
        // delete_but.
        shadowOf(activity).clickMenuItem(R.id.trash);
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().findViewById(R.id.delete_but) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_but).performClick();
        // Confirming shows a progress dialog with sp_progressbar. Selection mode ends once the two
        // files are gone. The dialog must be closed after three simulated seconds on the main
        // looper, followed by the success toast.
        android.app.Dialog progress = ShadowDialog.getLatestDialog();
        assertNotNull(progress.findViewById(R.id.sp_progressbar));
        TestSupport.waitFor(() -> fragment.adapter.files.size() == 1 && !fragment.adapter.isSelectionMode);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertFalse(progress.isShowing());
        assertEquals(activity.getString(R.string.successfully_deleted), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Only the ticked files are deleted; c keeps both its file and its single MediaStore row.
        assertFalse(a.exists());
        assertFalse(b.exists());
        assertTrue(c.exists());
        assertEquals(0, MediaStoreRows.count(a));
        assertEquals(1, MediaStoreRows.count(c));
        assertEquals("c.txt", fragment.adapter.files.get(0).name);
    }

    /**
     * Renames row 0 through its sheet and returns the latest toast, which carries the refusal
     * message when the name is rejected.
     */
    private static String renameTo(FilesActivity activity, String name) {
        sheet(activity, 0, R.id.rl_rename);
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((android.widget.EditText) rename.findViewById(R.id.edit_text)).setText(name);
        rename.findViewById(R.id.ok_but).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void renameRefusesAnEmptyOrTakenNameAndKeepsBothFiles() throws Exception {
        // first.txt (300) sorts above second.txt (100), so it is row 0 and renameTo acts on it.
        File first = MediaStoreRows.add("first.txt", "text/plain", "first".getBytes(), 100, 300);
        File second = MediaStoreRows.add("second.txt", "text/plain", "second".getBytes(), 100, 100);
        FilesActivity activity = FilesScreen.open(R.id.rl_txt_files);
        assertEquals("first.txt", item(activity, 0).name);

        // A name made only of spaces counts as empty and leaves the file alone.
        assertEquals(activity.getString(R.string.please_enter_some_text), renameTo(activity, "  "));
        assertTrue(first.exists());
        // Dismisses the dialog left by the refused rename before the next attempt opens the sheet
        // again.
        ShadowDialog.getLatestDialog().dismiss();

        // Renaming to the base name of an existing file must not overwrite it. second.txt keeps
        // its own bytes, first.txt stays, and the oops toast is shown.
        String taken = renameTo(activity, "second");
        assertTrue(first.exists());
        assertEquals("second", new String(java.nio.file.Files.readAllBytes(second.toPath())));
        assertEquals(activity.getString(R.string.oops), taken);
    }

    @Test
    public void renameOfANameWithoutExtensionAddsNone() throws Exception {
        // A name with no dot gets no extension on rename: notes becomes ideas, not ideas.txt.
        File notes = MediaStoreRows.add("notes", "text/plain", "notes".getBytes(), 100, 300);
        FilesActivity activity = FilesScreen.open(R.id.rl_txt_files);
        renameTo(activity, "ideas");
        assertTrue(new File(notes.getParentFile(), "ideas").exists());
        assertFalse(notes.exists());
    }
}
