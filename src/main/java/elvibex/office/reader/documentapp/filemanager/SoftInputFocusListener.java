/*
 * Keeps the dialog passed in and acts on focus gain only. Losing focus changes nothing, so once
 * set, the keyboard mode stays on that dialog's window until the dialog goes away.
 */
package elvibex.office.reader.documentapp.filemanager;

import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

/**
 * Shows the soft keyboard once the dialog's input gains focus.
 */
public final class SoftInputFocusListener implements View.OnFocusChangeListener {
    public final AlertDialog dialog;

    public SoftInputFocusListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
