/*
 * Gathers shared string keys, the folder converted files go to, and two helpers. formatSize scales
 * a byte count down by 1024 until it fits a unit. getMimeType asks the content provider first and
 * falls back to the file extension.
 */
package app.fileopen;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import java.text.DecimalFormat;
import java.util.Locale;

/** App-wide constants, the save folder, the size formatter and the MIME type lookup. */
public final class AppConstants {
    public static final String TAG = "AppConstants";
    public static final String KEY = "key";
    public static final String LABEL = "label";
    public static final String NAV_TAG = "navigation";
    public static final String HOME_SCREEN = "home";
    public static final String SIZE_UNIT = "B";

    /** Folder that converted documents are written to (ends with a separator). */
    public static String saveDirectory =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/All Document Reader/";

    private AppConstants() {
    }

    /** Formats a size in bytes as B, KB, MB or GB. */
    public static String formatSize(double bytes) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double value = bytes;
        int unit = 0;
        // Divides by 1024 while the value is at least 1024 and a bigger unit exists. For example,
        // 3000 bytes gives 2.9296875, printed as 2.93 KB, and anything from 1024 TB upward stays
        // in TB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return new DecimalFormat("#,##0.##").format(value) + " " + units[unit];
    }

    /** MIME type of a content or file URI: from the provider, else from the file extension. */
    public static String getMimeType(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String mimeType = null;
        // Only content URIs are put to the resolver. A provider failure is logged and falls
        // through to the extension lookup.
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            try {
                mimeType = context.getContentResolver().getType(uri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mimeType == null) {
            String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            // When the URL parser yields no extension, the text after the last dot of the path is
            // used instead. A path with no dot gives no extension and a null result.
            if ((extension == null || extension.isEmpty()) && uri.getPath() != null) {
                String path = uri.getPath();
                int dot = path.lastIndexOf('.');
                extension = dot >= 0 ? path.substring(dot + 1) : null;
            }
            if (extension != null && !extension.isEmpty()) {
                // The extension is lowered with the root locale because the map's keys are lower
                // case, and a locale-dependent lowering could change letters such as i.
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ROOT));
            }
        }
        return mimeType;
    }
}
