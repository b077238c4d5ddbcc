/*
 * Dialog dismiss listener that clears a flag or reference on the object that owned the dialog,
 * picked by kind. Kind 0 resets a RecentFilesFragment's isMenuOpening, kind 1 clears a
 * MainActivity's exit dialog, and any other value resets a PreviewPdfActivity's shownFlag.
 */
package app.ui;

import elvibex.office.reader.documentapp.filemanager.MainActivity;
import elvibex.office.reader.documentapp.filemanager.PreviewPdfActivity;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class DismissResetListener implements DialogInterface.OnDismissListener {
    public final int kind;
    /**
     * Must be of the type that kind expects; a mismatch fails with ClassCastException at the cast,
     * and null fails the non-null check.
     */
    public final Object target;

    public DismissResetListener(int value, Object data) {
        this.kind = value;
        this.target = data;
    }

    @Override 
    public final void onDismiss(DialogInterface dialogInterface) {
        int i;
        switch (kind) {
            case 0:
                RecentFilesFragment recentFragment = (RecentFilesFragment) target;
                Intrinsics.checkNotNullParameter(recentFragment, "this$0");
                recentFragment.isMenuOpening = false;
                return;
            case 1:
                MainActivity mainActivity = (MainActivity) target;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.setMExitDialog(null);
                return;
            default:
                PreviewPdfActivity previewActivity = (PreviewPdfActivity) target;
                Intrinsics.checkNotNullParameter(previewActivity, "this$0");
                previewActivity.shownFlag = false;
                return;
        }
    }
}
