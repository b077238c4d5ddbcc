/*
 * Reacts to a dialog closing by clearing one state field on an owner chosen by mode. Modes 0 and 2
 * clear isDeleting on the favourites or recent-files fragment. Mode 1 clears the files fragment's
 * scrolled flag and re-applies the host activity's system UI flags. Mode 3 clears the language
 * fragment's isReady, and any other mode sets the PDF activity's pendingFlag to FALSE. The owner
 * must be of the type its mode casts to.
 */
package app.ui;

import elvibex.office.reader.documentapp.filemanager.FilesActivity;
import elvibex.office.reader.documentapp.filemanager.PdfOpenActivity;

import android.content.DialogInterface;

public final class DialogDismissListener4 implements DialogInterface.OnDismissListener {

    /**
     * 0 to 3 select a fragment owner; every other value treats the owner as a PdfOpenActivity.
     */
    public final int mode;
    /**
     * Held as Object and cast in onDismiss, so a mismatched type throws ClassCastException when
     * the dialog closes.
     */
    public final Object owner;

    public DialogDismissListener4(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        switch (this.mode) {
            case 0:
                FavouritesFragment favouritesFragment = (FavouritesFragment) this.owner;
                favouritesFragment.isDeleting = false;
                return;
            case 1:
                FilesFragment filesFragment = (FilesFragment) this.owner;
                int noFilter = FilesFragment.NO_FILTER;
                filesFragment.scrolled = false;
                // getActivity returns null once the fragment is detached. In that case only the
                // flag is reset and the UI flags are left alone.
                if (filesFragment.getActivity() != null) {
                    // Casting assumes the fragment is hosted by FilesActivity.
                    FilesActivity filesActivity = (FilesActivity) filesFragment.getActivity();
                    if (filesActivity != null) {
                        filesActivity.applySystemUiFlags();
                        return;
                    }
                    return;
                }
                return;
            case 2:
                RecentFilesFragment fileListFragment = (RecentFilesFragment) this.owner;
                fileListFragment.isDeleting = false;
                return;
            case 3:
                LanguageFragment languageFragment = (LanguageFragment) this.owner;
                languageFragment.isReady = false;
                return;
            default:
                // Mode 4 and any unlisted mode reach this branch.
                PdfOpenActivity pdfOpenActivity = (PdfOpenActivity) this.owner;
                int defaultFlag = PdfOpenActivity.DEFAULT_FLAG;
                pdfOpenActivity.pendingFlag = Boolean.FALSE;
                return;
        }
    }
}
