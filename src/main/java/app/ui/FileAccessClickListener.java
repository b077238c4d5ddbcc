/*
 * Handles two home-screen clicks chosen by mode. Mode 0 logs an analytics event and opens the
 * files activity with fileType 2. The fragment's navigating flag means a tap made while the flag
 * is already set starts nothing. Any other mode asks for storage access when the fragment reports
 * it lacks it. On API 30 and above it opens the all-files-access settings screen. Below that it
 * opens either the app details screen or the write-storage permission prompt, depending on the
 * static showGoToSettings flag. After a launch returns without throwing, disableAppOpen is called
 * on the preferences when they exist.
 */
package app.ui;

import elvibex.office.reader.documentapp.filemanager.FilesActivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.fileopen.AppPreferences;
import androidx.core.content.ContextCompat;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class FileAccessClickListener implements View.OnClickListener {

    public final int mode;
    public final HomeFragment fragment;

    public FileAccessClickListener(HomeFragment homeFragment, int mode) {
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
                    firebaseAnalytics.logEvent("home_screen_doc_files", null);
                }
                // The flag is set before startActivity, so a quick second tap does not open a
                // second files screen.
                if (!homeFragment.navigating) {
                    homeFragment.navigating = true;
                    // The intent's context is the application context, or null when the fragment
                    // is detached.
                    Intent intent = new Intent(homeFragment.getActivity() != null ? homeFragment.getActivity().getApplicationContext() : null, FilesActivity.class);
                    Bundle bundle = new Bundle();
                    // fileType travels in the extras; the same key carries 1 and 5 from the other
                    // home shortcuts.
                    bundle.putInt("fileType", 2);
                    intent.putExtras(bundle);
                    homeFragment.startActivity(intent);
                    return;
                }
                return;
            default:
                HomeFragment homeFragment2 = this.fragment;
                boolean settingsShown2 = HomeFragment.showGoToSettings;
                Intrinsics.checkNotNullParameter(homeFragment2, "this$0");
                // When the fragment already reports storage permission, the click does nothing.
                if (!homeFragment2.hasStoragePermission()) {
                    if (Build.VERSION.SDK_INT >= 30) {
                        try {
                            Intent intent2 = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
                            intent2.addCategory("android.intent.category.DEFAULT");
                            // Builds a package URI for this app, for example
                            // package:com.example.app, so settings opens on this app's entry. A
                            // detached fragment yields package:null.
                            String format = String.format("package:%s", Arrays.copyOf(new Object[]{homeFragment2.getActivity() != null ? homeFragment2.getActivity().getPackageName() : null}, 1));
                            Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
                            intent2.setData(Uri.parse(format));
                            // Both API 30 attempts use request code 2296, so the result handler
                            // sees the same code whichever screen opened.
                            homeFragment2.startActivityForResult(intent2, 2296, (Bundle) null);
                            AppPreferences appPreferences = homeFragment2.prefs;
                            if (appPreferences == null) {
                                return;
                            }
                            appPreferences.disableAppOpen();
                            return;
                        } catch (Exception e) {
                            Intent intent3 = new Intent();
                            intent3.setAction("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION");
                            homeFragment2.startActivityForResult(intent3, 2296, (Bundle) null);
                            AppPreferences appPreferences2 = homeFragment2.prefs;
                            if (appPreferences2 == null) {
                                return;
                            }
                            appPreferences2.disableAppOpen();
                            return;
                        }
                    } else if (HomeFragment.showGoToSettings) {
                        try {
                            Intent intent4 = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                            intent4.setData(Uri.fromParts("package", homeFragment2.getActivity() != null ? homeFragment2.getActivity().getPackageName() : null, null));
                            homeFragment2.startActivityForResult(intent4, 168, (Bundle) null);
                            AppPreferences appPreferences3 = homeFragment2.prefs;
                            if (appPreferences3 == null) {
                                return;
                            }
                            appPreferences3.disableAppOpen();
                            return;
                        } catch (Exception e) {
                            // On failure the error is only printed, and disableAppOpen is not
                            // called.
                            e.printStackTrace();
                            return;
                        }
                    } else if (homeFragment2.getActivity() == null) {
                        return;
                    } else {
                        // True only when attached and checkSelfPermission does not return
                        // PERMISSION_GRANTED (0); if the permission is already granted, nothing is
                        // requested.
                        if (homeFragment2.getActivity() == null ? false : ContextCompat.checkSelfPermission(homeFragment2.getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                            // The answer arrives in the fragment's onRequestPermissionsResult
                            // under request code 1351.
                            homeFragment2.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1351);
                            AppPreferences appPreferences4 = homeFragment2.prefs;
                            if (appPreferences4 == null) {
                                return;
                            }
                            appPreferences4.disableAppOpen();
                            return;
                        }
                        return;
                    }
                } else {
                    return;
                }
        }
    }
}
