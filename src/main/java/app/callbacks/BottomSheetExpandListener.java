/*
 * Expands the given bottom sheet dialog fully as soon as it is shown, by moving its behavior to
 * state 3.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class BottomSheetExpandListener implements DialogInterface.OnShowListener {
    public final BottomSheetDialog bottomSheetDialog;

    public BottomSheetExpandListener(BottomSheetDialog dialog) {
        this.bottomSheetDialog = dialog;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        BottomSheetDialog dialog = this.bottomSheetDialog;
        // State 3 is BottomSheetBehavior.STATE_EXPANDED.
        dialog.getBehavior().setState(3);
    }
}
