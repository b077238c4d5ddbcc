/*
 * Inserts one FileRecord into fav_files_table for Room. bind fills the twelve placeholders in the
 * column order of the INSERT text and writes NULL for every null field.
 */
package app.recent;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class FavoriteInsertAdapter extends EntityInsertionAdapter<FileRecord> {
    public FavoriteInsertAdapter(final RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // With INSERT OR ABORT, a constraint conflict fails the statement and undoes its changes.
        // nullif(?, 0) stores an id of 0 as NULL and keeps any other id as given.
        return "INSERT OR ABORT INTO `fav_files_table` (`file_Name`,`file_Title`,`file_Type`,`added_Time`,`modified_Time`,`file_Path`,`file_Size`,`is_file_fav`,`is_file_Checked`,`is_file_recent`,`viewed_time`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
    }

    @Override
    public void bind(final SupportSQLiteStatement stmt, final FileRecord o) {
        final FileRecord value = (FileRecord) o;
        if (value.fileName == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.fileName);
        }
        if (value.fileTitle == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.fileTitle);
        }
        if (value.fileType == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindLong(3, value.fileType);
        }
        if (value.addedTime == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindLong(4, value.addedTime);
        }
        if (value.modifiedTime == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindLong(5, value.modifiedTime);
        }
        if (value.filePath == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, value.filePath);
        }
        if (value.fileSize == null) {
            stmt.bindNull(7);
        } else {
            // Size is written as a floating-point value, and the DAO reads it back with getDouble.
            stmt.bindDouble(7, value.fileSize);
        }
        // Booleans are written as integers: null becomes NULL, true becomes 1 and false becomes 0.
        // The DAO's reads turn any nonzero value back into true.
        final Integer tmp;
        if (value.isFav == null) {
            tmp = null;
        } else {
            tmp = value.isFav ? 1 : 0;
        }
        if (tmp == null) {
            stmt.bindNull(8);
        } else {
            stmt.bindLong(8, tmp);
        }
        final Integer tmp_1;
        if (value.isChecked == null) {
            tmp_1 = null;
        } else {
            tmp_1 = value.isChecked ? 1 : 0;
        }
        if (tmp_1 == null) {
            stmt.bindNull(9);
        } else {
            stmt.bindLong(9, tmp_1);
        }
        final Integer tmp_2;
        if (value.isRecent == null) {
            tmp_2 = null;
        } else {
            tmp_2 = value.isRecent ? 1 : 0;
        }
        if (tmp_2 == null) {
            stmt.bindNull(10);
        } else {
            stmt.bindLong(10, tmp_2);
        }
        if (value.viewedTime == null) {
            stmt.bindNull(11);
        } else {
            stmt.bindLong(11, value.viewedTime);
        }
        // The id is bound without a null check, and nullif in the query turns 0 into NULL.
        stmt.bindLong(12, value.id);
    }
}
