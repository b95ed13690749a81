/*
 * Concrete Room implementation of RetryDatabase that supplies the open helper creating and
 * validating the retryRecords table, the invalidation tracker for that table, a clear-all routine
 * and the lazily created DAO. Room calls createOpenHelper when the database is built. Its callback
 * creates the tables on first open, checks on each open that the schema on disk matches the one
 * described here, and forwards lifecycle events to any callbacks registered on the builder. The
 * DAO and clearAllTables then work through the helper that method returns.
 */
package com.vivo.galvezo.core.retry.room;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retry.RetryRecordDao;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RetryDatabase_Impl extends RetryDatabase {
    // Volatile so the double-checked creation in getRetryRecordDao publishes a fully built DAO to
    // other threads.
    private volatile RetryRecordDao _retryRecordDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate version 1 matches the @Database version. The two strings passed after the
        // delegate are identity hashes that Room compares with the one stored in room_master_table
        // to decide whether the file's schema is the expected one.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // The unique index on actionId allows at most one row per non-null actionId;
                // actionId is nullable, and SQLite still accepts several rows whose actionId is
                // null.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `retryRecords` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `actionId` TEXT, `count` INTEGER NOT NULL, `token` TEXT, `retryCount` INTEGER NOT NULL, `currentTimestamp` INTEGER NOT NULL, `nextTimestamp` INTEGER NOT NULL, `retryType` INTEGER NOT NULL, `maxRetryCount` INTEGER NOT NULL)");
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_retryRecords_actionId` ON `retryRecords` (`actionId`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the same identity literal that is passed first to RoomOpenHelper below,
                // so a freshly created file passes the hash check on later opens.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0c2f95c9bd8392df47a6921663dad855')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Used on destructive migration; builder callbacks are told after the drop so they
                // can react to the lost data.
                _db.execSQL("DROP TABLE IF EXISTS `retryRecords`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The opened database is kept and the invalidation tracker is set up before user
                // callbacks run, so those callbacks can already query through Room.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes full-text-search sync triggers before a migration runs.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Each Column gives name, SQL type, not-null flag, primary-key position (1 for id,
                // 0 otherwise), default value and origin; the TableInfo built from them is
                // compared with what the file actually contains.
                final HashMap<String, TableInfo.Column> _columnsRetryRecords = new HashMap<String, TableInfo.Column>(9);
                _columnsRetryRecords.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRetryRecords.put("actionId", new TableInfo.Column("actionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRetryRecords.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRetryRecords.put("token", new TableInfo.Column("token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRetryRecords.put("retryCount", new TableInfo.Column("retryCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRetryRecords.put("currentTimestamp", new TableInfo.Column("currentTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRetryRecords.put("nextTimestamp", new TableInfo.Column("nextTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRetryRecords.put("retryType", new TableInfo.Column("retryType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRetryRecords.put("maxRetryCount", new TableInfo.Column("maxRetryCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRetryRecords = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesRetryRecords = new HashSet<TableInfo.Index>(1);
                _indicesRetryRecords.add(new TableInfo.Index("index_retryRecords_actionId", true, Arrays.asList("actionId"), Arrays.asList("ASC")));
                final TableInfo _infoRetryRecords = new TableInfo("retryRecords", _columnsRetryRecords, _foreignKeysRetryRecords, _indicesRetryRecords);
                final TableInfo _existingRetryRecords = TableInfo.read(_db, "retryRecords");
                // Any difference in columns, foreign keys or indices fails validation with a
                // message listing both shapes, and Room then refuses to open the database.
                if (!_infoRetryRecords.equals(_existingRetryRecords)) {
                    return new RoomOpenHelper.ValidationResult(false, "retryRecords(com.vivo.galvezo.core.retry.room.RetryRecord).\n"
                            + " Expected:\n" + _infoRetryRecords + "\n"
                            + " Found:\n" + _existingRetryRecords);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "0c2f95c9bd8392df47a6921663dad855", "2e2b7822fd6703190b2dac8238853be6");
        // Name and factory come from the builder configuration, so the file name set in
        // RetryDatabase.getInstance decides which file is opened.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no shadow or view tables; the tracker watches only retryRecords, so observers
        // are notified after writes to that table.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "retryRecords");
    }

    @Override
    public void clearAllTables() {
        // Must run off the main thread even though the builder allows main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The delete runs in a transaction. After it ends, a full WAL checkpoint flushes the
            // change to the main file, and VACUUM, which SQLite refuses inside a transaction, runs
            // only when none is open.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `retryRecords`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public List<Migration> getAutoMigrations(
            @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No auto-migrations and no required specs, matching a single schema version.
        return Arrays.asList();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // The converters the DAO needs are declared by the DAO implementation itself, and Room
        // checks them against those supplied on the builder.
        _typeConvertersMap.put(RetryRecordDao.class, RetryRecordDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public RetryRecordDao getRetryRecordDao() {
        if (_retryRecordDao != null) {
            return _retryRecordDao;
        } else {
            synchronized(this) {
                if(_retryRecordDao == null) {
                    _retryRecordDao = new RetryRecordDao_Impl(this);
                }
                return _retryRecordDao;
            }
        }
    }
}
