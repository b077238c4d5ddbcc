/*
 * Removes a favourite from the owner fragment's list adapter when run. It first deletes the entry
 * at the given position from the filtered list and notifies the RecyclerView. It then scans the
 * full list and deletes every entry whose path equals the item's path. The adapter must exist:
 * each checkNotNull throws a NullPointerException if it is null.
 */
package app.ui;

import app.actions.FileListAdapter;

import kotlin.jvm.internal.Intrinsics;


import app.model.FileItem;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class ItemChangeTask implements Runnable {
    public final FavouritesFragment owner;
    /**
     * Index into the adapter's filtered list, which is what the RecyclerView shows. It must be in
     * range, or the remove throws IndexOutOfBoundsException.
     */
    public final int position;
    /**
     * Its path is the key used to find matching entries in the full list.
     */
    public final FileItem item;

    public ItemChangeTask(int position, FavouritesFragment owner, FileItem item) {
        this.owner = owner;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void run() {
        FavouritesFragment favouritesFragment = this.owner;
        int removedPosition = this.position;
        FileItem fileItem = this.item;
        FileListAdapter adapter = favouritesFragment.adapter;
        ArrayList<FileItem> displayedItems = adapter != null ? adapter.filteredFiles : null;
        Intrinsics.checkNotNull(displayedItems);
        displayedItems.remove(removedPosition);
        RecyclerView.Adapter removedAdapter = favouritesFragment.adapter;
        if (removedAdapter != null) {
            removedAdapter.notifyItemRemoved(removedPosition);
        }
        FileListAdapter fileListAdapter = favouritesFragment.adapter;
        if (fileListAdapter != null) {
            // After the removal, rebinds rows from the removed position onward. The count passed
            // is the whole remaining filtered size: removing position 2 of 5 passes 2 and 4.
            fileListAdapter.notifyItemRangeChanged(removedPosition, fileListAdapter.filteredFiles.size());
        }
        FileListAdapter sizeAdapter = favouritesFragment.adapter;
        ArrayList<FileItem> allItems = sizeAdapter != null ? sizeAdapter.files : null;
        Intrinsics.checkNotNull(allItems);
        // An empty full list skips the scan entirely.
        if (allItems.size() > 0) {
            FileListAdapter lastAdapter = favouritesFragment.adapter;
            ArrayList<FileItem> lastItems = lastAdapter != null ? lastAdapter.files : null;
            Intrinsics.checkNotNull(lastItems);
            // Index of the last element, where the scan begins.
            int size = lastItems.size() - 1;
            if (size >= 0) {
                int index = size;
                // Walk the full list backwards so removals don't shift unvisited indices
                while (true) {
                    // next is taken before any removal, and the loop stops once index 0 has been
                    // checked.
                    int next = index - 1;
                    FileListAdapter currentAdapter = favouritesFragment.adapter;
                    ArrayList<FileItem> current = currentAdapter != null ? currentAdapter.files : null;
                    Intrinsics.checkNotNull(current);
                    // areEqual also treats two null paths as equal, and every match is removed,
                    // not just the first. For paths [a, b, a] with item a, index 2 goes, then
                    // index 0, leaving [b]. Each removal calls notifyDataSetChanged.
                    if (Intrinsics.areEqual(current.get(index).path, fileItem.path)) {
                        FileListAdapter targetAdapter = favouritesFragment.adapter;
                        ArrayList<FileItem> target = targetAdapter != null ? targetAdapter.files : null;
                        Intrinsics.checkNotNull(target);
                        target.remove(index);
                        RecyclerView.Adapter changedAdapter = favouritesFragment.adapter;
                        if (changedAdapter != null) {
                            changedAdapter.notifyDataSetChanged();
                        }
                    }
                    if (next < 0) {
                        break;
                    }
                    index = next;
                }
            }
        }
    }
}
