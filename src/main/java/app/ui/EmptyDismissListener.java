/*
 * Ignores every dialog dismissal, since onDismiss has an empty body.
 */
package app.ui;

import android.content.DialogInterface;

public final class EmptyDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
    }
}
