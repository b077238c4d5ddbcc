/*
 * Declares the blocking reads and writes on recent-file rows that RecentFilesDaoImpl carries out
 * on the calling thread.
 */
package app.recent;

import java.util.ArrayList;

/**
 * Data access for recent_files_table. Every lookup and update keys on file path.
 */
public interface RecentFilesDao {
    BookmarkRecord findFileByPath(String filePath);

    void updateFileName(String filePath,String fileName);

    void updateViewedTime(long time,String filePath);

    void updatePageNum(int page, String filePath);

    /**
     * Old path first, new path second. The implementation binds them in reverse to match the
     * statement's placeholders.
     */
    void updateFilePath(String old_path,String new_path);

    void updateFileTitle(String filePath,String fileTitle);

    void updateFavorite(String filePath,boolean isFavorite);

    ArrayList<BookmarkRecord> getAllRecentFiles();

    void insertFile(BookmarkRecord fc);

    void deleteFiles(ArrayList<BookmarkRecord> fc);

    void deleteFile(BookmarkRecord fc);

}
