/*
 * Finishes a successful conversion in DisplayActivity, with both kinds holding the same activity
 * and converted output file. The delayed step closes the conversion dialog and clears the
 * activity's field for it. It then sets IS_FILE_CONVERTED in preferences, shows a success toast
 * and opens PreviewPdfActivity for the file. The activity's conversionDialog field is the shared
 * state: the first step reads it to decide whether to go on, and the second requires it to still
 * be set.
 */
package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.DisplayActivity;
import elvibex.office.reader.documentapp.filemanager.PreviewPdfActivity;
import elvibex.office.reader.documentapp.filemanager.R;

import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import app.fileopen.AppPreferences;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

// Kind 0 waits for the conversion dialog and reposts itself as kind 1, which closes the dialog and opens the converted file
    public final class FileConvertRunnable implements Runnable {
        public final int kind;
        public final DisplayActivity activity;
        public final File outputFile;

        public FileConvertRunnable(DisplayActivity activity, File outputFile, int kind) {
            this.kind = kind;
            this.activity = activity;
            this.outputFile = outputFile;
        }

        @Override
        public final void run() {
            switch (kind) {
                case 0:
                    DisplayActivity displayActivity = activity;
                    File outputFile = this.outputFile;
                    Intrinsics.checkNotNullParameter(displayActivity, "this$0");
                    Intrinsics.checkNotNullParameter(outputFile, "$outputFile");
                    // If the dialog is already null, no second step is posted, so neither the flag
                    // nor the preview is handled by this runnable.
                    if (displayActivity.conversionDialog != null) {
                        // The no-argument Handler binds to the calling thread's Looper, so this
                        // step must run on a thread that has one, such as the main thread.
                        new Handler().postDelayed(new FileConvertRunnable(displayActivity, outputFile, 1), 500L); // only delay by a small amount of time, e. g. 500ms
                    }
                    break;

                default:
                    DisplayActivity displayActivity1 = activity;
                    File outputFile1 = this.outputFile;
                    Intrinsics.checkNotNullParameter(displayActivity1, "this$0");
                    Intrinsics.checkNotNullParameter(outputFile1, "$outputFile");
                    AlertDialog progressDialog = displayActivity1.conversionDialog;
                    // Throws if another path cleared the dialog during the 500 ms wait.
                    Intrinsics.checkNotNull(progressDialog);
                    progressDialog.dismiss();
                    displayActivity1.conversionDialog = null;
                    AppPreferences appPreferences = displayActivity1.preferenceAdapter;
                    // Reading preferenceAdapter before it is set throws
                    // UninitializedPropertyAccessException. By then the dialog is already
                    // dismissed, but no toast is shown and no preview opens.
                    if (appPreferences == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("preferenceAdapter");
                        throw null;
                    }
                    appPreferences.editor.putBoolean("IS_FILE_CONVERTED", true);
                    appPreferences.editor.commit();
                    Toast.makeText(displayActivity1.getApplicationContext(), displayActivity1.getString(R.string.file_con_success), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(displayActivity1, PreviewPdfActivity.class);
                    // Both the bare file name and its absolute path go out as extras, and the
                    // preview's result returns to the activity under request code 391.
                    intent.putExtra("file_name", outputFile1.getName());
                    intent.putExtra("file_path", outputFile1.getAbsolutePath());
                    displayActivity1.startActivityForResult(intent, 391);
                    break;
            }
        }
    }
