/*
 * Restores the activity's system UI through applySystemUi whenever the dialog it is attached to is
 * dismissed.
 */
package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.DisplayActivity;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

/**
 * Calls {@code applySystemUi} on the activity when a dialog is dismissed; both kinds do the same.
 */
public final class DisplayDismissListener implements DialogInterface.OnDismissListener {

    /**
     * Stored from the constructor and switched on in onDismiss, but both branches call
     * applySystemUi, so any value gives the same result.
     */
    public final int kind;
    public final DisplayActivity activity;

    public DisplayDismissListener(DisplayActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0: {
                DisplayActivity this$0 = this.activity;
                // Throws if the listener was built with a null activity, before any UI is touched.
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.applySystemUi();
                return;
            }
            default: {
                DisplayActivity this$02 = this.activity;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                this$02.applySystemUi();
                return;
            }
        }
    }
}
