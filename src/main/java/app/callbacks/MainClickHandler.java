package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.MainActivity;
import elvibex.office.reader.documentapp.filemanager.R;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.ui.RecentFilesFragment;

import ic.Intrinsics;

import java.util.Arrays;

/**
 * Dispatches on mode: 0 opens the recent tab, 1 exits from the exit dialog, any other value
 * requests all-files access.
 */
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
                Object currentFragment = mainActivity.fragmentManager != null ? mainActivity.fragmentManager.D(R.id.fragment_container) : null;
                // Does nothing when the recent fragment is already in the container, so repeated
                // taps neither log nor rebuild the tab.
                if (!(currentFragment instanceof RecentFilesFragment)) {
                    FirebaseAnalytics firebaseAnalytics = mainActivity.analytics;
                    if (firebaseAnalytics != null) {
                        firebaseAnalytics.a("bottom_bar_recent_tab");
                    }
                    if (mainActivity.fragmentManager != null) {
                        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(mainActivity.fragmentManager);
                        RecentFilesFragment recentFilesFragment = mainActivity.recentFilesFragment;
                        // Throws here if the recent fragment is null, instead of placing null in
                        // the container.
                        Intrinsics.checkNotNull(recentFilesFragment);
                        transaction.d(R.id.fragment_container, recentFilesFragment, "recent");
                        transaction.f();
                    }
                    // Tabs are refreshed even when there is no fragment manager and no transaction
                    // ran.
                    mainActivity.updateTabs();
                    return;
                }
                return;
            case 1:
                MainActivity mainActivity2 = this.activity;
                FirebaseAnalytics firebaseAnalytics2 = mainActivity2.analytics;
                if (firebaseAnalytics2 != null) {
                    firebaseAnalytics2.a("main_screen_exit_button_dialog");
                }
                Dialog exitDialog = mainActivity2.exitDialog;
                if (exitDialog != null) {
                    // The dialog is dismissed before finish() so it does not outlive the activity
                    // window.
                    exitDialog.dismiss();
                }
                mainActivity2.finish();
                return;
            default:
                MainActivity mainActivity3 = this.activity;
                // Every path in this branch calls end() after its launch, so begin() stays paired.
                mainActivity3.getLaunchGuard().begin();
                try {
                    Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
                    intent.addCategory("android.intent.category.DEFAULT");
                    // For a package named "a.b" this gives "package:a.b", which opens the settings
                    // page for this app.
                    String format = String.format("package:%s", Arrays.copyOf(new Object[]{mainActivity3.getPackageName()}, 1));
                    intent.setData(Uri.parse(format));
                    mainActivity3.startActivityForResult(intent, 2296);
                    mainActivity3.getLaunchGuard().end();
                    return;
                } catch (Exception unused) {
                    Intent intent2 = new Intent();
                    intent2.setAction("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION");
                    mainActivity3.startActivityForResult(intent2, 2296);
                    mainActivity3.getLaunchGuard().end();
                    return;
                }
        }
    }
}
