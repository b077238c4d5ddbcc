/*
 * Handles clicks for four screens through one listener. onClick switches on kind and casts
 * enclosing to the screen type that kind expects, so the pair passed to the constructor must match
 * or the cast throws ClassCastException. The storage case sends the user to a system settings
 * screen or a runtime permission prompt, chosen by API level and a static flag. The other cases
 * log a Firebase Analytics event, then start a screen, show a dialog or open a share chooser. Any
 * kind outside the four constants does nothing.
 */
package app.ui;

import elvibex.office.reader.documentapp.filemanager.FilesActivity;
import elvibex.office.reader.documentapp.filemanager.PreviewPdfActivity;
import elvibex.office.reader.documentapp.filemanager.R;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.fileopen.AppPreferences;
// library case only, out of the build: picture-selector camera button
/*
import camera.CaptureEventListener;
import capture.CaptureCallbackRef;
*/
import com.google.firebase.analytics.FirebaseAnalytics;
/*
import com.luck.picture.lib.camera.view.CaptureLayout;
*/

import java.io.File;

/**
 * Click listener shared by several screens: {@code kind} selects the action and
 * {@code enclosing} is the screen or view it acts on.
 */
public final class ActionClickListener implements View.OnClickListener {

    /** Storage-access button of {@link AllFilesFragment} */
    public static final int KIND_STORAGE_ACCESS = 0;
    /** Excel files tile of {@link HomeFragment} */
    public static final int KIND_HOME_EXCEL_TILE = 1;
    /** Feedback button of {@link LanguageFragment} */
    public static final int KIND_FEEDBACK = 2;
    /** Share button of {@link PreviewPdfActivity} */
    public static final int KIND_PREVIEW_PDF_SHARE = 3;

    /**
     * Selects the branch in onClick; values other than the four KIND constants fall to the default
     * branch, which does nothing.
     */
    public final int kind;
    /**
     * Screen the click acts on; its runtime type must match kind, because each branch casts it
     * without checking.
     */
    public final Object enclosing;

