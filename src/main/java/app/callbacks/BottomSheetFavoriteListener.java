/*
 * Logs an analytics event when the activity has an analytics instance, starts a PdfFavoriteThread
 * with the item id, icon and label fixed at construction, and then dismisses the bottom sheet that
 * held the button, so each listener serves exactly one sheet and one item.
 */
package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.PdfDisplayActivity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;

import android.app.Dialog;

import kotlin.jvm.internal.Intrinsics;

public final class BottomSheetFavoriteListener implements View.OnClickListener {
    public final PdfDisplayActivity activity;
    public final BottomSheetDialog bottomSheetDialog;
    public final long itemId;
    public final AppCompatImageView icon;
    public final TextView label;

    public BottomSheetFavoriteListener(PdfDisplayActivity activity, BottomSheetDialog bottomSheetDialog, long itemId, AppCompatImageView icon, TextView label) {
        this.activity = activity;
        this.bottomSheetDialog = bottomSheetDialog;
        this.itemId = itemId;
        this.icon = icon;
        this.label = label;
    }

    @Override
    public final void onClick(View v) {
        PdfDisplayActivity activity = this.activity;
        Dialog bottomSheetDialog = this.bottomSheetDialog;
        long itemId = this.itemId;
        AppCompatImageView icon = this.icon;
        TextView label = this.label;
        // Both checks throw NullPointerException before anything is logged if the activity or the
        // dialog is null; the icon and label are passed on without a check.
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(bottomSheetDialog, "$bottomSheetDialog");
        FirebaseAnalytics analytics = activity.analytics;
        if (analytics != null) {
            analytics.logEvent("viewer_screen_bottom_sheet_ad_to_fav");
        }
        // The sheet is dismissed only after start returns, so if building or starting the thread
        // throws, the sheet stays open.
        new PdfFavoriteThread(activity, itemId, icon, label).start();
        bottomSheetDialog.dismiss();
    }
}
