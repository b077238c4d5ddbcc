/*
 * Applies a new path to one item in a fragment's adapter list and then refreshes the list. All
 * inputs are captured in the constructor and read once in run. The dialog, if present, is
 * dismissed last.
 */
package app.ui;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.actions.FileListAdapter;

import app.model.FileItem;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class PathUpdateTask implements Runnable {
    public final RecentFilesFragment owner;
    public final int position;
    public final String newPath;
    public final int index;
    public final AlertDialog dialog;

    public PathUpdateTask(RecentFilesFragment recentFilesFragment, int position, String newPath, int index, AlertDialog dialog) {
        this.owner = recentFilesFragment;
        this.position = position;
        this.newPath = newPath;
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        RecentFilesFragment recentFilesFragment = this.owner;
        int position = this.position;
        String newPath = this.newPath;
        int index = this.index;
        AlertDialog dialog = this.dialog;
        Intrinsics.checkNotNullParameter(recentFilesFragment, "this$0");
        Intrinsics.checkNotNullParameter(newPath, "$newPath");
        FileListAdapter fileListAdapter = recentFilesFragment.adapter;
        ArrayList<FileItem> arrayList = fileListAdapter != null ? fileListAdapter.files : null;
        Intrinsics.checkNotNull(arrayList);
        // Writes into the adapter's full files list, never a filtered one. The check throws if the
        // adapter or that list is null, and position must be in range.
        arrayList.get(position).path = newPath;
        RecyclerView.Adapter adapter = recentFilesFragment.adapter;
        if (adapter != null) {
            // A full refresh, followed by a change notice for index, which is kept separate from
            // position.
            adapter.notifyDataSetChanged();
        }
        RecyclerView.Adapter adapter2 = recentFilesFragment.adapter;
        if (adapter2 != null) {
            adapter2.notifyItemChanged(index);
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
