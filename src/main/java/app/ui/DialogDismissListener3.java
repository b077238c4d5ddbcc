/*
 * Click listener that closes one AlertDialog, with the kind number choosing how. Kind 0 closes the
 * dialog only when it is non-null, and kinds 1 to 5 close it but fail fast on a null dialog. Any
 * other kind first stores true under the preference key "animation_view_key" and then closes the
 * dialog.
 */
package app.ui;

import androidx.appcompat.app.AlertDialog;
import elvibex.office.reader.documentapp.filemanager.DisplayActivity;
import elvibex.office.reader.documentapp.filemanager.MainActivity;
import elvibex.office.reader.documentapp.filemanager.PdfDisplayActivity;

import android.view.View;

import com.luck.picture.lib.ConvertImgActivity;

import android.app.Dialog;
import kotlin.jvm.internal.Intrinsics;
import app.fileopen.AppPreferences;

public final class DialogDismissListener3 implements View.OnClickListener {
    /**
     * Kinds 1 through 5 run identical code, so any of them gives the same result; only kind 0
     * accepts a null dialog without throwing.
     */
    public final int kind;
    public final AlertDialog dialog;

    public DialogDismissListener3(AlertDialog dialog, int i) {
        this.kind = i;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Dialog dialog2 = this.dialog;
                if (dialog2 != null) {
                    dialog2.dismiss();
                    return;
                }
                return;
            case 1:
                Dialog dialog = this.dialog;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            case 2:
                Dialog dialog3 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog3, "$dialog");
                dialog3.dismiss();
                return;
            case 3:
                Dialog dialog4 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog4, "$dialog");
                dialog4.dismiss();
                return;
            case 4:
                Dialog dialog5 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog5, "$dialog");
                dialog5.dismiss();
                return;
            case 5:
                Dialog dialog6 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog6, "$dialog");
                dialog6.dismiss();
                return;
            default:
                Dialog dialog7 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog7, "$dialog");
                // The flag is written before dismissal, through the dialog's context. apply()
                // updates the in-memory preferences at once and writes them to disk in the
                // background.
                AppPreferences.getInstance(dialog7.getContext()).prefs.edit().putBoolean("animation_view_key", true).apply();
                dialog7.dismiss();
                return;
        }
    }
}
