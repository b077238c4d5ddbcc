/*
 * Runs one of three UI refreshes on a favourites fragment, chosen by the mode fixed at
 * construction. Mode 0 asks the host activity to finish selection. Mode 1 and every other value
 * take the adapter out of selection mode. They then switch between an empty state and a list
 * state, depending on whether the adapter's full file list is empty. The empty state shows the
 * no-favourites view and the activity background colour; the list state hides that view and uses
 * the fragment background colour. Mode 1 also turns off the action bar's up button in both states
 * and, while a delete progress dialog is held, schedules a list refresh two seconds later.
 */
package app.ui;

import elvibex.office.reader.documentapp.filemanager.MainActivity;
import elvibex.office.reader.documentapp.filemanager.R;

import android.os.Handler;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import androidx.appcompat.app.ActionBar;
import app.actions.FileListAdapter;
import app.fileopen.AppConstants;
import app.model.FileItem;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/**
 * The runnable reads and writes the fragment's package-visible fields directly. Mode 1 creates a
 * Handler with no argument, which binds to the calling thread's looper, so that mode must run on a
 * thread that has one, such as the main thread.
 */
public final class FavouritesUpdateRunnable implements Runnable {

    /**
     * Picks the branch in run: 0, 1, or any other value for the default branch. It never changes
     * after construction.
     */
    public final int mode;
    /**
     * Fragment whose adapter, views, menus and colours are read and updated by every branch.
     */
    public final FavouritesFragment fragment;

    public FavouritesUpdateRunnable(FavouritesFragment favouritesFragment, int mode) {
        this.mode = mode;
        this.fragment = favouritesFragment;
    }

