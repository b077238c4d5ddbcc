/*
 * Background thread that renames one entry of the recent-files list, in memory and in two database
 * tables, and then posts a UI update. When the adapter has a filtered list, position indexes that
 * list and the item is located in files with indexOf; otherwise position indexes files directly.
 * In both branches the title or name is written first, keyed by the old path, then the path is
 * moved to the new value in both tables, then ItemTextUpdater.takeFileName runs, and last a
 * PathUpdateTask or BackgroundTask carries the result and the dialog to the UI thread.
 */
package app.ui;

import androidx.appcompat.app.AlertDialog;
import elvibex.office.reader.documentapp.filemanager.DataBase.DocumentsDataBase;
import app.actions.FileListAdapter;
import app.model.FileItem;
import app.recent.BookmarkRecord;
import app.recent.FileDao;
import app.recent.FileRecord;
import app.recent.RecentFilesDao;
import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.widget.EditText;

import java.util.ArrayList;

/**
 * Fields are captured at construction and read only from run, so the EditText text is read at run
 * time on this worker thread, once per write, not when the thread was created.
 */
public final class RenameItemThread extends Thread {

    public final String newName;
    public final RecentFilesFragment owner;
    public final AlertDialog dialog;
    /**
     * Indexes filteredFiles when the adapter has one, else files.
     */
    public final int position;
    public final EditText nameInput;

    /**
     * The newPath argument is kept as newName and is the full new path written to both tables,
     * while the text in editText becomes the title, or the name when there is none.
     */
    public RenameItemThread(RecentFilesFragment fileListFragment, int position, EditText editText, String newPath, AlertDialog dialog) {
        this.owner = fileListFragment;
        this.position = position;
        this.nameInput = editText;
        this.newName = newPath;
        this.dialog = dialog;
    }

