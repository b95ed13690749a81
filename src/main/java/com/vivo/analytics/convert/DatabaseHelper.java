package com.vivo.analytics.convert;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * A database file at a path whose event tables are split by a suffix (one table per app id):
 * "event" + tableSuffix(suffix). Opening it creates it at the helper's version or steps it up or
 * down to that version, in one transaction, as SQLiteOpenHelper does. The service container's calls
 * (DbCall) make its tables by suffix.
 */
public abstract class DatabaseHelper extends DbHelper {
    private final String path;
    private final String name;
    private final int schemaVersion;
    private final boolean writeAheadLogging;
    /** The suffix of the tables that this helper writes. */
    protected final String tableSuffix;
    /** The suffix that a file's unsplit tables take when an upgrade splits them. */
    protected final String version;
    private SQLiteDatabase database;

    protected DatabaseHelper(String path, String name, int schemaVersion, String suffix, boolean writeAheadLogging) {
        // opened by path below, not through SQLiteOpenHelper's context
        super(null, name, schemaVersion, false);
        this.path = path;
        this.name = name;
        this.schemaVersion = schemaVersion;
        this.tableSuffix = suffix;
        // Both suffix fields take the same value.
        this.version = suffix;
        this.writeAheadLogging = writeAheadLogging;
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    public abstract void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion);

    public abstract void createEventTable(SQLiteDatabase db, String suffix);

    protected abstract boolean upgradeToGdpr(SQLiteDatabase db);

    public String getDatabaseName() {
        return name;
    }

    /**
     * Answers the open database if there is one. Otherwise it opens the file at path, so a closed
     * helper reopens on its next call.
     */
    public synchronized SQLiteDatabase getWritableDatabase() {
        if (database != null && database.isOpen()) {
            return database;
        }
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(path, null);
        if (writeAheadLogging) {
            // Done before the transaction below begins, since Android refuses to change the
            // journal mode inside one.
            db.enableWriteAheadLogging();
        }
        int current = db.getVersion();
        // Version 0 is a new file. setVersion runs inside the transaction, so a failed step rolls
        // back and leaves the old version, and the step runs again on the next open.
        if (current != schemaVersion) {
            db.beginTransaction();
            try {
                if (current == 0) {
                    onCreate(db);
                } else if (current < schemaVersion) {
                    onUpgrade(db, current, schemaVersion);
                } else {
                    onDowngrade(db, current, schemaVersion);
                }
                db.setVersion(schemaVersion);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
        // Kept only after setup succeeded. If anything above throws, database stays null and the
        // next call starts over.
        database = db;
        return db;
    }

    public synchronized void close() {
        if (database != null) {
            database.close();
            database = null;
        }
    }

    /** The part of a table's name that its suffix adds: "" for none, else "_" and the suffix. */
    public static String tableSuffix(String suffix) {
        // Example: null or "" gives "", and "a1" gives "_a1", so "event" + tableSuffix("a1") is
        // "event_a1".
        return suffix == null || suffix.isEmpty() ? "" : "_" + suffix;
    }

    protected static String toSuffix(String id) {
        return tableSuffix(id);
    }

    protected void execFormatSql(SQLiteDatabase db, String sql, String suffix) {
        // sql must hold one %s where the suffix goes. "CREATE TABLE event%s (...)" with "a1"
        // becomes "CREATE TABLE event_a1 (...)".
        db.execSQL(String.format(sql, tableSuffix(suffix)));
    }

    protected boolean dropTable(SQLiteDatabase db, String table, String suffix) {
        try {
            // Failure is answered as false, not thrown. IF EXISTS makes a missing table count as
            // success.
            db.execSQL("DROP TABLE IF EXISTS " + table + tableSuffix(suffix));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Drops every table of the file but SQLite's and Android's own. */
    protected boolean dropAllTables(SQLiteDatabase db) {
        try {
            // "%" matches every table name.
            for (String table : tableNames(db, "%")) {
                // Tables named sqlite_* belong to SQLite, and android_metadata belongs to Android,
                // not to this helper.
                if (!table.startsWith("sqlite_") && !"android_metadata".equals(table)) {
                    db.execSQL("DROP TABLE IF EXISTS " + table);
                }
            }
            // A failure midway leaves the earlier drops in place unless the caller's transaction
            // rolls them back.
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The suffixes of the split tables named prefix + "_" + suffix. */
    protected List<String> queryTableSuffixes(SQLiteDatabase db, String prefix) {
        List<String> suffixes = new ArrayList<>();
        // "\\_" reaches SQL as \_, which the ESCAPE clause makes a literal underscore rather than
        // any one character. With prefix "event", "event_a1" gives "a1" and "eventx" is left out.
        for (String table : tableNames(db, prefix + "\\_%")) {
            suffixes.add(table.substring(prefix.length() + 1));
        }
        return suffixes;
    }

    protected List<String> listTables(SQLiteDatabase db, String prefix) {
        return queryTableSuffixes(db, prefix);
    }

    /** Brings the event tables of every suffix to the current columns. */
    protected boolean upgradeEventTables(SQLiteDatabase db) {
        return upgradeToGdpr(db);
    }

    private static List<String> tableNames(SQLiteDatabase db, String pattern) {
        List<String> names = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The Java "\\" is a single backslash in the SQL. LIKE also ignores ASCII case here.
            cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name LIKE ? ESCAPE '\\'",
                    new String[]{pattern});
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        } finally {
            // The cursor is closed even when the query or a read throws.
            DbCloser.close(cursor);
        }
        return names;
    }
}
