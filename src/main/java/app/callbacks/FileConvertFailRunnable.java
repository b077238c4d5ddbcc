/*
 * Handles a failed file conversion in DisplayActivity in one of two ways, chosen by the kind given
 * at construction. Kind 0 posts a TaskRunnable of kind 0 half a second later, but only while the
 * activity still holds a conversion dialog. Any other kind closes that dialog, clears the
 * activity's reference to it and shows a short failure toast.
 */
package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.DisplayActivity;
import elvibex.office.reader.documentapp.filemanager.R;

import android.os.Handler;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.Intrinsics;

public final class FileConvertFailRunnable implements Runnable {
        public final int kind;
        public final DisplayActivity activity;

        public FileConvertFailRunnable(DisplayActivity activity, int kind) {
            this.kind = kind;
            this.activity = activity;
        }

        @Override
        public final void run() {
            switch (kind) {
                case 0:
                    {
                        DisplayActivity activity = this.activity;
                        Intrinsics.checkNotNullParameter(activity, "this$0");
                        // When the reference is already null, kind 0 does nothing and nothing is
                        // scheduled.
                        if (activity.conversionDialog != null) {
                            new Handler().postDelayed(new TaskRunnable(0, activity), 500L); // only delay by a small amount of time, e. g. 500ms
                        }
                        break;
                    }
                default:
                    {
                        DisplayActivity activity = this.activity;
                        Intrinsics.checkNotNullParameter(activity, "this$0");
                        AlertDialog progressDialog = activity.conversionDialog;
                        // checkNotNull throws if the dialog was cleared in the meantime, so this
                        // kind must only run while conversionDialog is set.
                        Intrinsics.checkNotNull(progressDialog);
                        progressDialog.dismiss();
                        // Clearing the field makes later kind 0 checks see that no dialog is
                        // showing, so they skip posting.
                        activity.conversionDialog = null;
                        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.file_con_failed), Toast.LENGTH_SHORT).show();
                        break;
                    }
            }
        }
    }
