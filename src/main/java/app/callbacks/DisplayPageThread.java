/*
 * Deletes the open document's entries from both DAOs of activity.database on a background thread:
 * the FileRecord from getRecentFilesDao() and the BookmarkRecord from getFavouriteFilesDao(), both
 * matched by activity.fileItem's path. run() makes two independent passes. Each pass does a lookup
 * and, if a record is found, a second lookup whose result is passed to delete. Every access
 * rechecks activity.database and the DAO for null, so a missing database or DAO skips that pass
 * without error, and a null fileItem sends a null path to the DAO.
 */
package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.DataBase.DocumentsDataBase;
import elvibex.office.reader.documentapp.filemanager.DisplayActivity;

import app.model.FileItem;
import app.recent.BookmarkRecord;
import app.recent.FileDao;
import app.recent.FileRecord;
import app.recent.RecentFilesDao;

public final class DisplayPageThread extends Thread {

    public final DisplayActivity activity;

    public DisplayPageThread(DisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // file stays null if the database or DAO is absent, which skips the whole delete branch.
        FileRecord file = null;
        if (activity.database != null) {
            DocumentsDataBase db = activity.database;
            FileDao recent = db.getRecentFilesDao();
            if (recent != null) {
                FileItem item = activity.fileItem;
                file = recent.getByPath(item != null ? item.path : null);
            }
        }
        if (file != null) {
            FileDao recentDao;
            if (activity.database != null) {
                DocumentsDataBase db = activity.database;
                recentDao = db.getRecentFilesDao();
                if (recentDao != null) {
                    if (activity.database != null) {
                        DocumentsDataBase db2 = activity.database;
                        FileDao recent = db2.getRecentFilesDao();
                        if (recent != null) {
                            FileItem item = activity.fileItem;
                            // The row is read again before delete; if the DAO or database is
                            // gone by then, null is passed.
                            file = recent.getByPath(item != null ? item.path : null);
                        } else {
                            file = null;
                        }
                    } else {
                        file = null;
                    }
                    // delete runs on the DAO taken at the outer check, with whatever record the
                    // inner re-read produced.
                    recentDao.delete(file);
                }
            }
        }
        // The favourite pass runs whether or not the recent pass found or deleted anything.
        BookmarkRecord bookmark = null;
        if (activity.database != null) {
            DocumentsDataBase db = activity.database;
            RecentFilesDao favDao = db.getFavouriteFilesDao();
            if (favDao != null) {
                FileItem item = activity.fileItem;
                bookmark = favDao.findFileByPath(item != null ? item.path : null);
            }
        }
        if (bookmark != null) {
            if (activity.database != null) {
                DocumentsDataBase db = activity.database;
                RecentFilesDao favDao = db.getFavouriteFilesDao();
                if (favDao != null) {
                    if (activity.database != null) {
                        DocumentsDataBase db2 = activity.database;
                        RecentFilesDao fav2 = db2.getFavouriteFilesDao();
                        if (fav2 != null) {
                            FileItem item = activity.fileItem;
                            bookmark = fav2.findFileByPath(item != null ? item.path : null);
                        } else {
                            bookmark = null;
                        }
                    } else {
                        bookmark = null;
                    }

                    // As above, deleteFile takes the re-read bookmark, which is null if the inner
                    // database or DAO lookup came back empty.
                    favDao.deleteFile(bookmark);
                }
            }
        }
    }
}
