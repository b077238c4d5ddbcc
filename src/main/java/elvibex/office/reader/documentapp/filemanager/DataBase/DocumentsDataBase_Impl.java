/*
 * Implements the Room database behind DocumentsDataBase: it creates, drops, validates and empties
 * the three tables and hands out one DAO object per table. Room calls createOpenHelper when the
 * database is first opened. The RoomOpenHelper delegate inside runs createAllTables for a new
 * file, onPreMigrate before migrations, onValidateSchema to compare the tables on disk with the
 * expected layout, and onOpen to store the connection and start the invalidation tracker. The
 * tracker watches the three tables so that observers learn of writes, and the DAO getters build
 * their objects lazily with double-checked locking on this instance.
 */
package elvibex.office.reader.documentapp.filemanager.DataBase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.billing.sku.AugmentedSkuDao;
import app.billing.sku.AugmentedSkuDaoImpl;
import app.recent.FileDao;
import app.recent.FavoritesDaoImpl;
import app.recent.RecentFilesDao;
import app.recent.RecentFilesDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DocumentsDataBase_Impl extends DocumentsDataBase {
    /**
     * This field and the two below are written only inside synchronized(this) in the getters.
     * Declaring them volatile means the unlocked read sees either null or a fully built object.
     */
    public volatile FavoritesDaoImpl recentFilesDao;

    public volatile RecentFilesDaoImpl favouriteFilesDao;

    public volatile AugmentedSkuDaoImpl augmentedSkuDetailsDao;

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // There are no FTS shadow tables and no views, so both maps stay empty.
        HashMap _shadowTablesMap = new HashMap<String, String>(0);
        HashMap _viewTables = new HashMap<String, Set<String>>(0);
        // Listing the tables here lets Room notify observers after any write to one of them.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "recent_files_table", "fav_files_table", "AugmentedSkuDetails");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Schema version 5 is passed to the delegate. RoomOpenHelper uses it to decide whether to
        // run migrations, and it uses the identity hash passed after the delegate to check the
        // stored schema on open.
        RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(5) {
            @Override
            public final void createAllTables(SupportSQLiteDatabase db) {
                // page_num is nullable and id is the AUTOINCREMENT primary key, the same column
                // definitions that the migrations to version 4 rebuild.
                db.execSQL("CREATE TABLE IF NOT EXISTS `recent_files_table` (`file_Name` TEXT, `file_Title` TEXT, `file_Type` INTEGER, `added_Time` INTEGER, `modified_Time` INTEGER, `file_Path` TEXT, `file_Size` REAL, `is_file_fav` INTEGER, `is_file_Checked` INTEGER, `is_file_recent` INTEGER, `viewed_time` INTEGER, `page_num` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `fav_files_table` (`file_Name` TEXT, `file_Title` TEXT, `file_Type` INTEGER, `added_Time` INTEGER, `modified_Time` INTEGER, `file_Path` TEXT, `file_Size` REAL, `is_file_fav` INTEGER, `is_file_Checked` INTEGER, `is_file_recent` INTEGER, `viewed_time` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `AugmentedSkuDetails` (`canPurchase` INTEGER NOT NULL, `sku` TEXT NOT NULL, `type` TEXT, `price` TEXT, `title` TEXT, `description` TEXT, `trialPeriod` TEXT, `subscriptionPeriod` TEXT, `originalJson` TEXT, PRIMARY KEY(`sku`))");
                // INSERT OR REPLACE keeps exactly one row, with id 42, holding the identity hash.
                // On later opens RoomOpenHelper reads it back and compares it with the expected
                // hash, so a schema change without a version change is caught.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a6585e3f41024aa6715d97f4005728e2')");
            }

            @Override
            public final void dropAllTables(SupportSQLiteDatabase db) {
                // Runs when the database is rebuilt destructively, for example through
                // fallbackToDestructiveMigration; IF EXISTS lets it succeed when a table is
                // already missing.
                db.execSQL("DROP TABLE IF EXISTS `recent_files_table`");
                db.execSQL("DROP TABLE IF EXISTS `fav_files_table`");
                db.execSQL("DROP TABLE IF EXISTS `AugmentedSkuDetails`");
                if (DocumentsDataBase_Impl.this.mCallbacks != null) {
                    int _size = DocumentsDataBase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        DocumentsDataBase_Impl.this.mCallbacks.get(_i).getClass();
                    }
                }
            }

            @Override
            public final void onCreate(SupportSQLiteDatabase db) {
                // mCallbacks is null when no callbacks were added on the builder; otherwise each
                // one runs after a new file's tables are created.
                if (DocumentsDataBase_Impl.this.mCallbacks != null) {
                    int _size = DocumentsDataBase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        DocumentsDataBase_Impl.this.mCallbacks.get(_i).onCreate(db);
                    }
                }
            }

            @Override
            public final void onOpen(SupportSQLiteDatabase db) {
                // Stores the open connection for the base class, then lets the invalidation
                // tracker set up its change tracking on it before any user callbacks run.
                DocumentsDataBase_Impl.this.mDatabase = db;
                DocumentsDataBase_Impl.this.internalInitInvalidationTracker(db);
                if (DocumentsDataBase_Impl.this.mCallbacks != null) {
                    int _size = DocumentsDataBase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        DocumentsDataBase_Impl.this.mCallbacks.get(_i).onOpen(db);
                    }
                }
            }

            @Override
            public final void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public final void onPreMigrate(SupportSQLiteDatabase db) {
                // Drops any Room FTS content-sync triggers before migrations alter the tables;
                // none of the three tables here is an FTS table.
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Checks that the tables on disk match the expected schema.
            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Each Column records the name, declared type, notNull, primary-key position (0
                // for none), default value and a source marker; the map capacity of 13 matches the
                // column count.
                HashMap<String, TableInfo.Column> _columnsRecentFilesTable = new HashMap<String, TableInfo.Column>(13);
                _columnsRecentFilesTable.put("file_Name", new TableInfo.Column("file_Name", "TEXT", false, 0, null, 1));
                _columnsRecentFilesTable.put("file_Title", new TableInfo.Column("file_Title", "TEXT", false, 0, null, 1));
                _columnsRecentFilesTable.put("file_Type", new TableInfo.Column("file_Type", "INTEGER", false, 0, null, 1));
                _columnsRecentFilesTable.put("added_Time", new TableInfo.Column("added_Time", "INTEGER", false, 0, null, 1));
                _columnsRecentFilesTable.put("modified_Time", new TableInfo.Column("modified_Time", "INTEGER", false, 0, null, 1));
                _columnsRecentFilesTable.put("file_Path", new TableInfo.Column("file_Path", "TEXT", false, 0, null, 1));
                _columnsRecentFilesTable.put("file_Size", new TableInfo.Column("file_Size", "REAL", false, 0, null, 1));
                _columnsRecentFilesTable.put("is_file_fav", new TableInfo.Column("is_file_fav", "INTEGER", false, 0, null, 1));
                _columnsRecentFilesTable.put("is_file_Checked", new TableInfo.Column("is_file_Checked", "INTEGER", false, 0, null, 1));
                _columnsRecentFilesTable.put("is_file_recent", new TableInfo.Column("is_file_recent", "INTEGER", false, 0, null, 1));
                _columnsRecentFilesTable.put("viewed_time", new TableInfo.Column("viewed_time", "INTEGER", false, 0, null, 1));
                _columnsRecentFilesTable.put("page_num", new TableInfo.Column("page_num", "INTEGER", false, 0, null, 1));
                // id is the only NOT NULL column and sits at primary-key position 1.
                _columnsRecentFilesTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                HashSet _foreignKeysRecentFilesTable = new HashSet<>(0);
                HashSet _indicesRecentFilesTable = new HashSet<>(0);
                TableInfo _infoRecentFilesTable = new TableInfo("recent_files_table", _columnsRecentFilesTable, _foreignKeysRecentFilesTable, _indicesRecentFilesTable);
                // TableInfo.read builds the same description from the live table, and equals
                // compares columns by name through a map, so column order does not matter. For
                // example, a page_num declared NOT NULL on disk fails the check because notNull
                // differs.
                TableInfo _existingRecentFilesTable = TableInfo.read(db, "recent_files_table");
                // The first table that does not match ends validation with a message showing the
                // expected and found layouts, and Room then refuses to open the database.
                if (!_infoRecentFilesTable.equals(_existingRecentFilesTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "recent_files_table(elvibex.office.reader.documentapp.filemanager.DataBase.RecentFile).\n"
                            + " Expected:\n" + _infoRecentFilesTable + "\n"
                            + " Found:\n" + _existingRecentFilesTable);
                }
                // fav_files_table is checked the same way but has no page_num, so it has twelve
                // columns.
                HashMap<String, TableInfo.Column> _columnsFavFilesTable = new HashMap<String, TableInfo.Column>(12);
                _columnsFavFilesTable.put("file_Name", new TableInfo.Column("file_Name", "TEXT", false, 0, null, 1));
                _columnsFavFilesTable.put("file_Title", new TableInfo.Column("file_Title", "TEXT", false, 0, null, 1));
                _columnsFavFilesTable.put("file_Type", new TableInfo.Column("file_Type", "INTEGER", false, 0, null, 1));
                _columnsFavFilesTable.put("added_Time", new TableInfo.Column("added_Time", "INTEGER", false, 0, null, 1));
                _columnsFavFilesTable.put("modified_Time", new TableInfo.Column("modified_Time", "INTEGER", false, 0, null, 1));
                _columnsFavFilesTable.put("file_Path", new TableInfo.Column("file_Path", "TEXT", false, 0, null, 1));
                _columnsFavFilesTable.put("file_Size", new TableInfo.Column("file_Size", "REAL", false, 0, null, 1));
                _columnsFavFilesTable.put("is_file_fav", new TableInfo.Column("is_file_fav", "INTEGER", false, 0, null, 1));
                _columnsFavFilesTable.put("is_file_Checked", new TableInfo.Column("is_file_Checked", "INTEGER", false, 0, null, 1));
                _columnsFavFilesTable.put("is_file_recent", new TableInfo.Column("is_file_recent", "INTEGER", false, 0, null, 1));
                _columnsFavFilesTable.put("viewed_time", new TableInfo.Column("viewed_time", "INTEGER", false, 0, null, 1));
                _columnsFavFilesTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                HashSet _foreignKeysFavFilesTable = new HashSet<>(0);
                HashSet _indicesFavFilesTable = new HashSet<>(0);
                TableInfo _infoFavFilesTable = new TableInfo("fav_files_table", _columnsFavFilesTable, _foreignKeysFavFilesTable, _indicesFavFilesTable);
                TableInfo _existingFavFilesTable = TableInfo.read(db, "fav_files_table");
                if (!_infoFavFilesTable.equals(_existingFavFilesTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "fav_files_table(elvibex.office.reader.documentapp.filemanager.DataBase.FavouriteFile).\n"
                            + " Expected:\n" + _infoFavFilesTable + "\n"
                            + " Found:\n" + _existingFavFilesTable);
                }
                HashMap<String, TableInfo.Column> _columnsAugmentedSkuDetails = new HashMap<String, TableInfo.Column>(9);
                // canPurchase and sku are NOT NULL, and sku is the single-column primary key, so
                // the table holds one row per SKU string.
                _columnsAugmentedSkuDetails.put("canPurchase", new TableInfo.Column("canPurchase", "INTEGER", true, 0, null, 1));
                _columnsAugmentedSkuDetails.put("sku", new TableInfo.Column("sku", "TEXT", true, 1, null, 1));
                _columnsAugmentedSkuDetails.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
                _columnsAugmentedSkuDetails.put("price", new TableInfo.Column("price", "TEXT", false, 0, null, 1));
                _columnsAugmentedSkuDetails.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                _columnsAugmentedSkuDetails.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                _columnsAugmentedSkuDetails.put("trialPeriod", new TableInfo.Column("trialPeriod", "TEXT", false, 0, null, 1));
                _columnsAugmentedSkuDetails.put("subscriptionPeriod", new TableInfo.Column("subscriptionPeriod", "TEXT", false, 0, null, 1));
                _columnsAugmentedSkuDetails.put("originalJson", new TableInfo.Column("originalJson", "TEXT", false, 0, null, 1));
                HashSet _foreignKeysAugmentedSkuDetails = new HashSet<>(0);
                HashSet _indicesAugmentedSkuDetails = new HashSet<>(0);
                TableInfo _infoAugmentedSkuDetails = new TableInfo("AugmentedSkuDetails", _columnsAugmentedSkuDetails, _foreignKeysAugmentedSkuDetails, _indicesAugmentedSkuDetails);
                TableInfo _existingAugmentedSkuDetails = TableInfo.read(db, "AugmentedSkuDetails");
                if (!_infoAugmentedSkuDetails.equals(_existingAugmentedSkuDetails)) {
                    return new RoomOpenHelper.ValidationResult(false, "AugmentedSkuDetails(pdfscanner.camscanner.documentscanner.scannerapp.newpurchase.AugmentedSkuDetails).\n"
                            + " Expected:\n" + _infoAugmentedSkuDetails + "\n"
                            + " Found:\n" + _existingAugmentedSkuDetails);
                }
                // Reached only when all three tables match.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "a6585e3f41024aa6715d97f4005728e2", "6eb679012cd338ee2ac2362b84758159");
        // Wraps the callback together with the context and file name from the builder's
        // configuration; the configured factory then creates the SQLite helper that Room opens.
        final SupportSQLiteOpenHelper.Configuration builder = new SupportSQLiteOpenHelper.Configuration(config.context, config.name, _openCallback, false, false);
        return config.sqliteOpenHelperFactory.create(builder);
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // There are no auto-migrations; every upgrade comes from the hand-written migrations
        // registered in DocumentsDataBase.
        return Arrays.asList();
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // Empty because there are no auto-migrations that need specs.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Each DAO maps to an empty list, because none of them needs a type converter.
        _typeConvertersMap.put(RecentFilesDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(FileDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(AugmentedSkuDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final void clearAllTables() {
        // Throws when called on the main thread unless main-thread queries were allowed on the
        // builder.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All three DELETEs share one transaction, so either every table is emptied or, if one
            // fails, none is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `recent_files_table`");
            _db.execSQL("DELETE FROM `fav_files_table`");
            _db.execSQL("DELETE FROM `AugmentedSkuDetails`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction sits in finally so the transaction closes even when a DELETE throws;
            // without setTransactionSuccessful it rolls back.
            super.endTransaction();
            // A full WAL checkpoint writes pending pages back into the main file before it is
            // compacted; the cursor is closed at once because only the side effect is needed.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite rejects VACUUM inside a transaction, so it runs only when no outer
            // transaction is still open on this connection, for example when clearAllTables was
            // called from inside another transaction.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final FileDao getRecentFilesDao() {
        // Fast path without locking once the DAO exists.
        if (recentFilesDao != null) {
            return recentFilesDao;
        } else {
            // The second check inside the lock stops two racing threads from each creating a DAO;
            // the thread that loses the race returns the object the other one built.
            synchronized(this) {
                if(recentFilesDao == null) {
                    recentFilesDao = new FavoritesDaoImpl(this);
                }
                return recentFilesDao;
            }
        }
    }

    @Override
    public final RecentFilesDao getFavouriteFilesDao() {
        // Same double-checked creation, which keeps one RecentFilesDaoImpl per database object.
        if (favouriteFilesDao != null) {
            return favouriteFilesDao;
        } else {
            synchronized(this) {
                if(favouriteFilesDao == null) {
                    favouriteFilesDao = new RecentFilesDaoImpl(this);
                }
                return favouriteFilesDao;
            }
        }
    }

    @Override
    public final AugmentedSkuDao getAugmentedSkuDetailsDao() {
        // Same pattern for the SKU DAO; this instance is passed in so the DAO runs its queries
        // against this database.
        if (augmentedSkuDetailsDao != null) {
            return augmentedSkuDetailsDao;
        } else {
            synchronized(this) {
                if(augmentedSkuDetailsDao == null) {
                    augmentedSkuDetailsDao = new AugmentedSkuDaoImpl(this);
                }
                return augmentedSkuDetailsDao;
            }
        }
    }
}
