/*
 * Handles presses on a file list's rows, their menu buttons and their star buttons, reading and
 * changing the shared state of the FilesFragment it wraps. A row tap or menu press first checks
 * that the row's file still exists on disk. If it does, the handler raises a busy flag on the
 * fragment and then opens the file or shows the menu. If it does not, the row is removed from the
 * adapter's lists and a short toast is shown. A position means an index into filteredFiles while
 * the adapter has one, and an index into files otherwise. Star presses hand their work to a
 * StarToggleThread.
 */
package app.ui;

import elvibex.office.reader.documentapp.filemanager.DisplayActivity;
import elvibex.office.reader.documentapp.filemanager.PdfDisplayActivity;
import elvibex.office.reader.documentapp.filemanager.R;

import android.content.Intent;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.actions.FileListAdapter;
import app.fileopen.AppPreferences;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

import app.listeners.ItemActionListener;
import app.model.FileItem;

import java.io.File;
import java.util.ArrayList;

/**
 * Each callback re-reads fragment.adapter at every step rather than keeping it in a local, so each
 * check always sees the adapter the fragment holds at that moment.
 */
public final class FileListActions implements ItemActionListener {
    /**
     * Source of the adapter, analytics, prefs and busy flags used by every callback; getString and
     * getActivity here need the fragment to be attached.
     */
    public final FilesFragment fragment;

