/*
 * Reads the field radios in the order name, size, type, date, and the direction radios ascending
 * then descending, so the first checked radio in each group wins. The matching FileItem comparator
 * sorts the adapter's list in place. The direction and a sort key string are then written to the
 * preferences, and the list is redrawn before the dialog closes. When no field or no direction is
 * checked, nothing is sorted or stored, but the redraw and dismiss still happen.
 */
package app.ui;

import androidx.appcompat.app.AlertDialog;
import app.actions.FileListAdapter;
import app.fileopen.AppPreferences;
import app.model.FileItem;
import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Applies the sort field and direction chosen in the favourites sort dialog,
 * stores the choice in the preferences and closes the dialog.
 */
public final class SortDialogClickListener implements View.OnClickListener {
    public final RadioButton nameRadio;
    public final RadioButton ascendingRadio;
    public final FavouritesFragment fragment;
    public final RadioButton descendingRadio;
    public final RadioButton sizeRadio;
    public final RadioButton typeRadio;
    public final RadioButton dateRadio;
    public final AlertDialog dialog;

    public SortDialogClickListener(RadioButton nameRadio, RadioButton ascendingRadio, FavouritesFragment fragment,
            RadioButton descendingRadio, RadioButton sizeRadio, RadioButton typeRadio, RadioButton dateRadio,
            AlertDialog dialog) {
        this.nameRadio = nameRadio;
        this.ascendingRadio = ascendingRadio;
        this.fragment = fragment;
        this.descendingRadio = descendingRadio;
        this.sizeRadio = sizeRadio;
        this.typeRadio = typeRadio;
        this.dateRadio = dateRadio;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        CompoundButton nameRadio = this.nameRadio;
        CompoundButton ascendingRadio = this.ascendingRadio;
        FavouritesFragment fragment = this.fragment;
        CompoundButton descendingRadio = this.descendingRadio;
        CompoundButton sizeRadio = this.sizeRadio;
        CompoundButton typeRadio = this.typeRadio;
        CompoundButton dateRadio = this.dateRadio;
        AlertDialog dialog = this.dialog;
        // The fragment and dialog must be non-null; the radios are used unchecked, and a null one
        // throws on isChecked.
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        boolean checked = nameRadio.isChecked();
        // Passed to Collections.sort when the adapter is null, which throws NullPointerException,
        // so the adapter must exist before the dialog is confirmed.
        ArrayList list = null;
        // Starts as "name"; the other branches set "size", "type" or "date" just before storing,
        // so the stored key always matches the comparator used.
        String sortKey = "name";
        AppPreferences prefs;
        if (checked) {
            // Ascending is tested first, so if both direction radios are checked, ascending wins.
            if (ascendingRadio.isChecked()) {
                FileListAdapter adapter = fragment.adapter;
                // Sorts adapter.files in place, so the adapter keeps the same list object;
                // notifyDataSetChanged below is what makes the RecyclerView show the new order.
                Collections.sort(adapter != null ? adapter.files : list, FileItem.NAME_ASCENDING);
                AppPreferences prefs1 = fragment.appPreferences;
                if (prefs1 != null) {
                    // The direction is stored apart from the key: true here and false in each
                    // descending branch.
                    prefs1.setAscending(true);
                }
                prefs = fragment.appPreferences;
                if (prefs != null) {
                    // The key goes under SORT_TYPE_KEY and is committed at once.
                    prefs.editor.putString("SORT_TYPE_KEY", sortKey);
                    prefs.editor.commit();
                }
            } else if (descendingRadio.isChecked()) {
                FileListAdapter adapter = fragment.adapter;
                Collections.sort(adapter != null ? adapter.files : list, FileItem.NAME_DESCENDING);
                AppPreferences prefs1 = fragment.appPreferences;
                if (prefs1 != null) {
                    prefs1.setAscending(false);
                }
                prefs = fragment.appPreferences;
                if (prefs != null) {
                    prefs.editor.putString("SORT_TYPE_KEY", sortKey);
                    prefs.editor.commit();
                }
            }
        } else if (sizeRadio.isChecked()) {
            if (ascendingRadio.isChecked()) {
                FileListAdapter adapter = fragment.adapter;
                Collections.sort(adapter != null ? adapter.files : list, FileItem.SIZE_ASCENDING);
                AppPreferences prefs1 = fragment.appPreferences;
                if (prefs1 != null) {
                    prefs1.setAscending(true);
                }
                prefs = fragment.appPreferences;
                if (prefs != null) {
                    // Set only inside the preferences check, because the key is used only by the
                    // write that follows.
                    sortKey = "size";
                    prefs.editor.putString("SORT_TYPE_KEY", sortKey);
                    prefs.editor.commit();
                }
            } else if (descendingRadio.isChecked()) {
                FileListAdapter adapter = fragment.adapter;
                Collections.sort(adapter != null ? adapter.files : list, FileItem.SIZE_DESCENDING);
                AppPreferences prefs1 = fragment.appPreferences;
                if (prefs1 != null) {
                    prefs1.setAscending(false);
                }
                prefs = fragment.appPreferences;
                if (prefs != null) {
                    sortKey = "size";
                    prefs.editor.putString("SORT_TYPE_KEY", sortKey);
                    prefs.editor.commit();
                }
            }
        } else if (typeRadio.isChecked()) {
            if (ascendingRadio.isChecked()) {
                FileListAdapter adapter = fragment.adapter;
                Collections.sort(adapter != null ? adapter.files : list, FileItem.TYPE_ASCENDING);
                AppPreferences prefs1 = fragment.appPreferences;
                if (prefs1 != null) {
                    prefs1.setAscending(true);
                }
                prefs = fragment.appPreferences;
                if (prefs != null) {
                    sortKey = "type";
                    prefs.editor.putString("SORT_TYPE_KEY", sortKey);
                    prefs.editor.commit();
                }
            } else if (descendingRadio.isChecked()) {
                FileListAdapter adapter = fragment.adapter;
                Collections.sort(adapter != null ? adapter.files : list, FileItem.TYPE_DESCENDING);
                AppPreferences prefs1 = fragment.appPreferences;
                if (prefs1 != null) {
                    prefs1.setAscending(false);
                }
                prefs = fragment.appPreferences;
                if (prefs != null) {
                    sortKey = "type";
                    prefs.editor.putString("SORT_TYPE_KEY", sortKey);
                    prefs.editor.commit();
                }
            }
        } else if (dateRadio.isChecked()) {
            if (ascendingRadio.isChecked()) {
                FileListAdapter adapter = fragment.adapter;
                Collections.sort(adapter != null ? adapter.files : list, FileItem.DATE_ASCENDING);
                AppPreferences prefs1 = fragment.appPreferences;
                if (prefs1 != null) {
                    prefs1.setAscending(true);
                }
                prefs = fragment.appPreferences;
                if (prefs != null) {
                    sortKey = "date";
                    prefs.editor.putString("SORT_TYPE_KEY", sortKey);
                    prefs.editor.commit();
                }
            } else if (descendingRadio.isChecked()) {
                FileListAdapter adapter = fragment.adapter;
                Collections.sort(adapter != null ? adapter.files : list, FileItem.DATE_DESCENDING);
                AppPreferences prefs1 = fragment.appPreferences;
                if (prefs1 != null) {
                    prefs1.setAscending(false);
                }
                prefs = fragment.appPreferences;
                if (prefs != null) {
                    sortKey = "date";
                    prefs.editor.putString("SORT_TYPE_KEY", sortKey);
                    prefs.editor.commit();
                }
            }
        }
        // Runs whether or not a sort happened, so the list is redrawn even when the dialog was
        // confirmed without a full choice.
        RecyclerView.Adapter adapter = fragment.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Closed last, after the list data and preferences are updated.
        dialog.dismiss();
    }
}
