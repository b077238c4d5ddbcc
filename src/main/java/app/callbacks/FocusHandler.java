package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.PdfDisplayActivity;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

// library case, out of the build: import used only by the material text-field case below
/* import textfield.DropdownMenuEndIconDelegate; */

/**
 * lambdaId picks how handler is cast: 0 is an AlertDialog, 1 a PdfDisplayActivity, anything else a
 * DropdownMenuEndIconDelegate.
 */
public final class FocusHandler implements View.OnFocusChangeListener {
    public final int lambdaId;
    public final Object handler;

    public FocusHandler(int i, Object obj) {
        this.lambdaId = i;
        this.handler = obj;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        switch (this.lambdaId) {
            case 0:
                Dialog dialog = (AlertDialog) this.handler;
                if (z) {
                    Window window = dialog.getWindow();
                    if (window != null) {
                        // The keyboard opens as soon as the field gets focus. Nothing happens
                        // without a window.
                        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    }
                }
                return;
            case 1:
                PdfDisplayActivity activity = (PdfDisplayActivity) this.handler;
                if (z) {
                    Dialog passwordDialog = activity.passwordDialog;
                    if (passwordDialog != null) {
                        Window window2 = passwordDialog.getWindow();
                        if (window2 != null) {
                            window2.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                        }
                    }
                }
                return;
            // library case, out of the build: material TextInputLayout dropdown end-icon internals
            /* default:
                DropdownMenuEndIconDelegate viewHandler = (DropdownMenuEndIconDelegate) this.handler;
                // The focus flag is stored before the icon refresh reads it. Losing focus also
                // unchecks the end icon and clears the dirty popup flag.
                viewHandler.editTextHasFocus = z;
                viewHandler.refreshIconState();
                if (!z) {
                    viewHandler.setEndIconChecked(false);
                    viewHandler.dropdownPopupDirty = false;
                    return;
                }
                return; */
        }
    }
}
