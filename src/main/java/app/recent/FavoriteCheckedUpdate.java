package app.recent;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Sets is_file_Checked on every row whose path equals the given path.
 */
public final class FavoriteCheckedUpdate extends SharedSQLiteStatement {
    public FavoriteCheckedUpdate(final RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        final String _query = "UPDATE fav_files_table SET is_file_Checked=? WHERE file_Path = ?";
        return _query;
    }
}
