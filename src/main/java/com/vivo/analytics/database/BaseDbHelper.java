/*
 * Defines the event table layout for an SQLite store, and a helper that creates the table,
 * rebuilds it on downgrade and widens older tables. Two CREATE statements share one column list.
 * The marks variant also adds the marks and pt_v columns. Each statement has a %s slot right after
 * the table name for a table suffix, so one database can hold several event tables. onCreate
 * builds the marks variant, onDowngrade drops tables and then calls onCreate, and upgradeToGdpr
 * adds the two extra columns to each listed event table that lacks them, using hasColumn to probe
 * each one.
 */
package com.vivo.analytics.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.vivo.analytics.convert.DatabaseHelper;
import com.vivo.analytics.convert.DbCloser;
import com.vivo.analytics.core.utils.PrefsFactory;
import com.vivo.analytics.logging.Logger;

import java.util.List;

public abstract class BaseDbHelper extends DatabaseHelper {

    private static final String LOG_TAG = "EventDBHelper";

    /**
     * Column names of the event table. The two SQL strings below and upgradeToGdpr build their
     * statements from these constants, so renaming one changes the schema.
     */
    public interface EventColumns {
        String TABLE_NAME = "event";
        String COLUMN_ID = "_id";
        String COLUMN_EVENT_ID = "event_id";
        String COLUMN_DATA = "data";
        String COLUMN_PARENT_ID = "parent_id";
        String COLUMN_DATA_TYPE = "data_type";
        String COLUMN_ORIGIN_TYPE = "origin_type";
        String COLUMN_CREATED_AT = "created_at";
        String COLUMN_DATA_SIZE = "data_size";
        String COLUMN_MARKS = "marks";
        String COLUMN_PT_V = "pt_v";
    }

    public interface EventTableSql {

        /**
         * Full schema: the base columns plus marks and pt_v, both defaulting to 0. The %s right
         * after the table name is where the per-table suffix goes, so the same text serves every
         * suffixed event table.
         */
        String CREATE_TABLE_WITH_MARKS =
                "CREATE TABLE IF NOT EXISTS "+EventColumns.TABLE_NAME+"%s"+" (" +
                        "  "+EventColumns.COLUMN_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        ""+EventColumns.COLUMN_EVENT_ID+" TEXT " +
                        ", "+EventColumns.COLUMN_DATA+" TEXT NOT NULL " +
                        ", "+EventColumns.COLUMN_PARENT_ID+" INTEGER DEFAULT -1 " +
                        ", "+EventColumns.COLUMN_DATA_TYPE+" INTEGER DEFAULT 1 " +
                        ", "+EventColumns.COLUMN_ORIGIN_TYPE+" INTEGER " +
                        ", "+EventColumns.COLUMN_CREATED_AT+" INTEGER NOT NULL " +
                        ", "+EventColumns.COLUMN_DATA_SIZE+" INTEGER " +
                        ", "+EventColumns.COLUMN_MARKS+" INTEGER DEFAULT 0 " +
                        ", "+EventColumns.COLUMN_PT_V+" INTEGER DEFAULT 0 " +
                        ")";


        /**
         * Legacy schema without marks and pt_v. upgradeToGdpr brings a table made from it level
         * with the full schema by adding both columns with the same INTEGER DEFAULT 0 type.
         */
        String CREATE_TABLE_BASE =
                "CREATE TABLE IF NOT EXISTS "+EventColumns.TABLE_NAME+"%s"+" (" +
                        "  "+EventColumns.COLUMN_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        ""+EventColumns.COLUMN_EVENT_ID+" TEXT " +
                        ", "+EventColumns.COLUMN_DATA+" TEXT NOT NULL " +
                        ", "+EventColumns.COLUMN_PARENT_ID+" INTEGER DEFAULT -1 " +
                        ", "+EventColumns.COLUMN_DATA_TYPE+" INTEGER DEFAULT 1 " +
                        ", "+EventColumns.COLUMN_ORIGIN_TYPE+" INTEGER " +
                        ", "+EventColumns.COLUMN_CREATED_AT+" INTEGER NOT NULL " +
                        ", "+EventColumns.COLUMN_DATA_SIZE+" INTEGER " +
                        ")";
    }

