/*
 * Makes a dialog's window always show the soft keyboard once the view this listener is attached to
 * gains focus. Types 0 to 3 run the same steps on the target: cast it to an AlertDialog, require
 * it to be non-null, and on focus gain set the window's soft input mode. Any other type does
 * nothing. Losing focus changes nothing, so the mode set earlier stays in place.
 */
package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.MainActivity;
import elvibex.office.reader.documentapp.filemanager.PdfDisplayActivity;
import elvibex.office.reader.documentapp.filemanager.PreviewPdfActivity;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.luck.picture.lib.ConvertImgActivity;
import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.Intrinsics;

public final class DialogFocusListener implements View.OnFocusChangeListener {
    /**
     * Picks the branch in onFocusChange; the four numbered cases behave the same, and every other
     * value is a no-op.
     */
    public final int type;
    /**
     * For types 0 to 3 this must be an AlertDialog, or the cast throws ClassCastException on the
     * first focus change.
     */
    public final Object target;

    public DialogFocusListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (type){
            case 0:
                Dialog mainDialog = (AlertDialog) target;
                // Throws before any window access if the target is null.
                Intrinsics.checkNotNullParameter(mainDialog, "$dialog");
                // A focus loss skips the whole block and leaves the soft input mode as it was.
                if (hasFocus) {
                    Window mainWindow = mainDialog.getWindow();
                    // When getWindow returns null the call is skipped and the keyboard mode is
                    // left unchanged.
                    if (mainWindow != null) {
                        // The keyboard opens as soon as the field gets focus.
                        mainWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    }
                }
                break;
            case 1:
                Dialog pdfDialog = (AlertDialog) target;
                Intrinsics.checkNotNullParameter(pdfDialog, "$dialog");
                if (hasFocus) {
                    Window pdfWindow = pdfDialog.getWindow();
                    if (pdfWindow != null) {
                        pdfWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    }
                }
                break;
            case 2:
                Dialog previewDialog = (AlertDialog) target;
                Intrinsics.checkNotNullParameter(previewDialog, "$dialog");
                if (hasFocus) {
                    Window previewWindow = previewDialog.getWindow();
                    if (previewWindow != null) {
                        previewWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    }
                }
                break;
            case 3:
                Dialog convertDialog = (AlertDialog) target;
                Intrinsics.checkNotNullParameter(convertDialog, "$dialog");
                if (hasFocus) {
                    Window convertWindow = convertDialog.getWindow();
                    if (convertWindow != null) {
                        convertWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    }
                }
                break;
            default:
                // library case, out of the build: Material's text-field end-icon delegate (i8.e_2), no app caller
                /*
                i8.e_2 delegate = (i8.e_2) target;
                delegate.t(delegate.u());
                */
         }
    }
}
