/*
 * Reads the signed-in account data from one of two content providers into a Bundle of strings.
 * When AccountUtils reports extras support, it checks the MIME type of the accounts URI and then
 * copies key/value rows from the extras URI. Otherwise it reads every column of every row from the
 * account-info URI, Base64-decodes each value and decrypts it with CipherUtils. Failures are
 * logged and the entries gathered so far are returned, and the cursor is closed on both paths.
 */
package com.evmerel.account.base.data;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.evmerel.account.base.utils.AccountLog;
import com.evmerel.account.base.utils.AccountUtils;
import com.evmerel.account.base.utils.CipherUtils;

/**
 * 数据存储类
 */
public class AccountDataStore {
    public Context context;

    public AccountDataStore(Context context) {
        this.context = context;
    }

    /**
     * 获取账户信息
     */
    public Bundle loadAccountInfo(String capacity) {
        if (AccountUtils.isAccountSupportedExtrasData()) {
            AccountExtrasUri extras = new AccountExtrasUri(context);
            AccountLog.debug("AccountExtrasOperator", "------ getAccountInfo ------");
            Bundle bundle = new Bundle();
            Cursor cursor = null;
            try {
                // 帐户应用不提供扩展数据时直接返回空结果
                if (!"vnd.android.cursor.dir/vnd.account.entries"
                        .equals(extras.context.getContentResolver().getType(AccountExtrasUri.accountsUri))) {
                    return bundle;
                }
                // Each row gives one entry: the key column is the bundle key and the value column
                // its value. A later row with the same key overwrites an earlier one.
                cursor = extras.context.getContentResolver().query(AccountExtrasUri.extrasUri, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        bundle.putString(cursor.getString(cursor.getColumnIndex("key")),
                                cursor.getString(cursor.getColumnIndex("value")));
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                AccountLog.error("AccountExtrasOperator", "", e);
            } finally {
                // Closing is guarded on its own, so a failure there cannot replace the bundle
                // result.
                try {
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return bundle;
        }

        // Fallback path, taken only when extras data is not supported.
        AccountInfoUri info = new AccountInfoUri(context);
        AccountLog.debug("AccountInfoOperator", "------ getAccountInfo ------");
        Bundle bundle = new Bundle();
        ContentResolver contentResolver = info.context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(AccountInfoUri.accountInfoUri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    int columnCount = cursor.getColumnCount();
                    // Column names become bundle keys; with several rows, a later row's value for
                    // the same column replaces the earlier one.
                    for (int i = 0; i < columnCount; i++) {
                        String columnName = cursor.getColumnName(i);
                        String value = cursor.getString(i);
                        // Values of length 0 or 1 are left out of the bundle entirely. A null
                        // value is left out as well.
                        if (value != null && value.length() > 1) {
                            if (!TextUtils.isEmpty(value)) {
                                try {
                                    // Flags 0 selects the default Base64 alphabet. Bad input
                                    // throws IllegalArgumentException, which the catch below turns
                                    // into an empty string.
                                    String encrypted = new String(Base64.decode(value, 0));
                                    // 拼接解密密钥
                                    StringBuilder keyBuilder = new StringBuilder();
                                    // The key is built by appends in a fixed order, and that order
                                    // is part of the key, so reordering or changing any piece
                                    // gives a different key.
                                    for (int digit = 3; digit < 8; digit++) {
                                        keyBuilder.append(digit);
                                    }
                                    keyBuilder.append("KEY_PART_1");
                                    for (int digit = 1; digit < 10; digit++) {
                                        keyBuilder.append(digit);
                                    }
                                    value = CipherUtils.decrypt(keyBuilder.append("KEY_PART_2")
                                            .append("KEY_PART_3").toString(), encrypted);
                                } catch (IllegalArgumentException e) {
                                    AccountLog.debug("AccountHelpers", "decryptAccountInfo error, e = " + e);
                                    value = "";
                                }
                            } else {
                                value = "";
                            }
                            bundle.putString(columnName, value);
                        }
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // A failure midway keeps the entries already put.
            AccountLog.error("AccountInfoOperator", "", e);
        } finally {
            try {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bundle;
    }
}
