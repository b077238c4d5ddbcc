/*
 * Opens the files activity from two home-screen shortcuts, chosen by mode. Mode 0 logs the
 * pdf-files event and passes fileType 1; any other mode logs the text-files event and passes
 * fileType 5. Both share the fragment's navigating flag with the other home click handlers. While
 * that flag is set, a tap only logs its event and starts no activity.
 */
package app.ui;

import elvibex.office.reader.documentapp.filemanager.FilesActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

public final class HomeFileShortcutListener implements View.OnClickListener {

    public final int mode;
    public final HomeFragment fragment;

    public HomeFileShortcutListener(HomeFragment homeFragment, int mode) {
        this.mode = mode;
        this.fragment = homeFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                HomeFragment homeFragment = this.fragment;
                boolean settingsShown = HomeFragment.showGoToSettings;
                Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                FirebaseAnalytics firebaseAnalytics = homeFragment.mFirebaseAnalytics;
                if (firebaseAnalytics != null) {
                    firebaseAnalytics.logEvent("home_screen_pdf_files", null);
                }
                // Setting the flag before startActivity keeps a double tap from stacking two files
                // screens.
                if (!homeFragment.navigating) {
                    homeFragment.navigating = true;
                    // Uses the application context, or a null context when the fragment is
                    // detached.
                    Intent intent = new Intent(homeFragment.getActivity() != null ? homeFragment.getActivity().getApplicationContext() : null, FilesActivity.class);
                    Bundle bundle = new Bundle();
                    // The value goes under the fileType key, the same key the doc shortcut fills
                    // with 2.
                    bundle.putInt("fileType", 1);
                    intent.putExtras(bundle);
                    homeFragment.startActivity(intent);
                    return;
                }
                return;
            default:
                HomeFragment homeFragment2 = this.fragment;
                boolean settingsShown2 = HomeFragment.showGoToSettings;
                Intrinsics.checkNotNullParameter(homeFragment2, "this$0");
                FirebaseAnalytics firebaseAnalytics2 = homeFragment2.mFirebaseAnalytics;
                if (firebaseAnalytics2 != null) {
                    firebaseAnalytics2.logEvent("home_screen_text_files", null);
                }
                if (!homeFragment2.navigating) {
                    homeFragment2.navigating = true;
                    Intent intent2 = new Intent(homeFragment2.getActivity() != null ? homeFragment2.getActivity().getApplicationContext() : null, FilesActivity.class);
                    Bundle bundle2 = new Bundle();
                    // Same launch path as mode 0, differing only in the event name and fileType 5.
                    bundle2.putInt("fileType", 5);
                    intent2.putExtras(bundle2);
                    homeFragment2.startActivity(intent2);
                    return;
                }
                return;
        }
    }
}
