/*
 * Runnable that does one of two jobs on the same FilesFragment, picked by mode. Mode 0 refreshes
 * the fragment's progress bar, its fraction subtitle and its percentage header from
 * pendingSelection and a maximum passed in as position. Any other mode removes the row at position
 * from the list the adapter is showing, which is the filtered list when one exists and otherwise
 * the full list. It then resets selection, title, menu items and the empty-list message. Because
 * it reads and writes views and the adapter, it has to run on the main thread.
 */
package app.ui;

import elvibex.office.reader.documentapp.filemanager.FilesActivity;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.actions.FileListAdapter;
import app.model.FileItem;
import kotlin.jvm.internal.Intrinsics;


import java.util.ArrayList;

public final class DeleteItemRunnable implements Runnable {
    /**
     * 0 selects the progress refresh; every other value selects the deletion branch.
     */
    public final int mode;
    public final FilesFragment fragment;
    /**
     * Has two meanings: in mode 0 it becomes the progress bar's maximum, and in the deletion
     * branch it is the adapter index of the removed row.
     */
    public final int position;

    /**
     * Argument order is fragment, position, mode, which differs from the field order.
     */
    public DeleteItemRunnable(FilesFragment filesFragment, int i, int i2) {
        this.mode = i2;
        this.fragment = filesFragment;
        this.position = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Float valueOf;
        ArrayList<FileItem> list = null;
        int i = 0;
        switch (this.mode) {
            case 0:
                FilesFragment filesFragment = this.fragment;
                int i2 = this.position;
                int i3 = FilesFragment.NO_FILTER;
                // Fails at once if the fragment reference is null.
                Intrinsics.checkNotNullParameter(filesFragment, "this$0");
                ProgressBar progressBar = filesFragment.progressBar;
                if (progressBar != null) {
                    // The bar and both texts below are driven by pendingSelection measured against
                    // the maximum given as position.
                    progressBar.setProgress(filesFragment.pendingSelection);
                }
                ProgressBar progressBar2 = filesFragment.progressBar;
                if (progressBar2 != null) {
                    progressBar2.setMax(i2);
                }
                TextView textView = filesFragment.subtitleText;
                if (textView != null) {
                    // Builds the "done/max" text, for example pendingSelection 3 with maximum 12
                    // gives "3/12"; the maximum is read back from the bar and appears as the text
                    // "null" if the bar is missing.
                    StringBuilder sb = new StringBuilder();
                    sb.append(filesFragment.pendingSelection);
                    sb.append('/');
                    ProgressBar progressBar3 = filesFragment.progressBar;
                    sb.append(progressBar3 != null ? Integer.valueOf(progressBar3.getMax()) : null);
                    textView.setText(sb.toString());
                }
                float f = filesFragment.pendingSelection;
                ProgressBar progressBar4 = filesFragment.progressBar;
                if (progressBar4 == null) {
                    valueOf = null;
                } else {
                    valueOf = Float.valueOf(progressBar4.getMax());
                }
                // With no progress bar this check throws, so the percentage step needs the bar to
                // exist even though the earlier steps tolerate its absence.
                Intrinsics.checkNotNull(valueOf);
                // Integer percentage, truncated toward zero: 3 of 12 gives 0.25 * 100 = 25, and 5
                // of 12 gives 41.67, which becomes 41.
                int floatValue = (int) ((f / valueOf.floatValue()) * 100.0f);
                TextView textView2 = filesFragment.headerText;
                if (textView2 == null) {
                    return;
                }
                textView2.setText(floatValue + "%");
                return;
            default:
                FilesFragment filesFragment2 = this.fragment;
                int i4 = this.position;
                int i5 = FilesFragment.NO_FILTER;
                Intrinsics.checkNotNullParameter(filesFragment2, "this$0");
                // A null filteredFiles means no filter is applied, so the row index refers to the
                // full list and only that list is edited.
                FileListAdapter fileListAdapter = filesFragment2.adapter;
                if ((fileListAdapter == null ? null : fileListAdapter.filteredFiles) == null) {
                    ArrayList<FileItem> files = null;
                    if (fileListAdapter != null) {
                        files = fileListAdapter.files;
                    }
                    Intrinsics.checkNotNull(files);
                    // After the removal, rows from the removed index onward are rebound so they
                    // pick up their new positions.
                    files.remove(i4);
                    RecyclerView.Adapter adapter = filesFragment2.adapter;
                    if (adapter != null) {
                        adapter.notifyItemRemoved(i4);
                    }
                    FileListAdapter fileListAdapter2 = filesFragment2.adapter;
                    if (fileListAdapter2 != null) {
                        fileListAdapter2.notifyItemRangeChanged(i4, fileListAdapter2.files.size());
                    }
                } else {
                    // The item is kept before it is removed, because its path is needed afterwards
                    // to find the same file in the full list.
                    FileItem obj = java.util.Objects.requireNonNull(fileListAdapter == null ? null : fileListAdapter.filteredFiles, "mAdapter?.getFilteredList()!!.get(position)").get(i4);
                    FileListAdapter fileListAdapter3 = filesFragment2.adapter;
                    ArrayList<FileItem> filtered;
                    if (fileListAdapter3 != null) {
                        filtered = fileListAdapter3.filteredFiles;
                    } else {
                        filtered = null;
                    }
                    Intrinsics.checkNotNull(filtered);
                    filtered.remove(i4);
                    RecyclerView.Adapter adapter2 = filesFragment2.adapter;
                    if (adapter2 != null) {
                        adapter2.notifyItemRemoved(i4);
                    }
                    FileListAdapter fileListAdapter4 = filesFragment2.adapter;
                    if (fileListAdapter4 != null) {
                        fileListAdapter4.notifyItemRangeChanged(i4, fileListAdapter4.filteredFiles.size());
                    }
                    FileListAdapter fileListAdapter5 = filesFragment2.adapter;
                    ArrayList<FileItem> list2 = fileListAdapter5 != null ? fileListAdapter5.files : null;
                    Intrinsics.checkNotNull(list2);
                    // Walks the full list from its last index down to 0 and removes every entry
                    // whose path equals the deleted item's path. Going backwards keeps the indices
                    // not yet visited valid after a removal. Example: files [a, b, a] with a
                    // deleted checks index 2 (removed), index 1 (kept), then index 0 (removed),
                    // leaving [b].
                    if (list2.size() > 0) {
                        FileListAdapter fileListAdapter6 = filesFragment2.adapter;
                        ArrayList<FileItem> list3 = fileListAdapter6 != null ? fileListAdapter6.files : null;
                        Intrinsics.checkNotNull(list3);
                        int size = list3.size() - 1;
                        if (size >= 0) {
                            // Also drop the deleted file from the unfiltered list
                            while (true) {
                                // i6 is the next index to visit; index size is checked first, and
                                // the loop stops once index 0 has been checked.
                                int i6 = size - 1;
                                FileListAdapter fileListAdapter7 = filesFragment2.adapter;
                                ArrayList<FileItem> list4 = fileListAdapter7 != null ? fileListAdapter7.files : null;
                                Intrinsics.checkNotNull(list4);
                                if (Intrinsics.areEqual(list4.get(size).path, obj.path)) {
                                    FileListAdapter fileListAdapter8 = filesFragment2.adapter;
                                    ArrayList<FileItem> list5 = fileListAdapter8 != null ? fileListAdapter8.files : null;
                                    Intrinsics.checkNotNull(list5);
                                    list5.remove(size);
                                    RecyclerView.Adapter adapter3 = filesFragment2.adapter;
                                    if (adapter3 != null) {
                                        adapter3.notifyDataSetChanged();
                                    }
                                }
                                if (i6 < 0) {
                                    break;
                                }
                                size = i6;
                            }
                        }
                    }
                }
                FileListAdapter fileListAdapter9 = filesFragment2.adapter;
                // During an active search the activity's applyTheme is also called; the host
                // activity must be a FilesActivity or the cast fails.
                if (fileListAdapter9 != null && fileListAdapter9.isSearchActive) {
                    i = 1;
                }
                if (i != 0) {
                    FilesActivity searchActivity = (FilesActivity) filesFragment2.getActivity();
                    if (searchActivity != null) {
                        searchActivity.applyTheme();
                    }
                }
                RecyclerView.Adapter adapter4 = filesFragment2.adapter;
                if (adapter4 != null) {
                    // A full refresh here covers whichever list was edited above.
                    adapter4.notifyDataSetChanged();
                }
                Context context = filesFragment2.getActivity();
                Toast.makeText(context == null ? null : context.getApplicationContext(), "SuccessFully Deleted", Toast.LENGTH_SHORT).show();
                FileListAdapter fileListAdapter10 = filesFragment2.adapter;
                if (fileListAdapter10 != null) {
                    fileListAdapter10.deselectAll();
                }
                FileListAdapter fileListAdapter11 = filesFragment2.adapter;
                if (fileListAdapter11 != null) {
                    fileListAdapter11.setSelectionMode(false);
                }
                FilesActivity filesActivity = (FilesActivity) filesFragment2.getActivity();
                if (filesActivity != null) {
                    filesActivity.updateTitle();
                }
                // The empty-message check uses the same list choice as the removal: the filtered
                // list if present, otherwise the full list. Default menu items are shown in both
                // the empty and the non-empty case.
                FileListAdapter fileListAdapter12 = filesFragment2.adapter;
                if ((fileListAdapter12 == null ? null : fileListAdapter12.filteredFiles) != null) {
                    if (fileListAdapter12 != null) {
                        list = fileListAdapter12.filteredFiles;
                    }
                    Intrinsics.checkNotNull(list);
                    if (list.size() != 0) {
                        FilesActivity filesActivity2 = (FilesActivity) filesFragment2.getActivity();
                        if (filesActivity2 != null) {
                            filesActivity2.showDefaultMenuItems();
                        }
                        View view = filesFragment2.noFilesText;
                        if (view == null) {
                            return;
                        }
                        // The list still has items, so the "no files" message is hidden.
                        view.setVisibility(View.GONE);
                        return;
                    }
                    FilesActivity filesActivity3 = (FilesActivity) filesFragment2.getActivity();
                    if (filesActivity3 != null) {
                        filesActivity3.showDefaultMenuItems();
                    }
                    View view2 = filesFragment2.noFilesText;
                    if (view2 == null) {
                        return;
                    }
                    // The shown list is now empty.
                    view2.setVisibility(View.VISIBLE);
                    return;
                }
                // With no filter, the full list decides whether the no-files message is shown.
                if (fileListAdapter12 != null) {
                    list = fileListAdapter12.files;
                }
                Intrinsics.checkNotNull(list);
                if (list.size() != 0) {
                    FilesActivity filesActivity4 = (FilesActivity) filesFragment2.getActivity();
                    if (filesActivity4 != null) {
                        filesActivity4.showDefaultMenuItems();
                    }
                    View view3 = filesFragment2.noFilesText;
                    if (view3 == null) {
                        return;
                    }
                    view3.setVisibility(View.GONE);
                    return;
                }
                FilesActivity filesActivity5 = (FilesActivity) filesFragment2.getActivity();
                if (filesActivity5 != null) {
                    filesActivity5.showDefaultMenuItems();
                }
                View view4 = filesFragment2.noFilesText;
                if (view4 == null) {
                    return;
                }
                view4.setVisibility(View.VISIBLE);
                return;
        }
    }
}
