/*
 * Drives DisplayActivity end to end under Robolectric, launching it with the same extras the file
 * list sends and checking what appears on screen, in the database, in started intents and in
 * toasts. Documents are built with Apache POI or as plain text in a Documents folder of the shadow
 * external storage, and open waits until the viewer has loaded or shown its error sheet. Helpers
 * open the overflow bottom sheet, tap one row and type into the dialog it raises, idling the main
 * looper after each click so dialogs and toasts exist before they are checked. Database reads go
 * through TestSupport.onWorker, and waitFor polls until background work has landed.
 */
package elvibex.office.reader.documentapp.filemanager;

import static elvibex.office.reader.documentapp.filemanager.TestSupport.onWorker;
import static elvibex.office.reader.documentapp.filemanager.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.wxiwei.office.wp.control.Word;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.poi.poifs.crypt.EncryptionInfo;
import org.apache.poi.poifs.crypt.EncryptionMode;
import org.apache.poi.poifs.crypt.Encryptor;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import app.fileopen.AppConstants;
import app.model.FileItem;
import app.recent.BookmarkRecord;
import app.recent.FileRecord;
import elvibex.office.reader.documentapp.filemanager.DataBase.DocumentsDataBase;

/** The office viewer, opened as the files list opens it: a FileItem with its list positions. */
@RunWith(RobolectricTestRunner.class)
public class DisplayActivityTest {
    /**
     * The Robolectric application, used as the Context for preferences, strings, system services
     * and the database.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Starts each test from TestSupport's reset state, then gives it an external storage
        // folder and grants the all-files storage permission.
        TestSupport.reset();
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(app).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        // The save folder is read once per JVM; each test has its own storage folder.
        AppConstants.saveDirectory = android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + "/All Document Reader/";
    }

    @After
    public void closeDatabase() {
        // Runs after each test so the database is closed before the next one opens it.
        TestSupport.closeDatabase();
    }
    static File dir() {
        // Every fixture lives in a Documents folder under the shadow external storage, created on
        // first use.
        File dir = new File(android.os.Environment.getExternalStorageDirectory(), "Documents");
        dir.mkdirs();
        return dir;
    }

    /** A .docx of the given paragraphs; the stand-in pages it 40 lines a page. */
    static File docx(File file, int paragraphs) throws Exception {
        try (XWPFDocument doc = new XWPFDocument(); FileOutputStream out = new FileOutputStream(file)) {
            for (int i = 1; i <= paragraphs; i++) doc.createParagraph().createRun().setText("line " + i);
            doc.write(out);
        }
        return file;
    }

    static Intent fromList(File file, int type) {
        // Builds the FileItem the list would pass, with the real name, path and byte length; the
        // caller gives the type code (2 for .docx, 3 .xlsx, 4 .pptx, 5 .txt in these tests), and
        // the times and false flags are fixed.
        FileItem item = new FileItem(file.getName(), file.getName(), type, 100L, 200L, file.getPath(),
                (double) file.length(), false, false, false, 0L, false);
        return new Intent(RuntimeEnvironment.getApplication(), DisplayActivity.class)
                .putExtra("Serializable_Extra", item).putExtra("position_of_item", 3).putExtra("search_position_of_item", -1);
    }

    static DisplayActivity open(Intent intent) throws Exception {
        // setup runs create through resume while loading goes on in the background, so the wait
        // ends when the file has opened or the error dialog has been assigned, whichever comes
        // first.
        DisplayActivity activity = Robolectric.buildActivity(DisplayActivity.class, intent).setup().get();
        waitFor(() -> activity.isFileOpened() || activity.errorDialog != null);
        return activity;
    }

