package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.MainActivity;
import elvibex.office.reader.documentapp.filemanager.PdfDisplayActivity;
import elvibex.office.reader.documentapp.filemanager.PreviewPdfActivity;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.luck.picture.lib.ConvertImgActivity;
import ic.Intrinsics;

/**
 * Opens the soft keyboard when a dialog's field gains focus; type picks the owning screen, or, for
 * any other value, the i8.e_2 delegate.
 */
public final class DialogFocusListener implements View.OnFocusChangeListener {
    public final int type;
    public final Object target;

    public DialogFocusListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (type){
            case 0:
                Dialog mainDialog = (androidx.appcompat.app.b_2) target;
                boolean companionFlag = MainActivity.companionFlag;
                Intrinsics.e(mainDialog, "$dialog");
                if (hasFocus) {
                    Window mainWindow = mainDialog.getWindow();
                    if (mainWindow != null) {
                        // Mode 5 is SOFT_INPUT_STATE_VISIBLE combined with SOFT_INPUT_ADJUS...,
                        // hmm: 5 = STATE_VISIBLE (4) | STATE_UNCHANGED (1) is not a valid pairing,
                        // so only STATE_VISIBLE bits: 4 | 1.
                        mainWindow.setSoftInputMode(5);
                    }
                }
                break;
            case 1:
                Dialog pdfDialog = (androidx.appcompat.app.b_2) target;
                int pdfValue = PdfDisplayActivity.ZERO_VALUE;
                Intrinsics.e(pdfDialog, "$dialog");
                if (hasFocus) {
                    Window pdfWindow = pdfDialog.getWindow();
                    if (pdfWindow != null) {
                        pdfWindow.setSoftInputMode(5);
                    }
                }
                break;
            case 2:
                Dialog previewDialog = (androidx.appcompat.app.b_2) target;
                int previewValue = PreviewPdfActivity.ZERO_VALUE;
                Intrinsics.e(previewDialog, "$dialog");
                if (hasFocus) {
                    Window previewWindow = previewDialog.getWindow();
                    if (previewWindow != null) {
                        previewWindow.setSoftInputMode(5);
                    }
                }
                break;
            case 3:
                Dialog convertDialog = (androidx.appcompat.app.b_2) target;
                int convertValue = ConvertImgActivity.x;
                Intrinsics.e(convertDialog, "$dialog");
                if (hasFocus) {
                    Window convertWindow = convertDialog.getWindow();
                    if (convertWindow != null) {
                        convertWindow.setSoftInputMode(5);
                    }
                }
                break;
            default:
                i8.e_2 delegate = (i8.e_2) target;
                delegate.t(delegate.u());
         }
    }
}
