/*
 * Carries out one step of a file-removal job for a list fragment, with all state kept in the
 * fragment it was built with. The two progress branches remove one adapter row, bump a counter and
 * refresh a progress bar, a done/total label and a percentage label, so they touch views directly.
 * The recent-files branch removes one file from the media store, the disk, and the recent and
 * favourite tables, then posts ActionRunnable4 through runOnUiThread. It gives up quietly when the
 * fragment has no activity or the position is out of range.
 */
package app.ui;

import elvibex.office.reader.documentapp.filemanager.DataBase.DocumentsDataBase;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.actions.FileListAdapter;
import app.recent.BookmarkRecord;
import app.recent.FileDao;
import app.recent.FileRecord;
import app.recent.RecentFilesDao;
import app.model.FileItem;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.ArrayList;

/**
 * A Runnable whose type fixes both the fragment class and the job. 0 and 1 advance the removal
 * progress of a FilesFragment or a FavouritesFragment. Any other value deletes one file for a
 * RecentFilesFragment. A fragment of another class fails with a ClassCastException when run.
 */
public final class FileDeleteUpdater implements Runnable {

    /**
     * Cast in run to the class the type selects; its adapter, progress views and database are read
     * directly through its fields.
     */
    public final Fragment fragment;
    /**
     * Index into the list the job targets: files for types 0 and 1, and either filteredFiles or
     * files for the recent list.
     */
    public final int position;
    public final int type;

