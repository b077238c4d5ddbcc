/*
 * Maps one opened document to a recent_files_table row. Queries must use the quoted column names,
 * such as file_Path and is_file_fav, rather than the field names. Room fills the row through the
 * constructor, apart from id.
 */
package app.recent;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One row of recent_files_table: a document the user opened, with the page last read.
 */
@Entity(tableName = "recent_files_table")
public class BookmarkRecord {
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
     * Rows are found by this absolute path (findFileByPath), so it is what ties a row to a file on
     * disk.
     */
    @ColumnInfo(name = "file_Path")
    public String filePath;

    @ColumnInfo(name = "file_Size")
    public Double fileSize;

    /**
     * Mirrors the favourite state: unstarring a document also clears this flag on its recent row.
     */
    @ColumnInfo(name = "is_file_fav")
    public Boolean isFileFav;

    @ColumnInfo(name = "is_file_Checked")
    public Boolean isFileChecked;

    @ColumnInfo(name = "is_file_recent")
    public Boolean isFileRecent;

    @ColumnInfo(name = "viewed_time")
    public Long viewedTime;

    /**
     * A nullable Integer, so a row may hold no page.
     */
    @ColumnInfo(name = "page_num")
    public Integer pageNum;

    // 0 until stored; the insert turns 0 into a new id.
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public int id;

    public BookmarkRecord(String fileName, String fileTitle, Integer fileType, Long addedTime, Long modifiedTime,
                          String filePath, Double fileSize, Boolean isFileFav, Boolean isFileChecked,
                          Boolean isFileRecent, Long viewedTime, Integer pageNum) {
        this.fileName = fileName;
        this.fileTitle = fileTitle;
        this.fileType = fileType;
        this.addedTime = addedTime;
        this.modifiedTime = modifiedTime;
        this.filePath = filePath;
        this.fileSize = fileSize;
        this.isFileFav = isFileFav;
        this.isFileChecked = isFileChecked;
        this.isFileRecent = isFileRecent;
        this.viewedTime = viewedTime;
        this.pageNum = pageNum;
    }
}
