package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.PdfDisplayActivity;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.google.firebase.analytics.FirebaseAnalytics;
import ic.Intrinsics;

/**
 * Starts the PDF save on a background thread, showing progress in place of the save button.
 */
public final class SaveClickListener implements View.OnClickListener {
    public final PdfDisplayActivity activity;
    public final ProgressBar progressBar;
    public final Button saveButton;
    public final androidx.appcompat.app.b_2 dialog;

    public SaveClickListener(PdfDisplayActivity activity, ProgressBar progressBar, Button saveButton, androidx.appcompat.app.b_2 dialog) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.saveButton = saveButton;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        final PdfDisplayActivity activity = this.activity;
        final View progressBar = this.progressBar;
        final View saveButton = this.saveButton;
        final Dialog dialog = this.dialog;
        int zeroValue =  PdfDisplayActivity.ZERO_VALUE;
        Intrinsics.e(activity, "this$0");
        Intrinsics.e(dialog, "$dialog");

        FirebaseAnalytics firebaseAnalytics = activity.firebaseAnalytics;
        if(firebaseAnalytics != null) {
            firebaseAnalytics.a("viewer_screen_dialog_save_btn");
        }
        progressBar.setVisibility(0);
        // Visibility 4 is INVISIBLE, so the layout keeps its size.
        saveButton.setVisibility(4);
        // The dialog cannot be cancelled while saving, so it can only be closed by the save task
        // itself.
        dialog.setCancelable(false);
        new Thread(new PdfTaskRunnable(0, activity, dialog)).start();
    }
}
