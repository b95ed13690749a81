package com.evmerel.appstore.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

/**
 * Stand-in for the app store's app status provider (content://com.evmerel.appstore.provider.appstatus),
 * which the upgrade library calls: the app store is another app on the device. It keeps whether
 * WLAN update is on: "queryWlanTip" asks to show the guide while it is off, "openWlanUpdate"
 * turns it on.
 */
public class AppStatusProvider extends ContentProvider {
    private boolean wlanUpdateOn;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        String resultJson;
        if ("queryWlanTip".equals(method)) {
            resultJson = "{\"code\":0,\"message\":\"ok\",\"needShow\":" + !wlanUpdateOn + "}";
        } else if ("openWlanUpdate".equals(method)) {
            wlanUpdateOn = true;
            resultJson = "{\"code\":0,\"message\":\"opened\"}";
        } else {
            resultJson = "{\"code\":-1,\"message\":\"unknown method " + method + "\"}";
        }
        Bundle result = new Bundle();
        result.putString("resultJson", resultJson);
        return result;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
