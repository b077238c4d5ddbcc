/*
 * Dialog dismiss listener keyed by a kind number; for kind 0 and for every other kind, onDismiss
 * changes no state and returns.
 */
package app.ui;

import elvibex.office.reader.documentapp.filemanager.MainActivity;

import android.content.DialogInterface;

public final class DismissKindListener implements DialogInterface.OnDismissListener {
    /**
     * Chooses the switch branch in onDismiss.
     */
    public final int kind;

    public DismissKindListener(int i) {
        this.kind = i;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {

        switch (this.kind) {
            case 0:
                int i = FilesFragment.NO_FILTER;
                return;
            default:
                return;
        }

    }
}
