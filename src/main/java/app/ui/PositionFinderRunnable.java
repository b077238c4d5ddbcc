/*
 * Looks up a given file in the full files list of a RecentFilesFragment's adapter and hands the
 * match on to be opened on the UI thread. run scans from index 0, comparing paths with
 * Intrinsics.areEqual, so two null paths also count as equal. On the first match it posts an
 * OpenItemRunnable carrying the item, the fragment, the caller's position and the index found.
 */
package app.ui;

import android.app.Activity;

import app.actions.FileListAdapter;
import app.model.FileItem;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class PositionFinderRunnable implements Runnable {
    public final RecentFilesFragment fragment;
    public final FileItem item;
    /**
     * Passed unchanged to OpenItemRunnable, alongside the index the search finds.
     */
    public final int position;

    public PositionFinderRunnable(int position, RecentFilesFragment fragment, FileItem item) {
        this.fragment = fragment;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void run() {
        RecentFilesFragment fragment = this.fragment;
        FileItem item = this.item;
        int position = this.position;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(item, "$objec");
        FileListAdapter fileListAdapter = fragment.adapter;
        ArrayList<FileItem> files;
        if (fileListAdapter != null) {
            files = fileListAdapter.files;
        } else {
            files = null;
        }
        // A missing adapter or files list throws NullPointerException here, and an empty list
        // returns without doing anything.
        Intrinsics.checkNotNull(files);
        if (files.size() > 0) {
            int i = 0;
            FileListAdapter fileListAdapter2 = fragment.adapter;
            ArrayList<FileItem> files2;
            if (fileListAdapter2 != null) {
                files2 = fileListAdapter2.files;
            } else {
                files2 = null;
            }
            Intrinsics.checkNotNull(files2);
            // The loop bound is read once, while the list itself is fetched again from the adapter
            // on each pass.
            int size = files2.size();
            for (; i < size; i++) {
                FileListAdapter fileListAdapter3 = fragment.adapter;
                ArrayList<FileItem> files3;
                if (fileListAdapter3 != null) {
                    files3 = fileListAdapter3.files;
                } else {
                    files3 = null;
                }
                Intrinsics.checkNotNull(files3);
                if (Intrinsics.areEqual(files3.get(i).path, item.path)) {
                    // Without an activity the match is dropped, yet the method still returns, so
                    // later rows are never checked.
                    if (fragment.getActivity() != null) {
                        Activity activity = fragment.getActivity();
                        Intrinsics.checkNotNull(activity);
                        // runOnUiThread runs the task at once when already on the main thread, and
                        // otherwise posts it there.
                        activity.runOnUiThread(new OpenItemRunnable(item, fragment, position, i));
                    }
                    return;
                }
            }
        }
    }
}
