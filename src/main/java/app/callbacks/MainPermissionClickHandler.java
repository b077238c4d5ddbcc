/*
 * Handles the storage permission buttons in MainActivity. Mode 0 dismisses the permission sheet
 * and requests write access at runtime. Mode 1 opens this app's page in the system settings. Both
 * turn the app-open ad off through the preference adapter.
 */
package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.MainActivity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.app.ActivityCompat;

public final class MainPermissionClickHandler implements View.OnClickListener {
    public final int mode;
    public final MainActivity activity;

    public MainPermissionClickHandler(int i, MainActivity mainActivity) {
        this.mode = i;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        MainActivity mainActivity = this.activity;
        if (i != 0) {
            if (i != 1) {
                // Any other mode returns here and skips the final disableAppOpen call.
                return;
            }
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", mainActivity.getPackageName(), null));
            // The result comes back to the activity under request code 151.
            mainActivity.startActivityForResult(intent, 151);
        } else {
            Dialog dialog = mainActivity.getPermissionBottonSheet();
            if (dialog != null) {
                dialog.dismiss();
            }
            mainActivity.getPreferenceAdapter().disableAppOpen();
            // The permission result arrives with request code 1.
            ActivityCompat.requestPermissions(mainActivity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
        }
        // Reached by both mode 0 and mode 1, so the app-open ad stays off after every launch made here.
        mainActivity.getPreferenceAdapter().disableAppOpen();
    }
}
