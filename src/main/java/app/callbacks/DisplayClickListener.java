/*
 * Handles a button click in a dialog shown over DisplayActivity, picking one of two actions by
 * which constructor built it. One action closes the dialog and, when the activity's office control
 * shows a Word view, asks it to load and then fits the Word zoom. The other looks up the
 * activity's current file path in the external MediaStore files collection. If a row matches, it
 * runs the activity's DeleteDocumentTask with the resulting content URI and path; otherwise it
 * starts a DisplayPageThread. In both cases it closes the dialog afterwards.
 */
package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.DisplayActivity;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import androidx.appcompat.app.AlertDialog;

import com.wxiwei.office.IOffice;
import com.wxiwei.office.wp.control.Word;

import kotlin.jvm.internal.Intrinsics;
import app.model.FileItem;

/**
 * Click listener for the Display screen dialogs. The {@code kind} selects the branch in onClick(View):
 *   kind=0 -> dismisses the dialog and reloads a Word document, then fits its zoom
 *   kind=1 -> looks the file up in MediaStore and runs MediaFileTask with its content URI,
 *             or starts DisplayPageThread when it is not found
 */
public final class DisplayClickListener implements View.OnClickListener {

    /**
     * Set only by the constructors: 1 when the activity comes first in the arguments, 0 when the
     * dialog comes first.
     */
    public final int kind;
    public final AlertDialog dialog;
    public final DisplayActivity activity;

    public DisplayClickListener(DisplayActivity displayActivity, AlertDialog alertDialog) {
        this.kind = 1;
        this.activity = displayActivity;
        this.dialog = alertDialog;
    }

    public DisplayClickListener(AlertDialog alertDialog, DisplayActivity displayActivity) {
        this.kind = 0;
        this.dialog = alertDialog;
        this.activity = displayActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                AlertDialog dialog2 = this.dialog;
                DisplayActivity this$0 = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog2, "$dialog");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
                dialog2.dismiss();
                IOffice iOffice = this$0.officeControl;
                // Any missing piece ends the click right after the dismiss: a null control, a null
                // view or a view that is not a Word.
                if ((iOffice != null ? iOffice.getView() : null) != null) {
                    IOffice iOffice2 = this$0.officeControl;
                    if ((iOffice2 != null ? iOffice2.getView() : null) instanceof Word) {
                        IOffice iOffice3 = this$0.officeControl;
                        if (iOffice3 != null) {
                            iOffice3.shouldLoad();
                        }
                        this$0.fitWordZoom();
                        return;
                    }
                    return;
                }
                return;
            }
            default: {
                DisplayActivity this$02 = this.activity;
                AlertDialog dialog2 = this.dialog;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$02, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog2, "$dialog");
                Context applicationContext = this$02.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
                String[] strArr = {"_id"};
                // Stays null unless the lookup finds a row, and null selects the DisplayPageThread
                // path below.
                Uri fromFile = null;
                FileItem fileItem = this$02.fileItem;
                String str = fileItem != null ? fileItem.path : null;
                if (str != null) {
                    ContentResolver contentResolver = applicationContext.getContentResolver();
                    Uri contentUri = MediaStore.Files.getContentUri("external");
                    // The path is matched exactly against the _data column.
                    Cursor query = contentResolver.query(contentUri, strArr, "_data = ?", new String[]{str}, null);
                    if (query != null) {
                        // Positions the cursor on the first row so getLong can read it; a null
                        // cursor makes the following null check throw.
                        query.moveToFirst();
                    }
                    Integer valueOf = query != null ? Integer.valueOf(query.getCount()) : null;
                    Intrinsics.checkNotNull(valueOf);
                    if (valueOf.intValue() > 0) {
                        long j = query.getLong(query.getColumnIndex(strArr[0]));
                        query.close();
                        // Builds an item URI by appending the row id to the collection URI, so id
                        // 42 gives the collection URI followed by "/42".
                        fromFile = Uri.parse(MediaStore.Files.getContentUri("external").toString() + "/" + j);
                    }
                }
                if (fromFile != null) {
                    applicationContext.getContentResolver();
                    String[] strArr2 = new String[1];
                    FileItem fileItem2 = this$02.fileItem;
                    strArr2[0] = fileItem2 != null ? fileItem2.path : null;
                    try {
                        // Created as an inner task of the activity and executed with no arguments;
                        // an exception while starting it is only printed, and the dialog is still
                        // dismissed.
                        this$02.new DeleteDocumentTask(fromFile, strArr2).execute(new Void[0]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Reached when the file has no path or no MediaStore row matches it.
                    new DisplayPageThread(this$02).start();
                }
                dialog2.dismiss();
                return;
            }
        }
    }
}
