/*
 * Applies one removal step of a bulk delete to either the recent-files screen or the favourites
 * screen. It removes one entry from that fragment's adapter list, increments the fragment's
 * removal counter, and writes the progress bar, the "done/total" text and a percentage. Mode 0
 * selects RecentFilesFragment and any other value selects FavouritesFragment; owner must be of
 * that type or the cast throws ClassCastException. The counter lives on the fragment, so
 * successive runnables for one batch add up in it, and because it updates views it has to run on
 * the main thread.
 */
package app.ui;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.actions.FileListAdapter;
import app.model.FileItem;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class ProgressRunnable implements Runnable {
    public final int mode;
    public final Fragment owner;
    public final int position;
    public final int total;

    /**
     * total is the batch size used as the denominator. position indexes the adapter list as it
     * stands when run() executes, since each removal shifts later entries down by one.
     */
    public ProgressRunnable(Fragment fragment, int position, int total, int mode) {
        this.mode = mode;
        owner = fragment;
        this.position = position;
        this.total = total;
    }

    @Override
    public final void run() {
        FileListAdapter fileListAdapter;
        int currentMode = mode;
        ArrayList<FileItem> arrayList = null;
        int percent;
        switch (currentMode) {
            case 0:
                RecentFilesFragment recentFilesFragment = (RecentFilesFragment) owner;
                int removePosition = position;
                int totalCount = total;
                Intrinsics.checkNotNullParameter(recentFilesFragment, "this$0");
                fileListAdapter = recentFilesFragment.adapter;
                if (fileListAdapter != null) {
                    arrayList = fileListAdapter.files;
                }
                // Throws if the fragment has no adapter, before any list entry, counter or view is
                // changed.
                Intrinsics.checkNotNull(arrayList);
                arrayList.remove(removePosition);
                int removed = recentFilesFragment.removedCount + 1;
                recentFilesFragment.removedCount = removed;
                ProgressBar progressBar = recentFilesFragment.progressBar;
                if (progressBar != null) {
                    progressBar.setProgress(removed);
                }
                TextView textView = recentFilesFragment.totalText;
                if (textView != null) {
                    textView.setText("" + recentFilesFragment.removedCount + "/" + totalCount);
                }
                // The percentage is truncated toward zero: 3 of 8 gives 37.5, which becomes 37.
                // With total 0, the float division gives infinity and the cast yields
                // Integer.MAX_VALUE.
                percent = (int) (((float) recentFilesFragment.removedCount / ((float) totalCount)) * 100.0f);
                TextView textView2 = recentFilesFragment.percentText;
                if (textView2 != null) {
                    textView2.setText("" + percent + "%");
                    return;
                }
                return;
            default:
                FavouritesFragment favouritesFragment = (FavouritesFragment) owner;
                int itemPosition = position;
                int itemCount = total;
                Intrinsics.checkNotNullParameter(favouritesFragment, "this$0");
                fileListAdapter = favouritesFragment.adapter;
                if (fileListAdapter != null) {
                    arrayList = fileListAdapter.files;
                }
                Intrinsics.checkNotNull(arrayList);
                arrayList.remove(itemPosition);
                // Same steps as the mode 0 case, using the favourites fragment's delete_progress,
                // total_tv and per_tv.
                int progress = favouritesFragment.delete_progress + 1;
                favouritesFragment.delete_progress = progress;
                ProgressBar progressBar2 = favouritesFragment.progressBar;
                if (progressBar2 != null) {
                    progressBar2.setProgress(progress);
                }
                TextView textView3 = favouritesFragment.total_tv;
                if (textView3 != null) {
                    textView3.setText("" + favouritesFragment.delete_progress + "/" + itemCount);
                }
                percent = (int) (((float) favouritesFragment.delete_progress / ((float) itemCount)) * 100.0f);
                TextView textView4 = favouritesFragment.per_tv;
                if (textView4 != null) {
                    textView4.setText("" + percent + "%");
                    return;
                }
                return;
        }
    }
}
