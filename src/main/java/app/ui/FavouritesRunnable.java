/*
 * Carries out one of several follow-up steps for the favourites screen. The step is chosen by the
 * action number given at construction, and every step works on the shared state of one
 * FavouritesFragment: its adapter list, its database and its views. Action 0 deletes every
 * selected file from storage, from the media index and from the recent and favourite tables, then
 * queues action 1 on the UI thread. Action 1 and the default branch leave selection mode and
 * switch the screen between its empty and filled look by list size, and the default branch also
 * shows the ad layout. Action 2 only clears the selection flag and the up arrow, and action 3
 * redraws the list.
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
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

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

public final class FavouritesRunnable implements Runnable {

    /**
     * Picks the branch of run. The values 0, 1, 2 and 3 have their own cases, and every other
     * value falls to the default branch.
     */
    public final int action;
    /**
     * The fragment whose adapter, database, views and colours each branch reads and changes. Every
     * branch checks it for null before use, so it must not be null.
     */
    public final FavouritesFragment fragment;

    public FavouritesRunnable(FavouritesFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        int action = this.action;
        Toolbar toolbar = null;
        switch (action) {
            // Deletion branch. It touches views only through runOnUiThread, so it can run off the
            // main thread. When the fragment has no activity nothing happens, and the follow-up
            // action 1 is not queued either.
            case 0: {
                FavouritesFragment favouritesFragment = this.fragment;
                Intrinsics.checkNotNullParameter(favouritesFragment, "this$0");
                if (favouritesFragment.getActivity() != null) {
                    FileListAdapter fileListAdapter = favouritesFragment.adapter;
                    ArrayList<FileItem> files = fileListAdapter != null ? fileListAdapter.files : null;
                    // Throws NullPointerException if the adapter or its list is missing. The same
                    // holds for each later check on the list in this class.
                    Intrinsics.checkNotNull(files);
                    int size = files.size();
                    int selectedCount = 0;
                    // Counts the items whose selected flag is exactly Boolean.TRUE, so a null flag
                    // counts as unselected. With five items of which two are selected, total ends
                    // as 2.
                    for (int index = 0; index < size; index++) {
                        FileListAdapter fileListAdapter2 = favouritesFragment.adapter;
                        ArrayList<FileItem> currentFiles = fileListAdapter2 != null ? fileListAdapter2.files : null;
                        Intrinsics.checkNotNull(currentFiles);
                        if (Intrinsics.areEqual(currentFiles.get(index).selected, Boolean.TRUE)) {
                            selectedCount++;
                        }
                    }
                    Activity tryActivity = favouritesFragment.getActivity();
                    if (tryActivity != null) {
                        final int total = selectedCount;
                        // The progress bar's maximum becomes the number of files to delete. total
                        // is a final copy of the count so that the lambda can capture it.
                        tryActivity.runOnUiThread(() -> { if (favouritesFragment.progressBar != null) favouritesFragment.progressBar.setMax(total); });
                    }
                    FileListAdapter fileListAdapter3 = favouritesFragment.adapter;
                    ArrayList<FileItem> remainingFiles = fileListAdapter3 != null ? fileListAdapter3.files : null;
                    Intrinsics.checkNotNull(remainingFiles);
                    // Walk backwards so removed items do not shift the indices still to be visited
                    for (int index = remainingFiles.size() - 1; index >= 0; index--) {
                        FileListAdapter fileListAdapter4 = favouritesFragment.adapter;
                        FileItem fileItem = (FileItem) java.util.Objects.requireNonNull(fileListAdapter4 != null ? fileListAdapter4.files : null,
                                "mAdapter?.itemList!!.get(j)").get(index);
                        if (Intrinsics.areEqual(fileItem.selected, Boolean.TRUE)) {
                            File file = new File(fileItem.path);
                            try {
                                // A file that is already gone is not an error, and its records are
                                // still cleaned up. A failed delete throws, so the catch below
                                // skips that item's media, database and UI steps.
                                if (file.exists() && !file.delete()) {
                                    throw new java.io.IOException("Could not delete " + file.getAbsolutePath());
                                }
                                Context context = favouritesFragment.getActivity();
                                ContentResolver contentResolver = context != null ? context.getContentResolver() : null;
                                if (contentResolver != null) {
                                    // Removes the media store row whose _data column holds this
                                    // absolute path, so the file no longer appears in media
                                    // queries.
                                    contentResolver.delete(MediaStore.Files.getContentUri("external"), "_data=?",
                                            new String[]{file.getAbsolutePath()});
                                }
                                DocumentsDataBase documentsDataBase = favouritesFragment.dataBase;
                                FileDao recentFilesDao;
                                FileRecord recentRecord;
                                // Looks up the recent-files record for the item's path. With no
                                // database or no DAO the record is null and that cleanup is
                                // skipped.
                                if (documentsDataBase != null && (recentFilesDao = documentsDataBase.getRecentFilesDao()) != null) {
                                    FileListAdapter lookupAdapter = favouritesFragment.adapter;
                                    ArrayList<FileItem> lookupFiles = lookupAdapter != null ? lookupAdapter.files : null;
                                    Intrinsics.checkNotNull(lookupFiles);
                                    recentRecord = recentFilesDao.getByPath(lookupFiles.get(index).path);
                                } else {
                                    recentRecord = null;
                                }
                                // When a record exists, it is fetched a second time by the same
                                // path, and that second copy is the one handed to delete.
                                if (recentRecord != null) {
                                    DocumentsDataBase documentsDataBase2 = favouritesFragment.dataBase;
                                    if (documentsDataBase2 != null) {
                                        FileDao recentFilesDao2 = documentsDataBase2.getRecentFilesDao();
                                        if (recentFilesDao2 != null) {
                                            DocumentsDataBase documentsDataBase3 = favouritesFragment.dataBase;
                                            FileDao recentFilesDao3;
                                            FileRecord recordToDelete;
                                            if (documentsDataBase3 != null && (recentFilesDao3 = documentsDataBase3.getRecentFilesDao()) != null) {
                                                FileListAdapter lookupAdapter = favouritesFragment.adapter;
                                                ArrayList<FileItem> lookupFiles = lookupAdapter != null ? lookupAdapter.files : null;
                                                Intrinsics.checkNotNull(lookupFiles);
                                                recordToDelete = recentFilesDao3.getByPath(lookupFiles.get(index).path);
                                            } else {
                                                recordToDelete = null;
                                            }
                                            recentFilesDao2.delete(recordToDelete);
                                        }
                                    }
                                }
                                DocumentsDataBase documentsDataBase4 = favouritesFragment.dataBase;
                                RecentFilesDao favouriteFilesDao;
                                BookmarkRecord favouriteRecord;
                                // Runs the same lookup-then-delete sequence for the favourites
                                // table, through the favourites DAO.
                                if (documentsDataBase4 != null && (favouriteFilesDao = documentsDataBase4.getFavouriteFilesDao()) != null) {
                                    FileListAdapter lookupAdapter = favouritesFragment.adapter;
                                    ArrayList<FileItem> lookupFiles = lookupAdapter != null ? lookupAdapter.files : null;
                                    Intrinsics.checkNotNull(lookupFiles);
                                    favouriteRecord = favouriteFilesDao.findFileByPath(lookupFiles.get(index).path);
                                } else {
                                    favouriteRecord = null;
                                }
                                if (favouriteRecord != null) {
                                    DocumentsDataBase documentsDataBase5 = favouritesFragment.dataBase;
                                    if (documentsDataBase5 != null) {
                                        RecentFilesDao favouriteFilesDao2 = documentsDataBase5.getFavouriteFilesDao();
                                        if (favouriteFilesDao2 != null) {
                                            DocumentsDataBase documentsDataBase6 = favouritesFragment.dataBase;
                                            RecentFilesDao favouriteFilesDao3;
                                            BookmarkRecord bookmarkToDelete;
                                            if (documentsDataBase6 != null && (favouriteFilesDao3 = documentsDataBase6.getFavouriteFilesDao()) != null) {
                                                FileListAdapter lookupAdapter = favouritesFragment.adapter;
                                                ArrayList<FileItem> lookupFiles = lookupAdapter != null ? lookupAdapter.files : null;
                                                Intrinsics.checkNotNull(lookupFiles);
                                                bookmarkToDelete = favouriteFilesDao3.findFileByPath(lookupFiles.get(index).path);
                                            } else {
                                                bookmarkToDelete = null;
                                            }
                                            favouriteFilesDao2.deleteFile(bookmarkToDelete);
                                        }
                                    }
                                }
                                Activity tryActivity2 = favouritesFragment.getActivity();
                                if (tryActivity2 != null) {
                                    // Queues a FileDeleteUpdater for this index, with mode 1, on
                                    // the UI thread. One is queued for each file that got through
                                    // the steps above.
                                    tryActivity2.runOnUiThread(new FileDeleteUpdater(favouritesFragment, index, 1));
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                    }
                    Activity tryActivity3 = favouritesFragment.getActivity();
                    if (tryActivity3 != null) {
                        // This is queued after every per-item updater, so the reset done by action
                        // 1 runs only once they have all run.
                        tryActivity3.runOnUiThread(new FavouritesRunnable(favouritesFragment, 1));
                    }
                }
                return;
            }
            // Post-delete reset. It hides the up arrow, clears every selection and leaves
            // selection mode before the list size picks the screen's look.
            case 1: {
                FavouritesFragment favouritesFragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(favouritesFragment2, "this$0");
                if (favouritesFragment2.getActivity() != null) {
                    // The cast throws ClassCastException if the host activity is not a
                    // MainActivity; the same applies to the other MainActivity casts below.
                    AppCompatActivity appCompatActivity = (MainActivity) favouritesFragment2.getActivity();
                    if (appCompatActivity != null) {
                        ActionBar supportActionBar = appCompatActivity.getSupportActionBar();
                        if (supportActionBar != null) {
                            supportActionBar.setDisplayHomeAsUpEnabled(false);
                        }
                    }
                }
                FileListAdapter fileListAdapter5 = favouritesFragment2.adapter;
                if (fileListAdapter5 != null) {
                    fileListAdapter5.deselectAll();
                }
                FileListAdapter fileListAdapter6 = favouritesFragment2.adapter;
                if (fileListAdapter6 != null) {
                    fileListAdapter6.setSelectionMode(false);
                }
                FileListAdapter fileListAdapter7 = favouritesFragment2.adapter;
                ArrayList<FileItem> files = fileListAdapter7 != null ? fileListAdapter7.files : null;
                Intrinsics.checkNotNull(files);
                // An empty list shows the no-favourites layout over the activity background
                // colour. A non-empty list hides that layout, gives the toolbar the favourites
                // title and uses the fragment background colour.
                if (files.size() == 0) {
                    MainActivity mainActivity = (MainActivity) favouritesFragment2.getActivity();
                    if (mainActivity != null) {
                        String tag = AppConstants.TAG;
                        mainActivity.setToolbarTitle(3);
                    }
                    favouritesFragment2.setDefaultMenuItems();
                    View view = favouritesFragment2.noFavLayout;
                    if (view != null) {
                        view.setVisibility(View.VISIBLE);
                    }
                    View view2 = favouritesFragment2.favParentLayout;
                    if (view2 != null) {
                        view2.setBackgroundColor(favouritesFragment2.activityBgColor);
                    }
                } else {
                    MainActivity mainActivity = (MainActivity) favouritesFragment2.getActivity();
                    if (mainActivity != null) {
                        toolbar = mainActivity.getToolbar();
                    }
                    if (toolbar != null) {
                        toolbar.setTitle(favouritesFragment2.getString(R.string.favourties));
                    }
                    favouritesFragment2.setNormalMenuItems();
                    View view3 = favouritesFragment2.noFavLayout;
                    if (view3 != null) {
                        view3.setVisibility(View.GONE);
                    }
                    View view4 = favouritesFragment2.favParentLayout;
                    if (view4 != null) {
                        view4.setBackgroundColor(favouritesFragment2.fragmentBgColor);
                    }
                }
                // When a progress dialog exists, a ToolbarUpdater with mode 0 runs 2000 ms later.
                // It is posted on a Handler bound to the current thread's looper, which is the UI
                // thread when action 0 queues this action.
                if (favouritesFragment2.deleteProgressDialog != null) {
                    new Handler().postDelayed(new ToolbarUpdater(favouritesFragment2, 0), 2000L);
                }
                return;
            }
            // Clears the adapter's selection flag by writing the field directly and hides the up
            // arrow. Selections stay set, and setSelectionMode is not called.
            case 2: {
                FavouritesFragment favouritesFragment3 = this.fragment;
                Intrinsics.checkNotNullParameter(favouritesFragment3, "this$0");
                FileListAdapter fileListAdapter8 = favouritesFragment3.adapter;
                if (fileListAdapter8 != null) {
                    fileListAdapter8.isSelectionMode = false;
                }
                AppCompatActivity appCompatActivity = (MainActivity) favouritesFragment3.getActivity();
                if (appCompatActivity != null) {
                    ActionBar supportActionBar = appCompatActivity.getSupportActionBar();
                    if (supportActionBar != null) {
                        supportActionBar.setDisplayHomeAsUpEnabled(false);
                    }
                }
                return;
            }
            // Redraws every row of the list without changing its contents.
            case 3: {
                FavouritesFragment favouritesFragment4 = this.fragment;
                Intrinsics.checkNotNullParameter(favouritesFragment4, "this$0");
                RecyclerView.Adapter<?> recyclerAdapter = favouritesFragment4.adapter;
                if (recyclerAdapter != null) {
                    recyclerAdapter.notifyDataSetChanged();
                }
                return;
            }
            // Handles any action other than 0 to 3. It first leaves selection mode through the
            // activity, then does the same reset and empty-or-filled layout switch as action 1,
            // but without the delayed toolbar update.
            default: {
                FavouritesFragment favouritesFragment5 = this.fragment;
                Intrinsics.checkNotNullParameter(favouritesFragment5, "this$0");
                MainActivity mainActivity = (MainActivity) favouritesFragment5.getActivity();
                if (mainActivity != null) {
                    mainActivity.exitSelectionMode();
                }
                FileListAdapter fileListAdapter9 = favouritesFragment5.adapter;
                if (fileListAdapter9 != null) {
                    fileListAdapter9.deselectAll();
                }
                FileListAdapter fileListAdapter10 = favouritesFragment5.adapter;
                if (fileListAdapter10 != null) {
                    fileListAdapter10.setSelectionMode(false);
                }
                FileListAdapter fileListAdapter11 = favouritesFragment5.adapter;
                ArrayList<FileItem> files = fileListAdapter11 != null ? fileListAdapter11.files : null;
                Intrinsics.checkNotNull(files);
                View actionView;
                if (files.size() == 0) {
                    MainActivity mainActivity2 = (MainActivity) favouritesFragment5.getActivity();
                    if (mainActivity2 != null) {
                        String tag = AppConstants.TAG;
                        mainActivity2.setToolbarTitle(3);
                    }
                    favouritesFragment5.setDefaultMenuItems();
                    View view5 = favouritesFragment5.noFavLayout;
                    if (view5 != null) {
                        view5.setVisibility(View.VISIBLE);
                    }
                    View view6 = favouritesFragment5.favParentLayout;
                    if (view6 != null) {
                        view6.setBackgroundColor(favouritesFragment5.activityBgColor);
                    }
                    actionView = favouritesFragment5.ad_layout;
                    if (actionView == null) {
                        return;
                    }
                } else {
                    MainActivity mainActivity2 = (MainActivity) favouritesFragment5.getActivity();
                    if (mainActivity2 != null) {
                        toolbar = mainActivity2.getToolbar();
                    }
                    if (toolbar != null) {
                        toolbar.setTitle(favouritesFragment5.getString(R.string.favourties));
                    }
                    favouritesFragment5.setNormalMenuItems();
                    View view7 = favouritesFragment5.noFavLayout;
                    if (view7 != null) {
                        view7.setVisibility(View.GONE);
                    }
                    View view8 = favouritesFragment5.favParentLayout;
                    if (view8 != null) {
                        view8.setBackgroundColor(favouritesFragment5.fragmentBgColor);
                    }
                    actionView = favouritesFragment5.ad_layout;
                    if (actionView == null) {
                        return;
                    }
                }
                // Reached from either branch, and only when ad_layout is not null; a null ad
                // layout makes the method return early instead.
                actionView.setVisibility(View.VISIBLE);
                return;
            }
        }
    }
}
