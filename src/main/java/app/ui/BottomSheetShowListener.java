/*
 * Dialog show listener that, when the bottom sheet dialog it holds becomes visible, sets that
 * dialog's bottom sheet behavior to state 3.
 */
package app.ui;

import android.content.DialogInterface;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
    /**
     * The dialog whose behavior is changed; it must be non-null, because onShow uses it without a
     * check.
     */
    public final BottomSheetDialog bottomSheetDialog;

    public BottomSheetShowListener(BottomSheetDialog bottomSheetDialog) {
        this.bottomSheetDialog = bottomSheetDialog;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        BottomSheetDialog dialog = this.bottomSheetDialog;
        // Open the sheet fully expanded
        dialog.getBehavior().setState(3);
    }
}
