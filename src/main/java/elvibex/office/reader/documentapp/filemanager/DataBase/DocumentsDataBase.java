/*
 * Defines the app's Room database over three tables, the hand-written SQL migrations that bring
 * older database files up to schema version 4, and one shared instance built on first request.
 * Callers go through getInstance, which forwards to Companion.getInstance. That method builds the
 * database from the application context, registers every migration and allows a destructive
 * rebuild when no migration path fits. The migrations combine three steps in different mixes:
 * create the AugmentedSkuDetails table, add a page_num column to recent_files_table, and rebuild
 * recent_files_table and fav_files_table through temporary copies.
 */
package elvibex.office.reader.documentapp.filemanager.DataBase;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import android.content.Context;

import app.billing.sku.AugmentedSkuDao;
import app.recent.FileDao;
import app.recent.RecentFilesDao;

/**
 * Callers reach table data through the three abstract DAO getters below, which the concrete
 * subclass implements.
 */
public abstract class DocumentsDataBase extends RoomDatabase {

    /**
     * Null until Companion.getInstance first builds the database, then returned by every later
     * call to that method.
     */
    public static DocumentsDataBase instance;
    /**
     * Adds only the AugmentedSkuDetails table, keyed by sku; recent_files_table and
     * fav_files_table are left untouched.
     */
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public final void migrate(SupportSQLiteDatabase db) {
            //Create Augmented Sku details table...
            db.execSQL("CREATE TABLE IF NOT EXISTS `AugmentedSkuDetails` (`canPurchase` INTEGER NOT NULL, " + "`sku` TEXT NOT NULL, `type` TEXT, `price` TEXT, " + "`title` TEXT, `description` TEXT, `trialPeriod` TEXT, " + "`subscriptionPeriod` TEXT, `originalJson` TEXT, " + "PRIMARY KEY(`sku`))");
        }
    };

    /**
     * Takes a version-2 file to 3. Because the SKU table is created with IF NOT EXISTS, the
     * statement does nothing when MIGRATION_1_2 already made the table and creates it otherwise.
     */
    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {

        @Override
        public final void migrate(SupportSQLiteDatabase db) {
            //Create Augmented Sku details table...
            {
                db.execSQL("CREATE TABLE IF NOT EXISTS `AugmentedSkuDetails` (`canPurchase` INTEGER NOT NULL, " +
                        "`sku` TEXT NOT NULL, `type` TEXT, `price` TEXT, " +
                        "`title` TEXT, `description` TEXT, `trialPeriod` TEXT, " +
                        "`subscriptionPeriod` TEXT, `originalJson` TEXT, " +
                        "PRIMARY KEY(`sku`))");


                // ADD COLUMN throws if page_num already exists, so this step requires a table
                // without it. SQLite only accepts a NOT NULL column added this way when it has a
                // non-null default, so every existing row reads page_num 0 afterwards.
                db.execSQL("ALTER TABLE `recent_files_table` ADD COLUMN `page_num` INTEGER NOT NULL DEFAULT 0");


                // Writes the end version straight into the SQLite user_version header field.
                db.execSQL("PRAGMA user_version = 3");
            }
        }

    };


    /**
     * Direct route from 1 to 3 that runs MIGRATION_1_2's statement followed by MIGRATION_2_3's
     * page_num step as a single migration.
     */
    public static final Migration MIGRATION_1_3 = new Migration(1, 3) {

        @Override
        public final void migrate(SupportSQLiteDatabase db) {
            //Create Augmented Sku details table...
            db.execSQL("CREATE TABLE IF NOT EXISTS `AugmentedSkuDetails` (`canPurchase` INTEGER NOT NULL, " + "`sku` TEXT NOT NULL, `type` TEXT, `price` TEXT, " + "`title` TEXT, `description` TEXT, `trialPeriod` TEXT, " + "`subscriptionPeriod` TEXT, `originalJson` TEXT, " + "PRIMARY KEY(`sku`))");

            db.execSQL("ALTER TABLE `recent_files_table` ADD COLUMN `page_num` INTEGER NOT NULL DEFAULT 0");

            db.execSQL("PRAGMA user_version = 3");

        }
    };

    /**
     * Route from 1 to 4. When several paths exist, Room picks the one with the largest jumps, so a
     * version-1 file bound for 4 runs this migration alone instead of chaining 1_2, 2_3 and 3_4.
     */
    public static final Migration MIGRATION_1_4 = new Migration(1, 4) {


        @Override
        public final void migrate(SupportSQLiteDatabase db) {
            //Create Augmented Sku details table...
            db.execSQL("CREATE TABLE IF NOT EXISTS `AugmentedSkuDetails` (`canPurchase` INTEGER NOT NULL, " +
                    "`sku` TEXT NOT NULL, `type` TEXT, `price` TEXT, " +
                    "`title` TEXT, `description` TEXT, `trialPeriod` TEXT, " +
                    "`subscriptionPeriod` TEXT, `originalJson` TEXT, " +
                    "PRIMARY KEY(`sku`))");

            // Added before the rebuild so that the copy into temp_rec_table below has a page_num
            // value to select; at this point every row holds 0.
            db.execSQL("ALTER TABLE `recent_files_table` ADD COLUMN `page_num` INTEGER NOT NULL DEFAULT 0");


            // The rebuilt table declares page_num as a plain nullable INTEGER, which drops the NOT
            // NULL DEFAULT 0 from the previous step. This nullable form is what onValidateSchema
            // in DocumentsDataBase_Impl expects.
            db.execSQL("CREATE TABLE IF NOT EXISTS temp_rec_table (" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "file_Name TEXT, " +
                    "file_Title TEXT, " +
                    "file_Type INTEGER, " +
                    "added_Time INTEGER, " +
                    "modified_Time INTEGER, " +
                    "file_Path TEXT, " +
                    "file_Size REAL, " +
                    "is_file_fav INTEGER, " +
                    "is_file_Checked INTEGER, " +
                    "is_file_recent INTEGER, " +
                    "viewed_time INTEGER, " +
                    "page_num INTEGER" +
                    ")");

            // INSERT ... SELECT matches columns by position, so the SELECT list must follow the
            // temp table's column order. The id is copied as well, so each row keeps its id; for
            // example, a row with id 7 still has id 7 after the rename.
            db.execSQL("INSERT INTO temp_rec_table SELECT id, file_Name, file_Title, file_Type, added_Time, modified_Time, " +
                    "file_Path, file_Size, is_file_fav, is_file_Checked, is_file_recent, viewed_time, page_num " +
                    "FROM recent_files_table");


            // The old table is dropped before the rename, because ALTER TABLE RENAME fails while a
            // table with the target name still exists.
            db.execSQL("DROP TABLE recent_files_table");
            db.execSQL("ALTER TABLE temp_rec_table RENAME TO recent_files_table");


            // fav_files_table gets the same rebuild without page_num; its twelve columns are the
            // ones the expected fav_files_table layout lists.
            db.execSQL("CREATE TABLE IF NOT EXISTS temp_fav_table (" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "file_Name TEXT, " +
                    "file_Title TEXT, " +
                    "file_Type INTEGER, " +
                    "added_Time INTEGER, " +
                    "modified_Time INTEGER, " +
                    "file_Path TEXT, " +
                    "file_Size REAL, " +
                    "is_file_fav INTEGER, " +
                    "is_file_Checked INTEGER, " +
                    "is_file_recent INTEGER, " +
                    "viewed_time INTEGER" +
                    ")");

            // The copy requires every listed column to exist in the old fav_files_table; if one is
            // missing, the statement throws and the migration stops.
            db.execSQL("INSERT INTO temp_fav_table SELECT id, file_Name, file_Title, file_Type, added_Time, modified_Time, file_Path, file_Size, is_file_fav, is_file_Checked, is_file_recent, viewed_time " +
                    "FROM fav_files_table");

            // Same drop-then-rename order as for the recent table.
            db.execSQL("DROP TABLE fav_files_table");

            db.execSQL("ALTER TABLE temp_fav_table RENAME TO fav_files_table");

            // Leaves the header at 4, the end version of this migration.
            db.execSQL("PRAGMA user_version = 4");

        }
    };

    /**
     * Route from 2 to 4, with the same statements as MIGRATION_1_4. Like that migration, it
     * requires recent_files_table to lack page_num, because the ADD COLUMN below throws otherwise.
     */
    public static final Migration MIGRATION_2_4 = new Migration(2, 4) {

        @Override
        public final void migrate(SupportSQLiteDatabase db) {
            //Create Augmented Sku details table...
            db.execSQL("CREATE TABLE IF NOT EXISTS `AugmentedSkuDetails` (`canPurchase` INTEGER NOT NULL, " +
                    "`sku` TEXT NOT NULL, `type` TEXT, `price` TEXT, " +
                    "`title` TEXT, `description` TEXT, `trialPeriod` TEXT, " +
                    "`subscriptionPeriod` TEXT, `originalJson` TEXT, " +
                    "PRIMARY KEY(`sku`))");
            db.execSQL("ALTER TABLE `recent_files_table` ADD COLUMN `page_num` INTEGER NOT NULL DEFAULT 0");


            // Same rebuild as in MIGRATION_1_4, which leaves page_num nullable with no default.
            db.execSQL("CREATE TABLE IF NOT EXISTS temp_rec_table (" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "file_Name TEXT, " +
                    "file_Title TEXT, " +
                    "file_Type INTEGER, " +
                    "added_Time INTEGER, " +
                    "modified_Time INTEGER, " +
                    "file_Path TEXT, " +
                    "file_Size REAL, " +
                    "is_file_fav INTEGER, " +
                    "is_file_Checked INTEGER, " +
                    "is_file_recent INTEGER, " +
                    "viewed_time INTEGER, " +
                    "page_num INTEGER" +
                    ")");

            db.execSQL("INSERT INTO temp_rec_table SELECT id, file_Name, file_Title, file_Type, added_Time, modified_Time, " +
                    "file_Path, file_Size, is_file_fav, is_file_Checked, is_file_recent, viewed_time, page_num " +
                    "FROM recent_files_table");


            db.execSQL("DROP TABLE recent_files_table");
            db.execSQL("ALTER TABLE temp_rec_table RENAME TO recent_files_table");


            db.execSQL("CREATE TABLE IF NOT EXISTS temp_fav_table (" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "file_Name TEXT, " +
                    "file_Title TEXT, " +
                    "file_Type INTEGER, " +
                    "added_Time INTEGER, " +
                    "modified_Time INTEGER, " +
                    "file_Path TEXT, " +
                    "file_Size REAL, " +
                    "is_file_fav INTEGER, " +
                    "is_file_Checked INTEGER, " +
                    "is_file_recent INTEGER, " +
                    "viewed_time INTEGER" +
                    ")");

            db.execSQL("INSERT INTO temp_fav_table SELECT id, file_Name, file_Title, file_Type, added_Time, modified_Time, file_Path, file_Size, is_file_fav, is_file_Checked, is_file_recent, viewed_time " +
                    "FROM fav_files_table");

            db.execSQL("DROP TABLE fav_files_table");

            db.execSQL("ALTER TABLE temp_fav_table RENAME TO fav_files_table");

            db.execSQL("PRAGMA user_version = 4");

        }
    };





    /**
     * Route from 3 to 4. Version 3 already has page_num, so there is no ADD COLUMN here; only the
     * SKU table check and the rebuild of both file tables run.
     */
    public static final Migration MIGRATION_3_4 = new Migration(3, 4) {




        @Override
        public final void migrate(SupportSQLiteDatabase db) {

            {
                //Create Augmented Sku details table...
                db.execSQL("CREATE TABLE IF NOT EXISTS `AugmentedSkuDetails` (`canPurchase` INTEGER NOT NULL, " +
                        "`sku` TEXT NOT NULL, `type` TEXT, `price` TEXT, " +
                        "`title` TEXT, `description` TEXT, `trialPeriod` TEXT, " +
                        "`subscriptionPeriod` TEXT, `originalJson` TEXT, " +
                        "PRIMARY KEY(`sku`))");



                db.execSQL("CREATE TABLE IF NOT EXISTS temp_rec_table (" +
                        "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "file_Name TEXT, " +
                        "file_Title TEXT, " +
                        "file_Type INTEGER, " +
                        "added_Time INTEGER, " +
                        "modified_Time INTEGER, " +
                        "file_Path TEXT, " +
                        "file_Size REAL, " +
                        "is_file_fav INTEGER, " +
                        "is_file_Checked INTEGER, " +
                        "is_file_recent INTEGER, " +
                        "viewed_time INTEGER, " +
                        "page_num INTEGER" +
                        ")");

                // page_num is copied as it stood at version 3, so the stored page values survive
                // the rebuild.
                db.execSQL("INSERT INTO temp_rec_table SELECT id, file_Name, file_Title, file_Type, added_Time, modified_Time, " +
                        "file_Path, file_Size, is_file_fav, is_file_Checked, is_file_recent, viewed_time, page_num " +
                        "FROM recent_files_table");


                db.execSQL("DROP TABLE recent_files_table");
                db.execSQL("ALTER TABLE temp_rec_table RENAME TO recent_files_table");


                db.execSQL("CREATE TABLE IF NOT EXISTS temp_fav_table (" +
                        "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "file_Name TEXT, " +
                        "file_Title TEXT, " +
                        "file_Type INTEGER, " +
                        "added_Time INTEGER, " +
                        "modified_Time INTEGER, " +
                        "file_Path TEXT, " +
                        "file_Size REAL, " +
                        "is_file_fav INTEGER, " +
                        "is_file_Checked INTEGER, " +
                        "is_file_recent INTEGER, " +
                        "viewed_time INTEGER" +
                        ")");

                db.execSQL("INSERT INTO temp_fav_table SELECT id, file_Name, file_Title, file_Type, added_Time, modified_Time, file_Path, file_Size, is_file_fav, is_file_Checked, is_file_recent, viewed_time " +
                        "FROM fav_files_table");

                db.execSQL("DROP TABLE fav_files_table");

                db.execSQL("ALTER TABLE temp_fav_table RENAME TO fav_files_table");

                // Ends at 4, like the other routes to that version.
                db.execSQL("PRAGMA user_version = 4");

            }
        }
    };


    /**
     * Room's concrete subclass creates each DAO lazily and returns the same object on later calls.
     */
    public abstract FileDao getRecentFilesDao();


    public abstract RecentFilesDao getFavouriteFilesDao();

    /**
     * DAO over AugmentedSkuDetails, the table that every migration above creates if it is missing.
     */
    public abstract AugmentedSkuDao getAugmentedSkuDetailsDao();

    // The same singleton as Companion.getInstance, reachable as DocumentsDataBase.getInstance.
    public static DocumentsDataBase getInstance(Context context) {
        // Both entry points read and write the same static instance field, so they always return
        // the same object.
        return Companion.getInstance(context);
    }

    // Hides the Companion field inherited from RoomDatabase, so DocumentsDataBase.Companion.getInstance
    // reaches the class below.
    public static final Companion Companion = new Companion();

    /**
     * Holds the builder logic and keeps no state of its own; it works on the outer static instance
     * field.
     */
    public static final class Companion {

        // Builds the shared database instance on first use and returns it afterwards.
        public static DocumentsDataBase getInstance(Context context) {


            // Only a call that finds instance still null builds the database; every later call
            // goes straight to the return.
            if (instance == null) {
                // The application context is used so that the database does not keep the caller's
                // context alive, for example an Activity that has finished.
                Context appContext = context.getApplicationContext();

                // Names the database file; changing this string would open a new, empty file and
                // leave the existing data unreachable.
                RoomDatabase.Builder<DocumentsDataBase> databaseBuilder = Room.databaseBuilder(
                        appContext,
                        DocumentsDataBase.class,
                        "DB_DocumentsViewerApplication"
                );

                // All six migrations are registered so that Room can find a path from 1, 2 or 3.
                // Where routes overlap, Room takes the largest jumps; for example, going from 2 to
                // 4 runs MIGRATION_2_4 rather than 2_3 followed by 3_4.
                databaseBuilder.addMigrations(
                        MIGRATION_1_2, MIGRATION_1_3, MIGRATION_2_3, MIGRATION_1_4, MIGRATION_2_4, MIGRATION_3_4
                );

                // When no registered path reaches the version Room requires, this lets Room drop
                // and recreate every table instead of throwing, and all stored rows are lost.
                databaseBuilder.fallbackToDestructiveMigration();


                // build() only sets the database up; the file is opened, and migrated if needed,
                // on first access through a DAO or the open helper.
                instance = databaseBuilder.build();
            }


            return instance;
        }
    }


}
