package com.vivo.analytics.convert;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

/** Closes what the database helpers open, swallowing what closing throws. */
public final class DbCloser {
    private DbCloser() {
    }

    /**
     * Null is skipped, so a finally block can close whatever was opened so far.
     */
    public static void close(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Throwable ignored) {
                // already closed
            }
        }
    }

    /**
     * Ends the transaction that the caller began on the database: committed when it was marked
     * successful, rolled back otherwise. The database itself stays open.
     */
    public static void close(SQLiteDatabase db) {
        if (db != null) {
            try {
                // Ending a transaction when none is open throws, hence the check.
                if (db.inTransaction()) {
                    db.endTransaction();
                }
            } catch (Throwable ignored) {
                // the database was closed under the caller
            }
        }
    }

    public static void close(SQLiteStatement statement) {
        if (statement != null) {
            try {
                statement.close();
            } catch (Throwable ignored) {
                // already closed
            }
        }
    }

    /** Closes the helper's database; the helper opens it again on its next use. */
    public static void close(DbHelper helper) {
        if (helper != null) {
            try {
                // What closing throws is dropped, so a close in a finally block never hides the
                // first exception.
                helper.close();
            } catch (Throwable ignored) {
                // already closed
            }
        }
    }
}
