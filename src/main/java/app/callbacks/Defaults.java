/*
 * Renames a stored document in the app database on a background thread, then hands control back to
 * the UI thread. The favourites table and the recent-files table each go through the same steps:
 * look up the entry by the activity's current filePath, write the text typed in noteInput to its
 * title if it already has one or else to its name, then set its stored path to fileName. A missing
 * database, DAO or entry skips that table's steps without error. After both tables, an
 * ActionRunnable of kind 6 carrying the file is posted with runOnUiThread.
 */
package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.DataBase.DocumentsDataBase;
import elvibex.office.reader.documentapp.filemanager.PreviewPdfActivity;

import android.widget.EditText;

import app.recent.RecentFilesDao;
import app.recent.BookmarkRecord;
import app.recent.FileDao;
import app.recent.FileRecord;
import app.ui.ActionRunnable;

import java.io.File;

/**
 * Start it with start(); calling run() directly would do all the database work on the caller's
 * thread.
 */
public final class Defaults extends Thread {
    final public static int ZERO_CODE = 0;
    /**
     * Supplies the database, the current filePath used as the lookup key for every update, and
     * runOnUiThread.
     */
    public final PreviewPdfActivity activity;
    public final EditText noteInput;
    /**
     * New path written into whichever tables hold the entry.
     */
    public final String fileName;
    /**
     * Handed unchanged to the UI-thread action once the updates are done.
     */
    public final File file;

    public Defaults(PreviewPdfActivity previewPdfActivity, EditText editText, String str, File file) {
        this.activity = previewPdfActivity;
        this.noteInput = editText;
        this.fileName = str;
        this.file = file;
    }

    @Override
    public final void run() {
        DocumentsDataBase database = this.activity.database;
        String recentTitle = null;
        RecentFilesDao bookmarkDao;
        BookmarkRecord bookmark;
        // Each database and DAO is fetched anew at every step, so a null at any point only skips
        // that one step.
        if (database != null && (bookmarkDao = database.getFavouriteFilesDao()) != null) {
            bookmark = bookmarkDao.findFileByPath(this.activity.filePath);
        } else {
            bookmark = null;
        }

        // Update the favourites entry, if the file is one
        if (bookmark != null) {
            DocumentsDataBase bookmarkDatabase = this.activity.database;
            RecentFilesDao currentDao;
            BookmarkRecord current;
            String bookmarkTitle;
            // Whether the entry has a title decides which field gets the typed text: an entry
            // whose fileTitle is set gets updateFileTitle, one with a null fileTitle gets
            // updateFileName.
            if (bookmarkDatabase != null && (currentDao = bookmarkDatabase.getFavouriteFilesDao()) != null
                    && (current = currentDao.findFileByPath(this.activity.filePath)) != null) {
                bookmarkTitle = current.fileTitle;
            } else {
                bookmarkTitle = null;
            }

            if (bookmarkTitle != null) {
                DocumentsDataBase db = this.activity.database;
                if (db != null) {
                    RecentFilesDao dao = db.getFavouriteFilesDao();
                    if (dao != null) {
                        dao.updateFileTitle(this.activity.filePath, this.noteInput.getText().toString());
                    }
                }
            } else {
                DocumentsDataBase db = this.activity.database;
                if (db != null) {
                    RecentFilesDao dao = db.getFavouriteFilesDao();
                    if (dao != null) {
                        dao.updateFileName(this.activity.filePath, this.noteInput.getText().toString());
                    }
                }
            }

            DocumentsDataBase db = this.activity.database;
            if (db != null) {
                RecentFilesDao dao = db.getFavouriteFilesDao();
                if (dao != null) {
                    // The path change runs after the title or name change, and both of those calls
                    // are keyed on the old filePath.
                    dao.updateFilePath(this.activity.filePath, this.fileName);
                }
            }
        }

        // Update the recent files entry, if the file is one
        DocumentsDataBase recentDatabase = this.activity.database;
        FileDao fileDao;
        FileRecord recent;
        // Same sequence for recent files through FileDao, run whether or not a favourites entry
        // was found.
        if (recentDatabase != null && (fileDao = recentDatabase.getRecentFilesDao()) != null) {
            recent = fileDao.getByPath(this.activity.filePath);
        } else {
            recent = null;
        }

        if (recent != null) {
            DocumentsDataBase db = this.activity.database;
            if (db != null) {
                FileDao dao = db.getRecentFilesDao();
                if (dao != null) {
                    FileRecord current = dao.getByPath(this.activity.filePath);
                    if (current != null) {
                        // recentTitle starts as null at the top of run, so updateName is chosen
                        // unless a titled entry is found here.
                        recentTitle = current.fileTitle;
                    }
                }
            }

            PreviewPdfActivity previewActivity = this.activity;
            if (recentTitle != null) {
                DocumentsDataBase recentDb = previewActivity.database;
                if (recentDb != null) {
                    FileDao dao = recentDb.getRecentFilesDao();
                    if (dao != null) {
                        dao.updateTitle(this.activity.filePath, this.noteInput.getText().toString());
                    }
                }
            } else {
                DocumentsDataBase recentDb = previewActivity.database;
                if (recentDb != null) {
                    FileDao dao = recentDb.getRecentFilesDao();
                    if (dao != null) {
                        dao.updateName(this.activity.filePath, this.noteInput.getText().toString());
                    }
                }
            }

            DocumentsDataBase recentDb = this.activity.database;
            if (recentDb != null) {
                FileDao dao = recentDb.getRecentFilesDao();
                if (dao != null) {
                    dao.updatePath(this.activity.filePath, this.fileName);
                }
            }
        }

        // Posted only after the update calls for both tables have returned.
        this.activity.runOnUiThread(new ActionRunnable(6, this.activity, this.file));
    }
}
