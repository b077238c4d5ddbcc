/*
 * Click listener holding a mode number. Every mode value, 0 to 3 or any other, returns at once, so
 * a click handled here changes nothing.
 */
package app.ui;

import elvibex.office.reader.documentapp.filemanager.PdfDisplayActivity;

import android.view.View;

public final class ShortcutClickListener implements View.OnClickListener {

    /**
     * Used only to pick the switch branch in onClick.
     */
    public final int mode;

    public ShortcutClickListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                return;
            }
            case 1: {
                return;
            }
            case 2: {
                return;
            }
            case 3: {
                return;
            }
            default: {
                return;
            }
        }
    }
}