    @Override
    public final void run() {
        View view;
        int i;
        switch (this.mode) {
            case 0: {
                Fragment fragment = this.fragment;
                // Fails fast with an exception if the fragment reference is null, before the
                // activity is looked up.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                MainActivity mainActivity = (MainActivity) fragment.getActivity();
                // getActivity returns null once the fragment is detached, in which case nothing is
                // done.
                if (mainActivity != null) {
                    mainActivity.finishSelection();
                }
                return;
            }
            case 1: {
                FavouritesFragment favouritesFragment = this.fragment;
                Intrinsics.checkNotNullParameter(favouritesFragment, "this$0");
                // Clears the selection and then leaves selection mode; each call is skipped when
                // the adapter is null.
                FileListAdapter adapter = favouritesFragment.adapter;
                if (adapter != null) {
                    adapter.deselectAll();
                }
                FileListAdapter adapter2 = favouritesFragment.adapter;
                if (adapter2 != null) {
                    adapter2.setSelectionMode(false);
                }
                FileListAdapter adapter3 = favouritesFragment.adapter;
                ArrayList<FileItem> files = adapter3 != null ? adapter3.files : null;
                // A null adapter or null files list makes checkNotNull throw here, so this branch
                // needs a set-up adapter even though the calls above tolerate null.
                Intrinsics.checkNotNull(files);
                // Emptiness is judged on the full files list rather than filteredFiles, so a
                // filter that hides every row still counts as non-empty.
                if (files.size() == 0) {
                    MainActivity mainActivity2 = (MainActivity) favouritesFragment.getActivity();
                    if (mainActivity2 != null) {
                        ActionBar supportActionBar = mainActivity2.getSupportActionBar();
                        if (supportActionBar != null) {
                            supportActionBar.setDisplayHomeAsUpEnabled(false);
                        }
                    }
                    MainActivity mainActivity3 = (MainActivity) favouritesFragment.getActivity();
                    if (mainActivity3 != null) {
                        String tag = AppConstants.TAG;
                        // In the empty state the title comes from the activity's numbered title
                        // setter, while the list state below sets the favourites string on the
                        // toolbar directly.
                        mainActivity3.setToolbarTitle(3);
                    }
                    favouritesFragment.setDefaultMenuItems();
                    View view2 = favouritesFragment.noFavLayout;
                    if (view2 != null) {
                        view2.setVisibility(View.VISIBLE);
                    }
                    view = favouritesFragment.favParentLayout;
                    if (view != null) {
                        // The view and colour locals are shared by both states so each picks its
                        // own colour for the same parent layout.
                        i = favouritesFragment.activityBgColor;
                        view.setBackgroundColor(i);
                    }
                } else {
                    MainActivity mainActivity4 = (MainActivity) favouritesFragment.getActivity();
                    if (mainActivity4 != null) {
                        ActionBar supportActionBar2 = mainActivity4.getSupportActionBar();
                        if (supportActionBar2 != null) {
                            supportActionBar2.setDisplayHomeAsUpEnabled(false);
                        }
                    }
                    MainActivity mainActivity5 = (MainActivity) favouritesFragment.getActivity();
                    Toolbar toolbar = mainActivity5 == null ? null : mainActivity5.getToolbar();
                    if (toolbar != null) {
                        toolbar.setTitle((CharSequence) favouritesFragment.getString(R.string.favourties));
                    }
                    favouritesFragment.setNormalMenuItems();
                    View view3 = favouritesFragment.noFavLayout;
                    if (view3 != null) {
                        view3.setVisibility(View.GONE);
                    }
                    view = favouritesFragment.favParentLayout;
                    if (view != null) {
                        i = favouritesFragment.fragmentBgColor;
                        view.setBackgroundColor(i);
                    }
                }
                // The refresh runs only when the fragment still holds a delete progress dialog;
                // RefreshListRunnable mode 3 is posted 2000 ms later on this thread's looper.
                if (favouritesFragment.deleteProgressDialog != null) {
                    new Handler().postDelayed(new RefreshListRunnable(favouritesFragment, 3), 2000L);
                }
                return;
            }
            // Same steps as mode 1, but without touching the up button and without the delayed
            // refresh. Both states meet at a single setBackgroundColor call and return early when
            // the parent layout is null.
            default: {
                FavouritesFragment favouritesFragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(favouritesFragment2, "this$0");
                FileListAdapter adapter4 = favouritesFragment2.adapter;
                if (adapter4 != null) {
                    adapter4.deselectAll();
                }
                FileListAdapter adapter5 = favouritesFragment2.adapter;
                if (adapter5 != null) {
                    adapter5.setSelectionMode(false);
                }
                FileListAdapter adapter6 = favouritesFragment2.adapter;
                ArrayList<FileItem> files2 = adapter6 != null ? adapter6.files : null;
                Intrinsics.checkNotNull(files2);
                if (files2.size() == 0) {
                    MainActivity mainActivity6 = (MainActivity) favouritesFragment2.getActivity();
                    if (mainActivity6 != null) {
                        String tag = AppConstants.TAG;
                        mainActivity6.setToolbarTitle(3);
                    }
                    favouritesFragment2.setDefaultMenuItems();
                    View view4 = favouritesFragment2.noFavLayout;
                    if (view4 != null) {
                        view4.setVisibility(View.VISIBLE);
                    }
                    view = favouritesFragment2.favParentLayout;
                    if (view == null) {
                        return;
                    }
                    i = favouritesFragment2.activityBgColor;
                } else {
                    MainActivity mainActivity7 = (MainActivity) favouritesFragment2.getActivity();
                    Toolbar toolbar2 = mainActivity7 == null ? null : mainActivity7.getToolbar();
                    if (toolbar2 != null) {
                        toolbar2.setTitle((CharSequence) favouritesFragment2.getString(R.string.favourties));
                    }
                    favouritesFragment2.setNormalMenuItems();
                    View view5 = favouritesFragment2.noFavLayout;
                    if (view5 != null) {
                        view5.setVisibility(View.GONE);
                    }
                    view = favouritesFragment2.favParentLayout;
                    if (view == null) {
                        return;
                    }
                    i = favouritesFragment2.fragmentBgColor;
                }
                // Reached with i holding activityBgColor for an empty list, or fragmentBgColor
                // otherwise.
                view.setBackgroundColor(i);
                return;
            }
        }
    }
}
