/*
 * Opens the file list screen from the home screen. Action 0 logs an all-files event and launches
 * FilesActivity with fileType 0, and any other action logs a PPT event and launches it with
 * fileType 4. The fragment's navigating flag is set before launching and is not cleared here, so
 * repeated taps start the activity only once until something else resets the flag.
 */
package app.ui;

import elvibex.office.reader.documentapp.filemanager.FilesActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

public final class HomeFilesClickListener implements View.OnClickListener {
    public final int action;

    /**
     * The host fragment that supplies analytics, the navigating flag and startActivity.
     */
    public final HomeFragment activity;

    public HomeFilesClickListener(HomeFragment homeFragment, int action) {
        this.action = action;
        this.activity = homeFragment;
    }

    @Override
    public final void onClick(View view) {
        Context context = null;
        if (this.action != 0) {
            HomeFragment homeFragment = this.activity;
            Intrinsics.checkNotNullParameter(homeFragment, "this$0");
            FirebaseAnalytics firebaseAnalytics = homeFragment.mFirebaseAnalytics;
            if (firebaseAnalytics != null) {
                firebaseAnalytics.logEvent("home_screen_ppt_files");
            }
            if (!homeFragment.navigating) {
                homeFragment.navigating = true;
                Context hostContext = homeFragment.getActivity();
                // Uses the host activity's application context; if the fragment is detached, a
                // null context goes to the Intent.
                Intent intent = new Intent(hostContext != null ? hostContext.getApplicationContext() : context, FilesActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("fileType", 4);
                intent.putExtras(bundle);
                homeFragment.startActivity(intent);
            }
        } else {
            HomeFragment homeFragment2 = this.activity;
            Intrinsics.checkNotNullParameter(homeFragment2, "this$0");
            FirebaseAnalytics firebaseAnalytics2 = homeFragment2.mFirebaseAnalytics;
            if (firebaseAnalytics2 != null) {
                firebaseAnalytics2.logEvent("home_screen_all_files");
            }
            if (!homeFragment2.navigating) {
                homeFragment2.navigating = true;
                Context hostContext2 = homeFragment2.getActivity();
                Intent intent2 = new Intent(hostContext2 != null ? hostContext2.getApplicationContext() : context, FilesActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putInt("fileType", 0);
                intent2.putExtras(bundle2);
                homeFragment2.startActivity(intent2);
            }
        }
    }
}
