/*
 * Runs the delayed steps that end a failed file conversion on a DisplayActivity. Kind 0 hands off
 * to FileConvertFailRunnable with kind 1. Kind 1 schedules this class with kind 2. Each of these
 * waits 500 ms. The default kind closes the dialog, clears the field and shows a short failure
 * toast. Kind 0 and kind 1 check conversionDialog before scheduling anything, so a dialog that was
 * already cleared ends the chain.
 */
package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.DisplayActivity;
import elvibex.office.reader.documentapp.filemanager.R;

import android.os.Handler;
import android.widget.Toast;

public final class DisplayActivityRunnable implements Runnable {
    // Selects which step of the conversion-failure flow runs.
    public final int kind;
    public final DisplayActivity activity;

    public DisplayActivityRunnable(DisplayActivity displayActivity, int i) {
        this.kind = i;
        this.activity = displayActivity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                DisplayActivity activity = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                // A null dialog means the flow has already ended, so no further step is posted.
                if (activity.conversionDialog != null) {
                    new Handler().postDelayed(new FileConvertFailRunnable(activity, 1), 500L);
                    return;
                }
                return;
            }
            case 1: {
                DisplayActivity activity = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                if (activity.conversionDialog != null) {
                    new Handler().postDelayed(new DisplayActivityRunnable(activity, 2), 500L);
                    return;
                }
                return;
            }
            default: {
                DisplayActivity activity = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                androidx.appcompat.app.AlertDialog dialog2 = activity.conversionDialog;
                // This throws if the dialog was cleared after this step was posted, because that
                // earlier check ran only when the step was scheduled.
                kotlin.jvm.internal.Intrinsics.checkNotNull(dialog2);
                dialog2.dismiss();
                // Clearing the field makes any later check in the chain stop.
                activity.conversionDialog = null;
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.file_con_failed), Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }
}
