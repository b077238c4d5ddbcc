package app.recent;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Replaces file_Path on every row whose path equals the given path.
 */
public final class FavoritePathUpdate extends SharedSQLiteStatement {
    public FavoritePathUpdate(final RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        final String _query = "UPDATE fav_files_table SET file_Path=? WHERE file_Path = ?";
        return _query;
    }
}
