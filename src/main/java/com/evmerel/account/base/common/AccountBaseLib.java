package com.evmerel.account.base.common;

import android.content.Context;

/**
 * The application context that the account SDK works with, set once by AccountSdkInitHelper.
 */
public final class AccountBaseLib {
    private static Context context;

    private AccountBaseLib() {
    }

    public static void init(Context ctx) {
        if (ctx != null) {
            // The application context is preferred so that this static field holds no Activity. A
            // null ctx keeps the earlier value.
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    /**
     * Null until init gets a non-null context.
     */
    public static Context getContext() {
        return context;
    }
}
