/*
 * Follows the app's start from the manifest's launcher intent. The first test is a fresh install
 * with a network: WelcomeActivity routes to the language choice. Picking German and ticking saves
 * the language, clears the first-run flag and leads to MainActivity on HomeFragment. A second
 * launch then goes straight to MainActivity. The second test removes the network and checks that
 * the welcome screen waits about one second before routing and skips the ad set-up. prepare(false)
 * leaves the first-run flag unset, so the first test sees a first run.
 */
package elvibex.office.reader.documentapp.filemanager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.appcompat.widget.Toolbar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.ui.HomeFragment;

/** The program's start: the manifest's launcher intent reaches WelcomeActivity, which routes a first run on. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private Intent launch;

    @Before
    public void setUp() throws Exception {
        StartFlow.prepare(false);
        // Resolved from the manifest's launcher filter, so moving the launcher to another activity
        // fails the first assertion.
        launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    @After
    public void tearDown() {
        StartFlow.release();
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("ApplicationPreferences", 0);
    }

    @Test
    public void launcherIntentShowsWelcomeThenLanguageChoiceOnFirstRun() throws Exception {
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());

        WelcomeActivity welcome = (WelcomeActivity) StartFlow.open(launch);
        // next advances the looper until the welcome screen starts something, so the checks below
        // see the state after routing.
        Intent next = StartFlow.next(welcome);
        // Unpaid and online: consent and the ad set-up ran through their stand-ins before routing.
        assertNotNull(welcome.getConsentInformation());
        assertTrue(welcome.getAdsInitialized());
        assertFalse(welcome.isAdLoaded());
        assertNotNull("the welcome screen routes on", next);
        assertEquals(LanguageSelectionActivity.class.getName(), next.getComponent().getClassName());

        LanguageSelectionActivity language = (LanguageSelectionActivity) StartFlow.open(next);
        language.findViewById(R.id.german).performClick();
        Toolbar toolbar = language.findViewById(R.id.my_toolbar);
        toolbar.getMenu().findItem(R.id.tick).getActionView().performClick();
        // Choosing German stores the code de under the language key.
        assertEquals("de", prefs().getString("language", null));
        assertFalse(prefs().getBoolean("IS_FIRST_VIEW", true));
        // The language screen finishes itself, so it is not left in the back stack.
        assertTrue(language.isFinishing());

        // MainActivity is started by the language screen, so the start is read from that screen.
        MainActivity main = (MainActivity) StartFlow.open(StartFlow.next(language));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof HomeFragment);

        // A later run goes straight to the main screen.
        Intent later = StartFlow.next(StartFlow.open(launch));
        // IS_FIRST_VIEW is now false, so the route skips the language screen.
        assertEquals(MainActivity.class.getName(), later.getComponent().getClassName());
    }

    @Test
    public void offlineTheWelcomeScreenCountsDownOneSecondThenRoutes() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network makes the device count as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Marks this as a later run, so the route ends at MainActivity.
        prefs().edit().putBoolean("IS_FIRST_VIEW", false).commit();

        WelcomeActivity welcome = (WelcomeActivity) StartFlow.open(launch);
        // At 900 ms the one-second countdown has not ended, so nothing has been started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(welcome).getNextStartedActivity());
        assertTrue(welcome.getNeedsCountdown());

        // 200 ms more brings the total to 1100 ms, past the 1000 ms mark, so the route fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Offline, the ad set-up never ran.
        assertFalse(welcome.getAdsInitialized());
    }
}
