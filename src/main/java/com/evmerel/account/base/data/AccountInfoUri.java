/*
 * Holds a Context and the content URI from which AccountDataStore reads encrypted account-info
 * columns.
 */
package com.evmerel.account.base.data;

import android.content.Context;
import android.net.Uri;

/**
 * AccountInfo 内容提供者地址
 */
public class AccountInfoUri {

    public Context context;
    public final static Uri accountInfoUri =
            Uri.parse("content://com.evmerel.account.accountinfo/accountinfo");

    public AccountInfoUri(Context context) {
        this.context = context;
    }

}
