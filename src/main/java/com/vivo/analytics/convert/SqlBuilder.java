/*
 * Static helpers that build a parameterized INSERT statement from ContentValues, extract the
 * matching bind values, and bind them onto a SQLiteStatement. buildInsertSql and toBindArgs both
 * walk values.keySet(), so placeholders and bindings line up only when the same unchanged
 * ContentValues is used for both calls.
 */
package com.vivo.analytics.convert;

import android.content.ContentValues;
import android.database.sqlite.SQLiteStatement;

import java.util.Objects;

public final class SqlBuilder {
    private SqlBuilder() {
    }

    /**
     * Example: table t with columns a and b gives "INSERT INTO t(a,b) VALUES (?,?)"; null or empty
     * values give "INSERT INTO t() VALUES (NULL)".
     */
    public static String buildInsertSql(String tableName, ContentValues values) {
        StringBuilder sb = new StringBuilder();
        sb.append("INSERT");
        sb.append(" INTO ");
        sb.append(tableName);
        sb.append('(');

        final int size = (values != null) ? values.size() : 0;
        if (size > 0) {
            int i = 0;
            for (String colName : values.keySet()) {
                sb.append((i > 0) ? "," : "");
                sb.append(colName);
                i++;
            }
            sb.append(')');
            sb.append(" VALUES (");
            for (i = 0; i < size; i++) {
                sb.append((i > 0) ? ",?" : "?");
            }
        } else {
            sb.append(") VALUES (NULL");
        }
        sb.append(')');
        return sb.toString();
    }

    /**
     * Get the bindings from a Contentvalues.
     *
     * @param values the Contentvalues
     * @return the bindings
     */
    public static Object[] toBindArgs(ContentValues values) {
        // Null or empty input returns null rather than an empty array.
        final int size = (values != null) ? values.size() : 0;
        Object[] bindings = null;
        if (size > 0) {
            bindings = new Object[size];
            int i = 0;
            for (String col : values.keySet()) {
                bindings[i] = values.get(col);
                i++;
            }
        }
        return bindings;
    }

    public static boolean bindArguments(SQLiteStatement sqlite, Object[] bindArgs) {
        if (sqlite == null) {
            return false;
        }

        // A null array binds nothing and still returns true; SQLite bind indices are one-based,
        // hence i + 1.
        int arguments = (bindArgs != null) ? bindArgs.length : 0;
        int i = 0;
        Object value;
        while (i < arguments) {
            value = bindArgs[i];
            Objects.toString(value);
            if (value == null) {
                sqlite.bindNull(i + 1);
            } else if (value instanceof String) {
                sqlite.bindString(i + 1, (String) value);
            } else if (value instanceof Integer) {
                // Integer and Long both go through bindLong; any type outside these five cases,
                // such as Float or Boolean, throws.
                sqlite.bindLong(i + 1, (Integer) value);
            } else if (value instanceof Long) {
                sqlite.bindLong(i + 1, (Long) value);
            } else if (value instanceof Double) {
                sqlite.bindDouble(i + 1, (Double) value);
            } else if (value instanceof byte[]) {
                sqlite.bindBlob(i + 1, (byte[]) value);
            } else {
                throw new IllegalArgumentException("SQLiteStatement of bind() paramster is unknown type");
            }
            i++;
        }
        return true;
    }
}
