/*
 * Maps one favourite document to a fav_files_table row. Its columns match the recent table's,
 * except that there is no page number. Room fills the row through the constructor.
 */
package app.recent;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One row of fav_files_table: a document the user marked as favourite.
 */
@Entity(tableName = "fav_files_table")
public class FileRecord {
    @ColumnInfo(name = "file_Name")
    public String fileName;

    @ColumnInfo(name = "file_Title")
    public String fileTitle;

    @ColumnInfo(name = "file_Type")
    public Integer fileType;

    @ColumnInfo(name = "added_Time")
    public Long addedTime;

    @ColumnInfo(name = "modified_Time")
    public Long modifiedTime;

    /**
     * Rows are looked up and removed by this absolute path (getByPath), so it links the favourite
     * to its file.
     */
    @ColumnInfo(name = "file_Path")
    public String filePath;

    @ColumnInfo(name = "file_Size")
    public Double fileSize;

    /**
     * These field names drop the File part of BookmarkRecord's names even though the columns
     * match. Code copying between the two records must therefore pair them by column.
     */
    @ColumnInfo(name = "is_file_fav")
    public Boolean isFav;

    @ColumnInfo(name = "is_file_Checked")
    public Boolean isChecked;

    @ColumnInfo(name = "is_file_recent")
    public Boolean isRecent;

    @ColumnInfo(name = "viewed_time")
    public Long viewedTime;

    // 0 until stored; the insert turns 0 into a new id.
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public int id;

    public FileRecord(String fileName, String fileTitle, Integer fileType, Long addedTime, Long modifiedTime,
                      String filePath, Double fileSize, Boolean isFav, Boolean isChecked, Boolean isRecent,
                      Long viewedTime) {
        this.fileName = fileName;
        this.fileTitle = fileTitle;
        this.fileType = fileType;
        this.addedTime = addedTime;
        this.modifiedTime = modifiedTime;
        this.filePath = filePath;
        this.fileSize = fileSize;
        this.isFav = isFav;
        this.isChecked = isChecked;
        this.isRecent = isRecent;
        this.viewedTime = viewedTime;
    }
}
