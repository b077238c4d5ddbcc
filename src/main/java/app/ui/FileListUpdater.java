/*
 * Runs one of two list updates for FavouritesFragment, chosen by kind. Kind 0 scans the adapter's
 * full list for the entry whose path equals the given item's path, then posts an OpenFileRunnable2
 * to the activity's UI thread with the original position and the index it found. Kind 1 refreshes
 * the adapter and dismisses the given AlertDialog. Any other kind does nothing.
 */
package app.ui;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.actions.FileListAdapter;
import app.model.FileItem;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class FileListUpdater implements Runnable {
    /**
     * Chooses the run() branch and fixes what target and item must be: FavouritesFragment with
     * FileItem for 0, and FavouritesFragment with AlertDialog for 1.
     */
    public final int kind;
    public final Object target;
    public final int position;
    public final Object item;

    public FileListUpdater(int position, int kind, Object target, Object item) {
        this.kind = kind;
        this.target = target;
        this.position = position;
        this.item = item;
    }

    /**
     * Fixes kind to 0, the path-search branch.
     */
    public FileListUpdater(int position, FavouritesFragment target, FileItem item) {
        kind = 0;
        this.target = target;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void run() {
        int tabIndex;
        switch (kind) {
            case 0: {
                FavouritesFragment this$0 = (FavouritesFragment) target;
                FileItem objec = (FileItem) item;
                int i = position;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(objec, "$objec");
                FileListAdapter fileListAdapter = this$0.adapter;
                ArrayList<FileItem> arrayList = fileListAdapter != null ? fileListAdapter.files : null;
                Intrinsics.checkNotNull(arrayList);
                // An empty list returns without posting anything.
                if (arrayList.size() > 0) {
                    FileListAdapter fileListAdapter2 = this$0.adapter;
                    ArrayList<FileItem> arrayList2 = fileListAdapter2 != null ? fileListAdapter2.files : null;
                    Intrinsics.checkNotNull(arrayList2);
                    tabIndex = arrayList2.size();
                    // The loop bound is read once, before the first pass, and the loop stops at
                    // the first path match; areEqual treats two null paths as equal.
                    for (int i2 = 0; i2 < tabIndex; i2++) {
                        FileListAdapter fileListAdapter3 = this$0.adapter;
                        ArrayList<FileItem> arrayList3 = fileListAdapter3 != null ? fileListAdapter3.files : null;
                        Intrinsics.checkNotNull(arrayList3);
                        if (Intrinsics.areEqual(arrayList3.get(i2).path, objec.path)) {
                            // If the fragment has no activity, the match is dropped and nothing is
                            // posted.
                            if (this$0.getActivity() != null) {
                                Activity f = this$0.getActivity();
                                Intrinsics.checkNotNull(f);
                                f.runOnUiThread(new OpenFileRunnable2(i, i2, this$0, objec));
                                return;
                            }
                            return;
                        }
                    }
                    return;
                }
                return;
            }
            case 1: {
                FavouritesFragment this$02 = (FavouritesFragment) target;
                int position = this.position;
                AlertDialog alertDialog = (AlertDialog) item;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                // Notifies a full data change and then also the single row at position.
                RecyclerView.Adapter adapter = this$02.adapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                RecyclerView.Adapter adapter2 = this$02.adapter;
                if (adapter2 != null) {
                    adapter2.notifyItemChanged(position);
                }
                // A null dialog is allowed; only the adapter refresh then happens.
                if (alertDialog != null) {
                    alertDialog.dismiss();
                    return;
                }
                return;
            }
            // Any kind other than 0 or 1 returns without acting.
            default:
                // library case, out of the build: obfuscated androidx.profileinstaller internal
                /*
                ((androidx.profileinstaller.c_2.c_3) target).b(this.position, item);
                */
                return;
        }
    }
}
