package app.recent;

import storage.Database;
import storage.SharedStatement;

/**
 * Sets viewed_time on every row whose path matches the LIKE pattern.
 */
public final class FavoriteViewedUpdate extends SharedStatement {
    public FavoriteViewedUpdate(final Database database) {
        super(database);
    }

    @Override
    public String createQuery() {
        final String _query = "UPDATE fav_files_table SET viewed_time=? WHERE file_Path LIKE ?";
        return _query;
    }
}
