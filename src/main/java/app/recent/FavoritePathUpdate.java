package app.recent;

import storage.Database;
import storage.SharedStatement;

/**
 * Replaces file_Path on every row whose path matches the LIKE pattern.
 */
public final class FavoritePathUpdate extends SharedStatement {
    public FavoritePathUpdate(final Database database) {
        super(database);
    }

    @Override
    public String createQuery() {
        final String _query = "UPDATE fav_files_table SET file_Path=? WHERE file_Path LIKE ?";
        return _query;
    }
}
