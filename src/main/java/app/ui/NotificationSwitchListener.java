/*
 * Reacts to the notifications switch on the LanguageFragment settings screen by first logging an
 * analytics event. On API 33 and above, where posting notifications needs a runtime permission, it
 * tries to obtain POST_NOTIFICATIONS. When that permission is missing and the switch is shown and
 * on, it either prompts, or opens the app details settings once the stored responded flag is set
 * and no rationale is due. updateMediaObserverService is called only below API 33 or when the
 * permission is already held.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.CompoundButton;

import androidx.fragment.app.FragmentActivity;

import app.fileopen.AppPreferences;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final LanguageFragment fragment;

    public NotificationSwitchListener(LanguageFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        LanguageFragment settingsFragment = this.fragment;
        Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
        FirebaseAnalytics firebaseAnalytics = settingsFragment.analytics;
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent("settings_screen_notifications_btn", null);
        }
        if (Build.VERSION.SDK_INT >= 33) {
            FragmentActivity f = settingsFragment.getActivity();
            // A detached fragment ends the handler before any permission work or service update.
            if (f == null) {
                return;
            }
            if (!LanguageFragment.hasNotificationPermission(f)) {
                // If the switch is hidden or turned off while permission is missing, nothing
                // further runs, including the service update.
                if (compoundButton.isShown() && compoundButton.isChecked() && settingsFragment.getActivity() != null) {
                    // A true rationale result means the user declined earlier without blocking the
                    // prompt, so the system dialog can still be shown.
                    if (settingsFragment.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
                        settingsFragment.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 1672);
                        return;
                    }
                    AppPreferences appPreferences = settingsFragment.preferences;
                    // With no rationale due and the stored flag true, the app details screen opens
                    // under request code 1935. With the flag false or preferences null, the
                    // permission is requested under 1672.
                    if (appPreferences != null && appPreferences.sharedPreferences.getBoolean("IS_USER_RESPONDED_TO_PERMISSION_NOTI", false)) {
                        AppPreferences appPreferences2 = settingsFragment.preferences;
                        if (appPreferences2 != null && appPreferences2.sharedPreferences.getBoolean("IS_USER_RESPONDED_TO_PERMISSION_NOTI", false)) {
                            try {
                                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                Context context = settingsFragment.getActivity();
                                Uri fromParts = Uri.fromParts("package", context != null ? context.getPackageName() : null, null);
                                Intrinsics.checkNotNullExpressionValue(fromParts, "fromParts(\"package\", activity?.packageName, null)");
                                intent.setData(fromParts);
                                // A failure to start settings is only printed, and no permission
                                // request follows.
                                settingsFragment.startActivityForResult(intent, 1935, null);
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                        }
                        settingsFragment.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 1672);
                        return;
                    }
                    settingsFragment.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 1672);
                }
                return;
            }
        }
        // Reached below API 33, or on API 33 and above when the permission is already granted.
        settingsFragment.updateMediaObserverService();
    }
}
