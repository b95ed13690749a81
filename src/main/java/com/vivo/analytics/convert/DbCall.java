/*
 * Turns one annotated data-access request into an SQLite operation and hands the outcome to the
 * request spec's convert(). The spec supplies the operation kind, SQL, table, where clause and
 * parameter metadata. performOperation() dispatches on the kind to a do* method. That method
 * builds a SqlStatement from the arguments (suffixing table names, collecting bound args and a
 * limit), runs it, and packs counts, cursor, entities and any caught Throwable into a DbResult.
 * execute() and enqueue() run that pipeline once each, guarded by the shared executed flag, and
 * pass the result cursor and the helper to DbCloser after convert(). The logger, when present,
 * also gates timing, debug logging and the key-argument lookup.
 */
package com.vivo.analytics.convert;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.vivo.analytics.convert.annotation.ArgValue;
import com.vivo.analytics.convert.annotation.KeyArg;
import com.vivo.analytics.convert.annotation.LimitArg;
import com.vivo.analytics.convert.annotation.SuffixArg;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs one database request: execute() on the calling thread, enqueue() on the executor.
 */
public final class DbCall<T> implements Call<T> {
    private static final String TAG = "RealCall";

    /**
     * Makes the call single-use: execute() and enqueue() both flip it with getAndSet, so whichever
     * comes second throws, even across the two methods.
     */
    private volatile AtomicBoolean executed = new AtomicBoolean(false);
    private final ExecutorProvider executors;
    /**
     * When true, execute() may run on the main thread; enqueue() never checks, since its work runs
     * on the executor.
     */
    private final boolean allowMainThread;
    /**
     * May be null; then no timing, debug or error logging happens and findKeyArg returns an empty
     * string.
     */
    private final Logger logger;
    /**
     * Each operation fetches its database through getWritableDatabase(); execute() and enqueue()
     * pass the helper to DbCloser once convert() is done.
     */
    private final DbHelper dbHelper;
    /**
     * Describes the request: kind code, SQL or where clause, table and id column names,
     * per-parameter annotations and types, and the convert() that turns a DbResult into T.
     */
    private final RequestSpec2<T, ?> responseAdapter;
    /**
     * Indexed in step with the spec's parameter annotations and types, so it must be non-null and
     * at least as long whenever a parameter carries an annotation or an entity type.
     */
    @Nullable private final Object[] args;
    /**
     * Matches a case-insensitive FROM, the whitespace after it, one word of table name and any
     * trailing whitespace; applySuffixToSql rewrites each match.
     */
    static final String FROM_PATTERN = "(?i)FROM\\s+(\\w)+(\\s)*";

    public DbCall(DbHelper dbHelper, ExecutorProvider executors, boolean allowMainThread, Logger logger, 
            RequestSpec2<T, ?> responseAdapter, @Nullable Object[] args) {
        this.executors = executors;
        this.allowMainThread = allowMainThread;
        this.logger = logger;
        this.dbHelper = dbHelper;
        this.responseAdapter = responseAdapter;
        this.args = args;
    }

    /**
     * Skipped entirely when allowMainThread is set; otherwise compares the current thread with the
     * main looper's thread.
     */
    private void assertNotOnMainThread() {
        if (allowMainThread) {
            return;
        } else if (isMainThread()) {
            throw new IllegalStateException("Cannot access database on the main thread since it may potentially lock the UI for a long period of time.");
        }
    }

    private static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * An unknown kind falls to default and returns null; execute() then hands null to convert(), and
     * enqueue() treats it as success with no error.
     */
    private DbResult performOperation() {
        DbResult result = null;
        // 1: query, 2: insert, 3: delete, 5: update, 6: create
        switch (responseAdapter.getKind()) {
            case 1:
                result = doQuery();
                break;
            case 2:
                result = doInsert();
                break;
            case 5:
                result = doUpdate();
                break;
            case 3:
                result = doDelete();
                break;
            case 6:
                result = doCreate();
                break;
            default:
                break;
        }

        return result;
    }

