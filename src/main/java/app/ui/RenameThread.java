/*
 * Applies a rename to one favourites-list entry when run: it changes the entry's title or name in
 * the adapter's lists, copies that change into the recent-files and favourite-files tables, and
 * moves the entry's stored path to the new path. It then posts FileListUpdater to the UI thread.
 * The position refers to the filtered list when the adapter has one, and to the full list
 * otherwise, which is the only way the two branches of run() differ. Every table update is keyed
 * by the entry's old path and runs before that path is replaced in memory.
 */
package app.ui;

import androidx.appcompat.app.AlertDialog;
import elvibex.office.reader.documentapp.filemanager.DataBase.DocumentsDataBase;

import android.app.Activity;
import android.widget.EditText;

import java.util.ArrayList;

import app.actions.FileListAdapter;
import app.model.FileItem;
import app.recent.BookmarkRecord;
import app.recent.FileDao;
import app.recent.FileRecord;
import app.recent.RecentFilesDao;
import kotlin.jvm.internal.Intrinsics;

public final class RenameThread extends Thread {
    public static final int defaultValue = 0;
    /**
     * Not used inside run(); it is handed on unchanged to FileListUpdater at the end.
     */
    public final AlertDialog dialog;
    /**
     * Source of the new title or name; its text is read again for each update rather than once.
     */
    public final EditText editText;
    public final FavouritesFragment fragment;
    /**
     * Used as the entry's new path: it replaces the old path in both tables and in the list items,
     * and is passed to ItemTextUpdater.takeFileName.
     */
    public final String newName;
    /**
     * Index into filteredFiles when that list exists, otherwise into files; it is also passed on
     * to FileListUpdater.
     */
    public final int position;

