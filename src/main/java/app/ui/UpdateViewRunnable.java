/*
 * Runs the recent files screen's deferred UI updates, and the type code picks one of three. These
 * are a guarded refresh that fits layout, background, title and menu to whether the list is empty,
 * closing the removal progress dialog with a success toast, or leaving selection mode and redoing
 * the empty-or-filled state. Each reads the fragment's adapter, views and colours directly. Since
 * they change views, they belong on the main thread.
 */
package app.ui;

import androidx.appcompat.app.AlertDialog;
import elvibex.office.reader.documentapp.filemanager.MainActivity;
import elvibex.office.reader.documentapp.filemanager.R;
import app.actions.FileListAdapter;
import app.fileopen.AppConstants;
import app.model.FileItem;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * UI updates of the recent files screen, selected by {@link #type}.
 */
public final class UpdateViewRunnable implements Runnable {
    public final int type;
    public final RecentFilesFragment fragment;

    public UpdateViewRunnable(RecentFilesFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        int type = this.type;
        // Stays null and becomes the toast context in case 1 when the fragment has no activity.
        Context context = null;
        // Set only when a MainActivity with a toolbar is found, so title writes are skipped
        // quietly otherwise.
        Toolbar toolbar = null;
        switch (type) {
            case 0:
                {
                    RecentFilesFragment recent = fragment;
                    Intrinsics.checkNotNullParameter(recent, "this$0");
                    // Does nothing once the fragment is no longer added, so a post that arrives
                    // after removal has no effect.
                    if (recent.isAdded()) {
                        FileListAdapter adapter = recent.adapter;
                        ArrayList<FileItem> files;
                        if (adapter != null) {
                            files = adapter.files;
                        } else {
                            files = null;
                        }
                        // The adapter must exist by now; a null adapter throws here.
                        Intrinsics.checkNotNull(files);
                        View recentContainer;
                        int color;
                        // An empty list shows the no-recent layout over activityColor; a filled
                        // list hides it and uses fragmentColor.
                        if (files.size() == 0) {
                            View noRecentLayout = recent.noRecentLayout;
                            if (noRecentLayout != null) {
                                noRecentLayout.setVisibility(View.VISIBLE);
                            }
                            recentContainer = recent.recentContainer;
                            if (recentContainer != null) {
                                color = recent.activityColor;
                                recentContainer.setBackgroundColor(color);
                            }
                        } else {
                            View noRecentLayout = recent.noRecentLayout;
                            if (noRecentLayout != null) {
                                noRecentLayout.setVisibility(View.GONE);
                            }
                            recentContainer = recent.recentContainer;
                            if (recentContainer != null) {
                                color = recent.fragmentColor;
                                recentContainer.setBackgroundColor(color);
                            }
                        }
                        FileListAdapter adapter1 = recent.adapter;
                        ArrayList<FileItem> files1;
                        if (adapter1 != null) {
                            files1 = adapter1.files;
                        } else {
                            files1 = null;
                        }
                        Intrinsics.checkNotNull(files1);
                        if (files1.size() == 0) {
                            // Assumes a MainActivity host; any other activity type throws
                            // ClassCastException.
                            MainActivity activity = (MainActivity) recent.getActivity();
                            if (activity != null) {
                                String navTag = AppConstants.NAV_TAG;
                                // The empty title is set by code 2 through the activity, whereas
                                // the filled title is written directly from the recent_files
                                // string.
                                activity.setToolbarTitle(2);
                            }
                            // Menu changes are skipped until the fragment's menu exists, so a
                            // refresh before then only updates the layout and title.
                            if (recent.menu != null) {
                                recent.showEmptyMenu();
                            }
                        } else {
                            MainActivity activity = (MainActivity) recent.getActivity();
                            if (activity != null) {
                                toolbar = activity.getToolbar();
                            }
                            if (toolbar != null) {
                                toolbar.setTitle(recent.getContext().getString(R.string.recent_files));
                            }
                            if (recent.menu != null) {
                                recent.showDefaultMenu();
                            }
                        }
                        // Redrawn last, so the list rebinds after the surrounding views match the
                        // item count.
                        RecyclerView.Adapter adapter2 = recent.adapter;
                        if (adapter2 != null) {
                            adapter2.notifyDataSetChanged();
                        }
                    }
                    return;
                }
            case 1:
                {
                    RecentFilesFragment recent = fragment;
                    Intrinsics.checkNotNullParameter(recent, "this$0");
                    // Closes the removal progress dialog if one exists, drops the reference and
                    // zeroes removedCount, so a later removal starts from 0.
                    AlertDialog progressDialog = recent.progressDialog;
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    recent.progressDialog = null;
                    recent.removedCount = 0;
                    Context context1 = recent.getActivity();
                    // When the fragment has no activity, the context passed is null and
                    // Toast.makeText is left to handle it.
                    Toast.makeText(context1 != null ? context1.getApplicationContext() : context,
                            recent.getString(R.string.successfully_removed_items), Toast.LENGTH_SHORT).show();
                    return;
                }
            default:
                {
                    // Leave selection mode and refresh the empty/non-empty state
                    RecentFilesFragment recent = fragment;
                    Intrinsics.checkNotNullParameter(recent, "this$0");
                    FileListAdapter adapter = recent.adapter;
                    if (adapter != null) {
                        // Selection is cleared before selection mode is turned off, so the mode
                        // switch starts with no items selected.
                        adapter.deselectAll();
                    }
                    FileListAdapter adapter1 = recent.adapter;
                    if (adapter1 != null) {
                        adapter1.setSelectionMode(false);
                    }
                    FileListAdapter adapter2 = recent.adapter;
                    ArrayList<FileItem> files;
                    if (adapter2 != null) {
                        files = adapter2.files;
                    } else {
                        files = null;
                    }
                    // A missing adapter skips the two calls above but throws here.
                    Intrinsics.checkNotNull(files);
                    View recentContainer;
                    int color;
                    if (files.size() == 0) {
                        MainActivity activity = (MainActivity) recent.getActivity();
                        if (activity != null) {
                            String navTag = AppConstants.NAV_TAG;
                            activity.setToolbarTitle(2);
                        }
                        // Unlike case 0, the menu calls in this case are made without checking
                        // that the menu exists.
                        recent.showEmptyMenu();
                        View noRecentLayout = recent.noRecentLayout;
                        if (noRecentLayout != null) {
                            noRecentLayout.setVisibility(View.VISIBLE);
                        }
                        recentContainer = recent.recentContainer;
                        // A missing container ends the method after every other update; otherwise
                        // the chosen colour is applied below.
                        if (recentContainer == null) {
                            return;
                        }
                        color = recent.activityColor;
                    } else {
                        MainActivity activity = (MainActivity) recent.getActivity();
                        if (activity != null) {
                            toolbar = activity.getToolbar();
                        }
                        if (toolbar != null) {
                            toolbar.setTitle(recent.getString(R.string.recent_files));
                        }
                        recent.showDefaultMenu();
                        View noRecentLayout = recent.noRecentLayout;
                        if (noRecentLayout != null) {
                            noRecentLayout.setVisibility(View.GONE);
                        }
                        recentContainer = recent.recentContainer;
                        if (recentContainer == null) {
                            return;
                        }
                        color = recent.fragmentColor;
                    }
                    recentContainer.setBackgroundColor(color);
                    return;
                }
        }
    }
}
