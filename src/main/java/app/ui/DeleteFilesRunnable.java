/*
 * Either deletes the selected files of a FilesFragment or, for any other kind, runs the closing
 * step: dismiss its dialog, reset pendingSelection and show a success toast. The deletion counts
 * the selected items and posts the count. It then walks the adapter list from the last index down
 * and removes each selected file from disk, from the MediaStore index and from the recent and
 * favourite tables, posting each removed index. When the walk ends it posts a refresher runnable.
 * UI work goes through the fragment's activity and is skipped when none is attached.
 */
package app.ui;

import elvibex.office.reader.documentapp.filemanager.DataBase.DocumentsDataBase;
import elvibex.office.reader.documentapp.filemanager.R;

import android.app.Activity;
import android.content.ContentResolver;
import android.provider.MediaStore;
import android.widget.Toast;

import app.actions.FileListAdapter;
import app.recent.BookmarkRecord;
import app.recent.FileDao;
import app.recent.FileRecord;
import app.recent.RecentFilesDao;
import androidx.appcompat.app.AlertDialog;
import kotlin.jvm.internal.Intrinsics;
import app.model.FileItem;

import java.io.File;
import java.util.ArrayList;

/**
 * Deletes the selected files of a {@link FilesFragment} ({@link #KIND_DELETE}) or, for any
 * other kind, closes its progress dialog and reports the deletion.
 */
public final class DeleteFilesRunnable implements Runnable {

    /** Worker that deletes the selected files */
    public static final int KIND_DELETE = 0;

    /**
     * KIND_DELETE selects the deletion; any other value runs the closing step.
     */
    public final int kind;
    /**
     * Fragment whose adapter list, database, dialog, pendingSelection and activity this runnable
     * reads or changes.
     */
    public final FilesFragment owner;

