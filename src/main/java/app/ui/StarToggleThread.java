/*
 * Flips a list item's favourite state off the main thread and then posts a list refresh to the UI
 * thread. The direction of the flip depends on whether getRecentFilesDao holds a record for the
 * item's path. When it does, that record is deleted and the item's favourite becomes FALSE. When
 * it does not, a new FileRecord is built from the item and inserted, and favourite becomes TRUE.
 * In both cases a row already stored for the path through getFavouriteFilesDao is updated to
 * match. With a filtered list the position indexes it and the matching entry in files is changed
 * too; otherwise the position indexes files.
 */
package app.ui;

import elvibex.office.reader.documentapp.filemanager.DataBase.DocumentsDataBase;

import android.app.Activity;

import app.actions.FileListAdapter;
import app.recent.BookmarkRecord;
import app.recent.FileDao;
import app.recent.FileRecord;
import app.recent.RecentFilesDao;

import kotlin.jvm.internal.Intrinsics;

import app.model.FileItem;

import java.util.ArrayList;
import java.util.List;

// Toggles the favourite state of a list item and stores it in the database
public final class StarToggleThread extends Thread {
    public static final int CLASS_ID;
    /**
     * Provides the adapter lists and the database; every access below goes back through it rather
     * than keeping the lists locally.
     */
    public final FilesFragment fragment;
    /**
     * Index into filteredFiles when the adapter has one at run time, else into files; it is read
     * when run executes, not when the thread is created.
     */
    public final int position;

    static {
        CLASS_ID = 0;
    }

    public StarToggleThread(FilesFragment filesFragment, int i) {
        super();
        this.fragment = filesFragment;
        this.position = i;
    }

