/*
 * Keeps an in-memory SQLite table of media rows behind a ContentProvider registered for the media
 * authority. Static helpers write a real file and insert its row through the app's
 * ContentResolver, so the app's queries and observers see it as on a device. register() must come
 * before any add or count, since those go through the resolver. The newest provider's database is
 * held statically so close() can shut it between tests.
 */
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
import java.nio.file.Files;

/**
 * Test helper: Robolectric serves no MediaStore, so this provider answers the "media" authority as the
 * system's does for the Files table: rows with the columns the app reads, the row's MIME type from
 * getType, and a change notification for each new row's URI.
 */
public class MediaStoreRows extends ContentProvider {
    /**
     * Set by onCreate to the latest provider's database, so the static close() can reach it
     * without the instance.
     */
    private static SQLiteDatabase open;
    private SQLiteDatabase db;

    public static void register() {
        Robolectric.setupContentProvider(MediaStoreRows.class, MediaStore.AUTHORITY);
    }

    public static void close() {
        if (open != null) open.close();
        open = null;
    }

    /** Writes the file and adds its row, as the media scanner does for a new download. */
    public static Uri add(File file, String mime, byte[] content) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content);
        // MediaStore dates are seconds since the epoch, so milliseconds are divided by 1000.
        long now = System.currentTimeMillis() / 1000;
        return insert(file, mime, now, now);
    }

    /** A file of that name in external storage's Documents folder, with its row and the given dates. */
    public static File add(String name, String mime, byte[] content, long added, long modified) throws Exception {
        File file = new File(android.os.Environment.getExternalStorageDirectory(), "Documents/" + name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content);
        insert(file, mime, added, modified);
        return file;
    }

    /** The row the media scanner makes for a file already on disk. */
    public static File add(File file) {
        long now = System.currentTimeMillis() / 1000;
        // A null MIME type makes getType return null for this row.
        insert(file, null, now, now);
        return file;
    }

    private static Uri insert(File file, String mime, long added, long modified) {
        String name = file.getName();
        ContentValues row = new ContentValues();
        row.put(MediaStore.Files.FileColumns.MIME_TYPE, mime);
        row.put(MediaStore.Files.FileColumns.DATE_ADDED, added);
        row.put(MediaStore.Files.FileColumns.DATE_MODIFIED, modified);
        row.put(MediaStore.Files.FileColumns.DISPLAY_NAME, name);
        // The title is the name without its last extension: report.v2.pdf gives report.v2, README
        // stays README, and .nomedia gives an empty title.
        row.put(MediaStore.Files.FileColumns.TITLE, name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        row.put(MediaStore.Files.FileColumns.SIZE, file.length());
        row.put(MediaStore.Files.FileColumns.DATA, file.getAbsolutePath());
        // Going through the resolver rather than the database is what triggers the change
        // notification in insert().
        return RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Files.getContentUri("external"), row);
    }

    public static int count(File file) {
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                MediaStore.Files.getContentUri("external"), null, "_data=?", new String[]{file.getAbsolutePath()}, null)) {
            return cursor.getCount();
        }
    }

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database that is gone once closed. The column names match
        // the MediaStore.Files constants the insert helper writes.
        db = SQLiteDatabase.create(null);
        open = db;
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, mime_type TEXT, date_added INTEGER,"
                + " date_modified INTEGER, _display_name TEXT, title TEXT, _size INTEGER, _data TEXT)");
        return true;
    }

    /**
     * A URI ending in a number addresses one row: for .../external/file/5 with selection _data=?,
     * the clause becomes (_data=?) AND _id=5. A collection URI ending in file leaves the selection
     * as given.
     */
    private static String where(Uri uri, String selection) {
        String last = uri.getLastPathSegment();
        if (last == null || !last.matches("\\d+")) {
            return selection;
        }
        return selection == null ? "_id=" + last : "(" + selection + ") AND _id=" + last;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return db.query("files", projection, where(uri, selection), args, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        String row = where(uri, null);
        // A collection URI names no row, so no query runs and the type is null. A missing row or a
        // null mime_type also gives null.
        try (Cursor cursor = row == null ? null : db.rawQuery("SELECT mime_type FROM files WHERE " + row, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The new id is appended to the given URI, e.g. .../external/file/3, and observers of that
        // URI are notified of the new row.
        Uri row = ContentUris.withAppendedId(uri, db.insert("files", null, values));
        getContext().getContentResolver().notifyChange(row, null);
        return row;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // delete and update narrow to a single row through where() the same way query does.
        return db.delete("files", where(uri, selection), args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update("files", values, where(uri, selection), args);
    }
}
