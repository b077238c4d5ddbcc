/*
 * Checks the first-run language screen and that the stored language reaches later screens. The
 * four arrays are parallel: index i gives the same language's row, radio button, display string
 * and stored code. Index 11 is therefore the Japanese entry with code "ja". Screens are reached
 * through StartFlow, which is prepared in setUp and released in tearDown. The toolbar tick both
 * saves the choice and starts MainActivity.
 */
package elvibex.office.reader.documentapp.filemanager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

/** The first-run language screen and the stored language on every screen. */
@RunWith(RobolectricTestRunner.class)
public class LanguageSelectionActivityTest {
    private static final int[] ROWS = {R.id.eng, R.id.spanish, R.id.french, R.id.koorean, R.id.arabic, R.id.dutch,
            R.id.portugese, R.id.turkish, R.id.malay, R.id.chinese, R.id.indonesian, R.id.japanese, R.id.german,
            R.id.russian, R.id.thai, R.id.vietnam};
    private static final int[] RADIOS = {R.id.eng_img, R.id.spanish_img, R.id.french_img, R.id.koorean_img,
            R.id.arabic_img, R.id.dutch_img, R.id.portugese_img, R.id.turkish_img, R.id.malay_img, R.id.chinese_img,
            R.id.indonesian_img, R.id.japanese_img, R.id.german_img, R.id.russian_img, R.id.thai_img, R.id.vietnam_img};
    private static final int[] NAMES = {R.string.english, R.string.spanish, R.string.french, R.string.korean,
            R.string.arabic, R.string.dutch, R.string.portugese, R.string.turkish, R.string.malay, R.string.chinese,
            R.string.indonesian, R.string.japanese, R.string.german, R.string.russian, R.string.thai, R.string.vietnam};
    private static final String[] CODES = {"en", "es", "fr", "ko", "ar", "nl", "pt", "tr", "ms", "zh", "in", "ja",
            "de", "ru", "th", "vi"};

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StartFlow.prepare(false);
    }

    @After
    public void tearDown() {
        StartFlow.release();
    }

    /**
     * The screen opened from the launcher routes on to the language screen, so the language screen
     * is the second one opened.
     */
    private LanguageSelectionActivity openLanguageScreen() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return (LanguageSelectionActivity) StartFlow.open(StartFlow.next(StartFlow.open(launch)));
    }

    /**
     * The tick item uses an action view, so the click goes to that view rather than through the
     * menu.
     */
    private static void tapTick(Activity screen) {
        Toolbar toolbar = screen.findViewById(R.id.my_toolbar);
        toolbar.getMenu().findItem(R.id.tick).getActionView().performClick();
    }

    /**
     * Reads the first locale of the screen's configuration, which is the language actually applied
     * to it.
     */
    private static String language(Activity screen) {
        return screen.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    @Test
    public void theChosenLanguageIsShownCheckedAndAppliesToEveryScreen() throws Exception {
        LanguageSelectionActivity screen = openLanguageScreen();
        for (int i = 0; i < ROWS.length; i++) {
            // Each row's first child is the label showing that language's name.
            TextView name = (TextView) ((ViewGroup) screen.findViewById(ROWS[i])).getChildAt(0);
            assertEquals(app.getString(NAMES[i]), name.getText().toString());
        }
        // English is checked before any choice is made.
        assertTrue(((RadioButton) screen.findViewById(R.id.eng_img)).isChecked());

        // Tapping the Japanese row must check radio 11 and uncheck every other radio.
        screen.findViewById(R.id.japanese).performClick();
        for (int i = 0; i < RADIOS.length; i++) {
            assertEquals(i == 11, ((RadioButton) screen.findViewById(RADIOS[i])).isChecked());
        }
        tapTick(screen);

        // After the tick, the next screen and the default locale must use ja. So must freshly
        // opened privacy, launcher and files screens.
        Activity main = StartFlow.open(StartFlow.next(screen));
        assertEquals("ja", language(main));
        assertEquals("ja", Locale.getDefault().getLanguage());
        assertEquals("ja", language(StartFlow.open(new Intent(app, PrivacyActivity.class))));
        assertEquals("ja", language(StartFlow.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()))));
        assertEquals("ja", language(StartFlow.open(new Intent(app, FilesActivity.class).putExtra("fileType", 1))));
    }

    @Test
    public void eachRowAndEachRadioChecksItsOwnLanguageAndTheTickStoresItsCode() throws Exception {
        LanguageSelectionActivity screen = openLanguageScreen();
        for (int i = 0; i < ROWS.length; i++) {
            for (int[] views : new int[][]{ROWS, RADIOS}) {
                // Clicks the next language through the other kind of view first, so the click on
                // view i must move the check rather than find it already there. The modulo wraps
                // index 15 back to 0.
                screen.findViewById(views == ROWS ? RADIOS[(i + 1) % RADIOS.length] : ROWS[(i + 1) % ROWS.length]).performClick();
                screen.findViewById(views[i]).performClick();
                for (int j = 0; j < RADIOS.length; j++) {
                    assertEquals("view " + i + " checks radio " + j, i == j, ((RadioButton) screen.findViewById(RADIOS[j])).isChecked());
                }
            }
            // Each tick stores that index's code under the language preference and starts
            // MainActivity, while the same screen stays open for the next round.
            tapTick(screen);
            assertEquals(CODES[i], app.getSharedPreferences("ApplicationPreferences", 0).getString("language", null));
            assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
        // Runs whatever the sixteen ticks left queued on the main looper before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