    /**
     * Runs on this background thread, so the database calls here stay off the UI thread; only the
     * final refresh is handed to the main thread.
     */
    @Override
    public final void run() {
        FilesFragment filesFragment = this.fragment;
        FileListAdapter fileListAdapter = filesFragment.adapter;
        // With no adapter at all, nothing is toggled and no refresh is posted.
        if (fileListAdapter != null) {
            Activity activity;
            Runnable runnable;
            // Filtered view: the tapped row comes from filteredFiles and its twin in files is
            // found by equality.
            if ((fileListAdapter != null ? fileListAdapter.filteredFiles : null) != null) {
                ArrayList<FileItem> filteredList;
                FileItem fileItem;
                if (fileListAdapter != null && (filteredList = fileListAdapter.filteredFiles) != null) {
                    // fileItem is null only if filteredFiles turned null between the check above
                    // and this read.
                    fileItem = filteredList.get(this.position);
                } else {
                    fileItem = null;
                }
                FileListAdapter fileListAdapter2 = this.fragment.adapter;
                List<FileItem> files;
                if (fileListAdapter2 != null) {
                    files = fileListAdapter2.files;
                } else {
                    files = null;
                }
                Intrinsics.checkNotNull(files);
                // indexOf matches by FileItem.equals; the later files.get(indexOf) needs the item
                // to be present in files, because a miss gives -1.
                int indexOf = files.indexOf(fileItem);
                DocumentsDataBase documentsDataBase = this.fragment.database;
                FileDao fileDao;
                FileRecord fileRecord;
                // A missing database or DAO counts the same as having no record, so the insert
                // branch is taken; there its insert is skipped but the item is still marked TRUE.
                if (documentsDataBase != null && (fileDao = documentsDataBase.getRecentFilesDao()) != null) {
                    fileRecord = fileDao.getByPath(fileItem != null ? fileItem.path : null);
                } else {
                    fileRecord = null;
                }
                // A stored record means the item is treated as starred, so this branch turns the
                // star off.
                if (fileRecord != null) {
                    DocumentsDataBase documentsDataBase2 = this.fragment.database;
                    if (documentsDataBase2 != null) {
                        FileDao recentFilesDao = documentsDataBase2.getRecentFilesDao();
                        if (recentFilesDao != null) {
                            DocumentsDataBase documentsDataBase3 = this.fragment.database;
                            FileDao fileDao2;
                            FileRecord fileRecord2;
                            if (documentsDataBase3 != null && (fileDao2 = documentsDataBase3.getRecentFilesDao()) != null) {
                                // The record to delete is looked up by path a second time instead
                                // of reusing fileRecord.
                                fileRecord2 = fileDao2.getByPath(fileItem != null ? fileItem.path : null);
                            } else {
                                fileRecord2 = null;
                            }
                            // delete receives that second lookup's result, which matches
                            // fileRecord when nothing changed the table in between.
                            recentFilesDao.delete(fileRecord2);
                        }
                    }
                    FileListAdapter fileListAdapter4 = this.fragment.adapter;
                    ArrayList<FileItem> files2;
                    if (fileListAdapter4 != null) {
                        files2 = fileListAdapter4.files;
                    } else {
                        files2 = null;
                    }
                    Intrinsics.checkNotNull(files2);
                    // The chained assignment writes FALSE into the entry in files and keeps it in
                    // favourite, which is then copied to the filtered item, so both lists agree
                    // even if they hold distinct objects.
                    Boolean favourite = files2.get(indexOf).favourite = Boolean.FALSE;
                    if (fileItem != null) {
                        fileItem.favourite = favourite;
                    }
                    DocumentsDataBase documentsDataBase5 = this.fragment.database;
                    RecentFilesDao favouriteFilesDao;
                    BookmarkRecord bookmarkRecord;
                    // The favourite table is only updated here, never inserted into: with no
                    // stored row for the path, that table is left as it is.
                    if (documentsDataBase5 != null && (favouriteFilesDao = documentsDataBase5.getFavouriteFilesDao()) != null) {
                        bookmarkRecord = favouriteFilesDao.findFileByPath(fileItem != null ? fileItem.path : null);
                    } else {
                        bookmarkRecord = null;
                    }
                    if (bookmarkRecord != null) {
                        DocumentsDataBase documentsDataBase6 = this.fragment.database;
                        if (documentsDataBase6 != null) {
                            RecentFilesDao favouriteFilesDao2 = documentsDataBase6.getFavouriteFilesDao();
                            if (favouriteFilesDao2 != null) {
                                favouriteFilesDao2.updateFavorite(fileItem != null ? fileItem.path : null, false);
                            }
                        }
                    }
                } else {
                    // The insert needs a non-null item plus a database and DAO; if any is missing,
                    // only the in-memory flag changes.
                    if (fileItem != null) {
                        DocumentsDataBase documentsDataBase7 = this.fragment.database;
                        if (documentsDataBase7 != null) {
                            FileDao recentFilesDao = documentsDataBase7.getRecentFilesDao();
                            if (recentFilesDao != null) {
                                String str = fileItem.name;
                                String str2 = fileItem.title;
                                Integer num = fileItem.type;
                                Long l = fileItem.date;
                                Long l2 = fileItem.dateModified;
                                String str3 = fileItem.path;
                                Double d = fileItem.size;
                                Boolean bool7 = Boolean.TRUE;
                                Boolean bool4 = fileItem.selected;
                                Boolean bool5 = fileItem.recent;
                                Long l3 = fileItem.viewedTime;
                                // The FileRecord is built from the item in constructor order name,
                                // title, type, date, dateModified, path, size, TRUE, selected,
                                // recent, viewedTime, so Boolean.TRUE takes the place of the
                                // item's own flag in that slot.
                                recentFilesDao.insert(new FileRecord(str, str2, num, l, l2, str3, d, bool7, bool4, bool5, l3));
                            }
                        }
                    }
                    FileListAdapter fileListAdapter5 = this.fragment.adapter;
                    ArrayList<FileItem> files2;
                    if (fileListAdapter5 != null) {
                        files2 = fileListAdapter5.files;
                    } else {
                        files2 = null;
                    }
                    Intrinsics.checkNotNull(files2);
                    // Marks the entry in files and, through favourite, the filtered item, as
                    // starred.
                    Boolean favourite = files2.get(indexOf).favourite = Boolean.TRUE;
                    if (fileItem != null) {
                        fileItem.favourite = favourite;
                    }
                    DocumentsDataBase documentsDataBase8 = this.fragment.database;
                    RecentFilesDao favouriteFilesDao3;
                    BookmarkRecord bookmarkRecord;
                    if (documentsDataBase8 != null && (favouriteFilesDao3 = documentsDataBase8.getFavouriteFilesDao()) != null) {
                        bookmarkRecord = favouriteFilesDao3.findFileByPath(fileItem != null ? fileItem.path : null);
                    } else {
                        bookmarkRecord = null;
                    }
                    // Update-only, as in the unstar branch: an existing row for the path is
                    // switched to true, and a missing one stays missing.
                    if (bookmarkRecord != null) {
                        DocumentsDataBase documentsDataBase9 = this.fragment.database;
                        if (documentsDataBase9 != null) {
                            RecentFilesDao favouriteFilesDao4 = documentsDataBase9.getFavouriteFilesDao();
                            if (favouriteFilesDao4 != null) {
                                favouriteFilesDao4.updateFavorite(fileItem != null ? fileItem.path : null, true);
                            }
                        }
                    }
                }
                activity = this.fragment.getActivity();
                // getActivity is null once the fragment is detached; the thread then ends without
                // a refresh, although its database and list changes remain.
                if (activity == null) {
                    return;
                }
                FilesFragment filesFragment2 = this.fragment;
                // The filtered branch posts a TaskDispatcher built with 0 and the fragment,
                // whereas the unfiltered branch below posts a FileListRefresher built with 2.
                runnable = new TaskDispatcher(0, filesFragment2);
            } else {
                // Unfiltered view: position indexes files directly, and each access re-reads the
                // list from fragment.adapter.
                DocumentsDataBase documentsDataBase10 = filesFragment.database;
                FileDao fileDao;
                FileRecord fileRecord;
                if (documentsDataBase10 != null && (fileDao = documentsDataBase10.getRecentFilesDao()) != null) {
                    FileListAdapter fileListAdapter6 = this.fragment.adapter;
                    ArrayList<FileItem> files;
                    if (fileListAdapter6 != null) {
                        files = fileListAdapter6.files;
                    } else {
                        files = null;
                    }
                    Intrinsics.checkNotNull(files);
                    // The path at position is the lookup key; a database or DAO that is null
                    // leaves fileRecord null and selects the star-on branch.
                    fileRecord = fileDao.getByPath(files.get(this.position).path);
                } else {
                    fileRecord = null;
                }
                RecentFilesDao favouriteFilesDao;
                String path;
                boolean favourite;
                // A stored record means the star is turned off, as in the filtered branch.
                if (fileRecord != null) {
                    DocumentsDataBase documentsDataBase11 = this.fragment.database;
                    if (documentsDataBase11 != null) {
                        FileDao recentFilesDao = documentsDataBase11.getRecentFilesDao();
                        if (recentFilesDao != null) {
                            DocumentsDataBase documentsDataBase12 = this.fragment.database;
                            FileDao fileDao2;
                            FileRecord fileRecord2;
                            if (documentsDataBase12 != null && (fileDao2 = documentsDataBase12.getRecentFilesDao()) != null) {
                                FileListAdapter fileListAdapter7 = this.fragment.adapter;
                                ArrayList<FileItem> files;
                                if (fileListAdapter7 != null) {
                                    files = fileListAdapter7.files;
                                } else {
                                    files = null;
                                }
                                Intrinsics.checkNotNull(files);
                                // As above, the record to delete is fetched again by path rather
                                // than reusing fileRecord.
                                fileRecord2 = fileDao2.getByPath(files.get(this.position).path);
                            } else {
                                fileRecord2 = null;
                            }
                            recentFilesDao.delete(fileRecord2);
                        }
                    }
                    FileListAdapter fileListAdapter8 = this.fragment.adapter;
                    ArrayList<FileItem> files;
                    if (fileListAdapter8 != null) {
                        files = fileListAdapter8.files;
                    } else {
                        files = null;
                    }
                    Intrinsics.checkNotNull(files);
                    // Only files is changed, because no filtered list exists in this branch.
                    files.get(this.position).favourite = Boolean.FALSE;
                    DocumentsDataBase documentsDataBase14 = this.fragment.database;
                    RecentFilesDao favouriteFilesDao5;
                    BookmarkRecord bookmarkRecord;
                    if (documentsDataBase14 != null && (favouriteFilesDao5 = documentsDataBase14.getFavouriteFilesDao()) != null) {
                        FileListAdapter fileListAdapter9 = this.fragment.adapter;
                        ArrayList<FileItem> files2;
                        if (fileListAdapter9 != null) {
                            files2 = fileListAdapter9.files;
                        } else {
                            files2 = null;
                        }
                        Intrinsics.checkNotNull(files2);
                        bookmarkRecord = favouriteFilesDao5.findFileByPath(files2.get(this.position).path);
                    } else {
                        bookmarkRecord = null;
                    }
                    // The favourite row is updated only when one already exists for this path.
                    if (bookmarkRecord != null) {
                        DocumentsDataBase documentsDataBase15 = this.fragment.database;
                        if (documentsDataBase15 != null) {
                            favouriteFilesDao = documentsDataBase15.getFavouriteFilesDao();
                            if (favouriteFilesDao != null) {
                                FileListAdapter fileListAdapter10 = this.fragment.adapter;
                                ArrayList<FileItem> files2;
                                if (fileListAdapter10 != null) {
                                    files2 = fileListAdapter10.files;
                                } else {
                                    files2 = null;
                                }
                                Intrinsics.checkNotNull(files2);
                                path = files2.get(this.position).path;
                                favourite = false;
                                favouriteFilesDao.updateFavorite(path, favourite);
                            }
                        }
                    }
                } else {
                    // Star-on path: a record is inserted only when both the database and its DAO
                    // are present.
                    DocumentsDataBase documentsDataBase16 = this.fragment.database;
                    if (documentsDataBase16 != null) {
                        FileDao recentFilesDao = documentsDataBase16.getRecentFilesDao();
                        if (recentFilesDao != null) {
                            FileListAdapter fileListAdapter11 = this.fragment.adapter;
                            ArrayList<FileItem> files1;
                            if (fileListAdapter11 != null) {
                                files1 = fileListAdapter11.files;
                            } else {
                                files1 = null;
                            }
                            Intrinsics.checkNotNull(files1);
                            // Each field comes from a fresh files.get(position); all of them refer
                            // to the same entry only while nothing changes files between the
                            // reads.
                            String str7 = files1.get(this.position).name;
                            FileListAdapter fileListAdapter12 = this.fragment.adapter;
                            ArrayList<FileItem> files2;
                            if (fileListAdapter12 != null) {
                                files2 = fileListAdapter12.files;
                            } else {
                                files2 = null;
                            }
                            Intrinsics.checkNotNull(files2);
                            String str8 = files2.get(this.position).title;
                            FileListAdapter fileListAdapter13 = this.fragment.adapter;
                            ArrayList<FileItem> files3;
                            if (fileListAdapter13 != null) {
                                files3 = fileListAdapter13.files;
                            } else {
                                files3 = null;
                            }
                            Intrinsics.checkNotNull(files3);
                            Integer num2 = files3.get(this.position).type;
                            FileListAdapter fileListAdapter14 = this.fragment.adapter;
                            ArrayList<FileItem> files4;
                            if (fileListAdapter14 != null) {
                                files4 = fileListAdapter14.files;
                            } else {
                                files4 = null;
                            }
                            Intrinsics.checkNotNull(files4);
                            Long l3 = files4.get(this.position).date;
                            FileListAdapter fileListAdapter15 = this.fragment.adapter;
                            ArrayList<FileItem> files5;
                            if (fileListAdapter15 != null) {
                                files5 = fileListAdapter15.files;
                            } else {
                                files5 = null;
                            }
                            Intrinsics.checkNotNull(files5);
                            Long l4 = files5.get(this.position).dateModified;
                            FileListAdapter fileListAdapter16 = this.fragment.adapter;
                            ArrayList<FileItem> files6;
                            if (fileListAdapter16 != null) {
                                files6 = fileListAdapter16.files;
                            } else {
                                files6 = null;
                            }
                            Intrinsics.checkNotNull(files6);
                            String str9 = files6.get(this.position).path;
                            FileListAdapter fileListAdapter17 = this.fragment.adapter;
                            ArrayList<FileItem> files7;
                            if (fileListAdapter17 != null) {
                                files7 = fileListAdapter17.files;
                            } else {
                                files7 = null;
                            }
                            Intrinsics.checkNotNull(files7);
                            Double d2 = files7.get(this.position).size;
                            // Same constructor slot as in the filtered branch: TRUE replaces the
                            // item's own flag there.
                            Boolean bool9 = Boolean.TRUE;
                            FileListAdapter fileListAdapter18 = this.fragment.adapter;
                            ArrayList<FileItem> files8;
                            if (fileListAdapter18 != null) {
                                files8 = fileListAdapter18.files;
                            } else {
                                files8 = null;
                            }
                            Intrinsics.checkNotNull(files8);
                            Boolean bool10 = files8.get(this.position).selected;
                            FileListAdapter fileListAdapter19 = this.fragment.adapter;
                            ArrayList<FileItem> files9;
                            if (fileListAdapter19 != null) {
                                files9 = fileListAdapter19.files;
                            } else {
                                files9 = null;
                            }
                            Intrinsics.checkNotNull(files9);
                            Boolean bool11 = files9.get(this.position).recent;
                            FileListAdapter fileListAdapter20 = this.fragment.adapter;
                            ArrayList<FileItem> files10;
                            if (fileListAdapter20 != null) {
                                files10 = fileListAdapter20.files;
                            } else {
                                files10 = null;
                            }
                            Intrinsics.checkNotNull(files10);
                            Long l5 = files10.get(this.position).viewedTime;
                            // The record holds the item's values as read just above, with the
                            // forced TRUE in its eighth slot.
                            recentFilesDao.insert(new FileRecord(str7, str8, num2, l3, l4, str9, d2, bool9, bool10, bool11, l5));
                        }
                    }
                    FileListAdapter fileListAdapter21 = this.fragment.adapter;
                    ArrayList<FileItem> files;
                    if (fileListAdapter21 != null) {
                        files = fileListAdapter21.files;
                    } else {
                        files = null;
                    }
                    Intrinsics.checkNotNull(files);
                    // The in-memory star is set even when the insert above was skipped for a
                    // missing database.
                    files.get(this.position).favourite = Boolean.TRUE;
                    DocumentsDataBase documentsDataBase17 = this.fragment.database;
                    RecentFilesDao favouriteFilesDao6;
                    BookmarkRecord bookmarkRecord;
                    if (documentsDataBase17 != null && (favouriteFilesDao6 = documentsDataBase17.getFavouriteFilesDao()) != null) {
                        FileListAdapter fileListAdapter22 = this.fragment.adapter;
                        ArrayList<FileItem> files2;
                        if (fileListAdapter22 != null) {
                            files2 = fileListAdapter22.files;
                        } else {
                            files2 = null;
                        }
                        Intrinsics.checkNotNull(files2);
                        bookmarkRecord = favouriteFilesDao6.findFileByPath(files2.get(this.position).path);
                    } else {
                        bookmarkRecord = null;
                    }
                    // Update-only rule again: with no existing favourite row, this table keeps no
                    // entry for the path.
                    if (bookmarkRecord != null) {
                        DocumentsDataBase documentsDataBase18 = this.fragment.database;
                        if (documentsDataBase18 != null) {
                            favouriteFilesDao = documentsDataBase18.getFavouriteFilesDao();
                            if (favouriteFilesDao != null) {
                                FileListAdapter fileListAdapter23 = this.fragment.adapter;
                                ArrayList<FileItem> files2;
                                if (fileListAdapter23 != null) {
                                    files2 = fileListAdapter23.files;
                                } else {
                                    files2 = null;
                                }
                                Intrinsics.checkNotNull(files2);
                                path = files2.get(this.position).path;
                                favourite = true;
                                favouriteFilesDao.updateFavorite(path, favourite);
                            }
                        }
                    }
                }
                // Same detached-fragment check as the filtered branch: no activity means no
                // refresh is posted.
                activity = this.fragment.getActivity();
                if (activity == null) {
                    return;
                }
                FilesFragment filesFragment2 = this.fragment;
                runnable = new FileListRefresher(filesFragment2, 2);
            }
            // The chosen runnable is posted to the main thread, since adapter notifications and
            // view updates may only run on the UI thread.
            activity.runOnUiThread(runnable);
        }
    }
}
