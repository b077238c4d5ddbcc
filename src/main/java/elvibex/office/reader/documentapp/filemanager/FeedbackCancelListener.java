/*
 * A click handler that dismisses the dialog given at construction; the settings screen attaches it
 * to the feedback dialog's cancel button.
 */
package elvibex.office.reader.documentapp.filemanager;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class FeedbackCancelListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public FeedbackCancelListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
