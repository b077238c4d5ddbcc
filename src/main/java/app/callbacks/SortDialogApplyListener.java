/*
 * Applies the choice made in a sort dialog. It derives a sort key and an ascending flag from the
 * field and order radio buttons, saves both in the activity's preferences and asks the visible
 * files fragment to re-sort. Saving and sorting happen only when the fragment container holds a
 * FilesFragment; the dialog is closed in every case.
 */
package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.FilesActivity;
import elvibex.office.reader.documentapp.filemanager.R;

import android.view.View;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import app.fileopen.AppPreferences;
import app.ui.FilesFragment;

/**
 * Click listener for the sort dialog opened from FilesActivity: reads the sort field and order
 * RadioButtons, stores the choice and re-sorts the files fragment, then dismisses the dialog.
 */
public final class SortDialogApplyListener implements View.OnClickListener {
    public final FilesActivity activity;
    public final RadioButton nameRadio;
    public final RadioButton ascendingRadio;
    public final RadioButton descendingRadio;
    public final RadioButton sizeRadio;
    public final RadioButton typeRadio;
    public final RadioButton dateRadio;
    public final androidx.appcompat.app.AlertDialog dialog;

    /**
     * Holds the four field buttons and two order buttons by reference; their checked state is read
     * only when the click arrives.
     */
    public SortDialogApplyListener(FilesActivity filesActivity, RadioButton nameRadio, RadioButton ascendingRadio, RadioButton descendingRadio, RadioButton sizeRadio, RadioButton typeRadio, RadioButton dateRadio, androidx.appcompat.app.AlertDialog alertDialog) {
        this.activity = filesActivity;
        this.nameRadio = nameRadio;
        this.ascendingRadio = ascendingRadio;
        this.descendingRadio = descendingRadio;
        this.sizeRadio = sizeRadio;
        this.typeRadio = typeRadio;
        this.dateRadio = dateRadio;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        FilesActivity this$0 = this.activity;
        RadioButton nameRadio = this.nameRadio;
        RadioButton ascendingRadio = this.ascendingRadio;
        RadioButton descendingRadio = this.descendingRadio;
        RadioButton sizeRadio = this.sizeRadio;
        RadioButton typeRadio = this.typeRadio;
        RadioButton dateRadio = this.dateRadio;
        android.app.Dialog dialog = this.dialog;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "$dialog");
        AppPreferences appPreferences = this$0.appSettings;
        // Read before the buttons so it can serve as the key when no order, or no field, is
        // chosen; it is null when preferences are missing.
        String sortType = appPreferences != null ? appPreferences.getSortType() : null;
        // Without an order chosen, the stored sort type is kept (or replaced by the descending pick).
        String str = "date";
        // Only an ascending pick keeps this true, and every other path sets it to false. For
        // example, size with descending gives "size" and false, while date with ascending keeps
        // "date" and true.
        boolean z2 = true;
        if (nameRadio.isChecked()) {
            if (ascendingRadio.isChecked()) {
                str = "name";
            } else {
                if (descendingRadio.isChecked()) {
                    sortType = "name";
                }
                z2 = false;
                str = sortType;
            }
        } else if (sizeRadio.isChecked()) {
            if (ascendingRadio.isChecked()) {
                str = "size";
            } else {
                if (descendingRadio.isChecked()) {
                    sortType = "size";
                }
                z2 = false;
                str = sortType;
            }
        } else if (typeRadio.isChecked()) {
            if (ascendingRadio.isChecked()) {
                str = "type";
            } else {
                if (descendingRadio.isChecked()) {
                    sortType = "type";
                }
                z2 = false;
                str = sortType;
            }
        } else if (dateRadio.isChecked()) {
            // Date needs no ascending assignment because the key already starts as "date".
            if (!ascendingRadio.isChecked()) {
                if (descendingRadio.isChecked()) {
                    sortType = "date";
                }
                z2 = false;
                str = sortType;
            }
        } else {
            // With no field checked, the stored key is reused in descending order.
            z2 = false;
            str = sortType;
        }
        // Looks the fragment up in the activity's fragment container; any other fragment there
        // skips saving and sorting.
        Fragment fragment = this$0.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment instanceof FilesFragment) {
            AppPreferences appPreferences2 = this$0.appSettings;
            if (appPreferences2 != null) {
                appPreferences2.setAscending(z2);
            }
            AppPreferences appPreferences3 = this$0.appSettings;
            if (appPreferences3 != null) {
                // Stored under SORT_TYPE_KEY and committed synchronously before the fragment
                // sorts.
                appPreferences3.editor.putString("SORT_TYPE_KEY", str);
                appPreferences3.editor.commit();
            }
            // A null key, from missing preferences with no order chosen, leaves the list unsorted
            // while the ascending flag is still saved.
            if (str != null) {
                ((FilesFragment) fragment).sortFiles(str, z2);
            }
        }
        dialog.dismiss();
    }
}