    public ActionClickListener(int kind, Object enclosing) {
        this.kind = kind;
        this.enclosing = enclosing;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            default: {
                // library case, out of the build: picture-selector CaptureLayout internals
                /*
                // Any other kind: button of a CaptureLayout
                CaptureCallbackRef captureCallbackRef = ((CaptureLayout) enclosing).c;
                // No callback registered means the click is ignored.
                if (captureCallbackRef != null) {
                    ((CaptureEventListener) captureCallbackRef).onButtonClick();
                }
                */
                break;
            }
            case KIND_STORAGE_ACCESS: {
                // Sends the user to the system screen that grants storage access
                FavouritesFragment frag = (FavouritesFragment) enclosing;
                // Access is already granted, so there is nothing to open and the click is ignored.
                if (frag.hasStoragePermission()) {
                    return;
                }
                // From API 30 (R) onward, broad file access is granted on a dedicated settings
                // screen rather than through a runtime request.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    try {
                        Intent callGPSSettingIntent = new Intent(
                                Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        callGPSSettingIntent.addCategory(Intent.CATEGORY_DEFAULT);
                        String str = "package:%s";
                        Activity activity = frag.getActivity();
                        // For a package named a.b the data becomes package:a.b, which limits the
                        // settings screen to this app; with no attached activity it becomes
                        // package:null.
                        callGPSSettingIntent.setData(Uri.parse(String.format(str, activity != null ? activity.getPackageName() : null)));
                        // Request code 2299 is handed back with the result, so the fragment can
                        // match the return from this screen.
                        frag.startActivityForResult(callGPSSettingIntent, 2299, null);
                        // disableAppOpen runs only after a settings screen has been started; a
                        // missing preferences object skips it.
                        AppPreferences prefs = frag.appPreferences;
                        if (prefs != null) {
                            prefs.disableAppOpen();
                        }
                    } catch (Exception exception) {
                        // If the app-specific screen cannot be started, this falls back to the
                        // general all-files-access list, with no package data and the same request
                        // code.
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                        frag.startActivityForResult(intent, 2299, null);
                        AppPreferences prefs = frag.appPreferences;
                        if (prefs != null) {
                            prefs.disableAppOpen();
                        }
                    }
                } else if (HomeFragment.showGoToSettings) {
                    try {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Activity activity = frag.getActivity();
                        intent.setData(Uri.fromParts("package", activity != null ? activity.getPackageName() : null, null));
                        // Request code 170 marks the return from the app details screen.
                        frag.startActivityForResult(intent, 170, null);
                        AppPreferences prefs = frag.appPreferences;
                        if (prefs != null) {
                            prefs.disableAppOpen();
                        }
                    } catch (Exception exception) {
                        // A failure here is only printed; no fallback is tried and disableAppOpen
                        // is not called.
                        exception.printStackTrace();
                    }
                } else {
                    // Prompts only when an activity is attached and write access is still missing;
                    // otherwise the click has no effect.
                    Activity activity2 = frag.getActivity();
                    if (activity2 != null
                            && ContextCompat.checkSelfPermission(activity2, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                            // Request code 1353 comes back with the grant result to the fragment's
                            // permission callback.
                            frag.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1353);
                            AppPreferences prefs = frag.appPreferences;
                            if (prefs != null) {
                                prefs.disableAppOpen();
                            }
                    }
                }
                break;
            }
            case KIND_HOME_EXCEL_TILE: {
                HomeFragment frag = (HomeFragment) enclosing;
                // Logging is skipped when analytics was not set up; the navigation below does not
                // depend on it.
                if (frag.mFirebaseAnalytics != null) {
                    frag.mFirebaseAnalytics.logEvent("home_screen_excel_files", null);
                }
                // navigating stops repeated taps from starting FilesActivity twice; this listener
                // never clears it, so another tap works only after the flag is reset.
                if (frag.navigating) return;
                frag.navigating = true;
                // The application context of the attached activity starts the screen.
                Intent intent = new Intent(frag.getActivity() != null ? frag.getActivity().getApplicationContext() : null, FilesActivity.class);
                Bundle bundle = new Bundle();
                // This tile sends fileType 3 in the extras bundle of the FilesActivity intent.
                bundle.putInt("fileType", 3);
                intent.putExtras(bundle);
                frag.startActivity(intent);
                break;
            }
            case KIND_FEEDBACK: {
                LanguageFragment frag = (LanguageFragment) enclosing;
                FirebaseAnalytics firebaseAnalytics = frag.analytics;
                if (firebaseAnalytics != null) {
                    firebaseAnalytics.logEvent("settings_screen_feedback_btn", null);
                }
                // The dialog is shown whether or not the event was logged.
                frag.showFeedbackDialog();
                break;
            }
            case KIND_PREVIEW_PDF_SHARE: {
                PreviewPdfActivity activity = (PreviewPdfActivity) enclosing;
                FirebaseAnalytics firebaseAnalytics = activity.analytics;
                if (firebaseAnalytics != null) {
                    firebaseAnalytics.logEvent("preview_convert_screen_share_btn", null);
                }
                // shownFlag is set before the file is checked, so once a tap gets here, later taps
                // return early even if nothing was shared, until the flag is cleared.
                if (activity.shownFlag) return;
                activity.shownFlag = true;
                Intent intent = new Intent(Intent.ACTION_SEND);

                // A null path gives no file, and a path to a missing file fails the exists check,
                // so in both cases no chooser appears.
                File file = activity.filePath != null ? new File(activity.filePath) : null;

                try {
                    if (file != null && file.exists()) {
                        intent.setType("application/pdf");
                        // FileProvider turns the path into a content URI under the given
                        // authority; it throws IllegalArgumentException when the file lies outside
                        // the provider's configured paths, and the catch below prints that
                        // exception.
                        Uri uri = FileProvider.getUriForFile(activity.getApplicationContext(), "com.myfileprovider", file);
                        // Lets the app picked in the chooser read the content URI without holding
                        // storage permission itself.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        intent.putExtra(Intent.EXTRA_SUBJECT, activity.fileName);
                        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.file_is_shared_by));
                        // The chooser makes the user pick the receiving app on every share instead
                        // of using a saved default.
                        activity.startActivity(Intent.createChooser(intent, "Share File"));
                        if (activity.themeManager != null) {
                            activity.themeManager.disableAppOpen();
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            }
        }
    }
}
