/*
 * Runs one of three follow-up steps on a RecentFilesFragment, picked by the kind number given at
 * construction. Kind 0 ends a deletion: it closes and drops the fragment's progress dialog, resets
 * its removed-item counter and shows a success toast. Kind 1 asks the adapter to redraw all rows,
 * and any other kind turns off the adapter's search flag and hides the action bar's up arrow.
 */
package app.ui;

import elvibex.office.reader.documentapp.filemanager.MainActivity;
import elvibex.office.reader.documentapp.filemanager.R;

import android.content.Context;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.actions.FileListAdapter;
import androidx.appcompat.app.ActionBar;
import android.app.Dialog;
import kotlin.jvm.internal.Intrinsics;

public final class ActionRunnable3 implements Runnable {
    /**
     * Selects the branch in run(): 0 and 1 have their own cases, and every other value, negative
     * ones included, takes the default case.
     */
    public final int kind;
    public final RecentFilesFragment owner;

    public ActionRunnable3(RecentFilesFragment recentFilesFragment, int i) {
        this.kind = i;
        this.owner = recentFilesFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                RecentFilesFragment recentFilesFragment = this.owner;
                // Fails at once if the owner is null, before any of its fields are read.
                Intrinsics.checkNotNullParameter(recentFilesFragment, "this$0");
                Dialog dialog2 = recentFilesFragment.progressDialog;
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
                // The field is set to null after dismissal, and the counter reset to zero, so
                // later code sees neither the closed dialog nor the old count.
                recentFilesFragment.progressDialog = null;
                recentFilesFragment.removedCount = 0;
                Context context = recentFilesFragment.getActivity();
                Toast.makeText(context != null ? context.getApplicationContext() : null, recentFilesFragment.getString(R.string.successfully_deleted), Toast.LENGTH_SHORT).show();
                return;
            case 1:
                RecentFilesFragment recentFilesFragment2 = this.owner;
                Intrinsics.checkNotNullParameter(recentFilesFragment2, "this$0");
                RecyclerView.Adapter<?> recyclerAdapter = recentFilesFragment2.adapter;
                if (recyclerAdapter != null) {
                    recyclerAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            default:
                RecentFilesFragment recentFilesFragment3 = this.owner;
                Intrinsics.checkNotNullParameter(recentFilesFragment3, "this$0");
                FileListAdapter fileListAdapter = recentFilesFragment3.adapter;
                if (fileListAdapter != null) {
                    fileListAdapter.isSearchActive = false;
                }
                // The host activity is cast to MainActivity. With no activity, or with no support
                // action bar, the method returns after clearing only the search flag.
                MainActivity mainActivity = (MainActivity) recentFilesFragment3.getActivity();
                ActionBar supportActionBar = mainActivity == null ? null : mainActivity.getSupportActionBar();
                if (supportActionBar == null) {
                    return;
                }
                supportActionBar.setDisplayHomeAsUpEnabled(false);
                return;
        }
    }
}
