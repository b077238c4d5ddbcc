/*
 * Runnable that removes a range of items from a FavouritesFragment adapter and then switches the
 * screen between its empty and non-empty states. When files is empty after removal it sets the
 * toolbar title through MainActivity.setToolbarTitle, default menu items, shows the empty-state
 * layout and uses the activity background color; otherwise it sets the favourites title, normal
 * menu items, hides that layout and uses the fragment background color. Because it changes views
 * it must run on the main thread.
 */
package app.ui;

import elvibex.office.reader.documentapp.filemanager.MainActivity;
import elvibex.office.reader.documentapp.filemanager.R;

import app.actions.FileListAdapter;
import app.fileopen.AppConstants;
import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

public final class UpdateListRunnable implements Runnable {

    public final FavouritesFragment host;
    public final int firstIndex;
    public final int lastIndex;

    public UpdateListRunnable(FavouritesFragment fragment, int firstIndex, int lastIndex) {
        this.host = fragment;
        this.firstIndex = firstIndex;
        this.lastIndex = lastIndex;
    }

    @Override
    public final void run() {
        FavouritesFragment fragment = this.host;
        int start = this.firstIndex;
        int end = this.lastIndex;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        FileListAdapter adapter = fragment.adapter;
        if (adapter != null) {
            // removeItems is skipped when the adapter is null, but the check below then throws, so
            // a null adapter ends the run with an exception.
            adapter.removeItems(start, end);
        }
        FileListAdapter adapter2 = fragment.adapter;
        Intrinsics.checkNotNull(adapter2 != null ? adapter2.files : null);
        if (adapter2.files.size() == 0) {
            Activity f2 = fragment.getActivity();
            // getActivity must return a MainActivity or null, or this cast throws
            // ClassCastException.
            MainActivity mainActivity = (MainActivity) f2;
            if (mainActivity != null) {
                String str = AppConstants.KEY;
                mainActivity.setToolbarTitle(3);
            }
            fragment.setDefaultMenuItems();
            View view = fragment.noFavLayout;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
            View parentLayout = fragment.favParentLayout;
            if (parentLayout != null) {
                parentLayout.setBackgroundColor(fragment.activityBgColor);
                return;
            }
            return;
        }
        Activity f3 = fragment.getActivity();
        MainActivity mainActivity2 = (MainActivity) f3;
        Toolbar toolbar = mainActivity2 != null ? mainActivity2.getToolbar() : null;
        if (toolbar != null) {
            toolbar.setTitle(fragment.getString(R.string.favourties));
        }
        fragment.setNormalMenuItems();
        View view2 = fragment.noFavLayout;
        if (view2 != null) {
            view2.setVisibility(View.GONE);
        }
        View parentLayout2 = fragment.favParentLayout;
        if (parentLayout2 != null) {
            parentLayout2.setBackgroundColor(fragment.fragmentBgColor);
        }
    }
}
