/*
 * Forces the soft keyboard to show for a dialog's window when a watched view gains focus; losing
 * focus does nothing. The mode chosen at construction only changes how a missing dialog is
 * treated: modes 0 and 1 skip a null dialog, while every other mode requires one.
 */
package app.ui;

import elvibex.office.reader.documentapp.filemanager.PdfOpenActivity;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.Intrinsics;

public final class SoftInputFocusListener implements View.OnFocusChangeListener {

    public final int mode;
    /**
     * The dialog whose window gets the soft input mode. It may be null only for modes 0 and 1.
     */
    public final AlertDialog dialog;

    public SoftInputFocusListener(AlertDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    // Shows the keyboard once the field gains focus
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (mode) {
            case 0:
                AlertDialog filesDialog = this.dialog;
                int noFilter = FilesFragment.NO_FILTER;
                // SOFT_INPUT_STATE_ALWAYS_VISIBLE shows the keyboard whenever the window gets
                // focus. Nothing here resets the mode when focus later leaves the field.
                if (hasFocus && filesDialog != null) {
                    Window window = filesDialog.getWindow();
                    if (window != null) {
                        // The keyboard opens as soon as the field gets focus.
                        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    }
                    return;
                }
                break;
            case 1:
                AlertDialog languageDialog = this.dialog;
                if (hasFocus && languageDialog != null) {
                    Window window2 = languageDialog.getWindow();
                    if (window2 != null) {
                        window2.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    }
                    return;
                }
                break;
            default:
                AlertDialog pdfDialog = this.dialog;
                int defaultFlag = PdfOpenActivity.DEFAULT_FLAG;
                // Throws if the dialog is null. This check runs before hasFocus is tested, so it
                // fires even when focus is being lost.
                Intrinsics.checkNotNullParameter(pdfDialog, "$dialog");
                if (hasFocus) {
                    Window window3 = pdfDialog.getWindow();
                    if (window3 != null) {
                        window3.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    }
                    return;
                }
                break;
        }
    }
}
