/*
 * Empty show listener: showing a dialog with it attached triggers nothing.
 */
package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.PdfDisplayActivity;

import android.content.DialogInterface;

public final class PdfDialogShowListener implements DialogInterface.OnShowListener {
    @Override
    public final void onShow(DialogInterface dialogInterface) {
    }
}
