package com.evmerel.account.base.presenter;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.evmerel.account.base.common.AccountBaseLib;
import com.evmerel.account.base.data.AccountDataStore;
import com.evmerel.account.base.utils.AccountLog;

/**
 * The account kept by the account app for recovery after a reset, and the account info that
 * the openid fetch reads.
 */
public class AccountRecoveryPresenter {
    public static final Uri RECOVERY_URI = Uri.parse("content://com.evmerel.account.recovery/recovery");
    public static final Uri SETUP_ACTIVE_URI = Uri.parse("content://com.evmerel.account.recovery/setupactive");

    /**
     * Rows of key in column 0 and value in column 1; rows with an empty key or value are skipped.
     */
    public Bundle readRecoveryAccount() {
        Bundle bundle = new Bundle();
        Cursor cursor = null;
        try {
            // An absent provider gives a null cursor and an empty bundle. A null context is caught
            // and gives the same result.
            cursor = AccountBaseLib.getContext().getContentResolver().query(RECOVERY_URI, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String key = cursor.getString(0);
                    String value = cursor.getString(1);
                    // A later row with the same key overwrites the earlier one.
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        bundle.putString(key, value);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            AccountLog.debug("AccountRecoveryPresenter", "", e);
        } finally {
            // The finally block releases the cursor even after an exception.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return bundle;
    }

    public Bundle queryAccountInfo() {
        // Opens a new AccountDataStore on every call.
        return new AccountDataStore(AccountBaseLib.getContext()).loadAccountInfo("BBKOnLineService");
    }
}
