/*
 * Handles taps on two actions in the PDF viewer's bottom sheet, and each tap ends by dismissing
 * that sheet. Kind 0 logs an analytics event and opens a go-to-page dialog at the bottom of the
 * screen. The page number is handled by ActionClickListener5 on OK, and DismissClickListener2
 * handles Cancel. Any other kind logs a different event and, only while the reader view is in
 * Viewing mode, switches it between horizontal paging and continuous scrolling. It then refreshes
 * the layout and flips the activity's horizontalSwipe flag. Both paths read the activity's
 * analytics, core, readerView and toolbar fields, and each of these may be null.
 */
package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.PdfDisplayActivity;
import elvibex.office.reader.documentapp.filemanager.R;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.view.Gravity;
import androidx.appcompat.app.AlertDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.ui.DismissClickListener2;
import app.ui.ActionClickListener5;
import app.ui.SoftInputFocusListener2;

import com.artifex.mupdfdemo.MuPDFCore;
import com.artifex.mupdfdemo.MuPDFReaderView2;
import com.artifex.mupdfdemo.ReaderView2;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class PdfToolbarClickListener implements View.OnClickListener {
    public final BottomSheetDialog bottomSheetDialog;
    public final PdfDisplayActivity activity;
    // Selects which bottom-sheet action was clicked.
    public final int kind;

    /**
     * The argument order is kind, activity, sheet, which differs from the field order.
     */
    public PdfToolbarClickListener(int i, PdfDisplayActivity pdfDisplayActivity, BottomSheetDialog sheetDialog) {
        this.kind = i;
        activity = pdfDisplayActivity;
        bottomSheetDialog = sheetDialog;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        // Kind 0 is the go-to-page action; every other kind is the scroll-mode toggle.
        if (i == 0) {
            PdfDisplayActivity activity = this.activity;
            BottomSheetDialog dialog2 = this.bottomSheetDialog;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog2, "$bottomSheetDialog");
            // With no analytics object the event is skipped, and the dialog still opens.
            FirebaseAnalytics firebaseAnalytics = activity.analytics;
            if (firebaseAnalytics != null) {
                firebaseAnalytics.logEvent("viewer_screen_bottom_sheet_goto_page", null);
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            View inflate = activity.getLayoutInflater().inflate(R.layout.dialog_goto_page, null);
            builder.setView(inflate);
            // The three views are looked up in the inflated dialog_goto_page layout by id, so
            // renaming those ids breaks this method at runtime.
            EditText editText = (EditText) inflate.findViewById(R.id.edit_text);
            Button okButton = (Button) inflate.findViewById(R.id.ok_but);
            Button cancelButton = (Button) inflate.findViewById(R.id.cancel_but);
            AlertDialog alertDialog = builder.create();
            Window window = alertDialog.getWindow();
            // getWindow can return null before the dialog is shown; in that case the background is
            // left unchanged.
            if (window != null) {
                window.setBackgroundDrawableResource(17170445);
            }
            Window layoutWindow = alertDialog.getWindow();
            // attributes stays null when there is no window, and then neither gravity nor
            // setAttributes is applied.
            WindowManager.LayoutParams attributes = layoutWindow == null ? null : layoutWindow.getAttributes();
            if (attributes != null) {
                // The dialog sits at the bottom of the screen.
                attributes.gravity = Gravity.BOTTOM;
            }
            if (layoutWindow != null) {
                layoutWindow.setAttributes(attributes);
            }
            // The hint is built as the prompt followed by "(1-" plus the page count and ")". For
            // example, with 120 pages it ends in "(1-120)". If core is null, appending a null
            // object adds the text "null".
            StringBuilder hint = new StringBuilder().append(activity.getString(R.string.enter_pag_num)).append("(1-");
            MuPDFCore muPDFCore = activity.core;
            hint.append(muPDFCore == null ? null : Integer.valueOf(muPDFCore.countPages()));
            hint.append(')');
            editText.setHint(hint.toString());
            int mask = 6 & 3;
            // The focus listener is attached before requestFocus, so it is already in place when
            // the field gains focus.
            editText.setOnFocusChangeListener(new SoftInputFocusListener2(alertDialog, 3));
            editText.requestFocus();
            alertDialog.show();
            // The OK handler receives the edit text, the activity and the dialog. Reading and
            // acting on the entered number is left to that handler.
            okButton.setOnClickListener(new ActionClickListener5(editText, activity, alertDialog, 2));
            cancelButton.setOnClickListener(new DismissClickListener2(alertDialog, 5));
            // The sheet is closed only after the new dialog is shown.
            dialog2.dismiss();
        } else {
            PdfDisplayActivity activity = this.activity;
            BottomSheetDialog dialog2 = this.bottomSheetDialog;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog2, "$bottomSheetDialog");
            // This logs a different event name, so the two actions can be told apart in analytics.
            FirebaseAnalytics firebaseAnalytics = activity.analytics;
            if (firebaseAnalytics != null) {
                firebaseAnalytics.logEvent("viewer_screen_swipe_change", null);
            }
            MuPDFReaderView2 muPDFReaderView2 = activity.readerView;
            // Outside Viewing mode, or with no reader view, only the event and the sheet dismissal
            // happen.
            if (muPDFReaderView2 != null && muPDFReaderView2.getMode() == MuPDFReaderView2.Mode.Viewing) {
                ReaderView2 readerView2 = activity.readerView;
                boolean horizontalScrolling;
                if (readerView2 == null) {
                    horizontalScrolling = false;
                } else {
                    horizontalScrolling = readerView2.getHorizontalScrolling();
                }
                // Toggle between horizontal paging and continuous vertical scrolling.
                if (horizontalScrolling) {
                    ReaderView2 horizontalTarget = activity.readerView;
                    if (horizontalTarget != null) {
                        horizontalTarget.setHorizontalScrolling(false);
                    }
                    ReaderView2 continuousTarget = activity.readerView;
                    if (continuousTarget != null) {
                        continuousTarget.setScrollContinuous(true);
                    }
                } else {
                    ReaderView2 horizontalTarget = activity.readerView;
                    if (horizontalTarget != null) {
                        horizontalTarget.setHorizontalScrolling(true);
                    }
                    ReaderView2 continuousTarget = activity.readerView;
                    if (continuousTarget != null) {
                        continuousTarget.setScrollContinuous(false);
                    }
                }
                View toolbar = activity.toolbar;
                // The refresh needs the toolbar height, so without a toolbar the mode changes but
                // the layout is not refreshed.
                if (toolbar != null) {
                    float height = (float) toolbar.getHeight();
                    ReaderView2 refreshTarget = activity.readerView;
                    if (refreshTarget != null) {
                        refreshTarget.refresh(height, activity.screenWidth, activity.screenHeight, activity.statusBarHeight, activity.navigationBarHeight);
                    }
                }
                // This flag is flipped on its own and is not read back from the reader view. It
                // changes once each time the Viewing branch runs.
                activity.horizontalSwipe = !activity.horizontalSwipe;
            }
            // The sheet is dismissed whether or not the mode was changed.
            dialog2.dismiss();
        }
    }
}
