/*
 * Turns a content or file Uri into a filesystem path string, and returns null whenever no path can
 * be worked out. getFilePath picks a strategy by Uri kind. For document Uris it branches on the
 * provider authority: external storage, downloads or media. Other content Uris have their _data
 * column queried, and file Uris return their path. getDataColumn is the shared query helper; it
 * logs every query failure and turns it into null.
 */
package app.fileopen;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;

public final class FilePathUtil {
    /**
     * Reads _data from the first matching row; a null cursor, an empty result or any exception
     * yields null, and try-with-resources closes the cursor only when it is non-null.
     */
    public static String getDataColumn(Context context, Uri uri, String str, String[] strArr) {
        String[] projection = {"_data"};
        try (Cursor query = context.getContentResolver().query(uri, projection, str, strArr, null)) {
            if (query != null && query.moveToFirst()) {
                int columnIndexOrThrow = query.getColumnIndexOrThrow("_data");
                System.out.println("kjk: " + query.getString(columnIndexOrThrow));
                return query.getString(columnIndexOrThrow);
            }
        } catch (Exception e) {
            System.out.println("kjk: error");
            Log.e("FilePathUtil", "Error retrieving file path: " + e.getMessage());
        }
        return null;
    }

    public static String getFilePath(Context context, Uri uri) {
        if (DocumentsContract.isDocumentUri(context, uri)) {
            System.out.println("kjk: if executed");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                System.out.println("kjk: first if executed");
                System.out.println("kjk: " + uri.toString());
                // Ids look like volume:relative path, e.g. primary:Documents/a.pdf gives the
                // external storage directory plus /Documents/a.pdf; an id without a colon makes
                // split[1] throw, and non-primary volumes fall through to the final null.
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                String str = split[0];
                System.out.println("kjk: " + str);
                if ("primary".equalsIgnoreCase(str)) {
                    System.out.println("kjk: " + Environment.getExternalStorageDirectory().getAbsolutePath() + split[1]);
                    return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                System.out.println("kjk: if else executed");
                String[] projection = {"_display_name"};
                String str2 = null;
                // The display name is tried first; when found, the path is built as the Download
                // folder under external storage plus that name, without checking that the file is
                // there.
                Cursor query = context.getContentResolver().query(uri, projection, null, null, null);
                try {
                    if (query != null && query.moveToFirst()) {
                        str2 = query.getString(query.getColumnIndexOrThrow("_display_name"));
                    }
                } finally {
                    if (query != null) {
                        query.close();
                    }
                }
                if (str2 != null) {
                    return Environment.getExternalStorageDirectory().toString() + "/Download/" + str2;
                }
                // Without a display name, a raw: id is a literal path used only if that file
                // exists; if raw:/storage/x.pdf has no file, /storage/x.pdf then fails parseLong
                // below and null is returned.
                String documentId = DocumentsContract.getDocumentId(uri);
                if (documentId.startsWith("raw:")) {
                    documentId = documentId.replaceFirst("raw:", "");
                    if (new File(documentId).exists()) {
                        return documentId;
                    }
                }
                // Otherwise the id must be numeric; a non-numeric id cannot be resolved and
                // returns null.
                try {
                    return getDataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(documentId)), null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                System.out.println("kjk: else if executed");
                // Media ids look like type:number, e.g. image:42 queries the images table for _id
                // 42; a type other than image, video, audio or document leaves uri2 null.
                String[] split2 = DocumentsContract.getDocumentId(uri).split(":");
                String str3 = split2[0];
                System.out.println("kjk: " + str3);
                Uri uri2 = null;
                if ("image".equals(str3)) {
                    uri2 = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(str3)) {
                    uri2 = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(str3)) {
                    uri2 = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else if ("document".equals(str3)) {
                    uri2 = MediaStore.Files.getContentUri("external");
                }
                String[] strArr = {split2[1]};
                System.out.println("kjk: " + getDataColumn(context, uri2, "_id=?", strArr));
                return getDataColumn(context, uri2, "_id=?", strArr);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            System.out.println("kjk: else if executed");
            // For this authority the last path segment is returned directly instead of querying.
            if ("com.google.android.apps.photos.content".equals(uri.getAuthority())) {
                return uri.getLastPathSegment();
            }
            return getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            System.out.println("kjk: else if sec executed");
            return uri.getPath();
        }
        // Reached for non-primary external storage ids, unrecognised document authorities and
        // schemes other than content or file.
        return null;
    }
}
