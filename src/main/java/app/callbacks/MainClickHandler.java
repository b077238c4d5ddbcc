/*
 * Handles clicks on MainActivity controls, and the mode picks the action. Mode 0 switches the
 * fragment container to the recent-files fragment. Mode 1 closes the exit dialog and finishes the
 * activity. Any other mode opens the system screen for all-files access. Modes 0 and 1 log a
 * Firebase Analytics event before acting.
 */
package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.MainActivity;
import elvibex.office.reader.documentapp.filemanager.R;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.ui.RecentFilesFragment;

import androidx.fragment.app.FragmentTransaction;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class MainClickHandler implements View.OnClickListener {
    public final int mode;
    public final MainActivity activity;

    public MainClickHandler(int i, MainActivity mainActivity) {
        this.mode = i;
        this.activity = mainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                MainActivity mainActivity = this.activity;
                // With no fragment manager, currentFragment is null, so the event is still logged
                // and selectRecentTab still runs, although no transaction is made.
                Object currentFragment = mainActivity.getMainFragmentManager() != null ? mainActivity.getMainFragmentManager().findFragmentById(R.id.fragment_container) : null;
                // A click while the recent-files fragment is already shown does nothing, not even
                // logging.
                if (!(currentFragment instanceof RecentFilesFragment)) {
                    FirebaseAnalytics firebaseAnalytics = mainActivity.getAnalytics();
                    if (firebaseAnalytics != null) {
                        firebaseAnalytics.logEvent("bottom_bar_recent_tab", null);
                    }
                    if (mainActivity.getMainFragmentManager() != null) {
                        FragmentTransaction transaction = mainActivity.getMainFragmentManager().beginTransaction();
                        RecentFilesFragment recentFilesFragment = mainActivity.getRecentFilesFragment();
                        // Throws if the activity has no recent-files fragment, before anything is
                        // committed.
                        Intrinsics.checkNotNull(recentFilesFragment);
                        transaction.replace(R.id.fragment_container, recentFilesFragment, "recent");
                        transaction.commit();
                    }
                    // Runs right after commit is requested; commit is asynchronous, so the
                    // fragment may not be attached yet.
                    mainActivity.selectRecentTab();
                    return;
                }
                return;
            case 1:
                MainActivity mainActivity2 = this.activity;
                FirebaseAnalytics firebaseAnalytics2 = mainActivity2.getAnalytics();
                if (firebaseAnalytics2 != null) {
                    firebaseAnalytics2.logEvent("main_screen_exit_button_dialog", null);
                }
                Dialog exitDialog = mainActivity2.getMExitDialog();
                if (exitDialog != null) {
                    exitDialog.dismiss();
                }
                // The activity finishes even when there is no exit dialog to dismiss.
                mainActivity2.finish();
                return;
            default:
                MainActivity mainActivity3 = this.activity;
                // Every path in this branch turns the app-open ad off around its launch.
                mainActivity3.getPreferenceAdapter().disableAppOpen();
                try {
                    Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
                    intent.addCategory("android.intent.category.DEFAULT");
                    // Builds a URI of the form package:<package name> so that the settings screen
                    // opens for this app.
                    String format = String.format("package:%s", Arrays.copyOf(new Object[]{mainActivity3.getPackageName()}, 1));
                    intent.setData(Uri.parse(format));
                    // This path and the fallback both report back under request code 2296.
                    mainActivity3.startActivityForResult(intent, 2296);
                    mainActivity3.getPreferenceAdapter().disableAppOpen();
                    return;
                } catch (Exception unused) {
                    // Any exception from the first launch, such as no activity matching that
                    // action with a package URI, falls back to the general all-files access
                    // screen.
                    Intent intent2 = new Intent();
                    intent2.setAction("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION");
                    mainActivity3.startActivityForResult(intent2, 2296);
                    mainActivity3.getPreferenceAdapter().disableAppOpen();
                    return;
                }
        }
    }
}