    public FileDeleteUpdater(Fragment fragment, int position, int type) {
        this.type = type;
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void run() {
        int action = this.type;
        ArrayList<FileItem> list = null;
        BookmarkRecord bookmarkRecord = null;
        switch (action) {
            case 0:
                // Each run removes the item at position, so a caller removing several rows must
                // allow for the indices after it shifting down by one.
                FilesFragment filesFragment = (FilesFragment) this.fragment;
                int filesPosition = this.position;
                int filesFlag = FilesFragment.NO_FILTER;
                Intrinsics.checkNotNullParameter(filesFragment, "this$0");
                FileListAdapter fileListAdapter = filesFragment.adapter;
                ArrayList<FileItem> files = fileListAdapter != null ? fileListAdapter.files : null;
                // checkNotNull throws a NullPointerException when the adapter or its list is
                // missing, before any state has changed.
                Intrinsics.checkNotNull(files);
                files.remove(filesPosition);
                // pendingSelection counts removals done so far and is compared against the bar's
                // max as the total.
                int progress = filesFragment.pendingSelection + 1;
                filesFragment.pendingSelection = progress;
                ProgressBar progressBar = filesFragment.progressBar;
                if (progressBar != null) {
                    progressBar.setProgress(progress);
                }
                TextView subtitleText = filesFragment.subtitleText;
                if (subtitleText != null) {
                    // The label reads done/total, for example 3/8; with no progress bar the total
                    // prints as null.
                    StringBuilder builder = new StringBuilder().append(filesFragment.pendingSelection).append('/');
                    ProgressBar progressBar2 = filesFragment.progressBar;
                    builder.append(progressBar2 != null ? Integer.valueOf(progressBar2.getMax()) : null);
                    subtitleText.setText(builder.toString());
                }
                float done = filesFragment.pendingSelection;
                ProgressBar progressBar3 = filesFragment.progressBar;
                Float max = progressBar3 != null ? Float.valueOf(progressBar3.getMax()) : null;
                Intrinsics.checkNotNull(max);
                // Float division is truncated by the cast: 3 of 8 gives 37.5, shown as 37%. A max
                // of 0 makes the ratio Infinity, which casts to Integer.MAX_VALUE. A missing bar
                // makes checkNotNull throw after the row was already removed and the counter
                // advanced.
                int percent = (int) ((done / max.floatValue()) * 100);
                TextView headerText = filesFragment.headerText;
                if (headerText != null) {
                    headerText.setText(percent + "%");
                    return;
                }
                return;
            case 1:
                // Same steps as case 0, using the favourites fragment's delete_progress, total_tv
                // and per_tv.
                FavouritesFragment favouritesFragment = (FavouritesFragment) this.fragment;
                int favouritesPosition = this.position;
                Intrinsics.checkNotNullParameter(favouritesFragment, "this$0");
                FileListAdapter fileListAdapter2 = favouritesFragment.adapter;
                ArrayList<FileItem> files2 = fileListAdapter2 != null ? fileListAdapter2.files : null;
                Intrinsics.checkNotNull(files2);
                files2.remove(favouritesPosition);
                int progress2 = favouritesFragment.delete_progress + 1;
                favouritesFragment.delete_progress = progress2;
                ProgressBar progressBar4 = favouritesFragment.progressBar;
                if (progressBar4 != null) {
                    progressBar4.setProgress(progress2);
                }
                TextView totalTextView = favouritesFragment.total_tv;
                if (totalTextView != null) {
                    StringBuilder builder2 = new StringBuilder().append(favouritesFragment.delete_progress).append('/');
                    ProgressBar progressBar5 = favouritesFragment.progressBar;
                    builder2.append(progressBar5 != null ? Integer.valueOf(progressBar5.getMax()) : null);
                    totalTextView.setText(builder2.toString());
                }
                float done2 = favouritesFragment.delete_progress;
                ProgressBar progressBar6 = favouritesFragment.progressBar;
                Float max2 = progressBar6 != null ? Float.valueOf(progressBar6.getMax()) : null;
                Intrinsics.checkNotNull(max2);
                int percent2 = (int) ((done2 / max2.floatValue()) * 100);
                TextView perTextView = favouritesFragment.per_tv;
                if (perTextView != null) {
                    perTextView.setText(percent2 + "%");
                    return;
                }
                return;
            default:
                RecentFilesFragment fileListFragment = (RecentFilesFragment) this.fragment;
                int listPosition = this.position;
                Intrinsics.checkNotNullParameter(fileListFragment, "this$0");
                // Without an attached activity nothing is deleted and no follow-up is posted.
                if (fileListFragment.getActivity() != null) {
                    Context context = fileListFragment.getActivity();
                    ContentResolver contentResolver = context != null ? context.getContentResolver() : null;
                    FileListAdapter fileListAdapter3 = fileListFragment.adapter;
                    // A non-null filteredFiles means the position indexes the filtered list;
                    // otherwise the full files list is used. In both branches an out-of-range
                    // position skips all deletion but the follow-up is still posted.
                    if ((fileListAdapter3 != null ? fileListAdapter3.filteredFiles : null) != null) {
                        // A filter is active: the position refers to the filtered list
                        if (listPosition >= 0) {
                            ArrayList<FileItem> filteredFiles = fileListAdapter3 != null ? fileListAdapter3.filteredFiles : null;
                            Intrinsics.checkNotNull(filteredFiles);
                            if (listPosition < filteredFiles.size()) {
                                FileListAdapter fileListAdapter5 = fileListFragment.adapter;
                                ArrayList<FileItem> filteredFiles2 = fileListAdapter5 != null ? fileListAdapter5.filteredFiles : null;
                                Intrinsics.checkNotNull(filteredFiles2);
                                FileItem selectedItem = filteredFiles2.get(listPosition);
                                Intrinsics.checkNotNullExpressionValue(selectedItem, "mAdapter?.getFilteredList()!![position]");
                                FileItem fileItem = selectedItem;
                                // The media store row is removed by exact path match before the
                                // file itself is deleted from disk.
                                if (contentResolver != null) {
                                    contentResolver.delete(MediaStore.Files.getContentUri("external"), "_data=?", new String[]{fileItem.path});
                                }
                                String path = fileItem.path;
                                Intrinsics.checkNotNull(path);
                                File file = new File(path);
                                if (file.exists()) {
                                    file.delete();
                                }
                                // A recent-files record is looked up by path and, only if one is
                                // found, fetched again and passed to delete.
                                DocumentsDataBase documentsDataBase = fileListFragment.database;
                                FileDao recentFilesDao = documentsDataBase != null ? documentsDataBase.getRecentFilesDao() : null;
                                FileRecord fileRecord = recentFilesDao != null ? recentFilesDao.getByPath(fileItem.path) : null;
                                if (fileRecord != null) {
                                    DocumentsDataBase documentsDataBase2 = fileListFragment.database;
                                    if (documentsDataBase2 != null) {
                                        FileDao recentFilesDao2 = documentsDataBase2.getRecentFilesDao();
                                        if (recentFilesDao2 != null) {
                                            DocumentsDataBase documentsDataBase3 = fileListFragment.database;
                                            FileDao recentFilesDao3 = documentsDataBase3 != null ? documentsDataBase3.getRecentFilesDao() : null;
                                            recentFilesDao2.delete(recentFilesDao3 != null ? recentFilesDao3.getByPath(fileItem.path) : null);
                                        }
                                    }
                                }
                                // The favourite record with the same path is handled the same way;
                                // a null database or DAO skips this step without error.
                                DocumentsDataBase documentsDataBase4 = fileListFragment.database;
                                RecentFilesDao favouriteFilesDao = documentsDataBase4 != null ? documentsDataBase4.getFavouriteFilesDao() : null;
                                BookmarkRecord foundRecord = favouriteFilesDao != null ? favouriteFilesDao.findFileByPath(fileItem.path) : null;
                                if (foundRecord != null) {
                                    DocumentsDataBase documentsDataBase5 = fileListFragment.database;
                                    if (documentsDataBase5 != null) {
                                        RecentFilesDao favouriteFilesDao2 = documentsDataBase5.getFavouriteFilesDao();
                                        if (favouriteFilesDao2 != null) {
                                            DocumentsDataBase documentsDataBase6 = fileListFragment.database;
                                            if (documentsDataBase6 != null) {
                                                RecentFilesDao favouriteFilesDao3 = documentsDataBase6.getFavouriteFilesDao();
                                                if (favouriteFilesDao3 != null) {
                                                    bookmarkRecord = favouriteFilesDao3.findFileByPath(fileItem.path);
                                                }
                                            }
                                            favouriteFilesDao2.deleteFile(bookmarkRecord);
                                        }
                                    }
                                }
                            }
                        }
                    } else if (listPosition >= 0) {
                        // Same sequence as the filtered branch, run against files: media store
                        // row, disk file, recent record, then favourite record, each keyed by the
                        // item's path.
                        FileListAdapter fileListAdapter6 = fileListFragment.adapter;
                        ArrayList<FileItem> allFiles = fileListAdapter6 != null ? fileListAdapter6.files : null;
                        Intrinsics.checkNotNull(allFiles);
                        if (listPosition < allFiles.size()) {
                            if (contentResolver != null) {
                                Uri uri = MediaStore.Files.getContentUri("external");
                                String[] selectionArgs = new String[1];
                                FileListAdapter fileListAdapter7 = fileListFragment.adapter;
                                ArrayList<FileItem> allFiles2 = fileListAdapter7 != null ? fileListAdapter7.files : null;
                                Intrinsics.checkNotNull(allFiles2);
                                // The path is read from the adapter list again at each step
                                // instead of being held in a local.
                                selectionArgs[0] = allFiles2.get(listPosition).path;
                                contentResolver.delete(uri, "_data=?", selectionArgs);
                            }
                            FileListAdapter fileListAdapter8 = fileListFragment.adapter;
                            ArrayList<FileItem> allFiles3 = fileListAdapter8 != null ? fileListAdapter8.files : null;
                            Intrinsics.checkNotNull(allFiles3);
                            String path2 = allFiles3.get(listPosition).path;
                            Intrinsics.checkNotNull(path2);
                            File file2 = new File(path2);
                            if (file2.exists()) {
                                file2.delete();
                            }
                            // Recent record: deleted only when a lookup by path finds one.
                            DocumentsDataBase documentsDataBase7 = fileListFragment.database;
                            FileDao recentFilesDao4 = documentsDataBase7 != null ? documentsDataBase7.getRecentFilesDao() : null;
                            FileRecord fileRecord2 = null;
                            if (recentFilesDao4 != null) {
                                FileListAdapter fileListAdapter9 = fileListFragment.adapter;
                                ArrayList<FileItem> allFiles4 = fileListAdapter9 != null ? fileListAdapter9.files : null;
                                Intrinsics.checkNotNull(allFiles4);
                                fileRecord2 = recentFilesDao4.getByPath(allFiles4.get(listPosition).path);
                            }
                            if (fileRecord2 != null) {
                                DocumentsDataBase documentsDataBase8 = fileListFragment.database;
                                if (documentsDataBase8 != null) {
                                    FileDao recentFilesDao5 = documentsDataBase8.getRecentFilesDao();
                                    if (recentFilesDao5 != null) {
                                        DocumentsDataBase documentsDataBase9 = fileListFragment.database;
                                        FileDao recentFilesDao6 = documentsDataBase9 != null ? documentsDataBase9.getRecentFilesDao() : null;
                                        FileRecord fileRecord3 = null;
                                        if (recentFilesDao6 != null) {
                                            FileListAdapter fileListAdapter10 = fileListFragment.adapter;
                                            ArrayList<FileItem> allFiles5 = fileListAdapter10 != null ? fileListAdapter10.files : null;
                                            Intrinsics.checkNotNull(allFiles5);
                                            fileRecord3 = recentFilesDao6.getByPath(allFiles5.get(listPosition).path);
                                        }
                                        recentFilesDao5.delete(fileRecord3);
                                    }
                                }
                            }
                            // Favourite record: likewise deleted only when a lookup by path finds
                            // one.
                            DocumentsDataBase documentsDataBase10 = fileListFragment.database;
                            RecentFilesDao favouriteFilesDao4 = documentsDataBase10 != null ? documentsDataBase10.getFavouriteFilesDao() : null;
                            BookmarkRecord foundRecord2 = null;
                            if (favouriteFilesDao4 != null) {
                                FileListAdapter fileListAdapter11 = fileListFragment.adapter;
                                ArrayList<FileItem> allFiles6 = fileListAdapter11 != null ? fileListAdapter11.files : null;
                                Intrinsics.checkNotNull(allFiles6);
                                foundRecord2 = favouriteFilesDao4.findFileByPath(allFiles6.get(listPosition).path);
                            }
                            if (foundRecord2 != null) {
                                DocumentsDataBase documentsDataBase11 = fileListFragment.database;
                                if (documentsDataBase11 != null) {
                                    RecentFilesDao favouriteFilesDao5 = documentsDataBase11.getFavouriteFilesDao();
                                    if (favouriteFilesDao5 != null) {
                                        DocumentsDataBase documentsDataBase12 = fileListFragment.database;
                                        if (documentsDataBase12 != null) {
                                            RecentFilesDao favouriteFilesDao6 = documentsDataBase12.getFavouriteFilesDao();
                                            if (favouriteFilesDao6 != null) {
                                                FileListAdapter fileListAdapter12 = fileListFragment.adapter;
                                                if (fileListAdapter12 != null) {
                                                    list = fileListAdapter12.files;
                                                }
                                                Intrinsics.checkNotNull(list);
                                                bookmarkRecord = favouriteFilesDao6.findFileByPath(list.get(listPosition).path);
                                            }
                                        }
                                        favouriteFilesDao5.deleteFile(bookmarkRecord);
                                    }
                                }
                            }
                        }
                    }
                    // The activity is fetched again, and the follow-up is skipped if the fragment
                    // detached during the deletion; otherwise ActionRunnable4 runs on the main
                    // thread with the position and the fragment.
                    Activity hostActivity = fileListFragment.getActivity();
                    if (hostActivity != null) {
                        hostActivity.runOnUiThread(new ActionRunnable4(listPosition, 0, fileListFragment));
                    }
                    return;
                }
                return;
        }
    }
}
