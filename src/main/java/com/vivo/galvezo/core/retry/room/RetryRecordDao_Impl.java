/*
 * Persists retry records in the retryRecords SQLite table through Room. The constructor builds
 * four reusable statements from one database: insert, delete by id, update by id, and delete-all.
 * Insert, update and delete run their statement over a varargs array inside a single transaction,
 * and deleteAll runs its shared statement the same way. Both queries turn cursor rows back into
 * RetryRecord objects with the same column-to-field mapping. Several Java fields are stored under
 * other column names: retryLimit in count, createTime in currentTimestamp, expireTime in
 * nextTimestamp, interval in retryType and priority in maxRetryCount.
 */
package com.vivo.galvezo.core.retry.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retry.RetryRecord;
import retry.RetryRecordDao;

public final class RetryRecordDao_Impl implements RetryRecordDao {
  /**
   * Database that every statement and transaction below runs against; each adapter is created from
   * it in the constructor.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RetryRecord> __insertionAdapterOfRetryRecord;

  private final EntityDeletionOrUpdateAdapter<RetryRecord> __deletionAdapterOfRetryRecord;

  private final EntityDeletionOrUpdateAdapter<RetryRecord> __updateAdapterOfRetryRecord;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public RetryRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRetryRecord = new EntityInsertionAdapter<RetryRecord>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a bound id of 0 into NULL, so a record whose id is still 0 is not written
        // with key 0; OR REPLACE overwrites a row whose key conflicts.
        return "INSERT OR REPLACE INTO `retryRecords` (`id`,`actionId`,`count`,`token`,`retryCount`,`currentTimestamp`,`nextTimestamp`,`retryType`,`maxRetryCount`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      // Positions 1 to 9 follow the column list above, so a change to either list must keep them
      // aligned, e.g. retryLimit must stay at position 3 because it fills count.
      @Override
      public void bind(SupportSQLiteStatement stmt, RetryRecord value) {
        stmt.bindLong(1, value.id);
        // A null string goes through bindNull and becomes SQL NULL instead of being passed to
        // bindString.
        if (value.actionId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.actionId);
        }
        stmt.bindLong(3, value.retryLimit);
        if (value.token == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.token);
        }
        stmt.bindLong(5, value.retryCount);
        stmt.bindLong(6, value.createTime);
        stmt.bindLong(7, value.expireTime);
        stmt.bindLong(8, value.interval);
        stmt.bindLong(9, value.priority);
      }
    };
    this.__deletionAdapterOfRetryRecord = new EntityDeletionOrUpdateAdapter<RetryRecord>(__db) {
      @Override
      public String createQuery() {
        // Only the id identifies the row, so the other fields of a record passed to delete are
        // ignored.
        return "DELETE FROM `retryRecords` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RetryRecord value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfRetryRecord = new EntityDeletionOrUpdateAdapter<RetryRecord>(__db) {
      @Override
      public String createQuery() {
        // The id is set to its own value, and the same id is bound again for the WHERE clause; OR
        // ABORT stops the statement on a constraint conflict.
        return "UPDATE OR ABORT `retryRecords` SET `id` = ?,`actionId` = ?,`count` = ?,`token` = ?,`retryCount` = ?,`currentTimestamp` = ?,`nextTimestamp` = ?,`retryType` = ?,`maxRetryCount` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RetryRecord value) {
        stmt.bindLong(1, value.id);
        if (value.actionId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.actionId);
        }
        stmt.bindLong(3, value.retryLimit);
        if (value.token == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.token);
        }
        stmt.bindLong(5, value.retryCount);
        stmt.bindLong(6, value.createTime);
        stmt.bindLong(7, value.expireTime);
        stmt.bindLong(8, value.interval);
        stmt.bindLong(9, value.priority);
        // The tenth parameter fills the WHERE clause; it repeats position 1 so the row is matched
        // by its current id.
        stmt.bindLong(10, value.id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause every row of the table is removed.
        final String _query = "delete from retryRecords";
        return _query;
      }
    };
  }

  /**
   * Runs the update statement once per element inside one transaction; if any element throws,
   * setTransactionSuccessful is skipped and endTransaction rolls back the whole batch. An empty
   * array commits an empty transaction.
   */
  @Override
  public void update(final RetryRecord... act) {
    // Room check that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfRetryRecord.handleMultiple(act);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * A record whose id matches no row changes nothing; the affected-row count from handleMultiple
   * is discarded.
   */
  @Override
  public void delete(final RetryRecord... act) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfRetryRecord.handleMultiple(act);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Row ids created by the insert are not returned or written back into the records.
   */
  @Override
  public void insert(final RetryRecord... act) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRetryRecord.insert(act);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<RetryRecord> queryAll() {
    // Rows with the highest id come first.
    final String _sql = "SELECT * FROM retryRecords ORDER BY ID DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop; a missing column throws
      // instead of reading a wrong index.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfActionId = CursorUtil.getColumnIndexOrThrow(_cursor, "actionId");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "retryCount");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "currentTimestamp");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "nextTimestamp");
      final int _cursorIndexOfInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "retryType");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "maxRetryCount");
      // Capacity is the row count, so the list does not grow while rows are added.
      final List<RetryRecord> _result = new ArrayList<RetryRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RetryRecord _item;
        final String _tmpActionId;
        if (_cursor.isNull(_cursorIndexOfActionId)) {
          _tmpActionId = null;
        } else {
          _tmpActionId = _cursor.getString(_cursorIndexOfActionId);
        }
        final int _tmpRetryLimit;
        _tmpRetryLimit = _cursor.getInt(_cursorIndexOfCount);
        final int _tmpInterval;
        _tmpInterval = _cursor.getInt(_cursorIndexOfInterval);
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        // Only actionId, count, retryType and maxRetryCount go through the constructor, e.g. count
        // 3, retryType 2, maxRetryCount 1 gives new RetryRecord(actionId, 3, 2, 1); the remaining
        // fields are assigned after it, replacing whatever it set.
        _item = new RetryRecord(_tmpActionId,_tmpRetryLimit,_tmpInterval,_tmpPriority);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.id = _tmpId;
        if (_cursor.isNull(_cursorIndexOfToken)) {
          _item.token = null;
        } else {
          _item.token = _cursor.getString(_cursorIndexOfToken);
        }
        final int _tmpRetryCount;
        _tmpRetryCount = _cursor.getInt(_cursorIndexOfRetryCount);
        _item.retryCount = _tmpRetryCount;
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.createTime = _tmpCreateTime;
        final long _tmpExpireTime;
        _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
        _item.expireTime = _tmpExpireTime;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query in finally frees both even when mapping
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public RetryRecord findByActionId(final String actionId) {
    // There is no LIMIT, so several matching rows are possible; moveToFirst below keeps only the
    // first one the cursor returns.
    final String _sql = "SELECT * FROM retryRecords WHERE actionId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds SQL NULL, and actionId = NULL is never true in SQL, so a null actionId
    // returns null.
    if (actionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, actionId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfActionId = CursorUtil.getColumnIndexOrThrow(_cursor, "actionId");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "retryCount");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "currentTimestamp");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "nextTimestamp");
      final int _cursorIndexOfInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "retryType");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "maxRetryCount");
      final RetryRecord _result;
      if(_cursor.moveToFirst()) {
        final String _tmpActionId;
        if (_cursor.isNull(_cursorIndexOfActionId)) {
          _tmpActionId = null;
        } else {
          _tmpActionId = _cursor.getString(_cursorIndexOfActionId);
        }
        final int _tmpRetryLimit;
        _tmpRetryLimit = _cursor.getInt(_cursorIndexOfCount);
        final int _tmpInterval;
        _tmpInterval = _cursor.getInt(_cursorIndexOfInterval);
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        _result = new RetryRecord(_tmpActionId,_tmpRetryLimit,_tmpInterval,_tmpPriority);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.id = _tmpId;
        if (_cursor.isNull(_cursorIndexOfToken)) {
          _result.token = null;
        } else {
          _result.token = _cursor.getString(_cursorIndexOfToken);
        }
        final int _tmpRetryCount;
        _tmpRetryCount = _cursor.getInt(_cursorIndexOfRetryCount);
        _result.retryCount = _tmpRetryCount;
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _result.createTime = _tmpCreateTime;
        final long _tmpExpireTime;
        _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
        _result.expireTime = _tmpExpireTime;
      } else {
        // No matching row yields null, not an exception.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction and handed back in finally after it
    // ends, so it can be reused by the next call.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * No type converters are needed because every column maps to a string, int or long.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
