package app.recent;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import a2.d_2;

/**
 * Deletes rows by primary key only. Other fields of the record are ignored.
 */
public final class RecentFileDeleteAdapter extends d_2 {

    public RecentFileDeleteAdapter(RoomDatabase database) {
        super(database, 0);
    }

    @Override
    public final String b() {
        return "DELETE FROM `recent_files_table` WHERE `id` = ?";
    }

    @Override
    public final void d(SupportSQLiteStatement stmt, Object o) {
        stmt.bindLong(1, ((BookmarkRecord) o).id);
    }
}
