package app.ui;

import androidx.appcompat.app.AlertDialog;
import elvibex.office.reader.documentapp.filemanager.R;

import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
// library case only, out of the build: picture-selector album list
/*
import com.luck.picture.lib.PictureSelectorActivity;
*/

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import app.actions.FileListAdapter;
/*
import callback.LoadCallback;
*/
import android.app.Dialog;
import app.fileopen.ShortcutHelper;
import app.model.FileItem;
/*
import listener.PickerCallback;
import loader.MediaLoadTask;
import loader.MediaLoader;
import app.model.DocumentItem;
import model.MediaEntry;
import picker.PictureAdapter;
*/
import kotlin.jvm.internal.Intrinsics;
/*
import threads.TaskRunner;
import util.TagParser;
*/

/**
 * One click listener type for several screens: kinds 0 to 2 use a fragment and a dialog at a list
 * position, and kind 3 uses a picture adapter entry.
 */
public final class ShortcutClickListener2 implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final int position;
    public final Object target;

    /**
     * The kind is given by the caller; the second constructor always sets kind 3.
     */
    public ShortcutClickListener2(Fragment fragment, int i, Dialog dialog2, int i2) {
        this.kind = i2;
        this.owner = fragment;
        this.position = i;
        this.target = dialog2;
    }

    // library case, out of the build: picture-selector album list (PictureAdapter is a picker internal)
    /*
    public ShortcutClickListener2(PictureAdapter pictureAdapter, DocumentItem documentItem, int i) {
        this.kind = 3;
        this.owner = pictureAdapter;
        this.target = documentItem;
        this.position = i;
    }
    */

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        Object obj = null;
        switch (i) {
            case 0:
                FavouritesFragment favouritesFragment = (FavouritesFragment) this.owner;
                int i2 = this.position;
                Dialog dialog2 = (com.google.android.material.bottomsheet.BottomSheetDialog) this.target;
                Intrinsics.checkNotNullParameter(favouritesFragment, "this$0");
                FirebaseAnalytics firebaseAnalytics = favouritesFragment.analytics;
                if (firebaseAnalytics != null) {
                    firebaseAnalytics.logEvent("fav_screen_bot_sheet_shortcut", null);
                }
                FragmentActivity f = favouritesFragment.getActivity();
                if (f != null) {
                    FileListAdapter fileListAdapter = favouritesFragment.adapter;
                    // Reads from the filtered list whenever it exists, so position must be an
                    // index in the list the user sees, not in the full list.
                    if ((fileListAdapter == null ? null : fileListAdapter.filteredFiles) != null) {
                        if (fileListAdapter != null) {
                            obj = fileListAdapter.filteredFiles;
                        }
                    } else if (fileListAdapter != null) {
                        obj = fileListAdapter.files;
                    }
                    // Fails at once if the adapter is gone and so no list was picked.
                    Intrinsics.checkNotNull(obj);
                    ShortcutHelper.addShortcut((FileItem) ((ArrayList) obj).get(i2), f);
                }
                // Dismissed even when the activity is detached and no shortcut is added.
                dialog2.dismiss();
                return;
            case 1:
                FilesFragment filesFragment = (FilesFragment) this.owner;
                int i4 = this.position;
                Dialog dialog22 = (com.google.android.material.bottomsheet.BottomSheetDialog) this.target;
                int i5 = FilesFragment.NO_FILTER;
                Intrinsics.checkNotNullParameter(filesFragment, "this$0");
                FirebaseAnalytics firebaseAnalytics2 = filesFragment.analytics;
                if (firebaseAnalytics2 != null) {
                    firebaseAnalytics2.logEvent("files_screen_bot_sheet_shortcut", null);
                }
                FragmentActivity f2 = filesFragment.getActivity();
                if (f2 != null) {
                    FileListAdapter fileListAdapter2 = filesFragment.adapter;
                    if ((fileListAdapter2 == null ? null : fileListAdapter2.filteredFiles) != null) {
                        if (fileListAdapter2 != null) {
                            obj = fileListAdapter2.filteredFiles;
                        }
                    } else if (fileListAdapter2 != null) {
                        obj = fileListAdapter2.files;
                    }
                    Intrinsics.checkNotNull(obj);
                    ShortcutHelper.addShortcut((FileItem) ((ArrayList) obj).get(i4), f2);
                }
                dialog22.dismiss();
                return;
            case 2:
                FilesFragment filesFragment2 = (FilesFragment) this.owner;
                int i6 = this.position;
                Dialog dialog3 = (AlertDialog) this.target;
                int i7 = FilesFragment.NO_FILTER;
                Intrinsics.checkNotNullParameter(filesFragment2, "this$0");
                // The work runs on a new thread off the UI thread, and the dialog is closed
                // without waiting for it.
                new Thread(new FileActionTask(filesFragment2, i6, 2)).start();
                if (dialog3 != null) {
                    dialog3.dismiss();
                    return;
                }
                return;
            default:
                // library case, out of the build: picture-selector album list internals
                /*
                PictureAdapter pictureAdapter = (PictureAdapter) this.owner;
                DocumentItem documentItem = (DocumentItem) this.target;
                int i8 = this.position;
                if (pictureAdapter.listener != null) {
                    int size = pictureAdapter.items.size();
                    // set once the folder's cached media could be shown without reloading
                    int restored = 0;
                    // Keeps a single entry selected: all are cleared first, then the tapped one is
                    // marked.
                    for (int j2 = 0; j2 < size; j2++) {
                        pictureAdapter.items.get(j2).selected = false;
                    }
                    documentItem.selected = true;
                    pictureAdapter.notifyDataSetChanged();
                    PickerCallback pickerCallback = pictureAdapter.listener;
                    boolean z = documentItem.starred;
                    long j = documentItem.modifiedTime;
                    String displayTitle = documentItem.getDisplayTitle();
                    List<MediaEntry> list = documentItem.attachments;
                    PictureSelectorActivity pictureSelectorActivity = (PictureSelectorActivity) pickerCallback;
                    // The preview switch is on only when the config allows it and the entry is
                    // flagged.
                    pictureSelectorActivity.O.b = pictureSelectorActivity.a_5.h0 && z;
                    pictureSelectorActivity.z.setText(displayTitle);
                    // The view tag holds the id of the folder shown last, and is compared with
                    // this entry's time value below.
                    long parseLongTag = TagParser.parseLongTag(pictureSelectorActivity.z.getTag(R.id.view_tag));
                    pictureSelectorActivity.z.setTag(R.id.view_count_tag, Integer.valueOf(pictureSelectorActivity.P.b(i8) != null ? pictureSelectorActivity.P.b(i8).pageCount : 0));
                    if (pictureSelectorActivity.a_5.e1) {
                        // When the same folder is tapped again, nothing is swapped or reloaded.
                        if (parseLongTag != j) {
                            int parseIntTag = TagParser.parseIntTag(pictureSelectorActivity.z.getTag(R.id.view_index_tag));
                            DocumentItem item = pictureSelectorActivity.P.b(parseIntTag);
                            // Saves the state of the folder being left (media, page counter, flag)
                            // into its entry, so it can be restored on return.
                            item.attachments = pictureSelectorActivity.O.d();
                            item.version = pictureSelectorActivity.t;
                            item.hidden = pictureSelectorActivity.s;
                            pictureSelectorActivity.z.setTag(R.id.view_index_tag, Integer.valueOf(i8));
                            DocumentItem item2 = pictureSelectorActivity.P.b(i8);
                            if (item2 != null) {
                                List<MediaEntry> list2 = item2.attachments;
                                if (list2 != null && list2.size() > 0) {
                                    pictureSelectorActivity.O.a(item2.attachments);
                                    pictureSelectorActivity.t = item2.version;
                                    pictureSelectorActivity.s = item2.hidden;
                                    // Scroll back to the top after swapping in cached media.
                                    pictureSelectorActivity.L.k0(0);
                                    restored = 1;
                                }
                            }
                            if (restored == 0) {
                                // Paging starts again from page 1 when nothing is cached.
                                pictureSelectorActivity.t = 1;
                                pictureSelectorActivity.n();
                                MediaLoader mediaLoader = MediaLoader.getInstance(pictureSelectorActivity);
                                int i9 = pictureSelectorActivity.t;
                                LoadCallback loadCallback = new LoadCallback(pictureSelectorActivity, 1);
                                int pageSize = mediaLoader.config.d1;
                                // Loads in the background; the page size is passed in two argument
                                // slots as given.
                                TaskRunner.execute(new MediaLoadTask(mediaLoader, j, pageSize, i9, pageSize, loadCallback));
                            }
                        }
                    } else {
                        pictureSelectorActivity.O.a(list);
                        pictureSelectorActivity.L.k0(0);
                    }
                    // Recorded after every branch, so the next tap compares against this folder.
                    pictureSelectorActivity.z.setTag(R.id.view_tag, Long.valueOf(j));
                    pictureSelectorActivity.P.dismiss();
                    return;
                }
                */
                return;
        }
    }
}
