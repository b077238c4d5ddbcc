/*
 * Looks up one file path in MediaStore on a background thread and posts the resulting FileItem
 * back to a PreviewPdfActivity on its UI thread. The thread reads the owner's filePath and
 * database fields only when run starts, so those fields must be set before start is called. A
 * FileItem is built from the first matching row only when that row's file still exists on disk.
 * Two of its flags come from the activity's database. In every other case a null item is posted,
 * and the cursor is closed whether the lookup succeeds or throws.
 */
package elvibex.office.reader.documentapp.filemanager;

import elvibex.office.reader.documentapp.filemanager.DataBase.DocumentsDataBase;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;

import app.callbacks.MiscHelpers;
import app.callbacks.MultiTaskRunnable;
import kotlin.io.CloseableKt;
import app.model.FileItem;
import app.recent.BookmarkRecord;
import app.recent.FileDao;
import app.recent.FileRecord;
import app.recent.RecentFilesDao;

import java.io.File;

public final class InfoLoaderThread extends Thread {
    public static final int defaultValue;
    /**
     * Supplies the path and database that are read, and the UI thread that receives the result.
     */
    public final PreviewPdfActivity owner;

    static {
        defaultValue = 0;
    }

    public InfoLoaderThread(final PreviewPdfActivity owner) {
        super();
        this.owner = owner;
    }

    // Looks up the owner's file in MediaStore and hands the resulting item to the UI thread
    @Override
    public final void run() {
        String message = new StringBuilder("khk: ").append(owner.filePath).toString();
        System.out.println(message);
        PreviewPdfActivity activity = this.owner;
        String path = activity.filePath;
        // The column indexes below are looked up by these same six names, so renaming one here
        // without the other makes getColumnIndexOrThrow throw.
        String[] projection = {"date_added", "date_modified", "_display_name", "title", "_size", "_data"};
        String[] selectionArgs = new String[1];
        selectionArgs[0] = path;
        // Matches rows whose _data column equals the path exactly; a null cursor is treated below
        // as finding nothing.
        Cursor cursor = activity.getContentResolver()
                .query(MediaStore.Files.getContentUri("external"), projection, "_data=?", selectionArgs, null);
        FileItem item;
        if (cursor != null) {
            try {
                // Only the first matching row is used, and an empty result gives a null item.
                if (cursor.moveToFirst()) {
                    int dateAddedIndex = cursor.getColumnIndexOrThrow("date_added");
                    int dateModifiedIndex = cursor.getColumnIndexOrThrow("date_modified");
                    int displayNameIndex = cursor.getColumnIndexOrThrow("_display_name");
                    int titleIndex = cursor.getColumnIndexOrThrow("title");
                    int sizeIndex = cursor.getColumnIndexOrThrow("_size");
                    int dataIndex = cursor.getColumnIndexOrThrow("_data");
                    long dateAdded = cursor.getLong(dateAddedIndex);
                    long dateModified = cursor.getLong(dateModifiedIndex);
                    String dataPath = cursor.getString(dataIndex);
                    // A MediaStore row can outlive its file, so the row is used only if the path
                    // it names exists now.
                    if (new File(dataPath).exists()) {
                        String displayName = cursor.getString(displayNameIndex);
                        String title = cursor.getString(titleIndex);
                        Integer type = 1;
                        Long addedValue = dateAdded;
                        Long modifiedValue = dateModified;
                        String itemPath = cursor.getString(dataIndex);
                        String sizeText = cursor.getString(sizeIndex);
                        // The size is read as text and parsed, so a null or non-numeric value
                        // makes parseDouble throw; the cursor is then closed, run ends with that
                        // error, and nothing is posted.
                        Double size = Double.parseDouble(sizeText);
                        DocumentsDataBase database = activity.database;
                        FileDao fileDao;
                        FileRecord fileRecord;
                        // With no database or DAO the lookup is skipped and the flag ends up false
                        // instead of failing.
                        if (database != null && (fileDao = database.getRecentFilesDao()) != null) {
                            fileRecord = fileDao.getByPath(cursor.getString(dataIndex));
                        } else {
                            fileRecord = null;
                        }
                        // True when getRecentFilesDao holds a record for this exact path.
                        Boolean inFiles = fileRecord != null;
                        Boolean falseValue = Boolean.FALSE;
                        DocumentsDataBase database2 = activity.database;
                        RecentFilesDao recentFilesDao;
                        BookmarkRecord bookmarkRecord;
                        if (database2 != null && (recentFilesDao = database2.getFavouriteFilesDao()) != null) {
                            bookmarkRecord = recentFilesDao.findFileByPath(cursor.getString(dataIndex));
                        } else {
                            bookmarkRecord = null;
                        }
                        // True when getFavouriteFilesDao holds a record for this exact path.
                        Boolean inRecent = bookmarkRecord != null;
                        Long zero = 0L;
                        // The row's two timestamps go in unchanged, alongside type 1, a zero long
                        // and false for the remaining two flags.
                        item = new FileItem(displayName, title, type, addedValue, modifiedValue, itemPath, size, inFiles, falseValue, inRecent, zero, falseValue);
                    } else {
                        item = null;
                    }
                } else {
                    item = null;
                }
            } catch (Throwable error) {
                try {
                    // The failure is rethrown after closeFinally closes the cursor; because the
                    // error is passed in, a failure while closing is attached to it instead of
                    // replacing it.
                    throw error;
                } finally {
                    CloseableKt.closeFinally(cursor, error);
                }
            }
        } else {
            item = null;
        }
        // Reached only when no exception occurred; closeFinally does nothing when the cursor is
        // null.
        CloseableKt.closeFinally(cursor, null);
        Activity uiActivity = this.owner;
        // The item, which may be null, goes to a MultiTaskRunnable tagged 1 and runs on the
        // activity's main thread, where views may be touched.
        uiActivity.runOnUiThread(new MultiTaskRunnable(1, item, uiActivity));
    }
}