    /**
     * The table name is empty because a query carries its full SQL in getValue(); the suffix
     * reaches the table only through the FROM rewrite in prepareStatement. If rawQuery throws, the
     * cursor stays null and the count 0, and the error travels in the result.
     */
    private DbResult doQuery() {
        int resultValue = 0;
        Cursor cursor = null;
        Throwable error = null;
        String appId = findKeyArg(responseAdapter.getParameterAnnotations(), args);
        SqlStatement statement = prepareStatement("", responseAdapter.getValue(), 
            responseAdapter.getParameterAnnotations(), args);
        try {
            cursor = query(statement, appId);
            // The cursor is returned open in the result; execute() and enqueue() close it only
            // after convert() has read it.
            resultValue = cursor != null ? cursor.getCount() : 0;
        } catch (Throwable t) {
            error = t;
        }

        return new DbResult(1, statement.sql, statement.args,
            "", "", cursor, resultValue, null, error);
    }

    /**
     * The result value starts at -1 and stays there when nothing was inserted or insertAll threw;
     * a throw also leaves the inserted list null. The table gets the suffix directly, without the
     * FROM rewrite, since inserts have no SQL template.
     */
    private DbResult doInsert() {
        int resultValue = -1;
        List<DbEntity> inserted;
        Throwable error = null;
        String tableName = appendSuffix(responseAdapter.getTableName(), responseAdapter.getParameterAnnotations(), args);
        // Never null: an empty list comes back when no entity argument is found, and insertAll
        // then just commits an empty transaction.
        List<DbEntity> entities = extractInsertEntities(responseAdapter.getParameterTypes(), responseAdapter.getParameterClasses(), args);
        String appId = findKeyArg(responseAdapter.getParameterAnnotations(), args);
        try {
            inserted = insertAll(tableName, entities, appId);
        } catch (Throwable t) {
            error = t;
            inserted = null;
        }

        // the id of the last inserted row becomes the result value
        if (inserted != null) {
            int size = inserted.size();
            // Failed rows are left out of insertAll's list, so this is the id of the last
            // successful row; for rows given ids 7, 8 and 9 the value is 9.
            if (size > 0) {
                resultValue = inserted.get(size - 1).getId();
            }
        }

        return new DbResult(2, "", null, tableName, "", null, resultValue, inserted, error);
    }

    /**
     * Only the first entity found in the arguments is written; with none, update() is not called,
     * the value stays -1 and the result carries no error. The where clause goes through the same
     * suffix and argument handling as query SQL.
     */
    private DbResult doUpdate() {
        long resultValue = -1;
        List<DbEntity> entities = null;
        Throwable error = null;
        SqlStatement statement = prepareStatement(responseAdapter.getTableName(), responseAdapter.getWhereClause(),
            responseAdapter.getParameterAnnotations(), args);
        entities = extractInsertEntities(responseAdapter.getParameterTypes(), responseAdapter.getParameterClasses(), args);
        String appId = findKeyArg(responseAdapter.getParameterAnnotations(), args);
        try {
            DbEntity entity = entities != null && entities.size() > 0 ? entities.get(0) : null;
            if (entity != null) {
                resultValue = update(statement, entity, appId);
            }
        } catch (Throwable t) {
            error = t;
        }

        // The where clause is reported both as sql and as whereClause.
        return new DbResult(5, statement.sql, statement.args,
            statement.tableName, statement.sql, null, resultValue, null, error);
    }

