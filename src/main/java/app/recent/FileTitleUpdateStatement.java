/*
 * Shared UPDATE that updateFileTitle acquires to set file_Title, bound first, on every row whose
 * file_Path equals the second parameter.
 */
package app.recent;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class FileTitleUpdateStatement extends SharedSQLiteStatement {

    public FileTitleUpdateStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "UPDATE recent_files_table SET file_Title=? WHERE file_Path = ?";
    }
}
