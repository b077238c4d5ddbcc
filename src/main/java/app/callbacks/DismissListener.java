/*
 * Restores the display activity's system UI whenever a dialog it listens to is dismissed. The kind
 * 0 branch and the default branch both call applySystemUi on the held activity.
 */
package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.DisplayActivity;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class DismissListener implements DialogInterface.OnDismissListener {
    /**
     * Selects a branch in onDismiss, but every value leads to the same applySystemUi call.
     */
    public final int kind;
    public final DisplayActivity activity;

    public DismissListener(DisplayActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (this.kind) {
            case 0: {
                DisplayActivity this$0 = this.activity;
                // Throws before any UI work if the activity passed to the constructor was null.
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.applySystemUi();
                return;
            }
            default: {
                DisplayActivity displayActivity = this.activity;
                Intrinsics.checkNotNullParameter(displayActivity, "this$0");
                displayActivity.applySystemUi();
                return;
            }
        }
    }
}
