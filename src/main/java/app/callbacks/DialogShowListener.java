/*
 * Adjusts a dialog when it appears, and the mode picks which dialog. Modes 0 and 2 take the
 * permission sheet and the all-files sheet from MainActivity, lock dragging and expand them. Mode
 * 1 widens the activity's exit dialog, and any other mode expands the target itself as a
 * BottomSheetDialog. Each dialog is fetched from the activity rather than taken from the onShow
 * argument, so the listener acts on whatever the activity holds at show time.
 */
package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.MainActivity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.view.Gravity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    /**
     * Modes 0 to 2 expect target to be a MainActivity and any other value expects a
     * BottomSheetDialog; a mismatch fails with ClassCastException in onShow.
     */
    public final int mode;
    public final Object target;

    public DialogShowListener(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        BottomSheetBehavior<FrameLayout> behavior;
        BottomSheetBehavior<FrameLayout> behaviorToExpand;
        BottomSheetBehavior<FrameLayout> sheetBehavior;
        BottomSheetBehavior<FrameLayout> sheetBehaviorToExpand;
        int i = this.mode;
        switch (i) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.target;
                BottomSheetDialog permissionSheet = mainActivity.getPermissionBottonSheet();
                if (permissionSheet != null) {
                    behavior = permissionSheet.getBehavior();
                } else {
                    behavior = null;
                }
                if (behavior != null) {
                    // Dragging is turned off before the sheet expands, and every step is skipped when the sheet or
                    // its behavior is null.
                    behavior.setDraggable(false);
                }
                // The sheet is fetched and checked for null again before expanding; state 3 is
                // BottomSheetBehavior.STATE_EXPANDED, which opens the sheet to its full height.
                BottomSheetDialog permissionSheet2 = mainActivity.getPermissionBottonSheet();
                if (permissionSheet2 != null) {
                    behaviorToExpand = permissionSheet2.getBehavior();
                } else {
                    behaviorToExpand = null;
                }
                if (behaviorToExpand != null) {
                    behaviorToExpand.setState(3);
                    return;
                }
                return;
            case 1:
                MainActivity mainActivity2 = (MainActivity) this.target;
                Dialog dialog = mainActivity2.getMExitDialog();
                if (dialog != null) {
                    // When there is no exit dialog, or the dialog has no window, nothing is
                    // changed.
                    Window window = dialog.getWindow();
                    if (window != null) {
                        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                        // Starting from a copy of the current attributes keeps every other
                        // setting, so setAttributes changes only the width.
                        layoutParams.copyFrom(window.getAttributes());
                        // The dialog is as wide as the screen.
                        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                        window.setAttributes(layoutParams);
                        // Centres the full-width dialog horizontally.
                        window.setGravity(Gravity.CENTER_HORIZONTAL);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                MainActivity mainActivity3 = (MainActivity) this.target;
                BottomSheetDialog bottomSheet = mainActivity3.getAllFilesSheet();
                if (bottomSheet != null) {
                    sheetBehavior = bottomSheet.getBehavior();
                } else {
                    sheetBehavior = null;
                }
                if (sheetBehavior != null) {
                    // Same sequence as mode 0, applied to the all-files sheet: dragging is locked
                    // first, then the sheet is expanded.
                    sheetBehavior.setDraggable(false);
                }
                BottomSheetDialog bottomSheet2 = mainActivity3.getAllFilesSheet();
                if (bottomSheet2 != null) {
                    sheetBehaviorToExpand = bottomSheet2.getBehavior();
                } else {
                    sheetBehaviorToExpand = null;
                }
                if (sheetBehaviorToExpand != null) {
                    sheetBehaviorToExpand.setState(3);
                    return;
                }
                return;
            default:
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) this.target;
                // Unlike modes 0 and 2 there is no null check here, and dragging is left as it is.
                bottomSheetDialog.getBehavior().setState(3);
                return;
        }
    }
}
