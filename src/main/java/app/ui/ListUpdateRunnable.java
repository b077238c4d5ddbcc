/*
 * Applies list changes to file adapters after an item operation, with mode choosing the target
 * type and the meaning of position and extra. Modes 0 and 3 remove the row at position from
 * filteredFiles on a favourites or recent-files fragment and report the removal. They then scan
 * the full files list from the end and drop each entry whose path matches the removed item. Mode 1
 * finds the first full-list entry with the given item's path on a files fragment and hands it to
 * OpenFileRunnable on the UI thread. Mode 2 refreshes a files fragment's adapter and dismisses an
 * optional dialog.
 */
package app.ui;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;
import androidx.profileinstaller.DeviceProfileWriter;
import androidx.recyclerview.widget.RecyclerView;

import app.actions.FileListAdapter;
import app.model.FileItem;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/**
 * target and extra are untyped and cast per mode, so a mode paired with the wrong object types
 * fails with ClassCastException when run.
 */
public final class ListUpdateRunnable implements Runnable {

    /**
     * 0 is favourites removal, 1 is file open on a files fragment, 2 is files refresh, 3 is
     * recent-files removal.
     */
    public final int mode;
    public final Object target;
    /**
     * Row index in filteredFiles for modes 0 and 3, the caller's position passed on in mode 1, and
     * the changed row in mode 2.
     */
    public final int position;
    /**
     * A FileItem for modes 0, 1 and 3; an AlertDialog or null for mode 2.
     */
    public final Object extra;

    /**
     * Takes position first, unlike the field order, so callers must pass position, mode, target,
     * extra.
     */
    public ListUpdateRunnable(int position, int mode, Object target, Object extra) {
        this.mode = mode;
        this.target = target;
        this.position = position;
        this.extra = extra;
    }

