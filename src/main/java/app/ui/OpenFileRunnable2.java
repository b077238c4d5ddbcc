/*
 * Builds and fires the intent that opens a favourites item in a viewer. Items whose type is 1 go
 * to PdfDisplayActivity, and any other or null type goes to DisplayActivity with an extra flag
 * marking a favourites or recent origin. Both intents carry the item, its list position and its
 * search position, and the intent is handed to the fragment's startDisplayForResult.
 */
package app.ui;

import elvibex.office.reader.documentapp.filemanager.DisplayActivity;
import elvibex.office.reader.documentapp.filemanager.PdfDisplayActivity;

import app.fileopen.AppPreferences;
import app.model.FileItem;
import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;

public final class OpenFileRunnable2 implements Runnable {

    public final FileItem item;

    public final FavouritesFragment fragment;

    public final int itemPosition;

    public final int searchPosition;

    public OpenFileRunnable2(int itemPosition, int searchPosition, FavouritesFragment favouritesFragment, FileItem fileItem) {
        this.item = fileItem;
        this.fragment = favouritesFragment;
        this.itemPosition = itemPosition;
        this.searchPosition = searchPosition;
    }

    @Override
    public final void run() {
        FileItem item = this.item;
        FavouritesFragment fragment = this.fragment;
        int itemPosition = this.itemPosition;
        int searchPosition = this.searchPosition;
        Intrinsics.checkNotNullParameter(item, "$objec");
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Integer fileType = item.type;
        Intent intent2;
        // A null type counts as non-PDF.
        if (fileType == null || fileType.intValue() != 1) {
            intent2 = new Intent(fragment.getActivity(), DisplayActivity.class);
            intent2.putExtra("Serializable_Extra", item);
            intent2.putExtra("position_of_item", itemPosition);
            intent2.putExtra("search_position_of_item", searchPosition);
            intent2.putExtra("fav_or_recent", true);
        } else {
            AppPreferences appPreferences = fragment.appPreferences;
            // Throws if the fragment has no preferences. Raises the stored counter to at least 1
            // before opening a PDF, so 0 becomes 1 while 3 is left alone.
            Integer counter = appPreferences != null ? Integer.valueOf(appPreferences.getCounter()) : null;
            Intrinsics.checkNotNull(counter);
            if (counter.intValue() < 1) {
                AppPreferences appPreferences2 = fragment.appPreferences;
                if (appPreferences2 != null) {
                    appPreferences2.setCounter(1);
                }
            }
            // This intent carries the same item and positions but no fav_or_recent flag.
            intent2 = new Intent(fragment.getActivity(), PdfDisplayActivity.class);
            intent2.putExtra("Serializable_Extra", item);
            intent2.putExtra("position_of_item", itemPosition);
            intent2.putExtra("search_position_of_item", searchPosition);
        }
        fragment.startDisplayForResult(intent2);
    }
}
