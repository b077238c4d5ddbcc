/*
 * Reapplies the DisplayActivity's system UI whenever a dialog it watches is dismissed; mode 0 also
 * clears the activity's menu-busy flag first.
 */
package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.DisplayActivity;

import android.content.DialogInterface;

public final class DisplayDismissListener2 implements DialogInterface.OnDismissListener {
    public final int mode;
    public final DisplayActivity activity;

    public DisplayDismissListener2(DisplayActivity displayActivity, int i) {
        this.mode = i;
        this.activity = displayActivity;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.mode) {
            case 0:
                DisplayActivity displayActivity = this.activity;
                // Only mode 0 resets isMenuBusy; every other mode leaves the flag as it is.
                displayActivity.isMenuBusy = false;
                displayActivity.applySystemUi();
                return;
            default:
                DisplayActivity displayActivity2 = this.activity;
                displayActivity2.applySystemUi();
                return;
        }
    }
}
