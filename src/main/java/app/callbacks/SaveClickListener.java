/*
 * Starts the save for a PdfDisplayActivity dialog. It logs the save event, shows the progress bar
 * in place of the save button and makes the dialog non-cancelable. It then runs MultiTaskRunnable
 * type 0 with the activity and dialog on a new thread. This listener never restores the button or
 * the cancelable flag.
 */
package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.PdfDisplayActivity;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import androidx.appcompat.app.AlertDialog;

import com.google.firebase.analytics.FirebaseAnalytics;
import kotlin.jvm.internal.Intrinsics;

public final class SaveClickListener implements View.OnClickListener {
    public final PdfDisplayActivity activity;
    public final ProgressBar progressBar;
    public final Button saveButton;
    public final AlertDialog dialog;

    public SaveClickListener(PdfDisplayActivity activity, ProgressBar progressBar, Button saveButton, AlertDialog dialog) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.saveButton = saveButton;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        final PdfDisplayActivity activity = this.activity;
        // Only View and Dialog methods are used, so the fields are held as those wider types.
        final View progressBar = this.progressBar;
        final View saveButton = this.saveButton;
        final Dialog dialog = this.dialog;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(dialog, "$dialog");

        FirebaseAnalytics firebaseAnalytics = activity.analytics;
        if(firebaseAnalytics != null) {
            firebaseAnalytics.logEvent("viewer_screen_dialog_save_btn", null);
        }
        // The activity and dialog were checked above; the progress bar and button are not, and a
        // null one throws here.
        progressBar.setVisibility(View.VISIBLE);
        // Invisible, so the layout keeps its size.
        saveButton.setVisibility(View.INVISIBLE);
        // Set before the thread starts so back presses and outside taps cannot close the dialog
        // while the save runs.
        dialog.setCancelable(false);
        // Each click starts a new thread; the hidden button keeps further clicks from reaching
        // this listener.
        new Thread(new MultiTaskRunnable(0, activity, dialog)).start();
    }
}
