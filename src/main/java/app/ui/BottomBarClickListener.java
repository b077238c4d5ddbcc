/*
 * Click handler for a bottom bar of four radio buttons: in every mode a click unchecks the first
 * three buttons, checks the fourth, and tints the fourth with the selected colour and the other
 * three with the unselected colour. The buttons and the activity are fixed when the listener is
 * built. Each click sets all four buttons explicitly, so the bar ends in the same state whatever
 * it showed before.
 */
package app.ui;

import elvibex.office.reader.documentapp.filemanager.FilesActivity;
import elvibex.office.reader.documentapp.filemanager.R;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

public final class BottomBarClickListener implements View.OnClickListener {
    /**
     * Branch selector read on each click; 0 and every other value differ only in how the activity
     * is typed and checked, not in what happens to the buttons.
     */
    public final int mode;
    public final RadioButton firstRadio;
    public final RadioButton secondRadio;
    public final RadioButton thirdRadio;
    public final RadioButton fourthRadio;
    public final Activity activity;

    public BottomBarClickListener(RadioButton firstRadio, RadioButton secondRadio, RadioButton thirdRadio, RadioButton fourthRadio, Activity activity, int mode) {
        this.mode = mode;
        this.firstRadio = firstRadio;
        this.secondRadio = secondRadio;
        this.thirdRadio = thirdRadio;
        this.fourthRadio = fourthRadio;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                CompoundButton first = this.firstRadio;
                CompoundButton second = this.secondRadio;
                CompoundButton third = this.thirdRadio;
                CompoundButton fourth = this.fourthRadio;
                Context context = this.activity;
                // Kotlin's checkNotNullParameter throws a NullPointerException here if the
                // activity is null, before any button is touched.
                Intrinsics.checkNotNullParameter(context, "$activity");
                // Checked state is set on every button rather than only the new one, so the result
                // never depends on which button was checked before.
                first.setChecked(false);
                second.setChecked(false);
                third.setChecked(false);
                fourth.setChecked(true);
                // ColorStateList.valueOf wraps one colour for every state, so each button shows
                // its assigned tint whether it is checked, pressed or idle.
                second.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(context.getApplicationContext(), R.color.bottom_bar_unselected_color)));
                first.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(context.getApplicationContext(), R.color.bottom_bar_unselected_color)));
                third.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(context.getApplicationContext(), R.color.bottom_bar_unselected_color)));
                fourth.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(context.getApplicationContext(), R.color.bottom_bar_selected_color)));
                return;
            }
            default: {
                CompoundButton first = this.firstRadio;
                CompoundButton second = this.secondRadio;
                CompoundButton third = this.thirdRadio;
                CompoundButton fourth = this.fourthRadio;
                // The cast throws ClassCastException unless the activity is a FilesActivity, so
                // any mode other than 0 must be built with one.
                Context context = (FilesActivity) this.activity;
                boolean screenReady = FilesActivity.filesScreenReady;
                Intrinsics.checkNotNullParameter(context, "this$0");
                first.setChecked(false);
                second.setChecked(false);
                third.setChecked(false);
                fourth.setChecked(true);
                // Same four-colour sequence as mode 0: three buttons get the unselected colour and
                // the fourth the selected one.
                second.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(context.getApplicationContext(), R.color.bottom_bar_unselected_color)));
                first.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(context.getApplicationContext(), R.color.bottom_bar_unselected_color)));
                third.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(context.getApplicationContext(), R.color.bottom_bar_unselected_color)));
                fourth.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(context.getApplicationContext(), R.color.bottom_bar_selected_color)));
                return;
            }
        }
    }
}
