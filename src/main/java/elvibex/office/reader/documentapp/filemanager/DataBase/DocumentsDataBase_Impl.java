package elvibex.office.reader.documentapp.filemanager.DataBase;

import a2.h_2;
import a2.o_2;

import app.billing.sku.AugmentedSkuDao;
import app.billing.sku.AugmentedSkuDaoImpl;
import app.recent.FileDao;
import recent.FileDaoImpl;
import app.recent.RecentFilesDao;
import app.recent.RecentFilesDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database: creates and checks the schema and hands out lazily made DAOs.
 */
public final class DocumentsDataBase_Impl extends DocumentsDataBase {
    /**
     * volatile is needed for the double-checked locking in the getters below to publish fully
     * built objects.
     */
    public volatile FileDaoImpl recentFilesDao;

    public volatile RecentFilesDaoImpl favouriteFilesDao;

    public volatile AugmentedSkuDaoImpl augmentedSkuDetailsDao;

    @Override
    public final h_2 d() {
        HashMap _shadowTablesMap = new HashMap<String, String>(0);
        HashMap _viewTables = new HashMap<String, Set<String>>(0);
        // Lists the tables that the change tracker watches for invalidation.
        return new h_2(this, _shadowTablesMap, _viewTables, "recent_files_table", "fav_files_table", "AugmentedSkuDetails");
    }

