/*
 * Click handler that closes the AlertDialog it was built with. Every action code, including
 * unlisted ones that reach the default branch, ends in a dismiss, so the code chosen only changes
 * how a null dialog is handled.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class CancelClickListener2 implements View.OnClickListener {
    public final AlertDialog dialog;
    public final int action;

    public CancelClickListener2(AlertDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            case 1:
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            case 2:
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            case 3:
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            case 4:
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            // From code 5 upward, and in the default branch, dismiss is called without a null
            // check, so a caller using these codes must pass a non-null dialog. Codes 0 to 4
            // accept null and then do nothing.
            case 5:
                dialog.dismiss();
                return;
            case 6:
                dialog.dismiss();
                return;
            case 7:
                dialog.dismiss();
                return;
            case 8:
                dialog.dismiss();
                return;
            case 9:
                dialog.dismiss();
                return;
            default:
                dialog.dismiss();
        }
    }

}
