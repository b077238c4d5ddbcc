/*
 * Shares one favourite file from a bottom-sheet menu through the system share chooser. On click it
 * takes the file at the stored position from the adapter's filtered list when that list exists,
 * and from the full list otherwise. It then sets a MIME type from the stored file-type code, wraps
 * the file in a FileProvider content URI, and adds a subject and text before starting the chooser.
 * The bottom sheet is dismissed after the attempt, including when the file no longer exists or an
 * exception inside the try is caught.
 */
package app.ui;

import elvibex.office.reader.documentapp.filemanager.R;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import app.actions.FileListAdapter;
import app.fileopen.AppPreferences;
import app.model.FileItem;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import android.app.Dialog;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.ArrayList;

public final class ShareFileClickListener implements View.OnClickListener {
    public final FavouritesFragment fragment;
    /**
     * Code that selects the MIME type: 1 is PDF, 2 Word, 3 Excel, 4 PowerPoint and 5 text. Any
     * other value leaves the intent without a type.
     */
    public final int fileType;
    /**
     * An index into whichever list is chosen on click, the filtered list when present, so it must
     * refer to the list the user was looking at.
     */
    public final int position;
    public final BottomSheetDialog dialog;

    public ShareFileClickListener(int fileType, int position, FavouritesFragment fragment, BottomSheetDialog dialog) {
        this.fragment = fragment;
        this.fileType = fileType;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        FavouritesFragment favouritesFragment = this.fragment;
        int i = this.fileType;
        int i2 = this.position;
        Dialog dialog = this.dialog;
        Intrinsics.checkNotNullParameter(favouritesFragment, "this$0");
        Intent intent = new Intent("android.intent.action.SEND");
        ArrayList<FileItem> list = null;
        ArrayList<FileItem> list2 = null;
        File file3;
        // The filtered list wins whenever it is non-null. An index outside that list throws here,
        // before the try, so the exception is not caught and the dialog is not dismissed.
        if ((favouritesFragment.adapter != null ? favouritesFragment.adapter.filteredFiles : null) != null) {
            ArrayList<FileItem> arrayList = favouritesFragment.adapter != null ? favouritesFragment.adapter.filteredFiles : null;
            Intrinsics.checkNotNull(arrayList);
            file3 = new File(arrayList.get(i2).path);
        } else {
            ArrayList<FileItem> arrayList2 = favouritesFragment.adapter != null ? favouritesFragment.adapter.files : null;
            Intrinsics.checkNotNull(arrayList2);
            file3 = new File(arrayList2.get(i2).path);
        }
        try {
            // A file that was deleted or moved sends nothing, and control falls through to the
            // dismissal.
            if (file3.exists()) {
                if (i == 1) {
                    intent.setType("application/pdf");
                } else if (i == 2) {
                    intent.setType("application/msword");
                } else if (i == 3) {
                    intent.setType("application/vnd.ms-excel");
                } else if (i == 4) {
                    intent.setType("application/vnd.ms-powerpoint");
                } else if (i == 5) {
                    intent.setType("text/*");
                }
                FragmentActivity activity = favouritesFragment.getActivity();
                // Uses the "com.myfileprovider" authority. A detached fragment has no activity, so
                // the URI stays null.
                Uri uri = activity != null ? FileProvider.getUriForFile(activity, "com.myfileprovider", file3) : null;
                // The receiving app may read the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra("android.intent.extra.STREAM", uri);
                // The subject is read from the same list as the file: the item's title when it has
                // one, otherwise its name.
                if ((favouritesFragment.adapter != null ? favouritesFragment.adapter.filteredFiles : null) != null) {
                    ArrayList<FileItem> arrayList3 = favouritesFragment.adapter != null ? favouritesFragment.adapter.filteredFiles : null;
                    Intrinsics.checkNotNull(arrayList3);
                    if (arrayList3.get(i2).title == null) {
                        FileListAdapter fileListAdapter2 = favouritesFragment.adapter;
                        ArrayList<FileItem> arrayList4 = fileListAdapter2 != null ? fileListAdapter2.filteredFiles : null;
                        Intrinsics.checkNotNull(arrayList4);
                        intent.putExtra("android.intent.extra.SUBJECT", arrayList4.get(i2).name);
                    } else {
                        FileListAdapter fileListAdapter3 = favouritesFragment.adapter;
                        Intrinsics.checkNotNull(fileListAdapter3);
                        ArrayList<FileItem> arrayList5 = fileListAdapter3.filteredFiles;
                        Intrinsics.checkNotNull(arrayList5);
                        intent.putExtra("android.intent.extra.SUBJECT", arrayList5.get(i2).title);
                    }
                } else {
                    FileListAdapter fileListAdapter4 = favouritesFragment.adapter;
                    ArrayList<FileItem> arrayList6 = fileListAdapter4 != null ? fileListAdapter4.files : null;
                    Intrinsics.checkNotNull(arrayList6);
                    if (arrayList6.get(i2).title == null) {
                        FileListAdapter fileListAdapter5 = favouritesFragment.adapter;
                        if (fileListAdapter5 != null) {
                            list2 = fileListAdapter5.files;
                        }
                        Intrinsics.checkNotNull(list2);
                        intent.putExtra("android.intent.extra.SUBJECT", list2.get(i2).name);
                    } else {
                        FileListAdapter fileListAdapter6 = favouritesFragment.adapter;
                        if (fileListAdapter6 != null) {
                            list = fileListAdapter6.files;
                        }
                        Intrinsics.checkNotNull(list);
                        intent.putExtra("android.intent.extra.SUBJECT", list.get(i2).title);
                    }
                }
                intent.putExtra("android.intent.extra.TEXT", favouritesFragment.getString(R.string.shared_by_all));
                // Always wraps the intent in a chooser titled "Share File", so the user picks the
                // target app.
                favouritesFragment.startActivity(Intent.createChooser(intent, "Share File"));
                // Reached only when the file existed and nothing above threw.
                AppPreferences appPreferences = favouritesFragment.appPreferences;
                if (appPreferences != null) {
                    appPreferences.disableAppOpen();
                }
            }
        } catch (Exception e) {
            // Failures from creating the URI or starting the chooser are only logged, and
            // dismissal still follows.
            e.printStackTrace();
        }
        // Runs after both a successful share and a caught failure.
        dialog.dismiss();
    }
}
