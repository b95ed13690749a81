/*
 * Decides whether the NFC swipe switch is offered. The device must have a secure element and the
 * NFC package must declare a map value of exactly 1. The package read by isAieSupport must not
 * declare a fence value of 1 or more. Both meta-data values are cached in static fields after the
 * first successful read, with -1 meaning not yet read.
 */
package app.melmera;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

/**
 * NFC开关相关工具类：
 */
public class SwipeSwitchUtils {
    private static final String TAG = "SwipeSwitchUtils";

    /**
     * Meta-data cache: -1 until read, then the stored int, or 0 if the key is absent.
     */
    private static int nfcSupportMap = -1;

    private static int aieSupportMap = -1;

    public static ChangeQuickRedirect changeQuickRedirect;

    private static boolean isAieSupport(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 6176, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (aieSupportMap != -1) {
            LogUtils2.logDebug(TAG, "aieSupportMap: " + aieSupportMap);
            return aieSupportMap >= 1;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo appInfo = packageManager.getApplicationInfo("com.vivo.aiengine", PackageManager.GET_META_DATA);
            // If the package is not installed or has no meta-data bundle, the exception path
            // returns false without caching, so the lookup is retried on the next call.
            aieSupportMap = appInfo.metaData.getInt("support_nfc_custom_fence", 0);
            LogUtils2.logDebug(TAG, "aieSupportMap: " + aieSupportMap);
            return aieSupportMap >= 1;
        } catch (Exception e) {
            LogUtils2.logError(TAG, "aieSupportMap: error " + e);
            return false;
        }
    }

    private static boolean isNfcSupport(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 6177, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // The secure-element check runs on every call and comes before the cache, so a cached map
        // value is never used when it fails.
        if (!PropertyUtil.isSupportSecureElement()) {
            return false;
        }

        if (nfcSupportMap != -1) {
            LogUtils2.logDebug(TAG, "nfcSupportMap: " + nfcSupportMap);
            return nfcSupportMap == 1;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo appInfo = packageManager.getApplicationInfo("com.android.nfc", PackageManager.GET_META_DATA);
            // Unlike the isAieSupport check (>= 1), only a value of exactly 1 counts here.
            nfcSupportMap = appInfo.metaData.getInt("com.android.nfc.support.map", 0);
            LogUtils2.logDebug(TAG, "nfcSupportMap: " + nfcSupportMap);
            return nfcSupportMap == 1;
        } catch (Exception e) {
            LogUtils2.logError(TAG, "nfcSupportMap: error " + e);
            return false;
        }
    }

    public static boolean isSwipeSwitchSupported(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 6175, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (context == null) {
            return false;
        }
        // The isAieSupport lookup runs only when isNfcSupport holds, and a failure there counts as
        // not supported, so it does not block the switch.
        return isNfcSupport(context) && !isAieSupport(context);
    }
}
