/*
 * Deletes one recent_files_table row by id. Room's adapter acquires the shared statement, calls
 * bind for each record, then executes it, as deleteFile and deleteFiles do.
 */
package app.recent;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityDeletionOrUpdateAdapter;

public final class RecentFileDeleteAdapter extends EntityDeletionOrUpdateAdapter<BookmarkRecord> {

    public RecentFileDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `recent_files_table` WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, BookmarkRecord o) {
        stmt.bindLong(1, ((BookmarkRecord) o).id);
    }
}
