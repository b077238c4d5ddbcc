/*
 * Handles dialog dismissal for one of two owners, chosen by type. With 0 it clears a favourites
 * fragment's sort-dialog flag, and with any other value it reapplies a display activity's system
 * UI.
 */
package app.ui;

import elvibex.office.reader.documentapp.filemanager.DisplayActivity;
import kotlin.jvm.internal.Intrinsics;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final int type;
    /**
     * Must be a FavouritesFragment when type is 0 and a DisplayActivity otherwise; a mismatch
     * throws ClassCastException on dismiss.
     */
    public final Object target;

    public DismissListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (type) {
            case 0:
                {
                    FavouritesFragment favourites = (FavouritesFragment) this.target;
                    Intrinsics.checkNotNullParameter(favourites, "this$0");
                    // Cleared on every dismiss, whatever closed the dialog.
                    favourites.isSortDialogShow = false;
                    return;
                }
            default:
                {
                    DisplayActivity displayActivity = (DisplayActivity) this.target;
                    Intrinsics.checkNotNullParameter(displayActivity, "this$0");
                    displayActivity.applySystemUi();
                    return;
                }
        }
    }
}
