/*
 * Singleton SQLiteOpenHelper for the preload configuration database, stored as preload.db in the
 * preload directory at schema version 2. createInstance2 must run once before getInstance2, which
 * throws otherwise. onCreate builds the config table with all of its current columns, and
 * onUpgrade adds to older files whichever of four later columns hasColumn does not find.
 * onDowngrade drops the tables listed in sqlite_master and re-runs onCreate inside one
 * transaction.
 */
package com.vivo.app.component.preload.core.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

import app.preload2.PreloadFileUtils;

import util.log.CacheLog;

public class ConfigDbHelper extends SQLiteOpenHelper {

    /**
     * Set once by createInstance2 and never cleared; both accessors synchronize on the class, so
     * concurrent first calls still create only one helper.
     */
    private static ConfigDbHelper instance;

    private ConfigDbHelper(Context context) {
        // Version 2 makes the framework call onUpgrade for files at a lower version and
        // onDowngrade for files with a higher one.
        super(context, PreloadFileUtils.getPreloadDir(context) + File.separator + "preload.db", null, 2);
    }

    /**
     * Later calls are ignored, so the first context passed in is the one the helper is built with.
     */
    static synchronized void createInstance2(Context context) {
        if (instance == null) {
            instance = new ConfigDbHelper(context);
        }
    }

    public static synchronized ConfigDbHelper getInstance2() {
        if (instance == null) {
            throw new IllegalStateException("ConfigDBHelper::createInstance() needs to be called before " +
                    "ConfigDBHelper::getInstance()!");
        }
        return instance;
    }

    /**
     * 判断数据表中是否包含指定字段
     *
     * @param db 数据库
     * @param tableName 表名
     * @param fieldName 字段名
     * @return 是否包含该字段
     */
    public boolean hasColumn(SQLiteDatabase db, String tableName, String fieldName) {
        boolean ret = false;
        Cursor cursor = null;
        try {
            //查询表结构
            cursor = db.rawQuery("PRAGMA table_info(" + tableName + ")", null);
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    if (fieldName.equalsIgnoreCase(name)) {
                        ret = true;
                        break;
                    }
                }
            }
        } finally {
            // The cursor is closed even when the query or a read throws, and the exception then
            // still reaches the caller.
            if (null != cursor) {
                cursor.close();
            }
        }

        if (ret) {
            CacheLog.debug(tableName + "contain" + fieldName);
        } else {
            CacheLog.debug(tableName + "not contain" + fieldName);
        }
        return ret;

    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        try {

            // The statement already holds every column onUpgrade may add, so a new file needs no
            // upgrade, and IF NOT EXISTS makes a repeat call a no-op when the table exists.
            final String TABLE_WEB_PRELOAD_CONFIG = "CREATE TABLE IF NOT EXISTS " + "web_preload_config_table" + " ( "
                    + "id" + "  integer PRIMARY KEY autoincrement , "
                    + "packageId" + " text not null , "
                    + "urls" + " text , "
                    + "downloadUrl" + " text , "
                    + "tag" + " text not null , "
                    + "version" + " integer default 0 , "
                    + "type" + " integer default 0 , "
                    + "priority" + " integer default 0 , "
                    + "state" + " integer default 1 , "
                    + "size" + " integer default 0 , "
                    + "patch" + " text , "
                    + "before_version" + " integer default 0 , "
                    + "before_tag" + " text , "
                    + "download_limit" + " integer ); ";
            sqLiteDatabase.execSQL(TABLE_WEB_PRELOAD_CONFIG);
        } catch (Exception e) {
            CacheLog.error(e.toString());
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //降级（新发行的版本的数据库版本反而小了，所以需要执行降级方法使新发行的版本回到当前版本可以运行的时候数据库的数据格式）
        //本方法主要逻辑为：获取所有数据表，如果不是android_metadata就删除，然后重新建表，以此来实现降级
        db.beginTransaction();

        try {
            // android_metadata is the table the framework keeps for the database locale, so it is
            // left in place while the others are dropped.
            try (Cursor c = db.query("sqlite_master", new String[]{"name"}, "type=?", new String[]{"table"}, null, null, null)) {
                while (c != null && c.moveToNext()) {
                    String name = c.getString(0);
                    if ("android_metadata".equals(name)) {
                        continue;
                    }
                    db.execSQL("DROP TABLE IF EXISTS " + name);
                }
            } catch (Exception e) {
                // A failure while listing or dropping is logged and ends the loop, but onCreate
                // and the commit still follow.
                CacheLog.error(e.toString());
            }
            // This runs inside the same transaction as the drops, so the drops and the rebuild are
            // committed together once setTransactionSuccessful marks the transaction.
            onCreate(db);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            db.execSQL("DROP TABLE IF EXISTS " + "web_preload_config_table");
            onCreate(db);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each check guards its own ALTER, so a file that already has some of these columns gets
        // only the missing ones.
        if (!hasColumn(db, "web_preload_config_table", "patch")) {
            db.execSQL("Alter table " + "web_preload_config_table" + " add column " + "patch" + " TEXT");
        }
        if (!hasColumn(db, "web_preload_config_table", "before_version")) {
            db.execSQL("Alter table " + "web_preload_config_table" + " add column " + "before_version" + " INTEGER default 0");
        }
        if (!hasColumn(db, "web_preload_config_table", "before_tag")) {
            db.execSQL("Alter table " + "web_preload_config_table" + " add column " + "before_tag" + " TEXT");
        }
        if (!hasColumn(db, "web_preload_config_table", "download_limit")) {
            db.execSQL("Alter table " + "web_preload_config_table" + " add column " + "download_limit" + " NTEGER default 0");
        }
    }
}
