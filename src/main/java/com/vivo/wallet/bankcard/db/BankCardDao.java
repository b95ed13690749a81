/*
 * Stores bank cards in one SQLite table keyed by account number, turning rows into FastBankCard
 * objects and cards back into ContentValues. Every database access takes the shared static dbLock,
 * so work done on the thread pool and work done by callers never interleaves on the table.
 * saveCard picks insert or update by first counting rows with the card's account number. Deletes
 * come in a synchronous form and in forms run on the thread pool. The database comes from the
 * FastPayDbHelper singleton, which in turn calls createTable while it creates or upgrades the
 * schema.
 */
package com.vivo.wallet.bankcard.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.vivo.ic.VLog;
import com.vivo.wallet.bankcard.bean.FastBankCard;
import com.vivo.wallet.resources.utils.BankCardUtils;

import java.util.ArrayList;
import java.util.List;

import thread2.ThreadPool2;

public class BankCardDao {
    /**
     * Static monitor shared by every read and write here, including the tasks that deleteCardAsync
     * and deleteAllCards run on pool threads.
     */
    private static final Object dbLock = new Object();

    /**
     * Private, so the holder's instance is the only one.
     */
    private BankCardDao() {
    }

    public static BankCardDao getInstance() {
        return BankCardDao.DaoInstanceHolder.getInstance();
    }

