/*
 * Handles a tap on an entry of the bottom sheet opened for one row of a RecentFilesFragment list.
 * Mode 0 builds a rename dialog pre-filled with the row's name minus its extension, and any other
 * mode builds a delete confirmation dialog. Both dialogs get a transparent window background and
 * bottom gravity, are shown and then wired to button listeners that receive the fragment, the row
 * position and the dialog. After that, the bottom sheet is dismissed.
 */
package app.ui;

import elvibex.office.reader.documentapp.filemanager.R;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.view.Gravity;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.actions.FileListAdapter;
import app.callbacks.DialogFocusListener;
import app.model.FileItem;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class FileDialogClickListener implements View.OnClickListener {

    /**
     * The value 0 selects the rename dialog, and every other value selects the delete dialog.
     */
    public final int mode;
    public final RecentFilesFragment fragment;
    /**
     * Index of the row in the adapter's filtered list when that list exists, otherwise in its full
     * list.
     */
    public final int position;
    /**
     * The sheet that received this click. Each branch dismisses it once its own dialog is shown.
     */
    public final BottomSheetDialog bottomSheet;

    public FileDialogClickListener(RecentFilesFragment fragment, int position, BottomSheetDialog bottomSheet, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.position = position;
        this.bottomSheet = bottomSheet;
    }

    @Override
    public final void onClick(View view) {
        WindowManager.LayoutParams params = null;
        Integer dotIndex = null;
        switch (mode) {
            case 0: {
                RecentFilesFragment fileListFragment = this.fragment;
                int itemPosition = this.position;
                AppCompatDialog sheet = this.bottomSheet;
                Intrinsics.checkNotNullParameter(fileListFragment, "this$0");
                FragmentActivity activity = fileListFragment.getActivity();
                AlertDialog.Builder builder = null;
                // Without an activity no builder is made, so the dialog stays null. The layout is
                // still inflated and its buttons are still wired, with a null dialog passed on to
                // their listeners.
                if (activity != null) {
                    builder = new AlertDialog.Builder(activity);
                }
                View inflate = fileListFragment.getLayoutInflater().inflate(R.layout.dialog_rename, null);
                if (builder != null) {
                    builder.setView(inflate);
                }
                EditText editText = (EditText) inflate.findViewById(R.id.edit_text);
                View okButton = (Button) inflate.findViewById(R.id.ok_but);
                View cancelButton = (Button) inflate.findViewById(R.id.cancel_but);
                AlertDialog dialog = builder != null ? builder.create() : null;
                if (dialog != null) {
                    Window backgroundWindow = dialog.getWindow();
                    if (backgroundWindow != null) {
                        // Makes the dialog window's background transparent, so only the inflated
                        // layout is drawn.
                        backgroundWindow.setBackgroundDrawableResource(android.R.color.transparent);
                    }
                }
                Window window = dialog != null ? dialog.getWindow() : null;
                WindowManager.LayoutParams attributes = window != null ? window.getAttributes() : null;
                if (attributes != null) {
                    // The dialog sits at the bottom of the screen.
                    attributes.gravity = Gravity.BOTTOM;
                }
                if (window != null) {
                    window.setAttributes(attributes);
                }
                FileListAdapter fileListAdapter = fileListFragment.adapter;
                String name;
                ArrayList<FileItem> items;
                // The filtered list is used whenever it is present, because position then indexes
                // that list. The row's title is preferred, with its name as the fallback.
                if ((fileListAdapter != null ? fileListAdapter.filteredFiles : null) != null) {
                    ArrayList<FileItem> filteredFiles = fileListAdapter != null ? fileListAdapter.filteredFiles : null;
                    Intrinsics.checkNotNull(filteredFiles);
                    name = filteredFiles.get(itemPosition).title;
                    if (name == null) {
                        FileListAdapter fileListAdapter2 = fileListFragment.adapter;
                        items = fileListAdapter2 != null ? fileListAdapter2.filteredFiles : null;
                        Intrinsics.checkNotNull(items);
                        name = items.get(itemPosition).name;
                    }
                } else {
                    ArrayList<FileItem> files = fileListAdapter != null ? fileListAdapter.files : null;
                    Intrinsics.checkNotNull(files);
                    name = files.get(itemPosition).title;
                    if (name == null) {
                        FileListAdapter fileListAdapter3 = fileListFragment.adapter;
                        items = fileListAdapter3 != null ? fileListAdapter3.files : null;
                        Intrinsics.checkNotNull(items);
                        name = items.get(itemPosition).name;
                    }
                }
                if (name != null) {
                    // This finds the last "." in the name.
                    dotIndex = name.lastIndexOf(".");
                }
                // If both title and name are null, dotIndex stays null and this throws
                // NullPointerException. For example, "report.final.pdf" gives 12, so the field
                // shows "report.final". ".hidden" gives 0 and "notes" gives -1, and both keep the
                // full name.
                Intrinsics.checkNotNull(dotIndex);
                // Offer the name without its extension for editing
                editText.setText(dotIndex.intValue() > 0
                        ? name.substring(0, dotIndex.intValue())
                        : name);
                // Places the cursor at the end of the text, after the base name.
                editText.setSelection(editText.getText().length());
                editText.setOnFocusChangeListener(new DialogFocusListener(1, dialog));
                // Focus is requested after the focus listener is set, so that listener sees the
                // focus gain.
                editText.requestFocus();
                if (dialog != null) {
                    dialog.show();
                }
                // The buttons are wired after show. RenameClickListener2 receives the fragment,
                // the row position, the edit field and the dialog, with mode 2.
                okButton.setOnClickListener(new RenameClickListener2(fileListFragment, itemPosition, editText, dialog, 2));
                cancelButton.setOnClickListener(new DismissClickListener2(dialog, 2));
                sheet.dismiss();
                return;
            }
            // Delete confirmation. It uses the same window setup as the rename dialog but has no
            // text field, so only the row position and the dialog reach the delete button's
            // listener.
            default: {
                Fragment baseFragment = this.fragment;
                int itemPosition = this.position;
                AppCompatDialog sheet = this.bottomSheet;
                Intrinsics.checkNotNullParameter(baseFragment, "this$0");
                FragmentActivity activity = baseFragment.getActivity();
                AlertDialog.Builder builder = null;
                if (activity != null) {
                    builder = new AlertDialog.Builder(activity);
                }
                View inflate = baseFragment.getLayoutInflater().inflate(R.layout.dialog_delete, null);
                if (builder != null) {
                    builder.setView(inflate);
                }
                View deleteButton = (Button) inflate.findViewById(R.id.delete_but);
                View cancelButton = (Button) inflate.findViewById(R.id.cancel_but);
                AlertDialog dialog = builder != null ? builder.create() : null;
                if (dialog != null) {
                    Window backgroundWindow = dialog.getWindow();
                    if (backgroundWindow != null) {
                        backgroundWindow.setBackgroundDrawableResource(android.R.color.transparent);
                    }
                }
                Window window = dialog != null ? dialog.getWindow() : null;
                if (window != null) {
                    params = window.getAttributes();
                }
                if (params != null) {
                    params.gravity = Gravity.BOTTOM;
                }
                if (window != null) {
                    window.setAttributes(params);
                }
                if (dialog != null) {
                    dialog.show();
                }
                // ActionClickListener2 with mode 3 gets the fragment, the row position and the
                // dialog. The cancel button gets CancelClickListener2 with mode 4.
                deleteButton.setOnClickListener(new ActionClickListener2(baseFragment, itemPosition, dialog, 3));
                int flags = 1 ^ 4;
                cancelButton.setOnClickListener(new CancelClickListener2(dialog, 4));
                sheet.dismiss();
                return;
            }
        }
    }
}
