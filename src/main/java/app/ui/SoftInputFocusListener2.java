/*
 * Focus listener for a text field in a dialog: when the field gains focus, the dialog's window is
 * set to keep the soft keyboard visible. All four kinds do this same thing and differ only in how
 * they handle a null dialog. Losing focus leaves the window's soft-input mode as it was.
 */
package app.ui;

import elvibex.office.reader.documentapp.filemanager.DisplayActivity;
import elvibex.office.reader.documentapp.filemanager.PdfDisplayActivity;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.Intrinsics;

public final class SoftInputFocusListener2 implements View.OnFocusChangeListener {
    public final int kind;
    /**
     * Owner of the window whose soft-input mode is changed.
     */
    public final AlertDialog dialog;

    public SoftInputFocusListener2(AlertDialog alertDialog, int i) {
        this.kind = i;
        this.dialog = alertDialog;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        int resetFlag;
        Dialog dialog;
        int zoomAmount;
        Window window;
        int resetSoftInputFlag;

        switch (this.kind) {
            case 0:
                Dialog dialog2 = this.dialog;
                // Kinds 0 and 1 skip quietly when the dialog or its window is null.
                if (hasFocus && dialog2 != null && (window = dialog2.getWindow()) != null) {
                    // The keyboard opens as soon as the field gets focus.
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    return;
                }
                return;
            case 1:
                AlertDialog dialog3 = this.dialog;
                if (hasFocus && dialog3 != null && (window = dialog3.getWindow()) != null) {
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    return;
                }
                return;
            case 2:
                Dialog dialog4 = this.dialog;
                // Kind 2 and the default branch require a non-null dialog, and the check runs
                // before hasFocus is tested, so a null dialog fails even on focus loss.
                Intrinsics.checkNotNullParameter(dialog4, "$dialog");
                if (hasFocus) {
                    window = dialog4.getWindow();
                    if (window != null) {
                        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    }
                    return;
                }
                return;
            default:
                dialog = this.dialog;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                // A window that is null is skipped, and focus loss leaves any earlier soft-input
                // mode in place.
                if (hasFocus) {
                    window = dialog.getWindow();
                    if (window != null) {
                        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    }
                    return;
                }
        }
    }
}
