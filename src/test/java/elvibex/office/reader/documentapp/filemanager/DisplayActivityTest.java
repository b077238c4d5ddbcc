package elvibex.office.reader.documentapp.filemanager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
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

import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xslf.usermodel.XSLFTextBox;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import app.fileopen.AppPreferences;
import app.model.FileItem;
import app.recent.BookmarkRecord;
import app.recent.FileRecord;
import elvibex.office.reader.documentapp.filemanager.DataBase.DocumentsDataBase;

/** The office viewer (DisplayActivity) opened as the files list opens it: a FileItem with its list positions. */
@RunWith(RobolectricTestRunner.class)
public class DisplayActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void grantStorage() {
        AppPreferences.instance = null;
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(app).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
    }

    @After
    public void closeDatabase() {
        if (DocumentsDataBase.instance != null) DocumentsDataBase.instance.close();
        DocumentsDataBase.instance = null;
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    static <T> T onWorker(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    static File docx(File file, String... pages) throws Exception {
        try (XWPFDocument doc = new XWPFDocument(); FileOutputStream out = new FileOutputStream(file)) {
            for (int i = 0; i < pages.length; i++) {
                doc.createParagraph().createRun().setText(pages[i]);
                if (i + 1 < pages.length) doc.createParagraph().setPageBreak(true);
            }
            doc.write(out);
        }
        return file;
    }

    static File dir() {
        File dir = new File(android.os.Environment.getExternalStorageDirectory(), "Documents");
        dir.mkdirs();
        return dir;
    }

    static Intent fromList(File file, int type) {
        FileItem item = new FileItem(file.getName(), file.getName(), type, 100L, 200L, file.getPath(),
                (double) file.length(), false, false, false, 0L, false);
        return new Intent(RuntimeEnvironment.getApplication(), DisplayActivity.class)
                .putExtra("Serializable_Extra", item).putExtra("position_of_item", 3).putExtra("search_position_of_item", -1);
    }

    static DisplayActivity open(Intent intent) throws Exception {
        DisplayActivity activity = Robolectric.buildActivity(DisplayActivity.class, intent).setup().get();
        waitFor(() -> activity.isFileOpened() || activity.errorDialog != null);
        return activity;
    }

    static String shownText(View view) {
        StringBuilder text = new StringBuilder();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) text.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) text.append(shownText(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    @Test
    public void opensWordExcelPowerPointAndTextWithTitleAndRecentRow() throws Exception {
        File word = docx(new File(dir(), "Report.v2.docx"), "Quarterly figures");
        File sheet = new File(dir(), "Budget.xlsx");
        try (XSSFWorkbook wb = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(sheet)) {
            wb.createSheet("Costs").createRow(0).createCell(0).setCellValue("Rent 1200");
            wb.write(out);
        }
        File slides = new File(dir(), "Pitch.pptx");
        try (XMLSlideShow show = new XMLSlideShow(); FileOutputStream out = new FileOutputStream(slides)) {
            XSLFTextBox box = show.createSlide().createTextBox();
            box.setText("Our big idea");
            show.write(out);
        }
        File text = new File(dir(), "notes.txt");
        Files.write(text.toPath(), "Buy milk".getBytes(StandardCharsets.UTF_8));
        onWorker(() -> { DocumentsDataBase.getInstance(app).getRecentFilesDao().insert(new FileRecord(word.getName(),
                word.getName(), 2, 100L, 200L, word.getPath(), 10.0, true, false, false, 0L)); return null; });

        Object[][] cases = {{word, 2, "Report.v2", "Quarterly figures"}, {sheet, 3, "Budget", "Rent 1200"},
                {slides, 4, "Pitch", "Our big idea"}, {text, 5, "notes", "Buy milk"}};
        for (Object[] c : cases) {
            File file = (File) c[0];
            DisplayActivity activity = open(fromList(file, (Integer) c[1]));
            assertNull(activity.errorDialog);
            assertEquals(c[2], activity.getSupportActionBar().getTitle().toString());
            assertTrue(shownText(activity.findViewById(R.id.rl_display_activity)).contains((String) c[3]));
            BookmarkRecord recent = onWorker(() -> DocumentsDataBase.getInstance(app).getFavouriteFilesDao().findFileByPath(file.getPath()));
            assertNotNull(recent);
            assertEquals(activity.getStartTime(), recent.viewedTime.longValue());
        }
        FileRecord favourite = onWorker(() -> DocumentsDataBase.getInstance(app).getRecentFilesDao().getByPath(word.getPath()));
        assertTrue(favourite.isRecent);
        assertTrue(favourite.viewedTime > 0);
    }

    @Test
    public void unreadableOrEncryptedDocumentShowsTheErrorSheet() throws Exception {
        File garbage = new File(dir(), "broken.docx");
        Files.write(garbage.toPath(), "not a document".getBytes(StandardCharsets.UTF_8));
        File encrypted = new File(dir(), "secret.docx");
        try (org.apache.poi.poifs.filesystem.POIFSFileSystem fs = new org.apache.poi.poifs.filesystem.POIFSFileSystem()) {
            org.apache.poi.poifs.crypt.EncryptionInfo info = new org.apache.poi.poifs.crypt.EncryptionInfo(org.apache.poi.poifs.crypt.EncryptionMode.agile);
            org.apache.poi.poifs.crypt.Encryptor enc = info.getEncryptor();
            enc.confirmPassword("pw");
            try (java.io.OutputStream os = enc.getDataStream(fs); XWPFDocument doc = new XWPFDocument()) {
                doc.createParagraph().createRun().setText("hidden");
                doc.write(os);
            }
            try (FileOutputStream out = new FileOutputStream(encrypted)) { fs.writeFilesystem(out); }
        }
        Object[][] cases = {{garbage, R.string.bad_file}, {encrypted, R.string.cant_process_encrypted_file}};
        for (Object[] c : cases) {
            DisplayActivity activity = open(fromList((File) c[0], 2));
            AlertDialog sheet = activity.errorDialog;
            assertTrue(sheet.isShowing());
            assertEquals(app.getString((Integer) c[1]), ((TextView) sheet.findViewById(R.id.sub_delete_tv)).getText().toString());
            sheet.findViewById(R.id.delete_but).performClick();
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void tapTogglesToolbarRotateLocksStayAwakeKeepsScreenOnShareSendsTheDocument() throws Exception {
        app.getSharedPreferences("ApplicationPreferences", 0).edit().putBoolean("IS_STAY_AWAKE", true).commit();
        File word = docx(new File(dir(), "Letter.docx"), "Dear reader");
        DisplayActivity activity = open(fromList(word, 2));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        View page = activity.officeControl.getView();
        Toolbar toolbar = activity.findViewById(R.id.my_toolbar);
        for (int visibility : new int[]{View.GONE, View.VISIBLE}) {
            long now = SystemClock.uptimeMillis();
            page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
            page.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50, 50, 0));
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            assertEquals(visibility, toolbar.getVisibility());
        }

        shadowOf(activity).clickMenuItem(R.id.rotate);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        shadowOf(activity).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/msword", send.getType());
        android.net.Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.myfileprovider", stream.getAuthority());
        assertEquals(word.getName(), stream.getLastPathSegment());
    }
}
