/*
 * Handles the two buttons that close DisplayActivity's dialogs. Type 0 dismisses the
 * permission-denied dialog, opens the system app-details settings screen for this package, then
 * calls disableAppOpen on the preference adapter. Any failure in those steps, including a missing
 * adapter, prints the stack trace and finishes the activity. Any other type dismisses the error
 * dialog and finishes the activity.
 */
package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.DisplayActivity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import androidx.appcompat.app.AlertDialog;

import app.fileopen.AppPreferences;
import kotlin.jvm.internal.Intrinsics;

public final class DisplayActionListener implements View.OnClickListener {
    public final int type;
    public final DisplayActivity activity;

    public DisplayActionListener(DisplayActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch(type){
            case 0:
                final DisplayActivity displayActivity = this.activity;
                Intrinsics.checkNotNullParameter(displayActivity, "this$0");
                AlertDialog denyDialog = displayActivity.permissionDenyDialog;
                // A null dialog is skipped, so the settings screen still opens.
                if (denyDialog != null) {
                    denyDialog.dismiss();
                }
                try {
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", displayActivity.getPackageName(), null));
                    // The activity gets the settings screen's result under request code 168.
                    displayActivity.startActivityForResult(intent, 168);
                    AppPreferences preferenceAdapter = displayActivity.preferenceAdapter;
                    if (preferenceAdapter != null) {
                        // Runs only after the settings screen was launched without throwing.
                        preferenceAdapter.disableAppOpen();
                    } else {
                        // The exception thrown here is handled by the catch below.
                        Intrinsics.throwUninitializedPropertyAccessException("preferenceAdapter");
                        throw null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The deny dialog was already dismissed, so a failed launch leaves nothing on
                    // screen and closes the viewer.
                    displayActivity.finish();
                }
                return;
            default:
                final DisplayActivity errorActivity = this.activity;
                Intrinsics.checkNotNullParameter(errorActivity, "this$0");
                AlertDialog errorDialog = errorActivity.errorDialog;
                if (errorDialog != null) {
                    errorDialog.dismiss();
                }
                // Dismissed first so the dialog is not left attached to a finishing activity.
                errorActivity.finish();
                return;
        }
    }
}
