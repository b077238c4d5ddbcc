package elvibex.office.reader.documentapp.filemanager;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * Test helper: MediaStore's Files table as the app reads and writes it, by _id and by _data path.
 * Robolectric's own fake MediaStore refuses _data and deletes only by row URI. The rows a device's
 * media scanner would add are added here by the test.
 */
public class MediaStoreRows extends ContentProvider {
    private SQLiteDatabase db;

    public static void register() {
        Robolectric.setupContentProvider(MediaStoreRows.class, MediaStore.AUTHORITY);
    }

    /** The row the media scanner makes for a file on disk. */
    public static File add(File file) {
        String name = file.getName();
        ContentValues values = new ContentValues();
        values.put("_data", file.getPath());
        values.put("_display_name", name);
        values.put("title", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        values.put("_size", file.length());
        values.put("date_added", file.lastModified() / 1000);
        values.put("date_modified", file.lastModified() / 1000);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Files.getContentUri("external"), values);
        return file;
    }

    public static int count(File file) {
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                MediaStore.Files.getContentUri("external"), null, "_data=?", new String[]{file.getPath()}, null)) {
            return cursor.getCount();
        }
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
                + " title TEXT, _size INTEGER, date_added INTEGER, date_modified INTEGER, mime_type TEXT)");
        return true;
    }

    private static String byId(Uri uri, String selection) {
        String id = uri.getLastPathSegment();
        return id.matches("\\d+") ? "_id=" + id + (selection == null ? "" : " AND (" + selection + ")") : selection;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        return db.query("files", projection, byId(uri, selection), args, null, null, order);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert("files", null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete("files", byId(uri, selection), args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update("files", values, byId(uri, selection), args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
