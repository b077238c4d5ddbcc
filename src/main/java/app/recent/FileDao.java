/*
 * Contract for stored file records: read all records or one by path, insert, delete one or a list,
 * and change the name, title, path, viewed time or recent flag by path.
 */
package app.recent;

import java.util.ArrayList;

public interface FileDao {
    ArrayList<FileRecord> getAll();

    void markRecent(String path);

    void delete(FileRecord file);

    void deleteAll(ArrayList<FileRecord> file);

    void updateViewedTime(long new_time, String path);

    void updateName(String path, String new_name);

    FileRecord getByPath(String path);

    void updateTitle(String path, String new_title);

    void insert(FileRecord file);

    void updatePath(String oldPath, String newPath);
}
