package app.recent;

import storage.Database;
import storage.EntityAdapter;

import sqlite.SupportStatement;

/**
 * Deletes by id alone; the other fields of the record are ignored.
 */
public final class FavoriteDeleteAdapter extends EntityAdapter {
    public FavoriteDeleteAdapter(final Database database) {
        super(database, 0);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `fav_files_table` WHERE `id` = ?";
    }

    @Override
    public void bind(final SupportStatement stmt, final Object o) {
        stmt.bindLong(1, ((FileRecord) o).id);
    }
}
