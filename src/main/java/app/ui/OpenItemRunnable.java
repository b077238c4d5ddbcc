/*
 * Opens a file item in a viewer activity when run. It chooses the viewer from the item's type and
 * packs the item with its list and search positions into the intent extras. It then hands the
 * intent to the fragment's startDisplayForResult.
 */
package app.ui;

import elvibex.office.reader.documentapp.filemanager.DisplayActivity;
import elvibex.office.reader.documentapp.filemanager.PdfDisplayActivity;
import app.fileopen.AppPreferences;
import app.model.FileItem;
import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;

public final class OpenItemRunnable implements Runnable {
    public final FileItem item;
    public final RecentFilesFragment fragment;
    /**
     * Both positions pass through unchanged as the position_of_item and search_position_of_item
     * extras.
     */
    public final int position;
    public final int searchPosition;

    public OpenItemRunnable(FileItem item, RecentFilesFragment fragment, int position, int searchPosition) {
        this.item = item;
        this.fragment = fragment;
        this.position = position;
        this.searchPosition = searchPosition;
    }

    @Override
    public final void run() {
        FileItem item = this.item;
        RecentFilesFragment fragment = this.fragment;
        int position = this.position;
        int searchPosition = this.searchPosition;
        Intrinsics.checkNotNullParameter(item, "$objec");
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Integer fileType = item.type;
        Intent intent;
        // File type 1 opens in the PDF viewer, everything else in the generic viewer
        if (fileType == null || fileType.intValue() != 1) {
            intent = new Intent(fragment.getActivity(), DisplayActivity.class);
            intent.putExtra("Serializable_Extra", item);
            intent.putExtra("position_of_item", position);
            intent.putExtra("search_position_of_item", searchPosition);
            // Only the generic viewer gets fav_or_recent set to true; the PDF intent carries no
            // such extra.
            intent.putExtra("fav_or_recent", true);
        } else {
            AppPreferences prefs = fragment.prefs;
            Integer integer;
            if (prefs != null) {
                integer = prefs.getAnnoDialogCount();
            } else {
                integer = null;
            }
            // Throws NullPointerException when the fragment has no preferences, so prefs must be
            // set before a type 1 item is opened.
            Intrinsics.checkNotNull(integer);
            // Raises a stored count of 0 or below to 1 and leaves 1 and higher untouched; for
            // example, 0 becomes 1 and 3 stays 3.
            if (integer.intValue() < 1) {
                AppPreferences prefs1 = fragment.prefs;
                if (prefs1 != null) {
                    prefs1.setAnnoDialogCount(1);
                }
            }
            intent = new Intent(fragment.getActivity(), PdfDisplayActivity.class);
            intent.putExtra("Serializable_Extra", item);
            intent.putExtra("position_of_item", position);
            intent.putExtra("search_position_of_item", searchPosition);
        }
        fragment.startDisplayForResult(intent);
    }
}
