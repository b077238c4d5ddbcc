/*
 * Clears database state for entries selected in the fragment's list on a worker thread, and
 * reports progress to the UI. run first counts the items whose selected flag is exactly TRUE and
 * posts that count as the progress bar maximum. It then walks the adapter's list from the end. For
 * each selected entry it deletes the matching row through getRecentFilesDao, clears its favourite
 * flag through getFavouriteFilesDao, and posts a ProgressRunnable. The list itself is not modified
 * here. A FavouritesUpdateRunnable is posted after the loop, and nothing runs if the fragment has
 * no activity at the start.
 */
package app.ui;

import elvibex.office.reader.documentapp.filemanager.DataBase.DocumentsDataBase;

import android.app.Activity;

import app.actions.FileListAdapter;
import app.model.FileItem;
import app.recent.BookmarkRecord;
import app.recent.FileDao;
import app.recent.FileRecord;
import app.recent.RecentFilesDao;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class MarkedFilesDeleteThread extends Thread {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Its adapter, database and activity are read again at each use rather than cached, so each
     * step sees whatever the fragment holds at that moment.
     */
    public final FavouritesFragment owner;

    public MarkedFilesDeleteThread(FavouritesFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Nothing is counted, written or posted when the fragment is detached at the start; the
        // activity is checked again before each later post.
        if (this.owner.getActivity() != null) {
            FileListAdapter adapter = this.owner.adapter;
            ArrayList<FileItem> items;
            if (adapter != null) {
                items = adapter.files;
            } else {
                items = null;
            }
            // If the adapter is missing, checkNotNull throws a NullPointerException on this worker
            // thread, which ends the run.
            Intrinsics.checkNotNull(items);
            int size = items.size();
            // Count the items marked for deletion
            int selectedCount = 0;
            for (int i = 0; i < size; i++) {
                FileListAdapter currentAdapter = this.owner.adapter;
                ArrayList<FileItem> currentItems;
                if (currentAdapter != null) {
                    currentItems = currentAdapter.files;
                } else {
                    currentItems = null;
                }
                Intrinsics.checkNotNull(currentItems);
                // areEqual against Boolean.TRUE treats a null flag as not selected, so null, FALSE
                // and TRUE add 0, 0 and 1.
                if (Intrinsics.areEqual(currentItems.get(i).selected, Boolean.TRUE)) {
                    selectedCount++;
                }
            }
            Activity activity = this.owner.getActivity();
            Intrinsics.checkNotNull(activity);
            FavouritesFragment fragment = this.owner;
            // Copied into a final local so the lambda can capture it; for example, three selected
            // items out of ten set the bar's maximum to 3.
            final int total = selectedCount;
            activity.runOnUiThread(() -> { if (fragment.progressBar != null) fragment.progressBar.setMax(total); });
            FileListAdapter listAdapter = this.owner.adapter;
            ArrayList<FileItem> allItems;
            if (listAdapter != null) {
                allItems = listAdapter.files;
            } else {
                allItems = null;
            }
            Intrinsics.checkNotNull(allItems);
            // Walk backwards so removals do not shift the remaining indices
            int index = allItems.size() - 1;
            // An empty list gives index -1, which skips the loop and goes straight to the final
            // update.
            if (index >= 0) {
                while (true) {
                    // next is taken before the body so the loop stops right after index 0: with 3
                    // items it visits 2, 1 and 0, then next is -1 and the break fires.
                    int next = index - 1;
                    FileListAdapter currentAdapter = this.owner.adapter;
                    ArrayList<FileItem> currentItems;
                    if (currentAdapter != null) {
                        currentItems = currentAdapter.files;
                    } else {
                        currentItems = null;
                    }
                    Intrinsics.checkNotNull(currentItems);
                    if (Intrinsics.areEqual(currentItems.get(index).selected, Boolean.TRUE)) {
                        DocumentsDataBase dataBase = this.owner.dataBase;
                        FileDao fileDao;
                        FileRecord fileRecord;
                        // The path lookup runs only when both the database and its DAO exist;
                        // otherwise fileRecord stays null and no delete is attempted.
                        if (dataBase != null && (fileDao = dataBase.getRecentFilesDao()) != null) {
                            FileListAdapter itemAdapter = this.owner.adapter;
                            ArrayList<FileItem> itemList;
                            if (itemAdapter != null) {
                                itemList = itemAdapter.files;
                            } else {
                                itemList = null;
                            }
                            Intrinsics.checkNotNull(itemList);
                            fileRecord = fileDao.getByPath(itemList.get(index).path);
                        } else {
                            fileRecord = null;
                        }
                        if (fileRecord != null) {
                            DocumentsDataBase deleteDataBase = this.owner.dataBase;
                            if (deleteDataBase != null) {
                                FileDao deleteDao = deleteDataBase.getRecentFilesDao();
                                if (deleteDao != null) {
                                    DocumentsDataBase lookupDataBase = this.owner.dataBase;
                                    FileDao lookupDao;
                                    FileRecord recordToDelete;
                                    // After the first lookup shows a record exists, the record is
                                    // fetched again by the same path, and that second result is
                                    // what gets passed to delete.
                                    if (lookupDataBase != null && (lookupDao = lookupDataBase.getRecentFilesDao()) != null) {
                                        FileListAdapter itemAdapter = this.owner.adapter;
                                        ArrayList<FileItem> itemList;
                                        if (itemAdapter != null) {
                                            itemList = itemAdapter.files;
                                        } else {
                                            itemList = null;
                                        }
                                        Intrinsics.checkNotNull(itemList);
                                        recordToDelete = lookupDao.getByPath(itemList.get(index).path);
                                    } else {
                                        recordToDelete = null;
                                    }
                                    deleteDao.delete(recordToDelete);
                                }
                            }
                        }
                        DocumentsDataBase recentDataBase = this.owner.dataBase;
                        RecentFilesDao recentFilesDao;
                        BookmarkRecord bookmarkRecord;
                        // Favourite entries are not deleted; only their favourite flag is set to
                        // false by path.
                        if (recentDataBase != null && (recentFilesDao = recentDataBase.getFavouriteFilesDao()) != null) {
                            FileListAdapter itemAdapter = this.owner.adapter;
                            ArrayList<FileItem> itemList;
                            if (itemAdapter != null) {
                                itemList = itemAdapter.files;
                            } else {
                                itemList = null;
                            }
                            Intrinsics.checkNotNull(itemList);
                            bookmarkRecord = recentFilesDao.findFileByPath(itemList.get(index).path);
                        } else {
                            bookmarkRecord = null;
                        }
                        if (bookmarkRecord != null) {
                            DocumentsDataBase updateDataBase = this.owner.dataBase;
                            if (updateDataBase != null) {
                                RecentFilesDao updateDao = updateDataBase.getFavouriteFilesDao();
                                if (updateDao != null) {
                                    FileListAdapter itemAdapter = this.owner.adapter;
                                    ArrayList<FileItem> itemList;
                                    if (itemAdapter != null) {
                                        itemList = itemAdapter.files;
                                    } else {
                                        itemList = null;
                                    }
                                    Intrinsics.checkNotNull(itemList);
                                    updateDao.updateFavorite(itemList.get(index).path, false);
                                }
                            }
                        }
                        Activity uiActivity = this.owner.getActivity();
                        // Each marked item posts its own update with its index; the update is
                        // skipped once the activity is detached.
                        FavouritesFragment owningFragment = this.owner;
                        if (uiActivity != null) {
                            // selectedCount is the total from the first pass and does not change
                            // in this loop; only the index differs between posts.
                            uiActivity.runOnUiThread(new ProgressRunnable(owningFragment, index, selectedCount, 1));
                        }
                    }
                    if (next < 0) {
                        break;
                    }
                    index = next;
                }
            }
            Activity finishActivity = this.owner.getActivity();
            FavouritesFragment finishedFragment = this.owner;
            if (finishActivity != null) {
                // Posted from this worker after every progress update, so the queue on the UI
                // thread runs it after all of them.
                finishActivity.runOnUiThread(new FavouritesUpdateRunnable(finishedFragment, 1));
            }
        }
    }
}
