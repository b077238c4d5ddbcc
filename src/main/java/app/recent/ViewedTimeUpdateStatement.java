/*
 * Shared UPDATE used by updateViewedTime to write a long into viewed_time, the column
 * getAllRecentFiles sorts by, for the given path.
 */
package app.recent;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class ViewedTimeUpdateStatement extends SharedSQLiteStatement {

    public ViewedTimeUpdateStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "UPDATE recent_files_table SET viewed_time=? WHERE file_Path = ?";
    }
}
