/*
 * Starts a search on the PDF screen when Enter is pressed in a view this listener is attached to.
 */
package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.PdfDisplayActivity;

import android.view.KeyEvent;
import android.view.View;

public final class EnterKeyListener implements View.OnKeyListener
{
    public final PdfDisplayActivity activity;
    public EnterKeyListener(final PdfDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(final View view, final int n, final KeyEvent keyEvent) {
        final PdfDisplayActivity activity = this.activity;
        // Key down of the Enter key.
        if (keyEvent.getAction() == 0 && n == 66) {
            activity.searchDocument(1);
        }
        // False leaves the key event unconsumed, so the view's own key handling still runs after
        // the search.
        return false;
    }
}
