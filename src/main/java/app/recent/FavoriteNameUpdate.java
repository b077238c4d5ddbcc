package app.recent;

import storage.Database;
import storage.SharedStatement;

/**
 * Sets file_Name on every row whose path matches the LIKE pattern.
 */
public final class FavoriteNameUpdate extends SharedStatement {
    public FavoriteNameUpdate(final Database database) {
        super(database);
    }

    @Override
    public String createQuery() {
        final String _query = "UPDATE fav_files_table SET file_Name=? WHERE file_Path LIKE ?";
        return _query;
    }
}
