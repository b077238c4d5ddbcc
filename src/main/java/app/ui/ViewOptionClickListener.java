/*
 * Both type codes lead to the same end state: detail is checked and tinted with the selected
 * colour, while list, grid and compact are unchecked and tinted with the unselected colour. The
 * types differ only in the order of the tint calls and in what the activity must be. Type 0
 * accepts any Activity, while every other type casts it to FilesActivity.
 */
package app.ui;

import elvibex.office.reader.documentapp.filemanager.FilesActivity;
import elvibex.office.reader.documentapp.filemanager.R;
import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.core.content.ContextCompat;

/**
 * Checks the detail option and recolours all option buttons accordingly.
 */
public final class ViewOptionClickListener implements View.OnClickListener {
    public final int type;
    public final RadioButton listRadio;
    public final RadioButton gridRadio;
    public final RadioButton compactRadio;
    public final RadioButton detailRadio;
    /**
     * Used only to reach the application context for colour lookups. With a non-zero type it must
     * be a FilesActivity, or the cast throws ClassCastException.
     */
    public final Activity activity;

    public ViewOptionClickListener(RadioButton listRadio, RadioButton gridRadio, RadioButton compactRadio,
            RadioButton detailRadio, Activity activity, int type) {
        this.type = type;
        this.listRadio = listRadio;
        this.gridRadio = gridRadio;
        this.compactRadio = compactRadio;
        this.detailRadio = detailRadio;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                {
                    CompoundButton listRadio = this.listRadio;
                    CompoundButton gridRadio = this.gridRadio;
                    CompoundButton compactRadio = this.compactRadio;
                    CompoundButton detailRadio = this.detailRadio;
                    Context activity = this.activity;
                    // The activity must be non-null; the radios are not checked, and a null one
                    // throws on setChecked.
                    Intrinsics.checkNotNullParameter(activity, "$activity");
                    // The other three are cleared explicitly instead of relying on a shared radio
                    // group, so exactly one option ends up checked either way.
                    listRadio.setChecked(false);
                    gridRadio.setChecked(false);
                    compactRadio.setChecked(false);
                    detailRadio.setChecked(true);
                    // ColorStateList.valueOf gives one colour for every button state, so the tint
                    // stays fixed whether the button is checked or not.
                    detailRadio.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(activity.getApplicationContext(),
                            R.color.bottom_bar_selected_color)));
                    listRadio.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(activity.getApplicationContext(),
                            R.color.bottom_bar_unselected_color)));
                    gridRadio.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(activity.getApplicationContext(),
                            R.color.bottom_bar_unselected_color)));
                    compactRadio.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(activity.getApplicationContext(),
                            R.color.bottom_bar_unselected_color)));
                    return;
                }
            default:
                {
                    CompoundButton listRadio = this.listRadio;
                    CompoundButton gridRadio = this.gridRadio;
                    CompoundButton compactRadio = this.compactRadio;
                    CompoundButton detailRadio = this.detailRadio;
                    Context activity = (FilesActivity) this.activity;
                    boolean filesScreenReady = FilesActivity.filesScreenReady;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    // Checks and unchecks in the same order as type 0; only the tint calls come in
                    // a different order, with detail tinted last.
                    listRadio.setChecked(false);
                    gridRadio.setChecked(false);
                    compactRadio.setChecked(false);
                    detailRadio.setChecked(true);
                    gridRadio.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(activity.getApplicationContext(),
                            R.color.bottom_bar_unselected_color)));
                    listRadio.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(activity.getApplicationContext(),
                            R.color.bottom_bar_unselected_color)));
                    compactRadio.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(activity.getApplicationContext(),
                            R.color.bottom_bar_unselected_color)));
                    detailRadio.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(activity.getApplicationContext(),
                            R.color.bottom_bar_selected_color)));
                    return;
                }
        }
    }
}
