/*
 * Opens a file from a FilesFragment list. run picks the PDF viewer when the item's type is 1 and
 * the general viewer otherwise. It puts the item and its two positions into the intent as extras
 * and hands the intent to the fragment's openFileForResult. For PDFs it first raises the stored
 * annotation dialog count to at least 1.
 */
package app.ui;

import elvibex.office.reader.documentapp.filemanager.DisplayActivity;
import elvibex.office.reader.documentapp.filemanager.PdfDisplayActivity;

import android.content.Intent;

import app.fileopen.AppPreferences;
import kotlin.jvm.internal.Intrinsics;
import app.model.FileItem;

/**
 * Opens a file item of a {@link FilesFragment} in the PDF viewer or in the general
 * document viewer, depending on its type.
 */
public final class OpenFileRunnable implements Runnable {

    public final FileItem fileItem;
    public final FilesFragment owner;
    public final int position;
    public final int searchPosition;

    public OpenFileRunnable(FileItem fileItem, FilesFragment owner, int position, int searchPosition) {
        this.fileItem = fileItem;
        this.owner = owner;
        this.position = position;
        this.searchPosition = searchPosition;
    }

    @Override
    public void run() {
        FileItem fileItem = this.fileItem;
        FilesFragment filesFragment = owner;
        int currentFilePosition = position;
        int parentIndex = searchPosition;

        Intrinsics.checkNotNullParameter(fileItem, "$fileObject");
        Intrinsics.checkNotNullParameter(filesFragment, "this$0");

        // areEqual is null-safe, so an item with a null type opens in DisplayActivity.
        Intent intent = !Intrinsics.areEqual(fileItem.type, 1)
                ? new Intent(filesFragment.getActivity(), DisplayActivity.class)
                : new Intent(filesFragment.getActivity(), PdfDisplayActivity.class);
        if (Intrinsics.areEqual(fileItem.type, 1)) {
            AppPreferences appPreferences = filesFragment.prefs;
            Integer annotationDialogCount = appPreferences != null ? appPreferences.getAnnoDialogCount() : null;
            // Throws NullPointerException when the preferences object or its stored count is
            // missing, before anything is started.
            Intrinsics.checkNotNull(annotationDialogCount);
            // A count of 0 is raised to 1; a count of 1 or more, for example 3, is left as it is.
            if (annotationDialogCount < 1) {
                AppPreferences appPreferences2 = filesFragment.prefs;
                if (appPreferences2 != null) {
                    appPreferences2.setAnnoDialogCount(1);
                }
            }
        }
        // The viewer receives the item together with both list positions under these three keys.
        intent.putExtra("Serializable_Extra", fileItem);
        intent.putExtra("position_of_item", currentFilePosition);
        intent.putExtra("search_position_of_item", parentIndex);
        filesFragment.openFileForResult(intent);

    }
}
