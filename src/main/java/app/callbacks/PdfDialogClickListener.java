/*
 * Handles two buttons of a PdfDisplayActivity dialog, both requiring a non-null activity and
 * dialog. Type 0 logs a discard, dismisses the dialog and leaves the viewer. On an in-app launch
 * it returns the document item and its positions; when opened through VIEW or SEND it reports the
 * outside return to a caller that asked for a result. Any other type looks up the document's
 * MediaStore id by path. It starts the activity's DeleteDocumentTask on the matching content URI
 * when one is found and a DocumentSyncThread otherwise, then dismisses the dialog.
 */
package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.PdfDisplayActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import androidx.appcompat.app.AlertDialog;

import app.model.FileItem;
import com.google.firebase.analytics.FirebaseAnalytics;
import kotlin.jvm.internal.Intrinsics;

public final class PdfDialogClickListener implements View.OnClickListener {
    public final int type;
    public final PdfDisplayActivity activity;
    public final AlertDialog dialog;

    public PdfDialogClickListener(PdfDisplayActivity activity, AlertDialog dialog, int type) {
        this.type = type;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (type){
            // Listed first, but it handles every type except 0.
            default:
                final PdfDisplayActivity mediaActivity = this.activity;
                final AlertDialog mediaDialog = this.dialog;
                Intrinsics.checkNotNullParameter(mediaActivity, "this$0");
                Intrinsics.checkNotNullParameter(mediaDialog, "$dialog");

                // Stays null unless a matching MediaStore row is found; that alone picks between
                // the delete task and the sync thread.
                Uri data = null;

                Context applicationContext = mediaActivity.getApplicationContext();
                // Throws if getApplicationContext returns null.
                Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
                FileItem documentItem = mediaActivity.documentItem;
                if (documentItem != null) {
                    String path = documentItem.path;
                    if (path != null) {
                        // Look up the MediaStore id of the document by its file path.
                        String[] projection = new String[]{"_id"};
                        // The path is matched exactly against the _data column.
                        Cursor cursor = applicationContext.getContentResolver().query(MediaStore.Files.getContentUri("external"), projection, "_data=?", new String[]{path}, null);
                        // moveToFirst's result is not checked; the row is read only when the count
                        // below is positive.
                        if (cursor != null) {
                            cursor.moveToFirst();
                        }
                        // Stays null when the query returns no cursor, and checkNotNull then
                        // throws before the dialog is dismissed.
                        Integer count = null;
                        if (cursor != null) {
                            count = cursor.getCount();
                        }
                        Intrinsics.checkNotNull(count);
                        if (count > 0) {
                            // If several rows share the path, only the first row's id is used.
                            long id = cursor.getLong(cursor.getColumnIndex(projection[0]));
                            cursor.close();
                            // For id 42 the URI is the external files collection URI followed by
                            // "/42".
                            data = Uri.parse(MediaStore.Files.getContentUri("external").toString() + "/" + id);
                        }
                    }
                }
                if(data != null) {
                    applicationContext.getContentResolver();
                    String[] paths = new String[1];
                    FileItem documentItemDoc = mediaActivity.documentItem;
                    // Holds a single entry: the document's path, or null if the item is gone.
                    paths[0] = documentItemDoc != null ? documentItemDoc.path : null;
                    try {
                        // Exceptions from creating or starting the task are printed only; the
                        // dialog is still dismissed below.
                        mediaActivity.new DeleteDocumentTask(data, paths).execute(new Void[0]);
                    } catch(Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    // Taken when there is no document item, no path, or no matching row.
                    new DocumentSyncThread(mediaActivity).start();
                }

                // Dismissed right after the work is started, without waiting for it to finish.
                mediaDialog.dismiss();
                return;
            case 0:
                final PdfDisplayActivity pdfActivity = this.activity;
                final AlertDialog pdfDialog = this.dialog;
                Intrinsics.checkNotNullParameter(pdfActivity, "this$0");
                Intrinsics.checkNotNullParameter(pdfDialog, "$dialog");
                FirebaseAnalytics firebaseAnalytics3 = pdfActivity.analytics;
                if(firebaseAnalytics3 != null) {
                    firebaseAnalytics3.logEvent("viewer_screen_dialog_discard_btn", null);
                }
                // Dismissed before the activity finishes on either path below.
                pdfDialog.dismiss();
                Intent launchIntent = pdfActivity.launchIntent;
                // A null launch intent matches neither action, so it takes the in-app branch.
                if (!Intrinsics.areEqual("android.intent.action.VIEW", launchIntent != null ? launchIntent.getAction() : null) && !Intrinsics.areEqual("android.intent.action.SEND", pdfActivity.launchIntent != null ? pdfActivity.launchIntent.getAction() : null)) {
                    FirebaseAnalytics firebaseAnalytics4 = pdfActivity.analytics;
                    if (firebaseAnalytics4 != null) {
                        firebaseAnalytics4.logEvent("viewer_screen_back_btn", null);
                    }
                    // Without a document item no result is set before finishing.
                    if (pdfActivity.documentItem != null) {
                        // The activity's own intent is reused, so its launch extras are returned
                        // too.
                        Intent returnIntent = pdfActivity.getIntent();
                        FileItem documentItemPosition = pdfActivity.documentItem;
                        returnIntent.putExtra("Serializable_Extra", documentItemPosition);
                        returnIntent.putExtra("position_of_item", pdfActivity.positionOfItem);
                        returnIntent.putExtra("search_position_of_item", pdfActivity.searchPositionOfItem);
                        pdfActivity.setResult(Activity.RESULT_OK, returnIntent);
                    }

                    pdfActivity.finish();
                } else {
                    FirebaseAnalytics firebaseAnalytics5 = pdfActivity.analytics;
                    if (firebaseAnalytics5 != null) {
                        firebaseAnalytics5.logEvent("VIEWER_SCREEN_PDF_BACK_OUTSIDE", null);
                    }
                    // A result is set only when the activity was started for one.
                    if (pdfActivity.getCallingActivity() != null) {
                        if (pdfActivity.hasStoragePermission()) {
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra("isOutside", true);
                            pdfActivity.setResult(Activity.RESULT_OK, returnIntent);
                        } else if (Build.VERSION.SDK_INT == 29) {
                            pdfActivity.setResult(0, new Intent());
                        }
                    }
                    pdfActivity.finish();
                }
        }
    }
}
