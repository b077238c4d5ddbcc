/*
 * Drives the images-to-PDF flow under Robolectric, from the picker's result through
 * ConvertImgActivity's grid, output name, conversion and PdfOpenActivity's result screen. Helpers
 * build the inputs: image() registers a one-colour PNG behind a content URI, chosen() wraps URIs
 * as the picker's clip data, and composer() starts the activity directly with the extras
 * MainActivity passes. Every test runs after setUp has reset TestSupport, added an external dir
 * and granted storage access, and the database is closed afterwards. UI work is posted to the main
 * looper, so most steps idle it before checking, and later work is awaited with waitFor or with
 * looper time.
 */
package com.luck.picture.lib;

import static elvibex.office.reader.documentapp.filemanager.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.contentstream.operator.Operator;
import org.apache.pdfbox.cos.COSNumber;
import org.apache.pdfbox.pdfparser.PDFStreamParser;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import app.model.FileItem;
import elvibex.office.reader.documentapp.filemanager.ImageToPdfActivity;
import elvibex.office.reader.documentapp.filemanager.MainActivity;
import elvibex.office.reader.documentapp.filemanager.MediaStoreRows;
import elvibex.office.reader.documentapp.filemanager.PdfFixtures;
import elvibex.office.reader.documentapp.filemanager.PdfDisplayActivity;
import elvibex.office.reader.documentapp.filemanager.PdfOpenActivity;
import elvibex.office.reader.documentapp.filemanager.R;
import elvibex.office.reader.documentapp.filemanager.WelcomeActivity;
import elvibex.office.reader.documentapp.filemanager.TestSupport;

/** Images to one PDF: the picker's images in ConvertImgActivity's grid, the name, the PDF and its result screen. */
@RunWith(RobolectricTestRunner.class)
public class ConvertImgActivityTest {
    /**
     * The Robolectric application, used for permissions, preferences, the content resolver and
     * string lookups.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Runs first, so the storage dir, permission and preference below are applied on top of
        // the reset state.
        TestSupport.reset();
        // Adds an external storage directory, so paths built from Environment point at a real
        // folder during the test.
        ShadowEnvironment.addExternalDir("sdcard");
        // Granted up front, so code that checks all-files access sees it as held.
        shadowOf(app).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        // commit() writes synchronously, so IS_FIRST_VIEW is false before any activity built later
        // reads ApplicationPreferences.
        app.getSharedPreferences("ApplicationPreferences", 0).edit().putBoolean("IS_FIRST_VIEW", false).commit();
        // No network on the machine: MainActivity offers no purchase on the way.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    @After
    public void closeDatabase() {
        // Runs after every test, pass or fail, through TestSupport.
        TestSupport.closeDatabase();
    }
    /** An image as the system picker hands it over: a content URI whose bytes are a PNG of one colour. */
    static Uri image(String name, int width, int height, Color color) throws IOException {
        // TYPE_INT_RGB has no alpha, so the PNG holds exactly width by height pixels of one
        // colour; the conversion test later reads these sizes back from the PDF.
        BufferedImage picture = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = picture.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        g.dispose();
        // The PNG is encoded in memory once, and that one byte array backs every stream the
        // supplier hands out.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        byte[] bytes = png.toByteArray();
        // The URI string is also the path the grid's LocalMedia reports, so tests compare paths()
        // against uri.toString().
        Uri uri = Uri.parse("content://com.android.providers.media.documents/document/" + name);
        // The supplier returns a fresh stream per open, so the URI can be read several times, each
        // read starting at the first byte.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(bytes));
        return uri;
    }

    /** The system picker's answer: the chosen images as clip data. */
    static Intent chosen(Uri... uris) {
        // uris must hold at least one URI: the first creates the ClipData and an empty call throws
        // ArrayIndexOutOfBoundsException; the rest are appended in argument order, which is the
        // order the grid should show.
        ClipData clip = ClipData.newRawUri("images", uris[0]);
        for (int i = 1; i < uris.length; i++) clip.addItem(new ClipData.Item(uris[i]));
        // The result carries only clip data and no single data URI.
        Intent data = new Intent();
        data.setClipData(clip);
        return data;
    }

