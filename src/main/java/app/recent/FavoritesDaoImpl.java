/*
 * Room data access for fav_files_table. Writes go through the insert and delete adapters or
 * through one shared UPDATE statement per column. Each write first checks that it is not inside a
 * suspending transaction, runs in its own transaction, and returns any borrowed statement in a
 * finally block. Updates change every row whose file_Path matches and deletes match by id. The two
 * reads map each row to a FileRecord, turning NULL columns into null and integer flags into
 * Booleans.
 */
package app.recent;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;

public final class FavoritesDaoImpl implements FileDao {
    /**
     * The database that every adapter and statement below was built on, and the one each
     * transaction here opens.
     */
    public final RoomDatabase database;

    public final FavoriteInsertAdapter insertAdapter;

    public final FavoriteDeleteAdapter deleteAdapter;

    /**
     * Each shared statement holds one fixed UPDATE and is borrowed with acquire and given back
     * with release, so one object serves repeated calls.
     */
    public final FavoriteNameUpdate updateNameStatement;

    public final FavoriteTitleUpdate updateTitleStatement;

    public final FavoritePathUpdate updatePathStatement;

    public final FavoriteRecentUpdate updateRecentStatement;

    public final FavoriteViewedUpdate updateViewedStatement;

    public FavoritesDaoImpl(final RoomDatabase database) {
        this.database = database;
        insertAdapter = new FavoriteInsertAdapter(database);
        deleteAdapter = new FavoriteDeleteAdapter(database);
        updateNameStatement = new FavoriteNameUpdate(database);
        updateTitleStatement = new FavoriteTitleUpdate(database);
        updatePathStatement = new FavoritePathUpdate(database);
        new FavoriteCheckedUpdate(database);
        updateRecentStatement = new FavoriteRecentUpdate(database);
        updateViewedStatement = new FavoriteViewedUpdate(database);
    }

