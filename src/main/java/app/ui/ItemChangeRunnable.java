/*
 * Runs a deferred update of one favourite item: it captures a FavouritesFragment, a list position,
 * a FileItem and a level at construction, then hands the last three to the fragment's adapter
 * through updateItem when run.
 */
package app.ui;

import app.actions.FileListAdapter;
import app.model.FileItem;
import kotlin.jvm.internal.Intrinsics;

public final class ItemChangeRunnable implements Runnable {
    public final FavouritesFragment owner;
    public final int position;
    public final FileItem item;
    public final int level;

    public ItemChangeRunnable(int position, int level, FavouritesFragment owner, FileItem item) {
        this.owner = owner;
        this.position = position;
        this.item = item;
        this.level = level;
    }

    @Override
    public final void run() {
        FavouritesFragment owner = this.owner;
        int position = this.position;
        FileItem item = this.item;
        int level = this.level;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // The adapter is read when run executes, not at construction, so the update is skipped
        // without error if the adapter is null then.
        FileListAdapter adapter = owner.adapter;
        if (adapter != null) {
            adapter.updateItem(position, item, level);
        }
    }
}
