/*
 * Runnable for a FavouritesFragment whose mode picks one UI update. Mode 0 closes the delete
 * progress dialog, resets its counter and shows a success toast. Mode 1 sets the toolbar title and
 * colour, and mode 2 switches between the empty and the filled favourites layout. Mode 3 leaves
 * selection mode and hides the up arrow, and any other value shows an item-removed toast. Every
 * mode reads or writes the fragment's fields and its host MainActivity.
 */
package app.ui;

import androidx.appcompat.app.AlertDialog;
import elvibex.office.reader.documentapp.filemanager.MainActivity;
import elvibex.office.reader.documentapp.filemanager.R;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.actions.FileListAdapter;
import app.fileopen.AppConstants;
import app.model.FileItem;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class ToolbarUpdater implements Runnable {
    /**
     * Values 0 to 3 select a branch; every other value falls through to the item-removed toast.
     */
    public final int mode;
    public final FavouritesFragment fragment;

    public ToolbarUpdater(FavouritesFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        Context context;
        switch (this.mode) {
            case 0: {
                FavouritesFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                AlertDialog progressDialog = fragment.deleteProgressDialog;
                // Throws if deleteProgressDialog is null; because the next lines null it, a second
                // mode-0 run for the same delete throws here.
                Intrinsics.checkNotNull(progressDialog);
                progressDialog.dismiss();
                fragment.deleteProgressDialog = null;
                fragment.delete_progress = 0;
                Context fragmentContext = fragment.getActivity();
                if (fragmentContext != null) {
                    // The toast uses the application context; when the fragment is detached the
                    // context passed is null.
                    context = fragmentContext.getApplicationContext();
                } else {
                    context = null;
                }
                Toast.makeText(context, fragment.getString(R.string.successfully_deleted), Toast.LENGTH_SHORT).show();
                return;
            }
            case 1: {
                FavouritesFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Toolbar toolbar = null;
                // The cast throws ClassCastException unless the host is a MainActivity; a detached
                // fragment yields null and the title is left unchanged.
                MainActivity mainActivity = (MainActivity) fragment.getActivity();
                if (mainActivity != null) {
                    toolbar = mainActivity.getToolbar();
                }
                if (toolbar != null) {
                    toolbar.setTitle(fragment.getString(R.string.favourties));
                }
                // The toolbar is looked up a second time; if it is missing the run ends without
                // setting the colour.
                MainActivity currentActivity = (MainActivity) fragment.getActivity();
                Toolbar currentToolbar = currentActivity != null ? currentActivity.getToolbar() : null;
                if (currentToolbar == null) {
                    return;
                }
                currentToolbar.setBackgroundColor(fragment.toolbarColor);
                return;
            }
            case 2: {
                FavouritesFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                boolean isEmpty = false;
                FileListAdapter adapter = fragment.adapter;
                ArrayList<FileItem> fileList;
                // Only an existing, empty files list counts as empty; a null adapter or null list
                // takes the filled branch below.
                if (adapter != null && (fileList = adapter.files) != null && fileList.size() == 0) {
                    isEmpty = true;
                }
                if (isEmpty) {
                    MainActivity mainActivity = (MainActivity) fragment.getActivity();
                    if (mainActivity != null) {
                        String tag = AppConstants.TAG;
                        // In the empty state the title comes from setToolbarTitle(3) instead of
                        // the favourites string.
                        mainActivity.setToolbarTitle(3);
                    }
                    fragment.setDefaultMenuItems();
                    View noFavLayout = fragment.noFavLayout;
                    if (noFavLayout != null) {
                        noFavLayout.setVisibility(View.VISIBLE);
                    }
                    View parentLayout = fragment.favParentLayout;
                    if (parentLayout == null) {
                        return;
                    }
                    // The empty state paints the parent with the activity background colour; the
                    // filled branch uses the fragment background colour.
                    parentLayout.setBackgroundColor(fragment.activityBgColor);
                    return;
                }
                MainActivity mainActivity = (MainActivity) fragment.getActivity();
                Toolbar toolbar = mainActivity != null ? mainActivity.getToolbar() : null;
                if (toolbar != null) {
                    toolbar.setTitle(fragment.getString(R.string.favourties));
                }
                // Filled state mirrors the empty branch: favourites title, normal menu items and a
                // hidden no-favourites layout.
                fragment.setNormalMenuItems();
                View noFavLayout = fragment.noFavLayout;
                if (noFavLayout != null) {
                    noFavLayout.setVisibility(View.GONE);
                }
                View parentLayout = fragment.favParentLayout;
                if (parentLayout == null) {
                    return;
                }
                parentLayout.setBackgroundColor(fragment.fragmentBgColor);
                return;
            }
            case 3: {
                FavouritesFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                FileListAdapter adapter = fragment.adapter;
                if (adapter != null) {
                    // Only the adapter's flag changes; no notify call is made here, so the list is
                    // not redrawn by this step.
                    adapter.isSelectionMode = false;
                }
                AppCompatActivity appCompatActivity = (MainActivity) fragment.getActivity();
                if (appCompatActivity != null) {
                    androidx.appcompat.app.ActionBar actionBar = appCompatActivity.getSupportActionBar();
                    if (actionBar != null) {
                        // Hides the action bar's up arrow; nothing happens if the host has no
                        // support action bar.
                        actionBar.setDisplayHomeAsUpEnabled(false);
                        return;
                    }
                    return;
                }
                return;
            }
            default: {
                FavouritesFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Unlike mode 0, the fragment's activity itself is the toast context.
                Toast.makeText(fragment.getActivity(), fragment.getString(R.string.item_successfully_removed), Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }
}
