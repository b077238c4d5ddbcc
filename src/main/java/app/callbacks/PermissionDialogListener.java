/*
 * Handles the two buttons of DisplayActivity's storage-permission dialogs, chosen by kind. Kind 0
 * dismisses the deny dialog and calls disableAppOpen. It then requests WRITE_EXTERNAL_STORAGE with
 * the activity's own request code and afterwards calls markPermissionAskedFirstTime. Any other
 * kind dismisses the permission-denied dialog and finishes the activity.
 */
package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.DisplayActivity;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import androidx.appcompat.app.AlertDialog;

import androidx.core.app.ActivityCompat;

import app.fileopen.AppPreferences;

public final class PermissionDialogListener implements View.OnClickListener {
    public final int kind;
    public final DisplayActivity activity;

    public PermissionDialogListener(DisplayActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                DisplayActivity displayActivity = activity;
                Intrinsics.checkNotNullParameter(displayActivity, "this$0");
                AlertDialog denyDialog = displayActivity.denyDialog;
                if (denyDialog != null) {
                    denyDialog.dismiss();
                }
                AppPreferences appPreferences = displayActivity.preferenceAdapter;
                // If preferenceAdapter was never set, this read throws
                // UninitializedPropertyAccessException, so the permission is never requested.
                if (appPreferences == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("preferenceAdapter");
                    throw null;
                }
                appPreferences.disableAppOpen();
                // requestPermissions returns at once and the answer reaches the activity later
                // with this request code, so the mark below is written before the user replies.
                ActivityCompat.requestPermissions(displayActivity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, displayActivity.permissionRequestCode);
                AppPreferences appPreferences2 = displayActivity.preferenceAdapter;
                if (appPreferences2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("preferenceAdapter");
                    throw null;
                }
                appPreferences2.markPermissionAskedFirstTime();
                break;

            default:
                DisplayActivity displayActivity1 = activity;
                Intrinsics.checkNotNullParameter(displayActivity1, "this$0");
                AlertDialog permissionDenyDialog = displayActivity1.permissionDenyDialog;
                if (permissionDenyDialog != null) {
                    permissionDenyDialog.dismiss();
                }
                // The activity finishes even when the denied dialog was already null.
                displayActivity1.finish();
                break;
        }
    }
}
