/*
 * Stores DNS records in one SQLite table per instance, with the database file named from the
 * instance id. queryAll, save, saveAll, deleteAll and deleteExpired each open the database, do
 * their work and close it again, logging and swallowing any failure instead of throwing. Records
 * are matched to rows by id: an id of -1 means not yet stored and leads to an insert that writes
 * the new row id back into the record. Any schema version change drops the table and recreates it
 * empty.
 */
package com.vivo.httpdns.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.log.Logger;
import com.vivo.httpdns.k.ContextUtils;
import com.vivo.httpdns.k.Digest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 在数据库层面，只管操作数据，不管任何逻辑
 */
public class HostDbHelper extends SQLiteOpenHelper {

    private static final String TAG = "HostDBHelper";
    private static final String DB_PREFIX = "vhs_httpDns";
    /**
     * Raising this makes onUpgrade drop and recreate the table on existing installs, discarding
     * stored rows.
     */
    private static final int DB_VERSION = 2;  // 升级版本号
    /**
     * Used only in log messages; it joins prefix and id without the underscore used in the file
     * name.
     */
    private final String instanceName;

    public HostDbHelper(Context context, String instanceId) {
        // An empty id gives vhs_httpDns.db; otherwise, for example, id app gives
        // vhs_httpDns_app.db.
        super(
                ContextUtils.toAppContext(context),
                (TextUtils.isEmpty(instanceId)) ? DB_PREFIX + ".db" : DB_PREFIX + "_" + instanceId + ".db",
                null, DB_VERSION);
        // 多db时记录实例名称
        instanceName = DB_PREFIX + instanceId;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // Failure is only logged, so the helper can exist without a table, and later queries
            // then fail and are logged in turn.
            db.execSQL(HostDbColumns.CREATE_TABLE_SQL);
        } catch (Exception e) {
            if (Logger.enabled) {
                Logger.error(TAG, "create db failed! " + instanceName, e);
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change, such as 1 to 2, drops the table and rebuilds it empty.
        if (oldVersion != newVersion) {
            try {
                db.beginTransaction();
                db.execSQL("DROP TABLE IF EXISTS " + HostDbColumns.TABLE_NAME + ";");
                db.setTransactionSuccessful();
                db.endTransaction();
                onCreate(db);
            } catch (Exception e) {
                if (Logger.enabled) {
                    Logger.error(TAG, "upgrade db failed! " + instanceName, e);
                }
            }
        }
    }

    /**
     * The empty override replaces the framework default, which fails when the file is newer than
     * DB_VERSION, so a downgrade keeps the table as it is.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Null-safe and never throws, so it can run in finally blocks after a failed open; the two
     * closers below follow the same rule.
     */
    public static void endTransaction(SQLiteDatabase database) {
        if (database == null) {
            return;
        }
        try {
            database.endTransaction() ;
        } catch (Throwable throwable) {
            if (Logger.enabled) {
                Logger.error(TAG, "endTransaction db exception", throwable);
            }
        }
    }

    public static void closeDatabase(SQLiteDatabase database) {
        if (database == null) {
            return;
        }
        try {
            database.close();
        } catch (Throwable throwable) {
            if (Logger.enabled) {
                Logger.error(TAG, "close db exception", throwable);
            }
        }
    }

    public static void closeCursor(Cursor cursor) {
        if (cursor == null) {
            return;
        }
        try {
            cursor.close();
        } catch (Throwable throwable) {
            if (Logger.enabled) {
                Logger.error(TAG, "close cursor exception", throwable);
            }
        }
    }

    /**
     * Column names shared by the create statement, the query and the writers.
     */
    public static class HostDbColumns {
        static final String TABLE_NAME = "dns_host";

        static final String COLUMN_ID = "id";
        static final String COLUMN_HOST = "host";
        static final String COLUMN_IPS = "ips";
        static final String COLUMN_TYPE = "type";
        static final String COLUMN_TIME = "time";
        static final String COLUMN_TTL = "ttl";
        static final String COLUMN_MODE = "mode";
        static final String COLUMN_CACHE_KEY = "cache_key";
        static final String COLUMN_CLIENT_IP = "clientIp";

        /**
         * id is INTEGER PRIMARY KEY, so SQLite assigns it on insert and insert returns it.
         */
        static final String CREATE_TABLE_SQL = "CREATE TABLE " + TABLE_NAME + " (" +
                COLUMN_ID + " INTEGER PRIMARY KEY," +
                COLUMN_HOST + " TEXT," +
                COLUMN_IPS + " TEXT," +
                COLUMN_TYPE + " INTEGER," +
                COLUMN_TIME + " INTEGER," +
                COLUMN_TTL + " INTEGER," +
                COLUMN_MODE + " INTEGER," +
                COLUMN_CACHE_KEY + " TEXT," +
                COLUMN_CLIENT_IP + " TEXT" +
                ");";

        HostDbColumns() {
        }
    }

    /**
     * Returns every row as a DnsInfo marked as loaded from the database; on a failure it returns
     * the rows read so far, possibly none.
     */
    public List<DnsInfo> queryAll() {
        List<DnsInfo> list = new ArrayList<DnsInfo>();
        Cursor cursor = null;
        SQLiteDatabase database = null ;
        try {
            database = getReadableDatabase();
            // 查询
            cursor = database.query(
                    HostDbColumns.TABLE_NAME, null, null, null, null, null, null);
            // The count check keeps the do-while from reading a row that an empty cursor does not
            // have.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    DnsInfo record = new DnsInfo();
                    long id = cursor.getLong(cursor.getColumnIndex(HostDbColumns.COLUMN_ID));
                    record.setId(id);
                    // host
                    String host = cursor.getString(cursor.getColumnIndex(HostDbColumns.COLUMN_HOST));
                    record.setHost(host);
                    // ips
                    String ipsStr = cursor.getString(cursor.getColumnIndex(HostDbColumns.COLUMN_IPS));
                    // The ips column holds one string built by Digest.joinIps in the writers and
                    // is turned back into an array here.
                    record.setIps(Digest.toStringArray(ipsStr));
                    int type = cursor.getInt(cursor.getColumnIndex(HostDbColumns.COLUMN_TYPE));
                    record.setType(type);
                    // ttl
                    int ttl = cursor.getInt(cursor.getColumnIndex(HostDbColumns.COLUMN_TTL));
                    record.setTtl(ttl);
                    // time
                    long time = cursor.getLong(cursor.getColumnIndex(HostDbColumns.COLUMN_TIME));
                    record.setTime(time);
                    // mode
                    int mode = cursor.getInt(cursor.getColumnIndex(HostDbColumns.COLUMN_MODE));
                    record.setMode(mode);
                    // cache key
                    String cacheKey = cursor.getString(cursor.getColumnIndex(HostDbColumns.COLUMN_CACHE_KEY));
                    record.setCacheKey(cacheKey);
                    record.setFromDatabase(true);
                    list.add(record);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            if (Logger.enabled) {
                Logger.error(TAG, "read from db failed! " + instanceName, e);
            }
        } finally {
            closeCursor(cursor);
            closeDatabase(database);
        }
        return list;
    }

    /**
     * Writes all records in one transaction; if any step throws, setTransactionSuccessful is
     * skipped and endTransaction rolls back every change.
     */
    public void saveAll(List<DnsInfo> list) {
        SQLiteDatabase database = null;
        try {
            database = getWritableDatabase();
            database.beginTransaction();
            // 根据 id 是否存在修改操作
            for (DnsInfo record : list) {
                ContentValues values = new ContentValues();
                values.put(HostDbColumns.COLUMN_HOST, record.getHost());
                values.put(HostDbColumns.COLUMN_IPS, Digest.joinIps(record.getIps()));
                values.put(HostDbColumns.COLUMN_CACHE_KEY, record.getCacheKey());
                values.put(HostDbColumns.COLUMN_TIME, record.getTime());
                values.put(HostDbColumns.COLUMN_TYPE, record.getType());
                values.put(HostDbColumns.COLUMN_TTL, record.getTtl());
                values.put(HostDbColumns.COLUMN_MODE, record.getMode());

                // Any id other than -1 updates the row with that id, and if no row has it nothing
                // is written.
                if (record.getId() != -1) {
                    database.update(
                            HostDbColumns.TABLE_NAME, values,
                            HostDbColumns.COLUMN_ID + " = ?",
                            new String[]{String.valueOf(record.getId())});
                } else {
                    long id = database.insert(HostDbColumns.TABLE_NAME, null, values);
                    record.setId(id);
                }
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            if (Logger.enabled) {
                Logger.error(TAG, "delete record failed " + instanceName, e);
            }
        } finally {
            endTransaction(database);
            closeDatabase(database);
        }
    }

    /**
     * Deletes by id in one transaction, so a failure partway removes none of them; records with id
     * -1 match no row.
     */
    public void deleteAll(List<DnsInfo> list) {
        SQLiteDatabase database = null;
        try {
            database = getWritableDatabase();
            database.beginTransaction();
            // 逐个删除
            for (DnsInfo record : list) {
                database.delete(
                        HostDbColumns.TABLE_NAME,
                        HostDbColumns.COLUMN_ID + " = ? ",
                        new String[]{String.valueOf(record.getId())});
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            if (Logger.enabled) {
                Logger.error(TAG, "delete record failed! " + instanceName, e);
            }
        } finally {
            endTransaction(database);
            closeDatabase(database);
        }
    }

    /**
     * duration equals cacheTime, since toSeconds(1) on seconds is 1; for example cacheTime 600
     * with the clock at 1000000 seconds deletes rows whose time is below 999400. Returns the
     * number of rows deleted, or -1 on failure.
     */
    public int deleteExpired(Config config) {
        // 过期时间，缓存时间
        long duration = config.getCacheTime() * TimeUnit.SECONDS.toSeconds(1);
        // 早于该时间的记录视为过期
        long ttlOut = System.currentTimeMillis() / 1000 - duration;
        SQLiteDatabase database = null;
        try {
            database = getWritableDatabase();
            int count = database.delete(
                    HostDbColumns.TABLE_NAME,
                    HostDbColumns.COLUMN_TIME + " < ? ",
                    new String[]{String.valueOf(ttlOut)});
            return count;
        } catch (Exception e) {
            if (Logger.enabled) {
                Logger.error(TAG, "delete expired data failed! " + instanceName, e);
            }
            return -1;
        } finally {
            closeDatabase(database);
        }
    }

    /**
     * Same row mapping as saveAll for a single record, without a transaction; a newly inserted id
     * is written back so the next save of this record updates that row.
     */
    public void save(DnsInfo record) {
        SQLiteDatabase database = null;
        try {
            database = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(HostDbColumns.COLUMN_HOST, record.getHost());
            values.put(HostDbColumns.COLUMN_IPS, Digest.joinIps(record.getIps()));
            values.put(HostDbColumns.COLUMN_CACHE_KEY, record.getCacheKey());
            values.put(HostDbColumns.COLUMN_TIME, record.getTime());
            values.put(HostDbColumns.COLUMN_TYPE, record.getType());
            values.put(HostDbColumns.COLUMN_TTL, record.getTtl());
            values.put(HostDbColumns.COLUMN_MODE, record.getMode());

            if (record.getId() != -1) {
                database.update(
                        HostDbColumns.TABLE_NAME,
                        values,
                        HostDbColumns.COLUMN_ID + " = ?",
                        new String[]{String.valueOf(record.getId())});
            } else {
                long id = database.insert(HostDbColumns.TABLE_NAME, null, values);
                record.setId(id);
            }
        } catch (Exception e) {
            if (Logger.enabled) {
                Logger.error(TAG, "delete record failed! " + instanceName, e);
            }
        } finally {
            closeDatabase(database);
        }
    }
}
