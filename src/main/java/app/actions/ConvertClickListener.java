package app.actions;

import elvibex.office.reader.documentapp.filemanager.DisplayActivity;

import android.view.View;

// library case, out of the build: import used only by the Snackbar action wrapper below
/* import com.google.android.material.snackbar.Snackbar; */
import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

import ui.holder.DocumentViewHolder;

/**
 * Shared click handler; kind picks the branch and target and extra hold that branch's objects in
 * the types it casts them to.
 */
public final class ConvertClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object extra;

    public ConvertClickListener(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        int index = this.kind;
        switch (index) {
            case 0: {
                FileListAdapter fileListAdapter = (FileListAdapter) this.target;
                DocumentViewHolder documentViewHolder = (DocumentViewHolder) this.extra;
                Intrinsics.checkNotNullParameter(fileListAdapter, "this$0");
                Intrinsics.checkNotNullParameter(documentViewHolder, "$holder");
                fileListAdapter.selectionListener.onMenuClick(documentViewHolder.getAdapterPosition());
                break;
            }
            case 1: {
                DisplayActivity displayActivity = (DisplayActivity) this.target;
                com.google.android.material.bottomsheet.BottomSheetDialog bottomSheetDialog = (com.google.android.material.bottomsheet.BottomSheetDialog) this.extra;
                Intrinsics.checkNotNullParameter(displayActivity, "this$0");
                Intrinsics.checkNotNullParameter(bottomSheetDialog, "$bottomSheetDialog");
                // analytics may be null, and then the event is skipped but the convert dialog
                // still opens.
                FirebaseAnalytics firebaseAnalytics = displayActivity.analytics;
                if (firebaseAnalytics != null) {
                    firebaseAnalytics.logEvent("viewer_screen_bottom_sheet_convert");
                }
                displayActivity.showConvertDialog();
                // The bottom sheet is dismissed after the convert dialog is requested.
                bottomSheetDialog.dismiss();
                break;
            }
            // library case, out of the build: Snackbar's internal action wrapper (dispatchDismiss is not public API)
            /* default: {
                Snackbar snackbar = (Snackbar) this.target;
                View.OnClickListener onClickListener = (View.OnClickListener) this.extra;
                // The wrapped listener runs first, then the snackbar is closed.
                onClickListener.onClick(view);
                snackbar.b(1);
            } */
        }
    }
}
