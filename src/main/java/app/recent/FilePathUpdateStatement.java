package app.recent;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class FilePathUpdateStatement extends SharedSQLiteStatement {

    public FilePathUpdateStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // The new path is parameter 1 and the old path is parameter 2.
        return "UPDATE recent_files_table SET file_Path=? WHERE file_Path = ?";
    }
}
