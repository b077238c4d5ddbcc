package app.recent;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class FileTitleUpdateStatement extends SharedSQLiteStatement {

    public FileTitleUpdateStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // The path is a LIKE pattern, so wildcard characters in it can update several rows.
        return "UPDATE recent_files_table SET file_Title=? WHERE file_Path LIKE ?";
    }
}
