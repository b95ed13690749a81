package com.vivo.analytics.convert;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** A database file of the analytics engine, opened by name under the context given. */
public abstract class DbHelper extends SQLiteOpenHelper {

    protected DbHelper(Context context, String name, int version, boolean writeAheadLogging) {
        super(context, name, null, version);
        // Called in the constructor, before any open, so the first open already uses the chosen
        // journal mode.
        setWriteAheadLoggingEnabled(writeAheadLogging);
    }

    protected void execSql(SQLiteDatabase db, String sql) {
        db.execSQL(sql);
    }

    /** Makes a table from the SQL that a service's create call names. */
    public void createTable(SQLiteDatabase db, String createSql) {
        // The SQL runs as given, with no suffix put in.
        execSql(db, createSql);
    }
}
