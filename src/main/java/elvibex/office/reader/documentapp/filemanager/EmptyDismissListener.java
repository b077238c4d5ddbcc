/*
 * A dialog dismiss callback whose body is empty, so dismissing runs no further work.
 */
package elvibex.office.reader.documentapp.filemanager;

import android.content.DialogInterface;

public final class EmptyDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialog) {
    }
}
