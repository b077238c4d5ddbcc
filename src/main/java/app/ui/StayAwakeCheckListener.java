/*
 * Saves the stay-awake setting when its switch changes. Every change logs an analytics event, but
 * the value is written to preferences under "IS_STAY_AWAKE" only while the button is shown, so
 * changes made while it is hidden are not stored.
 */
package app.ui;

import android.widget.CompoundButton;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.fileopen.AppPreferences;
import kotlin.jvm.internal.Intrinsics;

public final class StayAwakeCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final LanguageFragment fragment;

    public StayAwakeCheckListener(LanguageFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        LanguageFragment settingsFragment = this.fragment;
        Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
        FirebaseAnalytics firebaseAnalytics = settingsFragment.analytics;
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent("settings_screen_awake_btn");
        }
        if (compoundButton.isShown()) {
            AppPreferences appPreferences = settingsFragment.preferences;
            if (appPreferences != null) {
                // Reads the button's current state rather than the isChecked argument.
                boolean checked = compoundButton.isChecked();
                appPreferences.editor.putBoolean("IS_STAY_AWAKE", checked);
                // commit writes synchronously and returns only after the write.
                appPreferences.editor.commit();
            }
        }
    }
}
