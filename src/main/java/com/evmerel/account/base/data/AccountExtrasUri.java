/*
 * Holds a Context and the two content URIs under one authority that AccountDataStore uses:
 * accounts for the type check and extras for key/value rows.
 */
package com.evmerel.account.base.data;

import android.content.Context;
import android.net.Uri;

/**
 * Extras 内容提供者地址
 */
public class AccountExtrasUri {

    public Context context;
    public final static Uri accountsUri =
            Uri.parse("content://com.evmerel.account.accounts.extras/accounts");
    public final static Uri extrasUri =
            Uri.parse("content://com.evmerel.account.accounts.extras/extras");

    public AccountExtrasUri(Context context) {
        this.context = context;
    }

}
