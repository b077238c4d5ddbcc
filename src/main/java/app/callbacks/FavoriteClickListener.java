/*
 * Handles a tap on the viewer's bottom-sheet add-to-favourites action. It logs an analytics event
 * when the activity holds a FirebaseAnalytics instance, starts a DisplayActivity.FavoriteThread
 * with the file id, icon and label, and then closes the sheet.
 */
package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.DisplayActivity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class FavoriteClickListener implements View.OnClickListener {
    public final DisplayActivity activity;
    public final BottomSheetDialog bottomSheet;
    /**
     * Passed through unchanged to FavoriteThread; this listener does not read it otherwise.
     */
    public final long fileId;
    public final AppCompatImageView favoriteIcon;
    public final TextView label;

    public FavoriteClickListener(DisplayActivity activity, BottomSheetDialog bottomSheet, long fileId, AppCompatImageView favoriteIcon, TextView label) {
        this.activity = activity;
        this.bottomSheet = bottomSheet;
        this.fileId = fileId;
        this.favoriteIcon = favoriteIcon;
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        FirebaseAnalytics analytics = this.activity.analytics;
        if (analytics != null) {
            analytics.logEvent("viewer_screen_bottom_sheet_ad_to_fav", null);
        }
        new DisplayActivity.FavoriteThread(this.activity, this.fileId, this.favoriteIcon, this.label).start();
        // The sheet is dismissed right after start() returns, without waiting for the thread's
        // work to finish.
        this.bottomSheet.dismiss();
    }
}
