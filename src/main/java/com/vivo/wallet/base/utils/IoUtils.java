/*
 * Closes a Closeable without throwing: null is skipped, and any Exception from close() is logged
 * instead of reaching the caller, which suits cleanup in finally blocks.
 */
package com.vivo.wallet.base.utils;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;

import java.io.Closeable;

public class IoUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void closeQuietly(Closeable closeable) {
        if (PatchProxy.proxy(new Object[]{closeable}, null, changeQuickRedirect, true, 5480, new Class[]{Closeable.class}, Void.TYPE).isSupported || closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            LogUtils2.logException("IoUtils", "close error:", e);
        }
    }
}
