/*
 * Dialog dismiss listener selected by mode; onDismiss returns at once for every mode.
 */
package app.callbacks;

import android.content.DialogInterface;

public final class MainDismissListener implements DialogInterface.OnDismissListener {
    /**
     * Only picks a branch, and both branches return without acting.
     */
    public final int mode;

    public MainDismissListener(int i) {
        this.mode = i;
    }

    // Neither dialog needs any work on dismiss.
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.mode) {
            case 0:
                return;
            default:
                return;
        }
    }
}
