/*
 * Robolectric tests of the settings tab, reached from the main screen's bottom bar: language
 * choice, sharing, dark mode, stay-awake, and the notification switch with its permission flow.
 * They also cover rating, feedback, privacy and the version label. Each test begins from
 * openSettingsTab, which prepares with storage access, launches the main screen and taps the
 * settings tab. tearDown releases MainScreen and resets AppCompat's default night mode, which is
 * static state the dark-mode test changes. Stored settings are read back from the
 * "ApplicationPreferences" file to check what each switch writes.
 */
package app.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import android.net.Uri;
import android.os.Environment;

import elvibex.office.reader.documentapp.filemanager.AllServices.MediaStoreObserverService;
import elvibex.office.reader.documentapp.filemanager.DisplayActivity;
import elvibex.office.reader.documentapp.filemanager.MainActivity;
import elvibex.office.reader.documentapp.filemanager.MainScreen;
import elvibex.office.reader.documentapp.filemanager.PrivacyActivity;
import elvibex.office.reader.documentapp.filemanager.R;
import elvibex.office.reader.documentapp.filemanager.WelcomeActivity;

/** The settings tab, reached from the bottom bar of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LanguageFragmentTest {
    /**
     * Used for preferences, permission grants and the recorded started and stopped services.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept as a field because some tests recreate the activity; controller.get() then returns the
     * new instance while main still points at the old one.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void openSettingsTab() {
        MainScreen.prepare(true);
        controller = MainScreen.launch(MainScreen.intent());
        main = controller.get();
        // Every test relies on the views of the tab this click opens.
        main.findViewById(R.id.most_right_layout).performClick();
        MainScreen.idle();
    }

    @After
    public void tearDown() {
        MainScreen.release();
        // The default night mode is static in AppCompatDelegate, so without this reset the mode
        // set by the dark-mode test would carry into later tests in the same process.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    private SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE; the file name must match the one the app writes its
        // settings to.
        return app.getSharedPreferences("ApplicationPreferences", 0);
    }

    @Test
    public void choosingALanguageStoresItAndRecreatesTheScreenInIt() {
        main.findViewById(R.id.cr1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Idling lets the dialog's list lay out its rows; findViewHolderForAdapterPosition returns
        // null for a row that has not been laid out.
        MainScreen.idle();
        RecyclerView list = dialog.findViewById(R.id.recycler);
        // Position 1 is expected to hold Spanish, as the "es" checks below show, so reordering the
        // language list breaks this test.
        View spanish = list.findViewHolderForAdapterPosition(1).itemView;
        spanish.findViewById(R.id.parent_layout).performClick();
        dialog.findViewById(R.id.ok_but).performClick();
        MainScreen.idle();
        assertEquals("es", prefs().getString("language", null));
        assertFalse(dialog.isShowing());
        // The assertNotSame below proves recreation, so the locale and label checks use recreated,
        // not main.
        MainActivity recreated = controller.get();
        assertNotSame("the screen is recreated", main, recreated);
        // The recreated screen's first locale must be the stored one, and its language label must
        // show the Spanish string.
        assertEquals("es", recreated.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals(recreated.getString(R.string.spanish), ((TextView) recreated.findViewById(R.id.lang_name)).getText().toString());
    }

    @Test
    public void shareAppSendsThePlayStoreLink() {
        main.findViewById(R.id.tr1).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The SEND intent rides inside the chooser as EXTRA_INTENT; only the end of its text is
        // checked, so any lead-in text before the store link is free.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                "https://play.google.com/store/apps/details?id=elvibex.office.reader.documentapp.filemanager"));
    }

    @Test
    public void darkModeSwitchIsStoredSwitchesTheThemeAndComesBackAtTheNextStart() {
        main.findViewById(R.id.switch1).performClick();
        MainScreen.idle();
        assertTrue(prefs().getBoolean("IS_DARK_MODE_OR_LIGHT_MODE", false));
        // Masking uiMode keeps only the night bits; reading from controller.get() keeps the check
        // valid whether or not the switch recreated the activity.
        assertEquals(Configuration.UI_MODE_NIGHT_YES,
                controller.get().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);

        // the next start of the app, from the launcher
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        // Because the mode was just reset, the YES mode asserted below can only be set by creating
        // WelcomeActivity from the launcher intent.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(WelcomeActivity.class, launch).create();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void stayAwakeSwitchIsStoredAndTheViewerKeepsTheScreenOn() throws Exception {
        main.findViewById(R.id.switch2).performClick();
        assertTrue(prefs().getBoolean("IS_STAY_AWAKE", false));

        // A real file is written under external storage so the viewer has content to open; the
        // same file uri goes in both the data and the "external_uri" extra.
        File doc = new File(Environment.getExternalStorageDirectory(), "awake.txt");
        Files.write(doc.toPath(), "text".getBytes());
        Intent open = new Intent(app, DisplayActivity.class).setData(Uri.fromFile(doc))
                .putExtra("external_uri", Uri.fromFile(doc)).putExtra("is_internal_file", true);
        DisplayActivity viewer = Robolectric.buildActivity(DisplayActivity.class, open).create().get();
        // The stay-awake preference stored above must show up as FLAG_KEEP_SCREEN_ON on the viewer
        // window right after create.
        assertTrue((viewer.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void notificationSwitchIsStoredAndStartsAndStopsTheObserverService() {
        // Granting first means the click turns notifications on directly, with no permission
        // request.
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        View notifications = main.findViewById(R.id.switch3);
        notifications.performClick();
        assertTrue(prefs().getBoolean("IS_NOTIFICATION_ON", false));
        // getNextStartedService and getNextStoppedService each remove the record they return, so
        // each check matches the click just made.
        assertEquals(MediaStoreObserverService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        notifications.performClick();
        assertFalse(prefs().getBoolean("IS_NOTIFICATION_ON", true));
        assertEquals(MediaStoreObserverService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void withoutNotificationPermissionARefusalTurnsTheSwitchOffAndAGrantInSettingsStartsTheService() {
        // No grant here, so the click is expected to request POST_NOTIFICATIONS; the denial is fed
        // to onRequestPermissionsResult by hand with the recorded request code.
        SwitchCompat notifications = main.findViewById(R.id.switch3);
        notifications.performClick();
        ShadowActivity.PermissionsRequest ask = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[]{"android.permission.POST_NOTIFICATIONS"}, ask.requestedPermissions);
        main.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // A denial must leave the switch unchecked and start no service.
        assertFalse(notifications.isChecked());
        assertNull(shadowOf(app).getNextStartedService());

        // refused without a rationale: the app's details page opens; the user allows it there
        ShadowActivity.IntentForResult details = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", details.intent.getAction());
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        shadowOf(main).receiveResult(details.intent, Activity.RESULT_OK, null);
        // Returning from the details page with the permission now granted must recheck the switch,
        // store true and start the service.
        assertTrue(notifications.isChecked());
        assertTrue(prefs().getBoolean("IS_NOTIFICATION_ON", false));
        assertEquals(MediaStoreObserverService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void rateUsWithFewStarsAsksForFeedback() {
        main.findViewById(R.id.rate_layout).performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        MaterialRatingBar bar = rate.findViewById(R.id.rbar);
        // the user taps the third star
        bar.setRating(3);
        // The listener is invoked directly with fromUser true, as a real tap would report it.
        bar.getOnRatingBarChangeListener().onRatingChanged(bar, 3, true);
        // With three stars, submitting must close the rating dialog and open the feedback dialog
        // with its text box.
        rate.findViewById(R.id.rel4).performClick();
        MainScreen.idle();
        assertFalse(rate.isShowing());
        Dialog feedback = ShadowDialog.getLatestDialog();
        assertTrue(feedback.isShowing());
        assertNotNull(feedback.findViewById(R.id.e1));
    }

    @Test
    public void feedbackMailsTheTypedTextAndAnEmptyTextIsRefused() {
        main.findViewById(R.id.br1).performClick();
        Dialog feedback = ShadowDialog.getLatestDialog();
        feedback.findViewById(R.id.but2).performClick();
        // With empty text the please-enter toast shows and the dialog stays open.
        assertEquals(main.getString(R.string.please_enter), ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isShowing());

        ((EditText) feedback.findViewById(R.id.e1)).setText("Add a night theme for PDFs");
        feedback.findViewById(R.id.but2).performClick();
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The typed text is sent as the subject of an ACTION_SENDTO intent, after which the dialog
        // closes.
        assertEquals("Add a night theme for PDFs", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertFalse(feedback.isShowing());
    }

    @Test
    public void privacyPolicyOpensThePrivacyScreenAndTheVersionIsShown() {
        // The label is compared to a fixed string, so this expectation must change whenever the
        // displayed version changes.
        assertEquals("1.18", ((TextView) main.findViewById(R.id.version_num_tv)).getText().toString());
        main.findViewById(R.id.br2).performClick();
        assertEquals(PrivacyActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
