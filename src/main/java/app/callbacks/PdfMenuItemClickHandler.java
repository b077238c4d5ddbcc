/*
 * Handles a popup menu choice in the PDF viewer. Item 1 is declined, and any other item id is
 * passed to MuPDFCore.startProof. The returned path is then reopened in a new PdfDisplayActivity
 * at the current page, and the result comes back under proofRequestCode.
 */
package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.PdfDisplayActivity;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.artifex.mupdfdemo.MuPDFCore;
import com.artifex.mupdfdemo.ReaderView2;

public final class PdfMenuItemClickHandler implements PopupMenu.OnMenuItemClickListener {
    public final PdfDisplayActivity activity;

    public PdfMenuItemClickHandler(PdfDisplayActivity pdfDisplayActivity) {
        this.activity = pdfDisplayActivity;
    }

    @Override // android.widget.PopupMenu.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem item) {
        PdfDisplayActivity this$0 = this.activity;
        int itemId = item.getItemId();
        if (itemId != 1) {
            MuPDFCore muPDFCore = this$0.core;
            // The path is kept on the activity in proofResolution and is also used to build the
            // URI below.
            this$0.proofResolution = muPDFCore != null ? muPDFCore.startProof(itemId) : null;
            Uri parse = Uri.parse("file://" + this$0.proofResolution);
            Intent intent = new Intent(this$0, PdfDisplayActivity.class);
            intent.setAction("android.intent.action.VIEW");
            intent.setData(parse);
            ReaderView2 readerView2 = this$0.readerView;
            intent.putExtra("startingPage", readerView2 != null ? Integer.valueOf(readerView2.getDisplayedViewIndex()) : null);
            this$0.startActivityForResult(intent, this$0.proofRequestCode);
            return true;
        }
        // Returning false reports item 1 as not handled here.
        return false;
    }
}