    /**
     * Reads the column list by running a query that returns no rows (LIMIT 0), then looks the name
     * up with getColumnIndex, which gives -1 when the column is absent. Any exception is logged
     * and the method returns false, so a caller treats an unreadable table as lacking the column.
     */
    private boolean hasColumn(SQLiteDatabase db, String tableName, String columnName) {
        boolean exist = false;
        Cursor cursor = null;
        try {
            db.beginTransaction();
            final String sql = "SELECT * FROM " + tableName + " LIMIT " + 0;
            cursor = db.rawQuery(sql, null);
            if ((cursor != null) && (cursor.getColumnIndex(columnName) != -1)) {
                exist = true;
            }
            db.setTransactionSuccessful();
        } catch (Throwable e) {
            if (Logger.DEBUG) {
                Logger.warn(LOG_TAG, "checkColumnExist exception: ", e);
            } else {
                Logger.warn(LOG_TAG, "checkColumnExist exception: " + e.getMessage());
            }
        } finally {
            DbCloser.close(cursor);
            DbCloser.close(db);
        }
        return exist;
    }

    /**
     * Called from onCreate, so a new database starts with the full column set including marks and
     * pt_v.
     */
    @Override
    public void createEventTable(SQLiteDatabase db, String suffix) {
        execFormatSql(db, EventTableSql.CREATE_TABLE_WITH_MARKS, suffix);
    }

    /**
     * Lets subclasses create the older layout without marks and pt_v.
     */
    protected void createLegacyTable(SQLiteDatabase db, String suffix) {
        execFormatSql(db, EventTableSql.CREATE_TABLE_BASE, suffix);
    }

    /**
     * The database file sits at the path PrefsFactory derives from name. scheme is kept apart from
     * version and is read only by onCreate, to decide whether the event table is created.
     */
    protected BaseDbHelper(Context context, int scheme, String name,
            int version, String suffix) {
        super(PrefsFactory.getDbPath(context, name), name, version, suffix, false);
        schemaVersion = scheme;
    }

    private final int schemaVersion;

    /**
     * A fresh database gets the full event table with this helper's suffix, except when
     * schemaVersion is 104, in which case onCreate creates no table.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        if (schemaVersion != 104) {
            createEventTable(db, tableSuffix);
        }
    }

    /**
     * Moving to a lower version discards the data. dropAllTables is tried first; if it reports
     * failure, only the event table with this helper's suffix is dropped. In both cases onCreate
     * then rebuilds the schema under the same schemaVersion rule.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        boolean ok = dropAllTables(db);
        if (!ok) {
            ok = dropTable(db, EventColumns.TABLE_NAME, tableSuffix);
        }
        if (Logger.DEBUG) {
            Logger.debug(LOG_TAG, "onDowngrade() drop success: " + ok);
        }
        onCreate(db);
    }

    /**
     * Runs the column additions and the optional clearing for all listed event tables inside one
     * transaction. It returns false as soon as anything throws, and true otherwise. Each table
     * name is event followed by toSuffix of a listed id.
     */
    protected boolean upgradeToGdpr(SQLiteDatabase db) {
        List<String> ids = listTables(db, EventColumns.TABLE_NAME);
        try {
            db.beginTransaction();

            for (String id : ids) {
                String tableName = EventColumns.TABLE_NAME + toSuffix(id);
                // Each column is added only when hasColumn does not find it, so a table already
                // created with CREATE_TABLE_WITH_MARKS gets no ALTER.
                if (!hasColumn(db, tableName, EventColumns.COLUMN_MARKS)) {
                    db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + EventColumns.COLUMN_MARKS +
                            " INTEGER DEFAULT 0");
                }
                if (!hasColumn(db, tableName, EventColumns.COLUMN_PT_V)) {
                    db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + EventColumns.COLUMN_PT_V +
                            " INTEGER DEFAULT 0");
                }
                // When CacheConfig asks for it, a table's rows are deleted after its columns have
                // been adjusted.
                if (CacheConfig.shouldClearEvents()) {
                    db.delete(tableName, "", null);
                }
            }

            db.setTransactionSuccessful();
        } catch (Throwable e) {
            if (Logger.DEBUG) {
                Logger.warn(LOG_TAG, "upgrade2GDPR exception! ", e);
            } else {
                Logger.warn(LOG_TAG, "upgrade2GDPR exception! " + e.getMessage());
            }
            return false;
        } finally {
            DbCloser.close(db);
        }
        return true;
    }
}
