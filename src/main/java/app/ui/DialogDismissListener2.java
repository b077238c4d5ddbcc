/*
 * Restores the host activity's system UI flags when a dialog opened from a FilesFragment is
 * dismissed. The listener holds only the fragment and a type code, and onDismiss looks up the
 * fragment's activity at dismiss time, so a fragment that has no activity by then does nothing.
 */
package app.ui;

import elvibex.office.reader.documentapp.filemanager.FilesActivity;
import kotlin.jvm.internal.Intrinsics;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

public final class DialogDismissListener2 implements DialogInterface.OnDismissListener {
    public final int type;
    public final FilesFragment fragment;

    public DialogDismissListener2(FilesFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Every type value, 0 or any other, takes the same path. The host activity is cast to
        // FilesActivity, so a fragment hosted by any other activity throws ClassCastException
        // here.
        switch (type) {
            case 0:
                {
                    Fragment fragment = this.fragment;
                    int noFilter = FilesFragment.NO_FILTER;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    if (fragment.getActivity() != null) {
                        FilesActivity activity = (FilesActivity) fragment.getActivity();
                        if (activity != null) {
                            activity.applySystemUiFlags();
                        }
                    }
                    return;
                }
            default:
                {
                    Fragment fragment = this.fragment;
                    int noFilter = FilesFragment.NO_FILTER;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    if (fragment.getActivity() != null) {
                        FilesActivity activity = (FilesActivity) fragment.getActivity();
                        if (activity != null) {
                            activity.applySystemUiFlags();
                        }
                    }
                    return;
                }
        }
    }
}