    /**
     * resolveOperationKind picks one of four paths from which of table, where clause and id column
     * are non-empty; the value stays -1 unless a path runs delete or deleteByIds.
     */
    private DbResult doDelete() {
        SqlStatement byIds = null;
        int resultValue = -1;
        Throwable error = null;
        int resolveResult = resolveOperationKind(responseAdapter.getTableName(), responseAdapter.getWhereClause(), responseAdapter.getIdColumnName());
        SqlStatement statement;
        String appId = findKeyArg(responseAdapter.getParameterAnnotations(), args);
        switch (resolveResult) {
            // No table and no where clause: getValue() runs as raw SQL through execSQL, which
            // reports no count, so a success yields 0.
            case StatementKind.EMPTY_TABLE:
                statement = prepareStatement("", responseAdapter.getValue(), 
                    responseAdapter.getParameterAnnotations(), args);
                try {
                    resultValue = delete(true, statement, appId);
                } catch (Throwable t) {
                    error = t;
                }
                break;
            // Table without id column: a plain SQLiteDatabase.delete with the suffixed table and
            // the where clause.
            case StatementKind.TABLE:
                statement = prepareStatement(responseAdapter.getTableName(), responseAdapter.getWhereClause(),
                    responseAdapter.getParameterAnnotations(), args);
                try {
                    resultValue = delete(false, statement, appId);
                } catch (Throwable t) {
                    error = t;
                }
                break;
            // Table and key set: if the arguments hold entities, rows are deleted by their ids;
            // otherwise the where clause from getWhereClause() is used.
            case StatementKind.TABLE_AND_ARGS:
                List<IdEntity> entities = extractDeleteEntities(responseAdapter.getParameterTypes(), responseAdapter.getParameterClasses(), args);
                // null means no entity-typed parameter exists, so the where clause path below is
                // used; an empty list, from a null entity argument, still goes to deleteByIds with
                // no ids.
                if (entities != null) {
                    // byIds is always null here, so the result falls back to an empty SqlStatement
                    // and reports no SQL for a delete by ids.
                    statement = byIds;
                    String tableName = appendSuffix(responseAdapter.getTableName(), 
                        responseAdapter.getParameterAnnotations(), args);
                    String key_field = responseAdapter.getIdColumnName();
                    try {
                        resultValue = deleteByIds(tableName, key_field, entities, appId);
                    } catch (Throwable t) {
                        error = t;
                    }
                } else {
                    statement = prepareStatement(responseAdapter.getTableName(), responseAdapter.getWhereClause(), responseAdapter.getParameterAnnotations(), args);
                    try {
                        resultValue = delete(false, statement, appId);
                    } catch (Throwable t) {
                        error = t;
                    }
                }
                break;
            // Reached when a where clause is set without a table; nothing is deleted and the value
            // stays -1.
            case StatementKind.NONE:
                statement = byIds;
                break;
            default:
                statement = byIds;
                break;
        }

        // Fallback for the id path and NONE, so the result still gets empty SQL and null args.
        if (statement == null) {
            statement = new SqlStatement();
        }

        return new DbResult(3, statement.sql, statement.args,
            statement.tableName, statement.sql, null, resultValue, null, error);
    }

    /**
     * The SQL template is passed as the table name; createTable ignores it when the helper is a
     * DatabaseHelper.
     */
    private DbResult doCreate() {
        // Success yields 0, since createTable's id is never assigned after it is set to 0; a throw
        // leaves -1 and stores the error.
        String table = responseAdapter.getValue();
        long resultValue = -1;
        Throwable error = null;
        String suffix = findSuffixArg(responseAdapter.getParameterAnnotations(), args);
        String appId = findKeyArg(responseAdapter.getParameterAnnotations(), args);
        try {
            resultValue = createTable(table, suffix, appId);
        } catch (Throwable t) {
            error = t;
        }

        return new DbResult(6, "", null, "", "", null, resultValue, null, error);
    }

    @Override
    public boolean isExecuted() {
        return executed.get();
    }

    @Override
    public boolean isCanceled() {
        return false;
    }

    @Override
    public void cancel() {
    }

    @Override
    public T execute() {
        // getAndSet makes the check and the flip one atomic step, so two racing callers cannot
        // both pass.
        if (executed.getAndSet(true)) {
            throw new IllegalStateException("Already executed.");
        }
        // Checked after the flag is set, so a call rejected on the main thread still counts as
        // executed.
        assertNotOnMainThread();

        T response = null;
        DbResult result = null;
        result = performOperation();

        // The operation error is only logged; convert() still runs and decides what to return.
        if (logger != null && result != null && result.getError() != null) {
            logger.error(TAG, "RealCall execute() Failed!!!", result.getError());
        }
        try {
            // convert() gets the result even when it is null (unknown kind) or holds an error; if
            // convert() throws, the error is logged and null is returned.
            response = responseAdapter.convert(result, logger);
        } catch (Throwable e) {
            if (logger != null) {
                logger.error(TAG, "toResponse()", e);
            }
        } finally {
            // Runs after convert(), which needs the open cursor; the helper goes to DbCloser
            // whether or not convert() throws.
            if (result != null) DbCloser.close(result.getCursor());
            DbCloser.close(dbHelper);
        }

        return response;
    }

