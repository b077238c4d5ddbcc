package app.recent;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Sets file_Name on every row whose path equals the given path.
 */
public final class FavoriteNameUpdate extends SharedSQLiteStatement {
    public FavoriteNameUpdate(final RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        final String _query = "UPDATE fav_files_table SET file_Name=? WHERE file_Path = ?";
        return _query;
    }
}
