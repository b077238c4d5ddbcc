/*
 * Handles taps on the PDF viewer's bottom-sheet options and picks the action from the type given
 * at construction. Type 0 opens a rename dialog, type 1 opens a delete confirmation, and any other
 * value flips the activity's darkMode flag. The rename and delete cases log an analytics event
 * when analytics is set, inflate a layout into an AlertDialog placed at the bottom of the screen,
 * and hand the activity and dialog to separate listener objects for the buttons. Every case ends
 * by dismissing the bottom sheet given to the constructor.
 */
package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.PdfDisplayActivity;
import elvibex.office.reader.documentapp.filemanager.R;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.actions.DialogActionListener;
import android.app.Dialog;
import android.view.Gravity;
import app.model.FileItem;
import kotlin.jvm.internal.Intrinsics;
import app.ui.DismissClickListener2;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class BottomSheetClickListener implements View.OnClickListener {
    public final BottomSheetDialog dialog;
    public final PdfDisplayActivity activity;
    public final int type;
    public BottomSheetClickListener(final int type,PdfDisplayActivity activity,BottomSheetDialog dialog) {
        this.type = type;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Declared outside the switch but set only by the delete case. It stays null when that
        // dialog has no window, and the guard on setAttributes then skips the call.
        WindowManager.LayoutParams attributes=null;
        switch(type){
            case 0:
                PdfDisplayActivity pdfDisplayActivity=this.activity;
                Dialog dialog2=this.dialog;
                // These checks throw if the activity or the sheet passed to the constructor was
                // null, so a bad argument fails at click time rather than when the listener is
                // built.
                Intrinsics.checkNotNullParameter(pdfDisplayActivity,"this$0");
                Intrinsics.checkNotNullParameter(dialog2,"$bottomSheetDialog");
                FirebaseAnalytics firebaseAnalytics = pdfDisplayActivity.analytics;
                if (firebaseAnalytics != null) {
                    firebaseAnalytics.logEvent("viewer_screen_bottom_sheet_rename");
                }
                AlertDialog.Builder title = new AlertDialog.Builder(pdfDisplayActivity);
                View inflate = pdfDisplayActivity.getLayoutInflater().inflate(R.layout.dialog_rename, null);
                title.setView(inflate);
                EditText editText = (EditText) inflate.findViewById(R.id.edit_text);
                Button button = (Button) inflate.findViewById(R.id.ok_but);
                Button button2 = (Button) inflate.findViewById(R.id.cancel_but);
                AlertDialog create = title.create();
                Window window = create.getWindow();
                if (window != null) {
                    window.setBackgroundDrawableResource(17170445);
                }
                Window window3 = create.getWindow();
                // If the dialog has no window, attributes2 is null and the gravity and
                // setAttributes steps below are both skipped.
                WindowManager.LayoutParams attributes2 = window3 != null ? window3.getAttributes() : null;
                if (attributes2 != null) {
                    // The dialog sits at the bottom of the screen.
                    attributes2.gravity = Gravity.BOTTOM;
                }
                if (window3 != null) {
                    window3.setAttributes((WindowManager.LayoutParams) attributes2);
                }
                // The display title is preferred. The stored name is used when the title is null,
                // and both stay null when there is no documentItem.
                FileItem fileItem = pdfDisplayActivity.documentItem;
                String str = fileItem != null ? fileItem.title : null;
                if (str == null) {
                    str = fileItem != null ? fileItem.name : null;
                }
                // When neither a title nor a name exists, dotIndex is null and checkNotNull throws
                // a NullPointerException. It does not fall through to an empty field.
                Integer dotIndex = str != null ? str.lastIndexOf(".") : null;
                Intrinsics.checkNotNull(dotIndex);
                // Only a dot after the first character triggers the call. For example,
                // "report.pdf" has index 6 and is passed through, while ".pdf" (index 0) or a name
                // without a dot (-1) is shown unchanged.
                if (dotIndex.intValue() > 0) {
                    str = MiscHelpers.substringBetween(str,".",6,0,"this as java.lang.String\u2026ing(startIndex, endIndex)");
                }
                editText.setText((CharSequence) str);
                // Places the cursor after the prefilled text so typing extends it.
                editText.setSelection(editText.getText().length());
                editText.setOnFocusChangeListener(new DialogFocusListener(1, create));
                editText.requestFocus();
                create.show();
                create.setOnDismissListener(new DialogDismissListener(pdfDisplayActivity, 1));
                button.setOnClickListener(new DialogActionListener(5, pdfDisplayActivity, editText, create));
                button2.setOnClickListener(new DismissClickListener2(create, 7));
                // The bottom sheet closes only after the rename dialog is showing.
                dialog2.dismiss();
                break;
            case 1:
                PdfDisplayActivity boo2=this.activity;
                Dialog fl2=this.dialog;
                Intrinsics.checkNotNullParameter(boo2,"this$0");
                Intrinsics.checkNotNullParameter(fl2,"$bottomSheetDialog");
                FirebaseAnalytics firebaseAnalytics2 = boo2.analytics;
                if (firebaseAnalytics2 != null) {
                    firebaseAnalytics2.logEvent("viewer_screen_bottom_sheet_delete");
                }
                AlertDialog.Builder title2 = new AlertDialog.Builder(boo2);
                View inflate2 = boo2.getLayoutInflater().inflate(R.layout.dialog_delete, null);
                title2.setView(inflate2);
                Button button3 = (Button) inflate2.findViewById(R.id.delete_but);
                Button button4 = (Button) inflate2.findViewById(R.id.cancel_but);
                AlertDialog create2 = title2.create();
                Window window2s = create2.getWindow();
                if (window2s != null) {
                    window2s.setBackgroundDrawableResource(17170445);
                }
                Window window6 = create2.getWindow();
                if (window6 != null) {
                    attributes=window6.getAttributes();
                }
                if (attributes != null) {
                    attributes.gravity = Gravity.BOTTOM;
                }
                if (window6 != null) {
                    window6.setAttributes((WindowManager.LayoutParams) attributes);
                }
                create2.show();
                create2.setOnDismissListener(new DialogDismissListener(boo2, 0));
                button3.setOnClickListener(new PdfDialogClickListener(boo2, create2, 1));
                button4.setOnClickListener(new DismissClickListener2(create2, 6));
                fl2.dismiss();
            break;
            default:
                PdfDisplayActivity sw21=this.activity;
                Dialog dialog1=this.dialog;
                Intrinsics.checkNotNullParameter(sw21,"this$0");
                Intrinsics.checkNotNullParameter(dialog1,"$bottomSheetDialog");
                // Only the flag is inverted here. Nothing in this listener reapplies the theme.
                sw21.darkMode=!sw21.darkMode;
                dialog1.dismiss();
                break;
        }
    }
}
