/*
 * Drives documents handed in by other apps through the app's entry screens and checks which viewer
 * ends up showing them. setUp prepares StartFlow before each test and tearDown releases it, so
 * every walk call happens between those two. The helpers write real PDF, DOCX and text files under
 * the external Download directory, wrap them in file or content URIs, and address intents to an
 * entry activity with read permission granted. Each test hands an intent to StartFlow.walk and
 * inspects the activity it returns: its class, action bar title, page count or visible text, and
 * any error dialog or toast.
 */
package elvibex.office.reader.documentapp.filemanager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Documents opened or shared from other apps reach the right viewer through the welcome screen. */
@RunWith(RobolectricTestRunner.class)
public class OutsideDocumentTest {
    /**
     * The test's Robolectric application, used as the context for FileProvider, the content
     * resolver shadow and string lookups.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private File dir;

    @Before
    public void setUp() throws Exception {
        StartFlow.prepare(true);
        // mkdirs returns false when the directory already exists, so its result is ignored; it
        // only has to exist before the writers below create files in it.
        dir = new File(Environment.getExternalStorageDirectory(), "Download");
        dir.mkdirs();
    }

    @After
    public void tearDown() {
        StartFlow.release();
    }

    /**
     * Writes a PDF with two blank pages; the first test's countPages check expects exactly 2 for
     * this reason.
     */
    private File pdf(String name) throws Exception {
        File file = new File(dir, name);
        // try-with-resources closes the PDDocument only after save has written the file.
        try (PDDocument document = new PDDocument()) {
            document.addPage(new PDPage());
            document.addPage(new PDPage());
            document.save(file);
        }
        return file;
    }

    /**
     * Writes a Word document with one paragraph holding one run of text, so that text can later be
     * found in the viewer's view tree.
     */
    private File docx(String name, String text) throws Exception {
        File file = new File(dir, name);
        // Resources close in reverse order, the stream first and then the document, both after
        // write has finished.
        try (XWPFDocument document = new XWPFDocument(); FileOutputStream out = new FileOutputStream(file)) {
            document.createParagraph().createRun().setText(text);
            document.write(out);
        }
        return file;
    }

