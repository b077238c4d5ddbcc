/*
 * Runs the recent-files reads and writes against a RoomDatabase on the calling thread, using one
 * adapter or shared statement per kind of write, all built in the constructor and held for the
 * object's life. Each write acquires a compiled statement, binds arguments by index, executes it
 * inside a transaction and then releases it, so a throw before setTransactionSuccessful rolls the
 * change back. Reads take a pooled RoomSQLiteQuery, run it through DBUtil.query and map each
 * cursor row to a BookmarkRecord; the cursor is closed and the query released in finally. Updates
 * and findFileByPath match rows by file_Path; deletes match by id.
 */
package app.recent;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;

public final class RecentFilesDaoImpl implements RecentFilesDao {
  /**
   * Shared by every method for transactions and queries.
   */
  public final RoomDatabase __db;

  /**
   * Used only through insert, which acquires and releases its own statement.
   */
  public final RecentFileInsertAdapter __insertionAdapterOfBookmarkRecord;

  /**
   * Serves both delete methods: handleMultiple in deleteFiles, and a manual acquire, bind and
   * release in deleteFile.
   */
  public final RecentFileDeleteAdapter __deletionAdapterOfBookmarkRecord;

  /**
   * Each statement holder below compiles its UPDATE on first acquire and hands back the same
   * statement while it is free, so repeated updates skip recompiling. While it is held, a
   * concurrent caller gets a separate statement.
   */
  public final FileNameUpdateStatement __preparedStmtOfUpdateFileName;

  public final FileTitleUpdateStatement __preparedStmtOfUpdateFileTitle;

  /**
   * Binds the new path first; see updateFilePath.
   */
  public final FilePathUpdateStatement __preparedStmtOfUpdateFilePath;

  public final ViewedTimeUpdateStatement __preparedStmtOfUpdateViewedTime;

  public final PageNumUpdateStatement __preparedStmtOfUpdatePageNum;

  public final FavoriteUpdateStatement __preparedStmtOfUpdateFavorite;

