/*
 * Opens the card database at schema version 2 through SQLiteOpenHelper and builds the bank card
 * table as the file is created, upgraded or downgraded. Creation runs migrate from step 0, which
 * falls through to step 1, where the DAO creates the table with the full current columns. An
 * upgrade adds the two version-2 columns to an existing table, or creates the table if it is
 * absent. A downgrade, or any exception during an upgrade, drops the table and recreates it empty.
 */
package com.vivo.wallet.bankcard.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.vivo.ic.VLog;
import com.vivo.wallet.resources.utils.AppUtils;

public class FastPayDbHelper extends SQLiteOpenHelper {
    /**
     * onUpgrade adds columns only when newVersion is exactly 2.
     */
    private static final int VERSION = 2;
    private static final String FAST_PAY_DB_NAME = "fastPayCards.db";

    private FastPayDbHelper() {
        this(AppUtils.getInstance().getApplicationContext());
    }

    public FastPayDbHelper(Context context) {
        super(context.getApplicationContext(), FAST_PAY_DB_NAME, null, VERSION);
    }

    public static FastPayDbHelper getInstance() {
        return FastPayDbHelper.HelperInstanceHolder.getInstance();
    }

    /**
     * Example: migrate(db, 0) calls migrate(db, 1), which calls createTable; any other version
     * does nothing.
     */
    private void migrate(SQLiteDatabase db, int version) {
        switch (version) {
            case 0:
                migrate(db, version + 1);
                break;
            case 1:
                BankCardDao.getInstance().createTable(db);
                break;
            default:
                break;
        }
    }

    private void dropTable(SQLiteDatabase db) {
        try {
            db.execSQL("drop table if exists " + BankCardDbConstants.TABLE_CARRIER_INFO);
        } catch (Exception e) {
            VLog.d("DBHelper", "dropDb e:", e);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        VLog.d("DBHelper", "onCreate " + VERSION);
        migrate(db, 0);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        VLog.d("DBHelper", "onDowngrade " + oldVersion + " " + newVersion);
        //旧版本比新版本高才会执行降级
        dropTable(db);
        // The table was dropped rather than altered, so every stored card is lost before it is
        // recreated.
        migrate(db, 0);
    }

    @SuppressLint("SecDev_Quality_DR_21")
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        VLog.d("DBHelper", "onUpgrade " + oldVersion + " " + newVersion);
        //新版本比旧版本高才会执行升级
        try {
            boolean exTable = tableExists(db, BankCardDbConstants.TABLE_CARRIER_INFO);
            if (!exTable) {
                VLog.d("DBHelper", "onUpgrade 升级数据库创建 TABLE BANK CARD");
                migrate(db, 1);
            } else {
                VLog.d("DBHelper", "table is exist");
                // For example, going from 1 to 2 adds water_mark as TEXT and card_list_color as
                // INTEGER NOT NULL DEFAULT 0, so existing rows read color 0; SQLite accepts a NOT
                // NULL added column only when it has a default.
                if (oldVersion < 2 && newVersion == 2) {
                    //增加卡水印和卡片列表颜色字段
                    addColumn(BankCardDbConstants.BankCardCoulmns.BANK_WATER_MARK, db, "TEXT");
                    addColumn(BankCardDbConstants.BankCardCoulmns.BANK_CARD_LIST_COLOR, db, "INTEGER NOT NULL DEFAULT 0");
                }
            }
        } catch (Exception e) {
            VLog.e("DBHelper", "Exception: 升级表", e);
            // Any failure, such as adding a column that already exists, leaves an empty, freshly
            // created table.
            dropTable(db);
            migrate(db, 0);
        }

    }

    private void addColumn(String columnName, SQLiteDatabase db, String type) {
        db.execSQL("ALTER TABLE " + BankCardDbConstants.TABLE_CARRIER_INFO + " ADD COLUMN " +
                columnName + " " + type);
    }

    /**
     * Scans the table names in sqlite_master and compares them exactly, case included; errors are
     * logged and reported as false.
     */
    public boolean tableExists(SQLiteDatabase db, String tableName) {
        if (TextUtils.isEmpty(tableName)) {
            return false;
        }

        boolean isExist = false;
        Cursor cursor = null;
        try {
            String sql = "select name from sqlite_master where type='table' ";
            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String name = cursor.getString(0);
                    if (name.equals(tableName)) {
                        isExist = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            VLog.e("DBHelper", "isConfigsTableExists:", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isExist;
    }

    /**
     * The helper is built when this holder loads; the file itself opens only on the first
     * getWritableDatabase call.
     */
    public static final class HelperInstanceHolder {
        private static FastPayDbHelper instance = new FastPayDbHelper();

        static FastPayDbHelper getInstance() {
            return instance;
        }
    }
}