    static String shownText(View view) {
        StringBuilder text = new StringBuilder();
        // A hidden or gone view adds nothing, and neither do its children, so the result holds
        // only text a user could see.
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) text.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) text.append(shownText(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    static BottomSheetDialog openSheet(DisplayActivity activity) {
        Toolbar toolbar = activity.findViewById(R.id.my_toolbar);
        // The overflow item uses an action view, so the click is performed on that view rather
        // than through the menu item.
        toolbar.getMenu().findItem(R.id.vert).getActionView().performClick();
        // Idling runs the work the click posted, so the sheet has been shown before it is fetched
        // as the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return (BottomSheetDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps a row of a fresh bottom sheet and returns the dialog it opens, if any. */
    static AlertDialog tapRow(DisplayActivity activity, int row) throws InterruptedException {
        // A new sheet is opened every time, because tapping a row is expected to dismiss it.
        BottomSheetDialog sheet = openSheet(activity);
        sheet.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sheet.isShowing());
        // Returns null when the newest dialog is not an AlertDialog; callers that check only
        // started intents ignore the result.
        return ShadowDialog.getLatestDialog() instanceof AlertDialog ? (AlertDialog) ShadowDialog.getLatestDialog() : null;
    }

    static void type(AlertDialog dialog, String text) {
        ((EditText) dialog.findViewById(R.id.edit_text)).setText(text);
        // The text is set directly and confirmed with the OK button; idling then runs the
        // resulting work and any toast.
        dialog.findViewById(R.id.ok_but).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensWordExcelPowerPointAndTextWithTitleAndRecentRow() throws Exception {
        // The name has two dots; the expected title "Report.v2" shows that only the last extension
        // is dropped.
        File word = new File(dir(), "Report.v2.docx");
        try (XWPFDocument doc = new XWPFDocument(); FileOutputStream out = new FileOutputStream(word)) {
            doc.createParagraph().createRun().setText("Quarterly figures");
            doc.write(out);
        }
        File sheet = new File(dir(), "Budget.xlsx");
        try (XSSFWorkbook wb = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(sheet)) {
            wb.createSheet("Costs").createRow(0).createCell(0).setCellValue("Rent 1200");
            wb.write(out);
        }
        File slides = new File(dir(), "Pitch.pptx");
        try (XMLSlideShow show = new XMLSlideShow(); FileOutputStream out = new FileOutputStream(slides)) {
            show.createSlide().createTextBox().setText("Our big idea");
            show.write(out);
        }
        File text = new File(dir(), "notes.txt");
        Files.write(text.toPath(), "Buy milk".getBytes(StandardCharsets.UTF_8));
        // A favourite row for the Word file exists before it is opened, so the checks after the
        // loop see how opening changes an existing row of that table.
        onWorker(() -> { DocumentsDataBase.getInstance(app).getRecentFilesDao().insert(new FileRecord(word.getName(),
                word.getName(), 2, 100L, 200L, word.getPath(), 10.0, true, false, false, 0L)); return null; });

        // Each case is the file, its type code, the expected title and a piece of its content that
        // must be visible.
        Object[][] cases = {{word, 2, "Report.v2", "Quarterly figures"}, {sheet, 3, "Budget", "Rent 1200"},
                {slides, 4, "Pitch", "Our big idea"}, {text, 5, "notes", "Buy milk"}};
        for (Object[] c : cases) {
            File file = (File) c[0];
            DisplayActivity activity = open(fromList(file, (Integer) c[1]));
            assertNull(activity.errorDialog);
            assertEquals(c[2], activity.getSupportActionBar().getTitle().toString());
            assertTrue(shownText(activity.findViewById(R.id.rl_display_activity)).contains((String) c[3]));
            // The recent row is written off the main thread, so the check polls until the row
            // exists with a viewed time equal to the activity's start time.
            waitFor(() -> {
                try {
                    BookmarkRecord recent = onWorker(() -> DocumentsDataBase.getInstance(app).getFavouriteFilesDao().findFileByPath(file.getPath()));
                    return recent != null && recent.viewedTime == activity.getStartTime();
                } catch (Exception e) {
                    // Checked exceptions from onWorker are rethrown unchecked so the lambda can be
                    // polled.
                    throw new AssertionError(e);
                }
            });
        }
        FileRecord favourite = onWorker(() -> DocumentsDataBase.getInstance(app).getRecentFilesDao().getByPath(word.getPath()));
        // Opening marked the favourite row recent and gave it a positive viewed time.
        assertTrue(favourite.isRecent);
        assertTrue(favourite.viewedTime > 0);
    }

    @Test
    public void unreadableOrEncryptedDocumentShowsTheErrorSheet() throws Exception {
        File garbage = new File(dir(), "broken.docx");
        // Plain text under a .docx name, which cannot be parsed as a document.
        Files.write(garbage.toPath(), "not a document".getBytes(StandardCharsets.UTF_8));
        File encrypted = new File(dir(), "secret.docx");
        try (POIFSFileSystem fs = new POIFSFileSystem()) {
            // Agile encryption with password "pw" writes the document into an OLE2 container, so
            // the file is well formed but cannot be read without the password.
            Encryptor encryptor = new EncryptionInfo(EncryptionMode.agile).getEncryptor();
            encryptor.confirmPassword("pw");
            try (OutputStream os = encryptor.getDataStream(fs); XWPFDocument doc = new XWPFDocument()) {
                doc.createParagraph().createRun().setText("hidden");
                doc.write(os);
            }
            try (FileOutputStream out = new FileOutputStream(encrypted)) {
                fs.writeFilesystem(out);
            }
        }
        // Each bad file is paired with the message the error sheet must show.
        Object[][] cases = {{garbage, R.string.bad_file}, {encrypted, R.string.cant_process_encrypted_file}};
        for (Object[] c : cases) {
            DisplayActivity activity = open(fromList((File) c[0], 2));
            AlertDialog sheet = activity.errorDialog;
            assertTrue(sheet.isShowing());
            assertEquals(app.getString((Integer) c[1]), ((TextView) sheet.findViewById(R.id.sub_delete_tv)).getText().toString());
            // Pressing the sheet's button finishes the activity.
            sheet.findViewById(R.id.delete_but).performClick();
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void tapTogglesToolbarRotateLocksStayAwakeKeepsScreenOnShareSendsTheDocument() throws Exception {
        // The preference is committed before launch, so the viewer reads it while opening and sets
        // the keep-screen-on window flag.
        app.getSharedPreferences("ApplicationPreferences", 0).edit().putBoolean("IS_STAY_AWAKE", true).commit();
        File word = docx(new File(dir(), "Letter.docx"), 3);
        DisplayActivity activity = open(fromList(word, 2));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        View page = activity.officeControl.getView();
        Toolbar toolbar = activity.findViewById(R.id.my_toolbar);
        for (int visibility : new int[]{View.GONE, View.VISIBLE}) {
            long now = SystemClock.uptimeMillis();
            // A short tap at (50, 50), down and up 50 ms apart; the first tap hides the toolbar
            // and the second shows it again.
            page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
            page.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50, 50, 0));
            // Idling a second of virtual time lets any delayed tap handling finish before the
            // visibility is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(visibility, toolbar.getVisibility());
        }

        shadowOf(activity).clickMenuItem(R.id.rotate);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        shadowOf(activity).clickMenuItem(R.id.share);
        // Share starts a chooser whose wrapped ACTION_SEND carries the .docx as application/msword
        // through a content URI of the com.myfileprovider authority that ends with the file name.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/msword", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.myfileprovider", stream.getAuthority());
        assertEquals(word.getName(), stream.getLastPathSegment());
    }

    @Test
    public void bottomSheetShowsDetailsGoesToPageTogglesFavouriteAndSwipeSendsToDriveAndHomeScreen() throws Exception {
        File word = docx(new File(dir(), "Plan.docx"), 100);
        DisplayActivity activity = open(fromList(word, 2));
        Word view = (Word) activity.officeControl.getView();
        assertEquals(3, view.getPageCount());

        AlertDialog details = tapRow(activity, R.id.rl_info);
        assertEquals("Plan", ((TextView) details.findViewById(R.id.file_name_tv)).getText().toString());
        assertEquals(word.getPath(), ((TextView) details.findViewById(R.id.tv_path_val)).getText().toString());
        details.findViewById(R.id.ok_but).performClick();

        type(tapRow(activity, R.id.rl_goto_page), "2");
        assertEquals(2, view.getCurrentPageNumber());
        assertTrue(shownText(view).contains("line 41"));
        assertFalse(shownText(view).contains("line 1\n"));

        BottomSheetDialog sheet = openSheet(activity);
        TextView favouriteLabel = sheet.findViewById(R.id.tv_fav);
        // The favourite write runs in the background; the label switching to
        // remove_from_favourites marks it done, after which the row is read.
        sheet.findViewById(R.id.rl_fav).performClick();
        waitFor(() -> app.getString(R.string.remove_from_favourites).contentEquals(favouriteLabel.getText()));
        FileRecord favourite = onWorker(() -> DocumentsDataBase.getInstance(app).getRecentFilesDao().getByPath(word.getPath()));
        assertTrue(favourite.isFav);

        // The sheet starts with the horizontal swipe label.
        assertEquals(app.getString(R.string.swipe_Horizontal), ((TextView) openSheet(activity).findViewById(R.id.tv_swipe)).getText().toString());
        tapRow(activity, R.id.rl_swipe_dir);
        assertTrue(shownText(view).contains("line 1\n"));
        assertTrue(shownText(view).contains("line 100"));
        tapRow(activity, R.id.rl_swipe_dir);
        assertEquals(app.getString(R.string.swipe_vertical), ((TextView) openSheet(activity).findViewById(R.id.tv_swipe)).getText().toString());
        assertFalse(shownText(view).contains("line 100"));

        // Sending to Drive starts an intent whose wrapped send is addressed to the
        // com.google.android.apps.docs package with the document's type and URI.
        tapRow(activity, R.id.rl_google_drive);
        Intent drive = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.google.android.apps.docs", drive.getPackage());
        assertEquals("application/msword", drive.getType());
        assertEquals(word.getName(), ((Uri) drive.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());

        // The pinned shortcut's id is the file path.
        tapRow(activity, R.id.rl_shortcut);
        assertEquals(word.getPath(), app.getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0).getId());

        // Convert opens a dialog whose confirm button is visible.
        assertTrue(tapRow(activity, R.id.rl_conv).findViewById(R.id.delete_but).isShown());
    }

    @Test
    public void goToPageOutOfRangeGetsTheMessageForPagesAndSlides() throws Exception {
        DisplayActivity activity = open(fromList(docx(new File(dir(), "Long.docx"), 100), 2));
        // Page 9 is past the 3 pages of a 100-line document.
        type(tapRow(activity, R.id.rl_goto_page), "9");
        assertEquals(app.getString(R.string.please_enter_valid), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // 99999999999 is beyond the int range; it gets the same message, and the view stays on
        // page 1.
        type(tapRow(activity, R.id.rl_goto_page), "99999999999");
        assertEquals(app.getString(R.string.please_enter_valid), ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((Word) activity.officeControl.getView()).getCurrentPageNumber());

        File slides = new File(dir(), "Deck.pptx");
        try (XMLSlideShow show = new XMLSlideShow(); FileOutputStream out = new FileOutputStream(slides)) {
            show.createSlide().createTextBox().setText("first");
            show.createSlide().createTextBox().setText("second");
            show.write(out);
        }
        activity = open(fromList(slides, 4));
        // Slides count from 1, so 2 shows the second slide alone and 3 is past the end of this
        // two-slide deck.
        type(tapRow(activity, R.id.rl_goto_page), "2");
        assertTrue(shownText(activity.officeControl.getView()).contains("second"));
        assertFalse(shownText(activity.officeControl.getView()).contains("first"));
        type(tapRow(activity, R.id.rl_goto_page), "3");
        assertEquals(app.getString(R.string.please_enter_valid), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void textSheetOffersSwipeAndAFavouriteTappedTwiceIsRemovedAgain() throws Exception {
        File text = new File(dir(), "todo.txt");
        Files.write(text.toPath(), "water the plants".getBytes(StandardCharsets.UTF_8));
        DisplayActivity activity = open(fromList(text, 5));
        // The labels in order: after the first tap the sheet offers removal, after the second it
        // offers adding again.
        for (int label : new int[]{R.string.remove_from_favourites, R.string.add_to_favs}) {
            BottomSheetDialog sheet = openSheet(activity);
            // The swipe row is offered for a text file too, not only for Word.
            assertEquals(View.VISIBLE, sheet.findViewById(R.id.rl_swipe_dir).getVisibility());
            TextView favouriteLabel = sheet.findViewById(R.id.tv_fav);
            sheet.findViewById(R.id.rl_fav).performClick();
            waitFor(() -> app.getString(label).contentEquals(favouriteLabel.getText()));
        }
        // The second tap deleted the favourite row, and the item's favourite flag was cleared as
        // well.
        assertNull(onWorker(() -> DocumentsDataBase.getInstance(app).getRecentFilesDao().getByPath(text.getPath())));
        assertFalse(activity.fileItem.favourite);
    }

    @Test
    public void renameMovesTheFileAndItsRecentRow() throws Exception {
        // MediaStoreRows holds a media row for the file, whose count is checked once the file has
        // moved.
        MediaStoreRows.register();
        File word = MediaStoreRows.add(docx(new File(dir(), "Draft.docx"), 2));
        DisplayActivity activity = open(fromList(word, 2));
        AlertDialog rename = tapRow(activity, R.id.rl_rename);
        // The rename box is prefilled with the name without its extension.
        assertEquals("Draft", ((EditText) rename.findViewById(R.id.edit_text)).getText().toString());
        // Whitespace alone is refused with a toast, and the same dialog is reused for the next
        // tries.
        type(rename, "  ");
        assertEquals(app.getString(R.string.please_enter_some_text), ShadowToast.getTextOfLatestToast());
        File other = docx(new File(dir(), "Other.docx"), 1);
        byte[] kept = Files.readAllBytes(other.toPath());
        // A name that collides with an existing file is refused, leaving both files in place and
        // the other one unchanged byte for byte.
        type(rename, "Other");
        assertEquals(app.getString(R.string.same_file_exists), ShadowToast.getTextOfLatestToast());
        assertTrue(word.exists());
        assertArrayEquals(kept, Files.readAllBytes(other.toPath()));
        type(rename, "Final");
        File renamed = new File(dir(), "Final.docx");
        // The rename finishes in the background; once fileItem.path points at Final.docx the
        // looper is idled so the title and the recent row catch up.
        waitFor(() -> renamed.getPath().equals(activity.fileItem.path));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(word.exists());
        assertTrue(renamed.exists());
        // No media row remains for the old path.
        assertEquals(0, MediaStoreRows.count(word));
        assertEquals("Final", activity.getSupportActionBar().getTitle().toString());
        BookmarkRecord recent = onWorker(() -> DocumentsDataBase.getInstance(app).getFavouriteFilesDao().findFileByPath(renamed.getPath()));
        assertEquals("Final", recent.fileTitle);
    }

    @Test
    public void deleteRemovesTheFileItsRowsAndClosesWithoutTheItem() throws Exception {
        MediaStoreRows.register();
        File word = MediaStoreRows.add(docx(new File(dir(), "Old.docx"), 2));
        ActivityController<DisplayActivity> controller = Robolectric.buildActivity(DisplayActivity.class, fromList(word, 2)).setup();
        DisplayActivity activity = controller.get();
        waitFor(activity::isFileOpened);
        // Waits for the recent row first, so the null check after deletion shows the delete
        // removed it, not that it was never written.
        waitFor(() -> {
            try {
                return onWorker(() -> DocumentsDataBase.getInstance(app).getFavouriteFilesDao().findFileByPath(word.getPath())) != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        tapRow(activity, R.id.rl_delete).findViewById(R.id.delete_but).performClick();
        waitFor(activity::isFinishing);
        assertFalse(word.exists());
        assertEquals(0, MediaStoreRows.count(word));
        assertNull(onWorker(() -> DocumentsDataBase.getInstance(app).getFavouriteFilesDao().findFileByPath(word.getPath())));
        // The activity finishes with RESULT_OK and no item in its result intent.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent().getSerializableExtra("Serializable_Extra"));
        assertEquals(app.getString(R.string.successfully_deleted), ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(shadows = ShadowPdfDocument.class)
    public void wordToPdfWritesOnePagePerDocumentPageAndShowsTheResult() throws Exception {
        File word = docx(new File(dir(), "Memo.docx"), 100);
        DisplayActivity activity = open(fromList(word, 2));
        View card = activity.findViewById(R.id.word_to_pdf);
        assertEquals(View.VISIBLE, card.getVisibility());
        // The card first asks for confirmation; its delete_but confirms and brings up the
        // conversion dialog.
        card.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.delete_but).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog conversion = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog text moves from loading_file to converting_file as the conversion goes on.
        assertEquals(app.getString(R.string.loading_file), ((TextView) conversion.findViewById(R.id.delete_tv)).getText().toString());
        waitFor(() -> app.getString(R.string.converting_file).contentEquals(((TextView) conversion.findViewById(R.id.delete_tv)).getText()));

        org.robolectric.shadows.ShadowActivity.IntentForResult[] next = new org.robolectric.shadows.ShadowActivity.IntentForResult[1];
        // Polls until the preview is started for a result; by then the conversion dialog has been
        // dismissed.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
        assertFalse(conversion.isShowing());
        assertEquals(391, next[0].requestCode);
        Intent preview = next[0].intent;
        assertEquals(PreviewPdfActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("Memo.pdf", preview.getStringExtra("file_name"));
        File pdf = new File(preview.getStringExtra("file_path"));
        // The PDF is written into the save folder set in setUp, named after the document with a
        // .pdf extension.
        assertEquals(new File(AppConstants.saveDirectory, "Memo.pdf").getPath(), pdf.getPath());
        try (PDDocument document = Loader.loadPDF(pdf)) {
            // One PDF page per document page: the three pages of the 100-line document.
            assertEquals(3, document.getNumberOfPages());
        }
    }

    @Test
    public void convertedPdfScreenSharesOpensAndRenamesIt() throws Exception {
        // The preview is given a PDF already in the save folder, as if just converted.
        File folder = new File(AppConstants.saveDirectory);
        folder.mkdirs();
        File pdf = PdfFixtures.writePdf(new File(folder, "Minutes.pdf"), "Minutes");
        // the media scanner's row for the new file
        MediaStoreRows.register();
        MediaStoreRows.add(pdf);
        Intent intent = new Intent(app, PreviewPdfActivity.class).putExtra("file_name", pdf.getName()).putExtra("file_path", pdf.getPath());
        ActivityController<PreviewPdfActivity> controller = Robolectric.buildActivity(PreviewPdfActivity.class, intent).setup();
        PreviewPdfActivity preview = controller.get();
        assertEquals("Minutes", ((TextView) preview.findViewById(R.id.tv_cent_top)).getText().toString());
        assertEquals(pdf.getPath(), ((TextView) preview.findViewById(R.id.tv_cent_bot)).getText().toString());

        // cancel_but shares the PDF as application/pdf; pausing and resuming afterwards returns
        // the screen to the foreground before the next button.
        preview.findViewById(R.id.cancel_but).performClick();
        Intent send = shadowOf(preview).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", send.getType());
        assertEquals(pdf.getName(), ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
        controller.pause().resume();

        // delete_but opens PdfDisplayActivity with a FileItem for the path and isByPreview set.
        preview.findViewById(R.id.delete_but).performClick();
        Intent[] viewer = new Intent[1];
        waitFor(() -> (viewer[0] = shadowOf(preview).getNextStartedActivity()) != null);
        assertEquals(PdfDisplayActivity.class.getName(), viewer[0].getComponent().getClassName());
        assertEquals(pdf.getPath(), ((FileItem) viewer[0].getSerializableExtra("Serializable_Extra")).path);
        assertTrue(viewer[0].getBooleanExtra("isByPreview", false));
        controller.pause().resume();

        // r_img opens the rename dialog; both labels change once the file has been renamed on
        // disk.
        preview.findViewById(R.id.r_img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        type((AlertDialog) ShadowDialog.getLatestDialog(), "Agenda");
        File renamed = new File(folder, "Agenda.pdf");
        waitFor(() -> "Agenda".contentEquals(((TextView) preview.findViewById(R.id.tv_cent_top)).getText()));
        assertTrue(renamed.exists());
        assertFalse(pdf.exists());
        assertEquals(renamed.getPath(), ((TextView) preview.findViewById(R.id.tv_cent_bot)).getText().toString());

        // The home (up) item finishes the preview.
        shadowOf(preview).clickMenuItem(android.R.id.home);
        assertTrue(preview.isFinishing());
    }

    @Test
    public void documentOpenedFromAnotherAppReachesTheViewer() throws Exception {
        // IS_FIRST_VIEW is committed as false before the launch chain starts.
        app.getSharedPreferences("ApplicationPreferences", 0).edit().putBoolean("IS_FIRST_VIEW", false).commit();
        // No network on the machine: MainActivity offers no purchase on the way.
        shadowOf(app.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        File word = docx(new File(dir(), "Outside.docx"), 3);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(word)).setClassName(app, PreWelcomeActivity.class.getName());
        Activity shown = null;
        // Follows the chain of screens from PreWelcomeActivity: each started intent is built,
        // given window focus and run for 20 seconds of virtual time so delayed steps fire, until a
        // screen starts nothing more.
        while (intent != null) {
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            screen.windowFocusChanged(true);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
            shown = screen.get();
            intent = shadowOf(shown).getNextStartedActivity();
        }
        // The last screen reached must be the viewer, showing the file's name and first line.
        DisplayActivity viewer = (DisplayActivity) shown;
        waitFor(viewer::isFileOpened);
        assertEquals("Outside", viewer.getSupportActionBar().getTitle().toString());
        assertTrue(shownText(viewer.findViewById(R.id.rl_display_activity)).contains("line 1\n"));
    }
}