    /**
     * Writes the text as UTF-8, replacing any earlier file of that name; also used for broken.pdf
     * and broken.docx, whose contents do not match their extensions.
     */
    private File txt(String name, String text) throws Exception {
        File file = new File(dir, name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /**
     * The content URI another app hands over. Its bytes are served to the resolver directly: closing a
     * provider's file descriptor needs java.io opened to Robolectric, which the surefire JVM does not do.
     */
    private Uri content(File file) {
        // getUriForFile throws IllegalArgumentException unless the authority is declared with a
        // path that covers dir.
        Uri uri = FileProvider.getUriForFile(app, "com.myfileprovider", file);
        // The supplier opens a new stream on every request, so the viewer can read the same URI
        // more than once; the checked FileNotFoundException is rewrapped because a supplier cannot
        // throw it.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(file);
            } catch (FileNotFoundException e) {
                throw new UncheckedIOException(e);
            }
        });
        return uri;
    }

    private Intent to(Class<?> screen, Intent intent) {
        // setClass and addFlags both return the same intent, so the action and data set by the
        // caller survive; the component makes the intent explicit.
        return intent.setClass(app, screen).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    /**
     * Walks the view tree depth first and adds one line per TextView, including subclasses; for a
     * layout holding TextViews "a" and "b" the result is "a\nb\n".
     */
    private static String shownText(View view) {
        StringBuilder text = new StringBuilder();
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(shownText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    private static String title(Activity screen) {
        // Throws NullPointerException if the activity has no support action bar or no title.
        return ((AppCompatActivity) screen).getSupportActionBar().getTitle().toString();
    }

    @Test
    public void pdfDocxAndTxtFromFileAndContentUrisOpenInTheirViewer() throws Exception {
        // intents and shown are parallel arrays: entry i pairs an intent with its expected viewer
        // class, title and text. Each format is sent once as a file URI and once as a content URI,
        // through ACTION_VIEW, ACTION_MAIN or ACTION_SEND with EXTRA_STREAM.
        Intent[] intents = {
                to(PreWelcomeActivity.class, new Intent(Intent.ACTION_VIEW, Uri.fromFile(pdf("report.pdf")))),
                to(ShortCutActivity.class, new Intent(Intent.ACTION_MAIN, content(pdf("minutes.pdf")))),
                to(WelcomeActivity.class, new Intent(Intent.ACTION_VIEW, Uri.fromFile(docx("letter.docx", "Dear reader")))),
                to(PreWelcomeActivity.class, new Intent(Intent.ACTION_VIEW, content(docx("memo.docx", "Meet at ten")))),
                to(PreWelcomeActivity.class, new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(txt("list.txt", "Buy milk")))),
                to(PreWelcomeActivity.class, new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_STREAM, content(txt("notes.txt", "Call Ann")))),
        };
        // The expected title is the file name without its extension, e.g. "report.pdf" gives
        // "report"; the third column is null for PDFs because those rows check the page count
        // instead.
        Object[][] shown = {{PdfDisplayActivity.class, "report", null}, {PdfDisplayActivity.class, "minutes", null},
                {DisplayActivity.class, "letter", "Dear reader"}, {DisplayActivity.class, "memo", "Meet at ten"},
                {DisplayActivity.class, "list", "Buy milk"}, {DisplayActivity.class, "notes", "Call Ann"}};
        for (int i = 0; i < intents.length; i++) {
            Activity viewer = StartFlow.walk(intents[i]);
            assertEquals(shown[i][0], viewer.getClass());
            assertEquals(shown[i][1], title(viewer));
            if (viewer instanceof PdfDisplayActivity) {
                assertEquals(2, ((PdfDisplayActivity) viewer).core.countPages());
            } else {
                assertNull(((DisplayActivity) viewer).errorDialog);
                // The cast to String is needed because shown is an Object array; contains is used
                // since other labels in the layout are collected too.
                assertTrue(shownText(viewer.findViewById(R.id.rl_display_activity)).contains((String) shown[i][2]));
            }
        }
    }

    @Test
    public void unreadableDocumentsEndInTheAppsMessage() throws Exception {
        // gone.pdf is never written and no stream is registered for its URI, so the walk ends on
        // MainActivity with the file_does_not_exist toast.
        Uri gone = FileProvider.getUriForFile(app, "com.myfileprovider", new File(dir, "gone.pdf"));
        Activity landed = StartFlow.walk(to(WelcomeActivity.class, new Intent(Intent.ACTION_VIEW, gone)));
        assertEquals(MainActivity.class, landed.getClass());
        assertEquals(app.getString(R.string.file_does_not_exist), ShadowToast.getTextOfLatestToast());

        // A text file named .pdf still lands in PdfDisplayActivity, so the viewer is picked by the
        // name, and the content fails only inside the viewer, which shows the cannot-open dialog.
        Activity pdfViewer = StartFlow.walk(to(PreWelcomeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.fromFile(txt("broken.pdf", "not a pdf")))));
        assertEquals(PdfDisplayActivity.class, pdfViewer.getClass());
        Dialog message = ShadowDialog.getLatestDialog();
        assertTrue(message.isShowing());
        assertEquals(app.getString(R.string._cannot_open_document),
                ((TextView) message.findViewById(R.id.sub_delete_tv)).getText().toString());

        // The same holds for a text file named .docx: DisplayActivity opens and its errorDialog
        // field is set and showing.
        DisplayActivity officeViewer = (DisplayActivity) StartFlow.walk(to(PreWelcomeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.fromFile(txt("broken.docx", "not a docx")))));
        assertTrue(officeViewer.errorDialog.isShowing());
    }
}
