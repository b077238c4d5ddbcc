/*
 * Applies a rename of the open PDF on a background thread: textField's text becomes the document's
 * title or name, and text becomes its new path. run() first updates documentItem in memory. It
 * then writes the title or name to the row in getRecentFilesDao() (only if one exists) and to
 * getFavouriteFilesDao(), and moves both DAOs from the old path to text. Next it posts
 * ActionRunnable (code 4) with the text field to the UI thread, and finally stores text in
 * activity.filePath and documentItem.path. Every DAO call is keyed by documentItem's path, so that
 * path must stay the old one until the end.
 */
package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.DataBase.DocumentsDataBase;
import elvibex.office.reader.documentapp.filemanager.PdfDisplayActivity;

import android.widget.EditText;

import app.model.FileItem;
import app.recent.BookmarkRecord;
import app.recent.FileDao;
import app.recent.FileRecord;
import app.recent.RecentFilesDao;
import app.ui.ActionRunnable;

public final class PdfTextSaveThread extends Thread {

    public final PdfDisplayActivity activity;
    public final EditText textField;
    /**
     * The new path; it replaces the old path in both DAOs, activity.filePath and
     * documentItem.path.
     */
    public final String text;

    public PdfTextSaveThread(PdfDisplayActivity activity, EditText textField, String text) {
        this.activity = activity;
        this.textField = textField;
        this.text = text;
    }

    @Override
    public void run() {
        BookmarkRecord bookmark;
        FileDao recentDao;
        RecentFilesDao favDao;
        FileRecord record;

        // The title present before the edit picks the field: a document with a title gets its
        // title replaced, and one without gets its name replaced.
        String currentFileTitle = null;
        FileItem item = activity.documentItem;
        if (item != null) {
            currentFileTitle = item.title;
        }
        // A null documentItem skips both in-memory edits, but the DAO calls below still run with a
        // null path.
        if (currentFileTitle != null) {
            if (item != null) {
                item.title = textField.getText().toString();
            }
        } else {
            if (item != null) {
                item.name = textField.getText().toString();
            }
        }
        // favPath is non-null only when the current path has a favourite entry and the item had a
        // title; it selects the title updates over the name updates below.
        String favPath = null;
        if (activity.database != null) {
            DocumentsDataBase db = activity.database;
            RecentFilesDao fav = db.getFavouriteFilesDao();
            if (fav != null) {
                item = activity.documentItem;
                bookmark = fav.findFileByPath(item != null ? item.path : null);
            } else {
                bookmark = null;
            }
            // The database branch also depends on this check, so an item with a title but no
            // favourite entry gets its in-memory title changed while the DAOs receive a name
            // update.
            if (bookmark != null && currentFileTitle != null) {
                BookmarkRecord bookmark2 = bookmark;
                favPath = bookmark2.filePath;
            }
        }
        if (favPath != null) {
            if (activity.database != null) {
                DocumentsDataBase db = activity.database;
                FileDao recent = db.getRecentFilesDao();
                if (recent != null) {
                    FileItem item2 = activity.documentItem;
                    record = recent.getByPath(item2 != null ? item2.path : null);
                } else {
                    record = null;
                }
            } else {
                record = null;
            }
            // The recent row is updated only if it exists, while the favourite title update below
            // is issued without a lookup.
            if (record != null) {
                if (activity.database != null) {
                    DocumentsDataBase db = activity.database;
                    recentDao = db.getRecentFilesDao();
                    if (recentDao != null) {
                        FileItem item2 = activity.documentItem;
                        recentDao.updateTitle(item2 != null ? item2.path : null, textField.getText().toString());
                    }
                }
            }
            if (activity.database != null) {
                DocumentsDataBase db = activity.database;
                favDao = db.getFavouriteFilesDao();
                if (favDao != null) {
                    FileItem item2 = activity.documentItem;
                    favDao.updateFileTitle(item2 != null ? item2.path : null, textField.getText().toString());
                }
            }
        } else {
            if (activity.database != null) {
                DocumentsDataBase db = activity.database;
                FileDao recent = db.getRecentFilesDao();
                if (recent != null) {
                    FileItem item2 = activity.documentItem;
                    record = recent.getByPath(item2 != null ? item2.path : null);
                } else {
                    record = null;
                }
            } else {
                record = null;
            }
            // Without a favourite entry, the name is written instead, again only to an existing
            // recent row.
            if (record != null) {
                if (activity.database != null) {
                    DocumentsDataBase db = activity.database;
                    FileDao recent = db.getRecentFilesDao();
                    if (recent != null) {
                        FileItem item2 = activity.documentItem;
                        recent.updateName(item2 != null ? item2.path : null, textField.getText().toString());
                    }
                }
            }
            if (activity.database != null) {
                DocumentsDataBase db = activity.database;
                RecentFilesDao fav = db.getFavouriteFilesDao();
                if (fav != null) {
                    FileItem item2 = activity.documentItem;
                    fav.updateFileName(item2 != null ? item2.path : null, textField.getText().toString());
                }
            }
        }
        // Path updates come after the title and name updates: done first, the rows would already
        // carry text as their path, and the updates keyed by the old path would not match them.
        if (activity.database != null) {
            DocumentsDataBase db = activity.database;
            FileDao recent = db.getRecentFilesDao();
            if (recent != null) {
                FileItem item2 = activity.documentItem;
                record = recent.getByPath(item2 != null ? item2.path : null);
            } else {
                record = null;
            }
        } else {
            record = null;
        }
        if (record != null) {
            if (activity.database != null) {
                DocumentsDataBase db = activity.database;
                recentDao = db.getRecentFilesDao();
                if (recentDao != null) {
                    FileItem item2 = activity.documentItem;
                    recentDao.updatePath(item2 != null ? item2.path : null, text);
                }
            }
        }
        if (activity.database != null) {
            DocumentsDataBase db = activity.database;
            favDao = db.getFavouriteFilesDao();
            if (favDao != null) {
                FileItem itemcc = activity.documentItem;
                favDao.updateFilePath(itemcc != null ? itemcc.path : null, text);
            }
        }
        // The UI runnable is queued before filePath and path are assigned below, so it may run
        // before or after those assignments.
        activity.runOnUiThread(new ActionRunnable(4, activity, textField));
        // documentItem.path is replaced only after every DAO call, since each of them looked rows
        // up by the old value.
        activity.filePath = text;
        item = activity.documentItem;
        if (item != null) {
            item.path = text;
        }
    }
}
