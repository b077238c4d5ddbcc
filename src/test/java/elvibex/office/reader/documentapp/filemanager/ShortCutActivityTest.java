/*
 * Covers the home-screen shortcut action from a files-list row, end to end. A PDF is put into the
 * media rows and the list is opened. The row's sheet pins a shortcut, and the shortcut intent is
 * followed through to the viewer. A second test checks two cases: a document already pinned, and a
 * launcher that cannot pin. Each one only produces a toast and leaves one pinned shortcut. Before
 * any screen reads storage, setUp resets shared state, registers the MediaStoreRows provider and
 * grants all-files access.
 */
package elvibex.office.reader.documentapp.filemanager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

/** Add to home screen from a files-list row, and the pinned shortcut opening its document. */
@RunWith(RobolectricTestRunner.class)
public class ShortCutActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StartFlow.prepare(true);
        MediaStoreRows.register();
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        StartFlow.release();
    }

    /**
     * Builds a one-page blank PDF in memory with PDFBox, so the viewer's page count can later be
     * checked as 1.
     */
    private static byte[] pdf() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (PDDocument document = new PDDocument()) {
            document.addPage(new PDPage());
            document.save(out);
        }
        return out.toByteArray();
    }

    private static View row(FilesActivity files, int position) {
        RecyclerView list = files.findViewById(R.id.recycler);
        // the list loads on a worker
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        // The list is measured and laid out by hand at 1080x1920 so that the holder at this
        // position is attached; findViewHolderForAdapterPosition gives null for a row that is not
        // laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Row ⋮, then "add to home screen" in its sheet. */
    private static BottomSheetDialog addFromRowSheet(FilesActivity files, int position) {
        row(files, position).findViewById(R.id.img1).performClick();
        // The sheet is taken as the latest dialog, so no other dialog may open between the click
        // and this line.
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.rl_shortcut).performClick();
        // Runs the pin request and toast the click posted, so callers can check them right after.
        shadowOf(Looper.getMainLooper()).idle();
        return sheet;
    }

    private List<ShortcutInfo> pinned() {
        // Read fresh on every call, so each count reflects every pin made so far in the test.
        return app.getSystemService(ShortcutManager.class).getPinnedShortcuts();
    }

    @Test
    public void rowSheetPinsAShortcutThatOpensTheDocument() throws Exception {
        byte[] bytes = pdf();
        // The path matters: the shortcut id is asserted to equal it below.
        File file = new File(new File(Environment.getExternalStorageDirectory(), "Documents"), "plan.pdf");
        MediaStoreRows.add(file, "application/pdf", bytes);

        MainActivity main = (MainActivity) StartFlow.open(new Intent(app, MainActivity.class).setAction(Intent.ACTION_MAIN));
        main.findViewById(R.id.rl_pdf_files).performClick();
        FilesActivity files = (FilesActivity) StartFlow.open(shadowOf(main).getNextStartedActivity());
        // Position 0 is plan.pdf, the only row in the list.
        BottomSheetDialog sheet = addFromRowSheet(files, 0);

        List<ShortcutInfo> pinned = pinned();
        assertEquals(1, pinned.size());
        // The id is the file's full path, and the label is the file name with its extension.
        assertEquals(file.getPath(), pinned.get(0).getId());
        assertEquals("plan.pdf", pinned.get(0).getShortLabel().toString());
        Intent shortcut = pinned.get(0).getIntent();
        assertEquals(ShortCutActivity.class.getName(), shortcut.getComponent().getClassName());
        assertEquals(app.getString(R.string.short_cut_created), ShadowToast.getTextOfLatestToast());
        // Pinning closes the sheet.
        assertFalse(sheet.isShowing());

        // The launcher starts the shortcut's intent; the copy of its content URI opens in the viewer. The
        // URI's bytes are served directly (see OutsideDocumentTest).
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(shortcut.getData(), () -> new ByteArrayInputStream(bytes));
        // walk opens ShortCutActivity and follows each screen it starts until none starts another,
        // so the screen returned is the last one shown.
        Activity viewer = StartFlow.walk(shortcut);
        assertEquals(PdfDisplayActivity.class, viewer.getClass());
        // The viewer's title drops the .pdf extension.
        assertEquals("plan", ((AppCompatActivity) viewer).getSupportActionBar().getTitle().toString());
        // One page matches the single page that pdf() created.
        assertEquals(1, ((PdfDisplayActivity) viewer).core.countPages());
    }

    @Test
    public void aPinnedDocumentOrALauncherThatCannotPinIsToldAndNothingMoreIsPinned() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Documents");
        // Two rows are needed so that position 1 is a document not yet pinned, for the
        // unsupported-launcher case below.
        MediaStoreRows.add(new File(dir, "first.pdf"), "application/pdf", pdf());
        MediaStoreRows.add(new File(dir, "second.pdf"), "application/pdf", pdf());
        // Opened directly with the fileType extra, skipping the main screen.
        FilesActivity files = (FilesActivity) StartFlow.open(new Intent(app, FilesActivity.class).putExtra("fileType", 1));
        addFromRowSheet(files, 0);
        assertEquals(1, pinned().size());

        // The viewer's sheet, for the document already pinned.
        row(files, 0).performClick();
        // Tapping row 0 starts the viewer for first.pdf, the document just pinned.
        PdfDisplayActivity viewer = (PdfDisplayActivity) StartFlow.open(shadowOf(files).getNextStartedActivity());
        shadowOf(viewer).clickMenuItem(R.id.vert);
        // The viewer's sheet has its own rl_shortcut row, which is found through the latest
        // dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_shortcut).performClick();
        assertEquals(app.getString(R.string.shortcut_already_exist), ShadowToast.getTextOfLatestToast());
        // The count stays at one because the repeat request is refused before anything is pinned.
        assertEquals(1, pinned().size());

        // From here on, the shortcut manager reports that pinning is unsupported, so second.pdf
        // must not be pinned.
        shadowOf(app.getSystemService(ShortcutManager.class)).setIsRequestPinShortcutSupported(false);
        addFromRowSheet(files, 1);
        assertEquals(app.getString(R.string.shortcuts_not_supported), ShadowToast.getTextOfLatestToast());
        assertEquals(1, pinned().size());
    }
}