    /**
     * Shortcut for mode 1 that pairs a files fragment with the item to look up.
     */
    public ListUpdateRunnable(FilesFragment filesFragment, FileItem fileItem, int position) {
        this.mode = 1;
        this.target = filesFragment;
        this.extra = fileItem;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                FavouritesFragment favouritesFragment = (FavouritesFragment) this.target;
                int i = this.position;
                FileItem objec = (FileItem) this.extra;
                Intrinsics.checkNotNullParameter(favouritesFragment, "this$0");
                Intrinsics.checkNotNullParameter(objec, "$objec");
                FileListAdapter adapter = favouritesFragment.adapter;
                ArrayList<FileItem> newFilteredFiles = adapter != null ? adapter.filteredFiles : null;
                Intrinsics.checkNotNull(newFilteredFiles);
                // position must be a valid index into filteredFiles, or remove throws
                // IndexOutOfBoundsException.
                newFilteredFiles.remove(i);
                RecyclerView.Adapter removedAdapter = favouritesFragment.adapter;
                if (removedAdapter != null) {
                    removedAdapter.notifyItemRemoved(i);
                }
                FileListAdapter rangeAdapter = favouritesFragment.adapter;
                if (rangeAdapter != null) {
                    // Rebinds rows from the removed index onward, since they moved up by one. The
                    // count is the whole remaining size: removing index 2 of 5 gives
                    // notifyItemRangeChanged(2, 4).
                    rangeAdapter.notifyItemRangeChanged(i, rangeAdapter.filteredFiles.size());
                }
                FileListAdapter filesAdapter = favouritesFragment.adapter;
                ArrayList<FileItem> files = filesAdapter != null ? filesAdapter.files : null;
                Intrinsics.checkNotNull(files);
                if (files.size() > 0) {
                    FileListAdapter sizeAdapter = favouritesFragment.adapter;
                    ArrayList<FileItem> allFiles = sizeAdapter != null ? sizeAdapter.files : null;
                    Intrinsics.checkNotNull(allFiles);
                    // Walking from the last index down lets remove(size) run without shifting the
                    // indices still to visit. With matches at 2 and 0 in a list of 3, both go.
                    int size = allFiles.size() - 1;
                    if (size >= 0) {
                        while (true) {
                            int i2 = size - 1;
                            FileListAdapter itemAdapter = favouritesFragment.adapter;
                            ArrayList<FileItem> itemFiles;
                            FileItem item;
                            String path;
                            // Reads the path null-safely, so a missing adapter, list or item
                            // compares as a null path.
                            if (itemAdapter != null && (itemFiles = itemAdapter.files) != null
                                    && (item = itemFiles.get(size)) != null) {
                                path = item.path;
                            } else {
                                path = null;
                            }
                            // areEqual is a null-safe equals, so two null paths also count as a
                            // match.
                            if (Intrinsics.areEqual(path, objec.path)) {
                                FileListAdapter removeAdapter = favouritesFragment.adapter;
                                ArrayList<FileItem> removeFiles = removeAdapter != null ? removeAdapter.files : null;
                                Intrinsics.checkNotNull(removeFiles);
                                removeFiles.remove(size);
                                RecyclerView.Adapter changedAdapter = favouritesFragment.adapter;
                                if (changedAdapter != null) {
                                    changedAdapter.notifyDataSetChanged();
                                }
                            }
                            // The loop ends after index 0 has been checked.
                            if (i2 < 0) {
                                return;
                            }
                            size = i2;
                        }
                    }
                }
                return;
            }
            case 1: {
                FilesFragment filesFragment2 = (FilesFragment) this.target;
                FileItem fileItem3 = (FileItem) this.extra;
                int i3 = this.position;
                Intrinsics.checkNotNullParameter(filesFragment2, "this$0");
                Intrinsics.checkNotNullParameter(fileItem3, "$fileObject");
                FileListAdapter adapter = filesFragment2.adapter;
                ArrayList<FileItem> files = adapter != null ? adapter.files : null;
                Intrinsics.checkNotNull(files);
                if (files.size() > 0) {
                    FileListAdapter sizeAdapter = filesFragment2.adapter;
                    ArrayList<FileItem> allFiles = sizeAdapter != null ? sizeAdapter.files : null;
                    Intrinsics.checkNotNull(allFiles);
                    int size2 = allFiles.size();
                    // Stops at the first path match. i3 is the caller's position and i4 the index
                    // found in the full list; both go to OpenFileRunnable.
                    for (int i4 = 0; i4 < size2; i4++) {
                        FileListAdapter itemAdapter = filesFragment2.adapter;
                        ArrayList<FileItem> itemFiles = itemAdapter != null ? itemAdapter.files : null;
                        Intrinsics.checkNotNull(itemFiles);
                        if (Intrinsics.areEqual(itemFiles.get(i4).path, fileItem3.path)) {
                            if (filesFragment2.getActivity() != null) {
                                Activity activity = filesFragment2.getActivity();
                                if (activity != null) {
                                    // runOnUiThread runs the action at once when already on the UI
                                    // thread, and posts it otherwise.
                                    activity.runOnUiThread(new OpenFileRunnable(fileItem3, filesFragment2, i3, i4));
                                    return;
                                }
                            }
                            return;
                        }
                    }
                    return;
                }
                return;
            }
            case 2: {
                FilesFragment filesFragment3 = (FilesFragment) this.target;
                int changedPosition = this.position;
                AlertDialog dialog = (AlertDialog) this.extra;
                Intrinsics.checkNotNullParameter(filesFragment3, "this$0");
                RecyclerView.Adapter newFilteredFiles3 = filesFragment3.adapter;
                if (newFilteredFiles3 != null) {
                    newFilteredFiles3.notifyDataSetChanged();
                }
                RecyclerView.Adapter adapter2 = filesFragment3.adapter;
                if (adapter2 != null) {
                    adapter2.notifyItemChanged(changedPosition);
                }
                // extra may be null for this mode, in which case only the adapter is refreshed.
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            }
            case 3: {
                RecentFilesFragment recentFilesFragment = (RecentFilesFragment) this.target;
                int i6 = this.position;
                FileItem fileItem4 = (FileItem) this.extra;
                Intrinsics.checkNotNullParameter(recentFilesFragment, "this$0");
                Intrinsics.checkNotNullParameter(fileItem4, "$finalObje");
                FileListAdapter adapter = recentFilesFragment.adapter;
                ArrayList<FileItem> filteredFiles = adapter != null ? adapter.filteredFiles : null;
                Intrinsics.checkNotNull(filteredFiles);
                // Same removal as mode 0, applied to the recent-files adapter.
                filteredFiles.remove(i6);
                RecyclerView.Adapter newFilteredFiles4 = recentFilesFragment.adapter;
                if (newFilteredFiles4 != null) {
                    newFilteredFiles4.notifyItemRemoved(i6);
                }
                FileListAdapter file2 = recentFilesFragment.adapter;
                if (file2 != null) {
                    file2.notifyItemRangeChanged(i6, file2.filteredFiles.size());
                }
                FileListAdapter filesAdapter = recentFilesFragment.adapter;
                ArrayList<FileItem> files = filesAdapter != null ? filesAdapter.files : null;
                Intrinsics.checkNotNull(files);
                if (files.size() > 0) {
                    FileListAdapter fileItem5 = recentFilesFragment.adapter;
                    ArrayList<FileItem> allFiles = fileItem5 != null ? fileItem5.files : null;
                    Intrinsics.checkNotNull(allFiles);
                    // Same backward scan as mode 0, so several entries with the removed path are
                    // all dropped.
                    int size3 = allFiles.size() - 1;
                    if (size3 >= 0) {
                        while (true) {
                            int i7 = size3 - 1;
                            FileListAdapter adapter3 = recentFilesFragment.adapter;
                            ArrayList<FileItem> newFilteredFiles6 = adapter3 == null ? null : adapter3.files;
                            Intrinsics.checkNotNull(newFilteredFiles6);
                            if (Intrinsics.areEqual(newFilteredFiles6.get(size3).path, fileItem4.path)) {
                                FileListAdapter fileItem6 = recentFilesFragment.adapter;
                                ArrayList<FileItem> removeFiles = fileItem6 != null ? fileItem6.files : null;
                                Intrinsics.checkNotNull(removeFiles);
                                removeFiles.remove(size3);
                                RecyclerView.Adapter finalObje3 = recentFilesFragment.adapter;
                                if (finalObje3 != null) {
                                    finalObje3.notifyDataSetChanged();
                                }
                            }
                            if (i7 < 0) {
                                return;
                            }
                            size3 = i7;
                        }
                    }
                }
                return;
            }
            default: {
                // library case, out of the build: DeviceProfileWriter.mDiagnostics is private to androidx.profileinstaller
                /*
                DeviceProfileWriter writer = (DeviceProfileWriter) this.target;
                int i8 = this.position;
                Object obj = this.extra;
                writer.mDiagnostics.onResultReceived(i8, obj);
                */
                return;
            }
        }
    }
}
