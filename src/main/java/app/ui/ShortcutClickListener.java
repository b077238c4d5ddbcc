package app.ui;

import elvibex.office.reader.documentapp.filemanager.PdfDisplayActivity;

import android.view.View;

/**
 * The click handler in every mode only reads a constant and returns, so a click has no effect.
 */
public final class ShortcutClickListener implements View.OnClickListener {

    public final int mode;

    public ShortcutClickListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                int value = FavouritesFragment.DEFAULT_VALUE;
                return;
            }
            case 1: {
                int value = FilesFragment.DEFAULT_VALUE;
                return;
            }
            case 2: {
                int value = RecentFilesFragment.DEFAULT_VALUE;
                return;
            }
            case 3: {
                int value = PdfDisplayActivity.DEFAULT_VALUE;
                return;
            }
            default: {
                int value = PdfDisplayActivity.DEFAULT_VALUE;
                return;
            }
        }
    }
}
