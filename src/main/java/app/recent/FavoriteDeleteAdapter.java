/*
 * Deletes fav_files_table rows by id for Room: bind puts the record's id at the only placeholder,
 * and the DAO runs it per record, for one record or through handleMultiple.
 */
package app.recent;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class FavoriteDeleteAdapter extends EntityDeletionOrUpdateAdapter<FileRecord> {
    public FavoriteDeleteAdapter(final RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `fav_files_table` WHERE `id` = ?";
    }

    @Override
    public void bind(final SupportSQLiteStatement stmt, final FileRecord o) {
        stmt.bindLong(1, ((FileRecord) o).id);
    }
}
