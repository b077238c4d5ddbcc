/*
 * Dismisses the dialog it was built with when clicked, whatever the mode. Modes 0 to 4 first check
 * that the dialog is not null. Mode 5 and every other value call dismiss directly, so those
 * callers must pass a non-null dialog.
 */
package app.ui;

import elvibex.office.reader.documentapp.filemanager.DisplayActivity;
import elvibex.office.reader.documentapp.filemanager.MainActivity;

import android.view.View;

import android.app.Dialog;

public final class DeleteCancelListener implements View.OnClickListener {

    /**
     * Only decides which switch branch runs; every branch ends in the same dismissal.
     */
    public final int mode;
    /**
     * The dialog to close. It may be null only when mode is 0 to 4.
     */
    public final androidx.appcompat.app.AlertDialog dialog;

    public DeleteCancelListener(androidx.appcompat.app.AlertDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (this.mode) {
            case 0: {
                Dialog current = this.dialog;
                if (current != null) {
                    current.dismiss();
                }
                return;
            }
            case 1: {
                Dialog current = this.dialog;
                if (current != null) {
                    current.dismiss();
                }
                return;
            }
            case 2: {
                Dialog current = this.dialog;
                int noFilter = FilesFragment.NO_FILTER;
                if (current != null) {
                    current.dismiss();
                }
                return;
            }
            case 3: {
                Dialog current = this.dialog;
                if (current != null) {
                    current.dismiss();
                }
                return;
            }
            case 4: {
                Dialog current = this.dialog;
                if (current != null) {
                    current.dismiss();
                }
                return;
            }
            case 5: {
                Dialog current = this.dialog;
                // No null check here, so a null dialog throws a NullPointerException.
                current.dismiss();
                return;
            }
            default: {
                Dialog current = this.dialog;
                // Any mode other than 0 to 5 lands here, also without a null check.
                current.dismiss();
                return;
            }
        }
    }
}
