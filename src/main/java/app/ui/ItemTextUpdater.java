/*
 * Renames one file entry after an edit dialog. run picks the edited item from the fragment's
 * adapter and writes the typed text into its title or name. It mirrors that change into the
 * favourite and recent tables, finding rows by the old path, then moves the item and those rows to
 * the new path. Both lists, both tables and the item stay in step only because every lookup by the
 * old path happens before the path is replaced. takeFileName then resets names from the new path,
 * and the list refresh and dialog handling are posted to the UI thread.
 */
package app.ui;

import androidx.appcompat.app.AlertDialog;
import elvibex.office.reader.documentapp.filemanager.DataBase.DocumentsDataBase;

import android.app.Activity;
import android.widget.EditText;


import app.actions.FileListAdapter;
import app.model.FileItem;
import app.recent.BookmarkRecord;
import app.recent.FileDao;
import app.recent.FileRecord;
import app.recent.RecentFilesDao;

import kotlin.jvm.internal.Intrinsics;

// Applies a rename to the adapter lists and to the recent and favourite tables, then refreshes the list on the UI thread.
public final class ItemTextUpdater extends Thread {
    /**
     * Passed on to the UI-thread runnable once the update is done; this class never touches it
     * itself.
     */
    public final AlertDialog $dialog;
    /**
     * Source of the new title or name; its text is read again at each write, so every write sees
     * the text as it is when run executes.
     */
    public final EditText $editText;
    /**
     * New full path; rows and items are moved to it last, and takeFileName derives the new name
     * from its final segment.
     */
    public final String $newKey;
    /**
     * Index into the filtered list when the adapter has one, otherwise into the full files list.
     */
    public final int $position;
    /**
     * Fragment whose adapter and database fields are read and changed in place; nothing is cached,
     * so each step sees their current values.
     */
    public final FilesFragment this$0;

    /**
     * Only stores the values; all work happens in run.
     */
    public ItemTextUpdater(FilesFragment filesFragment, int i, EditText editText, String str, AlertDialog dialog) {
        this.this$0 = filesFragment;
        this.$position = i;
        this.$editText = editText;
        this.$newKey = str;
        this.$dialog = dialog;
    }

