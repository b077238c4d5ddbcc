/*
 * Calls the activity's applySystemUi each time a dialog that this listener is attached to is
 * dismissed.
 */
package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.PdfDisplayActivity;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final int lambdaId;
    public final PdfDisplayActivity activity;

    public DialogDismissListener(PdfDisplayActivity pdfDisplayActivity, int i) {
        this.lambdaId = i;
        this.activity = pdfDisplayActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // All three branches make the same call, so lambdaId never changes the outcome; an id
        // other than 0 or 1 still reaches applySystemUi.
        switch (this.lambdaId) {
            case 0:
                PdfDisplayActivity activity = this.activity;
                activity.applySystemUi();
                return;
            case 1:
                PdfDisplayActivity activity2 = this.activity;
                activity2.applySystemUi();
                return;
            default:
                PdfDisplayActivity activity3 = this.activity;
                activity3.applySystemUi();
                return;
        }
    }
}
