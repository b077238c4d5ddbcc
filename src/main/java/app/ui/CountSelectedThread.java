/*
 * Runs off the UI thread to remove the selected entries of a RecentFilesFragment list from the
 * favourites table, and posts each step back to the UI thread. It first counts the selected items
 * and posts that count. It then walks the adapter list from the last index to the first, deletes
 * the favourite record that matches each selected item's path, and posts that index with the
 * total. Finally it posts a closing runnable. Each access reads owner.adapter and owner.database
 * again, so a null adapter list fails through Intrinsics.checkNotNull, while a null database or
 * DAO only skips the deletion.
 */
package app.ui;

import elvibex.office.reader.documentapp.filemanager.DataBase.DocumentsDataBase;

import android.app.Activity;

import app.actions.FileListAdapter;
import app.recent.BookmarkRecord;
import app.recent.RecentFilesDao;
import kotlin.jvm.internal.Intrinsics;
import app.model.FileItem;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntProgression;

import java.util.ArrayList;

/**
 * Worker thread that removes the selected files of a {@link RecentFilesFragment} from the
 * favourites table and reports the progress on the UI thread.
 */
public final class CountSelectedThread extends Thread {

    public static final int KIND_FILE_LIST = 0;

    /**
     * Fragment whose adapter, database and activity are read again at each step of run.
     */
    public final RecentFilesFragment owner;

    public CountSelectedThread(RecentFilesFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        // With no attached activity there is no UI thread to post to, so the whole run is skipped.
        if (owner.getActivity() != null) {
                FileListAdapter fileListAdapter = owner.adapter;
                ArrayList<FileItem> arrayList = fileListAdapter != null ? fileListAdapter.files : null;
                // checkNotNull throws NullPointerException when the adapter or its list is
                // missing, which ends the thread before anything is posted.
                Intrinsics.checkNotNull(arrayList);
                int length = arrayList.size();

//                Calculate the number of selected files
                int selected = 0;
                // areEqual compares with null-safety, so only flags equal to true are counted; for
                // example, flags true, false, true give 2.
                for (int index = 0; index < length; index++) {
                    FileListAdapter fileListAdapter2 = owner.adapter;
                    ArrayList<FileItem> arrayList2 = fileListAdapter2 != null ? fileListAdapter2.files : null;
                    Intrinsics.checkNotNull(arrayList2);
                    FileItem fileItem = arrayList2.get(index);
                    if (Intrinsics.areEqual(fileItem.selected, true)) {
                        selected++;
                    }
                }
                Activity activity = owner.getActivity();
                Intrinsics.checkNotNull(activity);
                // The count is posted before any deletion, so the UI receives the total (for
                // example 2) before the per-item updates.
                activity.runOnUiThread(new ProgressUpdater(owner, selected, 1));
                FileListAdapter fileListAdapter3 = owner.adapter;
                ArrayList<FileItem> arrayList3 = fileListAdapter3 != null ? fileListAdapter3.files : null;
                // Indices of the list, walked from the last to the first
                IntProgression indices = arrayList3 != null ? CollectionsKt.getIndices(arrayList3) : null;
                // Reverses the list indices: for 3 items the range 0..2 with step 1 becomes first
                // 2, last 0, step -1. For an empty list, 0..-1 becomes first -1, last 0, step -1,
                // which fails the check below, so the loop never runs.
                IntProgression progressionSpec = indices != null ? IntProgression.Companion.fromClosedRange(indices.getLast(), indices.getFirst(), -indices.getStep()) : null;
                Intrinsics.checkNotNull(progressionSpec);
                int startIndex = progressionSpec.getFirst();
                int endIndex = progressionSpec.getLast();
                int step = progressionSpec.getStep();
                // A descending progression is non-empty only when its last value is not above its
                // first.
                if ((step > 0 && startIndex <= endIndex) || (step < 0 && endIndex <= startIndex)) {
                    int processed = startIndex;
                    // Visits first, then first plus step, and so on, stopping after endIndex: with
                    // 3 items it handles 2, 1, 0. Going downward leaves the indices still to visit
                    // unchanged if rows at higher indices are removed.
                    while (true) {
                        FileListAdapter fileListAdapter4 = owner.adapter;
                        ArrayList<FileItem> itemList = fileListAdapter4 != null ? fileListAdapter4.files : null;
                        Intrinsics.checkNotNull(itemList);
                        // Selection is read again from the list for each index rather than taken
                        // from the earlier count.
                        boolean isSelected = Intrinsics.areEqual(itemList.get(processed).selected, true);
                        if (isSelected) {

                            /**
                             * Remove the file from the favourites table
                             */
                            DocumentsDataBase database = owner.database;
                            RecentFilesDao recentFilesDao = database != null ? database.getFavouriteFilesDao() : null;
                            BookmarkRecord findFileByPath = null;
                            if (recentFilesDao != null) {
                                FileListAdapter fileListAdapter5 = owner.adapter;
                                ArrayList<FileItem> itemList1 = fileListAdapter5 != null ? fileListAdapter5.files : null;
                                Intrinsics.checkNotNull(itemList1);
                                // This first lookup only decides whether a favourite exists for
                                // the path; without a record or DAO nothing is deleted.
                                findFileByPath = recentFilesDao.findFileByPath(itemList1.get(processed).path);
                            }
                            if (findFileByPath != null) {
                                DocumentsDataBase database2 = owner.database;
                                RecentFilesDao recentFilesDao2 = database2 != null ? database2.getFavouriteFilesDao() : null;
                                if (recentFilesDao2 != null) {

                                    DocumentsDataBase database3 = owner.database;
                                    RecentFilesDao recentFilesDao3 = database3 != null ? database3.getFavouriteFilesDao() : null;
                                    BookmarkRecord findFileByPath2 = null;
                                    if (recentFilesDao3 != null) {
                                        FileListAdapter fileListAdapter6 = owner.adapter;
                                        ArrayList<FileItem> itemList2 = fileListAdapter6 != null ? fileListAdapter6.files : null;
                                        Intrinsics.checkNotNull(itemList2);
                                        // The record is fetched a second time, and that second
                                        // result is what deleteFile receives.
                                        findFileByPath2 = recentFilesDao3.findFileByPath(itemList2.get(processed).path);
                                    }
                                    recentFilesDao2.deleteFile(findFileByPath2);
                                }
                            }
                            Activity activity1 = owner.getActivity();
                            if (activity1 != null) {
                                // Posts the current index with the selected total; this is sent
                                // for every selected item, even when no favourite record was
                                // found.
                                activity1.runOnUiThread(new ProgressRunnable(owner, processed, selected, 0));
                            }
                        }
                        if (processed == endIndex) {
                            break;
                        }
                        processed += step;
                    }
                }

                Activity parentActivity = owner.getActivity();
                if (parentActivity != null) {
                    // Posted last, after every index has been visited, and only if an activity is
                    // still attached.
                    parentActivity.runOnUiThread(new SelectionActionRunner(owner, 1));
                }
        }
    }
}