    /**
     * Inserts one record in a transaction. If the adapter's INSERT OR ABORT hits a conflict it
     * throws, setTransactionSuccessful is skipped, and endTransaction rolls the transaction back.
     */
    @Override
    public void insert(final FileRecord fav) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(fav);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Binds fav.id and runs the adapter's statement directly, so a record whose id matches no row
     * changes nothing. The statement is released in the inner finally, before the transaction
     * ends.
     */
    @Override
    public void delete(final FileRecord fav) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            final SupportSQLiteStatement stmt;
            stmt = deleteAdapter.acquire();
            try {
                deleteAdapter.bind(stmt, fav);
                stmt.executeUpdateDelete();
            } finally {
                deleteAdapter.release(stmt);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Runs the id delete once per list entry in one transaction, so a failure part way rolls back
     * the deletes already made. An empty list commits an empty transaction.
     */
    @Override
    public void deleteAll(final ArrayList<FileRecord> favs) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            deleteAdapter.handleMultiple(favs);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void updateName(final String oldPath, final String newName) {
        database.assertNotSuspendingTransaction();
        // Bind positions follow the UPDATE text: the new value at 1, the path at 2. A null path
        // binds NULL, and = NULL matches no row.
        final SupportSQLiteStatement stmt = updateNameStatement.acquire();
        if (newName == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, newName);
        }
        if (oldPath == null) {
            stmt.bindNull(2);
        } else {
            // The path is compared for equality.
            stmt.bindString(2, oldPath);
        }
        // Release comes after endTransaction in the same finally, so the statement is returned
        // even when the update throws.
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            updateNameStatement.release(stmt);
        }
    }

    /**
     * Same steps as updateName, but for file_Title: the new title binds at position 1 and the path
     * at 2, and a null title stores NULL.
     */
    @Override
    public void updateTitle(final String oldPath, final String newTitle) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = updateTitleStatement.acquire();
        if (newTitle == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, newTitle);
        }
        if (oldPath == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, oldPath);
        }
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            updateTitleStatement.release(stmt);
        }
    }

    /**
     * Moves every row at oldPath to newPath. Rows already at newPath keep their values, and
     * afterwards getByPath(newPath) returns whichever matching row the cursor yields first.
     */
    @Override
    public void updatePath(final String oldPath, final String newPath) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = updatePathStatement.acquire();
        if (newPath == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, newPath);
        }
        if (oldPath == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, oldPath);
        }
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            updatePathStatement.release(stmt);
        }
    }

    /**
     * The stored value is the constant 1, so this method only ever sets is_file_recent to true and
     * never clears it. The counter puts the flag at position 1 and the path at 2.
     */
    @Override
    public void markRecent(final String oldPath) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = updateRecentStatement.acquire();
        int i = 1;
          stmt.bindLong(i++, 1);
          if (oldPath == null) {
            stmt.bindNull(i);
        } else {
            stmt.bindString(i, oldPath);
        }
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            updateRecentStatement.release(stmt);
        }
    }

    /**
     * Writes time into viewed_time for rows with the path. The time comes first and the path
     * second, the reverse of updateName and updateTitle, which take the path first.
     */
    @Override
    public void updateViewedTime(final long time, final String oldPath) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = updateViewedStatement.acquire();
        int i = 1;
          stmt.bindLong(i++, time);
          if (oldPath == null) {
            stmt.bindNull(i);
        } else {
            stmt.bindString(i, oldPath);
        }
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            updateViewedStatement.release(stmt);
        }
    }

    /**
     * Reads the whole table in cursor order and returns an empty list for an empty table. Column
     * positions are looked up by name once, before the loop, and getColumnIndexOrThrow throws if
     * any of these columns is missing.
     */
    @Override
    public ArrayList<FileRecord> getAll() {
        final RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT * FROM fav_files_table", 0);
        database.assertNotSuspendingTransaction();
        final Cursor cs = DBUtil.query(database, sql, false, null);
        try {
            final int idxName = CursorUtil.getColumnIndexOrThrow(cs, "file_Name");
            final int idxTitle = CursorUtil.getColumnIndexOrThrow(cs, "file_Title");
            final int idxType = CursorUtil.getColumnIndexOrThrow(cs, "file_Type");
            final int idxAdd = CursorUtil.getColumnIndexOrThrow(cs, "added_Time");
            final int idxMod = CursorUtil.getColumnIndexOrThrow(cs, "modified_Time");
            final int idxPath = CursorUtil.getColumnIndexOrThrow(cs, "file_Path");
            final int idxSize = CursorUtil.getColumnIndexOrThrow(cs, "file_Size");
            final int idxFav = CursorUtil.getColumnIndexOrThrow(cs, "is_file_fav");
            final int idxChecked = CursorUtil.getColumnIndexOrThrow(cs, "is_file_Checked");
            final int idxRecent = CursorUtil.getColumnIndexOrThrow(cs, "is_file_recent");
            final int idxViewed = CursorUtil.getColumnIndexOrThrow(cs, "viewed_time");
            final int idxId = CursorUtil.getColumnIndexOrThrow(cs, "id");
            // The list is sized to the row count, so adding rows never has to grow it.
            final ArrayList<FileRecord> result = new ArrayList<>(cs.getCount());
            while (cs.moveToNext()) {
                final String tmpName;
                if (cs.isNull(idxName)) {
                    tmpName = null;
                } else {
                    tmpName = cs.getString(idxName);
                }
                final String tmpTitle;
                if (cs.isNull(idxTitle)) {
                    tmpTitle = null;
                } else {
                    tmpTitle = cs.getString(idxTitle);
                }
                final Integer tmpType;
                if (cs.isNull(idxType)) {
                    tmpType = null;
                } else {
                    tmpType = cs.getInt(idxType);
                }
                final Long tmpAdd;
                if (cs.isNull(idxAdd)) {
                    tmpAdd = null;
                } else {
                    tmpAdd = cs.getLong(idxAdd);
                }
                final Long tmpMod;
                if (cs.isNull(idxMod)) {
                    tmpMod = null;
                } else {
                    tmpMod = cs.getLong(idxMod);
                }
                final String tmpPath;
                if (cs.isNull(idxPath)) {
                    tmpPath = null;
                } else {
                    tmpPath = cs.getString(idxPath);
                }
                final Double tmpSize;
                if (cs.isNull(idxSize)) {
                    tmpSize = null;
                } else {
                    tmpSize = cs.getDouble(idxSize);
                }
                final Integer tmpFav;
                if (cs.isNull(idxFav)) {
                    tmpFav = null;
                } else {
                    tmpFav = cs.getInt(idxFav);
                }
                final Boolean tmpFav1;
                // NULL stays null, 0 becomes false, and any other stored value becomes true; for
                // example, 2 reads as true.
                if (tmpFav == null) {
                    tmpFav1 = null;
                } else {
                    tmpFav1 = tmpFav != 0;
                }
                final Integer tmpChecked;
                if (cs.isNull(idxChecked)) {
                    tmpChecked = null;
                } else {
                    tmpChecked = cs.getInt(idxChecked);
                }
                final Boolean tmpChecked1;
                if (tmpChecked == null) {
                    tmpChecked1 = null;
                } else {
                    tmpChecked1 = tmpChecked != 0;
                }
                final Integer tmpRecent;
                if (cs.isNull(idxRecent)) {
                    tmpRecent = null;
                } else {
                    tmpRecent = cs.getInt(idxRecent);
                }
                final Boolean tmpRecent1;
                if (tmpRecent == null) {
                    tmpRecent1 = null;
                } else {
                    tmpRecent1 = tmpRecent != 0;
                }
                final Long tmpViewed;
                if (cs.isNull(idxViewed)) {
                    tmpViewed = null;
                } else {
                    tmpViewed = cs.getLong(idxViewed);
                }
                final FileRecord item = new FileRecord(tmpName, tmpTitle, tmpType, tmpAdd, tmpMod, tmpPath, tmpSize, tmpFav1, tmpChecked1, tmpRecent1, tmpViewed);
                // The constructor used here takes no id, so it is set afterwards, read with getInt
                // and no NULL check.
                item.id = cs.getInt(idxId);
                result.add(item);
            }
            return result;
        } finally {
            // The cursor is closed and the query object is returned to Room's pool even when
            // mapping throws.
            cs.close();
            sql.release();
        }
    }

    @Override
    public FileRecord getByPath(final String path) {
        // Only the first row with the path is used, and null is returned when none match.
        final RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT * FROM fav_files_table WHERE file_Path = ?", 1);
        // A null path binds NULL, which equals no stored path, so the result is null.
        if (path == null) {
            sql.bindNull(1);
        } else {
            sql.bindString(1, path);
        }
        database.assertNotSuspendingTransaction();
        final Cursor cs = DBUtil.query(database, sql, false, null);
        try {
            final int idxName = CursorUtil.getColumnIndexOrThrow(cs, "file_Name");
            final int idxTitle = CursorUtil.getColumnIndexOrThrow(cs, "file_Title");
            final int idxType = CursorUtil.getColumnIndexOrThrow(cs, "file_Type");
            final int idxAdd = CursorUtil.getColumnIndexOrThrow(cs, "added_Time");
            final int idxMod = CursorUtil.getColumnIndexOrThrow(cs, "modified_Time");
            final int idxPath = CursorUtil.getColumnIndexOrThrow(cs, "file_Path");
            final int idxSize = CursorUtil.getColumnIndexOrThrow(cs, "file_Size");
            final int idxFav = CursorUtil.getColumnIndexOrThrow(cs, "is_file_fav");
            final int idxChecked = CursorUtil.getColumnIndexOrThrow(cs, "is_file_Checked");
            final int idxRecent = CursorUtil.getColumnIndexOrThrow(cs, "is_file_recent");
            final int idxViewed = CursorUtil.getColumnIndexOrThrow(cs, "viewed_time");
            final int idxId = CursorUtil.getColumnIndexOrThrow(cs, "id");
            final FileRecord result;
            // moveToFirst is false on an empty cursor, which gives the null result. The mapping
            // below matches getAll's.
            if (cs.moveToFirst()) {
                final String tmpName;
                if (cs.isNull(idxName)) {
                    tmpName = null;
                } else {
                    tmpName = cs.getString(idxName);
                }
                final String tmpTitle;
                if (cs.isNull(idxTitle)) {
                    tmpTitle = null;
                } else {
                    tmpTitle = cs.getString(idxTitle);
                }
                final Integer tmpType;
                if (cs.isNull(idxType)) {
                    tmpType = null;
                } else {
                    tmpType = cs.getInt(idxType);
                }
                final Long tmpAdd;
                if (cs.isNull(idxAdd)) {
                    tmpAdd = null;
                } else {
                    tmpAdd = cs.getLong(idxAdd);
                }
                final Long tmpMod;
                if (cs.isNull(idxMod)) {
                    tmpMod = null;
                } else {
                    tmpMod = cs.getLong(idxMod);
                }
                final String tmpPath;
                if (cs.isNull(idxPath)) {
                    tmpPath = null;
                } else {
                    tmpPath = cs.getString(idxPath);
                }
                final Double tmpSize;
                if (cs.isNull(idxSize)) {
                    tmpSize = null;
                } else {
                    tmpSize = cs.getDouble(idxSize);
                }
                final Integer tmpFav;
                if (cs.isNull(idxFav)) {
                    tmpFav = null;
                } else {
                    tmpFav = cs.getInt(idxFav);
                }
                final Boolean tmpFav1;
                if (tmpFav == null) {
                    tmpFav1 = null;
                } else {
                    tmpFav1 = tmpFav != 0;
                }
                final Integer tmpChecked;
                if (cs.isNull(idxChecked)) {
                    tmpChecked = null;
                } else {
                    tmpChecked = cs.getInt(idxChecked);
                }
                final Boolean tmpChecked1;
                if (tmpChecked == null) {
                    tmpChecked1 = null;
                } else {
                    tmpChecked1 = tmpChecked != 0;
                }
                final Integer tmpRecent;
                if (cs.isNull(idxRecent)) {
                    tmpRecent = null;
                } else {
                    tmpRecent = cs.getInt(idxRecent);
                }
                final Boolean tmpRecent1;
                if (tmpRecent == null) {
                    tmpRecent1 = null;
                } else {
                    tmpRecent1 = tmpRecent != 0;
                }
                final Long tmpViewed;
                if (cs.isNull(idxViewed)) {
                    tmpViewed = null;
                } else {
                    tmpViewed = cs.getLong(idxViewed);
                }
                result = new FileRecord(tmpName, tmpTitle, tmpType, tmpAdd, tmpMod, tmpPath, tmpSize, tmpFav1, tmpChecked1, tmpRecent1, tmpViewed);
                result.id = cs.getInt(idxId);
            } else {
                result = null;
            }
            return result;
        } finally {
            cs.close();
            sql.release();
        }
    }
}
