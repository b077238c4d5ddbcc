/*
 * Shared UPDATE that updateFileName acquires to set file_Name, bound first, on every row whose
 * file_Path equals the second parameter.
 */
package app.recent;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class FileNameUpdateStatement extends SharedSQLiteStatement {

    public FileNameUpdateStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "UPDATE recent_files_table SET file_Name=? WHERE file_Path = ?";
    }
}
