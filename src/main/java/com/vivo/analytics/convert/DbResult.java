/*
 * Carries the outcome of one DbCall operation to the spec's convert(): the kind code, the SQL or
 * where clause and its bound args, the open query cursor, a numeric value, the inserted entities
 * and any caught error.
 */
package com.vivo.analytics.convert;

import android.database.Cursor;

import java.util.List;

public final class DbResult {
    private final int type;
    private final String sql;
    private final String[] args;
    private final Cursor cursor;
    private final Throwable error;
    private final String tableName;
    private final String whereClause;
    private final List<? extends DbEntity> entities;
    /**
     * Holds the cursor count for a query, the affected row count for update and delete, the last
     * inserted id for insert and 0 for a successful create; -1 remains when no value was produced.
     */
    private long value;

    public DbResult(int type, String sql, String[] args, String tableName, String whereClause,
                    Cursor cursor, long value, List<? extends DbEntity> entities, Throwable throwable) {
        this.type = type;
        this.sql = sql;
        this.args = args;
        this.tableName = tableName;
        this.whereClause = whereClause;
        this.cursor = cursor;
        this.value = value;
        this.entities = entities;
        this.error = throwable;
    }

    public int getType() {
        return type;
    }

    public String[] getArgs() {
        return args;
    }

    public Cursor getCursor() {
        return cursor;
    }

    public List<? extends DbEntity> getEntities() {
        return entities;
    }

    public long getValue() {
        return value;
    }

    public String getSql() {
        return sql;
    }

    public String getTableName() {
        return tableName;
    }

    public Throwable getError() {
        return error;
    }

    public String getWhereClause() {
        return whereClause;
    }

}
