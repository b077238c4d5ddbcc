/*
 * Runs one of three jobs against a FilesFragment, picked by the mode given at construction. Mode 0
 * gathers the adapter's selected items into a new list and hands it, on the UI thread, to an
 * ActionRunnable with code 1. Mode 1 clears the selection, leaves selection mode, refreshes the
 * host FilesActivity's title and menu, and shows or hides the fragment's noFilesText by whether
 * the shown list is empty; when a dialog is set, it also schedules a DeleteFilesRunnable two
 * seconds later. Any other mode only tells the adapter its data changed. Every job reads the
 * fragment's adapter, views and dialog when it runs, not at construction.
 */
package app.ui;

import elvibex.office.reader.documentapp.filemanager.FilesActivity;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.actions.FileListAdapter;
import app.model.FileItem;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class FileListRefresher implements Runnable {
    /**
     * Selects the job in run(): 0, 1, or any other value for the data-changed refresh.
     */
    public final int mode;
    public final FilesFragment owner;

    public FileListRefresher(FilesFragment fragment, int mode) {
        this.mode = mode;
        this.owner = fragment;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        FilesFragment fragment = this.owner;
        switch (mode) {
            case 0:
                int noFilter = FilesFragment.NO_FILTER;

                // Throws if the fragment is null; the same check opens every branch.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ArrayList<FileItem> arrayList = new ArrayList<>();
                FileListAdapter adapter = fragment.adapter;
                // Throws a NullPointerException if the fragment has no adapter or the adapter has
                // no files list, so mode 0 needs both set.
                Intrinsics.checkNotNull(adapter);
                ArrayList<FileItem> files = adapter.files;
                Intrinsics.checkNotNull(files);
                int index = 0;
                // The size is read once before the loop, while each pass re-reads the adapter's
                // files list. Example: items a, b, c whose selected values are TRUE, null, TRUE
                // give the list [a, c].
                for (int size = files.size(); index < size; ) {
                    FileListAdapter adapter2 = fragment.adapter;
                    Intrinsics.checkNotNull(adapter2);
                    ArrayList<FileItem> files2 = adapter2.files;
                    Intrinsics.checkNotNull(files2);
                    // Comparing with Boolean.TRUE makes a null selected value count as not
                    // selected.
                    if (Intrinsics.areEqual(files2.get(index).selected, Boolean.TRUE)) {
                        FileListAdapter adapter3 = fragment.adapter;
                        Intrinsics.checkNotNull(adapter3);
                        ArrayList<FileItem> files3 = adapter3.files;
                        Intrinsics.checkNotNull(files3);
                        arrayList.add(files3.get(index));
                    }
                    index++;
                }
                // If the fragment has no activity, the gathered list is dropped and nothing else
                // happens.
                if (fragment.getActivity() != null) {
                    Activity activity =  fragment.getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(new ActionRunnable(1, fragment, arrayList));
                        return;
                    }
                }
                return;
            case 1:
                int noFilterFlag = FilesFragment.NO_FILTER;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                FileListAdapter adapter4 = fragment.adapter;
                if (adapter4 != null) {
                    adapter4.deselectAll();
                }
                FileListAdapter adapter5 = fragment.adapter;
                if (adapter5 != null) {
                    adapter5.setSelectionMode(false);
                }
                // The host is cast to FilesActivity, so another host type throws
                // ClassCastException; a null activity skips the title update.
                FilesActivity context = (FilesActivity) fragment.getActivity();
                if (context != null) {
                    context.updateTitle();
                }
                FileListAdapter adapter6 = fragment.adapter;
                ArrayList<FileItem> filteredFiles = null;
                // When the adapter holds a filtered list, emptiness is judged on that list;
                // otherwise it is judged on the full files list. Both paths restore the default
                // menu items, and only the text's visibility differs.
                if ((adapter6 != null ? adapter6.filteredFiles : null) != null) {
                    if (adapter6 != null) {
                        filteredFiles = adapter6.filteredFiles;
                    }
                    Intrinsics.checkNotNull(filteredFiles);
                    if (filteredFiles.size() != 0) {
                        FilesActivity  context2 = (FilesActivity) fragment.getActivity();
                        if (context2 != null) {
                            context2.showDefaultMenuItems();
                        }
                        View view4 = fragment.noFilesText;
                        if (view4 != null) {
                            view4.setVisibility(View.GONE);
                        }
                    } else {
                        FilesActivity context3 =  (FilesActivity) fragment.getActivity();
                        if (context3 != null) {
                            context3.showDefaultMenuItems();
                        }
                        View view5 = fragment.noFilesText;
                        if (view5 != null) {
                            view5.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    ArrayList<FileItem> allFiles;
                    // The empty-state text is hidden unless the adapter exists with a non-null,
                    // empty files list; a null adapter or null files list also hides it. Example:
                    // filteredFiles null and files empty gives VISIBLE.
                    if (!(adapter6 != null && (allFiles = adapter6.files) != null && allFiles.size() == 0)) {
                        FilesActivity context4 =  (FilesActivity) fragment.getActivity();
                        if (context4 != null) {
                            context4.showDefaultMenuItems();
                        }
                        View view6 = fragment.noFilesText;
                        if (view6 != null) {
                            view6.setVisibility(View.GONE);
                        }
                    } else {
                        FilesActivity context5 =  (FilesActivity) fragment.getActivity();
                        if (context5 != null) {
                            context5.showDefaultMenuItems();
                        }
                        View view7 = fragment.noFilesText;
                        if (view7 != null) {
                            view7.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // The no-argument Handler posts to the calling thread's Looper; the
                // DeleteFilesRunnable with code 1 runs 2000 ms later, and only when a dialog is
                // set.
                if (fragment.dialog != null) {
                    new Handler().postDelayed(new DeleteFilesRunnable(fragment, 1), 2000L);
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Reached for every mode other than 0 and 1; a null adapter makes this a no-op.
                RecyclerView.Adapter adapter8 = fragment.adapter;
                if (adapter8 != null) {
                    adapter8.notifyDataSetChanged();
                    return;
                }
                return;
        }
    }
}
