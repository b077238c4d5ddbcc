/*
 * Updates a RecentFilesFragment's screen for a removal job, with the branch picked by mode. Mode 0
 * reports progress: the bar takes the fragment's removedCount with index as its max, and two text
 * views show "removed/max" and a whole percent. Any other mode deletes the adapter row at index
 * and notifies the RecyclerView. It touches views, so it must run on the main thread.
 */
package app.ui;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.actions.FileListAdapter;
import app.model.FileItem;


import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class ProgressRunnable2 implements Runnable {
  public final RecentFilesFragment owner;
  /**
   * In mode 0 the total used as the bar's max; in other modes the list position to delete.
   */
  public final int index;
  public final int mode;

  public ProgressRunnable2(RecentFilesFragment owner, int index, int mode) {
    this.mode = mode;
    this.owner = owner;
    this.index = index;
  }

  @Override
  public final void run() {
      switch (this.mode) {
          case 0: {
              RecentFilesFragment fragment = owner;
              int finalCount = this.index;
              Intrinsics.checkNotNullParameter(fragment, "this$0");
              ProgressBar progressBar = fragment.progressBar;
              if (progressBar != null) {
                  progressBar.setProgress(fragment.removedCount);
              }
              ProgressBar progressBar1 = fragment.progressBar;
              if (progressBar1 != null) {
                  progressBar1.setMax(finalCount);
              }
              TextView textView = fragment.totalText;
              if (textView != null) {
                  StringBuilder builder = new StringBuilder();
                  builder.append(fragment.removedCount);
                  builder.append('/');
                  ProgressBar progressBar2 = fragment.progressBar;
                  // With no progress bar this appends null, so the text reads like "3/null".
                  builder.append(progressBar2 != null ? Integer.valueOf(progressBar2.getMax()) : null);
                  textView.setText(builder.toString());
              }
              // Float division and then truncation: removedCount 3 with max 8 gives 3/8*100 =
              // 37.5, shown as "37%".
              float tot = fragment.removedCount;
              ProgressBar progressBar2 = fragment.progressBar;
              Float maxValue = progressBar2 != null ? Float.valueOf((float) progressBar2.getMax()) : null;
              // With no progress bar this check throws, so mode 0 needs the bar to exist.
              Intrinsics.checkNotNull(maxValue);
              int finalProgress = (int) (tot / maxValue * 100);
              TextView textView2 = fragment.percentText;
              if (textView2 != null) {
                  textView2.setText(finalProgress + "%");
              }
              break;
          }
          default: {
              RecentFilesFragment fragment = owner;
              int i = this.index;
              Intrinsics.checkNotNullParameter(fragment, "this$0");
              FileListAdapter filesAdapter = fragment.adapter;

              ArrayList<FileItem> list = filesAdapter != null ? filesAdapter.files : null;
              // Needs an adapter, or this check throws; index must also lie inside the list, or
              // remove throws IndexOutOfBoundsException.
              Intrinsics.checkNotNull(list);
              // This removes and notifies once, then the rows from the same index on are rebound.
              list.remove(i);
              RecyclerView.Adapter<?> adapterToNotify = fragment.adapter;
              if (adapterToNotify != null) {
                  adapterToNotify.notifyItemRemoved(i);
              }
              FileListAdapter filesAdapter1 = fragment.adapter;
              if (filesAdapter1 != null) {
                  // The count is the list size after removal: with 10 rows and index 3, this
                  // passes start 3 and count 9.
                  filesAdapter1.notifyItemRangeChanged(i, filesAdapter1.files.size());
              }
          }
      }
    }
}