    public RenameThread(FavouritesFragment favouritesFragment, int i, EditText editText, String str, AlertDialog dialog) {
        this.fragment = favouritesFragment;
        this.position = i;
        this.editText = editText;
        this.newName = str;
        this.dialog = dialog;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        FileListAdapter fileListAdapter = this.fragment.adapter;
        ArrayList<FileItem> arrayList = null;
        boolean z = false;
        // The branch depends only on whether the adapter has a filtered list. With no adapter at
        // all, the else branch runs and its non-null check throws.
        if ((fileListAdapter == null ? null : fileListAdapter.filteredFiles) != null) {
            ArrayList<FileItem> filteredFiles = null;
            if (fileListAdapter != null) {
                filteredFiles = fileListAdapter.filteredFiles;
            }
            Intrinsics.checkNotNull(filteredFiles);
            FileItem fileItem = filteredFiles.get(this.position);
            Intrinsics.checkNotNullExpressionValue(fileItem, "mAdapter?.getFilteredList()!!.get(position)");
            FileItem fileItem2 = fileItem;
            FileListAdapter fileListAdapter2 = this.fragment.adapter;
            Intrinsics.checkNotNull(fileListAdapter2 == null ? null : fileListAdapter2.files);
            // Maps the filtered position to the full list through indexOf, which matches by
            // equals(). For example, with files [A, B, C, D] and filteredFiles [B, D], position 1
            // picks D and indexOf gives 3, so files.get(3) is updated too. The entry must be
            // present in files, because an index of -1 would make get() throw.
            int indexOf = fileListAdapter2.files.indexOf(fileItem2);
            // The typed text goes to the custom title when one is set, and to the display name
            // otherwise; a named item then takes the new file's name
            // (ItemTextUpdater.takeFileName).
            if (fileItem2.title != null) {
                fileItem2.title = this.editText.getText().toString();
                FileListAdapter fileListAdapter3 = this.fragment.adapter;
                Intrinsics.checkNotNull(fileListAdapter3 == null ? null : fileListAdapter3.files);
                fileListAdapter3.files.get(indexOf).title = this.editText.getText().toString();
            } else {
                fileItem2.name = this.editText.getText().toString();
                FileListAdapter fileListAdapter4 = this.fragment.adapter;
                Intrinsics.checkNotNull(fileListAdapter4 == null ? null : fileListAdapter4.files);
                fileListAdapter4.files.get(indexOf).name = this.editText.getText().toString();
            }
            // The database is read from the fragment for every step. When it is null, each table
            // update in this method is skipped, but the list items are still changed.
            DocumentsDataBase documentsDataBase = this.fragment.dataBase;
            FileDao fileDao = documentsDataBase == null ? null : documentsDataBase.getRecentFilesDao();
            FileRecord findRecord = fileDao == null ? null : fileDao.getByPath(fileItem2.path);
            // A missing recent-files row is treated as having no title.
            if ((findRecord == null ? null : findRecord.fileTitle) != null) {
                // Whether a title or a name goes to the tables follows the recent-files row, not
                // the list item. So a table may receive a title while the item received a name, or
                // the reverse.
                DocumentsDataBase documentsDataBase2 = this.fragment.dataBase;
                FileDao recentFilesDao = documentsDataBase2 == null ? null : documentsDataBase2.getRecentFilesDao();
                if (recentFilesDao != null) {
                    recentFilesDao.updateTitle(fileItem2.path, this.editText.getText().toString());
                }
                DocumentsDataBase documentsDataBase3 = this.fragment.dataBase;
                RecentFilesDao favouriteFilesDao = documentsDataBase3 == null ? null : documentsDataBase3.getFavouriteFilesDao();
                BookmarkRecord findFileByPath = favouriteFilesDao == null ? null : favouriteFilesDao.findFileByPath(fileItem2.path);
                // The favourites table is touched only when a lookup by the old path finds a row
                // there.
                if (findFileByPath != null) {
                    DocumentsDataBase documentsDataBase4 = this.fragment.dataBase;
                    RecentFilesDao favouriteFilesDao2 = documentsDataBase4 == null ? null : documentsDataBase4.getFavouriteFilesDao();
                    if (favouriteFilesDao2 != null) {
                        favouriteFilesDao2.updateFileTitle(fileItem2.path, this.editText.getText().toString());
                    }
                }
            } else {
                DocumentsDataBase documentsDataBase5 = this.fragment.dataBase;
                FileDao recentFilesDao2 = documentsDataBase5 == null ? null : documentsDataBase5.getRecentFilesDao();
                if (recentFilesDao2 != null) {
                    recentFilesDao2.updateName(fileItem2.path, this.editText.getText().toString());
                }
                DocumentsDataBase documentsDataBase6 = this.fragment.dataBase;
                RecentFilesDao favouriteFilesDao3 = documentsDataBase6 == null ? null : documentsDataBase6.getFavouriteFilesDao();
                BookmarkRecord findFileByPath2 = favouriteFilesDao3 == null ? null : favouriteFilesDao3.findFileByPath(fileItem2.path);
                if (findFileByPath2 != null) {
                    DocumentsDataBase documentsDataBase7 = this.fragment.dataBase;
                    RecentFilesDao favouriteFilesDao4 = documentsDataBase7 == null ? null : documentsDataBase7.getFavouriteFilesDao();
                    if (favouriteFilesDao4 != null) {
                        favouriteFilesDao4.updateFileName(fileItem2.path, this.editText.getText().toString());
                    }
                }
            }
            // The path move comes after the title or name update, because those updates look rows
            // up by the old path.
            DocumentsDataBase documentsDataBase8 = this.fragment.dataBase;
            FileDao recentFilesDao3 = documentsDataBase8 == null ? null : documentsDataBase8.getRecentFilesDao();
            if (recentFilesDao3 != null) {
                recentFilesDao3.updatePath(fileItem2.path, this.newName);
            }
            DocumentsDataBase documentsDataBase9 = this.fragment.dataBase;
            RecentFilesDao favouriteFilesDao5 = documentsDataBase9 == null ? null : documentsDataBase9.getFavouriteFilesDao();
            BookmarkRecord findFileByPath3 = favouriteFilesDao5 == null ? null : favouriteFilesDao5.findFileByPath(fileItem2.path);
            if (findFileByPath3 != null) {
                DocumentsDataBase documentsDataBase10 = this.fragment.dataBase;
                RecentFilesDao favouriteFilesDao6 = documentsDataBase10 == null ? null : documentsDataBase10.getFavouriteFilesDao();
                if (favouriteFilesDao6 != null) {
                    favouriteFilesDao6.updateFilePath(fileItem2.path, this.newName);
                }
            }
            // The in-memory path is replaced only after all table updates, since they read
            // fileItem2.path as the old key.
            fileItem2.path = this.newName;
            FileListAdapter fileListAdapter5 = this.fragment.adapter;
            if (fileListAdapter5 != null) {
                arrayList = fileListAdapter5.files;
            }
            Intrinsics.checkNotNull(arrayList);
            arrayList.get(indexOf).path = this.newName;
            // Called with the full-list item, which by now carries the new path; the database is
            // passed as it is, even when null.
            ItemTextUpdater.takeFileName(this.fragment.dataBase, arrayList.get(indexOf), this.newName);
        } else {
            // No filter list: position indexes files directly. Each lookup re-reads
            // files.get(position), whose path stays the old one until the assignment further down.
            FileListAdapter fileListAdapter6 = this.fragment.adapter;
            Intrinsics.checkNotNull(fileListAdapter6 == null ? null : fileListAdapter6.files);
            if (fileListAdapter6.files.get(this.position).title != null) {
                FileListAdapter fileListAdapter7 = this.fragment.adapter;
                Intrinsics.checkNotNull(fileListAdapter7 == null ? null : fileListAdapter7.files);
                fileListAdapter7.files.get(this.position).title = this.editText.getText().toString();
            } else {
                FileListAdapter fileListAdapter8 = this.fragment.adapter;
                Intrinsics.checkNotNull(fileListAdapter8 == null ? null : fileListAdapter8.files);
                fileListAdapter8.files.get(this.position).name = this.editText.getText().toString();
            }
            DocumentsDataBase documentsDataBase11 = this.fragment.dataBase;
            FileDao recentFilesDao4 = documentsDataBase11 == null ? null : documentsDataBase11.getRecentFilesDao();
            FileRecord findRecord2 = recentFilesDao4 == null ? null : recentFilesDao4.getByPath(fileListAdapter6.files.get(this.position).path);
            // As in the filtered branch, the recent-files row, not the item, decides between
            // updating the title and the name.
            if ((findRecord2 == null ? null : findRecord2.fileTitle) != null) {
                DocumentsDataBase documentsDataBase12 = this.fragment.dataBase;
                FileDao recentFilesDao5 = documentsDataBase12 == null ? null : documentsDataBase12.getRecentFilesDao();
                if (recentFilesDao5 != null) {
                    recentFilesDao5.updateTitle(fileListAdapter6.files.get(this.position).path, this.editText.getText().toString());
                }
                DocumentsDataBase documentsDataBase13 = this.fragment.dataBase;
                RecentFilesDao favouriteFilesDao7 = documentsDataBase13 == null ? null : documentsDataBase13.getFavouriteFilesDao();
                BookmarkRecord findFileByPath4 = favouriteFilesDao7 == null ? null : favouriteFilesDao7.findFileByPath(fileListAdapter6.files.get(this.position).path);
                if (findFileByPath4 != null) {
                    DocumentsDataBase documentsDataBase14 = this.fragment.dataBase;
                    RecentFilesDao favouriteFilesDao8 = documentsDataBase14 == null ? null : documentsDataBase14.getFavouriteFilesDao();
                    if (favouriteFilesDao8 != null) {
                        favouriteFilesDao8.updateFileTitle(fileListAdapter6.files.get(this.position).path, this.editText.getText().toString());
                    }
                }
            } else {
                DocumentsDataBase documentsDataBase15 = this.fragment.dataBase;
                FileDao recentFilesDao6 = documentsDataBase15 == null ? null : documentsDataBase15.getRecentFilesDao();
                if (recentFilesDao6 != null) {
                    recentFilesDao6.updateName(fileListAdapter6.files.get(this.position).path, this.editText.getText().toString());
                }
                DocumentsDataBase documentsDataBase16 = this.fragment.dataBase;
                RecentFilesDao favouriteFilesDao9 = documentsDataBase16 == null ? null : documentsDataBase16.getFavouriteFilesDao();
                BookmarkRecord findFileByPath5 = favouriteFilesDao9 == null ? null : favouriteFilesDao9.findFileByPath(fileListAdapter6.files.get(this.position).path);
                if (findFileByPath5 != null) {
                    DocumentsDataBase documentsDataBase17 = this.fragment.dataBase;
                    RecentFilesDao favouriteFilesDao10 = documentsDataBase17 == null ? null : documentsDataBase17.getFavouriteFilesDao();
                    if (favouriteFilesDao10 != null) {
                        favouriteFilesDao10.updateFileName(fileListAdapter6.files.get(this.position).path, this.editText.getText().toString());
                    }
                }
            }
            DocumentsDataBase documentsDataBase18 = this.fragment.dataBase;
            FileDao recentFilesDao7 = documentsDataBase18 == null ? null : documentsDataBase18.getRecentFilesDao();
            if (recentFilesDao7 != null) {
                recentFilesDao7.updatePath(fileListAdapter6.files.get(this.position).path, this.newName);
            }
            DocumentsDataBase documentsDataBase19 = this.fragment.dataBase;
            RecentFilesDao favouriteFilesDao11 = documentsDataBase19 == null ? null : documentsDataBase19.getFavouriteFilesDao();
            // The favourites lookup result is kept in z so that the path update runs only for an
            // existing row; z starts false and is set only here.
            if ((favouriteFilesDao11 == null ? null : favouriteFilesDao11.findFileByPath(fileListAdapter6.files.get(this.position).path)) != null) {
                z = true;
            }
            if (z) {
                DocumentsDataBase documentsDataBase20 = this.fragment.dataBase;
                RecentFilesDao favouriteFilesDao12 = documentsDataBase20 == null ? null : documentsDataBase20.getFavouriteFilesDao();
                if (favouriteFilesDao12 != null) {
                    favouriteFilesDao12.updateFilePath(fileListAdapter6.files.get(this.position).path, this.newName);
                }
            }
            FileListAdapter fileListAdapter9 = this.fragment.adapter;
            if (fileListAdapter9 != null) {
                arrayList = fileListAdapter9.files;
            }
            Intrinsics.checkNotNull(arrayList);
            // The item fetched here is the same slot of files whose title or name was set at the
            // top of this branch.
            arrayList.get(this.position).path = this.newName;
            ItemTextUpdater.takeFileName(this.fragment.dataBase, arrayList.get(this.position), this.newName);
        }
        // When the fragment has no activity, the method ends with the data changed but without
        // posting FileListUpdater.
        Activity activity = this.fragment.getActivity();
        if (activity == null) {
            return;
        }
        // Posts FileListUpdater with kind 1 to the UI thread, passing it the same position,
        // fragment and dialog.
        activity.runOnUiThread(new FileListUpdater(this.position, 1, this.fragment, this.dialog));
    }
}
