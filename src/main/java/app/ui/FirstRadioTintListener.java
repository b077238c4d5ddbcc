/*
 * Marks the fourth of four radio buttons as the current tab. On click it unchecks r0 to r2, checks
 * r3, gives r3 the selected bottom bar colour and gives the rest the unselected one. Both kinds
 * produce the same result and differ only in how the activity is typed: the default kind casts it
 * to FilesActivity, which throws ClassCastException for any other activity. Colours are looked up
 * from resources on each click through the application context.
 */
package app.ui;

import elvibex.office.reader.documentapp.filemanager.FilesActivity;
import elvibex.office.reader.documentapp.filemanager.R;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.RadioButton;

import androidx.core.content.ContextCompat;

/**
 * Checks the fourth of four radio buttons, unchecks the other three and tints all of them
 * with the selected or unselected bottom bar colour.
 */
public final class FirstRadioTintListener implements View.OnClickListener {

    /** Listener created by {@link AllFilesFragment}; any other kind belongs to a {@link FilesActivity} */
    public static final int KIND_FAV_TAB0 = 0;

    /**
     * KIND_FAV_TAB0 uses the activity as it is; any other value takes the FilesActivity branch.
     */
    public final int kind;
    /**
     * r0 to r3 are the four buttons in order; both branches leave r3 checked and the other three
     * unchecked.
     */
    public final RadioButton r0;
    public final RadioButton r1;
    public final RadioButton r2;
    public final RadioButton r3;
    /**
     * Used only for its application context when colours are looked up.
     */
    public final android.app.Activity activity;

    public FirstRadioTintListener(RadioButton r0, RadioButton r1, RadioButton r2, RadioButton r3, android.app.Activity activity, int kind) {
        this.kind = kind;
        this.r0 = r0;
        this.r1 = r1;
        this.r2 = r2;
        this.r3 = r3;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            default: {
                RadioButton tvFiles = r0;
                RadioButton tvOffices = r1;
                RadioButton tvFolder = r2;
                RadioButton tvAudioPlayer = r3;
                FilesActivity activity = (FilesActivity) this.activity;

                // Every button's checked state is set explicitly, so the result does not depend on
                // the buttons sharing a RadioGroup.
                tvFiles.setChecked(false);
                tvOffices.setChecked(false);
                tvFolder.setChecked(false);
                tvAudioPlayer.setChecked(true);
                // setButtonTintList colours only the radio button drawable; the label text keeps
                // its colour.
                tvAudioPlayer.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(activity.getApplicationContext(), R.color.bottom_bar_selected_color)));
                tvFiles.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(activity.getApplicationContext(), R.color.bottom_bar_unselected_color)));
                tvOffices.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(activity.getApplicationContext(), R.color.bottom_bar_unselected_color)));
                tvFolder.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(activity.getApplicationContext(), R.color.bottom_bar_unselected_color)));
                break;
            }
            case KIND_FAV_TAB0: {
                RadioButton tvAudioCutter = r0;
                RadioButton tvVideoPlayer = r1;
                RadioButton tvAudioPlayer = r2;
                RadioButton tvEqualizer = r3;
                android.app.Activity activity = this.activity;

                // Same outcome as the default branch, without the cast, so any Activity works
                // here.
                tvAudioCutter.setChecked(false);
                tvVideoPlayer.setChecked(false);
                tvAudioPlayer.setChecked(false);
                tvEqualizer.setChecked(true);
                tvVideoPlayer.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(activity.getApplicationContext(), R.color.bottom_bar_unselected_color)));
                tvAudioCutter.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(activity.getApplicationContext(), R.color.bottom_bar_unselected_color)));
                tvAudioPlayer.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(activity.getApplicationContext(), R.color.bottom_bar_unselected_color)));
                tvEqualizer.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(activity.getApplicationContext(), R.color.bottom_bar_selected_color)));
                break;
            }
        }
    }
}
