/*
 * Handles DisplayActivity's close buttons. Type 0 dismisses the deny dialog and finishes. Every
 * other type acts by how the activity was launched: with neither a VIEW nor a SEND action, it logs
 * a back event and returns the current file item and its list positions as RESULT_OK, adding
 * shouldFinish in some cases. With VIEW or SEND it records the outside back and, when started for
 * a result, reports the storage-permission state. Each path of that branch ends in finish.
 */
package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.DisplayActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import androidx.appcompat.app.AlertDialog;

import app.model.FileItem;
import com.google.firebase.analytics.FirebaseAnalytics;
import kotlin.jvm.internal.Intrinsics;

public final class DisplayClickListener2 implements View.OnClickListener {
    public final int type;
    public final DisplayActivity activity;

    public DisplayClickListener2(DisplayActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch(type){
            // Though written first, this branch handles every type except 0, not only 1.
            default:
                final DisplayActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");

                Intent viewIntent = activity.launchIntent;
                // A null launch intent gives a null action, which matches neither VIEW nor SEND,
                // so it is treated as an in-app launch.
                boolean isViewAction = Intrinsics.areEqual("android.intent.action.VIEW", viewIntent != null ? viewIntent.getAction() : null);

                if (!isViewAction) {
                    Intent sendIntent = activity.launchIntent;
                    if (!Intrinsics.areEqual("android.intent.action.SEND", sendIntent != null ? sendIntent.getAction() : null)) {
                        FirebaseAnalytics firebaseAnalytics1 = activity.analytics;
                        if (firebaseAnalytics1 != null)
                            firebaseAnalytics1.logEvent("viewer_screen_back_btn", null);

                        // The activity's own intent is reused, so its launch extras go back to the
                        // caller along with the ones added here.
                        Intent returnIntent = activity.getIntent();
                        FileItem fileItem = activity.fileItem;
                        // Without a file item the result is still RESULT_OK, just without item or
                        // position extras.
                        if (fileItem != null) {
                            returnIntent.putExtra("Serializable_Extra", fileItem);
                            returnIntent.putExtra("position_of_item", activity.position);
                            returnIntent.putExtra("search_position_of_item", activity.searchPosition);
                        }
                        // && binds tighter than ||, so this reads (neither flag) or (finish not
                        // requested). Example: isFavOrRecent true and isFinishRequested true make
                        // it false, so shouldFinish is added; isFinishRequested false always gives
                        // the plain result.
                        if (!activity.isFavOrRecent && !activity.isInternalFile || !activity.isFinishRequested) {
                            activity.setResult(Activity.RESULT_OK, returnIntent);
                            activity.finish();
                            return;
                        }
                        returnIntent.putExtra("shouldFinish", true);
                        activity.setResult(Activity.RESULT_OK, returnIntent);
                        activity.finish();
                        return;
                    }
                }

                // Opened from another app through VIEW or SEND.
                activity.trackBackOutside();

                // getCallingActivity is non-null only when the activity was started for a result;
                // otherwise no result is set.
                if (activity.getCallingActivity() != null) {
                    if (activity.hasStoragePermission()) {
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("isOutside", true);
                        activity.setResult(Activity.RESULT_OK, returnIntent);
                    } else if (Build.VERSION.SDK_INT == 29) {
                        activity.setResult(0, new Intent());
                    }
                }
                activity.finish();
                return;

            case 0:
                final DisplayActivity displayActivity = this.activity;
                Intrinsics.checkNotNullParameter(displayActivity, "this$0");
                AlertDialog denyDialog = displayActivity.denyDialog;
                if (denyDialog != null) {
                    denyDialog.dismiss();
                }
                displayActivity.finish();
                return;
        }
    }
}
