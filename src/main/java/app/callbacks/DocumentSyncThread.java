/*
 * Runs on its own thread to remove the open document from the two tables reached through
 * getRecentFilesDao and getFavouriteFilesDao. For each table it looks the document up by path and
 * deletes the record it finds. Every lookup reads the activity's database and documentItem fields
 * again, so it uses their values at that moment. The tables are handled one after the other and
 * independently, so a missing record in the first does not stop the second.
 */
package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.DataBase.DocumentsDataBase;
import elvibex.office.reader.documentapp.filemanager.PdfDisplayActivity;

import app.model.FileItem;
import app.recent.BookmarkRecord;
import app.recent.RecentFilesDao;
import app.recent.FileRecord;
import app.recent.FileDao;

public final class DocumentSyncThread extends Thread {
    /**
     * Source of the database handle and the current document; the thread only reads these fields
     * and never writes them.
     */
    public final PdfDisplayActivity activity;

    public DocumentSyncThread(PdfDisplayActivity pdfDisplayActivity) {
        this.activity = pdfDisplayActivity;
    }

    // Removes the current document from both file tables when it is stored there.
    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        FileDao recentFilesDao;
        RecentFilesDao favouriteFilesDao;
        FileRecord recentFile;
        BookmarkRecord favouriteFile;
        DocumentsDataBase documentsDataBase = this.activity.database;
        if (documentsDataBase != null && (recentFilesDao = documentsDataBase.getRecentFilesDao()) != null) {
            FileItem fileItem = this.activity.documentItem;
            // When the database, the DAO or documentItem is missing, the lookup is either skipped
            // or made with a null path.
            recentFile = recentFilesDao.getByPath(fileItem != null ? fileItem.path : null);
        } else {
            recentFile = null;
        }
        if (recentFile != null) {
            DocumentsDataBase documentsDataBase2 = this.activity.database;
            if (documentsDataBase2 != null) {
                FileDao recentFilesDao2 = documentsDataBase2.getRecentFilesDao();
                if (recentFilesDao2 != null) {
                    DocumentsDataBase documentsDataBase3 = this.activity.database;
                    FileDao recentFilesDao3;
                    FileRecord recentFileToDelete;
                    if (documentsDataBase3 != null && (recentFilesDao3 = documentsDataBase3.getRecentFilesDao()) != null) {
                        FileItem fileItem2 = this.activity.documentItem;
                        // The record is looked up a second time just before deletion, and delete
                        // receives that fresh result.
                        recentFileToDelete = recentFilesDao3.getByPath(fileItem2 != null ? fileItem2.path : null);
                    } else {
                        recentFileToDelete = null;
                    }
                    // If the second lookup comes back null, null is what delete receives.
                    recentFilesDao2.delete(recentFileToDelete);
                }
            }
        }
        DocumentsDataBase documentsDataBase4 = this.activity.database;
        if (documentsDataBase4 != null && (favouriteFilesDao = documentsDataBase4.getFavouriteFilesDao()) != null) {
            FileItem fileItem3 = this.activity.documentItem;
            // Same check for the table from getFavouriteFilesDao, using findFileByPath instead of
            // getByPath.
            favouriteFile = favouriteFilesDao.findFileByPath(fileItem3 != null ? fileItem3.path : null);
        } else {
            favouriteFile = null;
        }
        if (favouriteFile != null) {
            DocumentsDataBase documentsDataBase5 = this.activity.database;
            if (documentsDataBase5 != null) {
                RecentFilesDao favouriteFilesDao2 = documentsDataBase5.getFavouriteFilesDao();
                if (favouriteFilesDao2 != null) {
                    BookmarkRecord favouriteFileToDelete = null;
                    DocumentsDataBase documentsDataBase6 = this.activity.database;
                    if (documentsDataBase6 != null) {
                        RecentFilesDao favouriteFilesDao3 = documentsDataBase6.getFavouriteFilesDao();
                        if (favouriteFilesDao3 != null) {
                            FileItem fileItem4 = this.activity.documentItem;
                            favouriteFileToDelete = favouriteFilesDao3.findFileByPath(fileItem4 != null ? fileItem4.path : null);
                        }
                    }
                    // As above, deleteFile gets the result of a repeated lookup, or null if the
                    // database or DAO is gone between the checks.
                    favouriteFilesDao2.deleteFile(favouriteFileToDelete);
                }
            }
        }
    }
}
