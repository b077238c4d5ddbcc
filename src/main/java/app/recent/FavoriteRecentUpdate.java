package app.recent;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Sets is_file_recent on every row whose path equals the given path.
 */
public final class FavoriteRecentUpdate extends SharedSQLiteStatement {
    public FavoriteRecentUpdate(final RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        final String _query = "UPDATE fav_files_table SET is_file_recent=? WHERE file_Path = ?";
        return _query;
    }
}
