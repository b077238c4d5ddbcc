/*
 * Starts multi-select when a file row is long-pressed. On a long press, the listener puts the
 * adapter into selection mode, marks the pressed item, raises the adapter's selection count,
 * refreshes the toolbar title and redraws the list. Extra steps depend on the adapter's fragment
 * type: a files screen asks its activity to show the selection menu items, while recent and
 * favourites screens enable the action bar's up arrow and call their own selection-started hook.
 */
package app.actions;

import elvibex.office.reader.documentapp.filemanager.FilesActivity;
import elvibex.office.reader.documentapp.filemanager.MainActivity;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.ui.RecentFilesFragment;
import app.ui.FavouritesFragment;
import app.ui.FilesFragment;

import app.model.FileItem;

import androidx.appcompat.app.ActionBar;

import kotlin.jvm.internal.Intrinsics;

// --- adapter/FileLongClickListener.java ---
public final class FileLongClickListener implements View.OnLongClickListener {
    public final FileListAdapter adapter;
    public final FileItem fileObject;

    public FileLongClickListener(FileListAdapter adapter, FileItem fileObject) {
        this.adapter = adapter;
        this.fileObject = fileObject;
    }

    @Override
    public final boolean onLongClick(View view) {
        FileListAdapter adapter = this.adapter;
        FileItem fileObject = this.fileObject;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(fileObject, "$fileObject");

        // Nothing happens while selection or search is already active, so a repeated long press
        // never counts the same item twice.
        if (!adapter.isSelectionMode && !adapter.isSearchActive) {
            // Each block applies only to its own fragment type; a fragment of any other type
            // leaves the adapter unchanged.
            if (adapter.fragment instanceof FilesFragment) {
                adapter.setSelectionMode(true);
                fileObject.selected = Boolean.TRUE;
                // The count is raised before the title refresh so the title sees it; from no
                // selection, 0 becomes 1.
                adapter.selectedCount++;
                adapter.updateToolbarTitle();
                // getActivity() may return null when the fragment has no activity; selection still starts
                // and only the activity callback is skipped.
                FilesActivity activity = (FilesActivity) adapter.fragment.getActivity();
                if (activity != null) {
                    activity.showSelectionMenuItems();
                }
                // The full redraw comes last so every visible row rebinds with the new mode and
                // selected flag.
                adapter.notifyDataSetChanged();
            }

            Fragment fragment = adapter.fragment;
            // A missing activity or action bar only skips the up-arrow step; selection still
            // starts.
            if (fragment instanceof RecentFilesFragment) {
                MainActivity activity = (MainActivity) fragment.getActivity();
                if (activity != null) {
                    ActionBar supportActionBar = activity.getSupportActionBar();
                    if (supportActionBar != null) {
                        supportActionBar.setDisplayHomeAsUpEnabled(true);
                    }
                }
                adapter.setSelectionMode(true);
                fileObject.selected = Boolean.TRUE;
                adapter.selectedCount++;
                adapter.updateToolbarTitle();
                ((RecentFilesFragment) adapter.fragment).onSelectionStarted();
                adapter.notifyDataSetChanged();
            }

            Fragment fragment2 = adapter.fragment;
            if (fragment2 instanceof FavouritesFragment) {
                MainActivity activity = (MainActivity) fragment2.getActivity();
                if (activity != null) {
                    ActionBar supportActionBar = activity.getSupportActionBar();
                    if (supportActionBar != null) {
                        supportActionBar.setDisplayHomeAsUpEnabled(true);
                    }
                }
                adapter.setSelectionMode(true);
                fileObject.selected = Boolean.TRUE;
                adapter.selectedCount++;
                adapter.updateToolbarTitle();
                ((FavouritesFragment) adapter.fragment).onSelectionStarted();
                adapter.notifyDataSetChanged();
            }
        }

        // Returns true in every case, even when no block ran, so the long press is always reported
        // as handled.
        return true;
    }
}
