/*
 * Receives the end of a media scan. Kind 0 ignores it. Any other kind prints the scanned path and
 * the returned URI to standard output, each with an "okb:" prefix.
 */
package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.DisplayActivity;
import elvibex.office.reader.documentapp.filemanager.PdfDisplayActivity;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    // Selects which screen requested the scan.
    public final int kind;

    public MediaScanListener(int i) {
        this.kind = i;
    }

    @Override
    public final void onScanCompleted(String str, Uri uri) {
        switch (this.kind) {
            case 0: {
                return;
            }
            default: {
                System.out.println("okb: " + str);
                // If the scan did not produce a URI, string concatenation prints "null" here.
                System.out.println("okb: " + uri);
                return;
            }
        }
    }
}
