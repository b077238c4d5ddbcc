/*
 * Handles a tap on one option in a bottom sheet for a list item, opening a second dialog from the
 * fragment's layout inflater. When action is 0, it opens a text-entry dialog prefilled with the
 * item's name cut before its first dot. Any other action opens a dialog with confirm and cancel
 * buttons. Both dialogs get a transparent window background and bottom gravity, are shown, and
 * then have their buttons wired to listeners. The bottom sheet is dismissed last.
 */
package app.ui;

import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.view.Gravity;

import app.actions.FileListAdapter;

import app.callbacks.MiscHelpers;

import app.model.FileItem;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class DialogClickListener implements View.OnClickListener {
    /**
     * Only 0 selects the text-entry dialog; every other value falls to the default branch and its
     * confirm dialog.
     */
    public final int action;
    public final FavouritesFragment host;
    /**
     * Index into the adapter's filtered list when that list exists, otherwise into its full list;
     * it is passed unchanged to the button listeners.
     */
    public final int position;
    public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;

    public DialogClickListener(int position, int action, FavouritesFragment favouritesFragment, com.google.android.material.bottomsheet.BottomSheetDialog sheetDialog) {
        this.action = action;
        this.host = favouritesFragment;
        this.position = position;
        this.dialog = sheetDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                FavouritesFragment favouritesFragment = this.host;
                int position = this.position;
                com.google.android.material.bottomsheet.BottomSheetDialog sheetDialog = this.dialog;
                Intrinsics.checkNotNullParameter(favouritesFragment, "this$0");
                androidx.fragment.app.FragmentActivity activity = favouritesFragment.getActivity();
                // With no activity the builder stays null, and so does the dialog. The null checks
                // below still let the views be inflated and wired, but nothing is shown.
                AlertDialog.Builder builder = activity != null ? new AlertDialog.Builder(activity) : null;
                View inflate = favouritesFragment.getLayoutInflater().inflate(elvibex.office.reader.documentapp.filemanager.R.layout.dialog_rename, null);
                if (builder != null) {
                    builder.setView(inflate);
                }
                EditText editText = inflate.findViewById(elvibex.office.reader.documentapp.filemanager.R.id.edit_text);
                Button button = inflate.findViewById(elvibex.office.reader.documentapp.filemanager.R.id.ok_but);
                Button button2 = inflate.findViewById(elvibex.office.reader.documentapp.filemanager.R.id.cancel_but);
                AlertDialog alertDialog = builder != null ? builder.create() : null;
                if (alertDialog != null) {
                    Window window = alertDialog.getWindow();
                    if (window != null) {
                        // Drops the default window background so only the inflated layout's own
                        // drawing is visible.
                        window.setBackgroundDrawableResource(android.R.color.transparent);
                    }
                }
                WindowManager.LayoutParams attributes;
                Window window = (alertDialog != null) ? alertDialog.getWindow() : null;
                // The attributes are read, changed and handed back through setAttributes, so the
                // new gravity reaches the window.
                if (window == null || (attributes = window.getAttributes()) == null) {
                    attributes = null;
                }
                if (attributes != null) {
                    // The dialog sits at the bottom of the screen.
                    attributes.gravity = Gravity.BOTTOM;
                }
                if (window != null) {
                    window.setAttributes(attributes);
                }
                FileListAdapter fileListAdapter = favouritesFragment.adapter;
                String name;
                // A non-null filtered list always takes priority, so the position is resolved
                // against it rather than the full list.
                if ((fileListAdapter != null ? fileListAdapter.filteredFiles : null) != null) {
                    ArrayList<FileItem> filteredFiles = fileListAdapter != null ? fileListAdapter.filteredFiles : null;
                    Intrinsics.checkNotNull(filteredFiles);
                    name = filteredFiles.get(position).name;
                    // An item without a name falls back to its title; this is done the same way in
                    // both branches.
                    if (name == null) {
                        FileListAdapter fileListAdapter2 = favouritesFragment.adapter;
                        ArrayList<FileItem> fallbackFiles = fileListAdapter2 != null ? fileListAdapter2.filteredFiles : null;
                        Intrinsics.checkNotNull(fallbackFiles);
                        name = fallbackFiles.get(position).title;
                    }
                } else {
                    ArrayList<FileItem> files = fileListAdapter != null ? fileListAdapter.files : null;
                    Intrinsics.checkNotNull(files);
                    name = files.get(position).name;
                    if (name == null) {
                        FileListAdapter fileListAdapter2 = favouritesFragment.adapter;
                        ArrayList<FileItem> fallbackFiles = fileListAdapter2 != null ? fileListAdapter2.files : null;
                        Intrinsics.checkNotNull(fallbackFiles);
                        name = fallbackFiles.get(position).title;
                    }
                }
                String displayName = name;
                Integer dotIndex = null;
                if (name != null) {
                    dotIndex = name.indexOf(".");
                }
                // dotIndex is null only when both name and title were null, and then this check
                // throws.
                Intrinsics.checkNotNull(dotIndex);
                // Only a dot after the first character shortens the text. For example,
                // "report.final.pdf" (index 6) becomes "report". ".env" (index 0) and "notes"
                // (index -1) stay whole.
                if (dotIndex.intValue() > 0) {
                    displayName = name.substring(0, name.indexOf("."));
                }
                editText.setText(displayName);
                // Puts the cursor after the last character so typing appends to the prefilled
                // text.
                editText.setSelection(editText.getText().length());
                // The focus listener is attached before requestFocus so it is already in place for
                // that focus change.
                editText.setOnFocusChangeListener(new SoftInputFocusListener2(alertDialog, 0));
                editText.requestFocus();
                if (alertDialog != null) {
                    alertDialog.show();
                }
                // Buttons are wired after show, with the same fragment, position, edit text and
                // dialog, so the click handlers act on this item.
                button.setOnClickListener(new RenameClickListener2(favouritesFragment, position, editText, alertDialog, 0));
                button2.setOnClickListener(new DismissClickListener2(alertDialog, 0));
                // The bottom sheet is closed only after the new dialog has been built and shown.
                sheetDialog.dismiss();
                return;
            default:
                // Same window setup as action 0, but the layout has a confirm view and a cancel
                // button and no text field.
                androidx.fragment.app.Fragment fragment = this.host;
                int itemPosition = this.position;
                com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet = this.dialog;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                androidx.fragment.app.FragmentActivity fragmentActivity = fragment.getActivity();
                AlertDialog.Builder deleteBuilder = fragmentActivity != null ? new AlertDialog.Builder(fragmentActivity) : null;
                View inflate2 = fragment.getLayoutInflater().inflate(elvibex.office.reader.documentapp.filemanager.R.layout.dialog_delete, null);
                if (deleteBuilder != null) {
                    deleteBuilder.setView(inflate2);
                }
                View findViewById = inflate2.findViewById(elvibex.office.reader.documentapp.filemanager.R.id.delete_but);
                Button button3 = inflate2.findViewById(elvibex.office.reader.documentapp.filemanager.R.id.cancel_but);
                AlertDialog deleteDialog = deleteBuilder != null ? deleteBuilder.create() : null;
                if (deleteDialog != null) {
                    Window window2 = deleteDialog.getWindow();
                    if (window2 != null) {
                        window2.setBackgroundDrawableResource(android.R.color.transparent);
                    }
                }
                WindowManager.LayoutParams attributes2;
                Window window2 = deleteDialog != null ? deleteDialog.getWindow() : null;
                if (window2 == null || (attributes2 = window2.getAttributes()) == null) {
                    attributes2 = null;
                }
                if (attributes2 != null) {
                    attributes2.gravity = Gravity.BOTTOM;
                }
                if (window2 != null) {
                    window2.setAttributes(attributes2);
                }
                if (deleteDialog != null) {
                    deleteDialog.show();
                }
                // The confirm view gets the fragment, item position and dialog, so its handler can
                // act on the item and close the dialog.
                findViewById.setOnClickListener(new ActionClickListener2(fragment, itemPosition, deleteDialog, 1));
                button3.setOnClickListener(new CancelClickListener2(deleteDialog, 1));
                bottomSheet.dismiss();
                return;
        }
    }
}
