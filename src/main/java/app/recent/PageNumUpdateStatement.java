/*
 * Shared UPDATE used by updatePageNum. The int page is bound as a long in parameter 1 and the file
 * path in parameter 2.
 */
package app.recent;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class PageNumUpdateStatement extends SharedSQLiteStatement {

    public PageNumUpdateStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // Stores the page number.
        return "UPDATE recent_files_table SET page_num=? WHERE file_Path = ?";
    }
}