    static void assertImagePicker(Intent intent) {
        // A missing EXTRA_ALLOW_MULTIPLE defaults to false here, so a single-image picker request
        // fails the check.
        assertEquals(Intent.ACTION_GET_CONTENT, intent.getAction());
        assertEquals("image/*", intent.getType());
        assertTrue(intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
    }

    static List<String> paths(ConvertImgActivity activity) {
        List<String> paths = new ArrayList<>();
        // Reads the adapter's list rather than the tiles, so it gives the image order after a drag
        // or removal.
        for (LocalMedia media : activity.adapter.getImagesList()) paths.add(media.getPath());
        return paths;
    }

    /** The screen as MainActivity starts it with the picker's images. */
    static ActivityController<ConvertImgActivity> composer(Uri... images) {
        // Each URI becomes a LocalMedia whose path is the URI string, the form paths() later
        // returns.
        ArrayList<LocalMedia> list = new ArrayList<>();
        for (Uri uri : images) list.add(new LocalMedia(uri.toString()));
        // data_ carries the images and language_str is set to en, the same extras MainActivity's
        // launch sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConvertImgActivity.class)
                .putParcelableArrayListExtra("data_", list).putExtra("language_str", "en");
        ActivityController<ConvertImgActivity> controller = Robolectric.buildActivity(ConvertImgActivity.class, intent).setup();
        // setup() runs the activity up to resume; idling the looper then runs posted work, so the
        // grid is laid out when the controller is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Long-presses a tile and drags it past the left edge of another tile in the same row. */
    static void drag(RecyclerView grid, int from, int to) {
        // Both positions must have laid-out tiles; findViewHolderForAdapterPosition gives null for
        // a tile that is not shown, and the chained call would then throw.
        View tile = grid.findViewHolderForAdapterPosition(from).itemView;
        View target = grid.findViewHolderForAdapterPosition(to).itemView;
        // The gesture starts at the centre of the dragged tile.
        float x = tile.getLeft() + tile.getWidth() / 2f, y = tile.getTop() + tile.getHeight() / 2f;
        // It ends 30 px left of the target's centre, and y never changes, so the move stays within
        // the row.
        float endX = target.getLeft() + target.getWidth() / 2f - 30;
        // Every event reuses this down time, which ties them into one gesture.
        long down = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding still for 700 ms of looper time lets a long press register before any move, so
        // the moves drag the tile rather than scroll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        // Ten equal steps 20 ms apart; step 5, for example, sits halfway between x and endX, so
        // the grid sees a run of moves rather than one jump.
        for (int step = 1; step <= 10; step++) {
            grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + (endX - x) * step / 10f, y, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Lifts at endX, then idles a second so the drop and adapter updates settle before the
        // order is read.
        grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, endX, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static String tileNumber(RecyclerView grid, int position) {
        // Numbering is one-based by list position: the third image's tile at position 2 reads 3.
        return ((TextView) grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.numbering_tv)).getText().toString();
    }

    @Test
    public void chosenImagesOpenInTheGridInOrderThenDragCrossAndPlusChangeIt() throws Exception {
        // Starts from the launcher intent so the real start flow runs: WelcomeActivity first, then
        // MainActivity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        // Twenty seconds of looper time let WelcomeActivity's delayed start of the next screen
        // fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        // MainActivity is built from the intent WelcomeActivity actually started, then given five
        // seconds for its own start work.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        // The create-PDF button must open the multi-image picker; the request is checked before
        // any result is fed back.
        main.findViewById(R.id.create_pdf).performClick();
        Intent picker = shadowOf(main).getNextStartedActivity();
        assertImagePicker(picker);
        // Three images of different sizes; here only the URIs and their picking order matter.
        Uri red = image("red", 20, 10, Color.RED), green = image("green", 10, 30, Color.GREEN), blue = image("blue", 5, 5, Color.BLUE);
        // Feeding the picker result to MainActivity makes it start ConvertImgActivity with the
        // picked images.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, chosen(red, green, blue));
        Intent compose = shadowOf(main).getNextStartedActivity();
        assertEquals(ConvertImgActivity.class.getName(), compose.getComponent().getClassName());

        // Built from MainActivity's real intent, so its extras are exactly what MainActivity sent.
        ConvertImgActivity activity = Robolectric.buildActivity(ConvertImgActivity.class, compose).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // A dialog is up once the screen opens; its done button closes it before the grid is used.
        ShadowDialog.getLatestDialog().findViewById(R.id.done_but).performClick();
        RecyclerView grid = activity.recyclerView;
        assertEquals(List.of(red.toString(), green.toString(), blue.toString()), paths(activity));
        // Four tiles for three images: the extra tile comes after the images and is the one that
        // adds more further down.
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals("3", tileNumber(grid, 2));

        // Dragging tile 1 onto tile 0 swaps the first two images, and the numbering follows the
        // new order.
        drag(grid, 1, 0);
        assertEquals(List.of(green.toString(), red.toString(), blue.toString()), paths(activity));
        assertEquals("1", tileNumber(grid, 0));

        // The preview image of the tile at position 1, red after the swap, removes that image,
        // leaving green and blue once the looper idles.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.preview_img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(green.toString(), blue.toString()), paths(activity));

        // With two images left, the add tile now sits at position 2; tapping it sends the same
        // multi-image picker request.
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.mlayout).performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertImagePicker(more);
        Uri yellow = image("yellow", 8, 8, Color.YELLOW);
        shadowOf(activity).receiveResult(more, Activity.RESULT_OK, chosen(yellow));
        shadowOf(Looper.getMainLooper()).idle();
        // Images picked later are appended after the existing ones, and the grid shows three image
        // tiles plus the add tile.
        assertEquals(List.of(green.toString(), blue.toString(), yellow.toString()), paths(activity));
        assertEquals(4, grid.getChildCount());
    }

    @Test
    public void imageSharedFromAnotherAppIsPreselectedInThePicker() throws Exception {
        // An image another app shares by ACTION_SEND with EXTRA_STREAM.
        Uri shared = image("shared", 8, 4, Color.ORANGE);
        Intent intent = new Intent(Intent.ACTION_SEND).setClass(app, ImageToPdfActivity.class)
                .setType("image/png").putExtra(Intent.EXTRA_STREAM, shared);
        // ImageToPdfActivity takes the share and starts the next screen, read from its next
        // started activity.
        Activity shown = Robolectric.buildActivity(ImageToPdfActivity.class, intent).setup().get();
        intent = shadowOf(shown).getNextStartedActivity();
        // Follows the chain of explicit intents screen by screen and stops at the first intent
        // without a component, which must be the implicit picker request.
        while (intent.getComponent() != null) {
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            // Each screen gets window focus, as a visible activity would.
            screen.windowFocusChanged(true);
            // WelcomeActivity copies the shared image on a worker while its countdown runs
            for (int i = 0; i < 40; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                Thread.sleep(20);
            }
            shown = screen.get();
            intent = shadowOf(shown).getNextStartedActivity();
        }
        // The chain ends at MainActivity, whose last request is the image picker.
        assertTrue(shown instanceof MainActivity);
        assertImagePicker(intent);
        Uri more = image("more", 3, 6, Color.CYAN);
        // One more image is picked; the ConvertImgActivity intent MainActivity then starts carries
        // both in data_.
        shadowOf(shown).receiveResult(intent, Activity.RESULT_OK, chosen(more));
        ArrayList<LocalMedia> images = shadowOf(shown).getNextStartedActivity().getParcelableArrayListExtra("data_");
        // Half a second of real time and an idle let remaining background and posted work finish
        // before the checks.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, images.size());
        // the shared image, copied in by WelcomeActivity, comes first
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, java.util.Arrays.copyOf(
                java.nio.file.Files.readAllBytes(new File(images.get(0).getPath()).toPath()), 4));
        // The image picked afterwards keeps its content URI as its path.
        assertEquals(more.toString(), images.get(1).getPath());
    }

    @Test
    public void outputNameDefaultsToATimeStampAndRenamingChangesIt() throws Exception {
        // composer() skips the picker; one image is enough for the name checks.
        ConvertImgActivity activity = composer(image("a", 4, 4, Color.RED)).get();
        // Pdf_File_, eight digits, an underscore, three dot-separated two-digit groups and .pdf;
        // the name itself is the failure message.
        assertTrue(activity.fileName, activity.fileName.matches("Pdf_File_\\d{8}_\\d{2}\\.\\d{2}\\.\\d{2}\\.pdf"));
        // The title shows the same name without its .pdf extension.
        assertEquals(activity.fileName.replace(".pdf", ""), activity.titleView.getText().toString());

        // An existing Taken.pdf in the output folder sets up the duplicate-name case below.
        new File(activity.storagePath, "Taken.pdf").createNewFile();
        // The edit menu item opens the rename dialog, prefilled with the current title.
        shadowOf(activity).clickMenuItem(R.id.edit);
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText field = rename.findViewById(R.id.edit_text);
        assertEquals(activity.titleView.getText().toString(), field.getText().toString());
        // Each pair is an input and the toast it must raise: a single space counts as no text, and
        // the name of an existing file is refused; both keep the dialog open.
        Object[][] tries = {{" ", R.string.please_enter_some_text}, {"Taken", R.string.same_file_exists}};
        for (Object[] t : tries) {
            field.setText((String) t[0]);
            rename.findViewById(R.id.ok_but).performClick();
            assertEquals(app.getString((Integer) t[1]), ShadowToast.getTextOfLatestToast());
            assertTrue(rename.isShowing());
        }
        // A free name closes the dialog, and .pdf is added back to the stored file name.
        field.setText("Holiday");
        rename.findViewById(R.id.ok_but).performClick();
        assertFalse(rename.isShowing());
        assertEquals("Holiday.pdf", activity.fileName);
        assertEquals("Holiday", activity.titleView.getText().toString());
    }

    @Test
    public void convertWritesOnePagePerImageInGridOrderFittedAndCentredThenShowsTheResult() throws Exception {
        // A wide 200x100 image and a 50x50 square cover both fitting cases, one page each in grid
        // order.
        ConvertImgActivity activity = composer(image("wide", 200, 100, Color.RED), image("square", 50, 50, Color.BLUE)).get();
        // The result screen is started some time after the click, so waitFor polls until it has
        // been.
        activity.findViewById(R.id.but_convert).performClick();
        Intent[] result = new Intent[1];
        waitFor(() -> (result[0] = shadowOf(activity).getNextStartedActivity()) != null);
        // The result screen gets the PDF's file name and its absolute path under storagePath.
        assertEquals(PdfOpenActivity.class.getName(), result[0].getComponent().getClassName());
        assertEquals(activity.fileName, result[0].getStringExtra("file_name"));
        File pdf = new File(activity.storagePath, activity.fileName);
        assertEquals(pdf.getAbsolutePath(), result[0].getStringExtra("file_path"));
        assertEquals(app.getString(R.string.file_con_success), ShadowToast.getTextOfLatestToast());
        // The progress bar counts images: its max and final progress both equal the two images,
        // and it is hidden when done.
        assertEquals(2, activity.progressBar.getMax());
        assertEquals(2, activity.progressBar.getProgress());
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        // The converter finishes itself once the result screen has started.
        assertTrue(activity.isFinishing());

        try (PDDocument document = Loader.loadPDF(pdf)) {
            assertEquals(2, document.getNumberOfPages());
            // {image width, height, drawn width, height, x, y} on an A4 page of 595 x 842 points
            float[][] expected = {{200, 100, 595, 297.5f, 0, 272.25f}, {50, 50, 595, 595, 0, 123.5f}};
            for (int i = 0; i < 2; i++) {
                PDPage page = document.getPage(i);
                assertEquals(595, page.getMediaBox().getWidth(), 0.5);
                assertEquals(842, page.getMediaBox().getHeight(), 0.5);
                // Takes the page's first image XObject; its pixel size equals the source PNG's, so
                // images are embedded at their full size.
                PDImageXObject picture = (PDImageXObject) page.getResources().getXObject(page.getResources().getXObjectNames().iterator().next());
                assertEquals(expected[i][0], picture.getWidth(), 0);
                assertEquals(expected[i][1], picture.getHeight(), 0);
                // An image fills the unit square, so cm entries 0 and 3 are its drawn width and
                // height, and entries 4 and 5 its lower-left corner.
                float[] matrix = placement(page);
                assertEquals(expected[i][2], matrix[0], 0.5);
                assertEquals(expected[i][3], matrix[3], 0.5);
                assertEquals(expected[i][4], matrix[4], 0.5);
                assertEquals(expected[i][5], matrix[5], 0.5);
            }
        }
    }

    /** The operands of the "cm" that places the page's image. */
    static float[] placement(PDPage page) throws IOException {
        // Parses the page's content stream into operands and operators in stream order.
        List<Object> tokens = new PDFStreamParser(page).parse();
        // The six operands of cm come right before it, so the search starts at index 6 and the
        // first cm found is taken as the image's.
        for (int i = 6; i < tokens.size(); i++) {
            if (tokens.get(i) instanceof Operator && "cm".equals(((Operator) tokens.get(i)).getName())) {
                float[] m = new float[6];
                for (int k = 0; k < 6; k++) m[k] = ((COSNumber) tokens.get(i - 6 + k)).floatValue();
                return m;
            }
        }
        // A page with no cm after its first six tokens fails the test.
        throw new AssertionError("no image placement");
    }

    @Test
    public void createdPdfScreenOpensItInTheViewerAndRenamesIt() throws Exception {
        // The fixture PDF is written into an All Document Reader folder on external storage.
        File folder = new File(android.os.Environment.getExternalStorageDirectory(), "All Document Reader");
        folder.mkdirs();
        File pdf = PdfFixtures.writePdf(new File(folder, "Album.pdf"), "Album");
        // the media scanner's row for the new file
        MediaStoreRows.register();
        MediaStoreRows.add(pdf);
        // The same two extras the converter sends: file_name and file_path.
        Intent intent = new Intent(app, PdfOpenActivity.class).putExtra("file_name", pdf.getName()).putExtra("file_path", pdf.getAbsolutePath());
        ActivityController<PdfOpenActivity> controller = Robolectric.buildActivity(PdfOpenActivity.class, intent).setup();
        PdfOpenActivity screen = controller.get();
        // The top line shows the name without .pdf, and the bottom line the full path.
        assertEquals("Album", ((TextView) screen.findViewById(R.id.tv_cent_top)).getText().toString());
        assertEquals(pdf.getAbsolutePath(), ((TextView) screen.findViewById(R.id.tv_cent_bot)).getText().toString());

        // Open starts PdfDisplayActivity with a FileItem for the same path; the start may come
        // later than the click, hence waitFor.
        screen.findViewById(R.id.open_but).performClick();
        Intent[] viewer = new Intent[1];
        waitFor(() -> (viewer[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(PdfDisplayActivity.class.getName(), viewer[0].getComponent().getClassName());
        assertEquals(pdf.getAbsolutePath(), ((FileItem) viewer[0].getSerializableExtra("Serializable_Extra")).path);
        // Pausing and resuming brings the screen back to the front, as after returning from the
        // viewer.
        controller.pause().resume();

        // The rename dialog is prefilled with the name without extension; the new name gets .pdf
        // and the file is moved within the same folder.
        screen.findViewById(R.id.r_img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Album", ((EditText) rename.findViewById(R.id.edit_text)).getText().toString());
        ((EditText) rename.findViewById(R.id.edit_text)).setText("Trip");
        rename.findViewById(R.id.ok_but).performClick();
        File renamed = new File(folder, "Trip.pdf");
        // The rename completes after the click, so the test waits for the new title before
        // checking the files.
        waitFor(() -> "Trip".contentEquals(((TextView) screen.findViewById(R.id.tv_cent_top)).getText()));
        assertTrue(renamed.exists());
        assertFalse(pdf.exists());
        assertEquals(renamed.getAbsolutePath(), ((TextView) screen.findViewById(R.id.tv_cent_bot)).getText().toString());

        // A new instance built from the original intent checks that the toolbar's home item
        // finishes the screen.
        PdfOpenActivity again = Robolectric.buildActivity(PdfOpenActivity.class, intent).setup().get();
        shadowOf(again).clickMenuItem(android.R.id.home);
        assertTrue(again.isFinishing());
    }

    @Test
    public void backOrCancelAsksBeforeDiscardingTheImages() throws Exception {
        ConvertImgActivity activity = composer(image("b", 4, 4, Color.RED)).get();
        // Back does not leave at once; it shows a confirmation dialog first.
        activity.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // cancel_but closes the dialog and keeps the activity and its images.
        ask.findViewById(R.id.cancel_but).performClick();
        assertFalse(ask.isShowing());
        assertFalse(activity.isFinishing());

        // The cancel button asks the same way, and delete_but confirms and finishes the activity.
        activity.findViewById(R.id.but_cancel).performClick();
        ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.delete_but).performClick();
        assertTrue(activity.isFinishing());
    }
}