    @Override
    public void enqueue(Callback<T> callback) {
        // Checked before the executed flag is touched.
        ReflectUtil.checkNotNull(callback, "callback == null");
        if (executed.getAndSet(true)) {
            throw new IllegalStateException("Already executed.");
        }

        // Everything below runs on the executor thread, including both callback methods; no
        // main-thread check is made.
        executors.getExecutor().execute(new Runnable() {
            @Override public void run() {
                DbResult result = null;
                Throwable error = null;
                T response = null;

                result = performOperation();
                if (result != null) {
                    error = result.getError();
                }

                // An operation error fails the call before convert() runs, so on this path the
                // spec never sees a result carrying an error.
                if (error != null) {
                    if (logger != null) {
                        logger.error(TAG, "RealCall enqueue() Failed!!!", error);
                    }
                    callback.onFailure(DbCall.this, error);
                    return;
                }

                // A null result (unknown kind) reaches convert() with no error, unlike a failed
                // operation.
                try {
                    response = responseAdapter.convert(result, logger);
                } catch (Throwable e) {
                    error = e;
                    if (logger != null) {
                        logger.error(TAG, "toResponse()", error);
                    }
                } finally {
                    if (result != null) DbCloser.close(result.getCursor());
                    DbCloser.close(dbHelper);
                }

                // Here the error can only come from convert(), since an operation error returned
                // earlier.
                if (error != null) {
                    if (logger != null) {
                        logger.error(TAG, "RealCall toResponse() Failed!!!", error);
                    }
                    callback.onFailure(DbCall.this, error);
                } else {
                    callback.onResponse(DbCall.this, response);
                }
            }
        });
    }

    /**
     * Returns the first String argument whose parameter's first annotation is KeyArg. The value
     * only prefixes log lines and the createTable error message, so without a logger the scan is
     * skipped. Only index 0 of each parameter's annotations is examined, and a non-String value is
     * passed over.
     */
    private String findKeyArg(final Annotation[][] annotations, Object[] arguments) {
        if (logger == null) {
            return "";
        }
        final int annotationsLength = annotations.length;
        for (int p = 0; p < annotationsLength; p++) {
            Annotation[] paramAnnotations = annotations[p];
            if (paramAnnotations.length > 0) {
                Object value = arguments[p];
                Annotation paramAnnotation = paramAnnotations[0];
                if (paramAnnotation instanceof KeyArg && value instanceof String) {
                    return (String) value;
                }
            }
        }

        return "";
    }

    /**
     * Same scan as findKeyArg but for SuffixArg, and done even without a logger because the suffix
     * changes table names; an empty string leaves names unchanged.
     */
    private String findSuffixArg(final Annotation[][] annotations, Object[] arguments) {
        final int annotationsLength = annotations.length;
        for (int p = 0; p < annotationsLength; p++) {
            Annotation[] paramAnnotations = annotations[p];
            if (paramAnnotations.length > 0) {
                Object value = arguments[p];
                Annotation paramAnnotation = paramAnnotations[0];
                if (paramAnnotation instanceof SuffixArg && value instanceof String) {
                    return (String) value;
                }
            }
        }

        return "";
    }

    /**
     * Applies the suffix in two ways, inside the SQL template through the FROM rewrite and onto
     * the bare table name, then collects bound args and the limit into a new SqlStatement.
     */
    private SqlStatement prepareStatement(String tableName, String originSql, Annotation[][] annotations, Object[] arguments) {
        String sql = applySuffixToSql(originSql, annotations, arguments);
        tableName = appendSuffix(tableName, annotations, arguments);
        SqlStatement statement = buildStatement(tableName, sql, annotations, arguments);
        return statement;
    }

    /**
     * Walks parameters in order: each ArgValue argument becomes one bound string, so their order
     * in the signature is the order of the ? placeholders, and a null argument becomes the text
     * "null". Only the first LimitArg holding an Integer or Long sets the limit, and a Long is
     * narrowed with intValue().
     */
    private SqlStatement buildStatement(String tableName, String sql, Annotation[][] annotations, Object[] arguments) {
        SqlStatement statement = new SqlStatement();
        List<String> argList = null;
        boolean limitApplied = false;
        if (arguments != null && arguments.length > 0) {
            argList = new ArrayList<String>(arguments.length);
            final int annotationsLength = annotations.length;
            for (int p = 0; p < annotationsLength; p++) {
                Annotation[] paramAnnotations = annotations[p];
                if (paramAnnotations.length > 0) {
                    Annotation paramAnnotation = paramAnnotations[0];
                    if (paramAnnotation instanceof ArgValue) {
                        String value = String.valueOf(arguments[p]);
                        argList.add(value);
                    } else if (paramAnnotation instanceof LimitArg && !limitApplied) {
                        Object argValue = arguments[p];
                        Integer intValue = null;
                        if (argValue instanceof Integer) {
                            intValue = (Integer) argValue;
                        } else if (argValue instanceof Long) {
                            intValue = ((Long) argValue).intValue();
                        }

                        if (intValue != null) {
                            statement.limit = intValue;
                            limitApplied = true;
                        }
                    }
                }
            }
        }

        statement.tableName = tableName;
        statement.sql = sql;
        // args stays null rather than an empty array when no ArgValue argument exists; delete()
        // uses that null to pick the execSQL overload without arguments.
        if (argList != null && argList.size() > 0) {
            statement.args = new String[argList.size()];
            argList.toArray(statement.args);
        }

        return statement;
    }

