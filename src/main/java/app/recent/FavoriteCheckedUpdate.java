package app.recent;

import storage.Database;
import storage.SharedStatement;

/**
 * Sets is_file_Checked on every row whose path matches the LIKE pattern.
 */
public final class FavoriteCheckedUpdate extends SharedStatement {
    public FavoriteCheckedUpdate(final Database database) {
        super(database);
    }

    @Override
    public String createQuery() {
        final String _query = "UPDATE fav_files_table SET is_file_Checked=? WHERE file_Path LIKE ?";
        return _query;
    }
}
