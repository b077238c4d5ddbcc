/*
 * Gives Room a shared UPDATE that sets is_file_fav on rows whose file_Path equals parameter 2.
 * updateFavorite binds the flag as parameter 1.
 */
package app.recent;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class FavoriteUpdateStatement extends SharedSQLiteStatement {

    public FavoriteUpdateStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // Stores the favourite flag as 1 or 0.
        return "UPDATE recent_files_table SET is_file_fav=? WHERE file_Path = ?";
    }
}
