/*
 * Runs one of three jobs against a RecentFilesFragment, picked by the mode given at construction.
 * Mode 0 deletes every selected item's file, MediaStore row and recent-files and favourites
 * entries, reporting progress and a final toolbar update on the UI thread. Mode 1 and the default
 * both clear the selection, leave selection mode and switch between the empty-state layout and the
 * list by whether the adapter's files list is empty. Mode 1 also turns off home-as-up and may
 * schedule an UpdateViewRunnable; the default first calls finishSelection on the host. Every job
 * reads the fragment's adapter, database, views and colors when it runs.
 */
package app.ui;

import elvibex.office.reader.documentapp.filemanager.DataBase.DocumentsDataBase;
import elvibex.office.reader.documentapp.filemanager.MainActivity;
import elvibex.office.reader.documentapp.filemanager.R;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.actions.FileListAdapter;
import app.fileopen.AppConstants;
import app.model.FileItem;
import app.recent.BookmarkRecord;
import app.recent.FileDao;
import app.recent.FileRecord;
import app.recent.RecentFilesDao;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.ArrayList;

public final class SelectionActionRunner implements Runnable {
    /**
     * Selects the job in run(): 0, 1, or any other value for the finish-selection reset.
     */
    public final int mode;
    public final RecentFilesFragment owner;

