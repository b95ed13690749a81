/*
 * Implements a one-table Room database that stores support_bank_card rows keyed by bank_name.
 * createOpenHelper wraps a RoomOpenHelper delegate that creates, drops, opens and validates that
 * table, and hands the wired callback to the configured SQLite open-helper factory.
 * createInvalidationTracker watches the same single table. clearAllTables empties it inside a
 * transaction, then checkpoints and vacuums. getSupportBankListDao hands out one DAO per database
 * instance. Every method first calls PatchProxy.proxy, and when that result reports isSupported,
 * its result replaces the method's own work.
 */
package com.vivo.wallet.bankcard.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SupportBankListDatabase_Impl extends SupportBankListDatabase {
  /**
   * Static hook handed to every PatchProxy.proxy call of the outer class; the anonymous delegate
   * below keeps its own separate field.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Volatile so the unsynchronized null check in getSupportBankListDao sees the instance that
   * another thread assigned inside the synchronized block.
   */
  private volatile SupportBankListDao _supportBankListDao;

  @Override
  @NonNull
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
    // If PatchProxy reports the call as supported, its result is returned and no open helper is
    // built here.
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{configuration}
        , this, changeQuickRedirect, false, 398, new Class[]{androidx.room.DatabaseConfiguration.class}
        , androidx.sqlite.db.SupportSQLiteOpenHelper.class);
    if (proxy.isSupported) {
        return (androidx.sqlite.db.SupportSQLiteOpenHelper) proxy.result;
    }
    // The delegate declares schema version 1. The first hash string passed after it must equal the
    // one createAllTables writes into room_master_table, because RoomOpenHelper compares the two
    // on open to detect a schema that no longer matches.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase _db) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{_db}
            , this, changeQuickRedirect, false, 406, new Class[]{androidx.sqlite.db.SupportSQLiteDatabase.class}
            , void.class);
        if (proxy.isSupported) {
          return;
        }
        // Every column is NOT NULL and bank_name is the primary key, so the table holds at most
        // one row per bank name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `support_bank_card` (`mBankLogoUrl` TEXT NOT NULL, `bank_name` TEXT NOT NULL, `bank_code_vivo` TEXT NOT NULL, `day_limit` INTEGER NOT NULL, `is_display` INTEGER NOT NULL, `list_logo_url` TEXT NOT NULL, `mLogoUrl` TEXT NOT NULL, `mOnceLimit` INTEGER NOT NULL, `support_card_type` TEXT NOT NULL, PRIMARY KEY(`bank_name`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 with INSERT OR REPLACE keeps a single row holding the identity hash;
        // changing the schema without changing this value and the matching constructor argument
        // makes validation and identity checks disagree.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5dc85fea1ed26a3154d8d5b73f1e7df9')");
      }

      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase _db) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{_db}
            , this, changeQuickRedirect, false, 407, new Class[]{androidx.sqlite.db.SupportSQLiteDatabase.class}
            , void.class);
        if (proxy.isSupported) {
          return;
        }
        // Only the entity table is dropped; registered callbacks are then told a destructive
        // migration happened, and a null mCallbacks simply means none were registered.
        _db.execSQL("DROP TABLE IF EXISTS `support_bank_card`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull SupportSQLiteDatabase _db) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{_db}
            , this, changeQuickRedirect, false, 408, new Class[]{androidx.sqlite.db.SupportSQLiteDatabase.class}
            , void.class);
        if (proxy.isSupported) {
          return;
        }
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull SupportSQLiteDatabase _db) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{_db}
            , this, changeQuickRedirect, false, 409, new Class[]{androidx.sqlite.db.SupportSQLiteDatabase.class}
            , void.class);
        if (proxy.isSupported) {
          return;
        }
        // mDatabase is set before the invalidation tracker is initialised and callbacks run, so
        // both can already use the open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull SupportSQLiteDatabase _db) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{_db}
            , this, changeQuickRedirect, false, 410, new Class[]{androidx.sqlite.db.SupportSQLiteDatabase.class}
            , void.class);
        if (proxy.isSupported) {
          return;
        }
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty because no FTS tables are declared, so there are no sync triggers to restore
      // after migrating.
      @Override
      public void onPostMigrate(@NonNull SupportSQLiteDatabase _db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase _db) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{_db}
            , this, changeQuickRedirect, false, 411, new Class[]{androidx.sqlite.db.SupportSQLiteDatabase.class}
            , androidx.room.RoomOpenHelper.ValidationResult.class);
        if (proxy.isSupported) {
            return (androidx.room.RoomOpenHelper.ValidationResult) proxy.result;
        }
        // Describes the expected schema: each Column takes name, type, notNull, primary-key
        // position and default. Only bank_name has position 1, and the rest use 0 to mean they are
        // not part of the key. The capacity of 9 matches the nine columns.
        final HashMap<String, TableInfo.Column> _columnsSupportBankCard = new HashMap<String, TableInfo.Column>(9);
        _columnsSupportBankCard.put("mBankLogoUrl", new TableInfo.Column("mBankLogoUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupportBankCard.put("bank_name", new TableInfo.Column("bank_name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupportBankCard.put("bank_code_vivo", new TableInfo.Column("bank_code_vivo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupportBankCard.put("day_limit", new TableInfo.Column("day_limit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupportBankCard.put("is_display", new TableInfo.Column("is_display", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupportBankCard.put("list_logo_url", new TableInfo.Column("list_logo_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupportBankCard.put("mLogoUrl", new TableInfo.Column("mLogoUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupportBankCard.put("mOnceLimit", new TableInfo.Column("mOnceLimit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupportBankCard.put("support_card_type", new TableInfo.Column("support_card_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSupportBankCard = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSupportBankCard = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSupportBankCard = new TableInfo("support_bank_card", _columnsSupportBankCard, _foreignKeysSupportBankCard, _indicesSupportBankCard);
        // TableInfo.read loads the table as it exists on disk, and equals compares columns,
        // foreign keys and indices. For example, a database file whose table lacks day_limit
        // yields a Found dump without it, so a false result is returned and Room refuses to open
        // the file.
        final TableInfo _existingSupportBankCard = TableInfo.read(_db, "support_bank_card");
        if (! _infoSupportBankCard.equals(_existingSupportBankCard)) {
          return new RoomOpenHelper.ValidationResult(false, "support_bank_card(com.vivo.wallet.bankcard.bean.SupportBankCard).\n"
                  + " Expected:\n" + _infoSupportBankCard + "\n"
                  + " Found:\n" + _existingSupportBankCard);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5dc85fea1ed26a3154d8d5b73f1e7df9", "18ac3180a40929360490504feabdb96a");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration creates the helper; because _openCallback is attached,
    // the delegate methods above run when the database is first opened.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}
        , this, changeQuickRedirect, false, 399, new Class[]{}
        , androidx.room.InvalidationTracker.class);
    if (proxy.isSupported) {
        return (androidx.room.InvalidationTracker) proxy.result;
    }
    // The maps are empty because there are no FTS shadow tables and no views, so the tracker only
    // observes support_bank_card.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "support_bank_card");
  }

  @Override
  public void clearAllTables() {
    if (PatchProxy.proxy(new Object[]{}
        , this, changeQuickRedirect, false, 400, new Class[]{}
        , void.class).isSupported) {
          return;
        }
    // Room's check throws when called on the main thread, since the delete and VACUUM below block
    // on disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The DELETE runs inside a transaction, so a failure before setTransactionSuccessful leaves
      // every row in place.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `support_bank_card`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a FULL WAL checkpoint moves the deletion into the main file.
      // VACUUM runs only when no outer transaction is still open, because SQLite rejects VACUUM
      // inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}
        , this, changeQuickRedirect, false, 401, new Class[]{}
        , java.util.Map.class);
    if (proxy.isSupported) {
        return (java.util.Map) proxy.result;
    }
    // Maps the DAO class to the converter classes it declares, which Room uses to verify that each
    // required converter has been supplied.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SupportBankListDao.class, SupportBankListDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}
        , this, changeQuickRedirect, false, 402, new Class[]{}
        , java.util.Set.class);
    if (proxy.isSupported) {
        return (java.util.Set) proxy.result;
    }
    // Empty because this database declares no auto-migration specs; getAutoMigrations likewise
    // returns an empty list.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{autoMigrationSpecs}
        , this, changeQuickRedirect, false, 403, new Class[]{java.util.Map.class}
        , java.util.List.class);
    if (proxy.isSupported) {
        return (java.util.List) proxy.result;
    }
    List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public SupportBankListDao getSupportBankListDao() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}
        , this, changeQuickRedirect, false, 404, new Class[]{}
        , com.vivo.wallet.bankcard.db.SupportBankListDao.class);
    if (proxy.isSupported) {
        return (com.vivo.wallet.bankcard.db.SupportBankListDao) proxy.result;
    }
    // Uses double-checked locking: the first caller creates SupportBankListDao_Impl under the
    // lock, and later callers return the cached instance without locking.
    if (_supportBankListDao != null) {
      return _supportBankListDao;
    } else {
      synchronized(this) {
        if(_supportBankListDao == null) {
          _supportBankListDao = new SupportBankListDao_Impl(this);
        }
        return _supportBankListDao;
      }
    }
  }
}
