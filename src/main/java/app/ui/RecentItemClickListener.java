/*
 * Click handler for an action in a file item's bottom sheet, in two modes. Mode 0 runs on a
 * FilesFragment and opens a bottom-aligned rename dialog pre-filled with the item's current name
 * up to its first dot, then wires the OK, cancel and dismiss handlers. Other modes run on a
 * RecentFilesFragment, log an analytics event and pass the item to ShortcutHelper.addShortcut.
 * Both read the item from the adapter's filtered list when it exists, else from the full list, and
 * both close the bottom sheet at the end.
 */
package app.ui;

import elvibex.office.reader.documentapp.filemanager.R;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.view.Gravity;

import androidx.appcompat.app.AlertDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.actions.FileListAdapter;
import app.callbacks.MiscHelpers;
import app.fileopen.ShortcutHelper;
import app.model.FileItem;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class RecentItemClickListener implements View.OnClickListener {
    public final int mode;
    public final Fragment fragment;
    /**
     * Index into the filtered list when the adapter has one, else into the full list; the same
     * value is passed on to the rename OK handler.
     */
    public final int position;
    public final com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet;

    public RecentItemClickListener(Fragment fragment, int position, com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.position = position;
        this.bottomSheet = bottomSheet;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                // The cast throws ClassCastException unless the fragment is a FilesFragment; other
                // modes need a RecentFilesFragment instead.
                FilesFragment fragment = (FilesFragment) this.fragment;
                int position = this.position;
                BottomSheetDialog bottomSheet = this.bottomSheet;
                int noFilter = FilesFragment.NO_FILTER;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                final FragmentActivity activity = fragment.getActivity();
                // With no attached activity the builder and dialog stay null: the layout is still
                // inflated and its buttons wired, but nothing is shown.
                final AlertDialog.Builder builder = activity != null ? new AlertDialog.Builder(activity) : null;
                View dialogView = fragment.getLayoutInflater().inflate(R.layout.dialog_rename, (ViewGroup) null);
                if (builder != null) {
                    builder.setView(dialogView);
                }
                EditText editText = (EditText) dialogView.findViewById(R.id.edit_text);
                Button okButton = (Button) dialogView.findViewById(R.id.ok_but);
                Button cancelButton = (Button) dialogView.findViewById(R.id.cancel_but);
                final AlertDialog dialog = builder != null ? builder.create() : null;
                if (dialog != null) {
                    Window window = dialog.getWindow();
                    if (window != null) {
                        // A transparent window background leaves only the inflated layout's own
                        // background visible.
                        window.setBackgroundDrawableResource(android.R.color.transparent);
                    }
                }
                Window dialogWindow = dialog != null ? dialog.getWindow() : null;
                WindowManager.LayoutParams attributes = dialogWindow != null ? dialogWindow.getAttributes() : null;
                if (attributes != null) {
                    // The dialog sits at the bottom of the screen.
                    attributes.gravity = Gravity.BOTTOM;
                }
                if (dialogWindow != null) {
                    // setAttributes pushes the changed gravity back to the window so the new
                    // placement takes effect.
                    dialogWindow.setAttributes(attributes);
                }
                String oldName = null;
                FileListAdapter adapter = fragment.adapter;
                // The filtered list is preferred whenever it exists; an item with no title falls
                // back to its name.
                if ((adapter != null ? adapter.filteredFiles : null) != null) {
                    ArrayList<FileItem> filteredList = adapter != null ? adapter.filteredFiles : null;
                    Intrinsics.checkNotNull(filteredList);
                    oldName = filteredList.get(position).title;
                    if (oldName == null) {
                        FileListAdapter currentAdapter = fragment.adapter;
                        ArrayList<FileItem> items = currentAdapter != null ? currentAdapter.filteredFiles : null;
                        Intrinsics.checkNotNull(items);
                        oldName = items.get(position).name;
                    }
                } else {
                    ArrayList<FileItem> fileList = adapter != null ? adapter.files : null;
                    Intrinsics.checkNotNull(fileList);
                    oldName = fileList.get(position).title;
                    if (oldName == null) {
                        FileListAdapter currentAdapter = fragment.adapter;
                        ArrayList<FileItem> items = currentAdapter != null ? currentAdapter.files : null;
                        Intrinsics.checkNotNull(items);
                        oldName = items.get(position).name;
                    }
                }
                Integer dotIndex = oldName != null ? oldName.indexOf(".") : null;
                // Throws if both title and name are null, so one of them must be set.
                Intrinsics.checkNotNull(dotIndex);
                // Text is cut at the first dot only when that dot is past index 0:
                // report.final.pdf gives report, while .hidden (index 0) and notes (index -1) stay
                // whole.
                editText.setText(dotIndex.intValue() > 0 ? oldName.substring(0, oldName.indexOf(".")) : oldName);
                editText.setSelection(editText.getText().length());
                // The focus listener is attached before requestFocus, so the focus gained on the
                // next line reaches it.
                editText.setOnFocusChangeListener(new SoftInputFocusListener(dialog, 0));
                editText.requestFocus();
                if (dialog != null) {
                    dialog.show();
                }
                if (dialog != null) {
                    dialog.setOnDismissListener(new DialogDismissListener2(fragment, 1));
                }
                okButton.setOnClickListener(new RenameClickListener2(fragment, position, editText, dialog, 1));
                cancelButton.setOnClickListener(new DismissClickListener2(dialog, 1));
                // The bottom sheet closes straight away, leaving the rename dialog as the only
                // open UI for this action.
                bottomSheet.dismiss();
                return;
            }
            default: {
                RecentFilesFragment fragment = (RecentFilesFragment) this.fragment;
                int position = this.position;
                BottomSheetDialog bottomSheet = this.bottomSheet;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                FirebaseAnalytics firebaseAnalytics = fragment.analytics;
                if (firebaseAnalytics != null) {
                    firebaseAnalytics.logEvent("recent_screen_bot_sheet_shortcut", null);
                }
                FragmentActivity activity = fragment.getActivity();
                // With no attached activity the shortcut is skipped, but the event has already
                // been logged and the sheet still closes.
                if (activity != null) {
                    FileListAdapter adapter = fragment.adapter;
                    // Picks filteredFiles when the adapter has it, else files; checkNotNull throws
                    // if the adapter is missing or both lists are null.
                    ArrayList<FileItem> list = (adapter != null ? adapter.filteredFiles : null) != null ? adapter != null ? adapter.filteredFiles : null : adapter != null ? adapter.files : null;
                    Intrinsics.checkNotNull(list);
                    ShortcutHelper.addShortcut(list.get(position), activity);
                }
                bottomSheet.dismiss();
                return;
            }
        }
    }
}
