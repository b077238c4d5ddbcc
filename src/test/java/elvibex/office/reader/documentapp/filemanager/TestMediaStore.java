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
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Test helper: Robolectric has no MediaStore provider, so this one answers the "media" authority from an
 * in-memory SQLite table with the Files columns the app reads (_id, mime_type, dates, names, _size, _data).
 */
public class TestMediaStore extends ContentProvider {
    private static SQLiteDatabase open;
    private SQLiteDatabase db;

    public static void register() {
        Robolectric.setupContentProvider(TestMediaStore.class, MediaStore.AUTHORITY);
    }

    public static void close() {
        if (open != null) open.close();
        open = null;
    }

    /** Writes a file under external storage and inserts its MediaStore row through the app's resolver. */
    public static File add(String name, String mime, byte[] content, long added, long modified) throws IOException {
        File dir = new File(android.os.Environment.getExternalStorageDirectory(), "Documents");
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        ContentValues v = new ContentValues();
        v.put(MediaStore.Files.FileColumns.MIME_TYPE, mime);
        v.put(MediaStore.Files.FileColumns.DATE_ADDED, added);
        v.put(MediaStore.Files.FileColumns.DATE_MODIFIED, modified);
        v.put(MediaStore.Files.FileColumns.DISPLAY_NAME, name);
        v.put(MediaStore.Files.FileColumns.TITLE, name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        v.put(MediaStore.Files.FileColumns.SIZE, (long) content.length);
        v.put(MediaStore.Files.FileColumns.DATA, file.getAbsolutePath());
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Files.getContentUri("external"), v);
        return file;
    }

    public static int count(String path) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                MediaStore.Files.getContentUri("external"), null, "_data=?", new String[]{path}, null)) {
            return c == null ? 0 : c.getCount();
        }
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        open = db;
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, mime_type TEXT, date_added INTEGER,"
                + " date_modified INTEGER, _display_name TEXT, title TEXT, _size INTEGER, _data TEXT)");
        return true;
    }

    private static String byId(Uri uri, String selection) {
        String last = uri.getLastPathSegment();
        if (last != null && last.matches("\\d+")) {
            String id = "_id=" + last;
            return selection == null ? id : "(" + selection + ") AND " + id;
        }
        return selection;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return db.query("files", projection, byId(uri, selection), args, null, null, sortOrder);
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
