/*
 * Opens a file from the application's assets through the global context held by BaseLib and
 * returns the stream. It returns null when the name is empty or opening fails, logging a warning
 * in the failure case.
 */
package com.vivo.wallet.base.utils;

import android.text.TextUtils;

import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import java.io.InputStream;

public class AssetsUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static InputStream readToInputStream(String fileName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fileName}, null, changeQuickRedirect, true, 5272, new Class[]{String.class}, InputStream.class);
        if (proxy.isSupported) {
            return (InputStream) proxy.result;
        }
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        try {
            // The caller owns the returned stream and has to close it.
            return BaseLib.getContext().getResources().getAssets().open(fileName);
        } catch (Exception e) {
            LogUtils2.warn("AssetsUtils", "readToInputStream " + fileName + ", " + e.getMessage());
            return null;
        }
    }
}