    public FileListActions(FilesFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Opens the tapped file, or prunes its row when the file has vanished; only the missing-file
     * paths fall through to the toast at the end.
     */
    @Override
    public final void onItemClick(int position) {
        FilesFragment filesFragment = this.fragment;
        // While searchActive is true a tap does nothing at all, not even logging; the flag is set
        // below just before a file is opened, so repeated taps are ignored until it is cleared
        // again.
        if (!filesFragment.searchActive) {
            FirebaseAnalytics firebaseAnalytics = filesFragment.analytics;
            // list stays null unless a branch fills it from adapter.files, and the checkNotNull
            // calls that follow fail with an exception when the adapter is gone.
            ArrayList<FileItem> list = null;
            if (firebaseAnalytics != null) {
                firebaseAnalytics.logEvent("files_screen_file_tap", null);
            }
            FileListAdapter fileListAdapter = this.fragment.adapter;
            // A non-null filteredFiles means the rows show a filtered view, so position indexes
            // that list here; the else branch treats position as an index into files.
            if ((fileListAdapter != null ? fileListAdapter.filteredFiles : null) != null) {
                FileListAdapter fileListAdapter2 = this.fragment.adapter;
                ArrayList<FileItem> filteredList;
                if (fileListAdapter2 != null) {
                    filteredList = fileListAdapter2.filteredFiles;
                } else {
                    filteredList = null;
                }
                Intrinsics.checkNotNull(filteredList);
                // The path is checked on disk at tap time because the file may have been deleted
                // or moved after the list was built; get throws if position is beyond the filtered
                // list.
                String path = filteredList.get(position).path;
                if (new File(path).exists()) {
                    FilesFragment filesFragment2 = this.fragment;
                    // Raising the flag before the worker starts closes the window in which a
                    // second tap could start a second opening.
                    filesFragment2.searchActive = true;
                    FileListAdapter fileListAdapter3 = filesFragment2.adapter;
                    FileItem fileItem = (FileItem) java.util.Objects.requireNonNull(fileListAdapter3 != null ? fileListAdapter3.filteredFiles : null,
                            "mAdapter?.getFilteredList()!!.get(psi)").get(position);
                    // The item and its filtered position go to a ListUpdateRunnable on a new
                    // thread, so this callback returns without waiting for that work.
                    ListUpdateRunnable openFileTask = new ListUpdateRunnable(this.fragment, fileItem, position);
                    new Thread(openFileTask).start();
                    return;
                }
                // The file is gone: drop it from the filtered list and from the full list
                FileListAdapter fileListAdapter4 = this.fragment.adapter;
                // The item is captured before it is removed below, because its path is still
                // needed to find matching entries in files.
                FileItem fileItem = (FileItem) java.util.Objects.requireNonNull(fileListAdapter4 != null ? fileListAdapter4.filteredFiles : null,
                        "mAdapter?.getFilteredList()!!.get(psi)").get(position);
                FileListAdapter fileListAdapter5 = this.fragment.adapter;
                ArrayList<FileItem> filteredList2;
                if (fileListAdapter5 != null) {
                    filteredList2 = fileListAdapter5.filteredFiles;
                } else {
                    filteredList2 = null;
                }
                Intrinsics.checkNotNull(filteredList2);
                // Removing the row from filteredFiles and reporting that single removal lets the
                // view drop just this row.
                filteredList2.remove(position);
                RecyclerView.Adapter adapter2 = this.fragment.adapter;
                if (adapter2 != null) {
                    adapter2.notifyItemRemoved(position);
                }
                FileListAdapter fileListAdapter6 = this.fragment.adapter;
                if (fileListAdapter6 != null) {
                    ArrayList<FileItem> filteredList3 = fileListAdapter6.filteredFiles;
                    Integer valueOf;
                    if (filteredList3 != null) {
                        valueOf = filteredList3.size();
                    } else {
                        valueOf = null;
                    }
                    Intrinsics.checkNotNull(valueOf);
                    // The count passed is the filtered list's size after the removal: with 5
                    // filtered rows and a tap at 2, 4 remain, so the call is
                    // notifyItemRangeChanged(2, 4).
                    fileListAdapter6.notifyItemRangeChanged(position, valueOf.intValue());
                }
                FileListAdapter fileListAdapter7 = this.fragment.adapter;
                ArrayList<FileItem> files;
                if (fileListAdapter7 != null) {
                    files = fileListAdapter7.files;
                } else {
                    files = null;
                }
                Intrinsics.checkNotNull(files);
                // The full list can hold entries for the same file, so every entry whose path
                // equals the removed item's path is dropped.
                if (files.size() > 0) {
                    FileListAdapter fileListAdapter8 = this.fragment.adapter;
                    ArrayList<FileItem> files2;
                    if (fileListAdapter8 != null) {
                        files2 = fileListAdapter8.files;
                    } else {
                        files2 = null;
                    }
                    Intrinsics.checkNotNull(files2);
                    // Walking from the last index down means a removal never shifts an entry that
                    // is still to be visited: with 3 entries the loop checks 2, 1 and 0, then
                    // stops when next becomes -1, and removing index 1 leaves index 0 where it
                    // was.
                    int size = files2.size() - 1;
                    if (size >= 0) {
                        while (true) {
                            int next = size - 1;
                            FileListAdapter fileListAdapter9 = this.fragment.adapter;
                            ArrayList<FileItem> files3;
                            if (fileListAdapter9 != null) {
                                files3 = fileListAdapter9.files;
                            } else {
                                files3 = null;
                            }
                            Intrinsics.checkNotNull(files3);
                            if (Intrinsics.areEqual(files3.get(size).path, fileItem.path)) {
                                FileListAdapter fileListAdapter10 = this.fragment.adapter;
                                ArrayList<FileItem> files4;
                                if (fileListAdapter10 != null) {
                                    files4 = fileListAdapter10.files;
                                } else {
                                    files4 = null;
                                }
                                Intrinsics.checkNotNull(files4);
                                files4.remove(size);
                                RecyclerView.Adapter adapter3 = this.fragment.adapter;
                                if (adapter3 != null) {
                                    // A full refresh follows each match because the entry's index
                                    // in files need not equal any displayed position while a
                                    // filter is active.
                                    adapter3.notifyDataSetChanged();
                                }
                            }
                            if (next < 0) {
                                break;
                            }
                            size = next;
                        }
                    }
                }
            } else {
                FileListAdapter fileListAdapter11 = this.fragment.adapter;
                ArrayList<FileItem> files;
                if (fileListAdapter11 != null) {
                    files = fileListAdapter11.files;
                } else {
                    files = null;
                }
                Intrinsics.checkNotNull(files);
                // Unfiltered view: position indexes files directly.
                String path = files.get(position).path;
                if (new File(path).exists()) {
                    FilesFragment filesFragment2 = this.fragment;
                    filesFragment2.searchActive = true;
                    FileListAdapter fileListAdapter12 = filesFragment2.adapter;
                    ArrayList<FileItem> files2;
                    if (fileListAdapter12 != null) {
                        files2 = fileListAdapter12.files;
                    } else {
                        files2 = null;
                    }
                    Intrinsics.checkNotNull(files2);
                    // A null type is allowed and falls into the non-PDF path below.
                    Integer fileType = files2.get(position).type;
                    Intent intent;
                    FileListAdapter fileListAdapter13;
                    // Type 1 opens PdfDisplayActivity; any other value, null included, opens
                    // DisplayActivity.
                    if (fileType == null || fileType.intValue() != 1) {
                        FragmentActivity activity = this.fragment.getActivity();
                        intent = new Intent(activity, DisplayActivity.class);
                        fileListAdapter13 = this.fragment.adapter;
                        if (fileListAdapter13 != null) {
                            list = fileListAdapter13.files;
                        }
                    } else {
                        AppPreferences appPreferences = this.fragment.prefs;
                        Integer annoDialogCount;
                        if (appPreferences != null) {
                            annoDialogCount = appPreferences.getAnnoDialogCount();
                        } else {
                            annoDialogCount = null;
                        }
                        Intrinsics.checkNotNull(annoDialogCount);
                        // The anno dialog counter is raised to 1 only while it is still below 1,
                        // so later openings leave a stored value unchanged; a null prefs makes the
                        // checkNotNull above throw.
                        if (annoDialogCount.intValue() < 1) {
                            AppPreferences appPreferences2 = this.fragment.prefs;
                            if (appPreferences2 != null) {
                                appPreferences2.setAnnoDialogCount(1);
                            }
                        }
                        FragmentActivity activity = this.fragment.getActivity();
                        intent = new Intent(activity, PdfDisplayActivity.class);
                        fileListAdapter13 = this.fragment.adapter;
                        if (fileListAdapter13 != null) {
                            list = fileListAdapter13.files;
                        }
                    }
                    // Both branches filled list from adapter.files, so this fails only if the
                    // adapter was cleared meanwhile.
                    Intrinsics.checkNotNull(list);
                    // The FileItem from files travels under "Serializable_Extra" with its index in
                    // files; the search position is -1 because no filtered list is in use on this
                    // path.
                    intent.putExtra("Serializable_Extra", list.get(position));
                    intent.putExtra("position_of_item", position);
                    intent.putExtra("search_position_of_item", -1);
                    // searchActive stays true after this return; opening goes through the
                    // fragment's own result-based launch.
                    this.fragment.openFileForResult(intent);
                    return;
                }
                FileListAdapter fileListAdapter15 = this.fragment.adapter;
                if (fileListAdapter15 != null) {
                    list = fileListAdapter15.files;
                }
                Intrinsics.checkNotNull(list);
                // The item is removed from files here, and the rows from the same position on are
                // then rebound.
                list.remove(position);
                RecyclerView.Adapter adapter4 = this.fragment.adapter;
                if (adapter4 != null) {
                    adapter4.notifyItemRemoved(position);
                }
                FileListAdapter fileListAdapter16 = this.fragment.adapter;
                if (fileListAdapter16 != null) {
                    // As in the filtered case, the count passed is the size of files after the
                    // removal.
                    fileListAdapter16.notifyItemRangeChanged(position, fileListAdapter16.files.size());
                }
            }
            // Reached only when the file was missing, since both branches that find the file
            // return earlier; by now its row has already been removed.
            Toast.makeText(this.fragment.getContext(), this.fragment.getString(R.string.file_does_not_exist), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the row's file menu, or prunes the row when its file has vanished, using the same list
     * rules as onItemClick.
     */
    @Override
    public final void onMenuClick(int i) {
        // Unlike a tap, the menu press is logged before the busy check, so it is counted even when
        // it is then ignored.
        FirebaseAnalytics firebaseAnalytics = this.fragment.analytics;
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent("files_screen_menu", null);
        }
        FilesFragment filesFragment = this.fragment;
        // Menu presses are blocked by loading, a flag separate from the searchActive flag that
        // guards taps.
        if (!filesFragment.loading) {
            FileListAdapter fileListAdapter = filesFragment.adapter;
            ArrayList<FileItem> list = null;
            Boolean vertIconPressed = null;
            RecyclerView.Adapter adapter2;
            if ((fileListAdapter != null ? fileListAdapter.filteredFiles : null) != null) {
                FileListAdapter fileListAdapter2 = this.fragment.adapter;
                ArrayList<FileItem> filteredList;
                if (fileListAdapter2 != null) {
                    filteredList = fileListAdapter2.filteredFiles;
                } else {
                    filteredList = null;
                }
                Intrinsics.checkNotNull(filteredList);
                // While a filter is active, i indexes filteredFiles.
                String str = filteredList.get(i).path;
                if (new File(str).exists()) {
                    FilesFragment filesFragment2 = this.fragment;
                    // loading is raised before the menu is shown, so further menu presses do
                    // nothing until it is cleared.
                    filesFragment2.loading = true;
                    AppPreferences appPreferences = filesFragment2.prefs;
                    if (appPreferences != null) {
                        vertIconPressed = appPreferences.isVertIconPressed();
                    }
                    Intrinsics.checkNotNull(vertIconPressed);
                    // On the first menu press stored in prefs, the preference is recorded and
                    // every row is rebound; a null prefs leaves vertIconPressed null and the
                    // checkNotNull above throws.
                    if (!vertIconPressed) {
                        AppPreferences appPreferences2 = this.fragment.prefs;
                        if (appPreferences2 != null) {
                            appPreferences2.setVertIconPressed();
                        }
                        adapter2 = this.fragment.adapter;
                        if (adapter2 != null) {
                            adapter2.notifyDataSetChanged();
                        }
                    }
                    this.fragment.showFileMenu(i);
                    return;
                }
                // The file is gone: drop it from the filtered list and from the full list
                FileListAdapter fileListAdapter3 = this.fragment.adapter;
                // Captured before removal so its path can be matched against files afterwards,
                // exactly as in onItemClick.
                FileItem fileItem = (FileItem) java.util.Objects.requireNonNull(fileListAdapter3 != null ? fileListAdapter3.filteredFiles : null,
                        "mAdapter?.getFilteredList()!!.get(position)").get(i);
                FileListAdapter fileListAdapter4 = this.fragment.adapter;
                ArrayList<FileItem> filteredList2;
                if (fileListAdapter4 != null) {
                    filteredList2 = fileListAdapter4.filteredFiles;
                } else {
                    filteredList2 = null;
                }
                Intrinsics.checkNotNull(filteredList2);
                // The missing row leaves the filtered view first, then its entries are pruned from
                // the full list below.
                filteredList2.remove(i);
                RecyclerView.Adapter adapter3 = this.fragment.adapter;
                if (adapter3 != null) {
                    adapter3.notifyItemRemoved(i);
                }
                FileListAdapter fileListAdapter5 = this.fragment.adapter;
                if (fileListAdapter5 != null) {
                    // As in the tap handler, the rows from index i on are rebound right after
                    // remove(i).
                    fileListAdapter5.notifyItemRangeChanged(i, fileListAdapter5.filteredFiles.size());
                }
                FileListAdapter fileListAdapter6 = this.fragment.adapter;
                ArrayList<FileItem> files;
                if (fileListAdapter6 != null) {
                    files = fileListAdapter6.files;
                } else {
                    files = null;
                }
                Intrinsics.checkNotNull(files);
                if (files.size() > 0) {
                    FileListAdapter fileListAdapter7 = this.fragment.adapter;
                    ArrayList<FileItem> files2;
                    if (fileListAdapter7 != null) {
                        files2 = fileListAdapter7.files;
                    } else {
                        files2 = null;
                    }
                    Intrinsics.checkNotNull(files2);
                    // Same backward scan as in onItemClick: indices run from the last one down to
                    // 0, so removing a match never skips the entry before it.
                    int size = files2.size() - 1;
                    if (size >= 0) {
                        while (true) {
                            int next = size - 1;
                            FileListAdapter fileListAdapter8 = this.fragment.adapter;
                            ArrayList<FileItem> files3;
                            if (fileListAdapter8 != null) {
                                files3 = fileListAdapter8.files;
                            } else {
                                files3 = null;
                            }
                            Intrinsics.checkNotNull(files3);
                            if (Intrinsics.areEqual(files3.get(size).path, fileItem.path)) {
                                FileListAdapter fileListAdapter9 = this.fragment.adapter;
                                ArrayList<FileItem> files4;
                                if (fileListAdapter9 != null) {
                                    files4 = fileListAdapter9.files;
                                } else {
                                    files4 = null;
                                }
                                Intrinsics.checkNotNull(files4);
                                files4.remove(size);
                                RecyclerView.Adapter adapter4 = this.fragment.adapter;
                                if (adapter4 != null) {
                                    adapter4.notifyDataSetChanged();
                                }
                            }
                            if (next < 0) {
                                break;
                            }
                            size = next;
                        }
                    }
                }
            } else {
                FileListAdapter fileListAdapter10 = this.fragment.adapter;
                ArrayList<FileItem> files;
                if (fileListAdapter10 != null) {
                    files = fileListAdapter10.files;
                } else {
                    files = null;
                }
                Intrinsics.checkNotNull(files);
                // Unfiltered view: i indexes files directly.
                String str2 = files.get(i).path;
                if (new File(str2).exists()) {
                    FilesFragment filesFragment2 = this.fragment;
                    filesFragment2.loading = true;
                    AppPreferences appPreferences3 = filesFragment2.prefs;
                    if (appPreferences3 != null) {
                        vertIconPressed = appPreferences3.isVertIconPressed();
                    }
                    Intrinsics.checkNotNull(vertIconPressed);
                    if (!vertIconPressed) {
                        AppPreferences appPreferences4 = this.fragment.prefs;
                        if (appPreferences4 != null) {
                            appPreferences4.setVertIconPressed();
                        }
                        adapter2 = this.fragment.adapter;
                        if (adapter2 != null) {
                            adapter2.notifyDataSetChanged();
                        }
                    }
                    this.fragment.showFileMenu(i);
                    return;
                }
                FileListAdapter fileListAdapter11 = this.fragment.adapter;
                if (fileListAdapter11 != null) {
                    list = fileListAdapter11.files;
                }
                Intrinsics.checkNotNull(list);
                // With no filter the displayed position equals the index in files, so one removal
                // at i keeps view and data in step.
                list.remove(i);
                RecyclerView.Adapter adapter6 = this.fragment.adapter;
                if (adapter6 != null) {
                    adapter6.notifyItemRemoved(i);
                }
                FileListAdapter fileListAdapter12 = this.fragment.adapter;
                if (fileListAdapter12 != null) {
                    fileListAdapter12.notifyItemRangeChanged(i, fileListAdapter12.files.size());
                }
            }
            // Only the missing-file paths get here; both branches that show a menu return first.
            Toast.makeText(this.fragment.getContext(), this.fragment.getString(R.string.file_does_not_exist), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Star presses are not gated by either busy flag; each press starts its own thread for the
     * database work.
     */
    @Override
    public final void onStarClick(int i) {
        FirebaseAnalytics firebaseAnalytics = this.fragment.analytics;
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent("files_screen_star", null);
        }
        // The database reads and writes run on this new thread instead of the UI thread; it posts
        // its own list refresh when done.
        new StarToggleThread(this.fragment, i).start();
    }

    /**
     * Selection changes need no handling in this listener.
     */
    @Override
    public final void onSelectionChanged() {
    }
}