    @Override
    public final e2.c_2 e(a2.b_2 config) {
        // The 5 passed here must match the version the migrations lead to. If it is higher than
        // the last migration target, there is no path to it.
        o_2 _openCallback = new o_2(config, new o_2.a_2(5) {
            @Override
            public final void a(f2.c_2 db) {
                db.g("CREATE TABLE IF NOT EXISTS `recent_files_table` (`file_Name` TEXT, `file_Title` TEXT, `file_Type` INTEGER, `added_Time` INTEGER, `modified_Time` INTEGER, `file_Path` TEXT, `file_Size` REAL, `is_file_fav` INTEGER, `is_file_Checked` INTEGER, `is_file_recent` INTEGER, `viewed_time` INTEGER, `page_num` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                db.g("CREATE TABLE IF NOT EXISTS `fav_files_table` (`file_Name` TEXT, `file_Title` TEXT, `file_Type` INTEGER, `added_Time` INTEGER, `modified_Time` INTEGER, `file_Path` TEXT, `file_Size` REAL, `is_file_fav` INTEGER, `is_file_Checked` INTEGER, `is_file_recent` INTEGER, `viewed_time` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                db.g("CREATE TABLE IF NOT EXISTS `AugmentedSkuDetails` (`canPurchase` INTEGER NOT NULL, `sku` TEXT NOT NULL, `type` TEXT, `price` TEXT, `title` TEXT, `description` TEXT, `trialPeriod` TEXT, `subscriptionPeriod` TEXT, `originalJson` TEXT, PRIMARY KEY(`sku`))");
                db.g("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The stored identity hash must equal the hash passed below, or opening treats the
                // schema as changed.
                db.g("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a6585e3f41024aa6715d97f4005728e2')");
            }

            // Called for destructive recreation: this drops all app tables so the create callback
            // can rebuild them.
            @Override
            public final void b(f2.c_2 db) {
                db.g("DROP TABLE IF EXISTS `recent_files_table`");
                db.g("DROP TABLE IF EXISTS `fav_files_table`");
                db.g("DROP TABLE IF EXISTS `AugmentedSkuDetails`");
                if (DocumentsDataBase_Impl.this.g != null) {
                    int _size = DocumentsDataBase_Impl.this.g.size();
                    for (int _i = 0; _i < _size; _i++) {
                        // This loop only calls getClass, so registered callbacks are not notified
                        // here.
                        DocumentsDataBase_Impl.this.g.get(_i).getClass();
                    }
                }
            }

            @Override
            public final void c(f2.c_2 db) {
                if (DocumentsDataBase_Impl.this.g != null) {
                    int _size = DocumentsDataBase_Impl.this.g.size();
                    for (int _i = 0; _i < _size; _i++) {
                        DocumentsDataBase_Impl.this.g.get(_i).getClass();
                    }
                }
            }

            @Override
            public final void d(f2.c_2 db) {
                // The open connection is stored before callbacks run, so they can use it.
                DocumentsDataBase_Impl.this.a_5 = db;
                DocumentsDataBase_Impl.this.l(db);
                if (DocumentsDataBase_Impl.this.g != null) {
                    int _size = DocumentsDataBase_Impl.this.g.size();
                    for (int _i = 0; _i < _size; _i++) {
                        DocumentsDataBase_Impl.this.g.get(_i).a(db);
                    }
                }
            }

            @Override
            public final void e() {
            }

            @Override
            public final void f(f2.c_2 db) {
                // Runs just before migrations are applied.
                b7.e_2.y(db);
            }

            // Checks that the tables on disk match the expected schema.
            @Override
            public final o_2.b_2 g(f2.c_2 db) {
                HashMap<String, c2.a_2.a_3> _columnsRecentFilesTable = new HashMap<String, c2.a_2.a_3>(13);
                _columnsRecentFilesTable.put("file_Name", new c2.a_2.a_3("file_Name", "TEXT", false, 0, null, 1));
                _columnsRecentFilesTable.put("file_Title", new c2.a_2.a_3("file_Title", "TEXT", false, 0, null, 1));
                _columnsRecentFilesTable.put("file_Type", new c2.a_2.a_3("file_Type", "INTEGER", false, 0, null, 1));
                _columnsRecentFilesTable.put("added_Time", new c2.a_2.a_3("added_Time", "INTEGER", false, 0, null, 1));
                _columnsRecentFilesTable.put("modified_Time", new c2.a_2.a_3("modified_Time", "INTEGER", false, 0, null, 1));
                _columnsRecentFilesTable.put("file_Path", new c2.a_2.a_3("file_Path", "TEXT", false, 0, null, 1));
                _columnsRecentFilesTable.put("file_Size", new c2.a_2.a_3("file_Size", "REAL", false, 0, null, 1));
                _columnsRecentFilesTable.put("is_file_fav", new c2.a_2.a_3("is_file_fav", "INTEGER", false, 0, null, 1));
                _columnsRecentFilesTable.put("is_file_Checked", new c2.a_2.a_3("is_file_Checked", "INTEGER", false, 0, null, 1));
                _columnsRecentFilesTable.put("is_file_recent", new c2.a_2.a_3("is_file_recent", "INTEGER", false, 0, null, 1));
                _columnsRecentFilesTable.put("viewed_time", new c2.a_2.a_3("viewed_time", "INTEGER", false, 0, null, 1));
                _columnsRecentFilesTable.put("page_num", new c2.a_2.a_3("page_num", "INTEGER", false, 0, null, 1));
                // id is the only primary key column, at position 1, and is NOT NULL; all other
                // recent-table columns are nullable.
                _columnsRecentFilesTable.put("id", new c2.a_2.a_3("id", "INTEGER", true, 1, null, 1));
                HashSet _foreignKeysRecentFilesTable = new HashSet<>(0);
                HashSet _indicesRecentFilesTable = new HashSet<>(0);
                c2.a_2 _infoRecentFilesTable = new c2.a_2("recent_files_table", _columnsRecentFilesTable, _foreignKeysRecentFilesTable, _indicesRecentFilesTable);
                c2.a_2 _existingRecentFilesTable = c2.a_2.a(db, "recent_files_table");
                // A mismatch is returned as a failed result with both layouts, and opening aborts
                // on it.
                if (!_infoRecentFilesTable.equals(_existingRecentFilesTable)) {
                    return new o_2.b_2(false, "recent_files_table(elvibex.office.reader.documentapp.filemanager.DataBase.RecentFile).\n"
                            + " Expected:\n" + _infoRecentFilesTable + "\n"
                            + " Found:\n" + _existingRecentFilesTable);
                }
                HashMap<String, c2.a_2.a_3> _columnsFavFilesTable = new HashMap<String, c2.a_2.a_3>(12);
                _columnsFavFilesTable.put("file_Name", new c2.a_2.a_3("file_Name", "TEXT", false, 0, null, 1));
                _columnsFavFilesTable.put("file_Title", new c2.a_2.a_3("file_Title", "TEXT", false, 0, null, 1));
                _columnsFavFilesTable.put("file_Type", new c2.a_2.a_3("file_Type", "INTEGER", false, 0, null, 1));
                _columnsFavFilesTable.put("added_Time", new c2.a_2.a_3("added_Time", "INTEGER", false, 0, null, 1));
                _columnsFavFilesTable.put("modified_Time", new c2.a_2.a_3("modified_Time", "INTEGER", false, 0, null, 1));
                _columnsFavFilesTable.put("file_Path", new c2.a_2.a_3("file_Path", "TEXT", false, 0, null, 1));
                _columnsFavFilesTable.put("file_Size", new c2.a_2.a_3("file_Size", "REAL", false, 0, null, 1));
                _columnsFavFilesTable.put("is_file_fav", new c2.a_2.a_3("is_file_fav", "INTEGER", false, 0, null, 1));
                _columnsFavFilesTable.put("is_file_Checked", new c2.a_2.a_3("is_file_Checked", "INTEGER", false, 0, null, 1));
                _columnsFavFilesTable.put("is_file_recent", new c2.a_2.a_3("is_file_recent", "INTEGER", false, 0, null, 1));
                _columnsFavFilesTable.put("viewed_time", new c2.a_2.a_3("viewed_time", "INTEGER", false, 0, null, 1));
                // Twelve columns: same as the recent table minus page_num.
                _columnsFavFilesTable.put("id", new c2.a_2.a_3("id", "INTEGER", true, 1, null, 1));
                HashSet _foreignKeysFavFilesTable = new HashSet<>(0);
                HashSet _indicesFavFilesTable = new HashSet<>(0);
                c2.a_2 _infoFavFilesTable = new c2.a_2("fav_files_table", _columnsFavFilesTable, _foreignKeysFavFilesTable, _indicesFavFilesTable);
                c2.a_2 _existingFavFilesTable = c2.a_2.a(db, "fav_files_table");
                if (!_infoFavFilesTable.equals(_existingFavFilesTable)) {
                    return new o_2.b_2(false, "fav_files_table(elvibex.office.reader.documentapp.filemanager.DataBase.FavouriteFile).\n"
                            + " Expected:\n" + _infoFavFilesTable + "\n"
                            + " Found:\n" + _existingFavFilesTable);
                }
                HashMap<String, c2.a_2.a_3> _columnsAugmentedSkuDetails = new HashMap<String, c2.a_2.a_3>(9);
                // canPurchase and sku are NOT NULL; sku alone is the primary key.
                _columnsAugmentedSkuDetails.put("canPurchase", new c2.a_2.a_3("canPurchase", "INTEGER", true, 0, null, 1));
                _columnsAugmentedSkuDetails.put("sku", new c2.a_2.a_3("sku", "TEXT", true, 1, null, 1));
                _columnsAugmentedSkuDetails.put("type", new c2.a_2.a_3("type", "TEXT", false, 0, null, 1));
                _columnsAugmentedSkuDetails.put("price", new c2.a_2.a_3("price", "TEXT", false, 0, null, 1));
                _columnsAugmentedSkuDetails.put("title", new c2.a_2.a_3("title", "TEXT", false, 0, null, 1));
                _columnsAugmentedSkuDetails.put("description", new c2.a_2.a_3("description", "TEXT", false, 0, null, 1));
                _columnsAugmentedSkuDetails.put("trialPeriod", new c2.a_2.a_3("trialPeriod", "TEXT", false, 0, null, 1));
                _columnsAugmentedSkuDetails.put("subscriptionPeriod", new c2.a_2.a_3("subscriptionPeriod", "TEXT", false, 0, null, 1));
                _columnsAugmentedSkuDetails.put("originalJson", new c2.a_2.a_3("originalJson", "TEXT", false, 0, null, 1));
                HashSet _foreignKeysAugmentedSkuDetails = new HashSet<>(0);
                HashSet _indicesAugmentedSkuDetails = new HashSet<>(0);
                c2.a_2 _infoAugmentedSkuDetails = new c2.a_2("AugmentedSkuDetails", _columnsAugmentedSkuDetails, _foreignKeysAugmentedSkuDetails, _indicesAugmentedSkuDetails);
                c2.a_2 _existingAugmentedSkuDetails = c2.a_2.a(db, "AugmentedSkuDetails");
                if (!_infoAugmentedSkuDetails.equals(_existingAugmentedSkuDetails)) {
                    return new o_2.b_2(false, "AugmentedSkuDetails(pdfscanner.camscanner.documentscanner.scannerapp.newpurchase.AugmentedSkuDetails).\n"
                            + " Expected:\n" + _infoAugmentedSkuDetails + "\n"
                            + " Found:\n" + _existingAugmentedSkuDetails);
                }
                // Opening is allowed only after all three tables match.
                return new o_2.b_2(true, null);
            }
        }, "a6585e3f41024aa6715d97f4005728e2", "6eb679012cd338ee2ac2362b84758159");
        final e2.c_2.b_2 builder = new e2.c_2.b_2(config.a, config.b, _openCallback, false);
        return config.c.b(builder);
    }

    @Override
    public final List<b2.a_2> f(LinkedHashMap autoMigrationSpecs) {
        // No automatic migrations are set up; only the hand-written steps apply.
        return Arrays.asList();
    }

    @Override
    public final Set<Class<Object>> h() {
        final HashSet<Class<Object>> _autoMigrationSpecsSet = new HashSet<Class<Object>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> i() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(RecentFilesDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(FileDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(AugmentedSkuDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final FileDao getRecentFilesDao() {
        // The fast path reads the volatile field without locking; the second null check inside the
        // lock keeps two threads from creating two DAOs.
        if (recentFilesDao != null) {
            return recentFilesDao;
        } else {
            synchronized(this) {
                if(recentFilesDao == null) {
                    recentFilesDao = new FileDaoImpl(this);
                }
                return recentFilesDao;
            }
        }
    }

    @Override
    public final RecentFilesDao getFavouriteFilesDao() {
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
