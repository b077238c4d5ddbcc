/*
 * Applies a rename to the displayed file item, its favourites record and its recents record on a
 * worker thread, then posts a UI update. The in-memory item changes first: its title receives the
 * EditText's text when a title exists, otherwise its name does. Whether the database rows get a
 * title or a name update is decided separately, by whether the favourites record for the current
 * path has a fileTitle. Every database call passes the item's old path. Only at the very end is
 * fileItem.path set to name.
 */
package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.DisplayActivity;

import android.widget.EditText;

import app.recent.BookmarkRecord;
import app.recent.RecentFilesDao;
import app.recent.FileRecord;
import app.recent.FileDao;
import kotlin.jvm.internal.Intrinsics;
import app.ui.ActionRunnable2;

public final class RenameSaveThread extends Thread {
    public static final int ZERO = 0;
    public final DisplayActivity activity;
    /**
     * Replacement path written into both tables and finally into fileItem.path.
     */
    public final String name;
    public final EditText text;

    public RenameSaveThread(DisplayActivity activity, EditText text, String name) {
        super();
        this.activity = activity;
        this.text = text;
        this.name = name;
    }

    @Override
    public final void run() {
        String existingTitle;
        RecentFilesDao favouriteFilesDao;
        FileDao recentsDao;
        FileDao recentsDao2;
        RecentFilesDao favouritesDao;
        String str = null;
        DisplayActivity displayActivity = this.activity;
        String str2 = displayActivity.fileItem != null ? displayActivity.fileItem.title : null;
        DisplayActivity displayActivity2 = this.activity;
        // This choice looks only at the in-memory title, while the database branch below uses the
        // favourites record's title. The two can therefore differ, for example when the item has a
        // title but no favourites record exists.
        if (str2 != null) {
            if (displayActivity2.fileItem != null) {
                displayActivity2.fileItem.title = this.text.getText().toString();
            }
        } else if (displayActivity2.fileItem != null) {
            displayActivity2.fileItem.name = this.text.getText().toString();
        }
        DisplayActivity displayActivity3 = this.activity;
        if (displayActivity3.database != null && (favouriteFilesDao = displayActivity3.database.getFavouriteFilesDao()) != null) {
            DisplayActivity displayActivity4 = this.activity;
            BookmarkRecord existingFile = favouriteFilesDao.findFileByPath(displayActivity4.fileItem != null ? displayActivity4.fileItem.path : null);
            // A missing favourites DAO, a missing record or a record with a null title all route
            // to the name branch below.
            existingTitle = existingFile != null ? existingFile.fileTitle : null;
        } else {
            existingTitle = null;
        }
        if (existingTitle != null) {
            DisplayActivity displayActivity5 = this.activity;
            FileRecord existingRecentFile;
            if (displayActivity5.database != null && (recentsDao = displayActivity5.database.getRecentFilesDao()) != null) {
                // Unlike the other lookups, which pass a null path when fileItem is null, this one
                // throws a NullPointerException.
                Intrinsics.checkNotNull(displayActivity5.fileItem);
                existingRecentFile = recentsDao.getByPath(displayActivity5.fileItem.path);
            } else {
                existingRecentFile = null;
            }
            // Recents are updated only when a record exists for the path. The favourites update
            // after it runs whenever the DAO is available.
            if (existingRecentFile != null) {
                DisplayActivity displayActivity6 = this.activity;
                if (displayActivity6.database != null && (recentsDao2 = displayActivity6.database.getRecentFilesDao()) != null) {
                    recentsDao2.updateTitle(displayActivity6.fileItem != null ? displayActivity6.fileItem.path : null, this.text.getText().toString());
                }
            }
            DisplayActivity displayActivity7 = this.activity;
            if (!(displayActivity7.database == null || (favouritesDao = displayActivity7.database.getFavouriteFilesDao()) == null)) {
                favouritesDao.updateFileTitle(displayActivity7.fileItem != null ? displayActivity7.fileItem.path : null, this.text.getText().toString());
            }
        } else {
            DisplayActivity displayActivity8 = this.activity;
            FileRecord existingRecentFile2;
            if (displayActivity8.database != null && (recentsDao = displayActivity8.database.getRecentFilesDao()) != null) {
                existingRecentFile2 = recentsDao.getByPath(displayActivity8.fileItem != null ? displayActivity8.fileItem.path : null);
            } else {
                existingRecentFile2 = null;
            }
            if (existingRecentFile2 != null) {
                DisplayActivity displayActivity9 = this.activity;
                if (displayActivity9.database != null && (recentsDao2 = displayActivity9.database.getRecentFilesDao()) != null) {
                    recentsDao2.updateName(displayActivity9.fileItem != null ? displayActivity9.fileItem.path : null, this.text.getText().toString());
                }
            }
            DisplayActivity displayActivity10 = this.activity;
            if (!(displayActivity10.database == null || (favouritesDao = displayActivity10.database.getFavouriteFilesDao()) == null)) {
                favouritesDao.updateFileName(displayActivity10.fileItem != null ? displayActivity10.fileItem.path : null, this.text.getText().toString());
            }
        }
        // Path moves happen after the title or name updates, because those were all passed the old
        // path.
        DisplayActivity displayActivity11 = this.activity;
        FileRecord existingRecentFile3;
        if (displayActivity11.database != null && (recentsDao = displayActivity11.database.getRecentFilesDao()) != null) {
            existingRecentFile3 = recentsDao.getByPath(displayActivity11.fileItem != null ? displayActivity11.fileItem.path : null);
        } else {
            existingRecentFile3 = null;
        }
        if (existingRecentFile3 != null) {
            DisplayActivity displayActivity12 = this.activity;
            if (displayActivity12.database != null && (recentsDao2 = displayActivity12.database.getRecentFilesDao()) != null) {
                recentsDao2.updatePath(displayActivity12.fileItem != null ? displayActivity12.fileItem.path : null, this.name);
            }
        }
        DisplayActivity displayActivity13 = this.activity;
        if (!(displayActivity13.database == null || (favouritesDao = displayActivity13.database.getFavouriteFilesDao()) == null)) {
            DisplayActivity displayActivity14 = this.activity;
            if (displayActivity14.fileItem != null) {
                str = displayActivity14.fileItem.path;
            }
            // str stays null when fileItem is null, and updateFilePath is then called with a null
            // old path.
            favouritesDao.updateFilePath(str, this.name);
        }
        // Posted before fileItem.path changes, so the UI step may run with either the old or the
        // new path on the item.
        this.activity.runOnUiThread(new ActionRunnable2(3, this.activity, this.text));
        DisplayActivity displayActivity15 = this.activity;
        if (displayActivity15.fileItem != null) {
            // Set last so that every database call above used the old path.
            displayActivity15.fileItem.path = this.name;
        }
    }
}
