/*
 * Creates and opens the extra database, whose name comes from the app info. It holds one table,
 * warn_params, that stores a params text per app id and event id. The schema is at version 1 and
 * onUpgrade does nothing, so existing tables stay as they are.
 */
package com.vivo.analytics.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.vivo.analytics.convert.DbHelper;
import com.vivo.analytics.core.utils.AppInfo;
import com.vivo.analytics.core.utils.PrefsFactory;

public class ExtraDbHelper extends DbHelper {
    private static final int DB_VERSION = 1;
    private static final String TAG = "ExtraDBHelper";

    public interface CreateTableSql {
        public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS warn_params (_id INTEGER PRIMARY KEY AUTOINCREMENT, app_id TEXT, event_id TEXT, params TEXT )";
    }

    public interface WarnParamsColumns {
        public static final String COLUMN_APP_ID = "app_id";
        public static final String COLUMN_EVENT_ID = "event_id";
        public static final String COLUMN_ID = "_id";
        public static final String COLUMN_PARAMS = "params";
        public static final String TABLE_NAME = "warn_params";
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private ExtraDbHelper(Context context, String databaseName) {
        super(PrefsFactory.getContext(context, databaseName), databaseName, 1, false);
    }

    public ExtraDbHelper(Context context, AppInfo appInfo) {
        this(context, appInfo.getDbName("extra"));
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The IF NOT EXISTS in the SQL keeps a repeated create from failing when the table is
        // already present.
        execSql(db, CreateTableSql.CREATE_TABLE_SQL);
    }
}
