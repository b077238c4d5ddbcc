package app.ui;

import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatDelegate;
import com.google.android.material.chip.Chip;

// Case 0 handles the settings theme switch; otherwise forwards the change to the chip's listener.
public final class SwitchChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int $switch_id;
    public final Object this$0;

    public SwitchChangeListener(int i, Object obj) {
        this.$switch_id = i;
        this.this$0 = obj;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
        switch (this.$switch_id) {
            case 0:
                LanguageFragment settingsFragment = (LanguageFragment) this.this$0;
                if (settingsFragment.analytics != null) {
                    settingsFragment.analytics.logEvent("settings_screen_theme_btn", null);
                }
                // isShown filters out changes while the switch is not visible, such as state set
                // programmatically during view restore, so theme is applied only on user-visible
                // toggles.
                if (buttonView.isShown()) {
                    if (buttonView.isChecked()) {
                        try {
                            if (settingsFragment.preferences != null) {
                                // commit writes synchronously so the stored flag is in place
                                // before the theme change recreates the activity.
                                settingsFragment.preferences.editor.putBoolean("IS_DARK_MODE_OR_LIGHT_MODE", true);
                                settingsFragment.preferences.editor.commit();
                            }
                            // Mode 2 for checked and 1 for unchecked; the preference and the
                            // applied mode must stay paired.
                            AppCompatDelegate.setDefaultNightMode(2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            if (settingsFragment.preferences != null) {
                                settingsFragment.preferences.editor.putBoolean("IS_DARK_MODE_OR_LIGHT_MODE", false);
                                settingsFragment.preferences.editor.commit();
                            }
                            AppCompatDelegate.setDefaultNightMode(1);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                }
                return;
            default:
                // library case, out of the build: Chip's own listener field (r_3) is private to material
                /*
                Chip chip = (Chip) this.this$0;
                // Forwards the event unchanged to the chip's own listener when one is set; a null
                // listener means the event is dropped.
                onCheckedChangeListener = chip.r_3;
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(buttonView, isChecked);
                }
                */
                return;
        }
    }
}