  /**
   * Builds every adapter and statement holder up front. None of them compiles SQL until it is
   * first acquired.
   */
  public RecentFilesDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBookmarkRecord = new RecentFileInsertAdapter(__db);
    this.__deletionAdapterOfBookmarkRecord = new RecentFileDeleteAdapter(__db);
    this.__preparedStmtOfUpdateFileName = new FileNameUpdateStatement(__db);
    this.__preparedStmtOfUpdateFileTitle = new FileTitleUpdateStatement(__db);
    this.__preparedStmtOfUpdateFilePath = new FilePathUpdateStatement(__db);
    // Created but not kept; no method updates is_file_Checked.
    new CheckedUpdateStatement(__db);
    this.__preparedStmtOfUpdateViewedTime = new ViewedTimeUpdateStatement(__db);
    this.__preparedStmtOfUpdatePageNum = new PageNumUpdateStatement(__db);
    this.__preparedStmtOfUpdateFavorite = new FavoriteUpdateStatement(__db);
  }

  /**
   * Wraps the adapter insert in a transaction. If the INSERT throws, for example on an OR ABORT
   * constraint conflict, setTransactionSuccessful is skipped and endTransaction rolls back. The
   * adapter's insert returns nothing here, so the new row's key is not written back and fc.id
   * keeps whatever value it had.
   */
  @Override
  public void insertFile(final BookmarkRecord fc) {
    // Room's guard, run before any database work in every method here.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBookmarkRecord.insert(fc);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * handleMultiple binds and executes the id delete once per record on one acquired statement. All
   * deletions share one transaction, so a throw partway undoes the earlier ones. An empty list
   * executes nothing and commits an empty transaction. Ids not in the table delete zero rows
   * without error. The affected count is discarded.
   */
  @Override
  public void deleteFiles(final ArrayList<BookmarkRecord> fc) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfBookmarkRecord.handleMultiple(fc);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Does by hand what handleMultiple does for one record: acquire, bind the id,
   * executeUpdateDelete, release. The number of rows removed is ignored, so a missing id passes
   * silently.
   */
  @Override
  public void deleteFile(final BookmarkRecord fc) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final RecentFileDeleteAdapter _adapter = __deletionAdapterOfBookmarkRecord;
      final SupportSQLiteStatement _stmt = _adapter.acquire();
      // The inner finally releases the statement even if execution throws, before the outer
      // finally ends the transaction.
      try {
        _adapter.bind(_stmt, fc);
        _stmt.executeUpdateDelete();
      } finally {
        _adapter.release(_stmt);
      }
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Binds the value and then the path, in the statement's placeholder order. It then runs the
   * UPDATE in a transaction and releases the shared statement only after endTransaction. A path
   * with no row updates nothing and raises no error. Every row with exactly that path is updated.
   */
  @Override
  public void updateFileName(final String filePath, final String fileName) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFileName.acquire();
    int _argIndex = 1;
    // A null name binds NULL, which clears file_Name on the matched rows.
    if (fileName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fileName);
    }
    _argIndex = 2;
    // A null path binds NULL, and = NULL matches no row, so nothing is updated.
    if (filePath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, filePath);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes last so the next caller can reuse this compiled statement. Skipping it would
      // leave the holder marked busy, and later calls would compile fresh statements each time.
      __preparedStmtOfUpdateFileName.release(_stmt);
    }
  }

  /**
   * Same shape as updateFileName, with file_Title as the value. Name and title are separate
   * columns, so changing one leaves the other as it was.
   */
  @Override
  public void updateFileTitle(final String filePath, final String fileTitle) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFileTitle.acquire();
    int _argIndex = 1;
    if (fileTitle == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fileTitle);
    }
    _argIndex = 2;
    if (filePath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, filePath);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFileTitle.release(_stmt);
    }
  }

  /**
   * Parameters arrive as old then new but are bound new then old, matching SET file_Path=? WHERE
   * file_Path = ?. For example, updateFilePath("/x/a.pdf", "/x/b.pdf") binds "/x/b.pdf" as 1 and
   * "/x/a.pdf" as 2, so the row stored at a.pdf now reads b.pdf. Swapping the binds would search
   * for the new path instead.
   */
  @Override
  public void updateFilePath(final String old_path, final String new_path) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFilePath.acquire();
    int _argIndex = 1;
    // A null new path binds NULL and sets file_Path to NULL on the matched rows. After that, no
    // lookup by path can find those rows.
    if (new_path == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, new_path);
    }
    _argIndex = 2;
    if (old_path == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, old_path);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFilePath.release(_stmt);
    }
  }

  /**
   * Writes the time as a long with no conversion, so its unit is whatever callers pass.
   * getAllRecentFiles orders by this column, so a larger value moves the row earlier in that list.
   */
  @Override
  public void updateViewedTime(final long time, final String filePath) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateViewedTime.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, time);
    _argIndex = 2;
    if (filePath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, filePath);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateViewedTime.release(_stmt);
    }
  }

  /**
   * The int page widens without loss to a long for bindLong. Any value, including zero or a
   * negative one, is stored as given.
   */
  @Override
  public void updatePageNum(final int page, final String filePath) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePageNum.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, page);
    _argIndex = 2;
    if (filePath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, filePath);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePageNum.release(_stmt);
    }
  }

  @Override
  public void updateFavorite(final String filePath, final boolean isFavorite) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFavorite.acquire();
    int _argIndex = 1;
    // Same mapping as the insert adapter: true becomes 1 and false becomes 0. A null flag cannot
    // reach here because the parameter is a primitive boolean.
    final int _tmp = isFavorite ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (filePath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, filePath);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFavorite.release(_stmt);
    }
  }

  /**
   * Reads the whole table, newest-viewed first, into a list sized from the cursor count. An empty
   * table gives an empty list, not null. SQLite sorts NULL below every number, so rows without a
   * viewed_time come last under DESC.
   */
  @Override
  public ArrayList<BookmarkRecord> getAllRecentFiles() {
    final String _sql = "SELECT * FROM recent_files_table ORDER BY viewed_time DESC";
    // Takes a pooled query with zero argument slots. The release in finally returns it to the
    // pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false skips copying the cursor and null passes no cancellation signal, so the live cursor is
    // read directly until it is closed in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once by name before the loop. getColumnIndexOrThrow throws if
      // any of these columns is missing from the result.
      final int _cursorIndexOfAFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_Name");
      final int _cursorIndexOfAFileTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "file_Title");
      final int _cursorIndexOfAFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_Type");
      final int _cursorIndexOfAddedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "added_Time");
      final int _cursorIndexOfModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_Time");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_Path");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_Size");
      final int _cursorIndexOfIsFav = CursorUtil.getColumnIndexOrThrow(_cursor, "is_file_fav");
      final int _cursorIndexOfIsFileChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_file_Checked");
      final int _cursorIndexOfIsFileRecent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_file_recent");
      final int _cursorIndexOfLastViewedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "viewed_time");
      final int _cursorIndexOfLastPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page_num");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final ArrayList<BookmarkRecord> _result = new ArrayList<BookmarkRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BookmarkRecord _item;
        final String _tmpA_file_Name;
        if (_cursor.isNull(_cursorIndexOfAFileName)) {
          _tmpA_file_Name = null;
        } else {
          _tmpA_file_Name = _cursor.getString(_cursorIndexOfAFileName);
        }
        final String _tmpA_file_Title;
        if (_cursor.isNull(_cursorIndexOfAFileTitle)) {
          _tmpA_file_Title = null;
        } else {
          _tmpA_file_Title = _cursor.getString(_cursorIndexOfAFileTitle);
        }
        final Integer _tmpA_file_Type;
        if (_cursor.isNull(_cursorIndexOfAFileType)) {
          _tmpA_file_Type = null;
        } else {
          _tmpA_file_Type = _cursor.getInt(_cursorIndexOfAFileType);
        }
        final Long _tmpA_addedTime;
        if (_cursor.isNull(_cursorIndexOfAddedTime)) {
          _tmpA_addedTime = null;
        } else {
          _tmpA_addedTime = _cursor.getLong(_cursorIndexOfAddedTime);
        }
        final Long _tmpA_modified_time;
        if (_cursor.isNull(_cursorIndexOfModifiedTime)) {
          _tmpA_modified_time = null;
        } else {
          _tmpA_modified_time = _cursor.getLong(_cursorIndexOfModifiedTime);
        }
        final String _tmpA_file_Path;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpA_file_Path = null;
        } else {
          _tmpA_file_Path = _cursor.getString(_cursorIndexOfFilePath);
        }
        final Double _tmpA_file_Size;
        if (_cursor.isNull(_cursorIndexOfFileSize)) {
          _tmpA_file_Size = null;
        } else {
          _tmpA_file_Size = _cursor.getDouble(_cursorIndexOfFileSize);
        }
        final Boolean _tmpA_is_file_fav;
        final Integer _tmp;
        // Flags read back three ways: NULL gives null, 0 gives false and any other integer gives
        // true, so a stored 2 reads as true.
        if (_cursor.isNull(_cursorIndexOfIsFav)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsFav);
        }
        if (_tmp == null) {
          _tmpA_is_file_fav = null;
        } else {
          _tmpA_is_file_fav = _tmp != 0;
        }
        final Boolean _tmpA_is_file_Checked;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsFileChecked)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsFileChecked);
        }
        if (_tmp_1 == null) {
          _tmpA_is_file_Checked = null;
        } else {
          _tmpA_is_file_Checked = _tmp_1 != 0;
        }
        final Boolean _tmpA_is_file_recent;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsFileRecent)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsFileRecent);
        }
        if (_tmp_2 == null) {
          _tmpA_is_file_recent = null;
        } else {
          _tmpA_is_file_recent = _tmp_2 != 0;
        }
        final Long _tmpA_last_viewed_time;
        if (_cursor.isNull(_cursorIndexOfLastViewedTime)) {
          _tmpA_last_viewed_time = null;
        } else {
          _tmpA_last_viewed_time = _cursor.getLong(_cursorIndexOfLastViewedTime);
        }
        final Integer _tmpA_last_page;
        if (_cursor.isNull(_cursorIndexOfLastPage)) {
          _tmpA_last_page = null;
        } else {
          _tmpA_last_page = _cursor.getInt(_cursorIndexOfLastPage);
        }
        // Constructor arguments are positional and must stay in this order. The id is not among
        // them and is set on the next line.
        _item = new BookmarkRecord(_tmpA_file_Name,_tmpA_file_Title,_tmpA_file_Type,_tmpA_addedTime,_tmpA_modified_time,_tmpA_file_Path,_tmpA_file_Size,_tmpA_is_file_fav,_tmpA_is_file_Checked,_tmpA_is_file_recent,_tmpA_last_viewed_time,_tmpA_last_page);
        // The id is read with getInt and, unlike the other columns, has no null check.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Uses the same column mapping as getAllRecentFiles but reads at most one row. When no row
   * matches, including when the path is null and binds NULL, the result is null.
   */
  @Override
  public BookmarkRecord findFileByPath(final String filePath) {
    final String _sql = "SELECT * FROM recent_files_table WHERE file_Path = ?";
    // Reserves one argument slot, which the path fills before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (filePath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filePath);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_Name");
      final int _cursorIndexOfAFileTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "file_Title");
      final int _cursorIndexOfAFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_Type");
      final int _cursorIndexOfAddedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "added_Time");
      final int _cursorIndexOfModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_Time");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_Path");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_Size");
      final int _cursorIndexOfIsFav = CursorUtil.getColumnIndexOrThrow(_cursor, "is_file_fav");
      final int _cursorIndexOfIsFileChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_file_Checked");
      final int _cursorIndexOfIsFileRecent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_file_recent");
      final int _cursorIndexOfLastViewedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "viewed_time");
      final int _cursorIndexOfLastPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page_num");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final BookmarkRecord _result;
      // moveToFirst takes the first matching row and ignores any others. The query has no ORDER
      // BY, so which row comes first among duplicate paths is not fixed here.
      if (_cursor.moveToFirst()) {
        final String _tmpA_file_Name;
        if (_cursor.isNull(_cursorIndexOfAFileName)) {
          _tmpA_file_Name = null;
        } else {
          _tmpA_file_Name = _cursor.getString(_cursorIndexOfAFileName);
        }
        final String _tmpA_file_Title;
        if (_cursor.isNull(_cursorIndexOfAFileTitle)) {
          _tmpA_file_Title = null;
        } else {
          _tmpA_file_Title = _cursor.getString(_cursorIndexOfAFileTitle);
        }
        final Integer _tmpA_file_Type;
        if (_cursor.isNull(_cursorIndexOfAFileType)) {
          _tmpA_file_Type = null;
        } else {
          _tmpA_file_Type = _cursor.getInt(_cursorIndexOfAFileType);
        }
        final Long _tmpA_addedTime;
        if (_cursor.isNull(_cursorIndexOfAddedTime)) {
          _tmpA_addedTime = null;
        } else {
          _tmpA_addedTime = _cursor.getLong(_cursorIndexOfAddedTime);
        }
        final Long _tmpA_modified_time;
        if (_cursor.isNull(_cursorIndexOfModifiedTime)) {
          _tmpA_modified_time = null;
        } else {
          _tmpA_modified_time = _cursor.getLong(_cursorIndexOfModifiedTime);
        }
        final String _tmpA_file_Path;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpA_file_Path = null;
        } else {
          _tmpA_file_Path = _cursor.getString(_cursorIndexOfFilePath);
        }
        final Double _tmpA_file_Size;
        if (_cursor.isNull(_cursorIndexOfFileSize)) {
          _tmpA_file_Size = null;
        } else {
          _tmpA_file_Size = _cursor.getDouble(_cursorIndexOfFileSize);
        }
        final Boolean _tmpA_is_file_fav;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsFav)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsFav);
        }
        if (_tmp == null) {
          _tmpA_is_file_fav = null;
        } else {
          _tmpA_is_file_fav = _tmp != 0;
        }
        final Boolean _tmpA_is_file_Checked;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsFileChecked)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsFileChecked);
        }
        if (_tmp_1 == null) {
          _tmpA_is_file_Checked = null;
        } else {
          _tmpA_is_file_Checked = _tmp_1 != 0;
        }
        final Boolean _tmpA_is_file_recent;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsFileRecent)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsFileRecent);
        }
        if (_tmp_2 == null) {
          _tmpA_is_file_recent = null;
        } else {
          _tmpA_is_file_recent = _tmp_2 != 0;
        }
        final Long _tmpA_last_viewed_time;
        if (_cursor.isNull(_cursorIndexOfLastViewedTime)) {
          _tmpA_last_viewed_time = null;
        } else {
          _tmpA_last_viewed_time = _cursor.getLong(_cursorIndexOfLastViewedTime);
        }
        final Integer _tmpA_last_page;
        if (_cursor.isNull(_cursorIndexOfLastPage)) {
          _tmpA_last_page = null;
        } else {
          _tmpA_last_page = _cursor.getInt(_cursorIndexOfLastPage);
        }
        _result = new BookmarkRecord(_tmpA_file_Name,_tmpA_file_Title,_tmpA_file_Type,_tmpA_addedTime,_tmpA_modified_time,_tmpA_file_Path,_tmpA_file_Size,_tmpA_is_file_fav,_tmpA_is_file_Checked,_tmpA_is_file_recent,_tmpA_last_viewed_time,_tmpA_last_page);
        _result.id = _cursor.getInt(_cursorIndexOfId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
