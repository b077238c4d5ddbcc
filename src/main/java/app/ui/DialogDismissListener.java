/*
 * Dismiss handler for dialogs owned by a FilesFragment: when the dialog closes it re-applies the
 * host FilesActivity's system UI flags, and in mode 0 it first clears the fragment's loading flag.
 */
package app.ui;

import elvibex.office.reader.documentapp.filemanager.FilesActivity;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final int mode;
    public final FilesFragment owner;

    public DialogDismissListener(FilesFragment filesFragment, int mode) {
        this.mode = mode;
        this.owner = filesFragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.mode) {
            case 0: {
                FilesFragment filesFragment = this.owner;
                int noFilter = FilesFragment.NO_FILTER;
                Intrinsics.checkNotNullParameter(filesFragment, "this$0");
                // Cleared before the activity check, so loading is reset even when the fragment is
                // no longer attached.
                filesFragment.loading = false;
                if (filesFragment.getActivity() != null) {
                    // getActivity returns null once the fragment is detached, which skips the flag
                    // update; the cast throws ClassCastException if the host is not a
                    // FilesActivity.
                    FilesActivity activity = (FilesActivity) filesFragment.getActivity();
                    if (activity != null) {
                        activity.applySystemUiFlags();
                    }
                }
                return;
            }
            // Every mode other than 0 leaves loading unchanged and only restores the system UI
            // flags.
            default: {
                FilesFragment filesFragment = this.owner;
                int noFilter = FilesFragment.NO_FILTER;
                Intrinsics.checkNotNullParameter(filesFragment, "this$0");
                if (filesFragment.getActivity() != null) {
                    FilesActivity activity = (FilesActivity) filesFragment.getActivity();
                    if (activity != null) {
                        activity.applySystemUiFlags();
                    }
                }
                return;
            }
        }
    }
}
