/*
 * Runs one of three settings-related clicks, chosen by mode. Mode 0 asks for storage access for
 * the recent-files screen when it is missing, with a different route on older and newer Android
 * versions. Mode 1 logs an analytics event and builds a rate dialog whose rating bar animates from
 * 0 to 5. Mode 2 logs an event and starts an info loader thread when shownFlag is false. Any other
 * mode does nothing.
 */
package app.ui;

import elvibex.office.reader.documentapp.filemanager.PreviewPdfActivity;
import elvibex.office.reader.documentapp.filemanager.R;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

import app.actions.DialogActionListener;
import app.fileopen.AppPreferences;

// library cases only, out of the build: picker/dialog internals (modes 4-6)
/*
import capturecallbacks.CaptureCallbackRef;
import captureevents.CaptureEventListener;
*/

import com.google.firebase.analytics.FirebaseAnalytics;
/*
import com.luck.picture.lib.camera.view.CaptureLayout;

import dialogs.DismissableDialog;
import handlers.ViewHandler;
*/
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public final class SettingsClickListener2 implements View.OnClickListener {

    public final int mode;
    /**
     * Cast in onClick to the type its mode expects: RecentFilesFragment, LanguageFragment or
     * PreviewPdfActivity.
     */
    public final Object owner;

    public SettingsClickListener2(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        switch (this.mode) {
            case 0:
                RecentFilesFragment fileListFragment = (RecentFilesFragment) this.owner;
                // When permission is already held, the click does nothing.
                if (!fileListFragment.hasStoragePermission()) {
                    // Below API 30 (Android 11) the app uses the WRITE_EXTERNAL_STORAGE runtime
                    // permission. From API 30 it must send the user to the all-files-access
                    // settings screen.
                    if (Build.VERSION.SDK_INT < 30) {
                        // When this static flag is set, the app's details settings page is opened
                        // instead of the system permission prompt. Request code 169 identifies the
                        // result in onActivityResult.
                        if (HomeFragment.showGoToSettings) {
                            try {
                                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                androidx.fragment.app.FragmentActivity activity = fileListFragment.getActivity();
                                intent.setData(Uri.fromParts("package", activity != null ? activity.getPackageName() : null, null));
                                fileListFragment.startActivityForResult(intent, 169, null);
                                AppPreferences appPreferences = fileListFragment.prefs;
                                if (appPreferences != null) {
                                    appPreferences.disableAppOpen();
                                }
                                // Returns after a successful launch. A failed launch prints the
                                // exception and also returns without trying the prompt.
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                        }
                        androidx.fragment.app.FragmentActivity permissionActivity = fileListFragment.getActivity();
                        // A detached fragment has no activity, so nothing can be checked or
                        // requested.
                        if (permissionActivity == null) {
                            return;
                        }
                        // 0 is PackageManager.PERMISSION_GRANTED, so a granted permission ends the
                        // click here.
                        if (androidx.core.content.ContextCompat.checkSelfPermission(permissionActivity, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                            return;
                        }
                        // The grant or denial comes back to the fragment's
                        // onRequestPermissionsResult with request code 1352.
                        fileListFragment.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1352);
                        AppPreferences requestPrefs = fileListFragment.prefs;
                        if (requestPrefs != null) {
                            requestPrefs.disableAppOpen();
                        }
                    } else {
                        try {
                            Intent manageIntent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
                            manageIntent.addCategory("android.intent.category.DEFAULT");
                            Context context = fileListFragment.getActivity();
                            // Builds "package:" followed by the app's package name. This URI makes
                            // the settings screen open on this app's own entry.
                            String format = String.format("package:%s", Arrays.copyOf(new Object[]{context != null ? context.getPackageName() : null}, 1));
                            manageIntent.setData(Uri.parse(format));
                            fileListFragment.startActivityForResult(manageIntent, 2297, null);
                            AppPreferences managePrefs = fileListFragment.prefs;
                            if (managePrefs != null) {
                                managePrefs.disableAppOpen();
                            }
                        } catch (Exception e) {
                            // If the per-app screen cannot be opened, the general all-files-access
                            // list is shown instead. It uses the same request code 2297, so one
                            // result handler serves both routes.
                            Intent fallbackIntent = new Intent();
                            fallbackIntent.setAction("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION");
                            fileListFragment.startActivityForResult(fallbackIntent, 2297, null);
                            AppPreferences fallbackPrefs = fileListFragment.prefs;
                            if (fallbackPrefs != null) {
                                fallbackPrefs.disableAppOpen();
                            }
                        }
                    }
                }
                return;
            case 1:
                LanguageFragment languageFragment = (LanguageFragment) this.owner;
                FirebaseAnalytics firebaseAnalytics = languageFragment.analytics;
                if (firebaseAnalytics != null) {
                    firebaseAnalytics.logEvent("settings_screen_rate_btn", null);
                }
                androidx.fragment.app.FragmentActivity activity = languageFragment.getActivity();
                // When the fragment is detached, both builder and dialog stay null. The view is
                // still inflated and wired, but nothing is shown.
                androidx.appcompat.app.AlertDialog.Builder builder = activity != null ? new androidx.appcompat.app.AlertDialog.Builder(activity) : null;
                View dialogView = languageFragment.getLayoutInflater().inflate(R.layout.dialog_rate_us, null);
                if (builder != null) {
                    builder.setView(dialogView);
                }
                RelativeLayout parentLayout = (RelativeLayout) dialogView.findViewById(R.id.parent_dialog);
                Button button = (Button) dialogView.findViewById(R.id.rel4);
                Button cancelButton = (Button) dialogView.findViewById(R.id.rel5);
                // A one-element array so the rating listener and the animation listener can read
                // and change the same value.
                int[] ratingHolder = {0};
                MaterialRatingBar materialRatingBar = (MaterialRatingBar) dialogView.findViewById(R.id.rbar);
                // Animates the bar's "rating" property from 0 to 5 over 1000 ms. It is also kept
                // in an array so the listeners share the same animator.
                ObjectAnimator[] animators = {ObjectAnimator.ofFloat(materialRatingBar, "rating", 0.0f, 5.0f)};
                ObjectAnimator animator = animators[0];
                if (animator != null) {
                    animator.setDuration(1000L);
                }
                materialRatingBar.setOnRatingBarChangeListener(new RatingChangeListener(animators, ratingHolder, button, materialRatingBar));
                // The submit button starts disabled and tinted. The rating-change listener is
                // given this button.
                button.setEnabled(false);
                button.getBackground().setColorFilter(Color.parseColor("#Deafb5"), PorterDuff.Mode.SRC_ATOP);
                androidx.appcompat.app.AlertDialog dialog = builder != null ? builder.create() : null;
                if (dialog != null) {
                    Window window = dialog.getWindow();
                    if (window != null) {
                        // A transparent window background lets the inflated layout draw its own
                        // shape without the default dialog frame.
                        window.setBackgroundDrawableResource(android.R.color.transparent);
                    }
                }
                ObjectAnimator startAnimator = animators[0];
                if (startAnimator != null) {
                    startAnimator.start();
                }
                ObjectAnimator listenedAnimator = animators[0];
                if (listenedAnimator != null) {
                    listenedAnimator.addListener(new RatingAnimationListener(ratingHolder, animators, materialRatingBar));
                }
                if (dialog != null) {
                    dialog.show();
                }
                // Submit goes to DialogActionListener mode 2 and cancel to CancelClickListener2
                // mode 4, both given this dialog.
                button.setOnClickListener(new DialogActionListener(2, materialRatingBar, languageFragment, dialog));
                cancelButton.setOnClickListener(new CancelClickListener2(dialog, 4));
                if (dialog != null) {
                    // On dismissal the animators and rating bar are handed to
                    // DismissAnimationListener.
                    dialog.setOnDismissListener(new DismissAnimationListener(animators, materialRatingBar));
                    return;
                }
                return;
            case 2:
                PreviewPdfActivity previewPdfActivity = (PreviewPdfActivity) this.owner;
                FirebaseAnalytics previewAnalytics = previewPdfActivity.analytics;
                if (previewAnalytics != null) {
                    previewAnalytics.logEvent("preview_convert_screen_preview_btn", null);
                }
                Boolean shownFlag = previewPdfActivity.shownFlag;
                // shownFlag must already be set; a null throws a NullPointerException here.
                Intrinsics.checkNotNull(shownFlag);
                // While the flag stays false, each click starts a new InfoLoaderThread on this
                // activity.
                if (!shownFlag) {
                    new elvibex.office.reader.documentapp.filemanager.InfoLoaderThread(previewPdfActivity).start();
                    return;
                }
                return;
            // library cases, out of the build: picker/dialog internals (ViewHandler, CaptureLayout, DismissableDialog)
            /*
            case 4:
                ((ViewHandler) this.owner).handleClick();
                return;
            case 5:
                CaptureCallbackRef captureCallbackRef = ((CaptureLayout) this.owner).c;
                if (captureCallbackRef != null) {
                    ((CaptureEventListener) captureCallbackRef).onCaptureAction();
                    return;
                }
                return;
            // Mode 3 and any unlisted mode land here and dismiss the owner dialog.
            default:
                DismissableDialog dismissableDialog = (DismissableDialog) this.owner;
                dismissableDialog.dismiss();
                return;
            */
        }
    }
}