    /**
     * Renames the selected item in the adapter lists and in both database tables,
     * then moves it to the new path and finishes on the UI thread.
     */
    @Override
    public final void run() {
        Activity f2;
        String str;
        // The adapter is read once here, while most later steps re-fetch owner.adapter each time.
        FileListAdapter fileListAdapter = this.owner.adapter;
        ArrayList<FileItem> list = null;
        Object obj = null;
        // Filtered branch: a non-null filteredFiles, which also implies a non-null adapter,
        // decides that position refers to the filtered list.
        if (((fileListAdapter != null ? fileListAdapter.filteredFiles : null) != null)) {
            ArrayList<FileItem> filteredList = fileListAdapter != null ? fileListAdapter.filteredFiles : null;
            Intrinsics.checkNotNull(filteredList);
            // position must be within filteredFiles; an out-of-range value throws
            // IndexOutOfBoundsException.
            Object obj2 = filteredList.get(this.position);
            Intrinsics.checkNotNullExpressionValue(obj2, "mAdapter?.getFilteredList()!![position]");
            FileItem fileItem = (FileItem) obj2;
            FileListAdapter fileListAdapter3 = this.owner.adapter;
            ArrayList<FileItem> filesList = fileListAdapter3 != null ? fileListAdapter3.files : null;
            Intrinsics.checkNotNull(filesList);
            // Matching uses FileItem equality; if the item is not in files, indexOf returns -1 and
            // the get below throws, so every filtered item must also be present in files.
            int indexOf = filesList.indexOf(fileItem);
            // The typed text goes to the title when one is set; a named item then takes the new
            // file's name (ItemTextUpdater.takeFileName).
            if (fileItem.title != null) {
                FileListAdapter fileListAdapter4 = this.owner.adapter;
                Intrinsics.checkNotNull(fileListAdapter4 != null ? fileListAdapter4.files : null);
                fileListAdapter4.files.get(indexOf).title = this.nameInput.getText().toString();
                fileItem.title = this.nameInput.getText().toString();
            } else {
                FileListAdapter fileListAdapter5 = this.owner.adapter;
                Intrinsics.checkNotNull(fileListAdapter5 != null ? fileListAdapter5.files : null);
                fileListAdapter5.files.get(indexOf).name = this.nameInput.getText().toString();
                fileItem.name = this.nameInput.getText().toString();
            }
            DocumentsDataBase documentsDataBase = this.owner.database;
            RecentFilesDao recentFilesDao;
            BookmarkRecord mBookmarkPojo;
            // The DAO names cross over: getFavouriteFilesDao yields the RecentFilesDao holding
            // BookmarkRecord rows, and getRecentFilesDao yields the FileDao holding FileRecord
            // rows.
            if (documentsDataBase != null && (recentFilesDao = documentsDataBase.getFavouriteFilesDao()) != null) {
                // Recent-files table lookup; a missing row or missing database leaves null and the
                // file-name columns are then updated below, as in the unfiltered branch.
                mBookmarkPojo = recentFilesDao.findFileByPath(fileItem.path);
            } else {
                mBookmarkPojo = null;
            }
            // The database columns chosen here follow the stored bookmark fileTitle, not
            // fileItem.title used above, so the in-memory item can get its name changed while the
            // tables get their title changed, or the reverse.
            if (mBookmarkPojo != null && mBookmarkPojo.fileTitle != null) {
                DocumentsDataBase documentsDataBase2 = this.owner.database;
                FileDao fileDao;
                FileRecord fileRecord;
                if (documentsDataBase2 != null && (fileDao = documentsDataBase2.getRecentFilesDao()) != null) {
                    fileRecord = fileDao.getByPath(fileItem.path);
                } else {
                    fileRecord = null;
                }
                // The FileDao table is only updated when it already holds a row for the old path.
                if (fileRecord != null) {
                    DocumentsDataBase documentsDataBase3 = this.owner.database;
                    FileDao fileDao2;
                    if (documentsDataBase3 != null && (fileDao2 = documentsDataBase3.getRecentFilesDao()) != null) {
                        fileDao2.updateTitle(fileItem.path, this.nameInput.getText().toString());
                    }
                }
                DocumentsDataBase documentsDataBase4 = this.owner.database;
                RecentFilesDao recentFilesDao2;
                // Title case: the RecentFilesDao row is known to exist, since the bookmark with a
                // fileTitle was found above.
                if (documentsDataBase4 != null && (recentFilesDao2 = documentsDataBase4.getFavouriteFilesDao()) != null) {
                    recentFilesDao2.updateFileTitle(fileItem.path, this.nameInput.getText().toString());
                }
            } else {
                DocumentsDataBase documentsDataBase5 = this.owner.database;
                FileDao fileDao;
                FileRecord fileRecord;
                if (documentsDataBase5 != null && (fileDao = documentsDataBase5.getRecentFilesDao()) != null) {
                    fileRecord = fileDao.getByPath(fileItem.path);
                } else {
                    fileRecord = null;
                }
                if (fileRecord != null) {
                    DocumentsDataBase documentsDataBase6 = this.owner.database;
                    FileDao fileDao2;
                    if (documentsDataBase6 != null && (fileDao2 = documentsDataBase6.getRecentFilesDao()) != null) {
                        fileDao2.updateName(fileItem.path, this.nameInput.getText().toString());
                    }
                }
                DocumentsDataBase documentsDataBase7 = this.owner.database;
                RecentFilesDao recentFilesDao2;
                // Name case: this update is issued even when no bookmark row exists for the path.
                if (documentsDataBase7 != null && (recentFilesDao2 = documentsDataBase7.getFavouriteFilesDao()) != null) {
                    recentFilesDao2.updateFileName(fileItem.path, this.nameInput.getText().toString());
                }
            }
            // obj is reused here just as an existence flag for a FileDao row at the old path; its
            // contents are not read.
            DocumentsDataBase documentsDataBase8 = this.owner.database;
            if (documentsDataBase8 != null) {
                FileDao fileDao3 = documentsDataBase8.getRecentFilesDao();
                if (fileDao3 != null) {
                    obj = fileDao3.getByPath(fileItem.path);
                }
            }
            // Path updates come after the title or name updates because those, and this lookup,
            // are keyed by the old fileItem.path.
            if (obj != null) {
                DocumentsDataBase documentsDataBase9 = this.owner.database;
                FileDao fileDao4;
                if (!(documentsDataBase9 == null || (fileDao4 = documentsDataBase9.getRecentFilesDao()) == null)) {
                    fileDao4.updatePath(fileItem.path, this.newName);
                }
            }
            DocumentsDataBase documentsDataBase10 = this.owner.database;
            RecentFilesDao recentFilesDao3;
            if (!(documentsDataBase10 == null || (recentFilesDao3 = documentsDataBase10.getFavouriteFilesDao()) == null)) {
                // The RecentFilesDao path update is issued without checking for a row, unlike the
                // FileDao update above.
                recentFilesDao3.updateFilePath(fileItem.path, this.newName);
            }
            // The item's path is switched only after both tables have been moved, since every DAO
            // call above finds rows by the old path; after this line the item and tables agree on
            // newName.
            fileItem.path = this.newName;
            // takeFileName receives the item already carrying the new path, plus the database and
            // newName.
            ItemTextUpdater.takeFileName(this.owner.database, fileItem, this.newName);
            // getActivity returns null when the fragment is detached, in which case the list and
            // database changes stand but no UI task is posted.
            f2 = this.owner.getActivity();
            if (f2 != null) {
                // PathUpdateTask gets both indices: indexOf locates the entry in files and
                // position its place in the filtered list.
                f2.runOnUiThread(new PathUpdateTask(this.owner, indexOf, this.newName, this.position, this.dialog));
            }
        } else {
            // Unfiltered branch: checkNotNull throws if the adapter or its files list is null, and
            // position must be a valid index into files.
            Intrinsics.checkNotNull(fileListAdapter != null ? fileListAdapter.files : null);
            if (fileListAdapter.files.get(this.position).title != null) {
                FileListAdapter fileListAdapter6 = this.owner.adapter;
                Intrinsics.checkNotNull(fileListAdapter6 != null ? fileListAdapter6.files : null);
                fileListAdapter6.files.get(this.position).title = this.nameInput.getText().toString();
            } else {
                FileListAdapter fileListAdapter7 = this.owner.adapter;
                Intrinsics.checkNotNull(fileListAdapter7 != null ? fileListAdapter7.files : null);
                fileListAdapter7.files.get(this.position).name = this.nameInput.getText().toString();
            }
            DocumentsDataBase documentsDataBase11 = this.owner.database;
            RecentFilesDao recentFilesDao4;
            // str holds the stored bookmark fileTitle, or null when the database, DAO, row or
            // title is missing; null sends the update to the name columns.
            if (documentsDataBase11 == null || (recentFilesDao4 = documentsDataBase11.getFavouriteFilesDao()) == null) {
                str = null;
            } else {
                FileListAdapter fileListAdapter8 = this.owner.adapter;
                Intrinsics.checkNotNull(fileListAdapter8 != null ? fileListAdapter8.files : null);
                BookmarkRecord e2 = recentFilesDao4.findFileByPath(fileListAdapter8.files.get(this.position).path);
                str = e2 != null ? e2.fileTitle : null;
            }
            // Example: a bookmark with fileTitle set routes the typed text to updateTitle and
            // updateFileTitle; one without routes it to updateName and updateFileName.
            if (str != null) {
                DocumentsDataBase documentsDataBase12 = this.owner.database;
                FileDao fileDao5;
                FileRecord fileRecord2;
                if (documentsDataBase12 == null || (fileDao5 = documentsDataBase12.getRecentFilesDao()) == null) {
                    fileRecord2 = null;
                } else {
                    FileListAdapter fileListAdapter9 = this.owner.adapter;
                    Intrinsics.checkNotNull(fileListAdapter9 != null ? fileListAdapter9.files : null);
                    fileRecord2 = fileDao5.getByPath(fileListAdapter9.files.get(this.position).path);
                }
                // As in the filtered branch, FileDao columns change only when a row exists for the
                // path.
                if (fileRecord2 != null) {
                    DocumentsDataBase documentsDataBase13 = this.owner.database;
                    FileDao fileDao6;
                    if (!(documentsDataBase13 == null || (fileDao6 = documentsDataBase13.getRecentFilesDao()) == null)) {
                        FileListAdapter fileListAdapter10 = this.owner.adapter;
                        Intrinsics.checkNotNull(fileListAdapter10 != null ? fileListAdapter10.files : null);
                        fileDao6.updateTitle(fileListAdapter10.files.get(this.position).path, this.nameInput.getText().toString());
                    }
                }
                DocumentsDataBase documentsDataBase14 = this.owner.database;
                RecentFilesDao recentFilesDao5;
                if (!(documentsDataBase14 == null || (recentFilesDao5 = documentsDataBase14.getFavouriteFilesDao()) == null)) {
                    FileListAdapter fileListAdapter11 = this.owner.adapter;
                    Intrinsics.checkNotNull(fileListAdapter11 != null ? fileListAdapter11.files : null);
                    recentFilesDao5.updateFileTitle(fileListAdapter11.files.get(this.position).path, this.nameInput.getText().toString());
                }
            } else {
                DocumentsDataBase documentsDataBase15 = this.owner.database;
                FileDao fileDao5;
                FileRecord fileRecord2;
                if (documentsDataBase15 == null || (fileDao5 = documentsDataBase15.getRecentFilesDao()) == null) {
                    fileRecord2 = null;
                } else {
                    FileListAdapter fileListAdapter12 = this.owner.adapter;
                    Intrinsics.checkNotNull(fileListAdapter12 != null ? fileListAdapter12.files : null);
                    fileRecord2 = fileDao5.getByPath(fileListAdapter12.files.get(this.position).path);
                }
                if (fileRecord2 != null) {
                    DocumentsDataBase documentsDataBase16 = this.owner.database;
                    FileDao fileDao6;
                    if (!(documentsDataBase16 == null || (fileDao6 = documentsDataBase16.getRecentFilesDao()) == null)) {
                        FileListAdapter fileListAdapter13 = this.owner.adapter;
                        Intrinsics.checkNotNull(fileListAdapter13 != null ? fileListAdapter13.files : null);
                        fileDao6.updateName(fileListAdapter13.files.get(this.position).path, this.nameInput.getText().toString());
                    }
                }
                DocumentsDataBase documentsDataBase17 = this.owner.database;
                RecentFilesDao recentFilesDao5;
                if (!(documentsDataBase17 == null || (recentFilesDao5 = documentsDataBase17.getFavouriteFilesDao()) == null)) {
                    FileListAdapter fileListAdapter14 = this.owner.adapter;
                    Intrinsics.checkNotNull(fileListAdapter14 != null ? fileListAdapter14.files : null);
                    recentFilesDao5.updateFileName(fileListAdapter14.files.get(this.position).path, this.nameInput.getText().toString());
                }
            }
            // Every DAO call in this branch re-reads files.get(position).path, which still holds
            // the old path because this branch never assigns a new path to the item.
            DocumentsDataBase documentsDataBase18 = this.owner.database;
            FileDao fileDao7;
            FileRecord fileRecord3;
            if (documentsDataBase18 == null || (fileDao7 = documentsDataBase18.getRecentFilesDao()) == null) {
                fileRecord3 = null;
            } else {
                FileListAdapter fileListAdapter15 = this.owner.adapter;
                Intrinsics.checkNotNull(fileListAdapter15 != null ? fileListAdapter15.files : null);
                fileRecord3 = fileDao7.getByPath(fileListAdapter15.files.get(this.position).path);
            }
            if (fileRecord3 != null) {
                DocumentsDataBase documentsDataBase19 = this.owner.database;
                FileDao fileDao8;
                if (!(documentsDataBase19 == null || (fileDao8 = documentsDataBase19.getRecentFilesDao()) == null)) {
                    FileListAdapter fileListAdapter16 = this.owner.adapter;
                    Intrinsics.checkNotNull(fileListAdapter16 != null ? fileListAdapter16.files : null);
                    fileDao8.updatePath(fileListAdapter16.files.get(this.position).path, this.newName);
                }
            }
            DocumentsDataBase documentsDataBase20 = this.owner.database;
            RecentFilesDao recentFilesDao6;
            // list and obj are filled together, so checkNotNull(obj) fails when the adapter has
            // gone null, before list is dereferenced.
            if (!(documentsDataBase20 == null || (recentFilesDao6 = documentsDataBase20.getFavouriteFilesDao()) == null)) {
                FileListAdapter fileListAdapter17 = this.owner.adapter;
                if (fileListAdapter17 != null) {
                    list = fileListAdapter17.files;
                    obj = list;
                }
                Intrinsics.checkNotNull(obj);
                recentFilesDao6.updateFilePath(list.get(this.position).path, this.newName);
            }
            // Uses the adapter read at the start of run, not a fresh read of owner.adapter.
            ItemTextUpdater.takeFileName(this.owner.database, fileListAdapter.files.get(this.position), this.newName);
            Activity activity = this.owner.getActivity();
            if (activity != null) {
                // BackgroundTask gets only position, since here it already indexes files.
                activity.runOnUiThread(new BackgroundTask(this.owner, this.position, this.newName, this.dialog));
            }
        }
    }
}