    /**
     * The database is not closed here, because the returned cursor reads from it. The limit is
     * appended only when positive, so the default -1 and a limit of 0 both mean no LIMIT; "SELECT
     * * FROM events" with limit 20 runs as "SELECT * FROM events LIMIT 20".
     */
    private Cursor query(SqlStatement statement, String appId) {
        Cursor cursor = null;
        long startTime = 0;
        if (logger != null) {
            startTime = SystemClock.elapsedRealtime();
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String sql = statement.sql;
        if (statement.limit > 0) {
            sql += " LIMIT " + statement.limit;
        }

        cursor = db.rawQuery(sql, statement.args);

        if (logger != null) {
            long endTime = SystemClock.elapsedRealtime() - startTime;
            logger.debug(TAG, appId
                + "QUERY() -- SQL: " + sql
                + ", args: " + formatArgs(statement.args)
                + ", count: " + (cursor != null ? cursor.getCount() : 0)
                + ", database: " + dbHelper.getDatabaseName()
                + ", useTime: " + endTime + " ms");
        }

        return cursor;
    }

    /**
     * isAll runs the SQL through execSQL and returns 0, as execSQL reports no row count; otherwise
     * SQLiteDatabase.delete returns the number of rows removed. The transaction is marked
     * successful only if the statement did not throw, and the database goes to DbCloser either
     * way.
     */
    private int delete(boolean isAll, SqlStatement statement, String appId) {
        SQLiteDatabase db = null;
        long startTime = 0;
        if (logger != null) {
            startTime = SystemClock.elapsedRealtime();
        }
        int resultValue = 0;
        db = dbHelper.getWritableDatabase();
        try {
            db.beginTransaction();
            if (isAll) {
                if (statement.args != null) {
                    db.execSQL(statement.sql, statement.args);
                } else {
                    db.execSQL(statement.sql);
                }

                if (logger != null) {
                    long endTime = SystemClock.elapsedRealtime() - startTime;
                    logger.debug(TAG, "DELETE: " + statement.sql + ", useTime: " + endTime + " ms");
                }
            } else {
                resultValue = db.delete(statement.tableName, statement.sql, statement.args);
                if (logger != null) {
                    long endTime = SystemClock.elapsedRealtime() - startTime;
                    logger.debug(TAG, appId 
                        + "DELETE() -- tableName: " + statement.tableName
                        + ", whereClause: " + statement.sql
                        + ", args: " + formatArgs(statement.args)
                        + ", count: " + resultValue
                        + ", database: " + dbHelper.getDatabaseName()
                        + ", useTime: " + endTime + " ms"); 
                }
            }

            db.setTransactionSuccessful();
        } finally {
            DbCloser.close(db);
        }

        return resultValue;
    }

    /**
     * Builds one placeholder per entity id so ids are bound rather than spliced into the SQL. With
     * key column "id" and ids 4 and 9 the clause is "id IN (?,?)" with args ["4", "9"]; an empty
     * list gives "id IN ()" and no args.
     */
    private int deleteByIds(String tableName, String key_field, List<IdEntity> entities, String appId) {
        SQLiteDatabase db = null;
        long startTime = 0;
        if (logger != null) {
            startTime = SystemClock.elapsedRealtime();
        }

        int result = 0;
        db = dbHelper.getWritableDatabase();
        try {
            db.beginTransaction();
            String whereClause = null;
            StringBuilder sb = new StringBuilder();
            sb.append(key_field);
            sb.append(" IN ");
            sb.append('(');
            String where = "?";
            String[] args = null;
            final int length = entities != null ? entities.size() : 0;
            args = new String[length];
            if (length > 0) {
                int i = 0;
                for (IdEntity entity : entities) {
                    where = i > 0 ? ",?" : "?";
                    sb.append(where);
                    args[i] = String.valueOf(entity.getId());
                    i++;
                }
            }
            sb.append(")");
            whereClause = sb.toString();
            result = db.delete(tableName, whereClause, args);
            if (logger != null) {
                long endTime = SystemClock.elapsedRealtime() - startTime;
                logger.debug(TAG, appId 
                    + "DELETE() -- tableName: " + tableName
                    + ", whereClause: " + sb.toString()
                    + ", args: " + formatArgs(args)
                    + ", count: " + result
                    + ", database: " + dbHelper.getDatabaseName()
                    + ", useTime: " + endTime + " ms");
            }
            db.setTransactionSuccessful();
        } finally {
            DbCloser.close(db);
        }

        return result;
    }

    /**
     * The entity's toContentValues() supplies the columns to set; the where clause and its bound
     * args come from the prepared statement, and the changed-row count is widened to long.
     */
    private long update(SqlStatement statement, DbEntity entity, String appId) {
        SQLiteDatabase db = null;
        long startTime = 0;
        if (logger != null) {
            startTime = SystemClock.elapsedRealtime();
        }

        long resultValue = 0;
        db = dbHelper.getWritableDatabase();
        try {
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values = entity.toContentValues(values);
            resultValue = db.update(statement.tableName, values, statement.sql, statement.args);
            db.setTransactionSuccessful();
        } finally {
            DbCloser.close(db);
        }

        if (logger != null) {
            long endTime = SystemClock.elapsedRealtime() - startTime;
            logger.debug(TAG, appId 
                + "UPDATE() -- tableName: " + statement.tableName
                + ", whereClause: " + statement.sql
                + ", args: " + formatArgs(statement.args)
                + ", count: " + resultValue
                + ", database: " + dbHelper.getDatabaseName()
                + ", useTime: " + endTime + " ms");
        }

        return resultValue;
    }

    /**
     * Inserts every entity inside one transaction, compiling a fresh INSERT per entity because the
     * column set comes from that entity's ContentValues. A row id below 0 counts as a failure and
     * leaves the entity out of the returned list; otherwise the entity receives the id, narrowed
     * to int, and is added.
     */
    private List<DbEntity> insertAll(String tableName, List<DbEntity> entities, String appId) {
        SQLiteDatabase db = null;
        long startTime = 0;
        if (logger != null) {
            startTime = SystemClock.elapsedRealtime();
        }
        List<DbEntity> results = new ArrayList<DbEntity>();
        db = dbHelper.getWritableDatabase();
        int failedCount = 0;
        SQLiteStatement statement = null;
        try {
            db.beginTransaction();
            ContentValues values = new ContentValues();
            for (DbEntity entity : entities) {
                // The same ContentValues is reused, so it must be cleared before each entity
                // writes its columns.
                values.clear();
                values = entity.toContentValues(values);
                String sql = SqlBuilder.buildInsertSql(tableName, values);
                statement = db.compileStatement(sql);
                if (statement != null) {
                    statement.clearBindings();
                }

                // A bind failure is only logged; the insert is still attempted.
                boolean ok = SqlBuilder.bindArguments(statement, SqlBuilder.toBindArgs(values));
                if (!ok) {
                    if (logger != null) {
                        logger.error(TAG, appId + "bindStatementArgs failed!!!");
                    }
                }
                if (logger != null) {
                    StringBuilder sb0 = new StringBuilder(tableName);
                    sb0.append("(");
                    for (String key : values.keySet()) {
                        sb0.append(key).append(":").append(values.get(key)).append(",");
                    }
                    sb0.append(")");
                    logger.error(TAG, appId + "SQL_INSERT " + sb0);
                }
                long rowId = statement != null ? statement.executeInsert() : -1;
                if (rowId < 0) {
                    failedCount++;
                } else {
                    entity.setId((int) rowId);
                    results.add(entity);
                }
            }
            // Marked successful even when some rows failed, so the rows that did insert are kept.
            db.setTransactionSuccessful();
        } finally {
            DbCloser.close(statement);
            DbCloser.close(db);
        }
        if (logger != null) {
            long endTime = SystemClock.elapsedRealtime() - startTime;
            logger.debug(TAG, appId 
                + "INSERT() -- tableName: " + tableName 
                + ", value count: " + entities.size()
                + ", failed count: " + failedCount
                + ", database: " + dbHelper.getDatabaseName()
                + ", useTime: " + endTime + " ms");
        }

        return results;
    }

    /**
     * The id stays 0; the work is delegated to the helper, and any exception propagates to
     * doCreate, which records it.
     */
    private long createTable(String tableName, String suffix, String appId) {
        long startTime = 0;
        if (logger != null) {
            startTime = SystemClock.elapsedRealtime();
        }
        long id = 0;

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // A DatabaseHelper builds its table from the suffix; any other helper needs a non-empty
        // table name.
        if (dbHelper instanceof DatabaseHelper) {
            ((DatabaseHelper) dbHelper).createEventTable(db, suffix);
        } else if (TextUtils.isEmpty(tableName)) {
            throw new IllegalArgumentException(appId + "create(" + suffix + ") Failed!!! mDatabaseHelper is not AppIdDBHelper.");
        } else {
            dbHelper.createTable(db, tableName);
        }

        if (logger != null) {
            long endTime = SystemClock.elapsedRealtime() - startTime;
            logger.debug(TAG, appId 
                + "CREATE appId: " + suffix
                + ", database: " + dbHelper.getDatabaseName()
                + ", useTime: " + endTime + " ms");
        }

        return id;
    }

    /**
     * Table "events" with id column "id" gives TABLE_AND_ARGS whatever the where clause; "events"
     * without an id column gives TABLE; no table and no where clause gives EMPTY_TABLE; a where
     * clause without a table gives NONE.
     */
    private int resolveOperationKind(final String tableName, final String originSql, final String key_field) {
        int kind = StatementKind.NONE;
        boolean isTableNull = TextUtils.isEmpty(tableName);
        boolean isSqlNull = TextUtils.isEmpty(originSql);
        boolean isKeyNull = TextUtils.isEmpty(key_field);
        if (isTableNull && isSqlNull) {
            kind = StatementKind.EMPTY_TABLE;
        } else if (!isTableNull && !isKeyNull) {
            kind = StatementKind.TABLE_AND_ARGS;
        } else if (!isTableNull) {
            kind = StatementKind.TABLE;
        }

        return kind;
    }

    /**
     * Takes the first parameter that is a DbEntity or a List whose element type is a DbEntity. A
     * single entity is wrapped in a one-item list, and a List argument is returned as is. A null
     * single entity stops the search, while a null List lets later parameters be tried.
     */
    private List<DbEntity> extractInsertEntities(final Type[] genericTypes, final Class<?>[] rawTypes, Object[] arguments) {
        List<DbEntity> resultList = null;
        final int typesLength = genericTypes.length;
        for (int p = 0; p < typesLength; p++) {
            Class<?> paramRawType = rawTypes[p];
            if (DbEntity.class.isAssignableFrom(paramRawType)) {
                if (arguments[p] != null) {
                    resultList = new ArrayList<DbEntity>(1);
                    resultList.add((DbEntity) arguments[p]);
                }
                break;
            } else if (paramRawType == List.class) {
                Type type = genericTypes[p];
                // A List parameter must be declared with a type argument, since its generic type
                // is cast to ParameterizedType.
                Class<?> innerType = ReflectUtil.getRawType(((ParameterizedType) type).getActualTypeArguments()[0]);
                if (DbEntity.class.isAssignableFrom(innerType)) {
                    Object argValue = arguments[p];
                    if (argValue != null) {
                        resultList = (List<DbEntity>) argValue;
                        break;
                    }
                }
            }
        }

        if (resultList == null) {
            resultList = Collections.emptyList();
        }

        return resultList;
    }

    /**
     * Returns null when no entity parameter is found, so doDelete falls back to the where clause,
     * and an empty list when a matching argument was null. A single parameter is matched as
     * DbEntity but cast to IdEntity, while a List must declare IdEntity elements.
     */
    private List<IdEntity> extractDeleteEntities(final Type[] genericTypes, final Class<?>[] rawTypes, Object[] arguments) {
        List<IdEntity> resultList = null;
        boolean nullValue = false;
        final int typesLength = genericTypes.length;
        for (int p = 0; p < typesLength; p++) {
            Class<?> paramRawType = rawTypes[p];
            if (DbEntity.class.isAssignableFrom(paramRawType)) {
                if (arguments[p] != null) {
                    resultList = new ArrayList<IdEntity>(1);
                    resultList.add((IdEntity) arguments[p]);
                } else {
                    nullValue = true;
                }
                break;
            } else if (paramRawType == List.class) {
                Type type = genericTypes[p];
                Class<?> innerType = ReflectUtil.getRawType(((ParameterizedType) type).getActualTypeArguments()[0]);
                if (IdEntity.class.isAssignableFrom(innerType)) {
                    Object argValue = arguments[p];
                    if (argValue != null) {
                        resultList = (List<IdEntity>) argValue;
                        break;
                    } else {
                        nullValue = true;
                    }
                }
            }
        }

        if (resultList == null && nullValue) {
            resultList = Collections.emptyList();
        }

        return resultList;
    }

    // Appends the suffix to every table name that follows FROM
    private String applySuffixToSql(final String originSql, final Annotation[][] annotations, Object[] arguments) {
        String sql = originSql;
        if (!TextUtils.isEmpty(sql)) {
            String suffix = findSuffixArg(annotations, arguments);
            if (!TextUtils.isEmpty(suffix)) {
                Pattern pattern = Pattern.compile(FROM_PATTERN);
                Matcher matcher = pattern.matcher(sql);
                String tamperedSql = sql;
                // With suffix "abc", "SELECT * FROM events WHERE id=?" becomes "SELECT * FROM
                // events_abc WHERE id=?"; whitespace inside a match collapses to single spaces and
                // one space follows the new name. Matches come from the original text, and each
                // replaces the first occurrence in the rewritten copy.
                while (matcher.find()) {
                    String matchArg = sql.substring(matcher.start(), matcher.end());
                    String replaceTarget = matchArg.trim().replaceAll("\\s+", " ");
                    String newReplacement = replaceTarget + "_" + suffix + " ";
                    tamperedSql = tamperedSql.replaceFirst(matchArg, newReplacement);
                }
                sql = tamperedSql;
            }
        }

        return sql;
    }

    /**
     * "events" with suffix "abc" becomes "events_abc"; an empty table name stays empty, so the
     * EMPTY_TABLE and query paths keep no table.
     */
    private String appendSuffix(String tableName, Annotation[][] annotations,Object[] arguments) {
        String result = tableName;
        if (!TextUtils.isEmpty(tableName)) {
            String suffix = findSuffixArg(annotations, arguments);
            if (!TextUtils.isEmpty(suffix)) {
                result = result + "_" + suffix;
            }
        }

        return result;
    }

    /**
     * Strings are wrapped in single quotes and other values use toString(); argName is read as a
     * regular expression by replaceAll, and a null value leaves the SQL unchanged.
     */
    private String substituteArg(String sql, String argName, Object value) {
        if (value != null) {
            String valueStr = value instanceof String ? ("'" + value + "'") : value.toString();
            sql = sql.replaceAll(argName, valueStr);
        }

        return sql;
    }

    /**
     * For logs only: null or empty gives "[]", and ["4", "9"] gives "[4, 9]".
     */
    private static String formatArgs(String[] args) {
        StringBuilder sb = new StringBuilder("");
        sb.append("[");
        final int length = args != null ? args.length : 0;
        if (length > 0) {
            int i = 0;
            for (String arg : args) {
                if (i > 0) {
                    sb.append(", ").append(arg);
                } else {
                    sb.append(arg);
                }
                i++;
            }
        }
        sb.append("]");

        return sb.toString();
    }

    /**
     * Codes returned by resolveOperationKind and switched on in doDelete; NONE means no usable
     * table.
     */
    public static final class StatementKind {
        static final int NONE = 0;
        static final int EMPTY_TABLE = 1;
        static final int TABLE = 2;
        static final int TABLE_AND_ARGS = 3;

        private StatementKind() {
        }
    }

    /**
     * The private constructor keeps creation inside DbCall. limit -1 means no LIMIT clause, args
     * stays null when nothing is bound, and sql defaults to empty, so a result built from a bare
     * instance carries "".
     */
    public static class SqlStatement {
        public String tableName = null;
        public String sql = "";
        public String[] args = null;
        public int limit = -1;
        public String label = "";

        private SqlStatement() {
        }
    }
}