    /**
     * The account number is read now, so a later change to card.cardAcctNo does not change which
     * row the queued task deletes; a null card queues nothing, and the caller is never told when
     * the delete runs.
     */
    public void deleteCardAsync(FastBankCard card) {
        if (card != null) {
            final String acctNo = card.cardAcctNo;
            ThreadPool2.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    deleteByAcctNo(acctNo);
                }
            });
        }
    }

    public void deleteByAcctNo(String acctNo) {
        synchronized (dbLock) {
            SQLiteDatabase db = getWritableDb();
            int rows = 0;
            try {
                // card_acct_no is the primary key, so at most one row matches; a failure is logged
                // and rows stays 0.
                rows = db.delete(BankCardDbConstants.TABLE_CARRIER_INFO, "card_acct_no = ? ", new String[]{acctNo});
            } catch (Exception e) {
                VLog.e("BankCardDbHelper", "deleteBankCardInfo e:", e);
            }
            VLog.d("BankCardDbHelper", "deleteDeviceCard: rows = " + rows);
        }
    }

    /**
     * Returns the matching row as a card, or null when no row matches or converting the row
     * throws.
     */
    public FastBankCard queryByAcctNo(String acctNo) {
        synchronized (dbLock) {
            SQLiteDatabase db = getWritableDb();

            Cursor cursor =
                    db.rawQuery("select * from " + BankCardDbConstants.TABLE_CARRIER_INFO + " where card_acct_no = ? ",
                            new String[]{acctNo});

            FastBankCard carrierInfo = null;
            try {
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        carrierInfo = cursorToCard(cursor);
                    }
                }
            } catch (Exception e) {
                VLog.e("BankCardDbHelper", "queryBankCardInfo e: ", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return carrierInfo;
        }
    }

    /**
     * A failure partway through keeps the cards already read, so the returned list may be partial
     * but is never null.
     */
    public List<FastBankCard> queryAllCards() {
        List<FastBankCard> result = new ArrayList<FastBankCard>();
        synchronized (dbLock) {
            SQLiteDatabase db = getWritableDb();
            Cursor cursor = db.rawQuery("select * from " + BankCardDbConstants.TABLE_CARRIER_INFO, null);
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        FastBankCard carrier = cursorToCard(cursor);
                        result.add(carrier);
                    }
                } catch (Exception e) {
                    VLog.e("BankCardDbHelper", "queryAllInstallBankCards: " + e.getMessage());
                } finally {
                    cursor.close();
                }
            }
        }
        VLog.d("BankCardDbHelper", "queryAllBankCards: size:" + result.size());
        return result;
    }

    /**
     * Upsert by account number: with no existing row the card is inserted, otherwise the row is
     * updated. A null card does nothing. For example, saving a card whose account number is
     * already stored replaces that row's non-empty fields and its cardListColor, and leaves as
     * stored any field that is empty in the bean.
     */
    public void saveCard(FastBankCard carrierInfo) {
        if (carrierInfo == null)
            return;

        VLog.d("BankCardDbHelper", "updateCard");
        long num = countByAcctNo(carrierInfo);
        if (num == 0) {
            insertCard(carrierInfo);
        } else {
            updateBankCard(carrierInfo);
        }
    }

    private void insertCard(FastBankCard carrierInfo) {
        ContentValues cv = toContentValues(carrierInfo);
        // Only a new row with no card art gets a random background; updates skip this step, so a
        // stored background survives later saves that omit it.
        if(TextUtils.isEmpty(carrierInfo.cardArt)){
            cv.put(BankCardDbConstants.BankCardCoulmns.CARD_ART, BankCardUtils.randomBankBg());
        }
        // Stays -1 if insert throws; SQLiteDatabase.insert also returns -1 when it fails on its
        // own, for example on a duplicate primary key.
        long rowId = -1;
        try {
            synchronized (dbLock) {
                rowId = getWritableDb().insert(BankCardDbConstants.TABLE_CARRIER_INFO, null, cv);
            }
            VLog.d("BankCardDbHelper", "insertCard: rowID = " + rowId);
        } catch (Exception e) {
            VLog.d("BankCardDbHelper", "insertCard", e);
        }
    }

    private void updateBankCard(FastBankCard carrierInfo) {
        String acctNo = carrierInfo.cardAcctNo;
        // cv holds only non-empty text fields, so this update leaves the other stored columns as
        // they are and does not clear them.
        ContentValues cv = toContentValues(carrierInfo);

        synchronized (dbLock) {
            try {
                int rows = getWritableDb().update(BankCardDbConstants.TABLE_CARRIER_INFO, cv,
                        "card_acct_no = ? ", new String[]{acctNo});
                VLog.d("BankCardDbHelper", "updateBankCard: rows = " + rows);
            } catch (Exception e) {
                VLog.d("BankCardDbHelper", "updateBankCard ", e);
            }
        }
    }

    /**
     * Because of the primary key the count is 0 or 1; an error is logged and reported as 0, which
     * makes saveCard try an insert.
     */
    private long countByAcctNo(FastBankCard carrierInfo) {
        synchronized (dbLock) {
            String sql = "select count(*) from " + BankCardDbConstants.TABLE_CARRIER_INFO + " where " +
                    BankCardDbConstants.BankCardCoulmns.CARD_ACCT_NO + " = ?";
            Cursor cursor = null;
            long number = 0;
            try {
                cursor = getWritableDb().rawQuery(sql, new String[]{carrierInfo.cardAcctNo});
                if (cursor != null) {
                    cursor.moveToFirst();
                    number = cursor.getLong(0);
                }
            } catch (Exception e) {
                VLog.d("BankCardDbHelper", "selectNum: ", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return number;
        }
    }

    /**
     * Columns missing from the result set fall back to "" or 0 through the helpers below, so rows
     * from a table without water_mark or card_list_color still convert.
     */
    private FastBankCard cursorToCard(Cursor cursor) {
        FastBankCard account = new FastBankCard();
        account.bankCode = getCursorString(cursor, BankCardDbConstants.BankCardCoulmns.BANK_CODE);
        account.bankName = getCursorString(cursor, BankCardDbConstants.BankCardCoulmns.BANK_NAME);
        account.cardNo = getCursorString(cursor, BankCardDbConstants.BankCardCoulmns.CARD_NO);
        account.cardAcctNo = getCursorString(cursor, BankCardDbConstants.BankCardCoulmns.CARD_ACCT_NO);
        account.userName = getCursorString(cursor, BankCardDbConstants.BankCardCoulmns.USER_NAME);
        account.cardType = getCursorString(cursor, BankCardDbConstants.BankCardCoulmns.CARD_TYPE);
        account.cardId = getCursorString(cursor, BankCardDbConstants.BankCardCoulmns.CARD_ID);
        account.onceLimit = getCursorString(cursor, BankCardDbConstants.BankCardCoulmns.ONCE_LIMIT);
        account.dayLimit = getCursorString(cursor, BankCardDbConstants.BankCardCoulmns.DAY_LIMIT);
        account.logoUrl = getCursorString(cursor, BankCardDbConstants.BankCardCoulmns.LOGO_URL);
        account.serviceTelephone = getCursorString(cursor, BankCardDbConstants.BankCardCoulmns.SERVICE_TELEPHONE);
        account.cardColor = getCursorString(cursor, BankCardDbConstants.BankCardCoulmns.CARD_COLOR);

        account.cardPhoneNum = getCursorString(cursor, BankCardDbConstants.BankCardCoulmns.CARD_PHONE_NUM);
        account.bankcardId = getCursorString(cursor, BankCardDbConstants.BankCardCoulmns.BANK_CARD_ID);
        account.cardArt = getCursorString(cursor, BankCardDbConstants.BankCardCoulmns.CARD_ART);
        account.watermarkUrl = getCursorString(cursor, BankCardDbConstants.BankCardCoulmns.BANK_WATER_MARK);
        account.cardListColor = getCursorInt(cursor, BankCardDbConstants.BankCardCoulmns.BANK_CARD_LIST_COLOR);

        return account;
    }

    /**
     * getColumnIndex returns -1 for an unknown column; that case gives 0, the same as the column's
     * schema default.
     */
    private int getCursorInt(Cursor cursor, String column) {
        int columnIndex = cursor.getColumnIndex(column);
        if (columnIndex < 0) {
            return 0;
        }
        return cursor.getInt(columnIndex);
    }

    /**
     * A missing column gives "", but a column that is present and holds SQL NULL gives null, so
     * callers can see either value.
     */
    private String getCursorString(Cursor cursor, String column) {
        int columnIndex = cursor.getColumnIndex(column);
        if (columnIndex < 0) {
            return "";
        }
        return cursor.getString(columnIndex);
    }

    /**
     * Text fields that are null or empty are left out rather than written, so they cannot blank
     * stored values during an update.
     */
    private ContentValues toContentValues(FastBankCard info) {
        ContentValues values = new ContentValues();

        if (!TextUtils.isEmpty(info.bankCode)) {
            values.put(BankCardDbConstants.BankCardCoulmns.BANK_CODE, info.bankCode);
        }
        if (!TextUtils.isEmpty(info.bankName)) {
            values.put(BankCardDbConstants.BankCardCoulmns.BANK_NAME, info.bankName);
        }
        if (!TextUtils.isEmpty(info.cardAcctNo)) {
            values.put(BankCardDbConstants.BankCardCoulmns.CARD_ACCT_NO, info.cardAcctNo);
        }
        if (!TextUtils.isEmpty(info.cardNo)) {
            values.put(BankCardDbConstants.BankCardCoulmns.CARD_NO, info.cardNo);
        }
        if (!TextUtils.isEmpty(info.userName)) {
            values.put(BankCardDbConstants.BankCardCoulmns.USER_NAME, info.userName);
        }
        if (!TextUtils.isEmpty(info.cardType)) {
            values.put(BankCardDbConstants.BankCardCoulmns.CARD_TYPE, info.cardType);
        }
        if (!TextUtils.isEmpty(info.cardId)) {
            values.put(BankCardDbConstants.BankCardCoulmns.CARD_ID, info.cardId);
        }
        if (!TextUtils.isEmpty(info.onceLimit)) {
            values.put(BankCardDbConstants.BankCardCoulmns.ONCE_LIMIT, info.onceLimit);
        }
        if (!TextUtils.isEmpty(info.dayLimit)) {
            values.put(BankCardDbConstants.BankCardCoulmns.DAY_LIMIT, info.dayLimit);
        }
        if (!TextUtils.isEmpty(info.logoUrl)) {
            values.put(BankCardDbConstants.BankCardCoulmns.LOGO_URL, info.logoUrl);
        }
        if (!TextUtils.isEmpty(info.serviceTelephone)) {
            values.put(BankCardDbConstants.BankCardCoulmns.SERVICE_TELEPHONE, info.serviceTelephone);
        }
        if (!TextUtils.isEmpty(info.cardColor)) {
            values.put(BankCardDbConstants.BankCardCoulmns.CARD_COLOR, info.cardColor);
        }
        if(!TextUtils.isEmpty(info.cardArt)){
            values.put(BankCardDbConstants.BankCardCoulmns.CARD_ART, info.cardArt);
        }
        if (!TextUtils.isEmpty(info.bankcardId)) {
            values.put(BankCardDbConstants.BankCardCoulmns.BANK_CARD_ID, info.bankcardId);
        }
        if (!TextUtils.isEmpty(info.cardPhoneNum)) {
            values.put(BankCardDbConstants.BankCardCoulmns.CARD_PHONE_NUM, info.cardPhoneNum);
        }
        if (!TextUtils.isEmpty(info.watermarkUrl)) {
            values.put(BankCardDbConstants.BankCardCoulmns.BANK_WATER_MARK, info.watermarkUrl);
        }
        // Always put, because an int has no empty state; a card holding the default 0 overwrites
        // any stored color with 0.
        values.put(BankCardDbConstants.BankCardCoulmns.BANK_CARD_LIST_COLOR, info.cardListColor);
        return values;
    }


    /**
     * Returns at once and clears the table on a pool thread, so a query made right after this call
     * may still see the old rows.
     */
    public void deleteAllCards() {
        VLog.i("BankCardDbHelper", "deleteAllBankCardInfo");

        ThreadPool2.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (dbLock) {
                    SQLiteDatabase db = getWritableDb();
                    int rows = 0;
                    try {
                        rows = db.delete(BankCardDbConstants.TABLE_CARRIER_INFO, null, null);
                    } catch (Exception e) {
                        VLog.e("BankCardDbHelper", "deleteBankCardInfo e:", e);
                    }
                    VLog.d("BankCardDbHelper", "deleteAllBankCardInfo: rows = " + rows);
                }
            }
        });
    }

    /**
     * SQLiteOpenHelper opens the file once and reuses it, running onCreate or onUpgrade on the
     * first open.
     */
    private SQLiteDatabase getWritableDb() {
        FastPayDbHelper helper = FastPayDbHelper.getInstance();
        return helper.getWritableDatabase();
    }

    /**
     * Runs with the db that onCreate or onUpgrade receive, not getWritableDb, because calling
     * getWritableDatabase while the helper is still opening fails as a recursive call. The
     * existence check makes a repeated call do nothing.
     */
    void createTable(SQLiteDatabase db) {
        boolean ex = FastPayDbHelper.getInstance().tableExists(db, BankCardDbConstants.TABLE_CARRIER_INFO);
        if (ex)
            return;
        try {
            db.execSQL(BankCardDbConstants.BANK_CARD_TABLE_CREATE_SQL);
        } catch (Exception e) {
            VLog.e("BankCardDbHelper", "createBankTable e:", e);
        }
    }

    /**
     * The instance is built when this holder class first loads, which the JVM does once and
     * thread-safely.
     */
    public static final class DaoInstanceHolder {
        private static BankCardDao instance = new BankCardDao();

        static BankCardDao getInstance() {
            return instance;
        }
    }
}