    public SelectionActionRunner(RecentFilesFragment fragment, int mode) {
        this.mode = mode;
        this.owner = fragment;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        RecentFilesFragment fragment = this.owner;
        switch (mode) {
            case 0:

                // Throws if the fragment is null; each branch starts with this check.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A detached fragment skips the whole deletion job.
                if (fragment.getActivity() != null) {
                    FileListAdapter adapter = fragment.adapter;
                    ArrayList<FileItem> files = adapter != null ? adapter.files : null;
                    // Throws a NullPointerException if the adapter or its files list is null.
                    Intrinsics.checkNotNull(files);
                    int size = files.size();
                    int selectedCount = 0;
                    // Counts items whose selected value equals Boolean.TRUE, so null counts as
                    // unselected. Example: TRUE, false, TRUE gives 2.
                    for (int index = 0; index < size; index++) {
                        FileListAdapter adapter2 = fragment.adapter;
                        ArrayList<FileItem> currentFiles = adapter2 != null ? adapter2.files : null;
                        Intrinsics.checkNotNull(currentFiles);
                        if (Intrinsics.areEqual(currentFiles.get(index).selected, Boolean.TRUE)) {
                            selectedCount++;
                        }
                    }
                    Activity activity =  fragment.getActivity();
                    if (activity != null) {
                        // The count goes to ProgressRunnable2 with code 0 on the UI thread before
                        // any file is touched.
                        activity.runOnUiThread(new ProgressRunnable2(fragment, selectedCount, 0));
                    }
                    FileListAdapter adapter3 = fragment.adapter;
                    ArrayList<FileItem> files2 = adapter3 != null ? adapter3.files : null;
                    Intrinsics.checkNotNull(files2);
                    // Positions are visited from the last index down to 0; an empty list gives -1
                    // and skips the loop entirely. Example: size 3 visits 2, 1, 0.
                    int position = files2.size() - 1;
                    if (position >= 0) {
                        while (true) {
                            // next is taken before the body so the test after it can end the loop
                            // once position 0 is done.
                            int next = position - 1;
                            FileListAdapter adapter4 = fragment.adapter;
                            ArrayList<FileItem> itemList = adapter4 != null ? adapter4.files : null;
                            // The list is re-read from the adapter on each pass; requireNonNull
                            // throws with the given message if it is null.
                            FileItem item = (FileItem) java.util.Objects.requireNonNull(itemList, "mAdapter?.itemList!![j]").get(position);
                            if (Intrinsics.areEqual(item.selected, Boolean.TRUE)) {
                                File file = new File(item.path);
                                try {
                                    // A file that no longer exists is not an error and its cleanup
                                    // still runs; a failed delete throws, and the catch below
                                    // skips the remaining steps for this item only.
                                    if (file.exists() && !file.delete()) {
                                        throw new java.io.IOException("Could not delete " + file.getAbsolutePath());
                                    }
                                    Context context = fragment.getActivity();
                                    ContentResolver contentResolver = context != null ? context.getContentResolver() : null;
                                    if (contentResolver != null) {
                                        // The MediaStore row is removed by matching its _data
                                        // column to the absolute path; a null resolver skips this
                                        // step.
                                        contentResolver.delete(MediaStore.Files.getContentUri("external"), "_data=?", new String[]{file.getAbsolutePath()});
                                    }
                                    // With no database or DAO the record stays null and the
                                    // recent-files entry is left alone.
                                    DocumentsDataBase documentsDataBase = fragment.database;
                                    FileDao fileDao = documentsDataBase != null ? documentsDataBase.getRecentFilesDao() : null;
                                    FileRecord fileRecord = null;
                                    if (fileDao != null) {
                                        FileListAdapter adapter5 = fragment.adapter;
                                        ArrayList<FileItem> files3 = adapter5 != null ? adapter5.files : null;
                                        Intrinsics.checkNotNull(files3);
                                        fileRecord = fileDao.getByPath(files3.get(position).path);
                                    }
                                    // When a record was found, the DAO and the record are fetched
                                    // again by the same path, and that second result is what
                                    // delete receives.
                                    if (fileRecord != null) {
                                        DocumentsDataBase documentsDataBase2 = fragment.database;
                                        if (documentsDataBase2 != null) {
                                            FileDao recentDao = documentsDataBase2.getRecentFilesDao();
                                            if (recentDao != null) {
                                                DocumentsDataBase database = fragment.database;
                                                FileDao fileDao2 = database != null ? database.getRecentFilesDao() : null;
                                                FileRecord recordToDelete = null;
                                                if (fileDao2 != null) {
                                                    FileListAdapter adapter6 = fragment.adapter;
                                                    ArrayList<FileItem> files4 = adapter6 != null ? adapter6.files : null;
                                                    Intrinsics.checkNotNull(files4);
                                                    recordToDelete = fileDao2.getByPath(files4.get(position).path);
                                                }
                                                recentDao.delete(recordToDelete);
                                            }
                                        }
                                    }
                                    // The favourites entry is handled the same way, through
                                    // findFileByPath and then deleteFile on a second lookup.
                                    DocumentsDataBase documentsDataBase3 = fragment.database;
                                    RecentFilesDao favouriteDao = documentsDataBase3 != null ? documentsDataBase3.getFavouriteFilesDao() : null;
                                    BookmarkRecord bookmarkRecord = null;
                                    if (favouriteDao != null) {
                                        FileListAdapter adapter7 = fragment.adapter;
                                        ArrayList<FileItem> files5 = adapter7 != null ? adapter7.files : null;
                                        Intrinsics.checkNotNull(files5);
                                        bookmarkRecord = favouriteDao.findFileByPath(files5.get(position).path);
                                    }
                                    if (bookmarkRecord != null) {
                                        DocumentsDataBase documentsDataBase4 = fragment.database;
                                        if (documentsDataBase4 != null) {
                                            RecentFilesDao favouriteDao2 = documentsDataBase4.getFavouriteFilesDao();
                                            if (favouriteDao2 != null) {
                                                DocumentsDataBase database2 = fragment.database;
                                                RecentFilesDao recentFilesDao = database2 != null ? database2.getFavouriteFilesDao() : null;
                                                BookmarkRecord bookmarkToDelete = null;
                                                if (recentFilesDao != null) {
                                                    FileListAdapter adapter8 = fragment.adapter;
                                                    ArrayList<FileItem> files6 = adapter8 != null ? adapter8.files : null;
                                                    Intrinsics.checkNotNull(files6);
                                                    bookmarkToDelete = recentFilesDao.findFileByPath(files6.get(position).path);
                                                }
                                                favouriteDao2.deleteFile(bookmarkToDelete);
                                            }
                                        }
                                    }
                                    Activity activity2 =  fragment.getActivity();
                                    if (activity2 != null) {
                                        // After each selected item is handled without an
                                        // exception, ProgressUpdater gets its position and code 0
                                        // on the UI thread.
                                        activity2.runOnUiThread(new ProgressUpdater(fragment, position, 0));
                                    }
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                            }
                            if (next < 0) {
                                break;
                            } else {
                                position = next;
                            }
                        }
                    }
                    // After all positions, ToolbarUpdateTask with code 0 runs on the UI thread,
                    // but only if the fragment still has an activity.
                    Activity activity3 =  fragment.getActivity();
                    if (activity3 != null) {
                        activity3.runOnUiThread(new ToolbarUpdateTask(fragment, 0));
                        return;
                    }
                    return;
                }
                return;
            case 1:
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Each of these two calls is skipped when the adapter is null.
                FileListAdapter adapter9 = fragment.adapter;
                if (adapter9 != null) {
                    adapter9.deselectAll();
                }
                FileListAdapter adapter10 = fragment.adapter;
                if (adapter10 != null) {
                    adapter10.setSelectionMode(false);
                }
                FileListAdapter adapter11 = fragment.adapter;
                ArrayList<FileItem> files7 = adapter11 != null ? adapter11.files : null;
                // Unlike the two calls above, a null adapter or files list throws here.
                Intrinsics.checkNotNull(files7);
                // An empty list shows the no-recent layout, the empty menu and activityColor; a
                // filled list shows the recent_files title, the default menu and fragmentColor.
                // Both sides turn off the home-as-up button.
                if (files7.size() == 0) {
                    // The host is cast to MainActivity, so another host type throws
                    // ClassCastException; a null activity skips each step that needs it.
                    MainActivity activity = (MainActivity) fragment.getActivity();
                    ActionBar supportActionBar = activity != null ? activity.getSupportActionBar() : null;
                    if (supportActionBar != null) {
                         supportActionBar.setDisplayHomeAsUpEnabled(false);
                    }
                    MainActivity activity2 = (MainActivity) fragment.getActivity();
                    if (activity2 != null) {
                        String label = AppConstants.LABEL;
                        // The title is chosen by the code 2 passed to setToolbarTitle, not by a
                        // string.
                        activity2.setToolbarTitle(2);
                    }
                    fragment.showEmptyMenu();
                    View view = fragment.noRecentLayout;
                    if (view != null) {
                        view.setVisibility(View.VISIBLE);
                    }
                    View view2 = fragment.recentContainer;
                    if (view2 != null) {
                        view2.setBackgroundColor(fragment.activityColor);
                    }
                } else {
                    MainActivity activity3 = (MainActivity) fragment.getActivity();
                    ActionBar supportActionBar2 = activity3 != null ? activity3.getSupportActionBar() : null;
                    if (supportActionBar2 != null) {
                         supportActionBar2.setDisplayHomeAsUpEnabled(false);
                    }
                    MainActivity activity4 = (MainActivity) fragment.getActivity();
                    Toolbar toolbar = activity4 != null ? activity4.getToolbar() : null;
                    if (toolbar != null) {
                        toolbar.setTitle(fragment.getString(R.string.recent_files));
                    }
                    fragment.showDefaultMenu();
                    View view3 = fragment.noRecentLayout;
                    if (view3 != null) {
                        view3.setVisibility(View.GONE);
                    }
                    View view4 = fragment.recentContainer;
                    if (view4 != null) {
                        view4.setBackgroundColor(fragment.fragmentColor);
                    }
                }
                // With a progress dialog set, UpdateViewRunnable with code 1 runs 1000 ms later
                // through a Handler on the calling thread's Looper.
                if (fragment.progressDialog != null) {
                    new Handler().postDelayed(new UpdateViewRunnable(fragment, 1), 1000L);
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // finishSelection on the host runs before the adapter is reset.
                MainActivity activity5 =  (MainActivity) fragment.getActivity();
                if (activity5 != null) {
                    activity5.finishSelection();
                }
                FileListAdapter adapter12 = fragment.adapter;
                if (adapter12 != null) {
                    adapter12.deselectAll();
                }
                FileListAdapter adapter13 = fragment.adapter;
                if (adapter13 != null) {
                    adapter13.setSelectionMode(false);
                }
                // As in mode 1, a null adapter or files list throws here; both cases set the same
                // views and colors as mode 1, but home-as-up is left as it is and nothing is
                // scheduled.
                FileListAdapter adapter14 = fragment.adapter;
                ArrayList<FileItem> files8 = adapter14 != null ? adapter14.files : null;
                Intrinsics.checkNotNull(files8);
                if (files8.size() == 0) {
                    MainActivity activity6 = (MainActivity) fragment.getActivity();
                    if (activity6 != null) {
                        String label = AppConstants.LABEL;
                        activity6.setToolbarTitle(2);
                    }
                    fragment.showEmptyMenu();
                    View view5 = fragment.noRecentLayout;
                    if (view5 != null) {
                        view5.setVisibility(View.VISIBLE);
                    }
                    View view6 = fragment.recentContainer;
                    if (view6 != null) {
                        view6.setBackgroundColor(fragment.activityColor);
                        return;
                    }
                    return;
                }
                MainActivity activity7 = (MainActivity) fragment.getActivity();
                Toolbar toolbar2 = activity7 != null ? activity7.getToolbar() : null;
                if (toolbar2 != null) {
                    toolbar2.setTitle(fragment.getString(R.string.recent_files));
                }
                fragment.showDefaultMenu();
                View view7 = fragment.noRecentLayout;
                if (view7 != null) {
                    view7.setVisibility(View.GONE);
                }
                View view8 = fragment.recentContainer;
                if (view8 != null) {
                    view8.setBackgroundColor(fragment.fragmentColor);
                    return;
                }
                return;
        }
    }
}
