/*
 * Sets a bottom sheet dialog's behavior to state 3 once the dialog is shown, with the type given
 * at construction only choosing between two branches that apply the same state.
 */
package app.ui;

import android.content.DialogInterface;

public final class SheetShowListener implements DialogInterface.OnShowListener {
    public final int type;
    public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;

    /**
     * Argument order is dialog then type, the reverse of the field order, and the dialog is not
     * null-checked, so a null one throws when onShow calls getBehavior.
     */
    public SheetShowListener(com.google.android.material.bottomsheet.BottomSheetDialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        // Only type 0 takes the first branch; every other value, e.g. 1 or 7, falls to default,
        // which also ends with setState(3).
        switch (this.type) {
            case 0: {
                com.google.android.material.bottomsheet.BottomSheetDialog sheet = this.dialog;
                // setState(3) is applied on the sheet's behavior as soon as the dialog appears, for either
                // fragment.
                sheet.getBehavior().setState(3);
                return;
            }
            default: {
                com.google.android.material.bottomsheet.BottomSheetDialog sheet = this.dialog;
                int i = FilesFragment.NO_FILTER;
                sheet.getBehavior().setState(3);
                return;
            }
        }
    }
}
