/*
 * Robolectric tests that drive MainActivity through MainScreen and check what the user sees: the
 * fragment in the container, the toolbar title, the highlighted bottom-bar label, the activities
 * started for result, and the dialogs, toasts and shared preferences that follow. Each test starts
 * from MainScreen.prepare(true) and ends with MainScreen.release(). Most clicks are followed by
 * MainScreen.idle() so that queued work settles before the assertions run. Database rows are
 * inserted on a single-thread executor and awaited with get(), so they exist before the activity
 * launches and reads them. Small helpers read the shown fragment, the title and the selected tab
 * back from views.
 */
package elvibex.office.reader.documentapp.filemanager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.Executors;

import com.luck.picture.lib.ConvertImgActivity;
import me.zhanghai.android.materialratingbar.MaterialRatingBar;
import com.luck.picture.lib.entity.LocalMedia;

import app.billing.sku.AugmentedSkuDao;
import app.billing.sku.AugmentedSkuDetails;
import app.fileopen.FileOpenRunnable;
import kotlin.jvm.internal.Ref;
import app.recent.BookmarkRecord;
import app.recent.RecentFilesDao;
import elvibex.office.reader.documentapp.filemanager.DataBase.DocumentsDataBase;

import app.ui.FavouritesFragment;
import app.ui.HomeFragment;
import app.ui.LanguageFragment;
import app.ui.RecentFilesFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        MainScreen.prepare(true);
    }

    @After
    public void tearDown() {
        MainScreen.release();
    }

    /**
     * Creates the Download folder under external storage so a test can write a file there; the
     * mkdirs result is ignored because the folder may already exist.
     */
    private static File downloadDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), "Download");
        dir.mkdirs();
        return dir;
    }

    /**
     * Returns the fragment that currently occupies the fragment container, or null when the
     * container is empty.
     */
    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static String title(MainActivity main) {
        // String.valueOf turns a null title into the text "null" instead of throwing, so a missing
        // title fails the comparison rather than crashing the test.
        return String.valueOf(((Toolbar) main.findViewById(R.id.my_toolbar)).getTitle());
    }

    private static boolean selected(MainActivity main, int labelId) {
        // A label counts as selected only when its text color exactly equals the selected-color
        // resource; any other color reads as unselected.
        return ((TextView) main.findViewById(labelId)).getCurrentTextColor()
                == ContextCompat.getColor(main, R.color.bottom_bar_selected_color);
    }

    @Test
    public void bottomBarSwitchesTabsWithTitleAndSelectionAndNumbPicksTheFirstTab() {
        // The numb extra of 2 starts the activity on the favourites tab instead of home, with the
        // txt2 label highlighted.
        MainActivity main = MainScreen.launch(MainScreen.intent().putExtra("numb", 2)).get();
        assertTrue(shown(main) instanceof FavouritesFragment);
        assertEquals(main.getString(R.string.favourties), title(main));
        assertTrue(selected(main, R.id.txt2));

        main.findViewById(R.id.center_layout).performClick();
        // Idling lets the fragment transaction commit before the fragment manager is queried.
        MainScreen.idle();
        assertTrue(shown(main) instanceof RecentFilesFragment);
        assertEquals(main.getString(R.string.recent_files), title(main));
        assertTrue(selected(main, R.id.txt3));
        // Checking the previous label as well proves that selection moves between labels rather
        // than accumulating.
        assertFalse(selected(main, R.id.txt2));

        main.findViewById(R.id.most_right_layout).performClick();
        MainScreen.idle();
        assertTrue(shown(main) instanceof LanguageFragment);
        assertEquals(main.getString(R.string.settings), title(main));
        assertTrue(selected(main, R.id.txt5));

        main.findViewById(R.id.right_layout).performClick();
        MainScreen.idle();
        assertTrue(shown(main) instanceof FavouritesFragment);
        assertTrue(selected(main, R.id.txt2));

        main.findViewById(R.id.left_layout).performClick();
        MainScreen.idle();
        assertTrue(shown(main) instanceof HomeFragment);
        // The home title resource is HTML, so it is rendered the same way before it is compared
        // with the toolbar's plain text.
        assertEquals(android.text.Html.fromHtml(main.getString(R.string.document_reader)).toString(), title(main));
        assertTrue(selected(main, R.id.txt1));
        assertFalse(selected(main, R.id.txt5));
    }

    @Test
    public void createPdfCardOpensTheImagePickerAndHandsThePickedImagesOn() {
        MainActivity main = MainScreen.launch(MainScreen.intent()).get();
        main.findViewById(R.id.create_pdf).performClick();
        // The create-pdf card starts a content picker for images; Robolectric records that intent
        // instead of running it.
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals("image/*", picker.intent.getType());

        Uri image = Uri.parse("content://media/external/images/media/7");
        // Feeding back a one-image result runs the activity's result handling, which should start
        // ConvertImgActivity with a one-element list in data_ whose path is the picked URI string.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(image));
        Intent convert = shadowOf(main).getNextStartedActivity();
        assertEquals(ConvertImgActivity.class.getName(), convert.getComponent().getClassName());
        ArrayList<LocalMedia> images = convert.getParcelableArrayListExtra("data_");
        assertEquals(1, images.size());
        assertEquals(image.toString(), images.get(0).getPath());
    }

    @Test
    public void searchBoxClearIconEmptiesItAndTheBackArrowClosesIt() throws Exception {
        File doc = new File(downloadDir(), "notes.txt");
        // A real file and a database row pointing at it give the recent tab an entry to list and
        // search.
        Files.write(doc.toPath(), "hello".getBytes());
        RecentFilesDao recent = DocumentsDataBase.getInstance(RuntimeEnvironment.getApplication()).getFavouriteFilesDao();
        // The insert runs off the main thread, and get() blocks until it completes, so the row is
        // present at launch.
        Executors.newSingleThreadExecutor().submit(() -> recent.insertFile(new BookmarkRecord("notes.txt", "notes", 5,
                1L, 1L, doc.getPath(), 5.0, false, false, true, 2L, 0))).get();
        // A numb extra of 1 opens the recent-files tab, whose title is expected again once the
        // search closes.
        MainActivity main = MainScreen.launch(MainScreen.intent().putExtra("numb", 1)).get();
        EditText search = main.findViewById(R.id.searchEditText);
        View cross = main.findViewById(R.id.cross_icon);

        shadowOf(main).clickMenuItem(R.id.search);
        assertEquals(View.VISIBLE, search.getVisibility());
        search.setText("not");
        // The cross icon appears only after the text change is processed, hence the idle before
        // checking it.
        MainScreen.idle();
        assertEquals(View.VISIBLE, cross.getVisibility());
        // Clearing empties the text and hides the cross again.
        cross.performClick();
        assertEquals("", search.getText().toString());
        assertEquals(View.GONE, cross.getVisibility());

        Toolbar toolbar = main.findViewById(R.id.my_toolbar);
        // The toolbar's back arrow is found by type among its children rather than by id, so every
        // ImageButton child gets clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertEquals(View.GONE, search.getVisibility());
        assertEquals(main.getString(R.string.recent_files), title(main));
    }

    @Test
    public void crownOffersThePurchaseWhenOnlineAndWithoutAStoreItStaysUnbought() {
        MainActivity main = MainScreen.launch(MainScreen.intent()).get();
        shadowOf(main).clickMenuItem(R.id.crown);
        // Before online(true) is set, the crown only shows a toast asking to turn on the network.
        assertEquals(main.getString(R.string.please_turn_on_net), ShadowToast.getTextOfLatestToast());

        MainScreen.online(true);
        shadowOf(main).clickMenuItem(R.id.crown);
        Dialog purchase = ShadowDialog.getLatestDialog();
        assertTrue(purchase.isShowing());
        // rl_buttons starts the purchase; with no store item nothing is bought, so the dialog
        // closes and both APP_PURCHASED and isPremium stay false.
        purchase.findViewById(R.id.rl_buttons).performClick();
        MainScreen.idle();
        assertFalse(purchase.isShowing());
        assertFalse(main.getPreferenceAdapter().prefs.getBoolean("APP_PURCHASED", false));
        assertFalse(main.isPremium());

        shadowOf(main).clickMenuItem(R.id.crown);
        Dialog again = ShadowDialog.getLatestDialog();
        // Each crown tap builds a fresh dialog; assertNotSame proves the earlier one is not
        // reused.
        assertNotSame(purchase, again);
        // clo_btn dismisses only the dialog and leaves the activity running.
        again.findViewById(R.id.clo_btn).performClick();
        MainScreen.idle();
        assertFalse(again.isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void filesItemOpensTheSystemPickerAndThenTheChosenDocumentEachTime() throws Exception {
        // what the system picker hands back for Download/picked.txt
        Uri picked = Uri.parse("content://com.android.externalstorage.documents/document/primary%3ADownload%2Fpicked.txt");
        // The shadow content resolver returns these fixed bytes whenever the picked URI is opened.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(picked, new ByteArrayInputStream("picked text".getBytes()));
        MainActivity main = MainScreen.launch(MainScreen.intent()).get();

        shadowOf(main).clickMenuItem(R.id.files);
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // The files menu item uses request code 312, and the same code is expected on the second
        // tap.
        assertEquals(312, picker.requestCode);

        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowActivity.IntentForResult viewer = null;
        // The viewer starts only after asynchronous work, so the test idles up to 50 times, polls
        // for it each round, and fails with the message if none appears.
        for (int i = 0; i < 50 && viewer == null; i++) {
            MainScreen.idle();
            viewer = shadowOf(main).getNextStartedActivityForResult();
        }
        assertNotNull("the chosen document opens", viewer);
        assertEquals(DisplayActivity.class.getName(), viewer.intent.getComponent().getClassName());
        // The viewer receives the original content URI as its data, and in external_uri a file URI
        // of a local copy whose bytes match what the resolver served.
        assertEquals(picked, viewer.intent.getData());
        File copy = new File(((Uri) viewer.intent.getParcelableExtra("external_uri")).getPath());
        assertEquals("picked text", new String(Files.readAllBytes(copy.toPath())));

        // back from the viewer, the item opens the picker again
        shadowOf(main).clickMenuItem(R.id.files);
        assertEquals(312, shadowOf(main).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void deferredOpenOfAnUncopiedDocumentStartsOneViewerOnTheCopy() throws Exception {
        Uri picked = Uri.parse("content://com.android.externalstorage.documents/document/primary%3ADownload%2Fdeferred.txt");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(picked, () -> new ByteArrayInputStream("deferred text".getBytes()));
        MainActivity main = MainScreen.launch(MainScreen.intent()).get();
        MainScreen.idle();
        // The loop drains anything the launch started for result, so the later poll sees only what
        // FileOpenRunnable starts.
        while (shadowOf(main).getNextStartedActivityForResult() != null) {
            // what the launch itself started is not this test's
        }

        // the document as data, then as the external_uri extra of an intent without data
        for (Intent open : new Intent[]{new Intent().setData(picked), new Intent().putExtra("external_uri", picked)}) {
            // FileOpenRunnable runs directly with fresh Ref holders; the URI arrives once as
            // intent data and once as the external_uri extra, and both routes must end the same
            // way.
            new FileOpenRunnable(new Ref.ObjectRef(), open, main, main, main.getContentResolver(), new Ref.BooleanRef(), new Ref.BooleanRef()).run();
            ShadowActivity.IntentForResult viewer = null;
            for (int i = 0; i < 50 && viewer == null; i++) {
                MainScreen.idle();
                viewer = shadowOf(main).getNextStartedActivityForResult();
            }
            assertNotNull("the document opens", viewer);
            File copy = new File(((Uri) viewer.intent.getParcelableExtra("external_uri")).getPath());
            // The copy must sit directly in the app's files directory; comparing canonical forms
            // avoids mismatches caused by symbolic links or relative path parts.
            assertEquals(main.getFilesDir().getCanonicalFile(), copy.getParentFile().getCanonicalFile());
            assertEquals("deferred text", new String(Files.readAllBytes(copy.toPath())));
            MainScreen.idle();
            // A further idle must start no second viewer, so each open yields exactly one.
            assertNull("no second viewer", shadowOf(main).getNextStartedActivityForResult());
        }
    }

    @Test
    public void backOnHomeAsksBeforeExitingStayKeepsTheAppAndExitFinishesIt() {
        MainActivity main = MainScreen.launch(MainScreen.intent()).get();
        // On the home tab, back does not finish the activity; it shows the exit dialog.
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // but3 keeps the app: the dialog closes and the activity stays alive.
        exit.findViewById(R.id.but3).performClick();
        MainScreen.idle();
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue("the exit dialog shows again", again.isShowing());
        again.findViewById(R.id.but4).performClick();
        // Finishing is checked without an idle, so it has to happen within the but4 click itself.
        assertTrue(main.isFinishing());
    }

    /** The user taps a star: the rating bar reports it as a change from the user. */
    private static void tapStars(MaterialRatingBar bar, int stars) {
        bar.setRating(stars);
        // The listener is fetched from the bar and called directly, so the dialog's own handler
        // runs with fromUser set to true.
        bar.getOnRatingBarChangeListener().onRatingChanged(bar, stars, true);
    }

    private static Dialog rateDialogOnSecondEntry() {
        MainScreen.online(true);
        // Seeding APP_ENTERED_STATUS with 1 makes this launch the second entry, on which the rate
        // dialog shows while online; the launch then counts the value up to 2.
        RuntimeEnvironment.getApplication().getSharedPreferences("ApplicationPreferences", 0).edit()
                .putInt("APP_ENTERED_STATUS", 1).commit();
        MainActivity main = MainScreen.launch(MainScreen.intent()).get();
        Dialog rate = ShadowDialog.getLatestDialog();
        // Finding rbar confirms that the latest dialog is the rate dialog and not some other
        // dialog.
        assertNotNull(rate.findViewById(R.id.rbar));
        assertTrue(rate.isShowing());
        assertEquals(2, main.getPreferenceAdapter().prefs.getInt("APP_ENTERED_STATUS", 0));
        return rate;
    }

    @Test
    public void rateUsWithFewStarsLeadsToAFeedbackMail() {
        Dialog rate = rateDialogOnSecondEntry();
        MaterialRatingBar bar = rate.findViewById(R.id.rbar);
        Button submit = rate.findViewById(R.id.rel4);
        // Submit stays disabled until a star is chosen.
        assertFalse(submit.isEnabled());
        tapStars(bar, 2);
        assertTrue(submit.isEnabled());
        // With 2 stars, the submit button is labelled as feedback.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.feedback), submit.getText().toString());
        submit.performClick();
        MainScreen.idle();
        assertFalse(rate.isShowing());
        Dialog feedback = ShadowDialog.getLatestDialog();
        ((EditText) feedback.findViewById(R.id.e1)).setText("Pages load slowly");
        // but2 sends the text typed in e1 as the subject of a mailto SENDTO intent started from
        // the application, and it sets FEED_BACK_STATUS_KEY.
        feedback.findViewById(R.id.but2).performClick();
        Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertEquals("Pages load slowly", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("ApplicationPreferences", 0)
                .getBoolean("FEED_BACK_STATUS_KEY", false));
    }

    @Test
    public void rateUsWithManyStarsOpensTheStoreAndIsNotOfferedAgain() {
        Dialog rate = rateDialogOnSecondEntry();
        MaterialRatingBar bar = rate.findViewById(R.id.rbar);
        // With 5 stars, submit opens the app's own store page as a VIEW intent.
        tapStars(bar, 5);
        rate.findViewById(R.id.rel4).performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=elvibex.office.reader.documentapp.filemanager",
                store.getDataString());

        MainScreen.launch(MainScreen.intent());
        // A relaunch must not build a new rate dialog, so the latest dialog is still the old one.
        assertSame("no second rate dialog", rate, ShadowDialog.getLatestDialog());
    }

    private static void storeSkuRow(boolean canPurchase) throws Exception {
        AugmentedSkuDao dao = DocumentsDataBase.getInstance(RuntimeEnvironment.getApplication()).getAugmentedSkuDetailsDao();
        // Stores one remove_ads SKU row; only the canPurchase flag varies between calls, and the
        // other arguments are fixed listing values.
        Executors.newSingleThreadExecutor().submit(() -> dao.insert(new AugmentedSkuDetails(canPurchase, "remove_ads",
                "inapp", "$1.99", "Remove ads", "No ads", null, null, "{}"))).get();
    }

    @Test
    public void purchaseIsOfferedOnEverySecondLaunchWhileUnboughtAndAnOwnedPurchaseHidesTheCrown() throws Exception {
        // With a purchasable SKU and the network on, the first launch shows no dialog, while the
        // second shows the offer with clo_btn and keeps the crown visible.
        storeSkuRow(true);
        MainScreen.online(true);
        MainScreen.launch(MainScreen.intent());
        assertNull("first launch: no offer", ShadowDialog.getLatestDialog());
        MainActivity second = MainScreen.launch(MainScreen.intent()).get();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertNotNull("second launch: the offer", offer.findViewById(R.id.clo_btn));
        assertTrue(offer.isShowing());
        assertTrue(second.getMenu().findItem(R.id.crown).isVisible());
        offer.findViewById(R.id.clo_btn).performClick();

        storeSkuRow(false);
        // With the row stored as not purchasable, the next launch reports isPremium, hides the
        // crown and shows no new offer.
        MainActivity owner = MainScreen.launch(MainScreen.intent()).get();
        assertTrue(owner.isPremium());
        assertFalse(owner.getMenu().findItem(R.id.crown).isVisible());
        assertSame("no offer to an owner", offer, ShadowDialog.getLatestDialog());
    }
}