    @Override
    public final void run() {
        FileItem fileItem;
        RecentFilesDao recentFilesDao;
        FileDao favouriteFilesDao;
        BookmarkRecord fileRecord;
        FileRecord bookmarkRecord;
        // Example: with a filtered list [b, d] and position 1, the edited item is d; in files [a,
        // b, c, d], indexOf gives 3, and that entry is updated too. Without a filtered list,
        // position indexes files directly and no search is needed.
        if ((this.this$0.adapter != null ? this.this$0.adapter.filteredFiles : null) != null) {
            FileListAdapter adapter = this.this$0.adapter;
            // Kotlin's checkNotNull throws a NullPointerException if the adapter or its list is
            // null, so a missing list ends run before any change.
            Intrinsics.checkNotNull(adapter != null ? adapter.filteredFiles : null);
            Object obj = adapter.filteredFiles.get(this.$position);
            Intrinsics.checkNotNullExpressionValue(obj, "mAdapter?.getFilteredList()!!.get(position)");
            FileItem editedItem = (FileItem) obj;
            FileListAdapter adapter2 = this.this$0.adapter;
            Intrinsics.checkNotNull(adapter2 != null ? adapter2.files : null);
            // indexOf matches by equals; if the item is not in files it returns -1, and the get on
            // that index throws after the filtered item has already been renamed.
            int indexOf = adapter2.files.indexOf(editedItem);
            // An item that already has a title keeps showing it, so the new text replaces the
            // title; otherwise it replaces the name.
            if (editedItem.title != null) {
                editedItem.title = this.$editText.getText().toString();
                FileListAdapter adapter3 = this.this$0.adapter;
                Intrinsics.checkNotNull(adapter3 != null ? adapter3.files : null);
                adapter3.files.get(indexOf).title = this.$editText.getText().toString();
            } else {
                editedItem.name = this.$editText.getText().toString();
                FileListAdapter adapter4 = this.this$0.adapter;
                Intrinsics.checkNotNull(adapter4 != null ? adapter4.files : null);
                adapter4.files.get(indexOf).name = this.$editText.getText().toString();
            }
            DocumentsDataBase database = this.this$0.database;
            // Favourite table: the row is found by the item's old path, and its fileTitle decides
            // whether the title or the name column gets the new text.
            if (((database == null || (recentFilesDao = database.getFavouriteFilesDao()) == null) ? null : recentFilesDao.findFileByPath(editedItem.path)) != null) {
                DocumentsDataBase database2 = this.this$0.database;
                if (((database2 == null || (recentFilesDao = database2.getFavouriteFilesDao()) == null) ? null : recentFilesDao.findFileByPath(editedItem.path)).fileTitle != null) {
                    DocumentsDataBase database3 = this.this$0.database;
                    if (database3 != null && (recentFilesDao = database3.getFavouriteFilesDao()) != null) {
                        recentFilesDao.updateFileTitle(editedItem.path, this.$editText.getText().toString());
                    }
                } else {
                    DocumentsDataBase database4 = this.this$0.database;
                    if (database4 != null && (recentFilesDao = database4.getFavouriteFilesDao()) != null) {
                        recentFilesDao.updateFileName(editedItem.path, this.$editText.getText().toString());
                    }
                }
                // The path moves last because the title and name updates above are keyed by the
                // old path and would find nothing afterwards.
                DocumentsDataBase database5 = this.this$0.database;
                if (!(database5 == null || (recentFilesDao = database5.getFavouriteFilesDao()) == null)) {
                    recentFilesDao.updateFilePath(editedItem.path, this.$newKey);
                }
            }
            // Recent table, same steps as the favourite table: look up by old path, update title
            // or name, then move the path. A null database or DAO skips the step without error.
            DocumentsDataBase database6 = this.this$0.database;
            if (((database6 == null || (favouriteFilesDao = database6.getRecentFilesDao()) == null) ? null : favouriteFilesDao.getByPath(editedItem.path)) != null) {
                DocumentsDataBase database7 = this.this$0.database;
                if (((database7 == null || (favouriteFilesDao = database7.getRecentFilesDao()) == null) ? null : favouriteFilesDao.getByPath(editedItem.path)).fileTitle != null) {
                    DocumentsDataBase database8 = this.this$0.database;
                    if (database8 != null && (favouriteFilesDao = database8.getRecentFilesDao()) != null) {
                        favouriteFilesDao.updateTitle(editedItem.path, this.$editText.getText().toString());
                    }
                } else {
                    DocumentsDataBase database9 = this.this$0.database;
                    if (database9 != null && (favouriteFilesDao = database9.getRecentFilesDao()) != null) {
                        favouriteFilesDao.updateName(editedItem.path, this.$editText.getText().toString());
                    }
                }
                DocumentsDataBase database10 = this.this$0.database;
                if (!(database10 == null || (favouriteFilesDao = database10.getRecentFilesDao()) == null)) {
                    favouriteFilesDao.updatePath(editedItem.path, this.$newKey);
                }
            }
            // Replaced only after both tables have been searched by the old path.
            editedItem.path = this.$newKey;
            FileListAdapter adapter5 = this.this$0.adapter;
            Intrinsics.checkNotNull(adapter5 != null ? adapter5.files : null);
            // The files entry is picked so the path change after this branch also reaches it.
            fileItem = adapter5.files.get(indexOf);
        } else {
            // No filtered list: position addresses files directly, and each write and lookup reads
            // that entry again.
            FileListAdapter adapter6 = this.this$0.adapter;
            Intrinsics.checkNotNull(adapter6 != null ? adapter6.files : null);
            if (adapter6.files.get(this.$position).title != null) {
                FileListAdapter adapter7 = this.this$0.adapter;
                Intrinsics.checkNotNull(adapter7 != null ? adapter7.files : null);
                adapter7.files.get(this.$position).title = this.$editText.getText().toString();
            } else {
                FileListAdapter adapter8 = this.this$0.adapter;
                Intrinsics.checkNotNull(adapter8 != null ? adapter8.files : null);
                adapter8.files.get(this.$position).name = this.$editText.getText().toString();
            }
            DocumentsDataBase database11 = this.this$0.database;
            // Keyed by the entry's current path, which is still the old one until after this
            // branch.
            if (((database11 == null || (recentFilesDao = database11.getFavouriteFilesDao()) == null) ? null : recentFilesDao.findFileByPath(this.this$0.adapter.files.get(this.$position).path)) != null) {
                DocumentsDataBase database12 = this.this$0.database;
                if (((database12 == null || (recentFilesDao = database12.getFavouriteFilesDao()) == null || (fileRecord = recentFilesDao.findFileByPath(this.this$0.adapter.files.get(this.$position).path)) == null) ? null : fileRecord.fileTitle) != null) {
                    DocumentsDataBase database13 = this.this$0.database;
                    if (!(database13 == null || (recentFilesDao = database13.getFavouriteFilesDao()) == null)) {
                        recentFilesDao.updateFileTitle(this.this$0.adapter.files.get(this.$position).path, this.$editText.getText().toString());
                    }
                } else {
                    DocumentsDataBase database14 = this.this$0.database;
                    if (!(database14 == null || (recentFilesDao = database14.getFavouriteFilesDao()) == null)) {
                        recentFilesDao.updateFileName(this.this$0.adapter.files.get(this.$position).path, this.$editText.getText().toString());
                    }
                }
                DocumentsDataBase database15 = this.this$0.database;
                if (!(database15 == null || (recentFilesDao = database15.getFavouriteFilesDao()) == null)) {
                    recentFilesDao.updateFilePath(this.this$0.adapter.files.get(this.$position).path, this.$newKey);
                }
            }
            DocumentsDataBase database16 = this.this$0.database;
            if (((database16 == null || (favouriteFilesDao = database16.getRecentFilesDao()) == null) ? null : favouriteFilesDao.getByPath(this.this$0.adapter.files.get(this.$position).path)) != null) {
                DocumentsDataBase database17 = this.this$0.database;
                if (((database17 == null || (favouriteFilesDao = database17.getRecentFilesDao()) == null || (bookmarkRecord = favouriteFilesDao.getByPath(this.this$0.adapter.files.get(this.$position).path)) == null) ? null : bookmarkRecord.fileTitle) != null) {
                    DocumentsDataBase database18 = this.this$0.database;
                    if (!(database18 == null || (favouriteFilesDao = database18.getRecentFilesDao()) == null)) {
                        favouriteFilesDao.updateTitle(this.this$0.adapter.files.get(this.$position).path, this.$editText.getText().toString());
                    }
                } else {
                    DocumentsDataBase database19 = this.this$0.database;
                    if (!(database19 == null || (favouriteFilesDao = database19.getRecentFilesDao()) == null)) {
                        favouriteFilesDao.updateName(this.this$0.adapter.files.get(this.$position).path, this.$editText.getText().toString());
                    }
                }
                DocumentsDataBase database20 = this.this$0.database;
                if (!(database20 == null || (favouriteFilesDao = database20.getRecentFilesDao()) == null)) {
                    favouriteFilesDao.updatePath(this.this$0.adapter.files.get(this.$position).path, this.$newKey);
                }
            }
            FileListAdapter adapter9 = this.this$0.adapter;
            Intrinsics.checkNotNull(adapter9 != null ? adapter9.files : null);
            fileItem = adapter9.files.get(this.$position);
        }
        // From here every table row for this item is keyed by the new path, which takeFileName
        // relies on.
        fileItem.path = this.$newKey;
        // Runs after the path moves, so its updates, keyed by the new path, reach the moved rows.
        takeFileName(this.this$0.database, fileItem, this.$newKey);
        // getActivity returns null when the fragment is detached; then no refresh is posted and
        // the dialog is not passed on.
        Activity hostActivity = this.this$0.getActivity();
        if (hostActivity != null) {
            // runOnUiThread is used because Android views may only be changed on the main thread.
            hostActivity.runOnUiThread(new ListUpdateRunnable(this.$position, 2, this.this$0, this.$dialog));
        }
    }

    /**
     * The list and the details show the name before the title, so a named item takes the new
     * file's name too, in the list and in both tables (keyed by the new path).
     */
    public static void takeFileName(DocumentsDataBase db, FileItem item, String newPath) {
        // Items without a name are left as set in run. Example: the new path
        // "/storage/docs/report.pdf" gives the name "report.pdf", which replaces any text run
        // wrote into the name. With a null database only the item changes.
        if (item.name != null) {
            item.name = new java.io.File(newPath).getName();
            if (db != null) {
                db.getFavouriteFilesDao().updateFileName(newPath, item.name);
                db.getRecentFilesDao().updateName(newPath, item.name);
            }
        }
    }
}
