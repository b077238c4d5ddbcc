/*
 * Receives media-scanner completion callbacks and ignores them: whatever the type, case 0 and the
 * default both return without acting.
 */
package app.callbacks;

import elvibex.office.reader.documentapp.filemanager.PreviewPdfActivity;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.luck.picture.lib.ConvertImgActivity;

public final class MediaScanListener3 implements MediaScannerConnection.OnScanCompletedListener {
    public final int type;
    public MediaScanListener3(final int type) {
        this.type = type;
    }
    @Override
    public final void onScanCompleted(String path, Uri uri) {
        switch(this.type){
            case 0:
                break;
            default:
                break;
        }
    }
}
