package app.recent;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Sets file_Title on every row whose path equals the given path.
 */
public final class FavoriteTitleUpdate extends SharedSQLiteStatement {
    public FavoriteTitleUpdate(final RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        final String _query = "UPDATE fav_files_table SET file_Title=? WHERE file_Path = ?";
        return _query;
    }
}
