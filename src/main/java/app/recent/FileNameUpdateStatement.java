package app.recent;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class FileNameUpdateStatement extends SharedSQLiteStatement {

    public FileNameUpdateStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // The path is a LIKE pattern, so wildcard characters in it can update several rows.
        return "UPDATE recent_files_table SET file_Name=? WHERE file_Path LIKE ?";
    }
}
