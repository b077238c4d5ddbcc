/*
 * Prints a file by copying its bytes unchanged to the print framework. onLayout reports a single
 * document named after the file, with no page count. onWrite streams the file to the destination
 * and reports all pages. onFinish tells the caller's callback that the job has ended.
 */
package printing;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Hands a document file on a path to the system print framework as it is. */
public class DocumentPrintAdapter extends PrintDocumentAdapter {
    private final String path;
    private final PrintCallback callback;

    public DocumentPrintAdapter(String path, PrintCallback callback) {
        this.path = path;
        this.callback = callback;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
                         CancellationSignal cancellationSignal, LayoutResultCallback layoutResultCallback,
                         Bundle extras) {
        // A layout cancelled before it starts reports this at once and builds no info.
        if (cancellationSignal != null && cancellationSignal.isCanceled()) {
            layoutResultCallback.onLayoutCancelled();
            return;
        }
        PrintDocumentInfo info = new PrintDocumentInfo.Builder(new File(path).getName())
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                .build();
        // true tells the framework that the layout changed, so it goes on to ask for a write.
        layoutResultCallback.onLayoutFinished(info, true);
    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal,
                        WriteResultCallback writeResultCallback) {
        // The requested page ranges are ignored, and the whole file is sent every time.
        try (InputStream in = new FileInputStream(path);
             OutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
            byte[] buffer = new byte[16384];
            int read;
            // read returns -1 at end of file, which ends the loop. Cancellation is checked before
            // each 16 KB chunk is written, so a cancelled write may leave part of the file already
            // sent.
            while ((read = in.read(buffer)) > 0) {
                if (cancellationSignal != null && cancellationSignal.isCanceled()) {
                    writeResultCallback.onWriteCancelled();
                    return;
                }
                out.write(buffer, 0, read);
            }
            writeResultCallback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
        } catch (IOException e) {
            // A missing or unreadable file lands here and fails the write with the exception's
            // message.
            writeResultCallback.onWriteFailed(e.getMessage());
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (callback != null) {
            callback.onPrintFinished();
        }
    }
}
