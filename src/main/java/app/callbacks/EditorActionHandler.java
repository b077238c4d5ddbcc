package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.PdfDisplayActivity;

import android.view.KeyEvent;
import android.widget.TextView;
import android.view.inputmethod.EditorInfo;

public final class EditorActionHandler implements TextView.OnEditorActionListener {
    public final PdfDisplayActivity activity;

    public EditorActionHandler(PdfDisplayActivity pdfDisplayActivity) {
        this.activity = pdfDisplayActivity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        PdfDisplayActivity activity = this.activity;
        // Done runs the search with argument 1. Returning false either way lets the editor's
        // default handling still run.
        if (i == EditorInfo.IME_ACTION_DONE) {
            activity.searchDocument(1);
            return false;
        }
        return false;
    }
}
