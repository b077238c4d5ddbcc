/*
 * Holds a shared, reusable UPDATE that sets is_file_Checked on every row whose file_Path equals
 * parameter 2, with the flag as parameter 1.
 */
package app.recent;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class CheckedUpdateStatement extends SharedSQLiteStatement {

    public CheckedUpdateStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // Stores the checked flag as an integer.
        return "UPDATE recent_files_table SET is_file_Checked=? WHERE file_Path = ?";
    }
}
