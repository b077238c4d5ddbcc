/*
 * Clicks through the main screen to the privacy row, checks that it starts PrivacyActivity, then
 * opens that screen and checks the web page URL, the toolbar title and the progress bar before and
 * after the page finishes. StartFlow.prepare(true) runs before each test and StartFlow.release
 * after it, so the app's singletons and database never carry over from the previous test.
 */
package elvibex.office.reader.documentapp.filemanager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings ▸ privacy opens the policy page, with the progress bar shown while it loads. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    @Before
    public void setUp() throws Exception {
        StartFlow.prepare(true);
    }

    @After
    public void tearDown() {
        StartFlow.release();
    }

    @Test
    public void privacyRowInSettingsOpensThePolicyPageWithProgressUntilLoaded() throws Exception {
        MainActivity main = (MainActivity) StartFlow.open(
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).setAction(Intent.ACTION_MAIN));
        main.findViewById(R.id.most_right_layout).performClick();
        // Runs what the first click posted to the main looper, so the second view is ready before
        // it is clicked.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        main.findViewById(R.id.br2).performClick();
        // Robolectric only records the start; the new screen is created by hand on the next lines.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), started.getComponent().getClassName());

        PrivacyActivity privacy = (PrivacyActivity) StartFlow.open(started);
        WebView page = privacy.findViewById(R.id.webview);
        ProgressBar progress = privacy.findViewById(R.id.pr_bar);
        String url = shadowOf(page).getLastLoadedUrl();
        // The URL is also the assertion message, so a failure shows what was loaded.
        assertTrue(url, url.startsWith("https://"));
        assertEquals(privacy.getString(R.string.privacy_policy),
                ((Toolbar) privacy.findViewById(R.id.my_toolbar)).getTitle().toString());
        assertEquals(View.VISIBLE, progress.getVisibility());

        // Robolectric never finishes loading a page, so the test calls the screen's own
        // WebViewClient callback itself; that callback is what hides the progress bar.
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        assertEquals(View.GONE, progress.getVisibility());
    }
}
