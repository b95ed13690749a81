/*
 * Stores and reads supported bank card rows in the SQLite table support_bank_card through Room, as
 * the concrete SupportBankListDao. The write methods (insertAll, deleteAll, syncSupportBankcard)
 * take a Continuation and run their work inside a database transaction. The read methods (getAll,
 * searchByName) return a Flow that re-runs its query whenever Room reports that the table changed.
 * Statement helpers are built once in the constructor and shared by all later calls on the same
 * database. Each method other than the constructor and the createQuery bodies first calls
 * PatchProxy.proxy, and when that result is supported its value is returned in place of the
 * method's own work.
 */
package com.vivo.wallet.bankcard.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.bankcard.bean.SupportBankCard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import kotlin.Unit;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SupportBankListDao_Impl extends SupportBankListDao {
    // Passed to every PatchProxy.proxy call made by this class's methods; each anonymous class
    // below declares its own field of the same name for its own calls.
    public static ChangeQuickRedirect changeQuickRedirect;
    // Every statement, query and transaction in this class runs against this one database, and the
    // helpers below are bound to the same instance.
    private final RoomDatabase __db;

    // Writes whole SupportBankCard objects with the INSERT OR REPLACE query; insertAll is the
    // method that uses it.
    private final EntityInsertionAdapter<SupportBankCard> __insertionAdapterOfSupportBankCard;

    private final EntityDeletionOrUpdateAdapter<SupportBankCard> __deletionAdapterOfSupportBankCard;

    // One reusable DELETE statement; callers must acquire it and release it after use so that it
    // can be handed out again.
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    // Builds the statement helpers once, and they are then shared by every later call on this
    // instance.
    public SupportBankListDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSupportBankCard = new EntityInsertionAdapter<SupportBankCard>(__db) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @NonNull
            public String createQuery() {
                // The nine placeholders are filled by bind in this same column order. OR REPLACE
                // means that a row clashing with an existing one on a unique or primary key
                // overwrites it rather than failing the insert.
                return "INSERT OR REPLACE INTO `support_bank_card` (`mBankLogoUrl`,`bank_name`,`bank_code_vivo`,`day_limit`,`is_display`,`list_logo_url`,`mLogoUrl`,`mOnceLimit`,`support_card_type`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement stmt,
                    @NonNull final SupportBankCard value) {
                // When the PatchProxy result is supported, no value is bound here, and the
                // statement runs with whatever the proxy left in place.
                if (PatchProxy.proxy(new Object[] {stmt, value}, this, changeQuickRedirect, false, 380, new Class[] {SupportSQLiteStatement.class, SupportBankCard.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Bind indices 1 to 9 must follow the column list in createQuery: index 4 is
                // day_limit and index 8 is mOnceLimit, both bound as long. Swapping them would
                // store each limit in the other's column without any error.
                stmt.bindString(1, value.getMBankLogoUrl());
                stmt.bindString(2, value.getMBankName());
                stmt.bindString(3, value.getMBankCodeVivo());
                stmt.bindLong(4, value.getMDayLimit());
                stmt.bindLong(5, value.getMIsDisplay());
                stmt.bindString(6, value.getMListLogoUrl());
                stmt.bindString(7, value.getMLogoUrl());
                stmt.bindLong(8, value.getMOnceLimit());
                stmt.bindString(9, value.getMSupportCardType());
            }
        };
        this.__deletionAdapterOfSupportBankCard = new EntityDeletionOrUpdateAdapter<SupportBankCard>(__db) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM `support_bank_card` WHERE `bank_name` = ?";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement stmt,
                    @NonNull final SupportBankCard value) {
                if (PatchProxy.proxy(new Object[]{stmt, value}, this, changeQuickRedirect, false, 382, new Class[]{SupportSQLiteStatement.class, SupportBankCard.class}, Void.TYPE).isSupported) {
                    return;
                }
                stmt.bindString(1, value.getMBankName());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @NonNull
            public String createQuery() {
                // There is no WHERE clause, so each execution removes every row of the table.
                final String _query = "DELETE FROM support_bank_card";
                return _query;
            }
        };
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 377, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // Empty because every column maps to a String, long or int, which Room reads and writes
        // without a type converter.
        return Collections.emptyList();
    }

    @Override
    public Object insertAll(final List<SupportBankCard> supportBankCards,
            final Continuation<? super Unit> continuation) {
        // A supported PatchProxy result replaces the whole call, database write included.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{supportBankCards, continuation}, this, changeQuickRedirect, false, 371, new Class[]{List.class, Continuation.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        // The true argument makes Room run the callable inside a transaction on its own executor
        // while the caller suspends. The returned Object is either the result or the coroutine
        // suspension marker.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @NonNull
            public Unit call() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 384, new Class[0], Unit.class);
                if (proxyResult.isSupported) {
                    return (Unit) proxyResult.result;
                }
                // The steps are begin, mark successful, then end. If insert throws for any card,
                // setTransactionSuccessful is never reached and endTransaction rolls back, so with
                // 10 cards where the 7th fails none are stored. An empty list just commits an
                // empty transaction.
                __db.beginTransaction();
                try {
                    __insertionAdapterOfSupportBankCard.insert(supportBankCards);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAll(final Continuation<? super Unit> continuation) {
        // A supported PatchProxy result here skips the delete entirely.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{continuation}, this, changeQuickRedirect, false, 374, new Class[]{Continuation.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @NonNull
            public Unit call() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 388, new Class[0], Unit.class);
                if (proxyResult.isSupported) {
                    return (Unit) proxyResult.result;
                }
                // The statement is acquired before the transaction and released in the outer
                // finally, so it returns to the shared slot even when the delete or the commit
                // throws.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
                try {
                    __db.beginTransaction();
                    try {
                        // The count of deleted rows that this returns is ignored.
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfDeleteAll.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Flow<List<SupportBankCard>> getAll() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 375, new Class[0], Flow.class);
        if (proxyResult.isSupported) {
            return (Flow) proxyResult.result;
        }
        final String _sql = "SELECT * FROM support_bank_card";
        // The query object is acquired once per getAll call, not once per emission, and lives as
        // long as the callable below. It is released only in finalize, when that callable is
        // garbage collected.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // With false, the read runs outside a transaction. The Flow runs call() again each time
        // Room marks support_bank_card as changed, so after insertAll or deleteAll every active
        // collector receives a fresh full list.
        return CoroutinesRoom.createFlow(__db, false, new String[] {"support_bank_card"}, new Callable<List<SupportBankCard>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void finalize() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 391, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                _statement.release();
            }

            @Override
            @NonNull
            public List<SupportBankCard> call() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 390, new Class[0], List.class);
                if (proxyResult.isSupported) {
                    return (List<SupportBankCard>) proxyResult.result;
                }
                // Runs the shared query with false, so the cursor is not copied, and with null, so
                // there is no cancellation signal.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Columns are found by name, so the column order of SELECT * does not matter.
                    // A missing column throws IllegalArgumentException rather than filling the
                    // wrong field.
                    final int _cursorIndexOfMBankLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mBankLogoUrl");
                    final int _cursorIndexOfMBankName = CursorUtil.getColumnIndexOrThrow(_cursor, "bank_name");
                    final int _cursorIndexOfMBankCodeVivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bank_code_vivo");
                    final int _cursorIndexOfMDayLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "day_limit");
                    final int _cursorIndexOfMIsDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "is_display");
                    final int _cursorIndexOfMListLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "list_logo_url");
                    final int _cursorIndexOfMLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mLogoUrl");
                    final int _cursorIndexOfMOnceLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "mOnceLimit");
                    final int _cursorIndexOfMSupportCardType = CursorUtil.getColumnIndexOrThrow(_cursor, "support_card_type");
                    // Pre-sized to the row count; an empty table yields an empty list, never null.
                    final List<SupportBankCard> _result = new ArrayList<SupportBankCard>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final SupportBankCard _item;
                        _item = new SupportBankCard();
                        final String _tmpMBankLogoUrl;
                        _tmpMBankLogoUrl = _cursor.getString(_cursorIndexOfMBankLogoUrl);
                        _item.setMBankLogoUrl(_tmpMBankLogoUrl);
                        final String _tmpMBankName;
                        _tmpMBankName = _cursor.getString(_cursorIndexOfMBankName);
                        _item.setMBankName(_tmpMBankName);
                        final String _tmpMBankCodeVivo;
                        _tmpMBankCodeVivo = _cursor.getString(_cursorIndexOfMBankCodeVivo);
                        _item.setMBankCodeVivo(_tmpMBankCodeVivo);
                        final long _tmpMDayLimit;
                        // day_limit and mOnceLimit are read back as long and is_display as int,
                        // matching the types bind used to store them.
                        _tmpMDayLimit = _cursor.getLong(_cursorIndexOfMDayLimit);
                        _item.setMDayLimit(_tmpMDayLimit);
                        final int _tmpMIsDisplay;
                        _tmpMIsDisplay = _cursor.getInt(_cursorIndexOfMIsDisplay);
                        _item.setMIsDisplay(_tmpMIsDisplay);
                        final String _tmpMListLogoUrl;
                        _tmpMListLogoUrl = _cursor.getString(_cursorIndexOfMListLogoUrl);
                        _item.setMListLogoUrl(_tmpMListLogoUrl);
                        final String _tmpMLogoUrl;
                        _tmpMLogoUrl = _cursor.getString(_cursorIndexOfMLogoUrl);
                        _item.setMLogoUrl(_tmpMLogoUrl);
                        final long _tmpMOnceLimit;
                        _tmpMOnceLimit = _cursor.getLong(_cursorIndexOfMOnceLimit);
                        _item.setMOnceLimit(_tmpMOnceLimit);
                        final String _tmpMSupportCardType;
                        _tmpMSupportCardType = _cursor.getString(_cursorIndexOfMSupportCardType);
                        _item.setMSupportCardType(_tmpMSupportCardType);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closed in finally so that an exception while mapping rows does not leave the
                    // cursor open.
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public Object syncSupportBankcard(final List<SupportBankCard> supportBankCards,
            final Continuation<? super Unit> continuation) {
        // A supported PatchProxy result bypasses the transaction below entirely.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{supportBankCards, continuation}, this, changeQuickRedirect, false, 373, new Class[]{List.class, Continuation.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        // withTransaction runs the lambda in one suspending transaction, so everything the
        // parent's syncSupportBankcard body writes commits together or rolls back together.
        return RoomDatabaseKt.withTransaction(__db, (__cont) -> replaceAllInternal(supportBankCards, __cont), continuation);
    }

    private Object replaceAllInternal(final List<SupportBankCard> supportBankCards,
            final Continuation<? super Unit> continuation) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{supportBankCards, continuation}, this, changeQuickRedirect, false, 378, new Class[]{List.class, Continuation.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        // Calls the parent class's own body, not this override. Calling syncSupportBankcard on
        // this would re-enter withTransaction and recurse without end.
        return SupportBankListDao_Impl.super.syncSupportBankcard(supportBankCards, continuation);
    }

    @Override
    public Flow<List<SupportBankCard>> searchByName(final String bankName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bankName}, this, changeQuickRedirect, false, 376, new Class[]{String.class}, Flow.class);
        if (proxyResult.isSupported) {
            return (Flow) proxyResult.result;
        }
        // Substring match: with bankName "Agri" the pattern becomes %Agri%, which matches
        // "Agricultural Bank". A % or _ inside bankName also acts as a wildcard, and an empty
        // bankName gives %%, which matches every non-null bank_name. SQLite's LIKE ignores ASCII
        // letter case by default.
        final String _sql = "SELECT * FROM support_bank_card WHERE bank_name LIKE '%' || ? || '%'";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The argument is bound once, when the Flow is created; every later re-run of call()
        // searches for this same value.
        _statement.bindString(_argIndex, bankName);
        return CoroutinesRoom.createFlow(__db, false, new String[] {"support_bank_card"}, new Callable<List<SupportBankCard>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @NonNull
            public List<SupportBankCard> call() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 393, new Class[0], List.class);
                if (proxyResult.isSupported) {
                    return (List<SupportBankCard>) proxyResult.result;
                }
                // Rows are mapped exactly as in getAll; only the WHERE filter on bank_name
                // differs.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfMBankLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mBankLogoUrl");
                    final int _cursorIndexOfMBankName = CursorUtil.getColumnIndexOrThrow(_cursor, "bank_name");
                    final int _cursorIndexOfMBankCodeVivo = CursorUtil.getColumnIndexOrThrow(_cursor, "bank_code_vivo");
                    final int _cursorIndexOfMDayLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "day_limit");
                    final int _cursorIndexOfMIsDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "is_display");
                    final int _cursorIndexOfMListLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "list_logo_url");
                    final int _cursorIndexOfMLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mLogoUrl");
                    final int _cursorIndexOfMOnceLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "mOnceLimit");
                    final int _cursorIndexOfMSupportCardType = CursorUtil.getColumnIndexOrThrow(_cursor, "support_card_type");
                    final List<SupportBankCard> _result = new ArrayList<SupportBankCard>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final SupportBankCard _item;
                        _item = new SupportBankCard();
                        final String _tmpMBankLogoUrl;
                        _tmpMBankLogoUrl = _cursor.getString(_cursorIndexOfMBankLogoUrl);
                        _item.setMBankLogoUrl(_tmpMBankLogoUrl);
                        final String _tmpMBankName;
                        _tmpMBankName = _cursor.getString(_cursorIndexOfMBankName);
                        _item.setMBankName(_tmpMBankName);
                        final String _tmpMBankCodeVivo;
                        _tmpMBankCodeVivo = _cursor.getString(_cursorIndexOfMBankCodeVivo);
                        _item.setMBankCodeVivo(_tmpMBankCodeVivo);
                        final long _tmpMDayLimit;
                        _tmpMDayLimit = _cursor.getLong(_cursorIndexOfMDayLimit);
                        _item.setMDayLimit(_tmpMDayLimit);
                        final int _tmpMIsDisplay;
                        _tmpMIsDisplay = _cursor.getInt(_cursorIndexOfMIsDisplay);
                        _item.setMIsDisplay(_tmpMIsDisplay);
                        final String _tmpMListLogoUrl;
                        _tmpMListLogoUrl = _cursor.getString(_cursorIndexOfMListLogoUrl);
                        _item.setMListLogoUrl(_tmpMListLogoUrl);
                        final String _tmpMLogoUrl;
                        _tmpMLogoUrl = _cursor.getString(_cursorIndexOfMLogoUrl);
                        _item.setMLogoUrl(_tmpMLogoUrl);
                        final long _tmpMOnceLimit;
                        _tmpMOnceLimit = _cursor.getLong(_cursorIndexOfMOnceLimit);
                        _item.setMOnceLimit(_tmpMOnceLimit);
                        final String _tmpMSupportCardType;
                        _tmpMSupportCardType = _cursor.getString(_cursorIndexOfMSupportCardType);
                        _item.setMSupportCardType(_tmpMSupportCardType);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 394, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Released here rather than at the end of call(), because the Flow may run call()
                // many times with this same statement and bound argument.
                _statement.release();
            }
        });
    }
}
