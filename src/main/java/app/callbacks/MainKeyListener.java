/*
 * Dialog key listener that returns false for every mode, which leaves each key event to the
 * dialog's own handling.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class MainKeyListener implements DialogInterface.OnKeyListener {
    public final int mode;

    public MainKeyListener(int i) {
        this.mode = i;
    }

    // Key events are never consumed here.
    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        switch (this.mode) {
            case 0:
                return false;
            default:
                return false;
        }
    }
}
