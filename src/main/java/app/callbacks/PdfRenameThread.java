/*
 * Updates the stored favourites and recents entries for the activity's current filePath on a
 * worker thread, then posts a follow-up to the UI thread. Within each table, the matching record
 * is looked up first. Its stored fileTitle decides whether the title or the name receives the
 * EditText's text, and only then is the path replaced by name. A table is skipped entirely when no
 * record matches, or when the database or its DAO is null. The ActionRunnable2 with the renamed
 * file is posted in every case, even when neither table changed.
 */
package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.PdfOpenActivity;

import android.widget.EditText;

import app.recent.BookmarkRecord;
import app.recent.RecentFilesDao;
import app.recent.FileRecord;
import app.recent.FileDao;
import app.ui.ActionRunnable2;

import java.io.File;

public final class PdfRenameThread extends Thread {
    public static final int ZERO = 0;
    public final PdfOpenActivity activity;
    public final File file;
    /**
     * New path written into both tables in place of activity.filePath.
     */
    public final String name;
    /**
     * Read afresh at each update, so every table gets the text as it stands at that moment.
     */
    public final EditText text;

    public PdfRenameThread(PdfOpenActivity activity, EditText text, String name, File file) {
        super();
        this.activity = activity;
        this.text = text;
        this.name = name;
        this.file = file;
    }

    @Override
    public final void run() {
        BookmarkRecord existingFile;
        RecentFilesDao favouritesDao;
        RecentFilesDao favouritesDao2;
        RecentFilesDao favouritesDao3;
        RecentFilesDao favouritesDao4;
        FileDao recentsDao;
        FileDao recentsDao2;
        FileDao recentsDao3;
        FileDao recentsDao4;
        PdfOpenActivity pdfOpenActivity = this.activity;
        FileRecord existingRecentFile = null;
        if (pdfOpenActivity.database != null && (favouritesDao = pdfOpenActivity.database.getFavouriteFilesDao()) != null) {
            existingFile = favouritesDao.findFileByPath(this.activity.filePath);
        } else {
            existingFile = null;
        }
        if (existingFile != null) {
            PdfOpenActivity pdfOpenActivity2 = this.activity;
            BookmarkRecord existingFile2;
            String str2;
            // The record is fetched a second time to read its title. If it has vanished since the
            // first lookup, str2 is null and the name is updated instead.
            if (pdfOpenActivity2.database != null && (favouritesDao2 = pdfOpenActivity2.database.getFavouriteFilesDao()) != null
                    && (existingFile2 = favouritesDao2.findFileByPath(this.activity.filePath)) != null) {
                str2 = existingFile2.fileTitle;
            } else {
                str2 = null;
            }
            if (str2 != null) {
                PdfOpenActivity pdfOpenActivity3 = this.activity;
                if (!(pdfOpenActivity3.database == null || (favouritesDao3 = pdfOpenActivity3.database.getFavouriteFilesDao()) == null)) {
                    favouritesDao3.updateFileTitle(this.activity.filePath, this.text.getText().toString());
                }
            } else {
                PdfOpenActivity pdfOpenActivity4 = this.activity;
                if (!(pdfOpenActivity4.database == null || (favouritesDao3 = pdfOpenActivity4.database.getFavouriteFilesDao()) == null)) {
                    favouritesDao3.updateFileName(this.activity.filePath, this.text.getText().toString());
                }
            }
            // Title and name updates still pass the old filePath. The path change therefore comes
            // last in this table.
            PdfOpenActivity pdfOpenActivity5 = this.activity;
            if (!(pdfOpenActivity5.database == null || (favouritesDao4 = pdfOpenActivity5.database.getFavouriteFilesDao()) == null)) {
                favouritesDao4.updateFilePath(this.activity.filePath, this.name);
            }
        }
        PdfOpenActivity pdfOpenActivity6 = this.activity;
        if (pdfOpenActivity6.database != null && (recentsDao = pdfOpenActivity6.database.getRecentFilesDao()) != null) {
            existingRecentFile = recentsDao.getByPath(this.activity.filePath);
        }
        // Recents are handled independently of favourites: a file found in only one table has only
        // that table updated.
        if (existingRecentFile != null) {
            PdfOpenActivity pdfOpenActivity8 = this.activity;
            String str4 = null;
            FileRecord existingRecentFile2;
            if (pdfOpenActivity8.database != null && (recentsDao2 = pdfOpenActivity8.database.getRecentFilesDao()) != null
                    && (existingRecentFile2 = recentsDao2.getByPath(this.activity.filePath)) != null) {
                str4 = existingRecentFile2.fileTitle;
            }
            PdfOpenActivity pdfOpenActivity9 = this.activity;
            if (str4 != null) {
                if (!(pdfOpenActivity9.database == null || (recentsDao3 = pdfOpenActivity9.database.getRecentFilesDao()) == null)) {
                    recentsDao3.updateTitle(this.activity.filePath, this.text.getText().toString());
                }
            } else {
                if (!(pdfOpenActivity9.database == null || (recentsDao3 = pdfOpenActivity9.database.getRecentFilesDao()) == null)) {
                    recentsDao3.updateName(this.activity.filePath, this.text.getText().toString());
                }
            }

            PdfOpenActivity pdfOpenActivity11 = this.activity;
            if (!(pdfOpenActivity11.database == null || (recentsDao4 = pdfOpenActivity11.database.getRecentFilesDao()) == null)) {
                recentsDao4.updatePath(this.activity.filePath, this.name);
            }
        }
        PdfOpenActivity pdfOpenActivity14 = this.activity;
        // Runs even when no record was found or the database is null, so the UI step always
        // follows the thread.
        pdfOpenActivity14.runOnUiThread(new ActionRunnable2(5, pdfOpenActivity14, this.file));
    }
}
