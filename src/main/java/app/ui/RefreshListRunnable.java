/*
 * Carries out the favourites screen's list and toolbar updates as runnables, and the type code
 * picks one of six actions. These are gathering the selected items for a follow-up, switching
 * between the empty and filled layouts, a guarded refresh after the list changed, closing the
 * delete progress dialog, restyling the toolbar, or only redrawing the list. Every action reads
 * the fragment's adapter, layouts and colours directly, so the fragment must have set these up
 * before posting the runnable. Since most actions change views, they have to run on the main
 * thread.
 */
package app.ui;

import androidx.appcompat.app.AlertDialog;
import elvibex.office.reader.documentapp.filemanager.MainActivity;
import elvibex.office.reader.documentapp.filemanager.R;
import app.actions.FileListAdapter;
import app.fileopen.AppConstants;
import app.model.FileItem;
import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * UI updates of the favourites screen, selected by {@link #type}.
 */
public final class RefreshListRunnable implements Runnable {
    public final int type;
    public final FavouritesFragment fragment;

    public RefreshListRunnable(FavouritesFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        int type = this.type;
        Context context = null;
        // Stays null unless a case finds an activity with a toolbar, which lets the title updates
        // skip a missing toolbar.
        Toolbar toolbar = null;
        int offset = 0 >> 0;
        switch (type) {
            // Case 0 does no view work itself; it reads the adapter and posts the follow-up
            // through runOnUiThread.
            case 0:
                {
                    // Collect the selected items and hand them over on the UI thread
                    FavouritesFragment favourites = fragment;
                    Intrinsics.checkNotNullParameter(favourites, "this$0");
                    // Holds the items whose selected flag is exactly Boolean.TRUE, and a null flag
                    // counts as unselected. For example, flags [TRUE, null, FALSE, TRUE] collect
                    // the first and fourth items, in list order.
                    ArrayList list = new ArrayList<>();
                    FileListAdapter adapter = favourites.adapter;
                    ArrayList<FileItem> files;
                    if (adapter != null) {
                        files = adapter.files;
                    } else {
                        files = null;
                    }
                    // The adapter must exist; with a null adapter this check throws before
                    // anything is collected.
                    Intrinsics.checkNotNull(files);
                    int size = files.size();
                    // The bound is read once, and each step re-reads adapter.files by index, so
                    // the list must not shrink while this loop runs.
                    for (int i = 0; i < size; i++) {
                        FileListAdapter adapter1 = favourites.adapter;
                        ArrayList<FileItem> items;
                        if (adapter1 != null) {
                            items = adapter1.files;
                        } else {
                            items = null;
                        }
                        Intrinsics.checkNotNull(items);
                        if (Intrinsics.areEqual(items.get(i).selected, Boolean.TRUE)) {
                            FileListAdapter adapter2 = favourites.adapter;
                            ArrayList selectedFiles;
                            if (adapter2 != null) {
                                selectedFiles = adapter2.files;
                            } else {
                                selectedFiles = null;
                            }
                            Intrinsics.checkNotNull(selectedFiles);
                            list.add(selectedFiles.get(i));
                        }
                    }
                    // When the fragment has no activity, the collected list is dropped and no
                    // follow-up runs. Otherwise ActionRunnable type 0 receives the list on the UI
                    // thread, even when the list is empty.
                    if (favourites.getActivity() != null) {
                        Activity activity = favourites.getActivity();
                        if (activity != null) {
                            activity.runOnUiThread(new ActionRunnable(0, favourites, list));
                        }
                    }
                    return;
                }
            case 1:
                {
                    FavouritesFragment favourites = fragment;
                    Intrinsics.checkNotNullParameter(favourites, "this$0");
                    FileListAdapter adapter = favourites.adapter;
                    ArrayList<FileItem> files;
                    int empty;
                    // Counts as empty only when an adapter and its list both exist and the list
                    // has no entries. A missing adapter or list takes the non-empty branch instead
                    // of failing.
                    if (adapter != null && (files = adapter.files) != null && files.size() == 0) {
                        empty = 1;
                    } else {
                        empty = 0;
                    }
                    View view;
                    if (empty != 0) {
                        // Assumes the host is a MainActivity; any other host throws
                        // ClassCastException.
                        MainActivity activity = (MainActivity) favourites.getActivity();
                        if (activity != null) {
                            String navTag = AppConstants.NAV_TAG;
                            // The empty state sets the title through the activity by code 3, while
                            // the filled state writes the favourties string itself.
                            activity.setToolbarTitle(3);
                        }
                        favourites.setDefaultMenuItems();
                        View noFavLayout = favourites.noFavLayout;
                        if (noFavLayout != null) {
                            noFavLayout.setVisibility(View.VISIBLE);
                        }
                        View favParentLayout = favourites.favParentLayout;
                        if (favParentLayout != null) {
                            // The empty state uses activityBgColor as the background, and the
                            // filled state uses fragmentBgColor.
                            favParentLayout.setBackgroundColor(favourites.activityBgColor);
                        }
                        view = favourites.ad_layout;
                        // Without an ad layout the method stops after the other updates.
                        if (view == null) {
                            return;
                        }
                    } else {
                        MainActivity activity = (MainActivity) favourites.getActivity();
                        if (activity != null) {
                            toolbar = activity.getToolbar();
                        }
                        if (toolbar != null) {
                            toolbar.setTitle(favourites.getString(R.string.favourties));
                        }
                        favourites.setNormalMenuItems();
                        View noFavLayout = favourites.noFavLayout;
                        if (noFavLayout != null) {
                            noFavLayout.setVisibility(View.GONE);
                        }
                        View favParentLayout = favourites.favParentLayout;
                        if (favParentLayout != null) {
                            favParentLayout.setBackgroundColor(favourites.fragmentBgColor);
                        }
                        view = favourites.ad_layout;
                        if (view == null) {
                            return;
                        }
                    }
                    // Both states end with the ad layout shown; neither branch hides it.
                    view.setVisibility(View.VISIBLE);
                    return;
                }
            case 2:
                {
                    FavouritesFragment favourites = fragment;
                    Intrinsics.checkNotNullParameter(favourites, "this$0");
                    // Skipped entirely when the fragment is not added, so a post that arrives
                    // after removal changes nothing.
                    if (favourites.isAdded()) {
                        FileListAdapter adapter = favourites.adapter;
                        ArrayList<FileItem> files;
                        if (adapter != null) {
                            files = adapter.files;
                        } else {
                            files = null;
                        }
                        // Unlike case 1, a null adapter throws here instead of being treated as
                        // non-empty.
                        Intrinsics.checkNotNull(files);
                        View favParentLayout;
                        int color;
                        if (files.size() == 0) {
                            View noFavLayout = favourites.noFavLayout;
                            if (noFavLayout != null) {
                                noFavLayout.setVisibility(View.VISIBLE);
                            }
                            favParentLayout = favourites.favParentLayout;
                            if (favParentLayout != null) {
                                color = favourites.activityBgColor;
                                favParentLayout.setBackgroundColor(color);
                            }
                        } else {
                            View noFavLayout = favourites.noFavLayout;
                            if (noFavLayout != null) {
                                noFavLayout.setVisibility(View.GONE);
                            }
                            favParentLayout = favourites.favParentLayout;
                            if (favParentLayout != null) {
                                color = favourites.fragmentBgColor;
                                favParentLayout.setBackgroundColor(color);
                            }
                        }
                        FileListAdapter adapter1 = favourites.adapter;
                        ArrayList<FileItem> files1;
                        if (adapter1 != null) {
                            files1 = adapter1.files;
                        } else {
                            files1 = null;
                        }
                        Intrinsics.checkNotNull(files1);
                        if (files1.size() == 0) {
                            MainActivity activity = (MainActivity) favourites.getActivity();
                            if (activity != null) {
                                String navTag = AppConstants.NAV_TAG;
                                activity.setToolbarTitle(3);
                            }
                            // Menu changes are skipped while mOptionsMenu is null, whereas case 1
                            // calls them unconditionally.
                            if (favourites.mOptionsMenu != null) {
                                favourites.setDefaultMenuItems();
                            }
                        } else {
                            MainActivity activity = (MainActivity) favourites.getActivity();
                            if (activity != null) {
                                toolbar = activity.getToolbar();
                            }
                            if (toolbar != null) {
                                toolbar.setTitle(favourites.getContext().getString(R.string.favourties));
                            }
                            if (favourites.mOptionsMenu != null) {
                                favourites.setNormalMenuItems();
                            }
                        }
                        // Redraws the list last, after the layouts, title and menu match the new
                        // item count.
                        RecyclerView.Adapter adapter2 = favourites.adapter;
                        if (adapter2 != null) {
                            adapter2.notifyDataSetChanged();
                        }
                    }
                    return;
                }
            case 3:
                {
                    FavouritesFragment favourites = fragment;
                    Intrinsics.checkNotNullParameter(favourites, "this$0");
                    // Dismisses the delete progress dialog if one exists, then zeroes
                    // delete_progress and drops the dialog reference, so the next delete starts
                    // from 0 with no old dialog.
                    AlertDialog progressDialog = favourites.deleteProgressDialog;
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    favourites.delete_progress = 0;
                    favourites.deleteProgressDialog = null;
                    Context context1 = favourites.getActivity();
                    // Falls back to a null context when detached, leaving the toast to
                    // Toast.makeText.
                    Toast.makeText(context1 != null ? context1.getApplicationContext() : context,
                            favourites.getString(R.string.successfully_removed_items), Toast.LENGTH_SHORT).show();
                    return;
                }
            case 4:
                {
                    FavouritesFragment favourites = fragment;
                    Intrinsics.checkNotNullParameter(favourites, "this$0");
                    // Sets both the title and the toolbar background colour. Each step looks up
                    // the activity again and is skipped when there is no activity or no toolbar.
                    MainActivity activity = (MainActivity) favourites.getActivity();
                    if (activity != null) {
                        toolbar = activity.getToolbar();
                    }
                    if (toolbar != null) {
                        toolbar.setTitle(favourites.getString(R.string.favourties));
                    }
                    MainActivity activity1 = (MainActivity) favourites.getActivity();
                    if (activity1 != null) {
                        View view = activity1.getToolbar();
                        if (view != null) {
                            view.setBackgroundColor(favourites.toolbarColor);
                        }
                    }
                    return;
                }
            default:
                {
                    FavouritesFragment favourites = fragment;
                    Intrinsics.checkNotNullParameter(favourites, "this$0");
                    // Only redraws the list; every type other than 0 to 4, negative ones included,
                    // lands here.
                    RecyclerView.Adapter adapter = favourites.adapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    return;
                }
        }
    }
}
