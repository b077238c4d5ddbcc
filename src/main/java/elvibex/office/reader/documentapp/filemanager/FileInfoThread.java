/*
 * Background thread that looks up the owning PdfOpenActivity's filePath in the MediaStore files
 * table and turns the matching row into a FileItem. The row's path is checked on the file system,
 * and the app database is asked whether that path is a recent file and a favourite. The cursor is
 * closed on both the normal and the failing path. The result is posted back to the activity's UI
 * thread through an ActionRunnable. It is null when no row matches or the file is gone.
 */
package elvibex.office.reader.documentapp.filemanager;

import elvibex.office.reader.documentapp.filemanager.DataBase.DocumentsDataBase;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;

import app.ui.ActionRunnable;

import app.model.FileItem;

import app.recent.BookmarkRecord;
import app.recent.FileDao;
import app.recent.FileRecord;
import app.recent.RecentFilesDao;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

import kotlin.io.CloseableKt;

public final class FileInfoThread extends Thread {
    public static final int DEFAULT_INDEX = 0;
    public final PdfOpenActivity owner;

    public FileInfoThread(PdfOpenActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // filePath is read once when run starts, so later changes in the activity do not affect
        // this query.
        final PdfOpenActivity host = owner;
        final String filePath = host.filePath;
        host.getClass();
        String[] projection = new String[]{
                "date_added",
                "date_modified",
                "_display_name",
                "title",
                "_size",
                "_data"
        };
        // Exact match on the stored absolute path, passed as a bound argument rather than built
        // into the string.
        final String selection = "_data=?";
        String[] selectionArgs = new String[]{
                filePath
        };
        final Cursor cursor = host.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                projection,
                selection,
                selectionArgs,
                null);
        FileItem mediaFile = null;
        try {
            if (cursor != null) {
                // Only the first matching row is used; an empty result leaves mediaFile null.
                if (cursor.moveToFirst()) {
                    int dateAddedIndex = cursor.getColumnIndexOrThrow("date_added");
                    int dateModifiedIndex = cursor.getColumnIndexOrThrow("date_modified");
                    int displayNameIndex = cursor.getColumnIndexOrThrow("_display_name");
                    int titleIndex = cursor.getColumnIndexOrThrow("title");
                    int sizeIndex = cursor.getColumnIndexOrThrow("_size");
                    int dataIndex = cursor.getColumnIndexOrThrow("_data");
                    long dateAdded = cursor.getLong(dateAddedIndex);
                    long dateModified = cursor.getLong(dateModifiedIndex);
                    String selectedFile = cursor.getString(dataIndex);
                    final File file = new File(selectedFile);
                    // A row whose file no longer exists on disk produces no FileItem, so null is
                    // posted.
                    if (file.exists()) {
                        String displayName = cursor.getString(displayNameIndex);
                        String title = cursor.getString(titleIndex);
                        int itemType = 1;
                        long addedTime = dateAdded;
                        long modifiedTime = dateModified;
                        String data = cursor.getString(dataIndex);
                        String sizeString = cursor.getString(sizeIndex);
                        Intrinsics.checkNotNullExpressionValue(sizeString, "cursor.getString(sizeCol)");
                        // The size column is read as text and parsed, e.g. "2048" gives 2048.0; a
                        // non-numeric value throws, and the catch below closes the cursor before
                        // rethrowing.
                        double size = Double.parseDouble(sizeString);
                        DocumentsDataBase database = owner.database;
                        FileRecord recentFileDao;
                        FileDao files;
                        // With no database or no DAO the file simply counts as not recent instead
                        // of failing; the favourite lookup below follows the same rule.
                        if (database != null && (files = database.getRecentFilesDao()) != null) {
                            recentFileDao = files.getByPath(cursor.getString(dataIndex));
                        } else {
                            recentFileDao = null;
                        }

                        boolean isRecent = recentFileDao != null;
                        boolean isPinned = false;
                        DocumentsDataBase database1 = owner.database;
                        BookmarkRecord BookmarkRecord;
                        RecentFilesDao favouriteFilesDao;
                        if (database1 != null && (favouriteFilesDao = database1.getFavouriteFilesDao()) != null) {
                            BookmarkRecord = favouriteFilesDao.findFileByPath(cursor.getString(dataIndex));
                        } else {
                            BookmarkRecord = null;
                        }
                        boolean isFavourite = BookmarkRecord != null;
                        // isPinned and the last two FileItem arguments are fixed at false, 0 and
                        // false here.
                        long size1 = 0;
                        boolean favouriteText = false;
                        mediaFile = new FileItem(displayName, title, itemType, addedTime, modifiedTime, data, size, isRecent, isPinned, isFavourite, size1, favouriteText);
                    }
                }
            }
        } catch (Throwable e) {
            // Closes the cursor with the failure attached and rethrows, so nothing is posted when
            // reading fails.
            CloseableKt.closeFinally(cursor, e);
            throw e;
        }
        CloseableKt.closeFinally(cursor, (Throwable) null);

        Activity activity = owner;
        // The FileItem is built on this thread but delivered on the UI thread, where the
        // activity's views may be touched.
        activity.runOnUiThread(new ActionRunnable(5, mediaFile, activity));
    }
}
