package app.recent;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Sets viewed_time on every row whose path equals the given path.
 */
public final class FavoriteViewedUpdate extends SharedSQLiteStatement {
    public FavoriteViewedUpdate(final RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        final String _query = "UPDATE fav_files_table SET viewed_time=? WHERE file_Path = ?";
        return _query;
    }
}