    public DeleteFilesRunnable(FilesFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (kind) {
            case KIND_DELETE: {
                FilesFragment filesFragment = owner;
                // Without an attached activity nothing is deleted and nothing is posted.
                if (filesFragment.getActivity() == null) {
                    return;
                }
                FileListAdapter fileListAdapter = filesFragment.adapter;
                ArrayList<FileItem> arrayList = fileListAdapter != null
                        ? fileListAdapter.files : null;
                // Throws NullPointerException if the adapter or its list is missing, before any
                // file is touched.
                Intrinsics.checkNotNull(arrayList);
                int length = arrayList.size();
                int selectedCount = 0;
                for (int i = 0; i < length; i++) {
                    FileListAdapter filesAdapter = filesFragment.adapter;
                    ArrayList<FileItem> files = filesAdapter != null ? filesAdapter.files : null;
                    Intrinsics.checkNotNull(files);
                    // Only flags equal to true count; areEqual treats a null flag as unselected.
                    if (Intrinsics.areEqual(files.get(i).selected, true)) {
                        selectedCount++;
                    }
                }
                Activity activity = filesFragment.getActivity();
                if (activity != null) {
                    // The total reaches the UI thread first, so progress can be shown against it,
                    // for example 3 selected before any file is removed.
                    activity.runOnUiThread(new DeleteItemRunnable(filesFragment, selectedCount, 0));
                }
                FileListAdapter adapter2 = filesFragment.adapter;
                ArrayList<FileItem> files2 = adapter2 != null ? adapter2.files : null;
                Intrinsics.checkNotNull(files2);
                // For 5 items the walk starts at index 4; an empty list gives -1, so the loop is
                // skipped, but the refresher below is still posted.
                int lastIndex = files2.size() - 1;
                // Walk backwards so removing an item does not shift the ones still to visit
                if (lastIndex >= 0) {
                    int j = lastIndex;
                    while (true) {
                        FileListAdapter filesAdapter = filesFragment.adapter;
                        // requireNonNull throws NullPointerException with the given message if the
                        // adapter or its list is gone during the walk.
                        FileItem fileItem2 = java.util.Objects.requireNonNull(
                                filesAdapter != null ? filesAdapter.files : null,
                                "mAdapter?.itemList!![j]").get(j);
                        if (Intrinsics.areEqual(fileItem2.selected, true)) {
                            File file1 = new File(fileItem2.path);
                            try {
                                // A file that no longer exists is not treated as an error, so its
                                // index and table entries are still removed. A failed delete
                                // throws into the catch, which skips the cleanup and the UI update
                                // for that item only; the walk goes on.
                                if (file1.exists() && !file1.delete()) {
                                    throw new java.io.IOException(
                                            "Could not delete " + file1.getAbsolutePath());
                                }
                                Activity activity1 = filesFragment.getActivity();
                                ContentResolver contentResolver = activity1 != null
                                        ? activity1.getContentResolver() : null;
                                if (contentResolver != null) {
                                    // Removes the media store row whose _data column equals the
                                    // absolute path, so the file stops showing up in media
                                    // queries; a null resolver skips this step.
                                    contentResolver.delete(
                                            MediaStore.Files.getContentUri("external"),
                                            "_data=?",
                                            new String[]{file1.getAbsolutePath()});
                                }
                                DocumentsDataBase database = filesFragment.database;
                                FileDao recentFilesDao = database != null
                                        ? database.getRecentFilesDao() : null;
                                FileRecord findByPath = null;
                                if (recentFilesDao != null) {
                                    FileListAdapter filesAdapter2 = filesFragment.adapter;
                                    ArrayList<FileItem> files3 = filesAdapter2 != null
                                            ? filesAdapter2.files : null;
                                    Intrinsics.checkNotNull(files3);
                                    // Looks the path up in the recent files table; a missing
                                    // record or DAO skips the recent-table deletion.
                                    findByPath = recentFilesDao.getByPath(files3.get(j).path);
                                }
                                if (findByPath != null) {
                                    DocumentsDataBase database2 = filesFragment.database;
                                    FileDao recentFilesDao2 = database2 != null
                                            ? database2.getRecentFilesDao() : null;
                                    if (recentFilesDao2 != null) {
                                        DocumentsDataBase database3 = filesFragment.database;
                                        FileDao recentFilesDao3 = database3 != null
                                                ? database3.getRecentFilesDao() : null;
                                        FileRecord fileRecord2 = null;
                                        if (recentFilesDao3 != null) {
                                            FileListAdapter filesAdapter3 = filesFragment.adapter;
                                            ArrayList<FileItem> files4 = filesAdapter3 != null
                                                    ? filesAdapter3.files : null;
                                            Intrinsics.checkNotNull(files4);
                                            // The record is fetched a second time, and that result
                                            // is what delete receives.
                                            fileRecord2 = recentFilesDao3.getByPath(files4.get(j).path);
                                        }
                                        recentFilesDao2.delete(fileRecord2);
                                    }
                                }
                                DocumentsDataBase database4 = filesFragment.database;
                                RecentFilesDao favouriteFilesDao = database4 != null
                                        ? database4.getFavouriteFilesDao() : null;
                                BookmarkRecord bookmarkRecord = null;
                                if (favouriteFilesDao != null) {
                                    FileListAdapter filesAdapter4 = filesFragment.adapter;
                                    ArrayList<FileItem> files5 = filesAdapter4 != null
                                            ? filesAdapter4.files : null;
                                    Intrinsics.checkNotNull(files5);
                                    // The same two-step lookup and delete is repeated against the
                                    // favourites table for the same path.
                                    bookmarkRecord = favouriteFilesDao.findFileByPath(
                                            files5.get(j).path);
                                }
                                if (bookmarkRecord != null) {
                                    DocumentsDataBase database5 = filesFragment.database;
                                    RecentFilesDao favouriteFilesDao2 = database5 != null
                                            ? database5.getFavouriteFilesDao() : null;
                                    if (favouriteFilesDao2 != null) {
                                        DocumentsDataBase database6 = filesFragment.database;
                                        RecentFilesDao favouriteFilesDao3 = database6 != null
                                                ? database6.getFavouriteFilesDao() : null;
                                        BookmarkRecord bookmarkRecord2 = null;
                                        if (favouriteFilesDao3 != null) {
                                            FileListAdapter filesAdapter5 = filesFragment.adapter;
                                            ArrayList<FileItem> files6 = filesAdapter5 != null
                                                    ? filesAdapter5.files : null;
                                            Intrinsics.checkNotNull(files6);
                                            bookmarkRecord2 = favouriteFilesDao3.findFileByPath(
                                                    files6.get(j).path);
                                        }
                                        favouriteFilesDao2.deleteFile(bookmarkRecord2);
                                    }
                                }
                                Activity activity2 = filesFragment.getActivity();
                                if (activity2 != null) {
                                    // Removes row j from the list on the UI thread; 0 selects the
                                    // files-screen variant of the posted runnable.
                                    activity2.runOnUiThread(new FileDeleteUpdater(
                                            filesFragment, j, 0));
                                }
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                        // Stops after index 0 has been handled, so each index from lastIndex down
                        // to 0 is visited exactly once.
                        if (j == 0) {
                            break;
                        }
                        j--;
                    }
                }
                Activity activity3 = filesFragment.getActivity();
                if (activity3 != null) {
                    // Posted once after the walk, however many files were deleted, if an activity
                    // is still attached.
                    activity3.runOnUiThread(new FileListRefresher(filesFragment, 1));
                }
                break;
            }
            default: {
                FilesFragment filesFragment = owner;
                // The dialog reference is cleared after dismiss, so running this step a second
                // time finds null and skips the dismiss.
                AlertDialog dialog2 = filesFragment.dialog;
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
                filesFragment.dialog = null;
                // pendingSelection goes back to 0 together with the dialog.
                filesFragment.pendingSelection = 0;
                Activity activity5 = filesFragment.getActivity();
                // The toast text comes from the fragment's resources and is shown with the
                // attached activity's application context.
                Toast.makeText(activity5 != null ? activity5.getApplicationContext() : null,
                        filesFragment.getString(R.string.successfully_deleted), Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }
}
