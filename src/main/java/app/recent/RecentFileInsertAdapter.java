/*
 * Writes a BookmarkRecord as a new recent_files_table row. Room's insertion adapter acquires the
 * shared statement, calls bind to fill its thirteen placeholders in column order, executes it and
 * releases it. Nullable fields become SQL NULL, Boolean flags become 1 or 0, and the id goes last.
 */
package app.recent;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityInsertionAdapter;

/**
 * Insert adapter for BookmarkRecord.
 */
public final class RecentFileInsertAdapter extends EntityInsertionAdapter<BookmarkRecord> {

    public RecentFileInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // OR ABORT makes a constraint conflict fail this statement with an exception rather than
        // replace a row. nullif(?, 0) turns an id of 0 into NULL, so a new record with id 0 gets
        // its key from SQLite when id is an integer primary key. A non-zero id is inserted as
        // given.
        return "INSERT OR ABORT INTO `recent_files_table` (`file_Name`,`file_Title`,`file_Type`,`added_Time`,`modified_Time`,`file_Path`,`file_Size`,`is_file_fav`,`is_file_Checked`,`is_file_recent`,`viewed_time`,`page_num`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, BookmarkRecord o) {
        final BookmarkRecord value = (BookmarkRecord) o;
        // Parameter indexes 1 to 13 must follow the column list in createQuery, or values land in
        // the wrong columns.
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
            stmt.bindDouble(7, value.fileSize);
        }
        // Flags map three ways: null binds NULL, true binds 1 and false binds 0. For example,
        // isFileFav = false stores 0, which the DAO's readers map back to false.
        final Integer _tmp;
        if (value.isFileFav == null) {
            _tmp = null;
        } else {
            _tmp = value.isFileFav ? 1 : 0;
        }
        if (_tmp == null) {
            stmt.bindNull(8);
        } else {
            stmt.bindLong(8, _tmp);
        }
        final Integer _tmp_1;
        if (value.isFileChecked == null) {
            _tmp_1 = null;
        } else {
            _tmp_1 = value.isFileChecked ? 1 : 0;
        }
        if (_tmp_1 == null) {
            stmt.bindNull(9);
        } else {
            stmt.bindLong(9, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.isFileRecent == null) {
            _tmp_2 = null;
        } else {
            _tmp_2 = value.isFileRecent ? 1 : 0;
        }
        if (_tmp_2 == null) {
            stmt.bindNull(10);
        } else {
            stmt.bindLong(10, _tmp_2);
        }
        if (value.viewedTime == null) {
            stmt.bindNull(11);
        } else {
            stmt.bindLong(11, value.viewedTime);
        }
        if (value.pageNum == null) {
            stmt.bindNull(12);
        } else {
            stmt.bindLong(12, value.pageNum);
        }
        // The id is bound without a null check, and nullif then turns 0 into NULL.
        stmt.bindLong(13, value.id);
    }
}
