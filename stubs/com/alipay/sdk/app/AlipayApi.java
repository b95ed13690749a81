/*
 * Stand-in for AlipayApi of the Alipay SDK (a billing service): registering the app only records
 * the app id.
 */
package com.alipay.sdk.app;

import android.content.Context;

public final class AlipayApi {
    private static String appId;

    private AlipayApi() {
    }

    public static void registerApp(Context context, String id) {
        appId = id;
    }
}
