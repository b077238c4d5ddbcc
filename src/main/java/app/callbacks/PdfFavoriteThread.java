/*
 * Toggles the favourite state of the PDF open in PdfDisplayActivity on a background thread, keyed
 * by documentItem's path. If getRecentFilesDao() has a row for that path, run() deletes it, posts
 * MultiTaskRunnable2 (code 2) to the UI thread, clears the favourite flag in
 * getFavouriteFilesDao() and sets documentItem.favourite to FALSE. Otherwise it inserts a new
 * FileRecord built from documentItem, posts FavouriteMenuTask (code 1), and sets the flag and the
 * field to TRUE. The icon and label given to this thread are handed only to the posted runnables,
 * never touched here.
 */
package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.DataBase.DocumentsDataBase;
import elvibex.office.reader.documentapp.filemanager.PdfDisplayActivity;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.model.FileItem;
import app.recent.BookmarkRecord;
import app.recent.FileDao;
import app.recent.FileRecord;
import app.recent.RecentFilesDao;

public final class PdfFavoriteThread extends Thread {

    public final PdfDisplayActivity activity;
    /**
     * Used only as the last FileRecord constructor argument when the insert branch builds a new
     * row.
     */
    public final long timestamp;
    public final AppCompatImageView icon;
    public final TextView label;

    public PdfFavoriteThread(PdfDisplayActivity activity, long timestamp, AppCompatImageView icon, TextView label) {
        this.activity = activity;
        this.timestamp = timestamp;
        this.icon = icon;
        this.label = label;
    }

    @Override
    public void run() {
        FileDao recentDao;
        FileRecord record;
        RecentFilesDao favDao;
        BookmarkRecord bookmark;

        // record decides which branch runs below. It is null when the database, the DAO or a
        // matching row is missing, so a missing database leads to the insert branch, where the
        // insert itself is then skipped.
        if (activity.database != null) {
            DocumentsDataBase db = activity.database;
            FileDao recent = db.getRecentFilesDao();
            if (recent != null) {
                FileItem item = activity.documentItem;
                record = recent.getByPath(item != null ? item.path : null);
            } else {
                record = null;
            }
        } else {
            record = null;
        }
        // An existing row is read again and then passed to delete; a failed second read
        // passes null.
        if (record != null) {
            if (activity.database != null) {
                DocumentsDataBase db = activity.database;
                recentDao = db.getRecentFilesDao();
                if (recentDao != null) {
                    if (activity.database != null) {
                        DocumentsDataBase db2 = activity.database;
                        FileDao recent2 = db2.getRecentFilesDao();
                        if (recent2 != null) {
                            FileItem item = activity.documentItem;
                            record = recent2.getByPath(item != null ? item.path : null);
                        } else {
                            record = null;
                        }
                    } else {
                        record = null;
                    }
                    recentDao.delete(record);
                }
            }
            // The UI runnable is posted whether or not the delete ran, and before the favourite
            // DAO is touched.
            activity.runOnUiThread(new MultiTaskRunnable2(2,
                    icon, label, activity));
            if (activity.database != null) {
                DocumentsDataBase db = activity.database;
                favDao = db.getFavouriteFilesDao();
                if (favDao != null) {
                    FileItem item = activity.documentItem;
                    bookmark = favDao.findFileByPath(item != null ? item.path : null);
                } else {
                    bookmark = null;
                }
            } else {
                bookmark = null;
            }
            // updateFavorite is called only when a favourite entry already exists for the path; no
            // entry is created here.
            if (bookmark != null) {
                if (activity.database != null) {
                    DocumentsDataBase db = activity.database;
                    favDao = db.getFavouriteFilesDao();
                    if (favDao != null) {
                        FileItem item = activity.documentItem;
                        favDao.updateFavorite(item != null ? item.path : null, false);
                    }
                }
            }
            // The in-memory item is updated last and regardless of DAO results, so
            // documentItem.favourite follows the toggle even when no database write happened.
            FileItem item = activity.documentItem;
            if (item != null) {
                item.favourite = Boolean.FALSE;
            }
        } else {
            if (activity.database != null) {
                DocumentsDataBase db = activity.database;
                recentDao = db.getRecentFilesDao();
                if (recentDao != null) {
                    FileItem instance = activity.documentItem;
                    // The new row copies documentItem's fields (each null if the item is null),
                    // sets two Boolean columns to TRUE, and takes timestamp as its final argument.
                    FileRecord record2 = new FileRecord(instance != null ? instance.name : null, instance != null ? instance.title : null, instance != null ? instance.type : null, instance != null ? instance.date : null, instance != null ? instance.dateModified : null, instance != null ? instance.path : null, instance != null ? instance.size : null, Boolean.TRUE, instance != null ? instance.selected : null, Boolean.TRUE, Long.valueOf(timestamp));
                    recentDao.insert(record2);
                }
            }
            // As in the other branch, the UI runnable is queued whether or not the insert ran.
            activity.runOnUiThread(new FavouriteMenuTask(1,
                    icon, label, activity));
            if (activity.database != null) {
                DocumentsDataBase db = activity.database;
                favDao = db.getFavouriteFilesDao();
                if (favDao != null) {
                    FileItem item = activity.documentItem;
                    bookmark = favDao.findFileByPath(item != null ? item.path : null);
                } else {
                    bookmark = null;
                }
            } else {
                bookmark = null;
            }
            if (bookmark != null) {
                if (activity.database != null) {
                    DocumentsDataBase db = activity.database;
                    favDao = db.getFavouriteFilesDao();
                    if (favDao != null) {
                        FileItem item = activity.documentItem;
                        // Same rule as the removal branch: only an existing favourite entry is
                        // flipped, here to true.
                        favDao.updateFavorite(item != null ? item.path : null, true);
                    }
                }
            }
            FileItem item = activity.documentItem;
            if (item != null) {
                item.favourite = Boolean.TRUE;
            }
        }
    }
}
