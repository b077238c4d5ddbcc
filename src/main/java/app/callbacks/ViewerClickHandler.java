/*
 * Handles two DisplayActivity buttons: mode 0 logs the convert event and opens the convert dialog,
 * and any other mode only logs the print event.
 */
package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.DisplayActivity;

import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class ViewerClickHandler implements View.OnClickListener {
    /**
     * 0 selects the convert button; every other value is treated as the print button.
     */
    public final int mode;
    public final DisplayActivity activity;

    public ViewerClickHandler(DisplayActivity displayActivity, int i) {
        this.mode = i;
        this.activity = displayActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                DisplayActivity displayActivity = this.activity;
                // The analytics field may be null; logging is then skipped, but the dialog still
                // opens.
                FirebaseAnalytics firebaseAnalytics = displayActivity.analytics;
                if (firebaseAnalytics != null) {
                    firebaseAnalytics.logEvent("viewer_screen_convert_button", null);
                }
                displayActivity.showConvertDialog();
                return;
            default:
                DisplayActivity displayActivity2 = this.activity;
                FirebaseAnalytics firebaseAnalytics2 = displayActivity2.analytics;
                if (firebaseAnalytics2 != null) {
                    // No print action follows the event; this branch only records the click.
                    firebaseAnalytics2.logEvent("viewer_screen_bottom_sheet_print", null);
                    return;
                }
                return;
        }
    }
}
