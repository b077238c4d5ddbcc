/*
 * Runnable that drives a RecentFilesFragment's removal progress display. Mode 0 removes one entry
 * from the adapter's file list and adds one to the fragment's removedCount; other modes set a new
 * maximum on the progress bar. Both then refresh the bar, the done/total text and the percentage
 * text from the same removedCount and progress bar, so every instance for one batch reads and
 * advances one shared counter.
 */
package app.ui;

import android.widget.ProgressBar;
import android.widget.TextView;

import app.actions.FileListAdapter;
import app.model.FileItem;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class ProgressUpdater implements Runnable {
    public final int mode;
    public final RecentFilesFragment fragment;
    /**
     * In mode 0 this is the list position to remove; in other modes it becomes the progress bar's
     * new maximum.
     */
    public final int max;

    public ProgressUpdater(RecentFilesFragment fragment, int max, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.max = max;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                RecentFilesFragment fragment = this.fragment;
                int index = this.max;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                FileListAdapter adapter = fragment.adapter;
                ArrayList<FileItem> fileList = adapter != null ? adapter.files : null;
                Intrinsics.checkNotNull(fileList);
                // An int argument selects ArrayList.remove(int), removing by position; a position
                // outside the list throws IndexOutOfBoundsException, and a missing adapter or list
                // makes checkNotNull throw first.
                fileList.remove(index);
                int count = fragment.removedCount + 1;
                fragment.removedCount = count;
                ProgressBar progressBar = fragment.progressBar;
                if (progressBar != null) {
                    progressBar.setProgress(count);
                }
                TextView totalText = fragment.totalText;
                if (totalText != null) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(fragment.removedCount);
                    sb.append('/');
                    ProgressBar currentBar = fragment.progressBar;
                    // With no progress bar the total is appended as the text null, giving for
                    // example 3/null.
                    sb.append(currentBar != null ? Integer.valueOf(currentBar.getMax()) : null);
                    totalText.setText(sb.toString());
                }
                float removed = fragment.removedCount;
                ProgressBar maxBar = fragment.progressBar;
                Float maxValue = maxBar != null ? Float.valueOf(maxBar.getMax()) : null;
                // Throws if the progress bar is null, so the percentage step needs a bar even
                // though the earlier steps tolerate its absence.
                Intrinsics.checkNotNull(maxValue);
                // Float division then truncation: 3 removed of 8 gives 37.5, shown as 37%; 0 of a
                // 0 maximum gives NaN, which the int cast turns into 0, shown as 0%.
                int percent = (int) ((removed / maxValue.floatValue()) * 100);
                TextView percentText = fragment.percentText;
                if (percentText == null) {
                    return;
                }
                percentText.setText(percent + "%");
                return;
            }
            default: {
                RecentFilesFragment fragment = this.fragment;
                int max = this.max;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ProgressBar progressBar = fragment.progressBar;
                if (progressBar != null) {
                    progressBar.setProgress(fragment.removedCount);
                }
                ProgressBar maxTarget = fragment.progressBar;
                if (maxTarget != null) {
                    // The counter is not reset here, so removals already counted carry over into
                    // the new total.
                    maxTarget.setMax(max);
                }
                TextView totalText = fragment.totalText;
                if (totalText != null) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(fragment.removedCount);
                    sb.append('/');
                    ProgressBar currentBar = fragment.progressBar;
                    sb.append(currentBar != null ? Integer.valueOf(currentBar.getMax()) : null);
                    totalText.setText(sb.toString());
                }
                float removed = fragment.removedCount;
                ProgressBar maxBar = fragment.progressBar;
                Float maxValue = maxBar != null ? Float.valueOf(maxBar.getMax()) : null;
                Intrinsics.checkNotNull(maxValue);
                int percent = (int) ((removed / maxValue.floatValue()) * 100);
                TextView percentText = fragment.percentText;
                if (percentText == null) {
                    return;
                }
                percentText.setText(percent + "%");
                return;
            }
        }
    }
}
